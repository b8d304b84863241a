/*
 * Loads one splash ad sized to the whole display of the activity. It relays the four load and
 * render callbacks unchanged to the load listener. The listeners are fixed at construction, so one
 * manager can load several times with different code ids.
 */
package com.weltario.happysport.config.manager;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Loads a CSJ splash ad. Load and render results go to the first listener; the second listener is
 * attached to the loaded ad, so its show and close reach the caller. The caller adds the splash
 * view itself.
 */
public class AdSplashManager {
    /**
     * Wait limit in milliseconds passed to the SDK's splash load, that is 3.5 seconds.
     */
    private static final int TIMEOUT_MS = 3500;
    private final Activity mActivity;
    private final TTAdNative.CSJSplashAdListener mLoadListener;
    private final CSJSplashAd.SplashAdListener mSplashAdListener;

    /**
     * The load listener must be non-null, because the relay calls it without a check.
     */
    public AdSplashManager(Activity activity, TTAdNative.CSJSplashAdListener loadListener,
                           CSJSplashAd.SplashAdListener splashAdListener) {
        mActivity = activity;
        mLoadListener = loadListener;
        mSplashAdListener = splashAdListener;
    }

    public void loadSplashAd(String codeId) {
        // The full display size in pixels, for example 1080 by 2340, is given as the accepted
        // image size.
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(dm.widthPixels, dm.heightPixels)
                .build();
        TTAdSdk.getAdManager().createAdNative(mActivity).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                // Attached before the caller sees the ad, so the ad's events reach
                // mSplashAdListener even if the caller shows it right away in its load callback.
                csjSplashAd.setSplashAdListener(mSplashAdListener);
                mLoadListener.onSplashLoadSuccess(csjSplashAd);
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                mLoadListener.onSplashLoadFail(csjAdError);
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                mLoadListener.onSplashRenderSuccess(csjSplashAd);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                mLoadListener.onSplashRenderFail(csjSplashAd, csjAdError);
            }
        }, TIMEOUT_MS);
    }
}
