// Stand-in for the GroMore mediation SDK (com.bytedance.msdk.api.v2.GMMediationAdSdk): its config is always there; a registered callback hears configLoad once.
package com.bytedance.msdk.api.v2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import adstandin.AdStandIn;

public class GMMediationAdSdk {
    private static final List<GMSettingConfigCallback> CALLBACKS = new ArrayList<>();

    public static boolean configLoadSuccess() {
        return true;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        CALLBACKS.add(callback);
        AdStandIn.post(() -> {
            if (CALLBACKS.remove(callback)) {
                callback.configLoad();
            }
        });
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        CALLBACKS.remove(callback);
    }

    public static void initUnityForBanner(Activity activity) {
    }
}
