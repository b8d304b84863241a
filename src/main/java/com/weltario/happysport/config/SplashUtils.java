/*
 * Supplies the splash network request info, a Pangle request built from a fixed app id string and
 * splash ad unit id string.
 */
package com.weltario.happysport.config;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class SplashUtils {

    public static GMNetworkRequestInfo getGMNetworkRequestInfo() {
        return new PangleNetworkRequestInfo("YOUR_PANGLE_APP_ID", "YOUR_SPLASH_AD_UNIT_ID");
    }
}
