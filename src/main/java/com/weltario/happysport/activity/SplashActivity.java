/*
 * Runs the app's launch screen. It refreshes the server config and encryption key when the cached
 * key is close to expiry, gets first-launch consent through a popup, then shows one splash ad
 * before opening MainActivity. Ads form a fallback chain: the mediation splash from
 * AdSplashManager first, then a KsAdSDK splash, then a qq.e SplashAD, with each failure handing
 * off to the next. A second chain, entered through load2ad, tries KsAdSDK first, then a second
 * mediation splash, then a second SplashAD. Every timer and upload goes into mSubscriptions, which
 * onDestroy disposes. Boolean guards make sure loading starts once and MainActivity is launched
 * once.
 */
package com.weltario.happysport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.frank.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.SplashAdExtraData;
import com.lxj.xpopup.XPopup;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.weltario.happysport.MApp;
import com.weltario.happysport.R;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.config.TTAdManagerHolder;
import com.weltario.happysport.config.UIUtils;
import com.weltario.happysport.config.manager.AdSplashManager;
import com.weltario.happysport.net.EnpcryptionRetrofitWrapper;
import com.weltario.happysport.net.resp.InitResp;
import com.weltario.happysport.utils.AdCommonBizUtils;
import com.weltario.happysport.utils.FStatusBarUtil;
import com.weltario.happysport.widget.dialog.PermissionTipsDialogView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

/**
 * Has no presenter and no IView, since both factory methods return null, so all of its work runs
 * in its own callbacks; initData is where the launch sequence begins.
 */
public class SplashActivity extends AbsTemplateActivity {
    final private boolean mForceLoadBottom = true;
    private static final String TAG = "SplashTwoActivity";
    // Kuaishou splash position id
    private static final long KS_SPLASH_POS_ID = 0L;
    /**
     * Holds every splash ad view: the mediation and KsAdSDK paths add their view here, and the
     * SplashAD paths clear it and pass it to showAd.
     */
    @BindView(R.id.activity_two_splash_container_csj)
    FrameLayout mSplashContainer;

    /**
     * Set to 2 of 10 by showpbStep when ad loading begins; nothing else in this class moves it.
     */
    @BindView(R.id.activity_csj_splash_pb_step)
    ZzHorizontalProgressBar pbStep;

    @BindView(R.id.activity_csj_splash_tvFuli)
    TextView tvFuli;

    /**
     * One manager per chain, kept in fields so each manager and the listeners it was built with
     * stay referenced while its load is in flight.
     */
    private AdSplashManager mAdSplashManager;
    private AdSplashManager mAdSplashManager2;
    // 订阅集合
    protected ArrayList<Disposable> mSubscriptions = new ArrayList<>();
    /**
     * Once-only guard shared by toJumpMain and jumpWhenCanClick. MainActivity is started, and this
     * activity finished, at most once even when several ad callbacks end the splash.
     */
    private boolean isJumpMain = false;
    /**
     * Guard used only by goToMainActivity: once set, later calls through that method return early,
     * while toJumpMain stays reachable directly until isJumpMain is set.
     */
    private boolean isCSJJump = false;
    /** Once-only guard of delayLoadAd, so the timers and the SDK callback start one ad chain. */
    private boolean isLoadAd = false;


