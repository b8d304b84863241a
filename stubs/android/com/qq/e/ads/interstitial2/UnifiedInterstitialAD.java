// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.interstitial2.UnifiedInterstitialAD): an interstitial or full-screen placeholder shown over the activity until closed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import adstandin.AdStandIn;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        load("GDT interstitial ");
    }

    public void loadFullScreenAD() {
        load("GDT fullscreen ");
    }

    private void load(String kind) {
        // No ad is requested from GDT's servers as the SDK does; AdStandIn answers, and a missing
        // ad always gives error code 5004.
        AdStandIn.answer(kind + posId, listener::onADReceive, () -> listener.onNoAD(new AdError(5004, "没有广告")));
    }

    public void show() {
        showFullScreenAD(activity);
    }

    public void showFullScreenAD(Activity activity) {
        AdStandIn.showOver(activity, listener::onADExposure, listener::onADClicked, listener::onADClosed);
    }
}
