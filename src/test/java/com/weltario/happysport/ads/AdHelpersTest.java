/*
 * Drives ADCallBackUtils and CSJAdUtils on a plain Robolectric activity. It checks two things:
 * which sources each chain asks and in what order, read from the AdStandIn request log, and when
 * the caller is told the ad is over, read from a callback that counts onClose. setUp clears
 * AdStandIn and the static gap and counter fields of ADCallBackUtils, so each test starts with no
 * earlier show. It also stores one config item with every switch on, so ads are allowed. Each load
 * is followed by idling the main looper before the log is read. A shown ad is dismissed by
 * clicking the view AdStandIn tags CLOSE.
 */
package com.weltario.happysport.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.weltario.happysport.MApp;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.entity.ConfigureItem;
import com.weltario.happysport.utils.ADCallBack;
import com.weltario.happysport.utils.ADCallBackUtils;
import com.weltario.happysport.utils.CSJAdUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import adstandin.AdStandIn;

/**
 * The ad helper chains (interstitial, full-screen video, feed) against the ad SDK stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {
    private Activity activity;
    /**
     * Number of onClose calls the helpers made; the tests use it to see that a shown, skipped or
     * failed ad still ends with the caller told.
     */
    private int closes;
    /**
     * Only closes are counted; clicks are ignored because no test clicks an ad body.
     */
    private final ADCallBack callBack = new ADCallBack() {
        @Override
        public void onClick() {
        }

        @Override
        public void onClose() {
            closes++;
        }
    };

    @Before
    public void setUp() {
        AdStandIn.reset();
        // These fields are static and keep their values across tests in one process; zeroing them
        // drops the 90 s gap and the show count an earlier test left behind.
        ADCallBackUtils.lastInterstitialShow = 0;
        ADCallBackUtils.interstitialShowNumber = 0;
        ADCallBackUtils.lastInfoShow = 0;
        ADCallBackUtils.infoShowNumber = 0;
        // Ads allowed: the app's config item switches them on.
        ConfigureItem item = new ConfigureItem();
        item.settingMark = "开心计步qq";
        item.minApp = true;
        item.android = true;
        item.ios = true;
        MApp.getInstance().setConfigureItems(new ArrayList<>(Collections.singletonList(item)));
        // setup() drives the activity through create, start and resume, so the content view that
        // closeShownAd searches exists.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Leaves AdStandIn cleared for whatever runs next in the process, as setUp does at the
        // start.
        AdStandIn.reset();
    }

    private void idle() {
        // idle() runs only the tasks already due and does not move the looper clock, so the 90 s
        // gap is passed by editing lastInterstitialShow instead of by waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void closeShownAd() {
        // findViewWithTag returns null when no ad is shown, so the click then throws; this call
        // therefore also asserts that an ad is up.
        activity.findViewById(android.R.id.content).findViewWithTag(AdStandIn.CLOSE).performClick();
    }

    private String lastRequest() {
        // Most recent entry of the log; on an empty log it fails with an index error.
        return AdStandIn.REQUESTS.get(AdStandIn.REQUESTS.size() - 1);
    }

    @Test
    public void interstitialKeeps90sGapSendsEveryThirdToKsAndClosesWhenAllSourcesFail() {
        ADCallBackUtils.loadCSJInteractionCSJAd(activity, "csj-i", 7L, callBack, true);
        idle();
        assertEquals(Collections.singletonList("CSJ fullscreen csj-i"), AdStandIn.REQUESTS);
        closeShownAd();
        assertEquals(1, closes);

        // Within 90 s of the last accepted request nothing is loaded.
        ADCallBackUtils.loadCSJInteractionCSJAd(activity, "csj-i", 7L, callBack, true);
        idle();
        assertEquals(1, AdStandIn.REQUESTS.size());

        // Moves the last accepted time back 91 s, just past the 90 s gap, so the second request is
        // accepted.
        ADCallBackUtils.lastInterstitialShow -= 91 * 1000;
        ADCallBackUtils.loadCSJInteractionCSJAd(activity, "csj-i", 7L, callBack, true);
        idle();
        assertEquals("CSJ fullscreen csj-i", lastRequest());
        closeShownAd();
        // The third accepted request goes to KS.
        ADCallBackUtils.loadCSJInteractionCSJAd(activity, "csj-i", 7L, callBack, false);
        idle();
        assertEquals(3, AdStandIn.REQUESTS.size());
        assertEquals("KS interstitial 7", lastRequest());
        closeShownAd();
        assertEquals(3, closes);

        // CSJ, then KS, then GDT fail: the caller still hears onClose.
        AdStandIn.noFill(Integer.MAX_VALUE);
        ADCallBackUtils.loadCSJInteractionCSJAd(activity, "csj-i", 7L, callBack, false);
        idle();
        assertEquals(Arrays.asList("CSJ fullscreen csj-i", "KS interstitial 7", "GDT interstitial 8189253885310163"),
                AdStandIn.REQUESTS.subList(3, 6));
        assertEquals(4, closes);
    }

    @Test
    public void fullScreenVideoCallsOnCloseWhenNotPlayedOrNoAdsAllowed() {
        // With false as the last argument nothing is requested and onClose runs at once, before
        // any idling.
        ADCallBackUtils.loadCSJInteractionCSJAdFull(activity, "csj-f", 9L, callBack, false);
        assertEquals(1, closes);
        // In this state the helper requests nothing and closes straight away; it is set back to
        // false below so later loads go ahead.
        UserDataCacheManager.getInstance().setKeyYinSi(true);
        ADCallBackUtils.loadCSJInteractionCSJAdFull(activity, "csj-f", 9L, callBack, true);
        idle();
        assertEquals(2, closes);
        assertTrue(AdStandIn.REQUESTS.isEmpty());

        // Allowed again: CSJ has no fill, the KS video shows until it is closed.
        UserDataCacheManager.getInstance().setKeyYinSi(false);
        // noFill(1) fails only the next request: the first source gives nothing, KS with id 9
        // fills, and closes stays at 2 until that ad is closed.
        AdStandIn.noFill(1);
        ADCallBackUtils.loadCSJInteractionCSJAdFull(activity, "csj-f", 9L, callBack, true);
        idle();
        assertEquals(Arrays.asList("CSJ fullscreen csj-f", "KS fullscreen 9"), AdStandIn.REQUESTS);
        assertEquals(2, closes);
        closeShownAd();
        assertEquals(3, closes);
    }

    @Test
    public void feedAlternatesCsjAndKsAndDislikeEmptiesContainer() {
        FrameLayout flAd = new FrameLayout(activity);
        activity.setContentView(flAd);
        // Two calls with the same arguments go first to CSJ and then to KS. The container still
        // holds one child afterwards, so the second ad replaces the first rather than being added.
        ADCallBackUtils.showInfoCSJAD(activity, flAd, false, true);
        idle();
        assertEquals(1, flAd.getChildCount());
        ADCallBackUtils.showInfoCSJAD(activity, flAd, false, true);
        idle();
        assertEquals(Arrays.asList("CSJ feed 102597703", "KS configFeed 11812000032"), AdStandIn.REQUESTS);
        assertEquals(1, flAd.getChildCount());

        // The close click empties and hides the container at once, without idling.
        flAd.findViewWithTag(AdStandIn.CLOSE).performClick();
        assertEquals(0, flAd.getChildCount());
        assertEquals(View.GONE, flAd.getVisibility());

        // The GroMore feed of CSJAdUtils falls back to the KS feed of KsAdUtils.
        flAd.setVisibility(View.VISIBLE);
        AdStandIn.reset();
        AdStandIn.noFill(1);
        CSJAdUtils.showInfoCSJAD(activity, flAd);
        idle();
        assertEquals(Arrays.asList("GM native 102266318", "KS feed 11812000009"), AdStandIn.REQUESTS);
        assertEquals(1, flAd.getChildCount());
    }
}
