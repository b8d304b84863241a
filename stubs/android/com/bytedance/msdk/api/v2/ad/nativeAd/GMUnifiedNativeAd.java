// Stand-in for the GroMore mediation SDK (com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd): loads placeholder express ads.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.Collections;

import adstandin.AdStandIn;

/**
 * Loads go to AdStandIn with a one-ad reply or error 20005; slot ignored.
 */
public class GMUnifiedNativeAd {
    private final Context context;
    private final String adUnitId;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        AdStandIn.answer("GM native " + adUnitId,
                () -> callback.onAdLoaded(Collections.singletonList(new GMNativeAd(context))),
                () -> callback.onAdLoadedFail(new AdError(20005, "no fill")));
    }
}
