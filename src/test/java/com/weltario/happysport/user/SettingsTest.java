/*
 * Robolectric tests of the settings screen and the step widget. The first test registers two RxBus
 * listeners, flips the step switch twice and checks both the cached notify flag and the statuses
 * posted on UPDATE_NOTIFY_SERVICES. It then saves a new province and city, waits for
 * USER_DATA_UPDATE, and checks the stub server and UserDataCacheManager. The second test lets the
 * shadow AppWidgetManager pin widgets, opens the tips screen, then builds a StepWidget view and
 * checks its step text and the activity its icon starts.
 */
package com.weltario.happysport.user;

import static com.weltario.happysport.TestSupport.PHONE;
import static com.weltario.happysport.TestSupport.click;
import static com.weltario.happysport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.weltario.happysport.TestSupport;
import com.weltario.happysport.MApp;
import com.weltario.happysport.R;
import com.weltario.happysport.activity.MainActivity;
import com.weltario.happysport.activity.user.UserSetActivity;
import com.weltario.happysport.activity.user.WidgetTipsActivity;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.widget.StepWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

/** Settings (step-service switch, city) and the step widget. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Records what the settings screen tells the sport page. */
    public static class NotifyListener {
        /**
         * Statuses in arrival order; the test compares its toString, so two posts "start" then
         * "stop" give "[start, stop]".
         */
        final List<String> statuses = new ArrayList<>();

        @Subscribe(tags = {@Tag("UPDATE_NOTIFY_SERVICES")}, thread = EventThread.MAIN_THREAD)
        public void onStatus(String status) {
            // Only strings posted under the UPDATE_NOTIFY_SERVICES tag arrive here; duplicates are
            // kept, so a repeated post would show twice.
            statuses.add(status);
        }
    }

    @Test
    public void switchPostsTheServiceStateAndCityIsSaved() throws Exception {
        // Runs before the screen is built; the checks below expect the state it leaves, with the
        // switch off and the city 深圳市.
        TestSupport.start(true);
        NotifyListener notify = new NotifyListener();
        UserTestSupport.UserDataListener userData = new UserTestSupport.UserDataListener();
        // Both listeners are registered before any click, so no post from the switch or the save
        // is missed.
        RxBus.get().register(notify);
        RxBus.get().register(userData);
        try {
            Activity settings = Robolectric.buildActivity(UserSetActivity.class).setup().get();
            Switch stepSwitch = settings.findViewById(R.id.act_user_set_sw_step);
            assertFalse(stepSwitch.isChecked());
            // Each click flips the switch: off to on sets notify true and posts "start", and the
            // second click reverses both with "stop".
            click(stepSwitch);
            assertTrue(UserDataCacheManager.getInstance().getNotify());
            click(stepSwitch);
            assertFalse(UserDataCacheManager.getInstance().getNotify());
            assertEquals("[start, stop]", notify.statuses.toString());

            EditText province = settings.findViewById(R.id.act_user_set_et_province);
            EditText city = settings.findViewById(R.id.act_user_set_et_city);
            assertEquals("深圳市", city.getText().toString());
            province.setText("四川省");
            city.setText("成都市");
            // The save answers later, so the checks wait for the USER_DATA_UPDATE post instead of
            // reading the server at once.
            settings.findViewById(R.id.act_user_set_tv_city_save).performClick();
            // Polls until the listener has seen a post; checking the server or cache before that
            // could still find 深圳市.
            waitFor(() -> userData.posted != null);
            assertEquals("成都市", userData.posted.city);
            // Province and city both reach the stub server's record for the test phone, not only
            // the city sent on the bus.
            assertEquals("四川省", BackendServer.userOf(PHONE).province);
            assertEquals("成都市", BackendServer.userOf(PHONE).city);
            assertEquals("成都市", UserDataCacheManager.getInstance().getUserInfo().city);
        } finally {
            RxBus.get().unregister(notify);
            RxBus.get().unregister(userData);
        }
    }

    @Test
    public void widgetIsPinnedFromTheTipsAndShowsTodaysSteps() {
        Application app = ApplicationProvider.getApplicationContext();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // Makes the shadow report pinning as supported, so the tips screen can pin a widget; the
        // count of 1 below checks that it did.
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
        Activity tips = Robolectric.buildActivity(WidgetTipsActivity.class).setup().get();
        assertTrue(((TextView) tips.findViewById(R.id.activity_csj_splash_tvFuli)).getText().toString().contains("长按或双指捏合"));
        // Exactly one StepWidget id: the tips screen pinned one widget while it started.
        assertEquals(1, widgets.getAppWidgetIds(new ComponentName(app, StepWidget.class)).length);

        // Set before the widget is created, so its first update shows 4321.
        MApp.getInstance().setCurStep(4321);
        // createWidget runs the provider's update for a new id, and getViewFor inflates the
        // RemoteViews that update set.
        View widget = shadowOf(widgets).getViewFor(shadowOf(widgets).createWidget(StepWidget.class, R.layout.widget_step));
        assertEquals("4321", ((TextView) widget.findViewById(R.id.widget_step_tv_steps)).getText().toString());
        widget.findViewById(R.id.widget_step_iv_icon).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The default -1 would show the extra was never put; 0 is what the icon's intent carries.
        assertEquals(0, started.getIntExtra("index", -1));
    }
}
