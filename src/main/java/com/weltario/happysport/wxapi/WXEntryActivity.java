/*
 * handleIntent passes each incoming intent, from the first launch or a later one, to the app's
 * WeChat API, which calls back onReq or onResp; an intent it does not handle closes the screen at
 * once. A successful authorisation starts an asynchronous server login whose Disposable is kept,
 * and the screen finishes only when that call returns. Every other answer finishes right away, and
 * onDestroy disposes a login still running.
 */
package com.weltario.happysport.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.frank.androidlib.utils.ToastUtil;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.weltario.happysport.MApp;
import com.weltario.happysport.activity.user.LoginActivity;
import com.weltario.happysport.net.ESRetrofitUtil;
import com.weltario.happysport.net.EnpcryptionRetrofitWrapper;

import io.reactivex.disposables.Disposable;

/**
 * WeChat's answers to this app: a login code is exchanged for a session with the server, a share
 * result is told by toast. The screen closes once the answer is handled.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private Disposable loginDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest answer.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (!MApp.getInstance().getWxapi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not acted on; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful authorisation carries a code worth exchanging; any other auth result
        // falls through to the toast below.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            loginDisposable = EnpcryptionRetrofitWrapper.getInstance().wxLogin(((SendAuth.Resp) resp).code)
                    .subscribe(loginResp -> {
                        LoginActivity.onLoginSuccess(loginResp);
                        finish();
                    }, throwable -> {
                        // A server APIException shows the server's own message; any other failure
                        // shows a generic WeChat-login-failed text.
                        ToastUtil.showMidleToast(throwable instanceof ESRetrofitUtil.APIException
                                ? ((ESRetrofitUtil.APIException) throwable).message : "微信登录失败");
                        finish();
                    });
            return;
        }
        // Every non-OK authorisation result, not only a user cancel, shows the cancelled toast.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            ToastUtil.showMidleToast("微信登录已取消");
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            ToastUtil.showMidleToast(resp.errCode == BaseResp.ErrCode.ERR_OK ? "分享成功" : "分享失败");
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginDisposable != null) {
            loginDisposable.dispose();
        }
    }
}
