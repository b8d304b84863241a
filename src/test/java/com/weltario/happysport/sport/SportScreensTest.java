/*
 * Robolectric tests for three screens the sport tab opens, each opened the way its callers open
 * it. A static starter runs on a bare host activity, which records the intent instead of starting
 * it. The test reads that intent back from the host's shadow and builds the screen from it, so the
 * starter's extras reach the screen. The ranking and step-record screens are checked against data
 * loaded asynchronously or stored in Realm beforehand. The share screen is checked by swapping the
 * app's static WeChat API for a recording proxy.
 */
package com.weltario.happysport.sport;

import static com.weltario.happysport.TestSupport.click;
import static com.weltario.happysport.TestSupport.waitFor;
import static com.weltario.happysport.sport.SportTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.weltario.happysport.MApp;
import com.weltario.happysport.R;
import com.weltario.happysport.TestSupport;
import com.weltario.happysport.activity.sport.ShareDailyStepActivity;
import com.weltario.happysport.activity.sport.SportRankingMoreActivity;
import com.weltario.happysport.activity.sport.SportRecordActivity;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.db.DataManager;
import com.weltario.happysport.db.RealmHelper;
import com.weltario.happysport.db.bean.StepRecord;
import com.weltario.happysport.net.ESRetrofitUtil;
import com.weltario.happysport.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The screens the sport tab opens: more rankings, sharing today's steps, the step records. */
@RunWith(RobolectricTestRunner.class)
public class SportScreensTest {
    /** The screen the sport tab's callers start these from. */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        TestSupport.start(true);
        // A bare Activity records startActivity calls, so getNextStartedActivity in each test
        // returns the intent the starter built.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void moreRankingsListTheCountryOrShowTheEmptyView() throws Exception {
        SportRankingMoreActivity.startActivity(host);
        Activity more = Robolectric.buildActivity(SportRankingMoreActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = more.findViewById(R.id.item_index_course_iv_img);
        // The list fills asynchronously, so waitFor polls until the adapter holds the two rows
        // expected before checking that the empty view stays hidden.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, more.findViewById(R.id.item_huxi_record_list_tvTimeStr).getVisibility());

        // With the token cleared, a screen built afresh, without any intent, must end on the
        // visible empty view instead of a list.
        UserDataCacheManager.getInstance().setToken("");
        Activity refused = Robolectric.buildActivity(SportRankingMoreActivity.class).setup().get();
        waitFor(() -> refused.findViewById(R.id.item_huxi_record_list_tvTimeStr).getVisibility() == View.VISIBLE);
    }

    @Test
    public void shareSendsTodaysStepsToWeChat() throws Exception {
        ShareDailyStepActivity.startActivity(host, 8888);
        Activity share = Robolectric.buildActivity(ShareDailyStepActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("8888", text(share.getWindow().getDecorView(), R.id.act_share_daily_step_tv_step));
        // With the real WeChat API still in place, the session button only raises the
        // not-installed toast.
        click(share.findViewById(R.id.act_share_daily_step_tv_session));
        assertEquals("请先安装微信客户端！", ShadowToast.getTextOfLatestToast());

        // WeChat present: the app's WeChat API gets the page.
        List<BaseReq> sent = new ArrayList<>();
        // wxapi is a private static on MApp, so reflection swaps it, and the real value is kept to
        // be restored.
        Field wxapi = MApp.class.getDeclaredField("wxapi");
        wxapi.setAccessible(true);
        Object real = wxapi.get(null);
        // The proxy records every sendReq argument and answers true for any boolean method, 0 for
        // int ones and null otherwise, so checks such as whether WeChat is installed pass.
        wxapi.set(null, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) sent.add((BaseReq) args[0]);
            return method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? 0 : null;
        }));
        // finally puts the real API back even if the click throws, so later tests do not see the
        // proxy.
        try {
            click(share.findViewById(R.id.act_share_daily_step_tv_timeline));
        } finally {
            wxapi.set(null, real);
        }
        // The first request sent is the share: timeline scene, a title built from the 8888 steps,
        // the server base URL as the page and a non-empty thumbnail.
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("今天我走了8888步", req.message.title);
        assertEquals(ESRetrofitUtil.baseUrl(), ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.message.thumbData.length > 0);
    }

    @Test
    public void stepRecordsListEachDayNewestFirst() throws Exception {
        // Two days go into Realm before the screen opens: an old one with 5000 steps, then today
        // with 3000.
        DataManager dataManager = new DataManager(new RealmHelper());
        dataManager.insertStepRecord(record("2020-01-01", 5000));
        dataManager.insertStepRecord(record(DateUtils.getCurTodayDateStr(), 3000));
        SportRecordActivity.startAct(host, 0);
        Activity records = Robolectric.buildActivity(SportRecordActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.act_sport_record_rv);
        // The count is checked right after setup, and idling the main looper then runs queued work
        // so getChildAt returns bound rows.
        assertEquals(2, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        // Today's row comes before 2020-01-01, which is newest first.
        assertEquals(DateUtils.getCurTodayDateStr(), text(list.getChildAt(0), R.id.item_sport_record_tv_date));
        assertEquals("3000步", text(list.getChildAt(0), R.id.item_sport_record_tv_step));
        assertEquals("2020-01-01", text(list.getChildAt(1), R.id.item_sport_record_tv_date));
        assertEquals(View.GONE, records.findViewById(R.id.act_sport_record_tv_no).getVisibility());
    }

    /**
     * Builds a record for the given day; the 10000 daily goal is fixed and no test here checks it.
     */
    private static StepRecord record(String dateTag, int steps) {
        StepRecord record = new StepRecord();
        record.setDateTag(dateTag);
        record.setStepNumber(steps);
        record.setDailyGoal(10000);
        return record;
    }
}
