// Stand-in for the GroMore mediation SDK (com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd): loads are recorded; its callback has no methods to answer.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import adstandin.AdStandIn;

public class GMFullVideoAd extends GMBaseAd {
    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotFullVideo slot, GMFullVideoAdLoadCallback callback) {
        AdStandIn.answer("GM fullvideo " + adUnitId, () -> { }, () -> { });
    }
}
