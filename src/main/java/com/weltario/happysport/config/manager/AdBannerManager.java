/*
 * Loads and holds one GroMore banner ad for an activity. loadAdWithCallback records the unit id
 * and size, then loads at once if the mediation config is already fetched, or registers a config
 * callback that repeats the same call once the config arrives. Each load destroys the previous
 * banner before creating a new one, so only the latest banner is held. destroy releases the
 * banner, drops the activity and listeners and unregisters the config callback. The print methods
 * log bidding and display details of the current banner and return early when there is none.
 */
package com.weltario.happysport.config.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.weltario.happysport.config.AppConst;
import com.weltario.happysport.config.GMAdManagerHolder;

import java.util.List;

/**
 *
 * Banner 广告管理
 */
public class AdBannerManager {

    /**
     * Resolves to "TMediationSDK_DEMO_" + "AdBannerManager", i.e.
     * "TMediationSDK_DEMO_AdBannerManager".
     */
    private static final String TAG = AppConst.TAG_PRE + AdBannerManager.class.getSimpleName();

    /**
     * Latest banner; null before the first load and after destroy, replaced on every load.
     */
    private GMBannerAd mBannerViewAd;
    private Activity mActivity;
    private GMBannerAdLoadCallback mBannerAdLoadCallback;
    private GMBannerAdListener mAdBannerListener;
    /**
     * Unit id and size of the last request, kept so the config callback can repeat that request
     * with the same values.
     */
    private String mAdUnitId;
    private int width, height;

    /**
     * config拉取完成后加载广告
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG, "load ad 在config 回调中加载广告");
            // Goes back through loadAdWithCallback rather than straight to loadBannerAd, so the
            // config check runs again with the stored id and size.
            loadAdWithCallback(mAdUnitId, width, height);
        }
    };


    /**
     * 设置loadCallback
     */
    public AdBannerManager(Activity activity, GMBannerAdLoadCallback bannerAdLoadCallback,
                           GMBannerAdListener adBannerListener) {
        // Runs the holder's banner initialization for this activity at construction, before any
        // load can be requested.
        GMAdManagerHolder.initUnitySdkBanner(activity);
        mActivity = activity;
        mBannerAdLoadCallback = bannerAdLoadCallback;
        mAdBannerListener = adBannerListener;

    }

    public void setmBannerAdLoadCallback(GMBannerAdLoadCallback bannerAdLoadCallback) {
        // Takes effect on the next load only, because the callback is handed to loadAd when the
        // request is made.
        mBannerAdLoadCallback = bannerAdLoadCallback;
    }

    public GMBannerAd getBannerAd() {
        // Returns null before the first load and after destroy.
        return mBannerViewAd;
    }

    /**
     * 2.load广告
     */
    public void loadAdWithCallback(String adUnitId, int width, int height) {
        // Stored before the branch so the deferred config-callback path loads with these same
        // values.
        mAdUnitId=adUnitId;
        this.width = width;
        this.height = height;
        //判断config是否拉取成功
        if (GMMediationAdSdk.configLoadSuccess()) {
            //config配置存在，直接加载广告
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
            // Config is already fetched, so the load runs synchronously in this call.
            loadBannerAd(adUnitId, width, height);
        } else {
            // No config yet: the load is deferred to mSettingConfigCallback.configLoad.
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            //config配置不存在，正在请求config配置
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);

        }
    }

    /**
     * 加载横幅广告
     *
     * @param adUnitId banner
     **/
    private void loadBannerAd(String adUnitId, int width, int height) {
        //destroy last banner
        if (null != mBannerViewAd) {
            // Frees the previous banner so repeated loads do not keep older banners alive.
            mBannerViewAd.destroy();
        }

        mBannerViewAd = new GMBannerAd(mActivity, adUnitId);
        // The listener is attached before loadAd so events from this banner reach it.
        mBannerViewAd.setAdBannerListener(mAdBannerListener);
        // Width and height go to the slot exactly as given by the caller; the close button is
        // turned off.
        GMAdSlotBanner adSlot = new GMAdSlotBanner.Builder()
                .setBannerSize(6)
                .setImageAdSize(width, height)
                .setAllowShowCloseBtn(false)
                .build();
        // The load result arrives in whatever callback is current at this moment.
        mBannerViewAd.loadAd(adSlot, mBannerAdLoadCallback);
    }

    public void destroy() {
        //banner使用完毕后调用GMBannerAd的destroy，
        if (null != mBannerViewAd) {
            mBannerViewAd.destroy();
        }

        // Clearing the activity, banner and listeners drops this manager's references to them.
        mActivity = null;
        mBannerViewAd = null;
        mBannerAdLoadCallback = null;
        mAdBannerListener = null;
        // Unregistering stops a pending config callback from starting a new load after destroy.
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
    }

    /**
     * load banner ad返回具体的广告信息
     */
    public void printLoadAdInfo() {
        // Nothing to log before the first load or after destroy.
        if (mBannerViewAd == null) {
            return;
        }
        // Logs one line per multi-level or bidding entry; a null list is skipped.
        List<GMAdEcpmInfo> multiBiddingEcpm = mBannerViewAd.getMultiBiddingEcpm();
        if (multiBiddingEcpm != null) {
            for (GMAdEcpmInfo ecpm : multiBiddingEcpm) {
                Log.e(TAG, "***多阶+client相关信息*** " + "AdNetworkPlatformId" + ecpm.getAdNetworkPlatformId() + "  " + "AdNetworkRitId:" + ecpm.getAdNetworkRitId() + "  " + "ReqBiddingType:" + ecpm.getReqBiddingType() + "  "
                        + "PreEcpm:" + ecpm.getPreEcpm() + "  " + "LevelTag:" + ecpm.getLevelTag() + "  " + "ErrorMsg:" + ecpm.getErrorMsg());
            }
        }
        // Logs the single best-priced entry from real-time fill or the cache pool, if any.
        GMAdEcpmInfo showEcpm = mBannerViewAd.getBestEcpm();
        if (showEcpm != null) {
            Log.e(TAG, "***实时填充/缓存池中价格最优的代码位信息*** " + "AdNetworkPlatformId" + showEcpm.getAdNetworkPlatformId() + "  " + "AdNetworkRitId:" + showEcpm.getAdNetworkRitId() + "  " + "ReqBiddingType:" + showEcpm.getReqBiddingType() + "  "
                    + "PreEcpm:" + showEcpm.getPreEcpm() + "  " + "LevelTag:" + showEcpm.getLevelTag() + "  " + "ErrorMsg:" + showEcpm.getErrorMsg());
        }
        // Logs every entry currently in the cache pool.
        List<GMAdEcpmInfo> cacheList = mBannerViewAd.getCacheList();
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
        if (mBannerViewAd == null) {
            return;
        }
        // String.valueOf turns a null list into the text "null" instead of throwing.
        String adLoadInfos = String.valueOf(mBannerViewAd.getAdLoadInfoList());
        Log.d(TAG, "InterstitialFull ad loadinfos: " + adLoadInfos);
    }

    /**
     * 打印展示广告的平台、代码位和 PreEcpm
     */
    public void printShowAdInfo() {
        if (mBannerViewAd == null) {
            return;
        }
        // Logs the network platform, ad unit and preEcpm of the ad being shown.
        Logger.e(TAG,
                "adNetworkPlatformId: " + mBannerViewAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mBannerViewAd.getAdNetworkRitId() + "   preEcpm: " + mBannerViewAd.getPreEcpm());
    }

}
