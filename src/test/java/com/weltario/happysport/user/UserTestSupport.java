package com.weltario.happysport.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.weltario.happysport.entity.UserInfo;

import org.robolectric.Robolectric;



/** Steps of the user-screen tests beside TestSupport's: WeChat's answers, USER_DATA_UPDATE. */
final class UserTestSupport {
    private UserTestSupport() {
    }

    /** WeChat's answer as the WeChat app delivers it to one of the app's wxapi activities. */
    static Activity answerFromWeChat(Class<? extends Activity> entry, BaseResp resp, int command) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        Intent intent = new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", a.a(content, 1, pkg))
                .putExtra("_wxapi_command_type", command);
        return Robolectric.buildActivity(entry, intent).create().get();
    }

    /** Records the last USER_DATA_UPDATE (register it with RxBus). */
    public static class UserDataListener {
        UserInfo posted;

        @Subscribe(tags = {@Tag("USER_DATA_UPDATE")}, thread = EventThread.MAIN_THREAD)
        public void onUserData(UserInfo userInfo) {
            posted = userInfo;
        }
    }
}
