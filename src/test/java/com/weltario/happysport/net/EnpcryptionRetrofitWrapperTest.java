/*
 * Tests EnpcryptionRetrofitWrapper against BackendServer: the handshake, encrypted round trips,
 * server errors as APIException, refused keys, and the next-day active report. The local await
 * subscribes and runs the main looper until an item or an error arrives, noting in onMainThread
 * which thread delivered the item. handshake puts the returned key in the cache, where
 * MApp.getAeskey finds it for later calls, and login sets a token for the calls that need a user.
 */
package com.weltario.happysport.net;

import static com.weltario.happysport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.weltario.happysport.MApp;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.entity.UserInfo;
import com.weltario.happysport.entity.fitness.FitnessCourseItem;
import com.weltario.happysport.net.resp.InitResp;
import com.weltario.happysport.utils.AdCommonBizUtils;
import com.weltario.happysport.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import io.reactivex.Observable;
import stubserver.BackendServer;

/**
 * The network client against the backend stand-in: handshake, encrypted calls, error paths
 * and the event reports (the order check runs through the member screen in MembershipTest).
 */
@RunWith(RobolectricTestRunner.class)
public class EnpcryptionRetrofitWrapperTest {
    private final EnpcryptionRetrofitWrapper api = EnpcryptionRetrofitWrapper.getInstance();
    /**
     * Written on each delivered item by await and read after the course call.
     */
    private boolean onMainThread;

    @Before
    public void setUp() {
        BackendServer.startForTests();
        BackendServer.reset();
    }

    /** Subscribes and runs the main looper until the item or error arrives. */
    private Object await(Observable<?> observable) throws Exception {
        // A one-element array, because the lambdas cannot assign a local; it ends up holding
        // either the item or the Throwable, and the caller casts it.
        final Object[] result = new Object[1];
        observable.subscribe(item -> {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            result[0] = item;
        }, error -> result[0] = error);
        // An observable that never emits or fails keeps this waiting until waitFor gives up.
        waitFor(() -> result[0] != null);
        return result[0];
    }

    /** The handshake as SplashActivity keeps it: the key goes to the cache MApp.getAeskey reads. */
    private InitResp handshake() throws Exception {
        InitResp init = (InitResp) await(api.init());
        // Without this step, calls after the handshake would still use the previous key.
        UserDataCacheManager.getInstance().setTempAesKey(init.aesKey);
        return init;
    }

    private void login() {
        UserDataCacheManager.getInstance().setToken(BackendServer.tokenOf("13800000001"));
    }

    @Test
    public void handshakeThenEncryptedCallsRoundTrip() throws Exception {
        InitResp init = handshake();
        assertEquals(16, init.aesKey.length());
        assertEquals(7200, init.expiresIn);
        // The server's timestamp is in seconds, so milliseconds are divided by 1000 and the two
        // must lie within 60 s.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - init.timestamp) < 60);
        assertEquals("开心计步qq", init.configure.get(0).settingMark);
        assertEquals(init.aesKey, MApp.getInstance().getAeskey());

        FitnessCourseItem course = (FitnessCourseItem) await(api.getFitnessCourseDetail(35L));
        assertTrue(onMainThread);
        assertEquals("晨间唤醒操", course.title);
        assertEquals(3, course.actionList.size());
        // Asset paths come back with the server base URL and files/ in front.
        assertTrue(course.actionList.get(0).gifJsonPath.startsWith(ESRetrofitUtil.baseUrl() + "files/"));

        // The token names the user.
        login();
        // With the token set, the server resolves the user and returns that user's profile.
        assertEquals("晨跑者", ((UserInfo) await(api.getUserInfo())).nickname);
    }

    @Test
    public void serverErrorsReachTheCallerAsAPIException() throws Exception {
        handshake();
        ESRetrofitUtil.APIException error = (ESRetrofitUtil.APIException) await(api.getFitnessCourseDetail(999L));
        // The server's text is both the message field and getMessage.
        assertEquals("课程不存在", error.message);
        assertEquals("课程不存在", error.getMessage());
        // A call that needs a user, without a token.
        assertEquals("请先登录", ((ESRetrofitUtil.APIException) await(api.getUserInfo())).message);
    }

    @Test
    public void unknownOrExpiredKeyIsRefused() throws Exception {
        // A key the server never issued is refused; after a real handshake, expireKeys makes the
        // issued key fail as expired.
        UserDataCacheManager.getInstance().setTempAesKey("ABCDEFGHIJKLMNOP");
        assertEquals("密钥无效", ((ESRetrofitUtil.APIException) await(api.getHuXiCourseList())).message);
        handshake();
        BackendServer.expireKeys();
        assertEquals("密钥已过期", ((ESRetrofitUtil.APIException) await(api.getHuXiCourseList())).message);
    }

    @Test
    public void nextDayActiveIsReportedOnlyAfterTheInstallDay() throws Exception {
        handshake();
        ArrayList<io.reactivex.disposables.Disposable> subscriptions = new ArrayList<>();
        // Install date today: nothing is subscribed.
        UserDataCacheManager.getInstance().setInstallDate(DateUtils.getCurTodayDateStr());
        AdCommonBizUtils.uploadActiveNextDay(subscriptions);
        assertTrue(subscriptions.isEmpty());

        // 24 × 3600 × 1000 = 86,400,000 ms back gives yesterday's date, the first day a report is
        // due.
        UserDataCacheManager.getInstance().setInstallDate(new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L)));
        AdCommonBizUtils.uploadActiveNextDay(subscriptions);
        assertEquals(1, subscriptions.size());
        // The report is known to have gone once its flag is stored in the ad_events preferences.
        waitFor(() -> reported("activeNextDay"));
        // Reported once: a later call sends nothing.
        AdCommonBizUtils.uploadActiveNextDay(subscriptions);
        // The third call adds no subscription, and the plain active flag stays unset.
        assertEquals(1, subscriptions.size());
        assertFalse(reported("active"));
    }

    /**
     * Reads the flag from the private ad_events preferences, false when it was never written.
     */
    private static boolean reported(String event) {
        return MApp.getInstance().getSharedPreferences("ad_events", Context.MODE_PRIVATE).getBoolean(event, false);
    }
}
