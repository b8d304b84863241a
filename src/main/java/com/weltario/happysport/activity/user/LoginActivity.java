/*
 * Logs the user in by phone and password, or starts a WeChat authorisation; both need the
 * agreement checkbox ticked. Clicks land in onClicked, which dispatches by view id. A successful
 * password login goes through onLoginSuccess, which caches the session and posts USER_DATA_UPDATE
 * on RxBus. This activity is registered on the bus from initView to onDestroy, and its onLogin
 * handler finishes it.
 */
package com.weltario.happysport.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.frank.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;
import cn.frank.androidlib.utils.ToastUtil;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.weltario.happysport.MApp;
import com.weltario.happysport.R;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.entity.UserInfo;
import com.weltario.happysport.net.ESRetrofitUtil;
import com.weltario.happysport.net.EnpcryptionRetrofitWrapper;
import com.weltario.happysport.net.resp.LoginResp;

/**
 * Phone + password login and WeChat login. Both need the agreement box ticked. A successful login
 * (here or through wxapi.WXEntryActivity) posts USER_DATA_UPDATE, which closes this screen.
 */
public class LoginActivity extends AbsTemplateActivity {
    CheckBox checkBox;
    EditText etPhone;
    EditText etPwd;
    TextView tvLogin;
    TextView tvWxLogin;
    LinearLayout llAccount;

    /**
     * Keeps the new session: token and profile are cached, then USER_DATA_UPDATE is posted.
     */
    public static void onLoginSuccess(LoginResp loginResp) {
        // The token and profile are cached before the post, so subscribers that read
        // UserDataCacheManager when the event arrives see the new session.
        UserDataCacheManager.getInstance().setToken(loginResp.token);
        UserDataCacheManager.getInstance().saveUserInfo(loginResp.userInfo);
        // Posted with the tag USER_DATA_UPDATE and a UserInfo payload, the same tag and type that
        // onLogin subscribes to.
        RxBus.get().post("USER_DATA_UPDATE", loginResp.userInfo);
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.act_login;
    }

    @Override
    protected AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IView getIView() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onLogin receives events only while the
        // screen is alive.
        RxBus.get().register(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * Package-private and called with the clicked view; ids other than the five listed do nothing.
     */
    void onClicked(View view) {
        switch (view.getId()) {
            case R.id.act_login_tv_login:
                login();
                break;
            case R.id.act_login_tv_wxLogin:
                wxLogin();
                break;
            case R.id.act_login_xy:
                // Opens the agreement page in WebYXActivity with a fixed title and address.
                WebYXActivity.startActivity(mContext, "用户协议", "http://www.sport-app.example/app/happysportuserAgreement.html");
                break;
            case R.id.act_login_yinsi:
                WebYXActivity.startActivity(mContext, "隐私策略", "http://www.sport-app.example/app/happysportprivacy.html");
                break;
            case R.id.act_login_iv_close:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * When the box is unticked, shows the toast and returns false; both login paths stop on false
     * before reading any input.
     */
    private boolean isAgreed() {
        if (!checkBox.isChecked()) {
            ToastUtil.showMidleToast("请先阅读并同意《用户协议》和《隐私策略》");
            return false;
        }
        return true;
    }

    private void login() {
        if (!isAgreed()) {
            return;
        }
        // The checks run in the order agreement, phone, password, and only the first failure is
        // shown.
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMidleToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showMidleToast("请输入密码");
            return;
        }
        showLoadDialog();
        // Both callbacks hide the dialog; on success this screen closes through the
        // USER_DATA_UPDATE event rather than a direct finish.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().login(phone, pwd)
                .subscribe(loginResp -> {
                    hideLoadDialog();
                    onLoginSuccess(loginResp);
                }, throwable -> {
                    hideLoadDialog();
                    ToastUtil.showMidleToast(throwable instanceof ESRetrofitUtil.APIException
                            ? ((ESRetrofitUtil.APIException) throwable).message : "登录失败，请稍后重试");
                }));
    }

    /**
     * Asks WeChat for an authorisation code; its answer reaches wxapi.WXEntryActivity.
     */
    private void wxLogin() {
        if (!isAgreed()) {
            return;
        }
        IWXAPI wxapi = MApp.getInstance().getWxapi();
        // Stops with a toast when WeChat is not installed, before any request is built.
        if (!wxapi.isWXAppInstalled()) {
            ToastUtil.showMidleToast("请先安装微信客户端！");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope asks for the user's profile; the state string is sent with the
        // request and comes back with the answer.
        req.scope = "snsapi_userinfo";
        req.state = "happysport_login";
        wxapi.sendReq(req);
    }

    /**
     * Delivered on the main thread, so finish runs on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(tags = {@Tag("USER_DATA_UPDATE")}, thread = EventThread.MAIN_THREAD)
    public void onLogin(UserInfo userInfo) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
