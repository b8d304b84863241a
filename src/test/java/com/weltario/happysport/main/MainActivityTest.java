/*
 * Tests MainActivity after a start with nobody logged in and the server's config stored as the
 * splash stores it. It covers page choice by radio button, the index extra, the TO_NEW_TAB bus
 * event and newIntent, the member prompt after long play, back going to the home screen, and how
 * often a screen-on broadcast starts SplashRepeatActivity. open builds the activity into
 * controller, which tearDown ends after every test.
 */
package com.weltario.happysport.main;

import static com.weltario.happysport.TestSupport.click;
import static com.weltario.happysport.TestSupport.runFor;
import static com.weltario.happysport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.hwangjr.rxbus.RxBus;
import com.weltario.happysport.MApp;
import com.weltario.happysport.R;
import com.weltario.happysport.TestSupport;
import com.weltario.happysport.activity.MainActivity;
import com.weltario.happysport.activity.SplashRepeatActivity;
import com.weltario.happysport.activity.user.LoginActivity;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.net.EnpcryptionRetrofitWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen: its pages, the member prompt, back, and the splash on screen-on. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Set only by open; it stays null when a test fails before open, which is why tearDown checks
     * it.
     */
    private ActivityController<MainActivity> controller;

    /** Destroyed after each test, so none of its timers runs into the next test. */
    @After
    public void tearDown() {
        // Walks the activity down through pause and stop before destroy, the order the lifecycle
        // expects.
        if (controller != null) controller.pause().stop().destroy();
    }

    private void open(Intent intent) throws Exception {
        // start(false) leaves the user logged out, which the member prompt test depends on.
        TestSupport.start(false);
        // The config init hands out, as the splash stores it: ads are allowed.
        MApp.getInstance().setConfigureItems(TestSupport.await(EnpcryptionRetrofitWrapper.getInstance().init()).configure);
        // setup takes the activity through create, start and resume with the given intent.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Gives the new activity 200 ms of run time before any assertion reads its state.
        runFor(200);
    }

    /**
     * The page index is the ViewPager's current item.
     */
    private int page(MainActivity main) {
        return ((ViewPager) main.findViewById(R.id.act_main_vp)).getCurrentItem();
    }

    @Test
    public void radioButtonsIndexExtraAndNewTabEventSwitchPages() throws Exception {
        open(new Intent(app, MainActivity.class).putExtra("index", 2));
        MainActivity main = controller.get();
        assertEquals(2, page(main));
        click(main.findViewById(R.id.act_main_tab_rb_sport));
        assertEquals(0, page(main));
        // The bus event's payload "1" selects page 1; runFor lets the event be delivered before
        // the check.
        RxBus.get().post("TO_NEW_TAB", "1");
        runFor(100);
        assertEquals(1, page(main));
        // newIntent on the running activity switches its page from the index extra, just as the
        // create path does.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("index", 2));
        assertEquals(2, page(main));
        click(main.findViewById(R.id.act_main_tab_rb_sport));
        controller.newIntent(new Intent(app, MainActivity.class));
        // An intent with no index extra leaves the main screen on page 0.
        assertEquals(0, page(main));
    }

    @Test
    public void loggedOutUserPastTenMinutesGetsMemberPromptWhoseSubmitOpensLogin() throws Exception {
        // 10 × 60 + 1 = 601 seconds, one past ten minutes; it must be stored before open because
        // the activity reads it when it starts.
        UserDataCacheManager.getInstance().setTodayPlayTime(10 * 60 + 1);
        open(new Intent(app, MainActivity.class));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Clears starts made while opening, so the next recorded start is the one the submit
        // button causes.
        shadowOf(app).clearNextStartedActivities();
        click(prompt.findViewById(R.id.layout_new_member_tip_dialog_commit));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backGoesToTheHomeScreen() throws Exception {
        open(new Intent(app, MainActivity.class));
        shadowOf(app).clearNextStartedActivities();
        // Back does not finish the activity: it starts a MAIN intent with the HOME category, and
        // the activity stays alive.
        controller.get().onBackPressed();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(!controller.get().isFinishing());
    }

    @Test
    public void screenOnOpensSplashRepeatAtMostOncePerMinute() throws Exception {
        open(new Intent(app, MainActivity.class));
        shadowOf(app).clearNextStartedActivities();
        // The broadcast goes through the application; runFor gives the receiver time to run before
        // the start is read.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        runFor(100);
        assertEquals(SplashRepeatActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A second screen-on within the same minute must start nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        runFor(100);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
