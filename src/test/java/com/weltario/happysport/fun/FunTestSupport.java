package com.weltario.happysport.fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.weltario.happysport.MApp;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.net.EnpcryptionRetrofitWrapper;
import com.weltario.happysport.net.resp.InitResp;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

import io.reactivex.Observable;
import stubserver.BackendServer;

/** Shared steps of the fun-area tests: a fresh server, the app after consent, a logged-in user. */
final class FunTestSupport {
    static final String PHONE = "13800000001";
    static final EnpcryptionRetrofitWrapper API = EnpcryptionRetrofitWrapper.getInstance();

    private FunTestSupport() {
    }

    /** Seed state, MApp set up after consent with the server's config, 13800000001 logged in. */
    static void startLoggedIn() throws Exception {
        BackendServer.startForTests();
        BackendServer.reset();
        MApp.getInstance().initAllConfig();
        UserDataCacheManager cache = UserDataCacheManager.getInstance();
        InitResp init = await(API.init());
        cache.setTempAesKey(init.aesKey);
        MApp.getInstance().setConfigureItems(init.configure);
        cache.setToken(BackendServer.tokenOf(PHONE));
        cache.saveUserInfo(await(API.getUserInfo()));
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

    /** Runs the main looper until the condition holds (10 s at most). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("condition not reached", condition.call());
    }

    /** A plain activity showing the fragment. */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Lets starter start a screen from a plain activity, checks it is type and sets that screen up. */
    static <T extends Activity> T open(Class<T> type, Consumer<Context> starter) {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        starter.accept(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view with this id in a dialog on screen, or null. */
    static View dialogView(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog.findViewById(id);
        }
        return null;
    }

    /** Waits for the dialog view with this id and clicks it (after the last click's debounce). */
    static void clickDialog(int id) throws Exception {
        waitFor(() -> dialogView(id) != null);
        shadowOf(Looper.getMainLooper()).idle();
        dialogView(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
