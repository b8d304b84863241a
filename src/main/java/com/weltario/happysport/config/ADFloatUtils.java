/*
 * Holds one static entry point for showing a floating ad from a Context.
 */
package com.weltario.happysport.config;

import android.content.Context;

public class ADFloatUtils {
    public static final String TAG = "ADFloatUtils";

    public static void showFloadAd(Context context) {
    }

}
