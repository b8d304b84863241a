/*
 * Loads feed ads in two forms. The first constructor pairs with loadAd, which requests feed ads
 * straight from the ad SDK, renders the first returned ad as an express view, adds it to the given
 * container, hides the container when the user chooses a dislike option, and forwards load and
 * render events to the listeners passed in. The second constructor pairs with loadAdWithCallback,
 * which asks GroMore for a number of native ads and hands them all to the given callback. destroy
 * frees only the feed ad kept by loadAd.
 */
package com.weltario.happysport.config.manager;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.weltario.happysport.config.UIUtils;
import com.weltario.happysport.utils.AdUtils;

import java.util.List;

public class AdFeedManager {
    private static final String TAG = "AdFeedManager";
    /**
     * Used both to create the SDK loaders and as the context for dislike dialogs.
     */
    private final Activity mActivity;
    private TTAdNative.FeedAdListener mFeedAdListener;
    /**
     * First ad of the latest successful loadAd; null before that and after destroy.
     */
    private TTFeedAd mFeedAd;
    private MediationExpressRenderListener expressRenderListener;
    private GMNativeAdLoadCallback mGMNativeAdCallback;


    /**
     * Either listener may be null; every forward below checks for null first.
     */
    public AdFeedManager(Activity activity, TTAdNative.FeedAdListener feedAdListener,MediationExpressRenderListener expressRenderListener) {
        mActivity = activity;
        mFeedAdListener = feedAdListener;
        this.expressRenderListener = expressRenderListener;
    }

    /**
     * GroMore form: the callback gets the loaded native-express ads and renders them itself.
     */
    public AdFeedManager(Activity activity, GMNativeAdLoadCallback nativeAdLoadCallback) {
        mActivity = activity;
        mGMNativeAdCallback = nativeAdLoadCallback;
    }

    /**
     * GroMore form of the load: count ads of the given style, width and height in dp.
     */
    public void loadAdWithCallback(String adUnitId, int count, int styleType, int width, int height) {
        // Sizes go to the slot as given, whereas loadAd first passes its sizes through
        // UIUtils.dp2px.
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setAdStyleType(styleType)
                .setImageAdSize(width, height)
                .setAdCount(count)
                .build();
        // A new native ad object is made per call and not kept here, so destroy does not touch it.
        new GMUnifiedNativeAd(mActivity, adUnitId).loadAd(adSlot, mGMNativeAdCallback);
    }

    public void loadAd(String adUnitId, ViewGroup viewGroup, int width, int height) {
        // A fresh loader is created on every call, bound to the activity.
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(mActivity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setImageAcceptedSize(UIUtils.dp2px(mActivity, width), UIUtils.dp2px(mActivity, height))
                .setOrientation(1) //竖屏
                .build();
        // The listener runs later, so viewGroup is captured and used when the ads arrive.
        adNativeLoader.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int i, String s) {
                // Failures are logged and forwarded; nothing is added to the container.
                Log.e(TAG,"onError"+i+":"+s);
                if (mFeedAdListener != null) {
                    mFeedAdListener.onError(i, s);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // On a null or empty list nothing is rendered or added, but the listener below is
                // still called with that list.
                if (list != null && list.size() > 0) {
                    // Only the first ad is used; any further ads in the list are not shown.
                    mFeedAd = list.get(0);
                    // The render listener is set before render so its outcome reaches the
                    // forwarding wrapper.
                    mFeedAd.setExpressRenderListener(new MediationExpressRenderListener() {
                        @Override
                        public void onRenderFail(View view, String s, int i) {
                            if (expressRenderListener != null){
                                expressRenderListener.onRenderFail(view,s,i);
                            }
                        }

                        @Override
                        public void onAdClick() {
                            // Each click calls AdUtils.openAd2 before the click is forwarded.
                            AdUtils.openAd2();
                            if (expressRenderListener != null){
                                expressRenderListener.onAdClick();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            if (expressRenderListener != null){
                                expressRenderListener.onAdShow();
                            }
                        }

                        @Override
                        public void onRenderSuccess(View view, float v, float v1, boolean b) {
                            if (expressRenderListener != null){
                                expressRenderListener.onRenderSuccess(view,v,v1,b);
                            }
                        }
                    });
                    // The render outcome is reported later through onRenderSuccess or
                    // onRenderFail.
                    mFeedAd.render();
                    mFeedAd.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onSelected(int img, String text, boolean b) {
                            // Removing the views and setting GONE collapses the whole ad slot once
                            // any dislike option is picked.
                            viewGroup.removeAllViews();
                            viewGroup.setVisibility(View.GONE);

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    // The ad view is added right after render is requested, without waiting for
                    // onRenderSuccess.
                    viewGroup.addView(mFeedAd.getAdView());
                }
                // Forwarded after the view is added, with the raw list, including when it is null
                // or empty.
                if (mFeedAdListener != null) {
                    mFeedAdListener.onFeedAdLoad(list);
                }


            }
        });


    }

    public void destroy() {
        // Frees only the feed ad; the listeners are cleared so later events forward nothing.
        if (mFeedAd != null) {
            mFeedAd.destroy();
        }
        mFeedAd = null;
        expressRenderListener = null;
        mFeedAdListener = null;

    }


}
