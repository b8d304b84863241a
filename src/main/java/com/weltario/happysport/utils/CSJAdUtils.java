/*
 * Shows interstitial, full-screen video and feed ads by using two ad SDKs as fallbacks for each
 * other: the com.bytedance.msdk mediation classes (the GM types, wrapped by
 * AdInterstitialFullManager and AdFeedManager) and KsAdSDK. Each method starts an asynchronous
 * load and shows the first usable ad from inside the load callback, so nothing is returned to the
 * caller. When a load, render or show fails, the callback hands off to another loader. The GM
 * interstitial falls back to the KS interstitial, which falls back to a second GM interstitial.
 * The parameterized GM loader falls back to a KS full-screen video, and the GM and KS feed loaders
 * fall back across SDKs. Three static manager fields each hold the current GM load for one chain,
 * and every method except requestKSAd casts its Context to Activity.
 */
package com.weltario.happysport.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import cn.frank.androidlib.utils.system.DisplayUtil;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.weltario.happysport.config.manager.AdFeedManager;
import com.weltario.happysport.config.manager.AdInterstitialFullManager;

import java.util.List;

public class CSJAdUtils {

    /**
     * Log tag shared by every log call in this class.
     */
    public static final String TAG = "CSJAdUtils";
    public static int number;

    /**
     * Manager for the first step of the interstitial chain, owned by loadCSJInteractionCSJAd. That
     * method replaces it on each call, and the callbacks of that load read it back.
     */
    public static AdInterstitialFullManager mAdInterstitialFullManager;

    /**
     * Manager for the last step of the interstitial chain, owned by loadCSJInteractionCSJYLHAd.
     * This step is reached only after the KS interstitial fails to load or play.
     */
    public static AdInterstitialFullManager mAdInterstitialFullManagerYLH;
    /**
     * Manager owned by loadCSJInteractionCSJAdFull. Because it is a separate field, that chain's
     * destroy step never touches a load held by the other two interstitial fields.
     */
    public static AdInterstitialFullManager mAdInterstitialFullManagerFull;

