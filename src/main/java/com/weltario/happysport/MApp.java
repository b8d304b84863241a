/*
 * Application singleton that stores its instance in onCreate, loads the cached configure list, and
 * runs initAllConfig unless UserDataCacheManager.isFirst() returns true. initAllConfig sets up
 * screen adaptation, image loading, refresh widgets, Realm, downloads and the WeChat API, and then
 * sets up analytics and ad SDKs only when isCanAd(false) passes. Its lifecycle callbacks keep a
 * count of started activities for isForeground and the last resumed activity for getCurActivity.
 * isCanAd and the version readers scan configureItems for the first entry whose settingMark equals
 * one fixed mark, so setConfigureItems changes what they all return. The remaining members are
 * process-wide fields that other screens get and set.
 */
package com.weltario.happysport;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import cn.frank.androidlib.MAppLib;
import cn.frank.androidlib.imageloader.CommonImageLoader;
import cn.frank.androidlib.imageloader.imp.GlideLoader;
import cn.frank.androidlib.utils.PreferenceUtils;
import cn.frank.androidlib.utils.ToastUtil;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.liulishuo.filedownloader.FileDownloader;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.config.TTAdManagerHolder;
import com.weltario.happysport.entity.ConfigureItem;
import com.weltario.happysport.entity.TodayStepInfo;
import com.weltario.happysport.entity.UserNewMemberInfo;
import com.weltario.happysport.entity.zhaocha.UserQuestionInfo;
import com.weltario.happysport.net.resp.coin.VideoInfoResp;
import com.weltario.happysport.utils.DateUtils;
import com.weltario.happysport.utils.SUtils;

import io.reactivex.disposables.Disposable;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

