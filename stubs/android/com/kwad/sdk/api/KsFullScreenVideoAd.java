// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api.KsFullScreenVideoAd): shown over the activity until closed.
package com.kwad.sdk.api;

import android.app.Activity;

import adstandin.AdStandIn;

/**
 * Closing reports a skip then onPageDismiss, never onVideoPlayEnd; config unused.
 */
public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd() {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    /**
     * Always true, unlike the SDK's check.
     */
    public boolean isAdEnable() {
        return true;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        AdStandIn.showOver(activity, () -> {
            if (listener != null) {
                listener.onVideoPlayStart();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        }, () -> {
            if (listener != null) {
                listener.onSkippedVideo();
                listener.onPageDismiss();
            }
        });
    }
}
