/*
 * Robolectric tests for SportIndexFragment hosted in a plain FragmentActivity, with its
 * surroundings under the test's control. The shadow application hands a real TodayStepService
 * binder to bindService, a shadow step-counter sensor takes readings from counter(), and RxJava's
 * computation scheduler is replaced by a TestScheduler so the 10 s poll runs only when the clock
 * moves. setUp waits for the server's figure and the first poll, so each test starts from 8200
 * steps shown against a 10000 goal. Tests then feed readings, move the clock and check the screen,
 * the stub server, Realm and dialogs.
 */
package com.weltario.happysport.sport;

import static com.weltario.happysport.TestSupport.await;
import static com.weltario.happysport.TestSupport.click;
import static com.weltario.happysport.TestSupport.waitFor;
import static com.weltario.happysport.sport.SportTestSupport.findText;
import static com.weltario.happysport.sport.SportTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.TodayStepService;
import com.weltario.happysport.MApp;
import com.weltario.happysport.R;
import com.weltario.happysport.TestSupport;
import com.weltario.happysport.activity.user.LoginActivity;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.db.DataManager;
import com.weltario.happysport.db.RealmHelper;
import com.weltario.happysport.db.bean.StepRecord;
import com.weltario.happysport.fragment.SportIndexFragment;
import com.weltario.happysport.net.EnpcryptionRetrofitWrapper;
import com.weltario.happysport.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubserver.BackendServer;

/** The sport tab hosted in a plain activity, its step service bound as Android binds it. */
@RunWith(RobolectricTestRunner.class)
public class SportTabTest {
    /** Drives the tab's 10 s step poll. */
    private final TestScheduler clock = new TestScheduler();
    private SensorManager sensors;
    private SportIndexFragment fragment;
    private View view;
    private Application app;
    /**
     * Kept as the controller, not the activity, so tests can pause and resume it and tearDown can
     * destroy it.
     */
    private ActivityController<FragmentActivity> host;

    @Before
    public void setUp() throws Exception {
        // Installed before the fragment exists, so every timer it puts on the computation
        // scheduler lands on clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        app = ApplicationProvider.getApplicationContext();
        TestSupport.start(true);
        UserDataCacheManager.getInstance().setNotify(true);
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Without this sensor, getDefaultSensor(TYPE_STEP_COUNTER) has nothing to return and
        // counter() could not send readings.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        Intent intent = new Intent(app, TodayStepService.class);
        // The service is created for real, and its own onBind result becomes the binder handed
        // out.
        IBinder binder = Robolectric.buildService(TodayStepService.class, intent).create().get().onBind(intent);
        // From here on, bindService with an equal intent connects to that binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, TodayStepService.class), binder);
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = host.get();
        fragment = new SportIndexFragment();
        // commitNow runs the transaction at once, so the fragment's view exists for the lines
        // below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Half a second of main-looper time lets posted and delayed work from binding and start-up
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        view = fragment.getView();
        // Today's server figure (8200) arrives first; the first poll, once the service is
        // connected, then takes it as the offset and shows the logged-in user's goal.
        waitFor(() -> MApp.getInstance().getTodayStepInfo() != null);
        // triggerActions runs only actions already due, without moving time, and repeats until the
        // poll has shown the /10000 goal.
        waitFor(() -> {
            clock.triggerActions();
            return "/10000".equals(text(view, R.id.image_view_crop));
        });
    }

    /**
     * The tab closes, as its screen would: its calls still on their way answer nobody, not the next
     * test's MApp (a static) or its dialogs.
     */
    @After
    public void tearDown() {
        // Destroying the host ends the fragment too; resetting RxJava's plugins gives later test
        // classes the real schedulers again.
        host.pause().stop().destroy();
        RxJavaPlugins.reset();
    }

