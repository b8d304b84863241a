package com.weltario.happysport.sport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltario.happysport.MApp;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.net.EnpcryptionRetrofitWrapper;
import com.weltario.happysport.net.resp.InitResp;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import stubserver.BackendServer;

/** Shared steps of the sport tests: a fresh server, the app after consent, a logged-in user. */
final class SportTestSupport {
    private SportTestSupport() {
    }

    /** Seed state, MApp set up as on a run after consent, the key handshake, 13800000001 logged in. */
    static void startLoggedIn() throws Exception {
        BackendServer.startForTests();
        BackendServer.reset();
        MApp.getInstance().initAllConfig();
        UserDataCacheManager cache = UserDataCacheManager.getInstance();
        cache.setTempAesKey(await(EnpcryptionRetrofitWrapper.getInstance().init()).aesKey);
        cache.setToken(BackendServer.tokenOf("13800000001"));
        cache.saveUserInfo(await(EnpcryptionRetrofitWrapper.getInstance().getUserInfo()));
    }

    /** The first item of a call, running the main looper while it is on its way. */
    static <T> T await(Observable<T> observable) throws Exception {
        final Object[] result = new Object[1];
        observable.subscribe(item -> result[0] = item, error -> result[0] = error);
        waitFor(() -> result[0] != null);
        if (result[0] instanceof Throwable) throw new AssertionError((Throwable) result[0]);
        @SuppressWarnings("unchecked") T item = (T) result[0];
        return item;
    }

    /** Runs the main looper until the condition holds (5 s at most). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("condition not reached", condition.call());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first TextView under root showing this text, or null. */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
