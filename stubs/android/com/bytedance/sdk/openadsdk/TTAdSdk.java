// Stand-in for the Pangle/CSJ open ad SDK (com.bytedance.sdk.openadsdk.TTAdSdk): init/start always succeed, loads go to the placeholder ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adstandin.AdStandIn;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    /** A fresh init, as a new process makes it, has not started yet. */
    public static void init(Context context, TTAdConfig config) {
        AdStandIn.csjStarted = false;
    }

    /** Starts the SDK; the callback hears of success on the main looper. */
    public static void start(Callback callback) {
        AdStandIn.post(() -> {
            AdStandIn.csjStarted = true;
            callback.success();
        });
    }

    public static boolean isInitSuccess() {
        return AdStandIn.csjStarted;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
