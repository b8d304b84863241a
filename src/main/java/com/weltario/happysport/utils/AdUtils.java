package com.weltario.happysport.utils;

import android.util.Log;

/**
 * Hook run on every ad click.
 */
public class AdUtils {
    private static final String TAG = "AdUtils";

    public static void openAd2() {
        Log.d(TAG, "ad clicked");
    }
}
