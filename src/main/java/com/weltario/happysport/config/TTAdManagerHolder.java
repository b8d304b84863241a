package com.weltario.happysport.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the open ad SDK (CSJ) once per process and passes the end of its start on to the
 * callback SplashActivity sets.
 */
public class TTAdManagerHolder {
    private static TTAdSdk.Callback sInitCallback;

    public static void init(Context context) {
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId("YOUR_CSJ_APP_ID")
                .build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                if (sInitCallback != null) {
                    sInitCallback.success();
                }
            }

            @Override
            public void fail(int code, String msg) {
                if (sInitCallback != null) {
                    sInitCallback.fail(code, msg);
                }
            }
        });
    }

    public static boolean isIsInitSuccess() {
        return TTAdSdk.isInitSuccess();
    }

    /**
     * Called when the SDK start ends; a start that ended before this was set is seen through
     * isIsInitSuccess instead.
     */
    public static void setInitCallback(TTAdSdk.Callback callback) {
        sInitCallback = callback;
    }
}