    /**
     * Loads a KS interstitial for a fixed scene id and shows the first returned ad; it is the
     * middle step of the chain begun by loadCSJInteractionCSJAd. A load error or a video play
     * error moves on to loadCSJInteractionCSJYLHAd. The Context is cast to Activity only once an
     * ad arrives, so a non-Activity context fails inside the callback rather than at the call.
     */
    public static void loadCSJInteractionAd(Context context) {
        //加载插屏
        KsScene kp = new KsScene.Builder(11812000016L /* 插屏页badid */).build();
        // The load is asynchronous, so this method returns before any listener method below runs.
        KsAdSDK.getLoadManager().loadInterstitialAd(kp, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int i, String s) {
                // Load failure: fall through to the final GM interstitial attempt.
                loadCSJInteractionCSJYLHAd(context);
            }

            @Override
            public void onRequestResult(int i) {
                // The count reported here is only logged; the ad is shown from
                // onInterstitialAdLoad.
                Log.d(TAG, "插屏⼴告请求填充个数 " + i);
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                Log.d(TAG, "插屏⼴告请求填充个数 onInterstitialAdLoad ");
                // Only the first ad is shown and any others are ignored. A null or empty list
                // leaves nothing shown and starts no fallback.
                if (null != list && list.size() > 0) {
                    KsInterstitialAd ksInterstitialAd = list.get(0);
                    if (null != ksInterstitialAd) {
                        // The interaction listener is attached before showInterstitialAd, so the
                        // events of this showing reach it.
                        ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                Log.d(TAG, "插屏广告点击");
                            }

                            @Override
                            public void onAdShow() {
                                Log.d(TAG, "插屏广告曝光");
                            }

                            @Override
                            public void onAdClosed() {
                                Log.d(TAG, "用户点击插屏关闭按钮");
                            }

                            @Override
                            public void onPageDismiss() {
                                Log.i(TAG, "插屏广告关闭");
                                Log.d(TAG, "插屏广告关闭");
                            }

                            @Override
                            public void onVideoPlayError(int code, int extra) {
                                Log.d(TAG, "插屏广告播放出错");
                                // A playback error after the ad was obtained triggers the same
                                // fallback as a load error, so a GM interstitial can follow this
                                // one.
                                loadCSJInteractionCSJYLHAd(context);
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                Log.d(TAG, "插屏广告播放完成");
                            }

                            @Override
                            public void onVideoPlayStart() {
                                Log.d(TAG, "插屏广告播放开始");
                            }

                            @Override
                            public void onSkippedAd() {
                                Log.d(TAG, "插屏广告播放跳过");
                            }
                        });
                        // Enables sound for the video creative before showing.
                        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                                .videoSoundEnable(true).build();
                        // Requires context to be an Activity; otherwise the cast throws
                        // ClassCastException here, inside the SDK callback.
                        ksInterstitialAd.showInterstitialAd(((Activity) context), config);
                    }
                }
            }
        });
    }

    /**
     * First step of the interstitial chain: loads a GM interstitial/full ad for a fixed unit id
     * and shows it as soon as it is loaded and ready. A load failure or show failure falls back to
     * loadCSJInteractionAd (KS), and KS failures continue to loadCSJInteractionCSJYLHAd.
     */
    public static void loadCSJInteractionCSJAd(Context mContext) {
        // Destroys and clears the manager from any earlier call before creating a new one, so only
        // one load is tied to this field at a time.
        if (mAdInterstitialFullManager != null) {
            mAdInterstitialFullManager.destroy();
            mAdInterstitialFullManager = null;
        }

        // The cast runs immediately, so context must be an Activity when this method is called.
        mAdInterstitialFullManager = new AdInterstitialFullManager((Activity) mContext, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                Log.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message);
                // The callbacks read the static field rather than a local. If this method runs
                // again before a callback fires, the callback acts on the newer manager.
                if (null != mAdInterstitialFullManager) {
                    mAdInterstitialFullManager.printLoadFailAdnInfo();
                }
                // Fall back to the KS interstitial.
                loadCSJInteractionAd(mContext);
            }

            @Override
            public void onInterstitialFullAdLoad() {
                Log.e(TAG, "load interaction ad success ! ");
                // The field is briefly null while a later call to this method destroys the old
                // manager and before it assigns the new one.
                if (null == mAdInterstitialFullManager) {
                    return;
                }
                mAdInterstitialFullManager.printLoadAdInfo();
                mAdInterstitialFullManager.printLoadFailAdnInfo();
                // Shows only when the wrapped ad exists and isReady() is true; otherwise it
                // returns silently without starting any fallback.
                if (null == mAdInterstitialFullManager || mAdInterstitialFullManager.getGMInterstitialFullAd() == null || !mAdInterstitialFullManager.getGMInterstitialFullAd().isReady()) {
                    return;
                }
                //设置全屏视频广告交互回调
                mAdInterstitialFullManager.getGMInterstitialFullAd().setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                    @Override
                    public void onInterstitialFullShow() {
                        Log.d(TAG, "onInterstitialFullShow");
                    }

                    @Override
                    public void onInterstitialFullShowFail(AdError adError) {
                        Log.d(TAG, "onInterstitialFullShowFail");
                        // A show failure takes the same KS fallback as a load failure.
                        loadCSJInteractionAd(mContext);
                    }

                    @Override
                    public void onInterstitialFullClick() {
                        Log.d(TAG, "onInterstitialFullClick");
                        // Clicks here also call AdUtils.openAd2(). Every GM click handler in this
                        // class and the KS full-screen one do the same, while the KS interstitial
                        // and KS feed click handlers only log.
                        AdUtils.openAd2();
                    }

                    @Override
                    public void onInterstitialFullClosed() {
                        Log.d(TAG, "onInterstitialFullClosed");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.d(TAG, "onVideoError");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, "onSkippedVideo");
                    }

                    @Override
                    public void onAdOpened() {
                        Log.d(TAG, "onAdOpened");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.d(TAG, "onAdLeftApplication");
                    }

                    @Override
                    public void onRewardVerify(RewardItem rewardItem) {

                    }
                });
                mAdInterstitialFullManager.getGMInterstitialFullAd().showAd((Activity) mContext);
                mAdInterstitialFullManager.printSHowAdInfo();
            }

            @Override
            public void onInterstitialFullCached() {
                // Caching is only logged; the ad is shown in onInterstitialFullAdLoad above.
                Log.d(TAG, "onFullVideoCached....缓存成功！");
            }
        });
        // The load starts only after the new manager is stored in the field, so the callbacks can
        // read it back.
        mAdInterstitialFullManager.loadAdWithCallback("102327309");
    }

    /**
     * Parameterized variant: loads a GM interstitial/full ad for InteractionAdId. If loading,
     * showing or video playback fails, it falls back to a KS full-screen video for
     * InteractionAdIdKS. It uses its own manager field, so it can run alongside the fixed-id
     * interstitial chain.
     */
    public static void loadCSJInteractionCSJAdFull(Context mContext,String InteractionAdId,long InteractionAdIdKS,ADCallBack adCallBack) {
        if (mAdInterstitialFullManagerFull != null) {
            mAdInterstitialFullManagerFull.destroy();
            mAdInterstitialFullManagerFull = null;
        }

        mAdInterstitialFullManagerFull = new AdInterstitialFullManager((Activity) mContext, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                Log.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message);
                if (null != mAdInterstitialFullManagerFull) {
                    mAdInterstitialFullManagerFull.printLoadFailAdnInfo();
                }

                // Fallback to a KS full-screen video using the caller-supplied KS scene id.
                requestFullScreenKSAdSync(mContext,InteractionAdIdKS,adCallBack);
            }

            @Override
            public void onInterstitialFullAdLoad() {
                Log.e(TAG, "load interaction ad success ! ");
                if (null == mAdInterstitialFullManagerFull) {
                    return;
                }
                mAdInterstitialFullManagerFull.printLoadAdInfo();
                mAdInterstitialFullManagerFull.printLoadFailAdnInfo();
                // As in the fixed-id loader, an ad that is null or not ready returns here without
                // any fallback.
                if (null == mAdInterstitialFullManagerFull || mAdInterstitialFullManagerFull.getGMInterstitialFullAd() == null || !mAdInterstitialFullManagerFull.getGMInterstitialFullAd().isReady()) {
                    return;
                }
                //设置全屏视频广告交互回调
                mAdInterstitialFullManagerFull.getGMInterstitialFullAd().setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                    @Override
                    public void onInterstitialFullShow() {
                        Log.d(TAG, "onInterstitialFullShow");
                    }

                    @Override
                    public void onInterstitialFullShowFail(AdError adError) {
                        Log.d(TAG, "onInterstitialFullShowFail");

                        // A show failure takes the same KS full-screen fallback as a load failure.
                        requestFullScreenKSAdSync(mContext,InteractionAdIdKS,adCallBack);

                    }

                    @Override
                    public void onInterstitialFullClick() {
                        Log.d(TAG, "onInterstitialFullClick");
                        AdUtils.openAd2();
                    }

                    @Override
                    public void onInterstitialFullClosed() {
                        Log.d(TAG, "onInterstitialFullClosed");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.d(TAG, "onVideoError");
                        // Unlike the other GM listeners in this class, a video error here also
                        // starts the KS full-screen request, which can happen after the GM ad has
                        // already been shown.
                        requestFullScreenKSAdSync(mContext,InteractionAdIdKS,adCallBack);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, "onSkippedVideo");
                    }

                    @Override
                    public void onAdOpened() {
                        Log.d(TAG, "onAdOpened");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.d(TAG, "onAdLeftApplication");
                    }

                    @Override
                    public void onRewardVerify(RewardItem rewardItem) {

                    }
                });
                mAdInterstitialFullManagerFull.getGMInterstitialFullAd().showAd((Activity) mContext);
                mAdInterstitialFullManagerFull.printSHowAdInfo();
            }

            @Override
            public void onInterstitialFullCached() {
                Log.d(TAG, "onFullVideoCached....缓存成功！");
            }
        });
        // The unit id comes from the caller, unlike the fixed id used by the other two GM
        // interstitial loaders.
        mAdInterstitialFullManagerFull.loadAdWithCallback(InteractionAdId);
    }

    /**
     * Requests a KS full-screen video for the given scene id and shows the first enabled ad. The
     * request is asynchronous: the method returns at once and the ad is shown later from
     * onFullScreenVideoAdLoad. This is the end of its chain, so errors are only logged.
     */
    public static void requestFullScreenKSAdSync(Context context, long InteractionAdIdKS,ADCallBack adCallBack) {
        KsScene kp = new KsScene.Builder(InteractionAdIdKS/*全屏视频页badid*/).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(kp, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // A request error ends the chain; nothing else is loaded.
                Log.d(TAG, "全屏视频⼴告请求失败" + i + s);
            }

            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {
                // This result callback only logs; showing waits for onFullScreenVideoAdLoad.
                Log.d(TAG, "全屏视频⼴告数据请求成功");
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                // A null or empty list returns silently without a fallback.
                if (null == list || list.size() <= 0) {
                    return;
                }
                KsFullScreenVideoAd ksFullScreenVideoAd = list.get(0);
                // Only the first entry is checked. If it is null or isAdEnable() returns false,
                // the method logs and returns without trying later entries.
                if (null == ksFullScreenVideoAd || !ksFullScreenVideoAd.isAdEnable()) {
                    Log.d(TAG, "暂⽆可⽤全屏视频⼴告，请等待缓存加载或者重新刷新");
                    return;

                }
                ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new
                                                                                    KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                                                                                        @Override
                                                                                        public void onAdClicked() {
                                                                                            // Clicks call AdUtils.openAd2() before logging, as
                                                                                            // the GM click handlers do.
                                                                                            AdUtils.openAd2();
                                                                                            Log.d(TAG, "全屏视频⼴告点击");

                                                                                        }

                                                                                        @Override
                                                                                        public void onPageDismiss() {
                                                                                            Log.d(TAG, "全屏视频⼴告关闭");
                                                                                        }

                                                                                        @Override
                                                                                        public void onVideoPlayError(int code, int extra) {
                                                                                            Log.d(TAG, "全屏视频⼴告播放出错");
                                                                                        }

                                                                                        @Override
                                                                                        public void onVideoPlayEnd() {
                                                                                            Log.d(TAG, "全屏视频⼴告播放完成");
                                                                                        }

                                                                                        @Override
                                                                                        public void onVideoPlayStart() {
                                                                                            Log.d(TAG, "全屏视频⼴告播放开始");

                                                                                        }

                                                                                        @Override
                                                                                        public void onSkippedVideo() {
                                                                                            Log.d(TAG, "全屏视频⼴告播放跳过");
                                                                                        }
                                                                                    });
                // Sound is enabled for the video, as in the KS interstitial.
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                        .videoSoundEnable(true).build();
                // Requires context to be an Activity; the cast happens inside the load callback.
                ksFullScreenVideoAd.showFullScreenVideoAd(((Activity) context), config);
            }
        });
    }

    /**
     * Last interstitial attempt, reached from the KS interstitial's load or playback error. It
     * loads the same GM unit id as loadCSJInteractionCSJAd but through its own manager field. Its
     * load and show failures are only logged, which ends the chain.
     */
    public static void loadCSJInteractionCSJYLHAd(Context mContext) {
        // Same destroy-before-replace step as the other loaders, applied to this chain's own
        // field.
        if (mAdInterstitialFullManagerYLH != null) {
            mAdInterstitialFullManagerYLH.destroy();
            mAdInterstitialFullManagerYLH = null;
        }

        mAdInterstitialFullManagerYLH = new AdInterstitialFullManager((Activity) mContext, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                Log.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message);
                // A load failure is only logged here; no further fallback follows.
                if (null != mAdInterstitialFullManagerYLH) {
                    mAdInterstitialFullManagerYLH.printLoadFailAdnInfo();
                }
            }

            @Override
            public void onInterstitialFullAdLoad() {
                Log.e(TAG, "load interaction ad success ! ");
                if (null == mAdInterstitialFullManagerYLH) {
                    return;
                }
                mAdInterstitialFullManagerYLH.printLoadAdInfo();
                mAdInterstitialFullManagerYLH.printLoadFailAdnInfo();
                // A null or not-ready ad returns silently, which also ends the chain.
                if (null == mAdInterstitialFullManagerYLH || mAdInterstitialFullManagerYLH.getGMInterstitialFullAd() == null || !mAdInterstitialFullManagerYLH.getGMInterstitialFullAd().isReady()) {
                    return;
                }
                //设置全屏视频广告交互回调
                mAdInterstitialFullManagerYLH.getGMInterstitialFullAd().setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                    @Override
                    public void onInterstitialFullShow() {
                        Log.d(TAG, "onInterstitialFullShow");
                    }

                    @Override
                    public void onInterstitialFullShowFail(AdError adError) {
                        // A show failure is logged only; this step has no fallback.
                        Log.d(TAG, "onInterstitialFullShowFail");
                    }

                    @Override
                    public void onInterstitialFullClick() {
                        Log.d(TAG, "onInterstitialFullClick");
                        AdUtils.openAd2();
                    }

                    @Override
                    public void onInterstitialFullClosed() {
                        Log.d(TAG, "onInterstitialFullClosed");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.d(TAG, "onVideoError");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, "onSkippedVideo");
                    }

                    @Override
                    public void onAdOpened() {
                        Log.d(TAG, "onAdOpened");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.d(TAG, "onAdLeftApplication");
                    }

                    @Override
                    public void onRewardVerify(RewardItem rewardItem) {

                    }
                });
                mAdInterstitialFullManagerYLH.getGMInterstitialFullAd().showAd((Activity) mContext);
                mAdInterstitialFullManagerYLH.printSHowAdInfo();
            }

            @Override
            public void onInterstitialFullCached() {
                Log.d(TAG, "onFullVideoCached....缓存成功！");
            }
        });
        // Same fixed unit id as the first step of the chain, loaded again through a separate
        // manager.
        mAdInterstitialFullManagerYLH.loadAdWithCallback("102327309");
    }


    /**
     * 加载 信息流 穿山甲
     */
    public static void showInfoCSJAD(Context mContext, FrameLayout flAd) {
        // Loads one GM feed ad into flAd and falls back to KsAdUtils.requestKSAd on a load or
        // render failure. The ad width is the screen width converted from px to dp, truncated to
        // int, minus 20. For example, a conversion result of 360.6 becomes 360, which gives 340.
        final int adWidth = (int) DensityUtil.px2dp(DisplayUtil.getScreenWidth(mContext)) - 20;
        // The feed manager is a local, not kept in a field; only the callbacks below refer to what
        // it loads.
        final AdFeedManager mAdManager = new AdFeedManager((Activity) mContext, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoadedFail(AdError adError) {
                Log.e(TAG, "load feed ad error : " + adError.code + ", " + adError.message);
                // A load failure goes to KsAdUtils.requestKSAd, not to requestKSAd in this class.
                KsAdUtils.requestKSAd(mContext, flAd);
            }

            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {

                // An empty or null result logs and returns without a fallback.
                if (ads == null || ads.isEmpty()) {
                    Log.e(TAG, "on FeedAdLoaded: ad is null!");
                    return;
                }

                // Only the first ad is used; it is kept as a final local so the render callback
                // can read its express view.
                final GMNativeAd mGMNativeAd = ads.get(0);
                mGMNativeAd.setNativeAdListener(new GMNativeExpressAdListener() {

                    @Override
                    public void onAdClick() {
                        Log.d(TAG, "onAdClick");
                        AdUtils.openAd2();
                    }

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        Log.d(TAG, "onRenderFail   code=" + i + ",msg=" + s);

                        // A render failure takes the same KsAdUtils fallback as a load failure.
                        KsAdUtils.requestKSAd(mContext, flAd);

                    }

                    @Override
                    public void onRenderSuccess(float v, float v1) {
                        Log.d(TAG, "onRenderSuccess");
                        // The express view is attached only after rendering succeeds. Clearing
                        // flAd first keeps one ad in the container even after repeated loads.
                        View mView = mGMNativeAd.getExpressView();
                        flAd.removeAllViews();
                        flAd.addView(mView);
                    }
                });
                // Choosing any dislike option removes the ad and hides the container; cancel,
                // refuse and show do nothing.
                mGMNativeAd.setDislikeCallback((Activity) mContext, new GMDislikeCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        flAd.removeAllViews();
                        // GONE also removes the container's layout space.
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
                // render() leads to onRenderSuccess or onRenderFail above, where the view is
                // attached or the fallback starts.
                mGMNativeAd.render();
            }
        });
        // Starts the asynchronous load for the fixed feed unit id, passing adWidth as the fourth
        // argument.
        mAdManager.loadAdWithCallback("102266318", 1, -1, adWidth, 0);
    }

    /**
     * Loads KS feed ads for a fixed scene id and puts the first ad's view into flAd. A load error
     * falls back to showInfoCSJAD, the GM feed loader. That loader's own failures go to
     * KsAdUtils.requestKSAd rather than back to this method.
     */
    public static void requestKSAd(Context context, FrameLayout flAd) {
        // Requests three ads, but only list.get(0) is ever used below.
        KsScene kp = new KsScene.Builder(11812000009L /* 信息流页badid */).adNum(3).build();
        KsAdSDK.getLoadManager().loadFeedAd(kp, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e(TAG, "load feed ks ad error : " + i + ", " + s);
                // A KS load error falls back to the GM feed loader with the same container.
                CSJAdUtils.showInfoCSJAD(context,flAd);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                // A null or empty list returns silently; no fallback is started.
                if (list == null || list.isEmpty()) {
                    return;
                }

                final KsFeedAd ksFeedAd = list.get(0);
                ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Log.d(TAG, "告点击回调");
                    }

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "告曝光回调");
                    }

                    @Override
                    public void onDislikeClicked() {
                        // A dislike clears and hides the container, matching the GM feed dislike
                        // handling.
                        flAd.removeAllViews();
                        flAd.setVisibility(View.GONE);
                        Log.d(TAG, "告不喜欢回调");
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                        Log.d(TAG, "告展示下载合规弹窗");
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                        Log.d(TAG, "告关闭下载合规弹窗");
                    }
                });
                // getFeedView takes a plain Context, so this method needs no Activity cast. The
                // new view replaces any children already in flAd.
                View view = ksFeedAd.getFeedView(context);
                flAd.removeAllViews();
                flAd.addView(view);
            }
        });
    }
}
