/*
 * Renders the signed-in user's "mine" page: profile header, membership crown, a row of received
 * medals, an optional ad slot and a grid of shortcuts. When the page first becomes visible,
 * lazyLoad shows the cached profile, then asks the encrypted network wrapper for fresh user info
 * and medals; a pull-to-refresh re-fetches only the user info. Profile updates also arrive through
 * the RxBus tag USER_DATA_UPDATE, which is registered in initData and unregistered in onDestroy.
 * Clicks either launch WeChat mini programs, open other screens behind login or membership checks,
 * or show a popup.
 */
package com.weltario.happysport.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.frank.androidlib.imageloader.CommonImageLoader;
import cn.frank.androidlib.mvp.baseView.fragment.AbsTemplateTitleBarFragment;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;
import cn.frank.androidlib.utils.ToastUtil;
import cn.frank.androidlib.widget.CircleImageView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weltario.happysport.MApp;
import com.weltario.happysport.R;
import com.weltario.happysport.activity.medal.NMineMedalActivity;
import com.weltario.happysport.activity.user.AboutActivity;
import com.weltario.happysport.activity.user.FeedbackActivity;
import com.weltario.happysport.activity.user.MemberActivity;
import com.weltario.happysport.activity.user.UserSetActivity;
import com.weltario.happysport.activity.zhaocha.ZhaoChaActivity;
import com.weltario.happysport.adapter.MineMedalRvAdapter;
import com.weltario.happysport.adapter.RVAbstractAdapter;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.entity.MedalItem;
import com.weltario.happysport.entity.UserInfo;
import com.weltario.happysport.entity.UserMoney;
import com.weltario.happysport.entity.UserNewMemberInfo;
import com.weltario.happysport.net.ESRetrofitUtil;
import com.weltario.happysport.net.EnpcryptionRetrofitWrapper;
import com.weltario.happysport.utils.ADCallBackUtils;
import com.weltario.happysport.utils.CommonBizUtils;
import com.weltario.happysport.widget.ItemDecoration;
import com.weltario.happysport.widget.dialog.ZFBRedDialogView;
import com.weltario.happysport.widget.view.CustomerToast;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own view and presenter host: network calls are added to the inherited mSubscriptions
 * container, and the UI is updated directly in the subscriber callbacks.
 */
public class NMineFragment extends AbsTemplateTitleBarFragment {
    @BindView(R.id.frag_n_mine_iv_headImg)
    CircleImageView ivHeadImg;
    @BindView(R.id.frag_n_mine_tv_name)
    TextView tvName;
    @BindView(R.id.frag_n_mine_tv_account)
    TextView tvAccount;
    @BindView(R.id.frag_n_mine_srl_view)
    SmartRefreshLayout mSrlView;
    @BindView(R.id.frag_n_mine_iv_huangGuan)
    ImageView ivHuangGuan;
    @BindView(R.id.frag_n_mine_ll_medal)
    LinearLayout llMedal;
    @BindView(R.id.frag_n_mine_hsl_medal)
    HorizontalScrollView hslMedal;
    @BindView(R.id.frag_n_mine_tv_medal_number)
    TextView tvMedalNumber;
    @BindView(R.id.frag_n_mine_rv_medal)
    RecyclerView rvMedal;
    @BindView(R.id.frag_n_mine_fl_ad)
    FrameLayout flAd;
    @BindView(R.id.frag_mine_ll_moreFeatrue2)
    LinearLayout llMoreFeatrue2;
    @BindView(R.id.frag_mine_minapp)
    LinearLayout llMinapp;
    @BindView(R.id.frag_mine_ll_findDiff)
    LinearLayout llFindDiff;
    @BindView(R.id.frag_n_mine_ll_reward)
    LinearLayout llReward;
    @BindView(R.id.frag_n_mine_ll_zfbred)
    LinearLayout llZfbred;
    private String province;
    private String city;
    /**
     * Created lazily on the first successful medal load, then reused. Its layout manager,
     * decoration and span count are fixed at that moment.
     */
    private MineMedalRvAdapter mineMedalRvAdapter;
    private final JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
    private final boolean isShowAskDialoging = false;
    private UserMoney userMoney;
    /**
     * Filtered medal list shared with the adapter. It is handed over by setList and refreshData,
     * then cleared and refilled in place on each load, so the same list instance is kept
     * throughout.
     */
    private final List<MedalItem>medalItems  = new ArrayList<>();