    @Override
    protected AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.activity_splash;
    }

    @Override
    protected IView getIView() {
        return null;
    }

    @Override
    protected void initData() {
        // Start of the launch sequence. getConfig either refreshes the key first or goes on at
        // once, and both paths end in showFirstDialog.
        getConfig();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Keeps the screen on while the splash waits for the network and for the ad countdown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FStatusBarUtil.setTransparentForImageView(this, null);
    }

    /**
     * Compares the age of the cached key, in milliseconds, with its lifetime minus one hour; the
     * stored lifetime is treated as seconds, hence the ×1000. With a lifetime of 7200, a key saved
     * at time T is fetched again once the clock passes T + 3,600,000 ms. A lifetime of 3600 or
     * less makes the bound zero or negative, so the request runs on each launch.
     */
    private void getConfig() {

        // 密钥在过期前一小时内或已过期时重新请求
        if ((System.currentTimeMillis() - UserDataCacheManager.getInstance().getAesKeyTime()) > (UserDataCacheManager.getInstance().getAesKeyTimeExpiresInTime() - 60 * 60) * 1000L) {
            Log.i("tttt", "time:" + System.currentTimeMillis());
            // Both the success consumer and the error consumer end in showFirstDialog, so a failed
            // refresh still lets the splash go on with whatever key is already stored.
            mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().init().subscribe(new Consumer<InitResp>() {
                @Override
                public void accept(InitResp tokenItem) throws Exception {
                    Log.i("tttt", "time1:" + System.currentTimeMillis());
                    // A null response skips all storing but still reaches showFirstDialog below.
                    if (tokenItem != null) {
                        //获取配置信息
                        if (tokenItem.configure != null) {
                            MApp.getInstance().setConfigureItems(tokenItem.configure);
                        }

                        // The key, its save time and its lifetime are stored together. The save
                        // time is what the expiry check at the top of getConfig measures against
                        // on the next launch.
                        MApp.getInstance().setAeskey(tokenItem.aesKey);
                        UserDataCacheManager.getInstance().setTempAesKey(tokenItem.aesKey);
                        UserDataCacheManager.getInstance().setAesKeyTime(System.currentTimeMillis());
                        UserDataCacheManager.getInstance().setAesKeyTimeExpiresInTime(tokenItem.expiresIn);

                        // Offset between the local clock and the server clock in seconds. A local
                        // 1,000,010 s and a server timestamp of 1,000,000 s store a diff of 10.
                        long timestampSecond = System.currentTimeMillis() / 1000;
                        MApp.getInstance().setDiffTime(timestampSecond - tokenItem.timestamp);
                    }
                    showFirstDialog();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                    showFirstDialog();
                }
            }));
        } else {
            showFirstDialog();
        }

    }

    private PermissionTipsDialogView permissionTipsDialogView;

    /**
     * On first launch this shows the consent popup and waits for the user; otherwise it runs
     * initAllConfig and starts ad loading at once. The dialog is built only while
     * permissionTipsDialogView is null, so a second first-launch call in the same activity shows
     * nothing.
     */
    final void showFirstDialog() {
        if (UserDataCacheManager.getInstance().isFirst()) {
            if (permissionTipsDialogView == null) {
                permissionTipsDialogView = new PermissionTipsDialogView(mContext);
                permissionTipsDialogView.setOnClickSubmitListener(new PermissionTipsDialogView.SubmitListener() {
                    @Override
                    public void onClickSubmit() {
                        // Accepting waits 100 ms, then on the main thread runs the same two steps
                        // as the not-first-launch branch. The timer is kept in mSubscriptions, so
                        // it is dropped if the activity is destroyed before it fires.
                        mSubscriptions.add(Observable.timer(100, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new DisposableObserver<Long>() {
                                    @Override
                                    public void onNext(Long aLong) {
                                        MApp.getInstance().initAllConfig();
                                        loadAdWithCallback();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                }));
                    }

                    @Override
                    public void onClickClose() {
                        // Declining shows a toast and closes the splash without starting
                        // MainActivity, so neither config init nor ad loading runs.
                        Toast.makeText(getApplicationContext(),"阅读并同意协议后才能正常使用",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });

                new XPopup.Builder(mContext).asCustom(permissionTipsDialogView).show();

            }
        } else {
            MApp.getInstance().initAllConfig();
            loadAdWithCallback();
        }
    }

    // config请求的回调
    private final TTAdSdk.Callback mSettingConfigCallback = new TTAdSdk.Callback() {
        // Success and failure do the same thing: after a 10 ms timer, delayLoadAd runs on the main
        // thread, so the ad chain starts whether or not the SDK initialised. observeOn puts that
        // work on the main thread whatever thread the SDK calls back on.
        @Override
        public void success() {
            Log.i(TAG, "mSettingConfigCallback success");
            mSubscriptions.add(Observable.timer(10, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            delayLoadAd();
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));
        }

        @Override
        public void fail(int code, String msg) {
            Log.e(TAG, "init fail" + code + msg);
            mSubscriptions.add(Observable.timer(10, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            delayLoadAd();
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));

        }
    };

    /**
     * Skips the update when the bar is not bound or not yet attached to a window; otherwise shows
     * 2 of 10 steps.
     */
    private void showpbStep() {
        if (pbStep != null && pbStep.isAttachedToWindow()) {
            pbStep.setMax(10);
            pbStep.setProgress(2);
        }
    }


    /**
     * Starts two timers that race toward delayLoadAd. At 100 ms it checks whether ads are allowed
     * and whether the SDK is initialised: if it is, loading starts now; if not,
     * mSettingConfigCallback is registered so loading starts when init reports back. At 300 ms, if
     * init still has not succeeded, it loads anyway. The first caller to reach delayLoadAd wins,
     * because isLoadAd makes every later call return.
     */
    private void loadAdWithCallback() {
        showpbStep();
        mSubscriptions.add(Observable.timer(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        if (MApp.getInstance().isCanAd(true)) {
                            // Runs only on the 100 ms path and only when ads are allowed; the 300
                            // ms fallback does not repeat it.
                            AdCommonBizUtils.uploadActiveNextDay(mSubscriptions);
                            if (TTAdManagerHolder.isIsInitSuccess()) {
                                Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
                                delayLoadAd();
                            } else {
                                // 设置config回调,保证在config回调后执行代码
                                Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
                                TTAdManagerHolder.setInitCallback(mSettingConfigCallback);
                            }
                        } else {
                            // With ads disallowed, the splash ends without an ad. If the 300 ms
                            // timer then also calls goToMainActivity, the isCSJJump guard makes
                            // that call return.
                            goToMainActivity();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));

        // 300毫秒后仍未初始化成功则直接加载
        mSubscriptions.add(Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // Does nothing once init has succeeded, because the 100 ms path or
                        // mSettingConfigCallback then starts the load.
                        if (!TTAdManagerHolder.isIsInitSuccess()) {
                            if (MApp.getInstance().isCanAd(true)) {
                                delayLoadAd();
                            } else {
                                goToMainActivity();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Checks isCanAd again at the moment of loading; when ads are off it ends the splash instead
     * of requesting anything.
     */
    private void loadAd() {
        if (MApp.getInstance().isCanAd(true)) {
            loadSplashAdGroMore();
        } else {
            goToMainActivity();
        }
    }

    /**
     * First link of the main chain. A load or render failure hands over to the KsAdSDK splash
     * through requestSplashScreenKSAdOne. A successful render swaps the ad view into the
     * container, and closing the ad ends the splash.
     */
    private void loadSplashAdGroMore() {
        Log.i(TAG, "loadSplashAdGroMore");
        mAdSplashManager = new AdSplashManager(this, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                Log.i(TAG, "onSplashLoadSuccess");


            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.i(TAG, "onSplashLoadFail");

                requestSplashScreenKSAdOne();

            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.i(TAG, "onSplashRenderSuccess");

                // The view is detached from any parent before it is added, because Android refuses
                // to add a view that already has a parent to another ViewGroup.
                View view = csjSplashAd.getSplashView();
                UIUtils.removeFromParent(view);
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(view);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.i(TAG, "onSplashRenderFail");

                requestSplashScreenKSAdOne();
            }

        }, new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                Log.i(TAG, "onSplashAdShow");

                // The eCPM comes only from the mediation manager's shown-ad info. A null manager,
                // null info or empty string skips both the storing and the upload.
                MediationBaseManager mediationManager = csjSplashAd.getMediationManager();
                if (mediationManager != null) {
                    MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                    if (showEcpm != null) {
                        Log.d("ttttt", "EcpmInfo: " + "\nSdkName: " + showEcpm.getSdkName() + ","
                                + "\nCustomSdkName: " + showEcpm.getCustomSdkName() + ","
                                + "\nSlotId: " + showEcpm.getSlotId() + ","
                                + "\nEcpm: " + showEcpm.getEcpm() + ","
                                + "\nReqBiddingType: " + showEcpm.getReqBiddingType() + ","
                                + "\nErrorMsg: " + showEcpm.getErrorMsg() + ","
                                + "\nRequestId: " + showEcpm.getRequestId() + ","
                                + "\nRitType: " + showEcpm.getRitType() + ","
                                + "\nAbTestId: " + showEcpm.getAbTestId() + ","
                                + "\nScenarioId: " + showEcpm.getScenarioId() + ","
                                + "\nSegmentId: " + showEcpm.getSegmentId() + ","
                                + "\nChannel: " + showEcpm.getChannel() + ","
                                + "\nSubChannel: " + showEcpm.getSubChannel() + ","
                                + "\ncustomData: " + showEcpm.getCustomData());
                        // The eCPM string is rounded twice: "12345.6" parses to 12345.6, rounds to
                        // 12346, divides to 123.46 and rounds to 123, which is the value passed to
                        // setAdECPM.
                        String ecpm = showEcpm.getEcpm();
                        if (!TextUtils.isEmpty(ecpm)) {
                            float amount = Float.parseFloat(ecpm);
                            int round = Math.round(amount);
                            MApp.getInstance().setAdECPM(Math.round(round / 100f));
                            String customerVersionCode = MApp.getInstance().getCustomerVersionCode();
                            int ecpmb;
                            try {
                                // The threshold comes from getCustomerVersionCode. When that is
                                // null or not a whole number, the catch uses 100. With 100 as the
                                // threshold, a stored 123 passes the check below and uploadActive
                                // runs, while a stored 99 does not.
                                ecpmb = Integer.parseInt(customerVersionCode);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ecpmb = 100;
                            }

                            Log.d("ttttt", "getAdECPM: " + MApp.getInstance().getAdECPM());
                            Log.d("ttttt", "ecpmb: " + ecpmb);
                            if (MApp.getInstance().getAdECPM() >= ecpmb) {
                                AdCommonBizUtils.uploadActive(mSubscriptions);
                            }
                        }
                    }
                }

            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                Log.i(TAG, "onSplashAdClick");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                Log.i(TAG, "onSplashAdClose" + i);
                if (i == 1) {
                    toJumpMain();
                } else {
                    goToMainActivity();
                }
            }
        });
        //加载开屏广告
        mAdSplashManager.loadSplashAd("YOUR_CSJ_SPLASH_CODE_ID");
    }


    /**
     * Same steps and same isJumpMain guard as toJumpMain, so whichever of the two runs first is
     * the only one that starts MainActivity.
     */
    private void jumpWhenCanClick() {
        if (isJumpMain) {
            return;
        }
        isJumpMain = true;
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Start of the second chain: the KsAdSDK splash, then loadSplashAdGroMore2, then
     * requestSplashScreenGDTAdTwo. With ads off it ends through jumpWhenCanClick, which skips
     * goToMainActivity's launcher check.
     */
    private void load2ad() {
        if (MApp.getInstance().isCanAd(true)) {
            requestSplashScreenKSAd();
        } else {
            jumpWhenCanClick();
        }
    }

    /**
     * Second mediation load, kept in its own manager field. Failures hand off to
     * requestSplashScreenGDTAdTwo instead of the KsAdSDK splash, and closing always goes to
     * toJumpMain whatever the close type.
     */
    final void loadSplashAdGroMore2() {
        Log.i(TAG, "loadSplashAdGroMore2");
        mAdSplashManager2 = new AdSplashManager(this, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                Log.i(TAG, "onSplashLoadSuccess2");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.i(TAG, "onSplashLoadFail2");

                requestSplashScreenGDTAdTwo();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.i(TAG, "onSplashRenderSuccess2");
                View view = csjSplashAd.getSplashView();
                UIUtils.removeFromParent(view);
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(view);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.i(TAG, "onSplashRenderFail2");

                requestSplashScreenGDTAdTwo();
            }

        }, new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                MediationBaseManager mediationManager = csjSplashAd.getMediationManager();
                if (mediationManager != null) {
                    MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                    if (showEcpm != null) {
                        String ecpm = showEcpm.getEcpm();
                        if (!TextUtils.isEmpty(ecpm)) {
                            float amount = Float.parseFloat(ecpm);
                            int round = Math.round(amount);
                            MApp.getInstance().setAdECPM2(Math.round(round / 100f));
                            String customerMiniAppVersionCode = MApp.getInstance().getCustomerMiniAppVersionCode();
                            // The parse and the comparison share one try block, so a threshold
                            // from getCustomerMiniAppVersionCode that does not parse skips both
                            // uploads instead of falling back to 100. The rounding above is the
                            // same two steps as in the first listener, stored through setAdECPM2.
                            try {
                                int ecpmb = Integer.parseInt(customerMiniAppVersionCode);
                                if (MApp.getInstance().getAdECPM2() >= ecpmb) {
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

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                toJumpMain();
            }
        });

        mAdSplashManager2.loadSplashAd("YOUR_CSJ_SPLASH_CODE_ID");
    }

    /**
     * Ends the splash unless isFinish has already finished this activity or this method ran
     * before. Both checks come before isCSJJump is set, so a call that returned through isFinish
     * leaves the flag unset.
     */
    private void goToMainActivity() {
        if (isFinish()) {
            return;
        }
        if (isCSJJump) {
            return;
        }
        isCSJJump = true;
        toJumpMain();
    }

    /**
     * Called from the 100 ms timer, the 300 ms timer and mSettingConfigCallback. Only the first of
     * them reaches loadAd.
     */
    private void delayLoadAd() {
        if (isLoadAd) {
            return;
        }
        isLoadAd = true;
        loadAd();
    }


    /**
     * Second link of the main chain. A load error falls back to requestSplashScreenGDTAdOne, and a
     * missing load manager ends the splash. On load, the ad view is sized to fill the container
     * and added, with AdInteractionListener handling what follows.
     */
    public void requestSplashScreenKSAdOne() {
        SplashAdExtraData splashAdExtraData = new SplashAdExtraData();
        //  设置开屏摇一摇能力
        splashAdExtraData.setDisableShakeStatus(true);
        KsScene ksScene = new KsScene.Builder(KS_SPLASH_POS_ID).build();
        if (KsAdSDK.getLoadManager() != null) {
            KsAdSDK.getLoadManager().loadSplashScreenAd(ksScene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int i, String s) {
                    Log.e(TAG, "load feed ks ad error : " + i + ", " + s);
                    requestSplashScreenGDTAdOne();
                }

                @Override
                public void onRequestResult(int adNumber) {
                    Log.e(TAG, "load feed ks ad error :开屏\u2f34告\u2f34告请求填充 " + adNumber);
                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd kSplashScreenAd) {

                    View splashView = kSplashScreenAd.getView(mContext, new AdInteractionListener());
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    splashView.setLayoutParams(layoutParams);
                    mSplashContainer.addView(splashView);
                }
            });
        } else {
            goToMainActivity();
        }
    }

    /**
     * Handles the ad from requestSplashScreenKSAdOne. A show error moves on to the first SplashAD,
     * the end of the ad goes through goToMainActivity, and a skip goes through jumpWhenCanClick.
     */
    private class AdInteractionListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {

        @Override
        public void onAdClicked() {

        }

        @Override
        public void onAdShowError(int i, String s) {
            requestSplashScreenGDTAdOne();
        }

        @Override
        public void onAdShowStart() {
        }

        @Override
        public void onAdShowEnd() {
            goToMainActivity();
        }

        @Override
        public void onDownloadTipsDialogShow() {

        }

        @Override
        public void onDownloadTipsDialogCancel() {

        }

        @Override
        public void onDownloadTipsDialogDismiss() {

        }

        @Override
        public void onSkippedAd() {
            jumpWhenCanClick();
        }

    }


    /**
     * First link of the second chain. Before showing, it reads the ad's eCPM: 2500 becomes
     * round(25.0) = 25, stored through setAdECPM2 and compared with the parsed
     * getCustomerMiniAppVersionCode; at or above that value, uploadRegister and uploadPay run. Any
     * exception in that block is printed and the ad is still shown. Load errors, show errors and a
     * missing load manager fall back to loadSplashAdGroMore2, while the end of the ad and a skip
     * both use jumpWhenCanClick.
     */
    public void requestSplashScreenKSAd() {
        SplashAdExtraData splashAdExtraData = new SplashAdExtraData();
        //  设置开屏摇一摇能力
        splashAdExtraData.setDisableShakeStatus(true);
        KsScene ksScene = new KsScene.Builder(KS_SPLASH_POS_ID).build();
        if (KsAdSDK.getLoadManager() != null) {
            KsAdSDK.getLoadManager().loadSplashScreenAd(ksScene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int i, String s) {
                    Log.e(TAG, "load feed ks ad error : " + i + ", " + s);
                    loadSplashAdGroMore2();
                }

                @Override
                public void onRequestResult(int adNumber) {
                    Log.e(TAG, "load feed ks ad error :开屏\u2f34告\u2f34告请求填充 " + adNumber);
                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd kSplashScreenAd) {
                    try {
                        if (kSplashScreenAd != null) {
                            float amount = kSplashScreenAd.getECPM();
                            MApp.getInstance().setAdECPM2(Math.round(amount / 100f));
                            String customerMiniAppVersionCode = MApp.getInstance().getCustomerMiniAppVersionCode();
                            int ecpmb = Integer.parseInt(customerMiniAppVersionCode);
                            if (MApp.getInstance().getAdECPM2() >= ecpmb) {
                                AdCommonBizUtils.uploadRegister(mSubscriptions);
                                AdCommonBizUtils.uploadPay(mSubscriptions);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    View splashView = kSplashScreenAd.getView(mContext, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                        }


                        @Override
                        public void onAdShowError(int i, String s) {
                            loadSplashAdGroMore2();
                        }

                        @Override
                        public void onAdShowStart() {
                        }

                        @Override
                        public void onAdShowEnd() {
                            jumpWhenCanClick();
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {
                        }

                        @Override
                        public void onDownloadTipsDialogCancel() {
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                        }

                        @Override
                        public void onSkippedAd() {
                            jumpWhenCanClick();
                        }

                    });
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    splashView.setLayoutParams(layoutParams);
                    mSplashContainer.addView(splashView);
                }
            });
        } else {
            loadSplashAdGroMore2();
        }
    }


    /**
     * Starts MainActivity and finishes this one. isJumpMain, shared with jumpWhenCanClick, makes
     * every later call return.
     */
    final void toJumpMain() {
        if (isJumpMain) {
            return;
        }
        isJumpMain = true;
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Returns true, after finishing, only when this activity is not the root of its task and was
     * started by a launcher MAIN intent. That is the case when the launcher icon is tapped while
     * the app's task already exists, and finishing then returns to the activity below in that
     * task.
     */
    public boolean isFinish() {
        if (!isTaskRoot()) {
            if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
                finish();
                return true;
            }
        }

        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears the holder's callback so that a late SDK init cannot call delayLoadAd on this
        // destroyed activity. It then disposes each pending timer and upload so their callbacks no
        // longer run.
        super.onDestroy();
        TTAdManagerHolder.setInitCallback(null);
        if (mSubscriptions != null) {
            for (Disposable subscription : mSubscriptions) {
                if (subscription != null && !subscription.isDisposed()) {
                    subscription.dispose();
                }
            }
            mSubscriptions.clear();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key events are consumed, so the splash cannot be left with back while an ad loads
        // or shows; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private String getToken() {
        return null;
    }

    /**
     * Last value reported to the first SplashAD's onADTick, read when that ad is dismissed.
     */
    private long onADTick = 0;

    /**
     * Last link of the main chain: shows the SplashAD in the cleared container, and a no-ad result
     * goes through goToMainActivity. On dismiss, the last tick picks the path. A value of 3200,
     * being over 1000, goes straight to toJumpMain; 800, or the initial 0, goes through
     * goToMainActivity and its launcher check.
     */
    public void requestSplashScreenGDTAdOne() {
        SplashAD splashAD = new SplashAD(mContext, "YOUR_GDT_SPLASH_POS_ID", new SplashADListener() {
            @Override
            public void onADDismissed() {
                if (onADTick > 1000) {
                    toJumpMain();
                } else {
                    goToMainActivity();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.d(TAG, "全屏视频\u2f34告请求失败" + adError.getErrorCode() + adError.getErrorMsg());
                goToMainActivity();
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADTick(long l) {
                onADTick = l;
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADLoaded(long l) {
            }


        }, 0);

        mSplashContainer.removeAllViews();
        splashAD.showAd(mSplashContainer);

    }

    /**
     * Last link of the second chain. Both dismiss and no-ad go straight to toJumpMain, so this
     * path never runs goToMainActivity's launcher check.
     */
    public void requestSplashScreenGDTAdTwo() {
        SplashAD splashAD = new SplashAD(mContext, "YOUR_GDT_SPLASH_POS_ID", new SplashADListener() {
            @Override
            public void onADDismissed() {
                toJumpMain();
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.d(TAG, "全屏视频\u2f34告请求失败" + adError.getErrorCode() + adError.getErrorMsg());
                toJumpMain();
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADTick(long l) {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADLoaded(long l) {
            }


        }, 0);

        mSplashContainer.removeAllViews();
        splashAD.showAd(mSplashContainer);
    }


}
