/*
 * Shows today's step count, calorie estimate and goal progress above a two-page ranking pager, and
 * routes button taps to mini programs, courses, sharing, rankings and membership. onResume starts
 * and binds TodayStepService; its connection reads the count and starts a 10-second poll, and
 * onPause unbinds. Readings go through updateStepCount, which redraws the header, writes today's
 * StepRecord locally and, when the throttle allows, uploads the count, after which a medal check
 * runs. Server figures for today are cached in MApp and drive the new-day reset, the service
 * offset and the upload checks. RxBus events start or stop the service.
 */
package com.weltario.happysport.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.frank.androidlib.mvp.baseView.fragment.AbsTemplateTitleBarFragment;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;
import cn.frank.androidlib.utils.ToastUtil;
import cn.frank.androidlib.widget.NoScrollViewPager;
import cn.frank.androidlib.widget.viewpagerindicator.ViewPagerHelper;
import cn.frank.androidlib.widget.viewpagerindicator.ViewPagerIndicator;
import cn.frank.androidlib.widget.viewpagerindicator.buildins.UIUtil;
import cn.frank.androidlib.widget.viewpagerindicator.buildins.commonnavigator.CommonNavigator;
import cn.frank.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.frank.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.frank.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.frank.androidlib.widget.viewpagerindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import cn.frank.androidlib.widget.viewpagerindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import cn.frank.androidlib.widget.viewpagerindicator.ext.ColorFlipPagerTitleView;
import cn.frank.androidlib.widget.viwpager.AssetsRecordViewPageAdapter;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.NPreferencesHelper;
import com.today.step.lib.TodayStepManager;
import com.today.step.lib.TodayStepService;
import com.umeng.analytics.MobclickAgent;
import com.weltario.happysport.MApp;
import com.weltario.happysport.R;
import com.weltario.happysport.activity.fitness.FitnessCourseDetailActivity;
import com.weltario.happysport.activity.sport.ShareDailyStepActivity;
import com.weltario.happysport.activity.sport.SportRankingMoreActivity;
import com.weltario.happysport.activity.user.MemberActivity;
import com.weltario.happysport.activity.user.UserSetActivity;
import com.weltario.happysport.common.UploadStepCallBack;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.db.DataManager;
import com.weltario.happysport.db.RealmHelper;
import com.weltario.happysport.db.bean.StepRecord;
import com.weltario.happysport.entity.MedalItem;
import com.weltario.happysport.entity.TodayStepInfo;
import com.weltario.happysport.entity.UserInfo;
import com.weltario.happysport.fragment.step.SportRankingIndexFragment;
import com.weltario.happysport.net.ESRetrofitUtil;
import com.weltario.happysport.net.EnpcryptionRetrofitWrapper;
import com.weltario.happysport.utils.AdCommonBizUtils;
import com.weltario.happysport.utils.CalcUtils;
import com.weltario.happysport.utils.CommonBizUtils;
import com.weltario.happysport.utils.DateUtils;
import com.weltario.happysport.widget.dialog.DoubleTipsDialogView;
import com.weltario.happysport.widget.dialog.NMedalDialogView;
import com.weltario.happysport.widget.dialog.TodayTargetDialogView;
import com.weltario.happysport.widget.view.CustomerToast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class SportIndexFragment extends AbsTemplateTitleBarFragment {

    /**
     * Uses the runtime class's simple name, so a subclass would log under its own name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * 标题栏
     */
    private final List<String> mIndicatorList = new ArrayList<>();
    /**
     * 页面列表
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Row holding the mini-program entries; lazyLoad shows it only when ads are allowed and the
     * IWXAPI reports the client installed.
     */
    @BindView(R.id.i_back_iv)
    LinearLayout llMinapp;
    /**
     * Pull-to-refresh wrapper; loadData switches load-more off on it and sends a pull to
     * refreshData.
     */
    @BindView(R.id.id_city)
    SmartRefreshLayout mSrlView;
    /**
     * 核心控件
     */
    @BindView(R.id.i_tool_bar)
    ViewPagerIndicator mViewPagerIndicator;
    /**
     * Besides the calorie text set by showSportInfo, this view's postDelayed carries the delayed
     * handling in onUpdateProgress.
     */
    @BindView(R.id.ifRoom)
    TextView tvKaLuli;//卡路里
    @BindView(R.id.image_view)
    TextView tvDayStep;//当日步数

    @BindView(R.id.image_view_crop)
    TextView tvTodayTargetStep;//目标步数

    @BindView(R.id.icon)
    NoScrollViewPager mViewPager;

    /**
     * Its max is reset to the daily goal on every showSportInfo call. The view also carries the
     * delayed start in onResume, and updateStepCount checks it for null to tell whether views are
     * bound.
     */
    @BindView(R.id.i_center_title)
    ZzHorizontalProgressBar progressBarStep;

    /**
     * Tapping it (R.id.ignore) opens MemberActivity; lazyLoad hides it when ads are not allowed.
     */
    @BindView(R.id.ignore)
    TextView tvRewardTips;//提示

    /**
     * Shows the reached or not-reached label that showSportInfo computes against the same goal as
     * the bar.
     */
    @BindView(R.id.ignoreRequest)
    TextView tvStepFinishStatus;

    /**
     * Created once, with the application context, in startStepService and then reused for both
     * start and bind.
     */
    private Intent stepServiceIntent = null;

    /**
     * viewPager adapter
     */
    private AssetsRecordViewPageAdapter assetsRecordViewPageAdapter;
    /**
     * Last count passed to updateTodayStep, capped at 50000. updateStepCount compares new readings
     * to it and resets it to 0 when a reading drops below it.
     */
    private int mStepSum = 0;

    /**
     * Latest reading from the service; used for sharing, for redrawing after a goal change and for
     * distance and calorie in the stored record.
     */
    private int curStep = 0;

    @Override
    protected int getChildViewLayoutRes() {
        // Layout resource this page supplies to the base template for its content area.
        return R.layout.item_huxi_music_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registration lets the @Subscribe method onUpdateProgress receive events; onDestroy
        // unregisters.
        RxBus.get().register(this);
        MobclickAgent.onEvent(getActivity(), "sportIndexFragment");
        // Pages are created and handed to the adapter before the navigator is bound, so titles and
        // pages line up by index: 0 is the page given location country, 1 the page given city.
        initViewPager();
        initViewPagerIndication();
    }


    private void initViewPagerIndication() {
        // Title order must match mFragmentList, because a title tap selects the page at the same
        // index.
        mIndicatorList.add("全国");
        mIndicatorList.add("本地");
        mViewPagerIndicator.setBackgroundResource(R.color.common_color_FAFBFD);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.65f);
        // With adjust mode on, the titles are laid out to fill the bar rather than scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mIndicatorList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mIndicatorList.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(Color.parseColor("#9EA3AE"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#4390EC"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A title tap is the only way to switch pages, because setNoScroll below
                        // blocks swiping.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 100 dp width set below rather than the
                // title's width. The two interpolators make its leading edge accelerate and its
                // trailing edge decelerate during a switch.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 100));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#4390EC"));
                return indicator;
            }
        });
        mViewPagerIndicator.setNavigator(commonNavigator);
        mViewPager.setNoScroll(true);
        // Binding makes the indicator follow the pager's page changes, including those set by
        // title taps.
        ViewPagerHelper.bind(mViewPagerIndicator, mViewPager);
    }


    /**
     * 初始化viewPager 适配器
     */
    private void initViewPager() {
        /**
         * 创建 fragment
         */
        SportRankingIndexFragment countryRecordFragment = new SportRankingIndexFragment();
        // Both ranking pages are the same fragment class and take their scope only from the
        // location argument.
        Bundle bundle1 = new Bundle();
        bundle1.putString("location","country");
        countryRecordFragment.setArguments(bundle1);

        SportRankingIndexFragment cityRecordFragment = new SportRankingIndexFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("location","city");
        cityRecordFragment.setArguments(bundle2);

        mFragmentList.add(countryRecordFragment);
        mFragmentList.add(cityRecordFragment);

        /**
         * 设置viewPager适配器
         */
        assetsRecordViewPageAdapter = new AssetsRecordViewPageAdapter(getChildFragmentManager(), mFragmentList);
        // The adapter was given the child fragment manager because these pages are nested inside
        // this fragment.
        mViewPager.setAdapter(assetsRecordViewPageAdapter);
    }

    private void loadData() {
        // Load-more is off, so the load-more listener registered below is not triggered by the
        // layout.
        mSrlView.setEnableLoadMore(false);
        //刷新
        mSrlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull refreshes both ranking pages and the server's today info through
                // refreshData.
                refreshData();
            }
        });
        //加载更多
        mSrlView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMoreHistoryData();
            }
        });
    }

    /**
     * Handles every tappable view of the page. Six ids launch mini programs, and each first checks
     * that the client is installed. The remaining ids first require a login, and most then also
     * require membership: showMemberTip returning true ends the click.
     */
    @OnClick({R.id.home, R.id.id_district, R.id.icon_only, R.id.icon_group, R.id.horizontal,
            R.id.i_back_ll, R.id.image, R.id.honorRequest,
            R.id.image_view_logo, R.id.horizontal_only, R.id.id_province, R.id.ignore, R.id.homeAsUp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_view_logo:
            {
                // The check uses the app-wide IWXAPI; when it fails the toast is shown and nothing
                // else runs, not even the register upload.
                IWXAPI wxapi = MApp.getInstance().getWxapi();
                if (!wxapi.isWXAppInstalled()) {
                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                if (UserDataCacheManager.getInstance().isLogin()) {
                    // A logged-in user's tap also reports a register event through the shared
                    // subscription set; a logged-out user skips it but still opens the mini
                    // program.
                    AdCommonBizUtils.uploadRegister(mSubscriptions);
                }
                // A separate IWXAPI is created for this request instead of reusing the app-wide
                // one checked above; only userName differs among the six mini-program cases.
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID_1"; // 填小程序原始id
                req.path = "";  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);

            }
            break;
            // Same flow as the case above, with the second mini-program id.
            case R.id.icon_group:
            {
                IWXAPI wxapi = MApp.getInstance().getWxapi();
                if (!wxapi.isWXAppInstalled()) {
                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                if (UserDataCacheManager.getInstance().isLogin()) {
                    AdCommonBizUtils.uploadRegister(mSubscriptions);
                }
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID_2"; // 填小程序原始id
                req.path = "";  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
            break;
            // Same flow again, with the third mini-program id.
            case R.id.icon_only:
            {
                IWXAPI wxapi = MApp.getInstance().getWxapi();
                if (!wxapi.isWXAppInstalled()) {
                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                if (UserDataCacheManager.getInstance().isLogin()) {
                    AdCommonBizUtils.uploadRegister(mSubscriptions);
                }
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID_3"; // 填小程序原始id
                req.path = "";  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
            break;
            // Same flow again, with the fourth mini-program id.
            case R.id.i_back_ll:
            {
                IWXAPI wxapi = MApp.getInstance().getWxapi();
                if (!wxapi.isWXAppInstalled()) {
                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                if (UserDataCacheManager.getInstance().isLogin()) {
                    AdCommonBizUtils.uploadRegister(mSubscriptions);
                }
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID_4"; // 填小程序原始id
                req.path = "";  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
            break;
            // Same flow again, with the fifth mini-program id.
            case R.id.id_district:
            {
                IWXAPI wxapi = MApp.getInstance().getWxapi();
                if (!wxapi.isWXAppInstalled()) {
                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                if (UserDataCacheManager.getInstance().isLogin()) {
                    AdCommonBizUtils.uploadRegister(mSubscriptions);
                }
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID_5"; // 填小程序原始id
                req.path = "";  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
            break;
            // Same flow again, with the sixth mini-program id.
            case R.id.horizontal:
            {
                IWXAPI wxapi = MApp.getInstance().getWxapi();
                if (!wxapi.isWXAppInstalled()) {
                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                if (UserDataCacheManager.getInstance().isLogin()) {
                    AdCommonBizUtils.uploadRegister(mSubscriptions);
                }
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID_6"; // 填小程序原始id
                req.path = "";  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
            break;
            case R.id.id_province:
                // A false result from CommonBizUtils.isLogin ends the click before any upload or
                // navigation.
                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }
                if (UserDataCacheManager.getInstance().isLogin()) {
                    AdCommonBizUtils.uploadRegister(mSubscriptions);
                }
                // Only when showMemberTip returns false is the share screen opened, with curStep
                // as the count to share.
                if (CommonBizUtils.showMemberTip(mContext)) return;
                ShareDailyStepActivity.startActivity(mContext, curStep);
                break;
            case R.id.image:

                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }
                if (UserDataCacheManager.getInstance().isLogin()) {
                    AdCommonBizUtils.uploadRegister(mSubscriptions);
                }
                if (CommonBizUtils.showMemberTip(mContext)) return;
                // Opens the goal dialog; the new goal is saved there.
                gomubiao();
                break;
            case R.id.ignore:
                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }
                // The membership page needs only a login, without the member check the other
                // entries use.
                MemberActivity.startAct(mContext);
                break;
            case R.id.horizontal_only: //更多排行
                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }
                if (UserDataCacheManager.getInstance().isLogin()) {
                    AdCommonBizUtils.uploadRegister(mSubscriptions);
                }
                if (CommonBizUtils.showMemberTip(mContext)) return;
                SportRankingMoreActivity.startActivity(mContext);
                break;
            case R.id.homeAsUp:
            {

                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }

                if (UserDataCacheManager.getInstance().isLogin()) {
                    AdCommonBizUtils.uploadRegister(mSubscriptions);
                }
                if (CommonBizUtils.showMemberTip(mContext)) return;
                // Opens the course detail screen for a fixed course id; the home case below does
                // the same with another id.
                FitnessCourseDetailActivity.startActivity(mContext, 39L);
            }
            break;
            case R.id.home:
            {
                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }
                if (UserDataCacheManager.getInstance().isLogin()) {
                    AdCommonBizUtils.uploadRegister(mSubscriptions);
                }
                if (CommonBizUtils.showMemberTip(mContext)) return;
                FitnessCourseDetailActivity.startActivity(mContext,
                        35L);
            }
            break;
            case R.id.honorRequest: //提示去开启计步服务
            {
                // The dialog explains how to enable step counting. Confirming checks the login
                // again at tap time before opening the settings screen; cancel does nothing.
                DoubleTipsDialogView doubleTipsDialogView = new DoubleTipsDialogView(mContext,
                        "无法计步？请登录前往设置里面开启计步服务" +
                                "（应用将会常驻后台）和计步相关权限",
                        "立即前往");
                doubleTipsDialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                    @Override
                    public void onClickSubmit() {
                        if (!CommonBizUtils.isLogin(mContext)) {
                            return;
                        }
                        UserSetActivity.startActivity(mContext);
                    }

                    @Override
                    public void onClickCancel() {
                    }

                });
                new XPopup.Builder(getContext())
                        .asCustom(doubleTipsDialogView)
                        .show();
            }
            break;
        }
    }

    //记录目标
    private void gomubiao() {
        // The dialog starts from MApp's today target plus a default goal string: the user's
        // dailyGoal when logged in, otherwise 1000.
        TodayTargetDialogView todayTargetDialogView = new TodayTargetDialogView(mContext,
                "我的目标",
                MApp.getInstance().getTodayTarget(),
                String.valueOf(UserDataCacheManager.getInstance().isLogin() ? UserDataCacheManager.getInstance()
                        .getUserInfo().dailyGoal : 1000));
        todayTargetDialogView.setOnClickFinishListener(new TodayTargetDialogView.FinishListener() {
            @Override
            public void onFinish(String targetStep) {
                // The goal is sent as the string the dialog returns, and the request is tracked in
                // mSubscriptions with the fragment's others.
                mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().updateDailyGoal(targetStep).
                        subscribe(new Consumer<UserInfo>() {
                            @Override
                            public void accept(UserInfo userInfo) throws Exception {
                                hideLoadDialog();
                                // Only dailyGoal is copied from the response into the cached user
                                // info, so the other cached fields stay as they were; the saved
                                // object is then posted under USER_DATA_UPDATE.
                                UserInfo userInfo1 = UserDataCacheManager.getInstance().getUserInfo();
                                userInfo1.dailyGoal = userInfo.dailyGoal;
                                UserDataCacheManager.getInstance().saveUserInfo(userInfo1);
                                RxBus.get().post("USER_DATA_UPDATE", userInfo1);
                                // Redraws the header against the new goal using curStep, so the
                                // bar, goal text and status change without waiting for the next
                                // reading.
                                showSportInfo(curStep);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideLoadDialog();
                                // APIException errors show their own message field; any other
                                // error shows getMessage, which can be null.
                                if (throwable instanceof ESRetrofitUtil.APIException) {
                                    CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) throwable).message, false);
                                } else {
                                    CustomerToast.showToast(mContext, throwable.getMessage(), false);
                                }
                            }
                        })
                );
            }
        });
        new XPopup.Builder(getContext())
                .asCustom(todayTargetDialogView)
                .show();
    }

    private StepRecord stepRecord;

    private void getTodayStepInfo() {
        // Logged out, no request is made and the cached MApp info stays as it was.
        if (!UserDataCacheManager.getInstance().isLogin()) return;
        mSubscriptions.add(EnpcryptionRetrofitWrapper
                .getInstance().getTodayStepInfo().subscribe(new Consumer<TodayStepInfo>() {
                    @Override
                    public void accept(TodayStepInfo todayStepInfo) throws Exception {

                        // The step logic reads this cache: its dateStr decides the new-day reset,
                        // and its stepNumber decides the offset and the upload checks.
                        MApp.getInstance().setTodayStepInfo(todayStepInfo);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure leaves the cache unchanged.
                        hideLoadDialog();
                    }
                }));
    }

    @Override
    protected IView getIView() {
        // No presenter or view contract is used; both hooks return null.
        return null;
    }

    @Override
    protected AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void lazyLoad() {
        // Runs only once the view is initialised and the page is visible; resetView calls it again
        // so the ad-dependent views are re-evaluated.
        if (isInit && isVisible) {
            // With ads allowed, the tip shows and the mini-program row shows only if the client is
            // installed; otherwise both are hidden.
            if (MApp.getInstance().isCanAd(true)) {
                IWXAPI wxapi = MApp.getInstance().getWxapi();
                if (!wxapi.isWXAppInstalled()) {
                    llMinapp.setVisibility(View.GONE);
                } else {
                    llMinapp.setVisibility(View.VISIBLE);
                }
                tvRewardTips.setVisibility(View.VISIBLE);
            } else {
                tvRewardTips.setVisibility(View.GONE);//提示
                llMinapp.setVisibility(View.GONE);
            }

            // isLoad keeps the refresh listeners from being set again on later visibility changes.
            if (!isLoad) {
                loadData();
                isLoad = true;
            }
        }
    }

    private void checkNSportMedal() {
        if (!UserDataCacheManager.getInstance().isLogin()) return;
        // Any medal returned opens a dialog built from its id. An error or an empty result shows
        // nothing, and the dialog's get button does nothing here.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().checkNSportMedal()
                .subscribe(new Consumer<MedalItem>() {
                    @Override
                    public void accept(MedalItem medalItem) throws Exception {
                        //判断是否是有勋章
                        NMedalDialogView nMedalDialogView = new NMedalDialogView(mContext,
                                String.valueOf(medalItem.id), "");
                        nMedalDialogView.setOnClickListener(new NMedalDialogView.ClickListener() {
                            @Override
                            public void onGet() {
                            }
                        });
                        new XPopup.Builder(getContext())
                                .asCustom(nMedalDialogView).show();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    /**
     * 下拉刷新
     */
    private void refreshData() {
        refreshRankingData();
    }

    /**
     * 上拉加载数据
     */
    private void loadMoreHistoryData() {
    }

    /**
     * 刷新排行榜数据
     */
    private void refreshRankingData() {
        // Both ranking pages and today's server figures are fetched again; the pull ends at once.
        for (Fragment fragment : mFragmentList) {
            ((SportRankingIndexFragment) fragment).refreshData();
        }
        getTodayStepInfo();
        mSrlView.finishRefresh();
    }

    /**
     * Called by the main screen once the member info has arrived: the reward tip and the
     * mini-program entry depend on it, so the visible-page branch of lazyLoad runs again.
     */
    public void resetView() {
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        // The service start, the server fetch and an immediate read wait 500 ms after resume. The
        // immediate read does nothing until the service interface exists, so on a first bind the
        // first count comes from onServiceConnected.
        progressBarStep.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Forced start: the service is started if it is not running, then bound.
                startStepService(true);
                getTodayStepInfo();
                intervalUpdateStep();
            }
        }, 500);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
        // Unbinding here also disposes the poll, so no readings arrive while the page is paused.
        stopStepService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops RxBus delivery to onUpdateProgress.
        RxBus.get().unregister(this);
        // Realm is closed only if updateStepCount ever created the DataManager.
        if (dataManager != null) dataManager.closeRealm();
    }


    /**
     * True while a bindService call has succeeded and no unbind has followed; it guards against
     * binding twice.
     */
    private boolean isBind = false;

    private void startStepService(boolean isForce) {
        // Nothing starts or binds while the notify preference is off.
        boolean notify = UserDataCacheManager.getInstance().getNotify();
        if (notify) {
            if (stepServiceIntent == null)
                stepServiceIntent = new Intent(mContext.getApplicationContext(), TodayStepService.class);
            if (isForce) {
                // The running check goes by the service's class name; a service that is already
                // running is only bound.
                if (!TodayStepManager.isServiceRunning(mContext, "com.today.step.lib.TodayStepService")) {
                    // From Android O a service started this way must be started as a foreground
                    // service.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mContext.startForegroundService(stepServiceIntent);
                    } else {
                        mContext.startService(stepServiceIntent);
                    }
                }
            }
            if (!isBind) {
                // isBind takes bindService's result, so a failed bind is tried again on the next
                // call.
                isBind = mContext.bindService(stepServiceIntent, stepServiceConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    private void stopStepService() {
        // Unbinds when the bind succeeded, whether or not the interface has arrived yet, and
        // stops the connection's poll. Clearing isBind lets the next onResume bind again, and
        // its connection polls again.
        if (isBind && stepServiceConnection != null) {
            mContext.unbindService(stepServiceConnection);
            isBind = false;
            if (stepPoll != null) stepPoll.dispose();
        }
    }

    /** The step poll of the current service connection; stopStepService disposes it. */
    private Disposable stepPoll;

    /**
     * The same instance is passed to both bindService and unbindService, which is why it is held
     * in a final field.
     */
    private final ServiceConnection stepServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The interface is kept in a field that intervalUpdateStep reads on each poll tick.
            iSportStepInterface = ISportStepInterface.Stub.asInterface(service);
            try {
                // This reading is local to the callback; the upload-throttle field mStepSum is not
                // changed here.
                int mStepSum = iSportStepInterface.getCurrentTimeSportStep();
                if (MApp.getInstance().getTodayStepInfo() != null) {//如果当前时间为0点，并且今日的步数为昨日的稳定
                    TodayStepInfo todayStepInfo = MApp.getInstance().getTodayStepInfo();
                    // When the cached server info is from another day, its counts and rank are
                    // zeroed in place and stored back, so yesterday's count cannot raise today's
                    // offset.
                    if (!DateUtils.getCurTodayDateStr().equals(todayStepInfo.dateStr)) {
                        todayStepInfo.rankNum = 0;
                        todayStepInfo.consumeStepNumber = 0;
                        todayStepInfo.stepNumber = 0;
                        MApp.getInstance().setTodayStepInfo(todayStepInfo);
                    }
                    // If the server already holds more steps for today than the service counts,
                    // that server count becomes the library's remote offset. Example: server 3000
                    // and service 1200 set the offset to 3000; service 3500 sets nothing.
                    if (todayStepInfo.stepNumber > mStepSum) {
                        NPreferencesHelper.setRemoteTodayOffsetStep(mContext, todayStepInfo.stepNumber);
                    }
                }
                // A zero reading is neither shown nor stored here; the poll's first tick reads
                // again at once.
                if (mStepSum != 0) updateStepCount(mStepSum);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Polls every 10000 ms, with the first tick at once, and runs on the main thread, until
            // stopStepService or onDestroy.
            mSubscriptions.add(stepPoll = Observable.interval(0L, 10000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            long date = System.currentTimeMillis();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date zeroDate = sdf.parse(sdf.format(date));
                                // Seconds since local midnight, found by parsing today's date back
                                // into a Date. Example: 15 s after midnight curLong is 15, under
                                // 20, so CLEAN_STEP is broadcast; with ticks 10 s apart, one or
                                // two ticks fall in that window.
                                long curLong = ((date - zeroDate.getTime()) / 1000);
                                if (curLong < 20) {//发送清空步数信号
                                    Intent intent = new Intent("CLEAN_STEP");
                                    mContext.sendBroadcast(intent);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Each tick then reads and processes the current count.
                            intervalUpdateStep();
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
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    /**
     * 通过间隔时间来更新步数。 这样就不用中断服务其进度通过调用服务来更新数据
     */
    private void intervalUpdateStep() {
        // Does nothing until a connection has set the interface.
        if (iSportStepInterface != null) {
            int mStepSum = 0;
            try {
                mStepSum = iSportStepInterface.getCurrentTimeSportStep();
                // Same new-day reset and offset rule as onServiceConnected, but here a zero
                // reading is still passed on to updateStepCount.
                if (MApp.getInstance().getTodayStepInfo() != null) {//如果当前时间为0点，并且今日的步数为昨日的稳定
                    TodayStepInfo todayStepInfo = MApp.getInstance().getTodayStepInfo();
                    if (!DateUtils.getCurTodayDateStr().equals(todayStepInfo.dateStr)) {
                        todayStepInfo.rankNum = 0;
                        todayStepInfo.consumeStepNumber = 0;
                        todayStepInfo.stepNumber = 0;
                        MApp.getInstance().setTodayStepInfo(todayStepInfo);
                    }
                    if (todayStepInfo.stepNumber > mStepSum) {
                        NPreferencesHelper.setRemoteTodayOffsetStep(mContext, todayStepInfo.stepNumber);
                    }
                }
            } catch (RemoteException e) {
                // No reading: the count shown and stored stays as it was.
                e.printStackTrace();
                return;
            }
            try {
                // Failures while updating the views, the database or the upload are printed, and
                // the tick ends.
                updateStepCount(mStepSum);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Delivered on the main thread for the UPDATE_NOTIFY_SERVICES tag.
     */
    @Subscribe(tags = {
            @Tag("UPDATE_NOTIFY_SERVICES")
    }, thread = EventThread.MAIN_THREAD)
    public void onUpdateProgress(String status) {
        tvKaLuli.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After a 1000 ms delay, stop unbinds; any other status binds without a forced
                // start, and the bind's auto-create flag brings the service up if needed, still
                // only while notify is on.
                if (status.equals("stop")) {
                    stopStepService();
                } else {
                    startStepService(false);
                }
            }
        }, 1000);

    }

    public void showSportInfo(int stepNumber) {
        // Calories to one decimal from steps × 0.6 × 60 × 1.036 / 1000. Example: 10000 steps gives
        // 6000, 360000, 372960, then 372.96, shown as 373.0. String.format follows the default
        // locale, so the separator can be a comma.
        tvKaLuli.setText(String.format("%.1f", stepNumber * 0.6f * 60.0f * 1.036f / 1000.0f));
        tvDayStep.setText(String.valueOf(stepNumber));

        // Logged in, the goal is the user's dailyGoal. Logged out, the text, the bar and the status
        // use 1000.
        tvTodayTargetStep.setText(UserDataCacheManager.getInstance().isLogin() ?
                "/" + UserDataCacheManager.getInstance().getUserInfo().dailyGoal : "/1000");
        progressBarStep.setMax(UserDataCacheManager.getInstance().isLogin() ? UserDataCacheManager.getInstance().getUserInfo().dailyGoal : 1000);
        // Progress is the raw step count, measured against the goal set as max just above.
        progressBarStep.setProgress(stepNumber);

        // A count equal to the goal already counts as reached. Example with goal 8000: 7999 is not
        // reached, 8000 is.
        tvStepFinishStatus.setText(UserDataCacheManager.getInstance().isLogin() ?
                stepNumber < UserDataCacheManager.getInstance().getUserInfo().dailyGoal ? "未达标" : "达标" : stepNumber < 1000 ? "未达标" : "达标");
    }

    /**
     * Set on connection and kept after unbind; intervalUpdateStep treats null as not yet
     * connected.
     */
    private ISportStepInterface iSportStepInterface;

    /**
     * Time in ms of the last upload attempt; starting at 0 lets the first reading that passes the
     * step check upload at once.
     */
    private long lastUpdateTime = 0;

    /**
     * Created on the first reading and closed in onDestroy.
     */
    private DataManager dataManager = null;

    private void updateStepCount(int stepNumber) {
        // Views are updated only when bound; storage and upload still run either way.
        if (progressBarStep != null) {
            showSportInfo(stepNumber);
        }
        curStep = stepNumber;
        // The reading is also stored in MApp as the current step.
        MApp.getInstance().setCurStep(curStep);

        if (dataManager == null) dataManager = new DataManager(new RealmHelper());

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Today's records are looked up with 0 and today's date string; the first match is
        // updated, otherwise a new record is made.
        List<StepRecord> stepRecords = dataManager.queryStepRecordList(0L, sdf.format(new Date()));
        if (stepRecords != null && stepRecords.size() > 0) {
            // The match is read again by id and its fields copied into a fresh StepRecord. That
            // copy keeps id, date, consumed count, goal, master and creation time, and takes the
            // new step count, distance, calorie and update time before insert.
            StepRecord stepRecord = dataManager.queryStepRecord(stepRecords.get(0).getId());
            this.stepRecord = new StepRecord();
            this.stepRecord.setId(stepRecord.getId());
            this.stepRecord.setDateTag(stepRecord.getDateTag());
            this.stepRecord.setCconsumeStepNumber(stepRecord.getCconsumeStepNumber());
            this.stepRecord.setDailyGoal(stepRecord.getDailyGoal());
            this.stepRecord.setMaster(stepRecord.getMaster());
            this.stepRecord.setCreateTime(stepRecord.getCreateTime());
            this.stepRecord.setStepNumber(stepNumber);
            this.stepRecord.setKilometre(CalcUtils.getDistanceByStep(curStep));
            this.stepRecord.setCalorie(CalcUtils.getCalorieByStep(curStep));
            this.stepRecord.setUpdateTime(new Date().getTime());
            dataManager.insertStepRecord(this.stepRecord);
        } else {
            StepRecord newStepRecord = new StepRecord();
            // A new day's record starts with id 0, a goal of 10000 and a consumed count of 0; its
            // creation and update times are both now.
            newStepRecord.setId(0L);
            newStepRecord.setStepNumber(stepNumber);
            newStepRecord.setDateTag(sdf.format(new Date()));
            newStepRecord.setCconsumeStepNumber(0);
            newStepRecord.setDailyGoal(10000);
            newStepRecord.setMaster(0L);
            newStepRecord.setKilometre(CalcUtils.getDistanceByStep(curStep));
            newStepRecord.setCalorie(CalcUtils.getCalorieByStep(curStep));
            newStepRecord.setCreateTime(new Date().getTime());
            newStepRecord.setUpdateTime(new Date().getTime());
            dataManager.insertStepRecord(newStepRecord);
        }

        // Uploads are throttled against mStepSum, the last count actually sent, so an unchanged
        // count never uploads. Above 50 steps, a gain of less than 50 over the last sent count is
        // skipped. Example: last sent 1200, now 1240 skips; now 1260 goes on to the time check. A
        // count below the last sent one is a new day's, so the last sent count starts again at 0.
        if (stepNumber < mStepSum) mStepSum = 0;
        if (mStepSum != stepNumber) {
            if (stepNumber > 50 && (stepNumber - mStepSum) < 50) {
                return;
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                long cut = currentTimeMillis - lastUpdateTime;//时间差
                // 2500 × 60 = 150000 ms, so uploads are at least 2.5 minutes apart. Example: a
                // qualifying reading 120 s after the last attempt is skipped; one 151 s after goes
                // on to customerSynStep.
                if (cut < 2500 * 60) {
                    return;
                }
                // The time is recorded before customerSynStep runs, so a skipped or failed upload
                // still starts a new 2.5-minute wait.
                lastUpdateTime = currentTimeMillis;
                customerSynStep(stepNumber, new UploadStepCallBack() {
                    @Override
                    public void toNext() {
                        // Once the upload path ends, the medal check runs.
                        checkNSportMedal();
                    }
                });
            }
        }
    }

    private void customerSynStep(int mStepSum,
                                 UploadStepCallBack uploadStepCallBack) {
        // The count is capped at 50000 before any comparison. Example: a reading of 60000 with
        // 48000 on the server uploads 50000; with 50000 on the server nothing is sent.
        if (mStepSum >= 50000) mStepSum = 50000;
        // Logged out, the method returns without calling the callback, so no medal check follows.
        if (!UserDataCacheManager.getInstance().isLogin()) return;
        if (MApp.getInstance().getTodayStepInfo() != null) {
            // No upload when the server already has at least this many steps; the callback still
            // runs.
            if (MApp.getInstance().getTodayStepInfo().stepNumber >= mStepSum) {
                uploadStepCallBack.toNext();
                return;
            }
            if (MApp.getInstance().getTodayStepInfo().stepNumber >= 50000) {
                uploadStepCallBack.toNext();
                return;
            }
            // This parameter shadows the field; the field is set before the request, so the
            // throttle treats this count as sent even if the request fails.
            this.mStepSum = mStepSum;
            mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().
                    updateTodayStep((String.valueOf(this.mStepSum))).
                    subscribe(new Consumer<TodayStepInfo>() {
                        @Override
                        public void accept(TodayStepInfo todayStepInfo) throws Exception {
                            // The server's reply replaces the cached info, so later comparisons
                            // use the count the server stored.
                            MApp.getInstance().setTodayStepInfo(todayStepInfo);
                            uploadStepCallBack.toNext();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // That exact server message triggers the same CLEAN_STEP broadcast the
                            // poll sends just after midnight.
                            if ("当天数据存在异常".equals(throwable.getMessage())) {
                                Intent intent = new Intent("CLEAN_STEP");
                                mContext.sendBroadcast(intent);
                            }
                            hideLoadDialog();
                            // Errors still run the callback, so a medal check follows each upload
                            // attempt.
                            uploadStepCallBack.toNext();
                        }
                    }));
        } else {
            // Without cached server info nothing is uploaded; getTodayStepInfo has to succeed
            // first.
            uploadStepCallBack.toNext();
        }
    }
}
