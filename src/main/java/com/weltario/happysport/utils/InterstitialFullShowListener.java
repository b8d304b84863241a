/*
 * Handles the events of a mediated full-screen interstitial for an InterstitialFullLoader, reading
 * the loader's mContext, kid and adCallBack fields. A show failure or a video error passes the
 * same callback to ADCallBackUtils.requestFullScreenKSAd, so KS and then GDT take over. A normal
 * close forwards onClose to the caller. Showing the ad also records today's date through
 * UserDataCacheManager.setLoginIndex, as the KS full-screen path does when playback starts.
 */
package com.weltario.happysport.utils;

import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.weltario.happysport.common.UserDataCacheManager;

import java.text.SimpleDateFormat;
import java.util.Date;

class InterstitialFullShowListener implements GMInterstitialFullAdListener {
    final InterstitialFullLoader loader;
    /** Set on a video error: the KS chain started then reports the close, not this ad. */
    private boolean isVideoError = false;

    InterstitialFullShowListener(InterstitialFullLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onInterstitialFullShow() {
        Log.d(ADCallBackUtils.TAG, "onInterstitialFullShow");
        UserDataCacheManager.getInstance().setLoginIndex(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

    }

    @Override
    public void onInterstitialFullShowFail(AdError adError) {
        Log.d(ADCallBackUtils.TAG, "onInterstitialFullShowFail");
        ADCallBackUtils.requestFullScreenKSAd(loader.mContext, loader.kid, loader.adCallBack);
    }

    @Override
    public void onInterstitialFullClick() {
        Log.d(ADCallBackUtils.TAG, "onInterstitialFullClick");
        AdUtils.openAd2();
    }

    @Override
    public void onInterstitialFullClosed() {
        Log.d(ADCallBackUtils.TAG, "onInterstitialFullClosed");
        if (loader.adCallBack != null && !isVideoError) {
            loader.adCallBack.onClose();
        }
    }

    @Override
    public void onVideoComplete() {
        Log.d(ADCallBackUtils.TAG, "onVideoComplete");
    }

    @Override
    public void onVideoError() {
        Log.d(ADCallBackUtils.TAG, "onVideoError");
        // Set before the KS request starts, so a close of this ad after the error is not
        // forwarded.
        isVideoError = true;
        ADCallBackUtils.requestFullScreenKSAd(loader.mContext, loader.kid, loader.adCallBack);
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
}
