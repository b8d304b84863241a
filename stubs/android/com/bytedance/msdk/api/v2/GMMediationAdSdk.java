// Stand-in for the GroMore mediation SDK (com.bytedance.msdk.api.v2.GMMediationAdSdk): its config is always there, so no config load is ever announced later.
package com.bytedance.msdk.api.v2;

import android.app.Activity;

public class GMMediationAdSdk {

    public static boolean configLoadSuccess() {
        return true;
    }

    /** A callback waits for a config load still to come; there is none, the config is loaded from the start. */
    public static void registerConfigCallback(GMSettingConfigCallback callback) {
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
    }

    public static void initUnityForBanner(Activity activity) {
    }
}
