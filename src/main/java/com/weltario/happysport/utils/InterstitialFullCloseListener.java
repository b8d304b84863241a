package com.weltario.happysport.utils;

import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;

class InterstitialFullCloseListener implements GMInterstitialFullAdListener {
    final InterstitialCloseLoader loader;
    /** Set by the first onClose, so a video error followed by the SDK's close reports one close. */
    private boolean isClose = false;

    /**
     * Show-side listener whose every failure ends the flow with onClose instead of trying another
     * source. This keeps the caller moving even when nothing plays.
     */
    InterstitialFullCloseListener(InterstitialCloseLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onInterstitialFullShow() {
        Log.d(ADCallBackUtils.TAG, "onInterstitialFullShow");
    }

    @Override
    public void onInterstitialFullShowFail(AdError adError) {
        Log.d(ADCallBackUtils.TAG, "onInterstitialFullShowFail");
        // A show failure is reported as a close, so callers cannot tell it apart from a user
        // close.
        closeOnce();
    }

    @Override
    public void onInterstitialFullClick() {
        Log.d(ADCallBackUtils.TAG, "onInterstitialFullClick");
        AdUtils.openAd2();
    }

    @Override
    public void onInterstitialFullClosed() {
        Log.d(ADCallBackUtils.TAG, "onInterstitialFullClosed");
        closeOnce();
    }

    @Override
    public void onVideoComplete() {
        Log.d(ADCallBackUtils.TAG, "onVideoComplete");
    }

    @Override
    public void onVideoError() {
        Log.d(ADCallBackUtils.TAG, "onVideoError");
        // A video error also counts as a close; a close the SDK reports afterwards is not passed on.
        closeOnce();
    }

    @Override
    public void onSkippedVideo() {
        Log.d(ADCallBackUtils.TAG, "onSkippedVideo");
    }

    @Override
    public void onAdOpened() {
        Log.d(ADCallBackUtils.TAG, "onAdOpened");
    }

    @Override
    public void onAdLeftApplication() {
        Log.d(ADCallBackUtils.TAG, "onAdLeftApplication");
    }

    @Override
    public void onRewardVerify(RewardItem rewardItem) {
    }

    /** Passes the first close of this ad on to the caller; later ones are dropped. */
    private void closeOnce() {
        if (loader.adCallBack != null && !isClose) {
            isClose = true;
            loader.adCallBack.onClose();
        }
    }
}
