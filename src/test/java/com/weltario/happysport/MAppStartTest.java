/*
 * Tests read and write the UserDataCacheManager and MApp singletons directly. startProcess builds
 * a second MApp on the same base context and runs onCreate plus the queued main-looper tasks,
 * standing in for a new process that finds the stored data. setUp installs a TTAdManagerHolder
 * init callback that counts successful ad SDK starts, and tearDown removes it and resets AdStandIn
 * so one test's start is not seen by the next. The tests cover a first run against a later one,
 * the isCanAd decision and MApp's foreground and current-activity tracking.
 */
package com.weltario.happysport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.umeng.commonsdk.UMConfigure;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.config.TTAdManagerHolder;
import com.weltario.happysport.entity.ConfigureItem;

import cn.frank.androidlib.imageloader.CommonImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adstandin.AdStandIn;

/**
 * The app's start: a fresh MApp on the data a previous run stored, as on the next launch of the
 * process, and the ad rules its start depends on.
 */
@RunWith(RobolectricTestRunner.class)
public class MAppStartTest {
    /**
     * Action of a receiver that a later start registers; its presence shows whether WeChat setup
     * ran.
     */
    private static final String WX_REFRESH = "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP";
    private Application app;
    /**
     * Counts success callbacks, so a second ad SDK start would show as 2.
     */
    private int adSdkStarts;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        TTAdManagerHolder.setInitCallback(new TTAdSdk.Callback() {
            @Override
            public void success() {
                adSdkStarts++;
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
    }

    /** The ad SDK's started flag is static: cleared as the end of the process would clear it. */
    @After
    public void tearDown() {
        TTAdManagerHolder.setInitCallback(null);
        AdStandIn.reset();
    }

    /**
     * Builds a config entry with the mark the app looks for; minApp, android and
     * androidVersionCode are the flags the ad rules read.
     */
    private static ConfigureItem appItem(boolean minApp, boolean android, int androidVersionCode) {
        ConfigureItem item = new ConfigureItem();
        item.settingMark = "开心计步qq";
        item.minApp = minApp;
        item.android = android;
        item.androidVersionCode = androidVersionCode;
        return item;
    }

    private MApp startProcess() {
        MApp mApp = new MApp();
        mApp.attachBaseContext(app.getBaseContext());
        mApp.onCreate();
        // Runs the tasks onCreate posted to the main looper, so their effects are in place before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return mApp;
    }

    private boolean wxRefreshReceiverRegistered() {
        // Looks through every receiver registered on the application for a filter with WX_REFRESH.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction(WX_REFRESH)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void firstRunOnlyLoadsTheCachedConfig() {
        // setFirst is not called, so the cache still reports a first run.
        UserDataCacheManager.getInstance().setInitConfig(new ArrayList<>(Collections.singletonList(appItem(true, true, 1))));

        MApp mApp = startProcess();

        assertTrue(UserDataCacheManager.getInstance().isFirst());
        assertEquals(1, mApp.getConfigureItems().size());
        assertEquals("开心计步qq", mApp.getConfigureItems().get(0).settingMark);
        // On a first run neither the WeChat receiver nor the ad SDKs are set up.
        assertFalse(wxRefreshReceiverRegistered());
        assertEquals(0, adSdkStarts);
    }

    @Test
    public void laterRunSetsUpLibrariesAndStartsAdSdksOnce() {
        UserDataCacheManager.getInstance().setFirst();
        UserDataCacheManager.getInstance().setInitConfig(new ArrayList<>(Collections.singletonList(appItem(true, true, 1))));
        // Clears global state an earlier test or start may have set, so the asserts below show
        // that this start set it up.
        CommonImageLoader.getInstance().setGlobalImageLoader(null);
        Fresco.shutDown();
        FileDownloadHelper.holdContext(null);
        UMConfigure.isInit = false;

        MApp mApp = startProcess();

        // Uses the global image loader, which was set to null above and must be installed again by
        // the start.
        CommonImageLoader.getInstance().load("").into(new ImageView(app));
        assertNotNull(Fresco.getImagePipeline());
        assertNotNull(FileDownloadHelper.getAppContext());
        assertTrue(wxRefreshReceiverRegistered());
        assertNotNull(mApp.getWxapi());
        assertTrue(UMConfigure.getInitStatus());
        assertEquals(1, adSdkStarts);
        // A later initAllConfig must not start the ad SDKs again: the count stays at 1.
        mApp.initAllConfig();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adSdkStarts);
    }

    @Test
    public void isCanAdFollowsRewardConsentConfigAndProxyRules() {
        MApp mApp = MApp.getInstance();
        UserDataCacheManager cache = UserDataCacheManager.getInstance();

        // An empty config list and a null one both refuse ads.
        mApp.setConfigureItems(new ArrayList<>());
        assertFalse(mApp.isCanAd(false));
        mApp.setConfigureItems(null);
        assertFalse(mApp.isCanAd(false));

        mApp.setConfigureItems(new ArrayList<>(Collections.singletonList(appItem(true, true, 370))));
        assertTrue(mApp.isCanAd(false));
        // With reward set, a call passing true is refused while one passing false still allows.
        cache.setReward(true);
        assertFalse(mApp.isCanAd(true));
        assertTrue(mApp.isCanAd(false));
        cache.setReward(false);
        // setKeyYinSi(true) refuses ads even with an allowing config, so it is cleared before the
        // next cases.
        cache.setKeyYinSi(true);
        assertFalse(mApp.isCanAd(false));
        cache.setKeyYinSi(false);

        // minApp false refuses; with android false the version code decides, 370 refusing and 371
        // allowing.
        mApp.setConfigureItems(new ArrayList<>(Collections.singletonList(appItem(false, true, 1))));
        assertFalse(mApp.isCanAd(false));
        mApp.setConfigureItems(new ArrayList<>(Collections.singletonList(appItem(true, false, 370))));
        assertFalse(mApp.isCanAd(false));
        mApp.setConfigureItems(new ArrayList<>(Collections.singletonList(appItem(true, false, 371))));
        assertTrue(mApp.isCanAd(false));
        // Only the first item of the app's mark counts; other marks are ignored.
        ConfigureItem other = appItem(false, false, 370);
        other.settingMark = "other";
        List<ConfigureItem> items = new ArrayList<>();
        items.add(other);
        items.add(appItem(true, true, 1));
        items.add(appItem(false, true, 1));
        mApp.setConfigureItems(new ArrayList<>(items));
        // The allowing item comes before a refusing one with the same mark, so the answer is true.
        assertTrue(mApp.isCanAd(false));
        // The list set here is the one the next start loads.
        assertEquals(3, cache.getInitConfig().size());

        // An HTTP proxy from the default selector refuses ads; finally restores the saved selector
        // so later tests see none.
        ProxySelector saved = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 8888)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        try {
            assertFalse(mApp.isCanAd(false));
        } finally {
            ProxySelector.setDefault(saved);
        }
    }

    @Test
    public void foregroundAndCurrentActivityFollowTheScreens() {
        MApp mApp = (MApp) app;
        mApp.initAllConfig();
        // setup takes the activity to resumed, which makes the app foreground and this the current
        // activity.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(mApp.isForeground());
        assertSame(first.get(), mApp.getCurActivity());
        // Home: the activity stops and stays alive.
        first.pause().stop();
        assertFalse(mApp.isForeground());
        // Rotation: the activity is stopped, destroyed and made anew.
        first.restart().resume();
        first.recreate();
        assertTrue(mApp.isForeground());
        first.pause().stop();
        assertFalse(mApp.isForeground());
        first.destroy();
        // Destroying the last activity clears the current one.
        assertNull(mApp.getCurActivity());
    }
}