    private final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    @Override
    protected void initData(Bundle arguments) {
        // Registering here pairs with the unregister in onDestroy, so onUpdateUserInfo receives
        // events for the whole fragment lifetime, even while the page is hidden.
        super.initData(arguments);
        RxBus.get().register(this);
    }

    /**
     * Only attaches the pull-to-refresh listener. lazyLoad calls it once, guarded by the inherited
     * isLoad flag, so the listener is not set again on later visits.
     */
    private void loadData() {
        mSrlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When logged out there is nothing to fetch, so the spinner is stopped at once.
                // Otherwise loadUserInfo stops it in both its success and error callbacks.
                if (UserDataCacheManager.getInstance().isLogin())
                loadUserInfo();
                else mSrlView.finishRefresh();
            }
        });
    }

    @Override
    protected int getChildViewLayoutRes() {
        return R.layout.frag_n_mine;
    }

    @Override
    protected IView getIView() {
        // Returning null for both the view and the presenter means the base class gets no
        // presenter; all data loading happens in this class.
        return null;
    }

    @Override
    protected AbsBasePresenter createPresenter() {
        return null;
    }
    /**
     * One handler covers every clickable shortcut. Cases that need an account return early when
     * CommonBizUtils.isLogin is false, and member-only features also return when showMemberTip
     * reports that it handled the click.
     */
    @OnClick({R.id.frag_mine_jizhang,R.id.frag_mine_ll_findDiff,R.id.frag_mine_shixiang,R.id.frag_mine_music,R.id.frag_mine_songzhufu,R.id.frag_mine_yundong,R.id.frag_n_mine_iv_setting, R.id.frag_n_mine_iv_headImg,R.id.frag_n_mine_tv_a_city,R.id.frag_n_mine_ll_reward ,R.id.frag_n_mine_ll_zfbred,R.id.frag_n_mine_ll_name, R.id.frag_n_mine_ll_feelback, R.id.frag_n_mine_ll_about,   R.id.frag_n_mine_ll_medal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frag_mine_yundong:
                // The five mini-program cases share this flow. They check through the app-wide
                // WeChat API that WeChat is installed, build a fresh IWXAPI for the app id, and
                // send a launch request for the release build with an empty path. Only
                // req.userName differs between them.
                if (MApp.getInstance().getWxapi().isWXAppInstalled()){
                    IWXAPI wx = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName =  "YOUR_MINI_PROGRAM_ID_YUNDONG";
                    req.path = "";
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// XXX 可选打开 开发版，体验版和正式版
                    wx.sendReq(req);
                }
                else ToastUtil.showMidleToast("请先安装微信客户端！");
                break;
            case R.id.frag_mine_songzhufu:
                if (MApp.getInstance().getWxapi().isWXAppInstalled()){
                    IWXAPI wx = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName =  "YOUR_MINI_PROGRAM_ID_SONGZHUFU";
                    req.path = "";
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// XXX 可选打开 开发版，体验版和正式版
                    wx.sendReq(req);
                }
                else ToastUtil.showMidleToast("请先安装微信客户端！");
                break;
            case R.id.frag_mine_shixiang:
                if (MApp.getInstance().getWxapi().isWXAppInstalled()){
                    IWXAPI wx = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName =  "YOUR_MINI_PROGRAM_ID_SHIXIANG";
                    req.path = "";
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// XXX 可选打开 开发版，体验版和正式版
                    wx.sendReq(req);
                }
                else ToastUtil.showMidleToast("请先安装微信客户端！");
                break;
            case R.id.frag_mine_music:
                if (MApp.getInstance().getWxapi().isWXAppInstalled()){
                    IWXAPI wx = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName =  "YOUR_MINI_PROGRAM_ID_MUSIC";
                    req.path = "";
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// XXX 可选打开 开发版，体验版和正式版
                    wx.sendReq(req);
                }
                else ToastUtil.showMidleToast("请先安装微信客户端！");
                break;
            case R.id.frag_mine_jizhang:
                if (MApp.getInstance().getWxapi().isWXAppInstalled()){
                    IWXAPI wx = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName =  "YOUR_MINI_PROGRAM_ID_JIZHANG";
                    req.path = "";
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// XXX 可选打开 开发版，体验版和正式版
                    wx.sendReq(req);
                }
                else ToastUtil.showMidleToast("请先安装微信客户端！");
                break;
            case R.id.frag_mine_ll_findDiff:
                // Find-the-difference needs two checks in order: first a login, then membership.
                // If either check stops the click, ZhaoChaActivity is not started.
                if(!CommonBizUtils.isLogin(mContext)) return;
                if(CommonBizUtils.showMemberTip(mContext)) return;
                ZhaoChaActivity.startActivity(mContext);
                break;
            case R.id.frag_n_mine_ll_reward:
                // The reward entry opens the member screen without a login check.
                MemberActivity.startAct(mContext);
                break;
            case R.id.frag_n_mine_ll_zfbred:
                // The popup's exit callback is empty, so closing is left to the popup itself. It
                // is shown through XPopup's custom-view builder using the fragment's context.
                ZFBRedDialogView zfbRedDialogView = new ZFBRedDialogView(mContext);
                zfbRedDialogView.setOnClickListener(new ZFBRedDialogView.ClickListener() {
                    @Override
                    public void exit() {

                    }
                });
                BasePopupView xPopupView = new XPopup.Builder(getContext()).asCustom(zfbRedDialogView);
                xPopupView.show();
                break;
            // The city label and the settings icon both open UserSetActivity with a plain Intent
            // after a login check. The avatar and name cases reach the same screen through its
            // static starter.
            case R.id.frag_n_mine_tv_a_city:
                if(!CommonBizUtils.isLogin(mContext)) return;
                startActivity(new Intent(mContext, UserSetActivity.class));
                break;
            case R.id.frag_n_mine_iv_setting:
                if(!CommonBizUtils.isLogin(mContext)) return;
                startActivity(new Intent(mContext, UserSetActivity.class));
                break;
            case R.id.frag_n_mine_iv_headImg:
            case R.id.frag_n_mine_ll_name:
                if(!CommonBizUtils.isLogin(mContext)) return;
                UserSetActivity.startActivity(mContext);
                break;
            case R.id.frag_n_mine_ll_about:
                // About is reachable while logged out; feedback below needs a login.
                AboutActivity.startActivity(mContext);
                break;
            case R.id.frag_n_mine_ll_feelback:
                if (!CommonBizUtils.isLogin(mContext))return;
                FeedbackActivity.startActivity(mContext);
                break;
            case R.id.frag_n_mine_ll_medal:
                // Medals use the same login-then-membership gate as find-the-difference.
                if(!CommonBizUtils.isLogin(mContext)) return;
                if(CommonBizUtils.showMemberTip(mContext)) return;
                NMineMedalActivity.startAct(mContext);
                break;
        }
    }

    /**
     * Opens a QQ deep link with the given key appended to the already-encoded URL. It returns true
     * when startActivity accepts the intent and false when it throws, for example when no app can
     * handle the scheme.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    /**
     * Runs on each visibility change reported by the base class. The work happens only once the
     * views are initialised and the page is visible. The ad and mini-program rows are re-evaluated
     * on every visit, while data is reloaded on every visit only when logged in.
     */
    @Override
    protected void lazyLoad() {
        if(isInit&&isVisible) {
            llMoreFeatrue2.setVisibility(View.VISIBLE);
            // isCanAd(true) gates the feed ad, and isCanAd(false) together with WeChat being
            // installed gates the mini-program row. Each branch sets both VISIBLE and GONE
            // explicitly, so a change in either condition between visits is reflected.
            if(MApp.getInstance().isCanAd(true)){
                flAd.setVisibility(View.VISIBLE);
                ADCallBackUtils.showInfoCSJAD(mContext, flAd, true,true);
            }
            else flAd.setVisibility(View.GONE);
            if(MApp.getInstance().isCanAd(false)&&MApp.getInstance().getWxapi().isWXAppInstalled()) llMinapp.setVisibility(View.VISIBLE);
            else llMinapp.setVisibility(View.GONE);
            if(!isLoad)loadData();
            // The cached profile is drawn first so the header is filled at once, then loadUserInfo
            // overwrites it with the server copy. Medals and the crown are refreshed in the same
            // pass.
            if(UserDataCacheManager.getInstance().isLogin()) {
                showUserData(UserDataCacheManager.getInstance().getUserInfo());
                loadUserInfo();
                loadUserMineMedal();
                showMember();
            }
            // Set after loadData so the refresh listener is attached exactly once, whether or not
            // the user was logged in on the first visible pass.
            isLoad = true;
        }
    }

    /**
     * Maps the membership tag text to a crown image. A null info object or an unrecognised tag
     * returns without touching the view, so the crown keeps whatever visibility and image it had
     * before.
     */
    private void showMember() {
        UserNewMemberInfo userMemberInfo = MApp.getInstance().getUserMemberInfo();
        if (userMemberInfo==null) return;
        if ("体验会员".equals(userMemberInfo.memberTag)) {
            ivHuangGuan.setVisibility(View.VISIBLE);
            ivHuangGuan.setImageResource(R.mipmap.icon_member_huangguan_tiyan);
        }else if ("月费会员".equals(userMemberInfo.memberTag)) {
            ivHuangGuan.setVisibility(View.VISIBLE);
            ivHuangGuan.setImageResource(R.mipmap.icon_member_huangguan_yue);
        }
        else if ("年费会员".equals(userMemberInfo.memberTag)) {
            ivHuangGuan.setVisibility(View.VISIBLE);
            ivHuangGuan.setImageResource(R.mipmap.icon_member_huangguan_nian);
        }
        else if ("永久会员".equals(userMemberInfo.memberTag)) {
            ivHuangGuan.setVisibility(View.VISIBLE);
            ivHuangGuan.setImageResource(R.mipmap.icon_member_huangguang_yongjiu);
        }
        else if("打赏会员".equals(userMemberInfo.memberTag)){
            ivHuangGuan.setVisibility(View.VISIBLE);
            ivHuangGuan.setImageResource(R.mipmap.icon_member_huangguang_dashang);
        }
    }


    /**
     * Delivered on the main thread because showUserData touches views directly. The payload is
     * rendered as-is and is not saved to the cache here.
     */
    @Subscribe(tags = {
            @Tag("USER_DATA_UPDATE"),
    }, thread = EventThread.MAIN_THREAD)
    public void onUpdateUserInfo(UserInfo userInfo) {
        showUserData(userInfo);
    }
    private void loadUserInfo() {

        // On success the response is saved first and then read back from UserDataCacheManager for
        // display, so the screen shows the cached form rather than the raw response object.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getUserInfo()

                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        mSrlView.finishRefresh();
                        UserDataCacheManager.getInstance().saveUserInfo(userInfo);
                        showUserData(UserDataCacheManager.getInstance().getUserInfo());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path also stops the refresh spinner. Typed API errors show
                        // their own message field; any other throwable shows getMessage().
                        hideLoadDialog();
                        mSrlView.finishRefresh();
                        if (throwable instanceof ESRetrofitUtil.APIException) {
                            ESRetrofitUtil.APIException apiException = (ESRetrofitUtil.APIException) throwable;
                            CustomerToast.showToast(mContext, apiException.message, false);
                        } else {
                            CustomerToast.showToast(mContext, throwable.getMessage(), false);
                        }
                    }
                }));
    }
    private void loadUserMineMedal() {

        // Keeps only medals whose medalType equals 9, then binds them to the horizontal medal row
        // and updates the count label.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getMineReceivedMedal()
                .subscribe(new Consumer<ArrayList<MedalItem>>() {
                    @Override
                    public void accept(ArrayList<MedalItem> userMedalInfoList) throws Exception {
                        medalItems.clear();
                        for (MedalItem medalItem : userMedalInfoList) {
                            if (medalItem.medalType == 9) {
                                medalItems.add(medalItem);
                            }
                        }
                        if (mineMedalRvAdapter == null) {
                            // GridLayoutManager needs a span count of at least one, so an empty
                            // list falls back to 1. Otherwise one row holds every medal: 4 medals
                            // give 4 columns. The span count is set only here, so later loads with
                            // a different count keep the first value.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, medalItems.size() == 0 ? 1 : medalItems.size(), GridLayoutManager.VERTICAL, false);
                            rvMedal.setLayoutManager(gridLayoutManager);
                            ItemDecoration itemDecoration = new ItemDecoration(mContext, getResources().getColor(R.color.transparent), 10, 10);
                            rvMedal.addItemDecoration(itemDecoration);
                            mineMedalRvAdapter = new MineMedalRvAdapter(mContext);
                            mineMedalRvAdapter.setOnItemClickListener(new RVAbstractAdapter.OnItemClickListener<MedalItem>() {
                                @Override
                                public void onItemClick(MedalItem itemData, int position) {
                                }
                            });
                            // The adapter gets the same list instance that refreshData receives
                            // below, so it works with the filtered contents of medalItems.
                            mineMedalRvAdapter.setList(medalItems);
                            rvMedal.setAdapter(mineMedalRvAdapter);
                        }
                        mineMedalRvAdapter.refreshData(medalItems);
                        // The row is hidden when no medal passed the filter. Example: 3 matching
                        // medals make it visible and set the label to 共3枚.
                        hslMedal.setVisibility(medalItems.size() <= 0 ? View.GONE : View.VISIBLE);
                        tvMedalNumber.setText(new StringBuffer("共").append(medalItems.size()).append("枚").toString());

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the row stays visible only if an earlier load left medals in
                        // medalItems; the previous list and count label are left unchanged.
                        hslMedal.setVisibility(medalItems.size() <= 0 ? View.GONE : View.VISIBLE);
                        if (throwable instanceof ESRetrofitUtil.APIException) {
                            ESRetrofitUtil.APIException apiException = (ESRetrofitUtil.APIException) throwable;
                            CustomerToast.showToast(mContext, apiException.message, false);
                        } else {
                            CustomerToast.showToast(mContext, throwable.getMessage(), false);
                        }
                    }
                }));
    }
    private void showUserData(UserInfo userInfo) {
        // Stops the spinner on every render, including the RxBus and cache paths, so a refresh
        // started before an event arrives does not keep spinning.
        mSrlView.finishRefresh();
        // An empty or null avatarUrl skips the loader and shows the default head. Otherwise the
        // same default image serves as both placeholder and error image.
        if (!TextUtils.isEmpty(userInfo.avatarUrl))
            CommonImageLoader.getInstance().load(userInfo.avatarUrl)
                    .error(R.mipmap.icon_defaut_head)
                    .placeholder(R.mipmap.icon_defaut_head).into(ivHeadImg);
        else ivHeadImg.setImageResource(R.mipmap.icon_defaut_head);
        // String.valueOf shows the text "null" instead of throwing when nickname is missing.
        tvName.setText(String.valueOf(userInfo.nickname));
        // Joins id, province and city with single spaces. For example, id 42 in province A and
        // city B gives "ID: 42 A B".
        tvAccount.setText("ID: " + userInfo.id + " " + userInfo.province + " " + userInfo.city);
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register in initData; without it the bus would keep
        // delivering USER_DATA_UPDATE events to this destroyed fragment.
        RxBus.get().unregister(this);
    }
}
