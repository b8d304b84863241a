/*
 * Tests SplashActivity against BackendServer and AdStandIn: the first-run consent dialog holding
 * back SDK setup and ads, its links and cancel, when the AES key is refreshed, and the ad chain
 * ending in one MainActivity start. setUp resets the server and the ad records before each test,
 * and tearDown clears the ad records again. mainStarts drains the recorded activity starts and
 * adds each MainActivity start to the mains field, so a test sets mains to 0 to count only what
 * follows.
 */
package com.weltario.happysport.main;

import static com.weltario.happysport.TestSupport.click;
import static com.weltario.happysport.TestSupport.runFor;
import static com.weltario.happysport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.weltario.happysport.MApp;
import com.weltario.happysport.R;
import com.weltario.happysport.activity.MainActivity;
import com.weltario.happysport.activity.SplashActivity;
import com.weltario.happysport.activity.user.WebYXActivity;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.config.TTAdManagerHolder;
import com.weltario.happysport.entity.ConfigureItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import adstandin.AdStandIn;
import stubserver.BackendServer;

/** The app's start: consent on the first run, the key refresh, and the splash ad chain. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * The cache is a shared singleton: tests write its first-run flag, key and key time, and the
     * splash reads them.
     */
    private final UserDataCacheManager cache = UserDataCacheManager.getInstance();

    @Before
    public void setUp() {
        // Starting and then resetting gives every test the server's initial state, whatever an
        // earlier test changed.
        BackendServer.startForTests();
        BackendServer.reset();
        AdStandIn.reset();
    }

    @After
    public void tearDown() {
        AdStandIn.reset();
    }

    private Dialog consentDialog() throws Exception {
        // The dialog shows asynchronously, so this waits until the latest dialog is showing before
        // returning it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Grows across calls and is cleared only by a test setting it to 0.
     */
    private int mains;

    /** The MainActivity starts recorded since the count was last set to 0. */
    private int mainStarts() {
        Intent next;
        // Each call of getNextStartedActivity removes the start it returns, so the loop drains the
        // queue; starts of other activities are dropped uncounted.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (MainActivity.class.getName().equals(next.getComponent().getClassName())) mains++;
        }
        return mains;
    }

    @Test
    public void firstRunAgreeStartsConfigSdksAndAdsThenMainOnce() throws Exception {
        assertTrue(cache.isFirst());
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = consentDialog();
        // While the dialog waits, the ad SDK must not be set up yet.
        assertFalse("nothing starts before consent", TTAdManagerHolder.isIsInitSuccess());
        click(dialog.findViewById(R.id.diolog_permission_tips_btn_agree2));
        assertFalse(cache.isFirst());
        assertFalse(dialog.isShowing());
        // The CSJ splash request appears only once consent is given, followed by the config and
        // SDK checks.
        waitFor(() -> AdStandIn.REQUESTS.contains("CSJ splash YOUR_CSJ_SPLASH_CODE_ID"));
        assertFalse("config from init", cache.getInitConfig().isEmpty());
        assertTrue(TTAdManagerHolder.isIsInitSuccess());
        // The splash placeholder closes itself and the splash leaves for MainActivity once.
        waitFor(() -> mainStarts() == 1);
        // Another 5000 ms after the first start proves no timer or second callback starts
        // MainActivity again.
        runFor(5000);
        assertEquals(1, mainStarts());
    }

    @Test
    public void firstRunLinksOpenPagesAndCloseFinishes() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = consentDialog();
        // Each link starts WebYXActivity with a title and a url extra, and the dialog stays open
        // afterwards.
        click(dialog.findViewById(R.id.diolog_permission_tips_tv_user_Agreement));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebYXActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户协议", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("userAgreement.html"));
        click(dialog.findViewById(R.id.diolog_permission_tips_tv_user_yisi));
        page = shadowOf(app).getNextStartedActivity();
        assertEquals("隐私策略", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("privacy.html"));
        assertTrue(dialog.isShowing());

        // Cancel shows a toast and finishes the splash, and the first-run flag stays set so
        // consent is asked again.
        click(dialog.findViewById(R.id.diolog_permission_tips_btn_cancel));
        assertEquals("阅读并同意协议后才能正常使用", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.get().isFinishing());
        assertTrue(cache.isFirst());
    }

    @Test
    public void keyIsRefreshedOnlyWithinAnHourOfExpiryAndAFailedRequestGoesOn() throws Exception {
        // Lifetime 7200 s with the key 3000 s old leaves 4200 s, more than an hour, so neither the
        // key time nor the key may change.
        cache.setTempAesKey("cached");
        cache.setAesKeyTimeExpiresInTime(7200);
        long fresh = System.currentTimeMillis() - 3000 * 1000L;
        cache.setAesKeyTime(fresh);
        Robolectric.buildActivity(SplashActivity.class).setup();
        consentDialog();
        assertEquals(fresh, cache.getAesKeyTime());
        assertEquals("cached", MApp.getInstance().getAeskey());

        // 3700 s old leaves 3500 s, under an hour, so the splash requests a new key, and both the
        // time and the key change.
        long nearExpiry = System.currentTimeMillis() - 3700 * 1000L;
        cache.setAesKeyTime(nearExpiry);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> cache.getAesKeyTime() != nearExpiry);
        assertNotEquals("cached", MApp.getInstance().getAeskey());

        // With the base URL pointing where requests fail, a key time of 0 forces a refresh
        // attempt; the splash still reaches the consent dialog and the time stays 0.
        String server = System.getProperty("api.base.url");
        System.setProperty("api.base.url", "http://127.0.0.1:9/");
        try {
            cache.setAesKeyTime(0);
            // Clears dialogs from the earlier runs so consentDialog waits for this run's dialog.
            ShadowDialog.reset();
            Robolectric.buildActivity(SplashActivity.class).setup();
            consentDialog();
            assertEquals(0, cache.getAesKeyTime());
        } finally {
            System.setProperty("api.base.url", server);
        }
    }

    /** A run after consent, with the server's config allowing ads. */
    private void laterRunWithAdsAllowed() {
        // Marks consent as already given, so the splash goes straight on without the dialog.
        cache.setFirst();
        ArrayList<ConfigureItem> config = new ArrayList<>();
        ConfigureItem item = new ConfigureItem();
        // The same settingMark the init response carries, with minApp and android both true, which
        // is the config that allows ads here.
        item.settingMark = "开心计步qq";
        item.minApp = true;
        item.android = true;
        config.add(item);
        MApp.getInstance().setConfigureItems(config);
    }

    @Test
    public void adChainEndsInMainOnceWhetherAdsFillFailOrAreNotAllowed() throws Exception {
        laterRunWithAdsAllowed();
        // Round 0 lets ads fill, round 1 makes every request return no fill, and round 2 sets the
        // reward flag; each round must still end in exactly one MainActivity start.
        for (int round = 0; round < 3; round++) {
            AdStandIn.reset();
            if (round == 1) AdStandIn.noFill(Integer.MAX_VALUE);
            if (round == 2) cache.setReward(true);
            // Drains starts left from the last round, then zeroes the counter so this round counts
            // only its own starts.
            mainStarts();
            mains = 0;
            Robolectric.buildActivity(SplashActivity.class).setup();
            waitFor(() -> mainStarts() == 1);
            runFor(5000);
            assertEquals("round " + round, 1, mainStarts());
            // With nothing filling, at least three ad requests are made before the chain gives up
            // and moves on.
            if (round == 1) assertTrue(AdStandIn.REQUESTS.size() >= 3);
            // With the reward flag set, no ad is requested at all.
            if (round == 2) assertTrue(AdStandIn.REQUESTS.isEmpty());
        }
    }

    @Test
    public void sdkReadyOnlyAfterTheFallbackLoadsOneSplashAd() throws Exception {
        laterRunWithAdsAllowed();
        // A key stamped now with 7200 s of life means the splash makes no key request in this
        // test.
        cache.setAesKeyTimeExpiresInTime(7200);
        cache.setAesKeyTime(System.currentTimeMillis());
        // The ad SDKs are set up, and the CSJ start is still on its way at 100 ms and at 300 ms.
        MApp.getInstance().initAllConfig();
        // Per the comment above, 40 ms in, the CSJ start has not finished, so the splash must take
        // its fallback path.
        runFor(40);
        // Drops requests made during SDK setup, so only the splash's requests are counted.
        AdStandIn.reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> AdStandIn.REQUESTS.contains("CSJ splash YOUR_CSJ_SPLASH_CODE_ID"));
        // The SDK becomes ready only after the fallback has already asked for a splash ad; the
        // count below must stay at one CSJ splash request, so late readiness must not load a
        // second ad.
        TTAdManagerHolder.init(app);
        runFor(400);
        assertTrue(TTAdManagerHolder.isIsInitSuccess());
        assertEquals(1, AdStandIn.REQUESTS.stream().filter(r -> r.startsWith("CSJ splash")).count());
    }
}
