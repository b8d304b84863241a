package com.weltario.happysport.utils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.weltario.happysport.MApp;

public class ShareUtils {
    /**
     * Shares a web page to WeChat through the app's registered API. scene is a
     * SendMessageToWX.Req scene: 0 a chat, 1 the moments timeline.
     */
    public static void shareWeb(String url, byte[] thumb, String title, String description, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumb;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        MApp.getInstance().getWxapi().sendReq(req);
    }
}
