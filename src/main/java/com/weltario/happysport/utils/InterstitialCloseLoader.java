package com.weltario.happysport.utils;

/**
 * Callback of an interstitial-full ad whose show-side failures end with onClose, read by
 * InterstitialFullCloseListener.
 */
class InterstitialCloseLoader {
    final ADCallBack adCallBack;

    InterstitialCloseLoader(ADCallBack adCallBack) {
        this.adCallBack = adCallBack;
    }
}
