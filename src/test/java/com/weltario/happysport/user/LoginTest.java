/*
 * Login tests that watch the app's RxBus for posted user data, through a listener registered
 * before each test and removed after it. One drives LoginActivity's phone form from missing input
 * to a saved session. The other feeds a WeChat auth answer through WXEntryActivity.
 */
package com.weltario.happysport.user;

import static com.weltario.happysport.TestSupport.PHONE;
import static com.weltario.happysport.TestSupport.click;
import static com.weltario.happysport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.hwangjr.rxbus.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.weltario.happysport.TestSupport;
import com.weltario.happysport.R;
import com.weltario.happysport.activity.user.LoginActivity;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** Login: phone + password against the server, and WeChat's login answer. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * waitFor polls this listener's posted field, which marks that user data went out on the bus.
     */
    private final UserTestSupport.UserDataListener listener = new UserTestSupport.UserDataListener();

    @Before
    public void setUp() {
        RxBus.get().register(listener);
    }

    @After
    public void tearDown() {
        // RxBus.get() is shared, so unregistering keeps this listener from hearing later tests.
        RxBus.get().unregister(listener);
    }

    @Test
    public void phoneLoginSavesTheSessionAndClosesTheScreen() throws Exception {
        TestSupport.start(false);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.act_login_cb_agree)).setChecked(true);

        // The WeChat button only toasts that the client is missing, since none is installed here.
        click(login.findViewById(R.id.act_login_tv_wxLogin));
        assertEquals("请先安装微信客户端！", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.act_login_et_phone)).setText(PHONE);
        // A phone number without a password raises the password prompt and leaves the user logged
        // out.
        click(login.findViewById(R.id.act_login_tv_login));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(UserDataCacheManager.getInstance().isLogin());

        ((EditText) login.findViewById(R.id.act_login_et_pwd)).setText("123456");
        click(login.findViewById(R.id.act_login_tv_login));
        // Login answers asynchronously; the posted user data marks the session as saved, with the
        // server's token for the phone and its nickname.
        waitFor(() -> listener.posted != null);
        assertEquals(BackendServer.userOf(PHONE).token, UserDataCacheManager.getInstance().getToken());
        assertEquals("晨跑者", UserDataCacheManager.getInstance().getUserInfo().nickname);
        assertEquals("晨跑者", listener.posted.nickname);
        assertTrue(login.isFinishing());
    }

    @Test
    public void weChatLoginAnswerStartsASession() throws Exception {
        TestSupport.start(false);
        // The auth code goes through WXEntryActivity as a SendAuth response; the session it starts
        // has the nickname 微信用户, and the entry screen finishes.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-account-1";
        Activity entry = UserTestSupport.answerFromWeChat(WXEntryActivity.class, resp, ConstantsAPI.COMMAND_SENDAUTH);
        waitFor(() -> listener.posted != null);
        assertTrue(UserDataCacheManager.getInstance().isLogin());
        assertEquals("微信用户", UserDataCacheManager.getInstance().getUserInfo().nickname);
        assertTrue(entry.isFinishing());
    }
}
