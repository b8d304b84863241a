/*
 * Wraps the load of one interstitial-full ad for an activity, in two separate modes chosen by the
 * constructor. The open ad SDK mode builds a slot and relays each load callback to the caller's
 * listener, attaching the interaction listener to the ad first. The GroMore mode stores the unit
 * id and loads at once when the mediation config is ready; otherwise it waits on a registered
 * config callback. It keeps the created ad so the caller can show it and the print methods can log
 * its bidding info. After destroy the activity field is null, so the instance has no activity for
 * a later load.
 */
package com.weltario.happysport.config.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.weltario.happysport.config.AppConst;

/**
 * Loads an interstitial-full ad and reports the load result; callers show it themselves. Two forms:
 * the open ad SDK one (laodAdWithCallback) and the GroMore one (loadAdWithCallback).
 */
public class AdInterstitialFullManager {
    private static final String TAG = AppConst.TAG_PRE + AdInterstitialFullManager.class.getSimpleName();

    /**
     * Set by both constructors and cleared by destroy.
     */
    private Activity mActivity;
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoAdListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mInteractionListener;
    private GMInterstitialFullAdLoadCallback mGMLoadCallback;
    private GMInterstitialFullAd mGMInterstitialFullAd;
    /**
     * Read by the config callback, so a load deferred until the config arrives uses the id of the
     * latest loadAdWithCallback call.
     */
    private String mAdUnitId;

    /**
     * GroMore config arrived: load with the unit id saved by loadAdWithCallback.
     */
    private final GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadGMAd(mAdUnitId);
        }
    };

    /**
     * Open ad SDK form. interactionListener, when not null, is set on the loaded ad before it is
     * handed to the caller, who may replace it.
     */
    public AdInterstitialFullManager(Activity activity, TTAdNative.FullScreenVideoAdListener listener,
                                     TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener) {
        mActivity = activity;
        mFullScreenVideoAdListener = listener;
        mInteractionListener = interactionListener;
    }

    /**
     * GroMore form.
     */
    public AdInterstitialFullManager(Activity activity, GMInterstitialFullAdLoadCallback loadCallback) {
        mActivity = activity;
        mGMLoadCallback = loadCallback;
    }

    public void laodAdWithCallback(String adId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setOrientation(1)
                .build();
        // A new TTAdNative is created from the activity on each call. Each callback checks the
        // stored listener, so a manager built without one, such as the GroMore form, ignores the
        // results.
        TTAdSdk.getAdManager().createAdNative(mActivity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (mFullScreenVideoAdListener != null) {
                    mFullScreenVideoAdListener.onError(code, message);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (mInteractionListener != null) {
                    ad.setFullScreenVideoAdInteractionListener(mInteractionListener);
                }
                if (mFullScreenVideoAdListener != null) {
                    mFullScreenVideoAdListener.onFullScreenVideoAdLoad(ad);
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                if (mFullScreenVideoAdListener != null) {
                    mFullScreenVideoAdListener.onFullScreenVideoCached();
                }
            }

            // Both cached overloads are forwarded, the one without the ad and the one with it, so
            // the caller decides which to handle.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                if (mFullScreenVideoAdListener != null) {
                    mFullScreenVideoAdListener.onFullScreenVideoCached(ad);
                }
            }
        });
    }

    public void loadAdWithCallback(String adUnitId) {
        mAdUnitId = adUnitId;
        // If the mediation config is already there, the load starts now. Otherwise nothing is
        // requested until the config arrives and mSettingConfigCallback runs loadGMAd.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadGMAd(adUnitId);
        } else {
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    private void loadGMAd(String adUnitId) {
        // Each load replaces the kept ad, so getGMInterstitialFullAd and the print methods see the
        // latest one.
        mGMInterstitialFullAd = new GMInterstitialFullAd(mActivity, adUnitId);
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setOrientation(1)
                .build();
        // Load results go straight to the caller's GroMore callback; this class does not look at
        // them.
        mGMInterstitialFullAd.loadAd(adSlot, mGMLoadCallback);
    }

    /**
     * Null until the first GroMore load starts. The caller shows the ad from here after its load
     * callback reports success.
     */
    public GMInterstitialFullAd getGMInterstitialFullAd() {
        return mGMInterstitialFullAd;
    }

    /**
     * Releases the ad and the listeners; a load still in flight no longer reaches the caller.
     */
    public void destroy() {
        if (mGMInterstitialFullAd != null) {
            // Only the GroMore ad is destroyed here. The open ad SDK ad is never stored in this
            // class, so the caller controls its lifetime.
            mGMInterstitialFullAd.destroy();
        }
        mActivity = null;
        mFullScreenVideoAdListener = null;
        mInteractionListener = null;
        mGMLoadCallback = null;
        // Unregistered so that a config event after destroy does not start a load with the cleared
        // activity and callback.
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
    }

    /**
     * Logs the network, slot id and pre-ecpm of the best bid of the GroMore ad. Logs nothing when
     * no GroMore load has begun or the SDK has no best bid.
     */
    public void printLoadAdInfo() {
        if (mGMInterstitialFullAd == null) {
            return;
        }
        GMAdEcpmInfo best = mGMInterstitialFullAd.getBestEcpm();
        if (best != null) {
            Log.e(TAG, "best AdNetworkPlatformId:" + best.getAdNetworkPlatformId() + " AdNetworkRitId:"
                    + best.getAdNetworkRitId() + " PreEcpm:" + best.getPreEcpm());
        }
    }

    /**
     * Logs the per-network load info list, which is useful after a failed GroMore load.
     */
    public void printLoadFailAdnInfo() {
        if (mGMInterstitialFullAd == null) {
            return;
        }
        Log.d(TAG, "interstitial full ad loadinfos: " + mGMInterstitialFullAd.getAdLoadInfoList());
    }

    /**
     * Logs the network, slot id and pre-ecpm of the source the GroMore ad came from.
     */
    public void printSHowAdInfo() {
        if (mGMInterstitialFullAd == null) {
            return;
        }
        Log.e(TAG, "adNetworkPlatformId: " + mGMInterstitialFullAd.getAdNetworkPlatformId() + "   adNetworkRitId："
                + mGMInterstitialFullAd.getAdNetworkRitId() + "   preEcpm: " + mGMInterstitialFullAd.getPreEcpm());
    }
}
