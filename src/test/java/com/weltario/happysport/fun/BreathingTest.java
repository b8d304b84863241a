/*
 * Runs the breathing screens against BackendServer with the seeded user logged in. It covers the
 * tab's course list with pull-to-refresh and a members-only course, and a guided session whose
 * prompts follow the main looper's clock. It also covers the day record, built from sessions that
 * are added through the API. API calls go through TestSupport.await, so server state can be seeded
 * or checked directly, independent of what the screens show.
 */
package com.weltario.happysport.fun;

import static com.weltario.happysport.TestSupport.await;
import static com.weltario.happysport.TestSupport.waitFor;
import static com.weltario.happysport.fun.FunTestSupport.API;
import static com.weltario.happysport.fun.FunTestSupport.clickDialog;
import static com.weltario.happysport.fun.FunTestSupport.dialogView;
import static com.weltario.happysport.fun.FunTestSupport.pullToRefresh;
import static com.weltario.happysport.fun.FunTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltario.happysport.R;
import com.weltario.happysport.activity.huxi.HuXiDayRecordActivity;
import com.weltario.happysport.activity.huxi.SheepBreathCommonActivity;
import com.weltario.happysport.activity.user.MemberActivity;
import com.weltario.happysport.entity.huxi.Huxi;
import com.weltario.happysport.entity.huxi.HuxiDayRecord;
import com.weltario.happysport.fragment.HuxiFragment;
import com.weltario.happysport.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

/** The breathing tab: course list, one guided session, and the day record. */
@RunWith(RobolectricTestRunner.class)
public class BreathingTest {
    @Before
    public void setUp() throws Exception {
        FunTestSupport.startLoggedIn();
    }

    @Test
    public void listRefreshesAndVipCourseAsksNonMemberToJoin() throws Exception {
        FragmentActivity host = FunTestSupport.host(new HuxiFragment());
        RecyclerView rv = host.findViewById(R.id.frag_huxi_rv_hx);
        // The seed has three courses; waiting for that count also waits for the first load, which
        // the fragment starts on its own.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        SmartRefreshLayout srl = host.findViewById(R.id.frag_huxi_srl_view);
        pullToRefresh(srl);
        waitFor(() -> !srl.isRefreshing());
        // Still three after the refresh, so refreshing replaces the list rather than appending to
        // it.
        assertEquals(3, rv.getAdapter().getItemCount());

        // Position 0 is a free course: its member badge is gone and a click starts the session
        // screen at once.
        View free = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("放松呼吸", text(free.findViewById(R.id.item_huxi_list_tvTitle)));
        assertEquals("时长5分钟", text(free.findViewById(R.id.item_huxi_list_tvTime)));
        assertEquals(View.GONE, free.findViewById(R.id.item_huxi_list_tvVip).getVisibility());
        free.performClick();
        Intent session = shadowOf(host).getNextStartedActivity();
        assertEquals(SheepBreathCommonActivity.class.getName(), session.getComponent().getClassName());

        Thread.sleep(1100);
        // Position 2 is members-only and the seeded user is not a member, so the click opens a
        // confirm dialog instead of the session, and confirming starts MemberActivity.
        View vip = rv.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.VISIBLE, vip.findViewById(R.id.item_huxi_list_tvVip).getVisibility());
        vip.performClick();
        assertEquals("该呼吸课程会员方可体验", text(dialogView(R.id.layout_double_tips_dialog_tv_content)));
        clickDialog(R.id.layout_double_tips_dialog_tv_submit);
        assertEquals(MemberActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sessionRunsInTheCourseRhythmAndIsRecorded() throws Exception {
        // Course index 1, fetched directly, so the session gets the same object the list would
        // pass.
        Huxi huxi = await(API.getHuXiCourseList()).get(1);
        Activity activity = FunTestSupport.open(SheepBreathCommonActivity.class, c -> SheepBreathCommonActivity.startActivity(c, huxi));
        View prompt = activity.findViewById(R.id.act_sheep_breath_tv_prompt);
        assertEquals("吸气\n4", text(prompt));
        // idleFor advances the looper clock: 5 s in, the inhale is over and the hold counts down;
        // 9 s in, the exhale runs and the timer shows 04:51, that is 300 s less 9 s, or 291 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("屏息\n3", text(prompt));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("呼气\n3", text(prompt));
        assertEquals("04:51", text(activity.findViewById(R.id.act_sheep_breath_tv_time)));
        // Nothing is recorded while the session is still running.
        assertTrue(await(API.getHuXiDayRecord()).isEmpty());

        // The remaining 291 s end the session; the activity then finishes, and the server holds
        // one day with all 300 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(291));
        waitFor(activity::isFinishing);
        ArrayList<HuxiDayRecord> days = await(API.getHuXiDayRecord());
        assertEquals(1, days.size());
        assertEquals(300, days.get(0).seconds);
    }

    @Test
    public void dayRecordShowsTheDaysWithSessions() throws Exception {
        // Two records seeded today, 300 s and 120 s, make 420 s; the row below shows this as 2
        // sessions and 7 minutes.
        await(API.addHuXiRecord(1, 300));
        await(API.addHuXiRecord(2, 120));
        Activity activity = FunTestSupport.open(HuXiDayRecordActivity.class, HuXiDayRecordActivity::startActivity);
        LinearLayout days = activity.findViewById(R.id.activity_huxi_day_record_calendarLayout);
        // One child per day with sessions; both records fall on today's date, so there is exactly
        // one row.
        waitFor(() -> days.getChildCount() == 1);
        assertEquals("已坚持呼吸练习1天", text(activity.findViewById(R.id.activity_huxi_day_record_calendarView)));
        assertEquals(DateUtils.getCurTodayDateStr() + " 2次 7分钟", text(days.getChildAt(0)));
    }
}
