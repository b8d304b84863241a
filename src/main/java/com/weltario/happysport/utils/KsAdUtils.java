/*
 * Static helpers that request ads from two SDKs and put them into caller-supplied containers or
 * full-screen pages. The feed and banner helpers render into a FrameLayout. They replace its
 * children on success and empty and hide it when the user dismisses the ad. When the banner fails
 * to load or show, it falls back to the native template ad from showYLAD. Full-screen video works
 * in one of two ways: initFullScreenAd caches an ad in the shared static field for
 * requestFullScreenAd to play later, or requestFullScreenKSAdSync plays the ad as soon as it is
 * cached. Interstitials are shown on load and fall back to CSJAdUtils when the request or playback
 * fails.
 */
package com.weltario.happysport.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import cn.frank.androidlib.utils.system.DisplayUtil;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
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
import com.weltario.happysport.config.manager.AdBannerManager;
import com.weltario.happysport.config.manager.AdFeedManager;

import java.util.List;

public class KsAdUtils {
    public static final String TAG = "KsAdUtils";
    /**
     * Cached full-screen ad shared by initFullScreenAd, which clears and refills it, and
     * requestFullScreenAd, which plays it. It stays null until a load ends with a non-empty list,
     * and playing the ad does not clear it.
     */
    public static KsFullScreenVideoAd mFullScreenVideoAd;

