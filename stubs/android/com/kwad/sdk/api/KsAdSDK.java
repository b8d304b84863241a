// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api.KsAdSDK): init and start always succeed; loads go to the placeholder ads.
package com.kwad.sdk.api;

import android.content.Context;

import adstandin.AdStandIn;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static SdkConfig config;

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        if (config.initCallback != null) {
            AdStandIn.post(config.initCallback::onSuccess);
        }
    }

    public static void start() {
        if (config != null && config.startCallback != null) {
            AdStandIn.post(config.startCallback::onSuccess);
        }
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
