/*
 * Shows the signed-in user's membership and lets them buy one of four plans with Alipay or WeChat
 * Pay. initView fills a two-column grid of plans and loads the current membership. Tapping a plan
 * creates an order on the server for that price and the selected pay type, then hands the order to
 * payZFB or payWx. Alipay's blocking result passes from a worker thread to mHandler, while
 * WeChat's arrives as an RxBus event in onWxCallBack; on success, either path waits five seconds
 * and then calls payCheckResult, which verifies the stored order and reloads the membership. The
 * last order and its pay type are the shared state that links the order step to the check step.
 */
package com.weltario.happysport.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.frank.androidlib.imageloader.CommonImageLoader;
import cn.frank.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;
import cn.frank.androidlib.utils.JsonUtils;
import cn.frank.androidlib.utils.ToastUtil;
import cn.frank.androidlib.widget.CircleImageView;

import com.alipay.sdk.app.PayTask;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.weltario.happysport.MApp;
import com.weltario.happysport.R;
import com.weltario.happysport.adapter.MemberConfigRvAdapter;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.entity.MemberConfignfo;
import com.weltario.happysport.entity.Rewardinfo;
import com.weltario.happysport.entity.UserMemberInfo;
import com.weltario.happysport.entity.UserNewMemberInfo;
import com.weltario.happysport.entity.WxPayRewardinfo;
import com.weltario.happysport.net.EnpcryptionRetrofitWrapper;
import com.weltario.happysport.net.resp.PayResult;
import com.weltario.happysport.utils.AdCommonBizUtils;
import com.weltario.happysport.utils.CommonBizUtils;
import com.weltario.happysport.utils.DividerUtil;
import com.weltario.happysport.utils.FStatusBarUtil;
import com.weltario.happysport.widget.recy.DividerDecoration;
import com.weltario.happysport.widget.view.CustomerToast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MemberActivity extends AbsTemplateActivity {

    /**
     * Each id here must match the one MemberActivity_ViewBinding uses to assign the field, so a
     * change here has to be made there too.
     */
    @BindView(R.id.act_qq_login_xy)
    RecyclerView recyclerViewConfig;
    @BindView(R.id.act_share_medal_iv_download)
    TextView tvName;
    @BindView(R.id.act_share_medal_iv_wxCircle)
    TextView tvTypeTime;
    @BindView(R.id.act_share_medal_iv_code)
    TextView tvId;
    @BindView(R.id.act_share_medal_ivImg)
    ImageView ivHuangGuan;
    @BindView(R.id.act_share_medal_ivBg)
    CircleImageView headImg;

    private MemberConfigRvAdapter memberConfigRvAdapter;

    /**
     * Last order returned by createRewardRecord, which payCheckResult verifies; it stays null
     * until a first order succeeds on this screen.
     */
    private Rewardinfo rewardinfo;

    /**
     * Returns without opening the screen when CommonBizUtils.isLogin reports that the user is not
     * signed in.
     */
    public static void startAct(Context context) {
        if (!CommonBizUtils.isLogin(context)) {
            return;
        }
        context.startActivity(new Intent(context, MemberActivity.class));
    }

    /**
     * Returning null from both hooks runs the screen without an MVP presenter; the network calls
     * below go directly through EnpcryptionRetrofitWrapper.
     */
    @Override
    protected IView getIView() {
        return null;
    }

    @Override
    protected AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.act_new_member;
    }

    @Override
    protected void initData() {
        // The header is filled only for a signed-in user; otherwise the layout defaults stay. The
        // avatar is requested only for a non-empty URL, with the default icon used as placeholder
        // and on failure. For id 42, the ID line reads "(ID:42)".
        if (UserDataCacheManager.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(UserDataCacheManager.getInstance().getUserInfo().avatarUrl)) {
                CommonImageLoader.getInstance().load(UserDataCacheManager.getInstance().getUserInfo().avatarUrl)
                        .error(R.mipmap.icon_default_right)
                        .placeholder(R.mipmap.icon_default_right)
                        .into(headImg);
            }
            tvName.setText(UserDataCacheManager.getInstance().getUserInfo().nickname);
            tvId.setVisibility(View.VISIBLE);
            tvId.setText(new StringBuffer().append("(ID:").append(UserDataCacheManager.getInstance().getUserInfo().id).append(")").toString());
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        // Registering lets onWxCallBack receive WeChat results; onDestroy unregisters, so results
        // that arrive after destruction are not delivered here.
        RxBus.get().register(this);
        // The Alipay row starts selected to match the initial payType of 1.
        llActivonBao.setSelected(true);

        GridLayoutManager memberManager = new GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false);
        recyclerViewConfig.setLayoutManager(memberManager);
        DividerDecoration dividerDecoration = DividerUtil.linnerDivider(MemberActivity.this, R.dimen.dp_8, R.color.tabs_click);
        recyclerViewConfig.addItemDecoration(dividerDecoration);
        // The adapter shows these four plans in this order, with prices of 1.38, 13.8, 66.8 and
        // 138.00; a tap sends the tapped plan's money field.
        rewardConfignfos.add(new MemberConfignfo("三日会员", "原价￥6.68", 1.38));
        rewardConfignfos.add(new MemberConfignfo("包月会员", "原价￥66.8", 13.8));
        rewardConfignfos.add(new MemberConfignfo("包年会员", "原价￥799", 66.8));
        rewardConfignfos.add(new MemberConfignfo("永久会员", "原价￥1999", 138.00));
        memberConfigRvAdapter = new MemberConfigRvAdapter(mContext, rewardConfignfos);
        memberConfigRvAdapter.setonItemClickListener(new MemberConfigRvAdapter.OnItemClickListener<MemberConfignfo>() {
            @Override
            public void onItemClick(MemberConfignfo confignfo, int position) {
                // money is turned into text and parsed back: 13.8 becomes "13.8" and then 13.8
                // again. payType is read at tap time, so whichever row is selected then decides
                // the payment channel.
                createRewardRecord(Double.parseDouble(String.valueOf(confignfo.money)), payType);
            }
        });
        recyclerViewConfig.setAdapter(memberConfigRvAdapter);
        // Membership is loaded only for a signed-in user; otherwise the crown and the expiry line
        // keep their layout defaults.
        if (UserDataCacheManager.getInstance().isLogin()) {
            getMemberInfo();

        }
    }

    /**
     * Plan list shared with the adapter and filled in initView.
     */
    private final List<MemberConfignfo> rewardConfignfos = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();

    }


    private void getMemberInfo() {
        // Stores the membership on MApp, then updates the crown and the expiry text. The error
        // handler is empty, so a failed request leaves the header as it was.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getMemberInfo()
                .subscribe((Consumer<? super UserNewMemberInfo>) (Consumer) new Consumer<UserMemberInfo>() {
                    @Override
                    public void accept(final UserMemberInfo userMemberInfo) throws Exception {
                        MApp.getInstance().setUserMemberInfo(userMemberInfo);
                        // Each of five known tags picks its own crown image; any other tag,
                        // including an empty one, leaves the crown's visibility and image
                        // unchanged.
                        if ("打赏会员".equals(userMemberInfo.memberTag)) {
                            ivHuangGuan.setVisibility(View.VISIBLE);
                            ivHuangGuan.setImageResource(R.mipmap.icon_member_huangguang_dashang);
                        } else if ("体验会员".equals(userMemberInfo.memberTag)) {
                            ivHuangGuan.setVisibility(View.VISIBLE);
                            ivHuangGuan.setImageResource(R.mipmap.icon_member_huangguan_tiyan);
                        } else if ("月费会员".equals(userMemberInfo.memberTag)) {
                            ivHuangGuan.setVisibility(View.VISIBLE);
                            ivHuangGuan.setImageResource(R.mipmap.icon_member_huangguan_yue);
                        } else if ("年费会员".equals(userMemberInfo.memberTag)) {
                            ivHuangGuan.setVisibility(View.VISIBLE);
                            ivHuangGuan.setImageResource(R.mipmap.icon_member_huangguan_nian);
                        } else if ("永久会员".equals(userMemberInfo.memberTag)) {
                            ivHuangGuan.setVisibility(View.VISIBLE);
                            ivHuangGuan.setImageResource(R.mipmap.icon_member_huangguang_yongjiu);
                        }
                        // A non-empty tag counts as rewarded and is shown followed by its expiry
                        // time in parentheses. An empty or null tag clears the rewarded flag but
                        // leaves the previous text.
                        if (!TextUtils.isEmpty(userMemberInfo.memberTag)) {
                            UserDataCacheManager.getInstance().setReward(true);
                            tvTypeTime.setText(new StringBuffer().append(userMemberInfo.memberTag).append("(").append(userMemberInfo.expireTime).append("到期)").toString());
                        } else {
                            UserDataCacheManager.getInstance().setReward(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    @BindView(R.id.act_qq_login_ll)
    LinearLayout llActivonBao;
    @BindView(R.id.act_qq_login_phone_login)
    LinearLayout llActivonWx;

    /**
     * Creates an order for the chosen amount, then hands it to the matching payment SDK. The order
     * is kept in rewardinfo so payCheckResult can look it up later. The loading dialog is hidden
     * on success and on error, and an error is shown.
     */
    private void createRewardRecord(final Double money, final Integer payType) {
        // Stops before the dialog is shown when the user is not signed in, so no order is created.
        if (!CommonBizUtils.isLogin(mContext)) {
            return;
        }
        showLoadDialog();
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().createRewardRecordMore(money, payType)
                .subscribe(new Consumer<Rewardinfo>() {
                    @Override
                    public void accept(Rewardinfo rewardinfo) throws Exception {
                        hideLoadDialog();
                        // Both the order and its pay type are saved before payment starts, because
                        // payment results arrive later and payCheckResult reads both.
                        MemberActivity.this.rewardinfo = rewardinfo;
                        MemberActivity.this.rewardPayType = payType;
                        // Type 1 goes to Alipay; any other value, such as the 2 set by the WeChat
                        // row, goes to WeChat.
                        if (payType == 1) {
                            payZFB(rewardinfo);
                        } else {
                            payWx(rewardinfo);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadDialog();
                        CustomerToast.showToast(mContext, throwable.getMessage(), false);
                    }
                }));
    }


    /**
     * Channel chosen on screen, 1 for the Alipay row and 2 for the WeChat row. onClick sets it and
     * a plan tap reads it.
     */
    private int payType = 1;
    /** The payType of the order in rewardinfo, which payCheckResult sends. */
    private int rewardPayType = 1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Message code that the Alipay worker thread uses to post its result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Checks the last created order with the server. With no stored order it only hides the
     * dialog. On success it marks the user rewarded, reloads the membership and reports the
     * payment; on error it hides the dialog and shows the error. It sends the pay type of that
     * order.
     */
    private void payCheckResult() {
        // Null means no order was created on this screen, so there is nothing to verify, but the
        // dialog the caller showed still has to be hidden.
        if (rewardinfo == null) {
            hideLoadDialog();
            return;
        }
        // Sends rewardPayType rather than payType, so switching rows after ordering does not
        // change the check: an order made with 2 is checked with 2 even if the Alipay row is
        // selected now.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getRewardRecordDetail(String.valueOf(rewardinfo.id), rewardPayType)
                .subscribe(new Consumer<Rewardinfo>() {
                    @Override
                    public void accept(Rewardinfo rewardinfo) throws Exception {
                        // Any successful response counts as paid; the returned record is not
                        // inspected. getMemberInfo then refreshes the crown and the expiry text.
                        hideLoadDialog();
                        ToastUtil.showMidleToast("感谢您的支持与鼓励!");
                        UserDataCacheManager.getInstance().setReward(true);
                        getMemberInfo();
                        AdCommonBizUtils.uploadPay(mSubscriptions);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadDialog();
                        CustomerToast.showToast(mContext, throwable.getMessage(), false);
                    }
                }));
    }

    /**
     * Builds a WeChat Pay request from the order's wxpayinfo JSON and sends it through the app's
     * WeChat API. An empty wxpayinfo shows an order error and sends nothing. The outcome is not
     * returned here; it comes back later through onWxCallBack.
     */
    public void payWx(Rewardinfo rewardinfo) {
        if (TextUtils.isEmpty(rewardinfo.wxpayinfo)) {
            ToastUtil.showMidleToast("订单信息有误");
            return;
        }
        WxPayRewardinfo wxPayRewardinfo = JsonUtils.gsonToBean(rewardinfo.wxpayinfo, WxPayRewardinfo.class);
        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = wxPayRewardinfo.partnerId;
        request.prepayId = wxPayRewardinfo.prepayId;
        request.packageValue = wxPayRewardinfo.packageVal;
        request.nonceStr = wxPayRewardinfo.nonceStr;
        request.timeStamp = wxPayRewardinfo.timestamp;
        request.sign = wxPayRewardinfo.sign;
        MApp.getInstance().getWxapi().sendReq(request);
    }

    /**
     * The no-argument Handler constructor runs while the activity is being built, so the handler
     * uses the main looper, and the Alipay result is handled on the thread where views may be
     * touched.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Hides the dialog shown in payZFB before the status is checked, so it goes
                    // away in both the success and the failure branch.
                    hideLoadDialog();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Shows a checking dialog and reports the payment. payCheckResult then
                        // runs once after a 5000 ms timer that waits on the io scheduler and
                        // delivers on the main thread.
                        showLoadDialog("结果检测...");
                        AdCommonBizUtils.uploadPay(mSubscriptions);
                        mSubscriptions.add(Observable.timer(5000, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new DisposableObserver<Long>() {
                                    @Override
                                    public void onNext(Long value) {
                                        payCheckResult();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                }));

                    } else {
                        // Any status other than 9000 is reported as a failure without a server
                        // check.
                        ToastUtil.showMidleToast("订单支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Receives WeChat Pay results posted under the "WX_PAY_CALLBACK" tag and handles them on the
     * main thread. Denied and cancelled payments show a message. Success follows the same path as
     * Alipay: a checking dialog, a payment report, and payCheckResult after 5000 ms. A null
     * response and the remaining error codes do nothing.
     */
    @Subscribe(tags = {@Tag("WX_PAY_CALLBACK")}, thread = EventThread.MAIN_THREAD)
    public void onWxCallBack(BaseResp resp) {
        if (resp != null) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    CustomerToast.showToast(mContext, "支付被拒绝", false);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    CustomerToast.showToast(mContext, "支付被取消", false);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    showLoadDialog("结果检测...");
                    AdCommonBizUtils.uploadPay(mSubscriptions);
                    mSubscriptions.add(Observable.timer(5000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<Long>() {
                                @Override
                                public void onNext(Long value) {
                                    payCheckResult();
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onComplete() {

                                }
                            })
                    );
                    break;
                // These codes fall through to default and are ignored without any message.
                case BaseResp.ErrCode.ERR_SENT_FAILED: //发送失败
                case BaseResp.ErrCode.ERR_UNSUPPORT: //不支持错误
                case BaseResp.ErrCode.ERR_COMM: //一般错误
                default:
                    break;
            }
        }
    }

    /**
     * 调用支付宝支付
     */
    public void payZFB(Rewardinfo rewardinfo) {
        // An empty payinfo shows an order error and returns before the dialog appears.
        if (TextUtils.isEmpty(rewardinfo.payinfo)) {
            ToastUtil.showMidleToast("订单信息有误");
            return;
        }
        // The dialog stays up until mHandler receives the result.
        showLoadDialog();
        final String orderInfo = rewardinfo.payinfo;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(MemberActivity.this);
                // 调用支付接口，获取支付结果
                Log.i("msp - o", orderInfo);
                // payV2 blocks until the Alipay flow ends, so it runs on its own thread; its
                // result map is then posted to mHandler under SDK_PAY_FLAG.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The close view finishes the screen. The two rows set payType to 1 or 2 and swap which row is
     * selected, so exactly one row shows as selected after either tap.
     */
    @OnClick({R.id.act_share_medal_fl_sharePoster, R.id.act_qq_login_ll, R.id.act_qq_login_phone_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_share_medal_fl_sharePoster:
                finish();
                break;
            case R.id.act_qq_login_ll:
                payType = 1;
                llActivonBao.setSelected(true);
                llActivonWx.setSelected(false);
                break;
            case R.id.act_qq_login_phone_login:
                payType = 2;
                llActivonBao.setSelected(false);
                llActivonWx.setSelected(true);
                break;
        }
    }



}