    /**
     * 获取信息流广告
     */
    public static void requestKSAd(Context context, FrameLayout flAd) {
        // 创建feed广告请求参数KsScene
        KsScene scene = new KsScene.Builder(11812000009L)
                .adNum(3) // 请求广告数量
                .build();
        // The result arrives later through this listener, so the method returns before any ad is
        // shown. On error only a log line is written, and flAd keeps whatever it showed before.
        KsAdSDK.getLoadManager().loadFeedAd(scene, new KsLoadManager.FeedAdListener() {

            @Override
            public void onError(int code, String msg) {
                // 请求广告失败
                Log.e(TAG, "load feed ks ad error : " + code + ", " + msg);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> adList) {
                // Three ads are requested but only the first is used. A null or empty list leaves
                // the container untouched.
                if (adList == null || adList.isEmpty())
                    return;
                KsFeedAd mAd = adList.get(0);
                // A click hands off to AdUtils.openAd2 and a dislike empties and hides flAd. The
                // show and download-dialog callbacks only log.
                mAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        // 广告点击打开广告
                        AdUtils.openAd2();
                        Log.d(TAG, "告点击回调");  //  广告点击回调
                    }

                    @Override
                    public void onAdShow() { // 广告曝光回调
                        Log.d(TAG, "告曝光回调");
                    }

                    @Override
                    public void onDislikeClicked() { // 关闭广告
                        flAd.removeAllViews();
                        flAd.setVisibility(View.GONE);
                        Log.d(TAG, "告不喜欢回调");
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                        // 显示下载二次确认弹窗时的回调
                        Log.d(TAG, "告展示下载合规弹窗");

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                        // 取消下载二次确认弹窗时的回调
                        Log.d(TAG, "告关闭下载合规弹窗");
                    }
                });
                View mFeedView  = mAd.getFeedView(context);
                // Old children are removed first, so repeated calls swap the ad instead of
                // stacking views in the same container.
                flAd.removeAllViews();
                flAd.addView(mFeedView);
            }
        });
    }

    // Banner 广告，加载或展示失败时改用 showYLAD
    public static void showCSJBannerAD(Context mContext, FrameLayout flAd) {
        // The Context is cast to Activity here and again in the showYLAD fallback, so callers must
        // pass an Activity or a ClassCastException is thrown. A show failure reported to this
        // listener falls back to showYLAD on the same container.
        AdBannerManager mAdBannerManager = new AdBannerManager((Activity) mContext, null, new GMBannerAdListener() {

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() { /*广告关闭回调*/
                Log.d(TAG, "onAdClosed");
                // 广告关闭移除
                flAd.removeAllViews();
                flAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked() { /*广告点击回调*/
                AdUtils.openAd2();
                Log.d(TAG, "onAdClicked");
            }

            @Override
            public void onAdShow() { /*广告展示回调*/
                Log.d(TAG, "onAdShow");
            }

            @Override
            public void onAdShowFail(AdError error) { /*广告展示失败回调*/
                Log.d(TAG, "onAdShowFail");
                showYLAD(mContext, flAd);
            }
        });
        // The load callback is registered before loadAdWithCallback is called at the end of the
        // method, so the loaded result reaches it.
        mAdBannerManager.setmBannerAdLoadCallback(new GMBannerAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                Log.i(TAG, "banner load success ");
                // When the manager has no banner or the banner has no view, this returns quietly
                // without the showYLAD fallback, so flAd is left as it was.
                if (mAdBannerManager.getBannerAd() == null) {
                    return;
                }
                View mBannerView = mAdBannerManager.getBannerAd().getBannerView();
                if (mBannerView == null)
                    return;
                flAd.removeAllViews();
                flAd.addView(mBannerView);
                mAdBannerManager.printShowAdInfo();
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                Log.i(TAG, "banner load onAdFailedToLoad " + adError.code + "message: " + adError.message);
                // A load failure triggers the native template fallback into the same container,
                // just like a show failure does.
                showYLAD(mContext, flAd);
            }
        });
        mAdBannerManager.loadAdWithCallback("102113656", 290, 145);
    }

    public static void showYLAD(Context context, FrameLayout flAd) {
        //由OnSelected回调dismiss广告布局
        int screenWidth = (int) DensityUtil.px2dp(DisplayUtil.getScreenWidth(context)) - 24;
        // The screenWidth above converts the screen width from pixels to dp and subtracts 24. For
        // example, 1080 px at density 3 gives 360 dp, so 336 is handed to loadAdWithCallback, and
        // the int cast drops any fraction.
        AdFeedManager mAdFeedManager = new AdFeedManager((Activity) context, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoadedFail(AdError adError) {
                // 加载失败
                Log.e(TAG, "load feed ad error : " + adError.code + ", " + adError.message);
            }

            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // An empty result only logs. Nothing is shown and no further fallback is tried.
                if (ads == null || ads.isEmpty()) {
                    // 加载失败
                    Log.e(TAG, "on FeedAdLoaded: ad is null!");
                    return;
                }
                //用来管理native模板广告
                GMNativeAd mGMNativeAd = ads.get(0);
                // Only the first ad is used. Its view is added only in onRenderSuccess, after the
                // render() call at the end of this callback. A render failure only logs and leaves
                // flAd as it was.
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
                    public void onRenderFail(View view, String msg, int code) {
                        Log.d(TAG, "onRenderFail   code=" + code + ",msg=" + msg);
                    }

                    @Override
                    public void onRenderSuccess(float width, float height) {
                        Log.d(TAG, "onRenderSuccess");
                        // 添加ad到广告容器中
                        View expressView = mGMNativeAd.getExpressView();
                        flAd.removeAllViews();
                        flAd.addView(expressView);
                    }
                });
                 //dislike设置
                mGMNativeAd.setDislikeCallback((Activity) context, new GMDislikeCallback() {

                    // Choosing a dislike reason empties and hides the container. Cancel, refuse
                    // and show do nothing.
                    @Override
                    public void onSelected(int position, String value) {
                        //用户选择不喜欢原因后，移除广告展示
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
                //调用render方法，开始渲染广告
                mGMNativeAd.render();
            }
        });
        // Starts the native load with the computed width. The callbacks above then drive the
        // render and the display.
        mAdFeedManager.loadAdWithCallback("102114356", 1, -1, screenWidth, 0);
    }

    /**
     * 请求全屏视频广告并缓存
     */
    public static void initFullScreenAd(Context context, long posId) {
        // Any previously cached ad is dropped before the new request. Until this load completes,
        // requestFullScreenAd finds nothing instead of replaying the old ad.
        if (mFullScreenVideoAd != null) {
            mFullScreenVideoAd = null;
        }
        // 创建全屏视频⼴告请求参数KsScene
        KsScene scene = new KsScene.Builder(posId)
                .build();
        // A request error only logs, so the field stays null and later calls to
        // requestFullScreenAd log that no ad is available.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                //请求广告失败
                Log.d(TAG, "全屏视频⼴告请求失败" + code + msg);
            }

            // Only logs. The ad is taken later in onFullScreenVideoAdLoad, once its resources are
            // cached.
            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> adList) {
                //fullScreenVideoAd 会在onFullScreenVideoAdLoad中返回
                Log.d(TAG, "全屏视频⼴告数据请求成功");
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                //fullScreenVideoAd资源缓存完成的回调

                if (null != adList && adList.size() > 0) {
                    // Only the first ad is cached. A null or empty list leaves the field null.
                    mFullScreenVideoAd = adList.get(0);
                    Log.d(TAG, "全屏视频⼴告数据请求且资源缓存成功");
                }
            }
        });
    }

    /**
     * 展示已缓存的全屏视频广告
     */
    public static void requestFullScreenAd(Context context) {
        // Requires that initFullScreenAd has finished caching. Otherwise, or when isAdEnable
        // returns false, only a log line is written. Because the field is not cleared after
        // showing, a later call plays this same object again while it stays enabled.
        if (mFullScreenVideoAd != null && mFullScreenVideoAd.isAdEnable()) {
            mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Log.d(TAG, "全屏视频⼴告点击");

                }

                // 全屏视频⾓标上的关闭按钮被点击后的回调方法。
                @Override
                public void onPageDismiss() {
      Log.d(TAG, "全屏视频⼴告关闭");
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    Log.d(TAG, "全屏视频⼴告播放出错");
                }

                //视频播放⾄结束
                @Override
                public void onVideoPlayEnd() {
                Log.d(TAG, "全屏视频⼴告播放完成");

                }

                //视频播放开始回调
                @Override
                public void onVideoPlayStart() {
                Log.d(TAG, "全屏视频⼴告播放开始");

                }

                @Override
                public void onSkippedVideo() {
                Log.d(TAG, "全屏视频⼴告播放跳过");

                }

            });

            // Video sound is turned on. Context must be an Activity because of the cast in the
            // next line.
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().videoSoundEnable(true).build();
            mFullScreenVideoAd.showFullScreenVideoAd((Activity) context, videoPlayConfig);
        } else {
            Log.d(TAG, "暂⽆可⽤全屏视频⼴告，请等待缓存加载或者重新刷新");
        }
    }
    /**
     * Loads and plays in one pass without touching the shared cache, so it neither reads nor
     * replaces mFullScreenVideoAd. The method returns before the ad loads, and the ad plays from
     * inside the callback once its resources are cached.
     */
    public static void requestFullScreenKSAdSync(Context context, long posId) {
        //创建全屏视频⼴告请求参数KsScene
        KsScene scene = new KsScene.Builder(posId)
                .build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                //请求广告失败
                Log.d(TAG, "全屏视频⼴告请求失败" + code + msg);
            }

            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> adList) {
                //fullScreenVideoAd 会在onFullScreenVideoAdLoad中返回
                Log.d(TAG, "全屏视频⼴告数据请求成功");
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                //fullScreenVideoAd资源缓存完成的回调，加载完成后直接播放
                if (null == adList || adList.size() <= 0) {
                    return;
                }
                KsFullScreenVideoAd ksFullScreenVideoAd = adList.get(0);
                // The first ad is checked with isAdEnable before playing. A null or disabled ad is
                // logged and skipped with no retry and no fallback.
                if (null == ksFullScreenVideoAd || !ksFullScreenVideoAd.isAdEnable()) {
                    Log.d(TAG, "暂⽆可⽤全屏视频⼴告，请等待缓存加载或者重新刷新");
                    return;
                }
                ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Log.d(TAG, "全屏视频⼴告点击");
                    }

                    //全屏视频⾓标上的关闭按钮被点击后的回调⽅法。
                    @Override
                    public void onPageDismiss() {
                        Log.d(TAG, "全屏视频⼴告关闭");
                    }
                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        Log.d(TAG, "全屏视频⼴告播放出错");
                    }

                    //视频播放⾄结束
                    @Override
                    public void onVideoPlayEnd() {
                        Log.d(TAG, "全屏视频⼴告播放完成");
                    }

                    //视频播放开始回调
                    @Override
                    public void onVideoPlayStart() {
                        Log.d(TAG, "全屏视频⼴告播放开始");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, "全屏视频⼴告播放跳过");
                    }
                });

                KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().videoSoundEnable(true).build();
                // Playback starts right after the listener is attached, so the interaction
                // callbacks above cover the whole play.
                ksFullScreenVideoAd.showFullScreenVideoAd((Activity) context, videoPlayConfig);
            }
        });

    }

    /**
     * 加载并展示插屏广告
     */
    public static void requestInterstitialKSAd(Context context, long posId) {
        KsScene scene = new KsScene.Builder(posId)
                .build();
        // The interstitial is shown inside the load callback instead of being cached, so each call
        // makes a new request.
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                // 请求广告失败，改用穿山甲插屏广告
                CSJAdUtils.loadCSJInteractionCSJAd(context);
            }

            @Override
            public void onRequestResult(int adNumber) {
                // Reports the fill count only. Display waits for onInterstitialAdLoad.
                Log.d(TAG, "插屏⼴告请求填充个数 " + adNumber);
                //请求成功回调
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
                Log.d(TAG, "插屏⼴告请求填充个数 onInterstitialAdLoad ");
                // A null or empty list, or a null first ad, returns without the CSJAdUtils
                // fallback that errors use.
                if (null == adList || adList.size() <= 0) {
                    return;
                }
                KsInterstitialAd ksInterstitialAd = adList.get(0);
                if (null == ksInterstitialAd) {
                    return;
                }
                ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        //点击回调
                        Log.d(TAG, "插屏广告点击");
                    }

                    @Override
                    public void onAdShow() {
                        //开始展示回调
                        Log.d(TAG, "插屏广告曝光");
                    }

                    @Override
                    public void onAdClosed() {
                        //关闭回调
                        Log.d(TAG, "用户点击插屏关闭按钮");
                    }

                    @Override
                    public void onPageDismiss() {
                        Log.i(TAG, "插屏广告关闭");
                        Log.d(TAG, "插屏广告关闭");
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        //视频播放出错回调，改用穿山甲插屏广告
                        Log.d(TAG, "插屏广告播放出错");
                        // A playback error also falls back. Both request failures and play
                        // failures end in CSJAdUtils, but other close or skip events only log.
                        CSJAdUtils.loadCSJInteractionCSJAd(context);
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        //视频播放完成回调
                        Log.d(TAG, "插屏广告播放完成");
                    }

                    @Override
                    public void onVideoPlayStart() {
                        //视频开始播放回调
                        Log.d(TAG, "插屏广告播放开始");
                    }

                    @Override
                    public void onSkippedAd() {
                        //跳过广告回调
                        Log.d(TAG, "插屏广告播放跳过");
                    }
                });
                KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().videoSoundEnable(true).build();
                // The ad is shown as soon as it loads, with sound on. Context must be an Activity
                // for the cast.
                ksInterstitialAd.showInterstitialAd((Activity) context, videoPlayConfig);

            }
        });
    }

}
