// Stand-in for the GroMore mediation SDK (com.bytedance.msdk.api.v2.ad.banner.GMBannerAd): a placeholder banner.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

import adstandin.AdStandIn;

public class GMBannerAd extends GMBaseAd {
    private GMBannerAdListener listener;
    private View view;

    public GMBannerAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * The slot is ignored in this stub, unlike the SDK, which takes the banner size and options
     * from it.
     */
    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        AdStandIn.answer("GM banner " + adUnitId, () -> {
            view = AdStandIn.view(activity, "×", () -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            }, () -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }, () -> {
                if (listener != null) {
                    listener.onAdClosed();
                }
            });
            if (callback != null) {
                callback.onAdLoaded();
            }
        }, () -> {
            if (callback != null) {
                callback.onAdFailedToLoad(new AdError(20005, "no fill"));
            }
        });
    }

    public View getBannerView() {
        return view;
    }

    @Override
    public void destroy() {
        listener = null;
        view = null;
    }
}
