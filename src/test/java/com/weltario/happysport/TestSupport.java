package com.weltario.happysport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.net.EnpcryptionRetrofitWrapper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.Observable;
import stubserver.BackendServer;

/** Steps shared by the tests: a fresh server, the app as after consent, waiting on the main looper. */
public final class TestSupport {
    public static final String PHONE = "13800000001";

    private TestSupport() {
    }

    /** Seed state, MApp set up as on a run after consent, the key handshake; the seeded user logged in if asked. */
    public static void start(boolean loggedIn) throws Exception {
        // ButterKnife's click debouncer is static: a test that ended before its re-enable ran
        // would leave every bound click ignored, as no new process would.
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

    /** The first item of a call, running the main looper while it is on its way. */
    public static <T> T await(Observable<T> observable) throws Exception {
        final Object[] result = new Object[1];
        observable.subscribe(item -> result[0] = item, error -> result[0] = error);
        waitFor(() -> result[0] != null);
        if (result[0] instanceof Throwable) throw new AssertionError((Throwable) result[0]);
        @SuppressWarnings("unchecked") T item = (T) result[0];
        return item;
    }

    /** Runs the main looper for ms milliseconds of its clock (a quarter of that of wall time). */
    public static void runFor(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            Thread.sleep(10);
        }
    }

    /** Clicks the view and runs the looper, so ButterKnife's one-click-per-frame guard opens again. */
    public static void click(View view) throws InterruptedException {
        view.performClick();
        runFor(40);
    }

    /** Runs the main looper, and its clock, until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("condition not reached", condition.call());
    }
}
