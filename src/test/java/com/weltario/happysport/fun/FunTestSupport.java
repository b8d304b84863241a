package com.weltario.happysport.fun;

import static com.weltario.happysport.TestSupport.await;
import static com.weltario.happysport.TestSupport.click;
import static com.weltario.happysport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weltario.happysport.MApp;
import com.weltario.happysport.TestSupport;
import com.weltario.happysport.net.EnpcryptionRetrofitWrapper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.Consumer;

/** Steps of the fun-area tests beside TestSupport's: the start, screens to test, dialogs on screen. */
final class FunTestSupport {
    static final EnpcryptionRetrofitWrapper API = EnpcryptionRetrofitWrapper.getInstance();

    private FunTestSupport() {
    }

    /** TestSupport's start with 13800000001 logged in, and the server's config in MApp as the splash sets it. */
    static void startLoggedIn() throws Exception {
        TestSupport.start(true);
        MApp.getInstance().setConfigureItems(await(API.init()).configure);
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
        click(dialogView(id));
    }

    /** A pull to refresh: its end is a spinner animation Robolectric does not run, so do what that end does. */
    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        layout.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
