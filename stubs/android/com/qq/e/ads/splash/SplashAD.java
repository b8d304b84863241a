// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.splash.SplashAD): showAd fetches a splash placeholder into the container, or reports no ad.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import adstandin.AdStandIn;

public class SplashAD {
    private final Context context;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        AdStandIn.answer("GDT splash " + posId, () -> {
            // The expiry is fixed at 30 minutes ahead and fetchDelay is ignored, whereas the GDT
            // SDK uses fetchDelay as the fetch timeout.
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
            container.addView(AdStandIn.splash(context, () -> {
                listener.onADPresent();
                listener.onADExposure();
                listener.onADTick(AdStandIn.SPLASH_MS);
            }, listener::onADClicked, listener::onADDismissed, listener::onADDismissed));
        }, () -> listener.onNoAD(new AdError(5004, "没有广告")));
    }
}