public class MApp extends MAppLib {
    /**
     * Assigned in onCreate, so getInstance returns null until the Application has been created.
     */
    private static MApp mApp;
    public static MApp getInstance() {
        return mApp ;
    }
    protected ArrayList<Disposable> mSubscriptions = new ArrayList<>();
    /**
     * Count of activities started but not yet stopped. A new activity starts before the old one
     * stops, so the count stays above zero while moving between screens: A started gives 1, B
     * started gives 2, A stopped gives 1.
     */
    private int appCount = 0;
    /**
     * Last resumed activity. It is cleared only when that same activity is destroyed, so it can
     * still point at a paused or stopped one.
     */
    private Activity curActivity =null;
    private boolean isShowVedio = true;
    private ArrayList<ConfigureItem> configureItems = new ArrayList<>();
    private VideoInfoResp videoInfo = null;
    /**
     * Set at the end of initAd so that a second call returns at once and does not initialize the
     * ad SDKs again.
     */
    private boolean isInitAd = false;
    private int curStep = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        // Loaded before initAllConfig because isCanAd, which initAllConfig calls, reads this list.
        configureItems =UserDataCacheManager.getInstance().getInitConfig();
        // On a first launch none of the setup below runs here; initAllConfig is public and can be
        // called later.
        if(!UserDataCacheManager.getInstance().isFirst()){
            initAllConfig();
        }

    }
    /**
     * The WebView data directory suffix is set first, because the platform accepts it only before
     * any WebView is used in the process. Lifecycle tracking and library setup follow, and the
     * method returns before analytics and ads when isCanAd(false) is false.
     */
    public void initAllConfig(){
        initPieWebView(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                appCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Every resume overwrites the field, so it follows the activity most recently
                // brought to the front.
                curActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                appCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The field is cleared only if the destroyed activity is still the current one, so
                // a newer resumed activity is kept.
                if (curActivity == activity) {
                    curActivity = null;
                }
            }
        });
        ToastUtil.setContext(this);
        initScreenAdaptUtils();
        CommonImageLoader.getInstance().setGlobalImageLoader(new GlideLoader(this));
        Fresco.initialize(this);
        initRefresh();
        Realm.init(this);
        // A builder with no options becomes the default configuration for every Realm opened later
        // without an explicit configuration.
        RealmConfiguration config = new RealmConfiguration.Builder().build();
        Realm.setDefaultConfiguration(config);
        FileDownloader.setup(this);
        regToWx();
        // Passing false skips the reward check. When the check fails, neither UmInit nor initAd
        // runs for this process.
        if(!isCanAd(false)){
            return;
        }
        UmInit();
        initAd();
    }
    /**
     * From Android P on, processes may not share one WebView data directory, so only a process
     * whose name differs from the package gets a suffix.
     */
    private  void initPieWebView(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            String processName = getProcessName(this);
            String packageName = context.getPackageName();
            // A null process name also differs from the package name, and getString then turns it
            // into the default suffix "yshb".
            if (!packageName.equals(processName)){
                WebView.setDataDirectorySuffix(getString(processName,"yshb"));
            }
        }

    }
    /**
     * Matches this process's pid against the running app processes and returns the matching name.
     * It returns null when the context is null or no process matches.
     */
    public String getProcessName(Context context){
        if (context == null){
            return  null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }
    /**
     * Returns defValue when name is null or only whitespace, so getString("  ", "x") gives "x".
     * Any other name comes back unchanged and untrimmed.
     */
    public String getString(String name,String defValue){
        if (isEmpty(name)){
            return  defValue;
        }
        return name;
    }

    public boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * TTAdManagerHolder runs outside any try. The two SDK blocks after it each have their own try,
     * so a failure in the first still lets the second run, and isInitAd becomes true even if
     * either one threw.
     */
    private void initAd(){
        if(isInitAd){
            return;
        }


        TTAdManagerHolder.init(this);
        try{
            KsAdSDK.init(this, new SdkConfig.Builder()
                    .appId("YOUR_KS_APP_ID")
                    .appName("健身有宝")
                    .showNotification(true)
                    .debug(true)
                    .setInitCallback(new KsInitCallback() {
                        @Override
                        public void onSuccess() {
                            Log.i("MApp", "init success time: ");
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            Log.i("MApp", "init fail code:" + code + "--msg:" + msg);
                        }
                    })
                    .setStartCallback(new KsInitCallback() {
                        @Override
                        public void onSuccess() {
                            Log.i("MApp", "start success");

                        }

                        @Override
                        public void onFail(int code, String msg) {
                            Log.i("MApp", "start fail msg: " + msg);
                        }
                    })
                    .build());

            // start is called right after init. The builder callbacks only log the init and start
            // results.
            KsAdSDK.start();

        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            // The install-status setting is applied before initWithoutStart, and the channel is
            // set only after start has been requested.
            GlobalSetting.setEnableCollectAppInstallStatus(true);
            GDTAdSdk.initWithoutStart(this, "YOUR_GDT_APP_ID");
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartFailed(Exception e) {
                    Log.e("gdt onStartFailed:", e.toString());
                }

                @Override
                public void onStartSuccess() {
                }
            });
            GlobalSetting.setChannel(9);
        }catch (Exception e){
            e.printStackTrace();
        }
        isInitAd = true;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public boolean isShowVedio() {
        return isShowVedio;
    }

    public void setShowVedio(boolean showVedio) {
        isShowVedio = showVedio;
    }

    /**
     * 屏幕适配
     */
    private void initScreenAdaptUtils() {
        //屏幕适配
        AutoSizeConfig.getInstance().setExcludeFontScale(true)
                .setPrivateFontScale(0.0f)
                .setCustomFragment(true)
                .getUnitsManager()
                .setSupportDP(false)
                .setSupportSP(true)
                .setSupportSubunits(Subunits.NONE);

    }

    /**
     * Registers process-wide default factories, so every SmartRefreshLayout without its own header
     * or footer gets a MaterialHeader without the bezier wave and a ClassicsFooter.
     */
    private void initRefresh(){

        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new MaterialHeader(context).setShowBezierWave(false);
            }
        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context);
            }
        });
    }

    private static final String APP_ID = "YOUR_WX_APP_ID";
    /**
     * Static, and created only in regToWx, so getWxapi returns null until initAllConfig has run.
     */
    private static IWXAPI wxapi;
    private void regToWx(){
        wxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        wxapi.registerApp(APP_ID);
        // Registers the app again each time this refresh broadcast arrives, after the first
        // registration just above.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                wxapi.registerApp(APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }
    public IWXAPI getWxapi(){
        return wxapi;
    }
    private final String TAG = "MApp";

    /**
     * Reads the id directly from preferences under "USERID". It does not use the UserId field that
     * setUserId fills.
     */
    public String getUserId_2() {
        String userId = PreferenceUtils.getString("USERID");
        return userId;
    }
    private  String UserId;

    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * The policy grant result is submitted before preInit and init. All steps share one try, so an
     * exception skips the steps after it without stopping app startup.
     */
    private void UmInit(){
        try {
            UMConfigure.submitPolicyGrantResult(this, true);
            UMConfigure.preInit(this,"YOUR_UMENG_APP_KEY", "开心计步qq");
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "开心计步qq", UMConfigure.DEVICE_TYPE_PHONE, "");


            UMConfigure.setLogEnabled(false);
            //设置页面统计： 自动模式
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            UMConfigure.setProcessEvent(true);
            // The OAID arrives through this callback, and only a non-empty value is written to the
            // cache.
            UMConfigure.getOaid(this, new OnGetOaidListener() {
                @Override
                public void onGetOaid(String oaid) {
                    if (!TextUtils.isEmpty(oaid)){
                        Log.i("dddddddd","oaid: "+oaid);
                        UserDataCacheManager.getInstance().setOaid(oaid);

                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private long preMillis;
    /**
     * Four minutes in milliseconds: 1000 * 60 * 4 = 240000.
     */
    private static final long OPEN_SPLASH_ACTIVITY_INTERVAL_TIME = 1000 * 60 * 4;
    public void checkNeedOpenSplashActivity(Activity activity,boolean isStart) {

    }
    /**
     * True while appCount is above zero. appCount rises in onActivityStarted and falls in
     * onActivityStopped.
     */
    public boolean isForeground(){
        return appCount>0;
    }
    private void initJpush(){
    }

    /**
     * Fixed step-goal choices filled by the constructor. The getter returns this same list, so
     * changes a caller makes are seen by every later caller.
     */
    private final ArrayList<String> todayTargets = new ArrayList<>();
    public ArrayList<String> getTodayTarget(){

        return todayTargets;
    }

    private TodayStepInfo todayStepInfo = null;

    public TodayStepInfo getTodayStepInfo() {
        return todayStepInfo;
    }

    /**
     * Writes today's date string into the passed object before storing it, so the argument must
     * not be null and is changed in place.
     */
    public void setTodayStepInfo(TodayStepInfo todayStepInfo) {
        todayStepInfo.dateStr = DateUtils.getCurTodayDateStr();
        this.todayStepInfo = todayStepInfo;

    }

    /**
     * Runs before onCreate, so the ten ascending step targets exist as soon as the Application
     * object does.
     */
    public MApp(){
        todayTargets.add("1000");
        todayTargets.add("2000");
        todayTargets.add("3000");
        todayTargets.add("5000");
        todayTargets.add("8000");
        todayTargets.add("10000");
        todayTargets.add("15000");
        todayTargets.add("30000");
        todayTargets.add("50000");
        todayTargets.add("100000");
    }

    public ArrayList<ConfigureItem> getConfigureItems() {
        return configureItems;
    }

    /**
     * Persists the list to the cache first, so the next onCreate loads it. It then replaces the
     * in-memory list that isCanAd and the version readers use.
     */
    public void setConfigureItems(ArrayList<ConfigureItem> configureItems) {
        UserDataCacheManager.getInstance().setInitConfig(configureItems);
        this.configureItems = configureItems;
    }

    public boolean isCanAd(boolean withReward) {
        return isCanAdReal(withReward);
    }
    /**
     * The checks run in order: reward state (only when withReward is set), the privacy flag, a
     * null or empty list, the matching item, then SUtils.isCanAd. Only the first item with the
     * fixed mark is examined, and if no item matches, isCanAd stays true. For example, a match
     * with minApp true, android false and androidVersionCode 370 gives false. The same item with
     * android true gives true if SUtils.isCanAd also returns true.
     */
    private boolean isCanAdReal(boolean withReward){
        boolean isCanAd = true;
        if(withReward){
            if(UserDataCacheManager.getInstance().isReward()){
                return false;
            }
        }
        if(UserDataCacheManager.getInstance().getKeyYinSi()){
            return false;
        }
        if(configureItems==null||configureItems.size()<1){
            return false;
        }else {
            // 无匹配配置项时默认允许
            for(ConfigureItem configureItem:configureItems){
                if("开心计步qq".equals(configureItem.settingMark)){
                    if(!configureItem.minApp||(!configureItem.android&&configureItem.androidVersionCode==370)){
                        isCanAd = false;
                    }
                    break;
                }
            }
            // This check runs even after the matching item has already set isCanAd to false.
            // Either one returning false blocks ads.
            if(!SUtils.isCanAd()){
                return false;
            }
            return isCanAd;
        }
    }
    /**
     * Returns the ios flag of the first item with the fixed mark, or false when no item matches.
     */
    public boolean isCanHAd(boolean withReward) {
        for(ConfigureItem configureItem:configureItems){
            if("开心计步qq".equals(configureItem.settingMark)){
                return configureItem.ios;
            }
        }
        return false;
    }
    /**
     * Returns iosVersionCode from the matching item, or "1" when that code is empty or nothing
     * matches. Concatenating with an empty string turns the mixed int-or-String result into text.
     */
    public String getCustomerVersionCode(){
        for(ConfigureItem configureItem:configureItems){
            if("开心计步qq".equals(configureItem.settingMark)){
                return (TextUtils.isEmpty(configureItem.iosVersionCode)?1:configureItem.iosVersionCode)+"";
            }
        }
        return 1+"";
    }
    /**
     * Same lookup for miniAppVersionCode, falling back to "100" when the value is empty or no item
     * matches.
     */
    public String getCustomerMiniAppVersionCode(){
        for(ConfigureItem configureItem:configureItems){
            if("开心计步qq".equals(configureItem.settingMark)){
                return (TextUtils.isEmpty(configureItem.miniAppVersionCode)?100:configureItem.miniAppVersionCode)+"";
            }
        }
        return 100+"";
    }

    /**
     * Created lazily on the first call, so this never returns null. Every caller then shares that
     * one instance.
     */
    public VideoInfoResp getVideoInfo() {
        if(videoInfo==null){
            videoInfo = new VideoInfoResp();
        }
        return videoInfo;
    }

    public void setCurStep(int curStep) {
        this.curStep = curStep;
    }

    public int getCurStep() {
        return curStep;
    }

    @Override
    public void onTerminate() {
        Log.i("ttttttt","onTerminate");
        super.onTerminate();
    }
    private String aeskey = "";
    /**
     * Reloads the key from the cache on each call and stores it in the field, replacing any value
     * setAeskey left there.
     */
    public String getAeskey() {
        aeskey = UserDataCacheManager.getInstance().getTempAesKey();
        return aeskey;
    }

    public void setAeskey(String aeskey) {
        this.aeskey = aeskey;
    }
    private Long diffTime = 0L;
    public Long getDiffTime() {
        return diffTime;
    }

    public void setDiffTime(Long diffTime) {
        this.diffTime = diffTime;
    }
    private UserQuestionInfo userQuestionInfo;
    public UserQuestionInfo getUserQuestionInfo() {
        return userQuestionInfo;
    }

    public void setUserQuestionInfo(UserQuestionInfo userQuestionInfo) {
        this.userQuestionInfo = userQuestionInfo;
    }

    /**
     * Null before any activity has resumed, and again after the current activity is destroyed.
     */
    public Activity getCurActivity() {
        return curActivity;
    }

    private UserNewMemberInfo userNewMemberInfo = null;
    public UserNewMemberInfo getUserMemberInfo() {
        return userNewMemberInfo;
    }

    public void setUserMemberInfo(UserNewMemberInfo userMemberInfo) {
        this.userNewMemberInfo = userMemberInfo;
    }

    private int adECPM=0;

    public int getAdECPM() {
        return adECPM;
    }

    public void setAdECPM(int adECPM) {
        this.adECPM = adECPM;
    }

    private int adECPM2=0;

    public int getAdECPM2() {
        return adECPM2;
    }

    public void setAdECPM2(int adECPM2) {
        this.adECPM2 = adECPM2;
    }
    public String huaweiToken = "";

    public String getHuaweiToken() {
        return huaweiToken;
    }

    public void setHuaweiToken(String huaweiToken) {
        this.huaweiToken = huaweiToken;
    }
    public void setJpushAlias(int aliasMark ){
    }
}
