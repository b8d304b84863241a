/*
 * Render and click listener for one mediated native express ad owned by a NativeAdLoader. On
 * render success the ad's express view replaces the contents of the loader's flAd. On render
 * failure the same context and container go to KsAdUtils.requestKSAd. Clicks are passed to
 * AdUtils.openAd2.
 */
package com.weltario.happysport.utils;

import android.util.Log;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;

class NativeExpressListener implements GMNativeExpressAdListener {
    final NativeAdLoader loader;
    final GMNativeAd mGMNativeAd;

    NativeExpressListener(NativeAdLoader loader, GMNativeAd mGMNativeAd) {
        this.loader = loader;
        this.mGMNativeAd = mGMNativeAd;
    }

    @Override
    public void onAdClick() {
        Log.d(ADCallBackUtils.TAG, "onAdClick");
        AdUtils.openAd2();
    }

    @Override
    public void onAdShow() {
        Log.d(ADCallBackUtils.TAG, "onAdShow");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        Log.d(ADCallBackUtils.TAG, "onRenderFail   code=" + code + ",msg=" + msg);
        KsAdUtils.requestKSAd(loader.mContext, loader.flAd);
    }

    @Override
    public void onRenderSuccess(float width, float height) {
        Log.d(ADCallBackUtils.TAG, "onRenderSuccess");
        // The view comes from the ad given to the constructor, and is read only after rendering
        // has finished.
        View expressView = mGMNativeAd.getExpressView();
        loader.flAd.removeAllViews();
        loader.flAd.addView(expressView);
    }

}
