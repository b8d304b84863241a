package com.weltario.happysport.config;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

/**
 * GroMore SDK holder.
 */
public class GMAdManagerHolder {

    /**
     * Sets up the Unity banner adapter for the activity that shows the banner.
     */
    public static void initUnitySdkBanner(Activity activity) {
        GMMediationAdSdk.initUnityForBanner(activity);
    }
}
