/*
 * Receives the result of a mediated native feed load and puts the first ad into flAd once it has
 * rendered. Load failures and render failures both fall back to KsAdUtils.requestKSAd with the
 * same context and container. Picking a dislike reason clears and hides the container. The
 * listener, the dislike callback and the render call are set up on the ad in that order, and the
 * view is added only in onRenderSuccess.
 */
package com.weltario.happysport.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;

import java.util.List;

class NativeAdLoadCallback implements GMNativeAdLoadCallback {
    final Context mContext;
    final FrameLayout flAd;

    NativeAdLoadCallback(Context mContext, FrameLayout flAd) {
        this.mContext = mContext;
        this.flAd = flAd;
    }

    @Override
    public void onAdLoaded(List<GMNativeAd> ads) {
        if (ads == null || ads.isEmpty()) {
            Log.e(ADCallBackUtils.TAG, "on FeedAdLoaded: ad is null!");
            return;
        }
        // Only the first ad is used; the rest of the list is ignored.
        GMNativeAd mGMNativeAd = ads.get(0);
        mGMNativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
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
                KsAdUtils.requestKSAd(mContext, flAd);
            }

            @Override
            public void onRenderSuccess(float width, float height) {
                Log.d(ADCallBackUtils.TAG, "onRenderSuccess");
                View expressView = mGMNativeAd.getExpressView();
                // Clearing first keeps a single ad view in flAd.
                flAd.removeAllViews();
                flAd.addView(expressView);
            }

        });
        //设置不喜欢原因
        mGMNativeAd.setDislikeCallback((Activity) mContext, new GMDislikeCallback() {

            //有选中通知
            @Override
            public void onSelected(int position, String value) {
                // After a dislike the container stays hidden; nothing here shows it again.
                flAd.removeAllViews();
                flAd.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onRefuse() {

            }

            @Override
            public void onShow() {

            }
        });
        // Rendering starts only after both callbacks are attached, so its result reaches the
        // listener above.
        mGMNativeAd.render();

    }

    @Override
    public void onAdLoadedFail(AdError adError) {
        Log.e(ADCallBackUtils.TAG, "load feed ad error : " + adError.code + ", " + adError.message);
        KsAdUtils.requestKSAd(mContext, flAd);
    }
}
