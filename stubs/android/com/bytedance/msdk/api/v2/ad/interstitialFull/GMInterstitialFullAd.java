// Stand-in for the GroMore mediation SDK (com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd): shown over the activity until closed.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import adstandin.AdStandIn;

public class GMInterstitialFullAd extends GMBaseAd {
    private boolean ready;
    private GMInterstitialFullAdListener listener;
    private GMInterstitialFullAdLoadCallback loadCallback;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /** The answer is dropped if the ad is destroyed before it arrives. */
    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        loadCallback = callback;
        // Load and cached are reported back to back in this stub; the SDK reports cached only
        // after the ad's material has downloaded.
        AdStandIn.answer("GM interstitialFull " + adUnitId, () -> {
            if (loadCallback != null) {
                ready = true;
                loadCallback.onInterstitialFullAdLoad();
                loadCallback.onInterstitialFullCached();
            }
        }, () -> {
            if (loadCallback != null) {
                loadCallback.onInterstitialFullLoadFail(new AdError(20005, "no fill"));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ready = false;
        AdStandIn.showOver(activity, () -> {
            if (listener != null) {
                listener.onInterstitialFullShow();
            }
        }, () -> {
            if (listener != null) {
                listener.onInterstitialFullClick();
            }
        }, () -> {
            if (listener != null) {
                listener.onInterstitialFullClosed();
            }
        });
    }

    @Override
    public void destroy() {
        ready = false;
        listener = null;
        loadCallback = null;
    }
}
