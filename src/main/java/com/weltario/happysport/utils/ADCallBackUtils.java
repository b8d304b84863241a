/*
 * Shows interstitial, full-screen video and feed ads, moving from one ad network to the next when
 * a load, render or playback fails. Interstitials and full-screen videos go CSJ (through
 * AdInterstitialFullManager), then KS, then GDT. Feed requests alternate between CSJ and KS, with
 * GDT behind KS. Static fields shared by every caller hold the timestamps and counters that
 * throttle and rotate requests, plus the current manager objects, each destroyed before a
 * replacement is built. The interstitial and full-screen paths report the end of the ad through
 * ADCallBack.onClose, and the paths that show an ad cast the Context to Activity, so it must be
 * one.
 */
package com.weltario.happysport.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import cn.frank.androidlib.utils.system.DisplayUtil;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.weltario.happysport.MApp;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.config.manager.AdFeedManager;
import com.weltario.happysport.config.manager.AdInterstitialFullManager;
import com.weltario.happysport.config.manager.GDTAdUtils;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ADCallBackUtils {
    public static final String TAG = "ADCallBackUtils";
    /**
     * Static list shared by both CSJ paths and handed to AdCommonBizUtils.uploadRegister and
     * uploadPay when a shown ad's eCPM reaches the configured minimum.
     */
    public static ArrayList<Disposable> mSubscriptions = new ArrayList<>();
    public static int number = 0;
    /**
     * Wall-clock time in ms of the last interstitial request that passed the 90 s throttle; 0
     * means there has been none, which lets the first request through.
     */
    public static long lastInterstitialShow = 0;
    /**
     * Same role for feed requests in showInfoCSJAD; the 90 s check applies only once this is
     * greater than 0.
     */
    public static long lastInfoShow = 0;
    /**
     * Feed request count: even values go to CSJ and odd values to KS. It is read before it is
     * incremented, so the first call (0) uses CSJ.
     */
    public static long infoShowNumber = 0;
    /**
     * Interstitial request count. It is incremented before the modulo check in
     * loadCSJInteractionCSJAd, so the 3rd, 6th, 9th… calls go to KS.
     */
    public static long interstitialShowNumber = 0;
    public static long interstitialFullsShowNumber = 0;
    /**
     * Manager of the current CSJ interstitial request; each new request destroys it and replaces
     * it, so only one is held at a time.
     */
    public static AdInterstitialFullManager mAdInterstitialFullManager;
    /**
     * Same single-instance rule for the full-screen video path in loadCSJInteractionCSJAdFull.
     */
    public static AdInterstitialFullManager mAdInterstitialFullManagerFull;
    public static AdInterstitialFullManager mAdInterstitialFullManagerYLH;

    /**
     * Second step of the interstitial chain: loads a KS interstitial for scene id kid and shows
     * the first ad returned. A load error, an empty fill or a playback error hands the same
     * adCallBack to GDT's interstitial, so GDT reports the close to the caller in this ad's place.
     */
    private static void loadKSInteractionAd(Context mContext, long kid, ADCallBack adCallBack) {
        KsScene scene = new KsScene.Builder(kid)
                .build();
        // The result arrives asynchronously on this listener; nothing is shown until
        // onInterstitialAdLoad.
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, ("插屏⼴告onError " + msg));
                GDTAdUtils.loadGDTInteractionAd(mContext, "8189253885310163", adCallBack);
            }

            @Override
            public void onRequestResult(int adNumber) {
                Log.d(TAG, ("插屏⼴告请求填充个数 " + adNumber));
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                Log.d(TAG, ("插屏⼴告请求填充个数 onInterstitialAdLoad "));
                // An empty fill hands off to GDT, as a load error does.
                if (list == null || list.size() <= 0) {
                    GDTAdUtils.loadGDTInteractionAd(mContext, "8189253885310163", adCallBack);
                    return;
                }
                // Only the first ad is used; any further ads in the fill are ignored.
                KsInterstitialAd ksInterstitialAd = list.get(0);
                if (ksInterstitialAd != null) {
                    ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                        // Set on a play error: the GDT ad started then reports the close.
                        private boolean isVideoError = false;

                        @Override
                        public void onAdClicked() {
                            AdUtils.openAd2();
                            Log.d(TAG, "插屏广告点击");
                        }

                        @Override
                        public void onAdShow() {
                            Log.d(TAG, ("插屏广告曝光"));
                        }

                        @Override
                        public void onAdClosed() {
                            Log.d(TAG, ("用户点击插屏关闭按钮"));
                            if (adCallBack != null && !isVideoError) {
                                adCallBack.onClose();
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            Log.i(TAG, "插屏广告关闭");
                            Log.d(TAG, ("插屏广告关闭"));
                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {
                            Log.d(TAG, ("插屏广告播放出错"));
                            isVideoError = true;
                            // The same context and callback go to GDT, so the caller's onClose now
                            // depends on the GDT ad.
                            GDTAdUtils.loadGDTInteractionAd(mContext, "8189253885310163", adCallBack);
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            Log.d(TAG, ("插屏广告播放完成"));
                        }

                        @Override
                        public void onVideoPlayStart() {
                            Log.d(TAG, ("插屏广告播放开始"));
                        }


                        @Override
                        public void onSkippedAd() {
                            Log.d(TAG, ("插屏广告播放跳过"));
                        }
                    });
                    // The interstitial video plays with sound on.
                    KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                            .videoSoundEnable(true)
                            .build();
                    // The cast requires mContext to be an Activity; any other Context throws
                    // ClassCastException here, inside the load callback.
                    ksInterstitialAd.showInterstitialAd((Activity) mContext, config);
                }

            }
        });
    }

    /**
     * Interstitial entry point. It returns without calling onClose when either MApp gate refuses,
     * or when isInterval is set and the last throttled request was under 90 s ago. Otherwise it
     * sends every third request to KS and the rest to a CSJ full-screen ad loaded through
     * AdInterstitialFullManager.
     */
    public static void loadCSJInteractionCSJAd(Context mContext, String adId, long kid, ADCallBack adCallBack, boolean isInterval) {
        if (!MApp.getInstance().isCanAd(true)) {
            return;
        }
        if (!MApp.getInstance().isCanHAd(true)) {
            return;
        }
        if (isInterval) {
            // The time is stored once the check passes, before any ad loads, so a failed load
            // still blocks the next 90 s. Example: a request at t=0 passes, one at t=60 000
            // returns, and one at t=95 000 passes and becomes the new base.
            long interstitialTime = System.currentTimeMillis();
            if (0 != lastInterstitialShow) {
                if (interstitialTime - lastInterstitialShow < 90 * 1000) {
                    return;
                }
            }
            lastInterstitialShow = interstitialTime;
        }
        // The count also grows for calls without isInterval, so unthrottled calls advance the KS
        // rotation too.
        interstitialShowNumber++;
        // 每第三次改用快手插屏
        if (interstitialShowNumber % 3 == 0) {
            loadKSInteractionAd(mContext, kid, adCallBack);
            return;
        }

        // The previous request's manager is destroyed first; after this only the new request's
        // manager is held.
        if (null != mAdInterstitialFullManager) {
            mAdInterstitialFullManager.destroy();
            mAdInterstitialFullManager = null;
        }
        // This listener receives the load result; the trailing null means no second interaction
        // listener is passed, unlike in the full-screen path.
        mAdInterstitialFullManager = new AdInterstitialFullManager((Activity) mContext, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "load interaction ad error : " + code + ", " + message);
                // A CSJ failure moves to KS, and KS falls back to GDT, so one request can try all
                // three networks.
                loadKSInteractionAd(mContext, kid, adCallBack);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.e(TAG, "load interaction ad success ! ");
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "onAdShow");
                        //获取相关参数
                        if (ad != null) {
                            // The mediation manager describes the network and price that served
                            // the shown ad; each step is null-checked before use.
                            MediationBaseManager mediationManager = ad.getMediationManager();
                            if (mediationManager != null) {
                                MediationAdEcpmInfo info = mediationManager.getShowEcpm();
                                if (info != null) {
                                    Log.d("tttttmFullVideoAd", "EcpmInfo: "
                                            + "\nSdkName: " + info.getSdkName()
                                            + ",\nCustomSdkName: " + info.getCustomSdkName()
                                            + ",\nSlotId: " + info.getSlotId()
                                            + ",\nEcpm: " + info.getEcpm()
                                            + ",\nReqBiddingType: " + info.getReqBiddingType()
                                            + ",\nErrorMsg: " + info.getErrorMsg()
                                            + ",\nRequestId: " + info.getRequestId()
                                            + ",\nRitType: " + info.getRitType()
                                            + ",\nAbTestId: " + info.getAbTestId()
                                            + ",\nScenarioId: " + info.getScenarioId()
                                            + ",\nSegmentId: " + info.getSegmentId()
                                            + ",\nChannel: " + info.getChannel()
                                            + ",\nSubChannel: " + info.getSubChannel()
                                            + ",\ncustomData: " + info.getCustomData());
                                    String ecpm = info.getEcpm();
                                    if (!TextUtils.isEmpty(ecpm)) {
                                        // eCPM arrives as a decimal string. It is rounded to an
                                        // int, divided by 100 and rounded again. Examples:
                                        // "1234.5" → 1235 → 12.35 → 12, and "150" → 150 → 1.5 → 2.
                                        int realAdECPM = Math.round(Math.round(Float.parseFloat(ecpm)) / 100f);
                                        MApp.getInstance().setAdECPM2(realAdECPM);
                                        // The minimum is read from getCustomerMiniAppVersionCode
                                        // and parsed as an int. A non-integer value throws
                                        // NumberFormatException, which the catch absorbs, and no
                                        // upload happens.
                                        String adEcpmMiniPrice = MApp.getInstance().getCustomerMiniAppVersionCode();
                                        try {
                                            int miniPrice = Integer.parseInt(adEcpmMiniPrice);
                                            // Compares the value just stored by setAdECPM2; a
                                            // value equal to the minimum counts as reaching it.
                                            if (MApp.getInstance().getAdECPM2() >= miniPrice) {
                                                AdCommonBizUtils.uploadRegister(mSubscriptions);
                                                AdCommonBizUtils.uploadPay(mSubscriptions);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "onAdVideoBarClick");
                        AdUtils.openAd2();
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "onAdClose");
                        // In this listener, this is the only place the CSJ interstitial path tells
                        // the caller it has finished.
                        if (adCallBack != null) {
                            adCallBack.onClose();
                        }
                    }


                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "onVideoComplete");
                    }


                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, "onSkippedVideo");
                    }
                });
                // The ad is shown as soon as it loads, using the Activity cast; it is not kept for
                // a later show.
                ad.showFullScreenVideoAd((Activity) mContext);
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d(TAG, "onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.d(TAG, "onFullScreenVideoCached");
            }
        }, null);
        // Starts the asynchronous load; all further work happens in the listener above.
        mAdInterstitialFullManager.laodAdWithCallback(adId);
    }

    /**
     * Full-screen video entry point. When isPlay is false or MApp.isCanAd(false) refuses, it calls
     * onClose at once, so the caller carries on as if the ad had closed. Otherwise it loads a CSJ
     * full-screen ad, falling back to KS and then GDT. There is no interval throttle or rotation
     * counter here.
     */
    public static void loadCSJInteractionCSJAdFull(Context mContext, String adId, long kid, ADCallBack adCallBack, boolean isPlay) {
        if (!isPlay) {
            if (adCallBack != null) {
                adCallBack.onClose();
            }
            return;
        }
        if (!MApp.getInstance().isCanAd(false)) {
            if (adCallBack != null) {
                adCallBack.onClose();
            }
            return;
        }
        // Only the latest full-screen request's manager is kept; the previous one is destroyed
        // first.
        if (null != mAdInterstitialFullManagerFull) {
            mAdInterstitialFullManagerFull.destroy();
            mAdInterstitialFullManagerFull = null;
        }
        mAdInterstitialFullManagerFull = new AdInterstitialFullManager((Activity) mContext, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "load interaction ad error : " + code + ", " + message);
                // A load failure continues the chain in requestFullScreenKSAd with the same
                // callback.
                requestFullScreenKSAd(mContext, kid, adCallBack);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.e(TAG, "load interaction ad success ! ");
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "onAdShow");
                        //获取相关参数
                        if (ad != null) {
                            MediationBaseManager mediationManager = ad.getMediationManager();
                            if (mediationManager != null) {
                                MediationAdEcpmInfo info = mediationManager.getShowEcpm();
                                if (info != null) {
                                    Log.d("tttttmFullVideoAd", "EcpmInfo: "
                                            + "\nSdkName: " + info.getSdkName()
                                            + ",\nCustomSdkName: " + info.getCustomSdkName()
                                            + ",\nSlotId: " + info.getSlotId()
                                            + ",\nEcpm: " + info.getEcpm()
                                            + ",\nReqBiddingType: " + info.getReqBiddingType()
                                            + ",\nErrorMsg: " + info.getErrorMsg()
                                            + ",\nRequestId: " + info.getRequestId()
                                            + ",\nRitType: " + info.getRitType()
                                            + ",\nAbTestId: " + info.getAbTestId()
                                            + ",\nScenarioId: " + info.getScenarioId()
                                            + ",\nSegmentId: " + info.getSegmentId()
                                            + ",\nChannel: " + info.getChannel()
                                            + ",\nSubChannel: " + info.getSubChannel()
                                            + ",\ncustomData: " + info.getCustomData());
                                    String ecpm = info.getEcpm();
                                    if (!TextUtils.isEmpty(ecpm)) {
                                        // Same rounding as the interstitial path, e.g. "987" → 987
                                        // → 9.87 → 10.
                                        int realAdECPM = Math.round(Math.round(Float.parseFloat(ecpm)) / 100f);
                                        MApp.getInstance().setAdECPM2(realAdECPM);
                                        String adEcpmMiniPrice = MApp.getInstance().getCustomerMiniAppVersionCode();
                                        try {
                                            int miniPrice = Integer.parseInt(adEcpmMiniPrice);
                                            if (MApp.getInstance().getAdECPM2() >= miniPrice) {
                                                AdCommonBizUtils.uploadRegister(mSubscriptions);
                                                AdCommonBizUtils.uploadPay(mSubscriptions);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "onAdVideoBarClick");
                        AdUtils.openAd2();
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "onAdClose");
                        if (adCallBack != null) {
                            adCallBack.onClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                    }


                    @Override
                    public void onSkippedVideo() {
                    }
                });
                ad.showFullScreenVideoAd((Activity) mContext);
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        }, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onSkippedVideo() {

            }
        });
        // Starts the load; the result reaches the first listener passed above.
        mAdInterstitialFullManagerFull.laodAdWithCallback(adId);
    }


    /**
     * Loads a KS full-screen video for scene id kid and shows the first ad when it reports
     * isAdEnable. A load error, an empty fill, an unusable ad or a playback error passes
     * adCallBack on to GDT's full-screen ad. It is public because mediated full-screen listeners
     * in this package also fall back here.
     */
    public static void requestFullScreenKSAd(Context mContext, long kid, ADCallBack adCallBack) {
        KsScene scene = new KsScene.Builder(kid)
                .build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d(TAG, ("全屏视频⼴告请求失败" + i + s));
                GDTAdUtils.loadGDTFullInteractionAd(mContext, "2159751845027028", adCallBack);
            }

            // This callback only logs; the ad is taken from onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {
                Log.d(TAG, ("全屏视频⼴告数据请求成功"));
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                // As for the KS interstitial, an empty fill falls back to GDT.
                if (list == null || list.size() <= 0) {
                    GDTAdUtils.loadGDTFullInteractionAd(mContext, "2159751845027028", adCallBack);
                    return;
                }
                KsFullScreenVideoAd ksFullScreenVideoAd = list.get(0);
                // An ad whose isAdEnable is false is treated like an empty fill and handed to GDT
                // in the else branch.
                if (ksFullScreenVideoAd != null && ksFullScreenVideoAd.isAdEnable()) {
                    ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        // Set on a play error: the GDT ad started then reports the close.
                        private boolean isVideoError = false;

                        @Override
                        public void onAdClicked() {
                            AdUtils.openAd2();
                            Log.d(TAG, ("全屏视频⼴告点击"));
                        }

                        @Override
                        public void onPageDismiss() {
                            Log.d(TAG, ("全屏视频⼴告关闭"));
                            // Completion is reported when the page is dismissed, unless a play
                            // error has already passed the callback to GDT.
                            if (adCallBack != null && !isVideoError) {
                                adCallBack.onClose();
                            }
                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {
                            Log.d(TAG, ("全屏视频⼴告播放出错"));
                            isVideoError = true;
                            GDTAdUtils.loadGDTFullInteractionAd(mContext, "2159751845027028", adCallBack);
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            Log.d(TAG, ("全屏视频⼴告播放完成"));
                        }

                        @Override
                        public void onVideoPlayStart() {
                            Log.d(TAG, ("全屏视频⼴告播放开始"));
                            // Playback start stores today's date, formatted year-month-day in the
                            // default locale, through setLoginIndex.
                            UserDataCacheManager.getInstance().setLoginIndex(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.d(TAG, ("全屏视频⼴告播放跳过"));
                        }
                    });
                    KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                            .videoSoundEnable(true)   // 设置声音开关
                            .build();
                    ksFullScreenVideoAd.showFullScreenVideoAd((Activity) mContext, config);
                } else {
                    GDTAdUtils.loadGDTFullInteractionAd(mContext, "2159751845027028", adCallBack);
                    Log.d(TAG, ("暂⽆可⽤全屏视频⼴告，请等待缓存加载或者重新刷新"));
                }
            }
        });
    }

    /**
     * Feed entry point. It does nothing when isPlay is false, when a MApp gate refuses, or, with
     * isInterval set, within 90 s of the last throttled request. Otherwise it loads a CSJ feed
     * into flAd on even counts and a KS feed on odd ones. No callback is returned; the only result
     * is what appears in flAd.
     */
    public static void showInfoCSJAD(Context mContext, FrameLayout flAd, boolean isInterval, boolean isPlay) {
        if (!isPlay) {
            return;
        }
        if (!MApp.getInstance().isCanAd(true)) {
            return;
        }
        if (!MApp.getInstance().isCanHAd(true)) {
            return;
        }
        if (isInterval) {
            long infoTime = System.currentTimeMillis();
            // A lastInfoShow of 0 means there was no earlier request, so the first throttled call
            // passes.
            if ((infoTime - lastInfoShow) < (90 * 1000) && lastInfoShow > 0) {
                return;
            }
            lastInfoShow = infoTime;
        }
        // 穿山甲与快手信息流交替展示
        if (infoShowNumber % 2 == 0) {
            // The manager is a local variable rather than a field, so, unlike the interstitial
            // managers, a later call does not destroy it.
            AdFeedManager mAdFeedManager = new AdFeedManager((Activity) mContext, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.i(TAG, "ddddd" + code + message);
                    // CSJ load errors and render failures both fall back to KS, which falls back
                    // to GDT on its own load error.
                    requestKSAd(mContext, flAd);
                }

                // The loaded list is not used in this method.
                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                }
            }, new MediationExpressRenderListener() {
                @Override
                public void onRenderFail(View view, String s, int i) {
                    requestKSAd(mContext, flAd);
                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onRenderSuccess(View view, float v, float v1, boolean b) {

                }
            });
            // Width is the screen width in dp minus 20, and height is width / 2.4, truncated.
            // Example: a 1080 px screen at density 3 gives 360 dp, so width 340 and height 141
            // (340 / 2.4 = 141.67).
            int expressWidth = (int) DensityUtil.px2dp(DisplayUtil.getScreenWidth(mContext)) - 20;
            mAdFeedManager.loadAd("102597703", flAd, expressWidth, (int) (expressWidth / 2.4));
        } else {
            requestKSAd(mContext, flAd);
        }
        // Incremented after the choice, whether or not the chosen load succeeds, so the next call
        // goes to the other network.
        infoShowNumber++;
    }

    /**
     * Requests three KS feed ads for a fixed scene id and shows the first one in flAd once it has
     * rendered. A load error puts GDT's feed ad in the same container; an empty fill returns
     * without touching flAd.
     */
    public static void requestKSAd(Context mContext, FrameLayout flAd) {
        KsScene scene = new KsScene.Builder(11812000032L)
                .adNum(3)
                .build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "load feed ks ad error : " + code + ", " + msg);
                GDTAdUtils.loadGDTINFOAd(mContext, flAd, "2169759855114330");
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Only the first of the requested ads is used.
                KsFeedAd ksFeedAd = list.get(0);
                ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        AdUtils.openAd2();
                        Log.d(TAG, ("告点击回调"));
                    }

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, ("告曝光回调"));
                    }

                    @Override
                    public void onDislikeClicked() {
                        Log.d(TAG, ("告不喜欢回调"));
                        // A dislike clears and hides the container; nothing in this class makes it
                        // visible again.
                        flAd.removeAllViews();
                        flAd.setVisibility(View.GONE);
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                        Log.d(TAG, ("告展示下载合规弹窗"));
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                        Log.d(TAG, ("告关闭下载合规弹窗"));
                    }
                });
                // The view is added only after render success; a render failure leaves flAd as it
                // was.
                ksFeedAd.render(new KsFeedAd.AdRenderListener() {
                    @Override
                    public void onAdRenderSuccess(View view) {
                        View feedView = ksFeedAd.getFeedView(mContext);
                        if (feedView != null) {
                            // Existing content is cleared first, so the container holds a single
                            // ad view.
                            flAd.removeAllViews();
                            flAd.addView(feedView);
                        }
                    }

                    @Override
                    public void onAdRenderFailed(int i, String s) {

                    }
                });
            }
        });
    }
}
