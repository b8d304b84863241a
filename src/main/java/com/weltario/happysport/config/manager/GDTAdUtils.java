/*
 * Loads GDT ads and shows them as soon as they arrive. The two public interstitial methods share
 * one private loader that differs only in whether it uses the full-screen load and show calls. Its
 * listener sends clicks to AdUtils.openAd2 and to the caller. The feed method puts the first
 * returned express view into a given container and renders it there.
 */
package com.weltario.happysport.config.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.weltario.happysport.utils.ADCallBack;
import com.weltario.happysport.utils.AdUtils;

import java.util.List;

/**
 * GDT ads, the last source of the ad chains. The interstitial and full-screen ones call
 * adCallBack.onClose() when the ad closes or fails, so the caller's flow goes on.
 */
public class GDTAdUtils {
    private static final String TAG = "GDTAdUtils";

    public static void loadGDTInteractionAd(Context context, String posId, ADCallBack adCallBack) {
        loadInterstitial(context, posId, adCallBack, false);
    }

    public static void loadGDTFullInteractionAd(Context context, String posId, ADCallBack adCallBack) {
        loadInterstitial(context, posId, adCallBack, true);
    }

    /**
     * Loads and shows at once; context must be an Activity.
     */
    private static void loadInterstitial(Context context, String posId, ADCallBack adCallBack, boolean fullScreen) {
        // A context that is not an Activity throws ClassCastException here, before any ad is
        // requested.
        Activity activity = (Activity) context;
        // A one-slot array lets the listener reach the ad object. A plain local could not be read
        // inside the anonymous class, since it is not yet assigned when the listener is created.
        UnifiedInterstitialAD[] holder = new UnifiedInterstitialAD[1];
        holder[0] = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // fullScreen picks the show call that matches the load started below:
                // showFullScreenAD after loadFullScreenAD, and show after loadAD.
                if (fullScreen) {
                    holder[0].showFullScreenAD(activity);
                } else {
                    holder[0].show();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.d(TAG, "onNoAD " + adError.getErrorCode() + adError.getErrorMsg());
                if (adCallBack != null) {
                    adCallBack.onClose();
                }
            }

            @Override
            public void onADExposure() {
                Log.d(TAG, "onADExposure");
            }

            @Override
            public void onADClicked() {
                // A click calls both AdUtils.openAd2 and the caller's onClick. The caller's
                // onClose comes separately, from onADClosed.
                AdUtils.openAd2();
                if (adCallBack != null) {
                    adCallBack.onClick();
                }
            }

            @Override
            public void onADClosed() {
                if (adCallBack != null) {
                    adCallBack.onClose();
                }
            }
        });
        // The load starts only after the listener is in place; the ad is shown in onADReceive.
        if (fullScreen) {
            holder[0].loadFullScreenAD();
        } else {
            holder[0].loadAD();
        }
    }

    /**
     * Fills the container with one GDT feed ad; closing it empties and hides the container.
     */
    public static void loadGDTINFOAd(Context context, FrameLayout flAd, String posId) {
        // FULL_WIDTH with AUTO_HEIGHT makes the ad fill the width and pick its own height;
        // loadAD(1) asks for a single ad.
        new NativeExpressAD(context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), posId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // On no ad the container keeps whatever it held before.
                Log.d(TAG, "feed onNoAD " + adError.getErrorCode() + adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // An empty or null result also leaves the container unchanged.
                if (list == null || list.isEmpty()) {
                    return;
                }
                NativeExpressADView adView = list.get(0);
                // Cleared first so a repeated call replaces the earlier ad view instead of
                // stacking a second one.
                flAd.removeAllViews();
                flAd.addView(adView);
                // render is called after the view is attached to the container.
                adView.render();
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                AdUtils.openAd2();
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                flAd.removeAllViews();
                flAd.setVisibility(View.GONE);
            }
        }).loadAD(1);
    }
}