    /**
     * Sends one cumulative counter reading to every listener on the step-counter sensor.
     */
    private void counter(int value) {
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), new float[]{value}).build());
    }

    /**
     * Counts 9000 steps: with the offset they show as 17200, which beat the server's figure and
     * are uploaded; then the medal check answers.
     */
    private void walkPastTheServersFigure() throws Exception {
        // The first reading is the baseline, and the second adds 10000 - 1000 = 9000 steps, shown
        // as 8200 + 9000 = 17200.
        counter(1000);
        counter(10000);
        // One 10 s tick runs the poll that reads the service, updates the screen and uploads.
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        // Done once a dialog exists; the test below takes that latest dialog as the medal.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
    }

    @Test
    public void sensorStepsReachScreenRecordServerAndMedal() throws Exception {
        walkPastTheServersFigure();
        // 17200 is past the 10000 goal, so the status reads 达标; the 641.5 is what the fragment
        // derives from the same count.
        assertEquals("17200", text(view, R.id.image_view));
        assertEquals("641.5", text(view, R.id.ifRoom));
        assertEquals("达标", text(view, R.id.ignoreRequest));
        assertEquals(17200, MApp.getInstance().getTodayStepInfo().stepNumber);
        // await reads the server's stored figure back through the same network wrapper the app
        // uses.
        assertEquals(17200, await(EnpcryptionRetrofitWrapper.getInstance().getTodayStepInfo()).stepNumber);
        List<StepRecord> records = new DataManager(new RealmHelper()).queryStepRecordList(0L, DateUtils.getCurTodayDateStr());
        assertEquals(17200, records.get(0).getStepNumber());
        Dialog medal = ShadowDialog.getLatestDialog();
        // The medal image carries the medal's id as its content description, and collecting it
        // closes the dialog.
        assertEquals("101", medal.findViewById(R.id.dialog_medal_n_iv_demal).getContentDescription());
        click(medal.findViewById(R.id.dialog_medal_n_tv_get));
        assertFalse(medal.isShowing());
    }

    @Test
    public void pausedTabPollsNoMoreAndPollsAgainOnResume() throws Exception {
        // The shown count is kept to prove that the paused tab leaves it alone.
        String shown = text(view, R.id.image_view);
        // While the tab is paused, the two readings and a full 10 s tick must not reach the
        // screen.
        host.pause();
        counter(1000);
        counter(3000);
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, text(view, R.id.image_view));
        // Resuming polls again and picks up what the service counted meanwhile: 8200 + (3000 -
        // 1000) = 10200.
        host.resume();
        waitFor(() -> {
            clock.triggerActions();
            return "10200".equals(text(view, R.id.image_view));
        });
        // One more reading adds 1000, shown as 11200 after the next tick.
        counter(4000);
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        waitFor(() -> "11200".equals(text(view, R.id.image_view)));
    }

    @Test
    public void deadStepServiceLeavesTodaysCountAlone() throws Exception {
        // With the tab paused, the intent is mapped to a stub whose step call throws
        // DeadObjectException, which the tab reaches after resume.
        host.pause();
        Intent intent = new Intent(app, TodayStepService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, TodayStepService.class),
                new ISportStepInterface.Stub() {
                    @Override
                    public int getCurrentTimeSportStep() throws DeadObjectException {
                        throw new DeadObjectException();
                    }
                });
        host.resume();
        // Three rounds of binding time and a 10 s tick make the poll hit the throwing stub again
        // and again.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Screen and Realm both still hold the server's 8200.
        assertEquals("8200", text(view, R.id.image_view));
        List<StepRecord> records = new DataManager(new RealmHelper()).queryStepRecordList(0L, DateUtils.getCurTodayDateStr());
        assertEquals(8200, records.get(0).getStepNumber());
    }

    @Test
    public void aNewDaysCountBelowYesterdaysUploadIsUploaded() throws Exception {
        walkPastTheServersFigure();
        assertEquals(17200, await(EnpcryptionRetrofitWrapper.getInstance().getTodayStepInfo()).stepNumber);
        // Midnight: the figures cached are yesterday's, the counter starts again, the server has none.
        MApp.getInstance().getTodayStepInfo().dateStr = "2000-01-01";
        // The server loses this phone's per-day steps, so nothing is recorded for today.
        BackendServer.userOf(TestSupport.PHONE).steps.clear();
        // Idled at once so the broadcast's receivers run before the next reading.
        app.sendBroadcast(new Intent("CLEAN_STEP"));
        shadowOf(Looper.getMainLooper()).idle();
        // 10300 after the last reading of 10000 leaves 300 steps for the new day, below
        // yesterday's 17200 upload.
        counter(10300);
        // The 2.5 minutes between uploads pass (the throttle reads the wall clock).
        Field lastUpdate = SportIndexFragment.class.getDeclaredField("lastUpdateTime");
        lastUpdate.setAccessible(true);
        lastUpdate.setLong(fragment, 0);
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        // Passes once the server holds 300 for today's date.
        waitFor(() -> Integer.valueOf(300).equals(BackendServer.userOf(TestSupport.PHONE).steps.get(DateUtils.getCurTodayDateStr())));
    }

    @Test
    public void goalDialogSavesTheNewGoalOnServerAndScreen() throws Exception {
        // The goal dialog opens with the current 10000 checked; choosing 15000 and confirming must
        // update the label, the cached user info and the server.
        click(view.findViewById(R.id.image));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup targets = dialog.findViewById(R.id.layout_today_target_rg);
        assertEquals("10000", ((RadioButton) targets.findViewById(targets.getCheckedRadioButtonId())).getText());
        click(findText(targets, "15000"));
        click(dialog.findViewById(R.id.layout_today_target_tv_ok));
        waitFor(() -> "/15000".equals(text(view, R.id.image_view_crop)));
        assertEquals(15000, UserDataCacheManager.getInstance().getUserInfo().dailyGoal);
        assertEquals(15000, await(EnpcryptionRetrofitWrapper.getInstance().getUserInfo()).dailyGoal);
    }

    @Test
    public void rankingTabsShowCountryThenCity() throws Exception {
        // Each ranking page is a child fragment found by its location argument; the country page
        // loads at once with two rows, while the city page stays empty.
        RecyclerView country = page("country").findViewById(R.id.frag_sport_ranking_rv);
        RecyclerView city = page("city").findViewById(R.id.frag_sport_ranking_rv);
        waitFor(() -> country.getAdapter().getItemCount() == 2);
        assertEquals("快走达人", text(country.getChildAt(0), R.id.item_sport_ranking_tv_name));
        assertEquals("12600步", text(country.getChildAt(0), R.id.item_sport_ranking_tv_step));
        assertEquals(0, city.getAdapter().getItemCount());
        // Swiping is off: the title selects the page, which loads once it is shown.
        click(findText(view.findViewById(R.id.i_tool_bar), "本地"));
        waitFor(() -> city.getAdapter().getItemCount() == 1);
        assertEquals("晨跑者", text(city.getChildAt(0), R.id.item_sport_ranking_tv_name));
    }

    @Test
    public void loginReloadsTheRankingShownLoggedOut() throws Exception {
        // With no token, the city page shows the login prompt instead of a list once it is shown.
        UserDataCacheManager.getInstance().setToken("");
        View city = page("city");
        click(findText(view.findViewById(R.id.i_tool_bar), "本地"));
        waitFor(() -> city.findViewById(R.id.frag_sport_ranking_tv_no).getVisibility() == View.VISIBLE);
        assertEquals("登录后查看排行", text(city, R.id.frag_sport_ranking_tv_no));
        // A real login against the stub server goes to onLoginSuccess, after which the same page
        // reloads by itself into one row and hides the prompt.
        LoginActivity.onLoginSuccess(await(EnpcryptionRetrofitWrapper.getInstance().login(TestSupport.PHONE, "123456")));
        RecyclerView list = city.findViewById(R.id.frag_sport_ranking_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, city.findViewById(R.id.frag_sport_ranking_tv_no).getVisibility());
    }

    /**
     * Finds a ranking page's view by the location in its arguments, and fails the test with that
     * location if no child fragment matches.
     */
    private View page(String location) {
        for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
            if (location.equals(page.getArguments().getString("location"))) return page.getView();
        }
        throw new AssertionError(location);
    }
}
