/*
 * Loads one GroMore full-screen video ad for an activity. laodAdWithCallback records the unit id
 * and orientation, then loads at once when the mediation config is already fetched, or registers a
 * config callback that loads with the stored values once the config arrives. Each load replaces
 * mFullVideoAd with a new ad and sends the result to the callback given at construction. destroy
 * releases the ad, drops the activity and callback, and unregisters the config callback. The print
 * methods log bidding and display details and return early when no ad has been created.
 */
package com.weltario.happysport.config.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.weltario.happysport.config.AppConst;

import java.util.List;

/**
 *
 * 广告管理
 */
public class AdFullVideoManager {

    /**
     * Resolves to "TMediationSDK_DEMO_AdFullVideoManager".
     */
    private static final String TAG = AppConst.TAG_PRE + AdFullVideoManager.class.getSimpleName();

    /**
     * Null until the first load; every later load puts a new ad here.
     */
    private GMFullVideoAd mFullVideoAd;
    private Activity mActivity;
    private GMFullVideoAdLoadCallback mGMFullVideoAdLoadCallback;
    /**
     * Unit id and orientation of the last request, kept for the deferred load in the config
     * callback.
     */
    private String mAdUnitId;
    private int mOrientation;

    /**
     * config拉取完成后加载广告
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG, "load ad 在config 回调中加载广告");
            // Calls loadAd directly with the stored values, so the config check is not repeated
            // here.
            loadAd(mAdUnitId, mOrientation);
        }
    };

    /**
     * 设置loadCallback
     */
    public AdFullVideoManager(Activity activity, GMFullVideoAdLoadCallback fullVideoAdLoadCallback) {
        // The callback is fixed at construction and used for every load.
        mActivity = activity;
        mGMFullVideoAdLoadCallback = fullVideoAdLoadCallback;
    }

    public GMFullVideoAd getFullVideoAd() {
        // Returns null if no load has run yet.
        return mFullVideoAd;
    }

    /**
     * 2.设置完callback load广告
     */
    public void laodAdWithCallback(String adUnitId, int orientation) {
        // Stored before the branch so the config-callback path has the same values.
        mOrientation = orientation;
        mAdUnitId = adUnitId;
        //判断config是否拉取成功
        if (GMMediationAdSdk.configLoadSuccess()) {
            // Config is present: the load starts within this call.
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
            //config配置存在，直接加载广告
            loadAd(adUnitId, orientation);
        } else {
            // No config yet: the load waits for mSettingConfigCallback.configLoad.
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            //config配置不存在，正在请求config配置
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * 加载全屏视频
     *
     * @param adUnitId    id
     * @param orientation 播放方向
     */
    private void loadAd(String adUnitId, int orientation) {
        // A new ad object is made per load and becomes the one the print methods read.
        mFullVideoAd = new GMFullVideoAd(mActivity, adUnitId);
        // The orientation is passed through unchanged from laodAdWithCallback.
        final GMAdSlotFullVideo adSlot = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().setGDTAutoPlayMuted(false).build()) //gdt 自动播放不静音
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) //百度
                .setUserID("user123")  //用户id
                .setOrientation(orientation) //期望视频的播放方向
                .build();
        //发起广告请求，加载广告物料数据
        mFullVideoAd.loadAd(adSlot, mGMFullVideoAdLoadCallback);
    }

    public void destroy() {
        if (null != mFullVideoAd) {
            // Frees the current ad if one was created.
            mFullVideoAd.destroy();
        }
        // Clearing the activity and callback drops this manager's references to them.
        mActivity = null;
        mGMFullVideoAdLoadCallback = null;
        // Unregistering stops a pending config callback from loading after destroy.
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
    }

    /**
     * load full ad返回具体的广告信息
     */
    public void printLoadAdInfo() {
        // Nothing to log before the first load.
        if (mFullVideoAd == null) {
            return;
        }
        // Logs one line per multi-level or bidding entry; a null list is skipped.
        List<GMAdEcpmInfo> multiBiddingEcpm = mFullVideoAd.getMultiBiddingEcpm();
        if (multiBiddingEcpm != null) {
            for (GMAdEcpmInfo ecpm : multiBiddingEcpm) {
                Log.e(TAG, "***多阶+client相关信息*** " + "AdNetworkPlatformId" + ecpm.getAdNetworkPlatformId() + "  " + "AdNetworkRitId:" + ecpm.getAdNetworkRitId() + "  " + "ReqBiddingType:" + ecpm.getReqBiddingType() + "  "
                        + "PreEcpm:" + ecpm.getPreEcpm() + "  " + "LevelTag:" + ecpm.getLevelTag() + "  " + "ErrorMsg:" + ecpm.getErrorMsg());
            }
        }
        // Logs the best-priced entry from real-time fill or the cache pool, if present.
        GMAdEcpmInfo showEcpm = mFullVideoAd.getBestEcpm();
        if (showEcpm != null) {
            Log.e(TAG, "***实时填充/缓存池中价格最优的代码位信息*** " + "AdNetworkPlatformId" + showEcpm.getAdNetworkPlatformId() + "  " + "AdNetworkRitId:" + showEcpm.getAdNetworkRitId() + "  " + "ReqBiddingType:" + showEcpm.getReqBiddingType() + "  "
                    + "PreEcpm:" + showEcpm.getPreEcpm() + "  " + "LevelTag:" + showEcpm.getLevelTag() + "  " + "ErrorMsg:" + showEcpm.getErrorMsg());
        }
        // Logs every entry currently in the cache pool.
        List<GMAdEcpmInfo> cacheList = mFullVideoAd.getCacheList();
        if (cacheList != null) {
            for (GMAdEcpmInfo ecpm : cacheList) {
                Log.e(TAG, "***缓存池的全部信息*** " + "AdNetworkPlatformId" + ecpm.getAdNetworkPlatformId() + "  " + "AdNetworkRitId:" + ecpm.getAdNetworkRitId() + "  " + "ReqBiddingType:" + ecpm.getReqBiddingType() + "  "
                        + "PreEcpm:" + ecpm.getPreEcpm() + "  " + "LevelTag:" + ecpm.getLevelTag() + "  " + "ErrorMsg:" + ecpm.getErrorMsg());

            }
        }
    }

    /**
     * load fail adn info
     */
    public void printLoadFailAdnInfo() {
        if (mFullVideoAd == null) {
            return;
        }
        // String.valueOf yields "null" for a null list instead of throwing.
        String adLoadInfos = String.valueOf(mFullVideoAd.getAdLoadInfoList());
        Log.d(TAG, "reward ad loadinfos: " + adLoadInfos);
    }

    /**
     * 打印展示广告的平台、代码位和 PreEcpm
     */
    public void printSHowAdInfo() {
        if (mFullVideoAd == null) {
            return;
        }
        // Logs the network platform, ad unit and preEcpm of the ad being shown.
        Logger.e(TAG,
                "adNetworkPlatformId: " + mFullVideoAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mFullVideoAd.getAdNetworkRitId() + "   preEcpm: " + mFullVideoAd.getPreEcpm());
    }
}
