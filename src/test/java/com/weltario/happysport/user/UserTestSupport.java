package com.weltario.happysport.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.weltario.happysport.MApp;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.entity.UserInfo;
import com.weltario.happysport.net.EnpcryptionRetrofitWrapper;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import io.reactivex.Observable;
import stubserver.BackendServer;

/** Shared steps of the user-screen tests: a fresh server, the app after consent, WeChat's answers. */
final class UserTestSupport {
    static final String PHONE = "13800000001";

    private UserTestSupport() {
    }

    /** Seed state, MApp set up as after consent, the key handshake; the seeded user logged in if asked. */
    static void start(boolean loggedIn) throws Exception {
        // ButterKnife's click debouncer is static: a test that ended before its re-enable ran
        // would leave every bound click ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        BackendServer.startForTests();
        BackendServer.reset();
        MApp.getInstance().initAllConfig();
        UserDataCacheManager cache = UserDataCacheManager.getInstance();
        cache.setTempAesKey(await(EnpcryptionRetrofitWrapper.getInstance().init()).aesKey);
        if (loggedIn) {
            cache.setToken(BackendServer.tokenOf(PHONE));
            cache.saveUserInfo(await(EnpcryptionRetrofitWrapper.getInstance().getUserInfo()));
        }
    }

    static <T> T await(Observable<T> observable) throws Exception {
        final Object[] result = new Object[1];
        observable.subscribe(item -> result[0] = item, error -> result[0] = error);
        waitFor(() -> result[0] != null);
        if (result[0] instanceof Throwable) throw new AssertionError((Throwable) result[0]);
        @SuppressWarnings("unchecked") T item = (T) result[0];
        return item;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("condition not reached", condition.call());
    }

    /** WeChat's answer as the WeChat app delivers it to one of the app's wxapi activities. */
    static Activity answerFromWeChat(Class<? extends Activity> entry, BaseResp resp, int command) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        Intent intent = new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", a.a(content, 1, pkg))
                .putExtra("_wxapi_command_type", command);
        return Robolectric.buildActivity(entry, intent).create().get();
    }

    /** Records the last USER_DATA_UPDATE (register it with RxBus). */
    public static class UserDataListener {
        UserInfo posted;

        @Subscribe(tags = {@Tag("USER_DATA_UPDATE")}, thread = EventThread.MAIN_THREAD)
        public void onUserData(UserInfo userInfo) {
            posted = userInfo;
        }
    }
}
