package com.weltario.happysport.user;

import static com.weltario.happysport.TestSupport.PHONE;
import static com.weltario.happysport.TestSupport.click;
import static com.weltario.happysport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.weltario.happysport.TestSupport;
import com.weltario.happysport.R;
import com.weltario.happysport.activity.user.MemberActivity;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubserver.BackendServer;
import stubserver.Store;

/** Membership: plans, an unpaid Alipay order, WeChat Pay's answer and the order check. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {
    /** Drives MemberActivity's 5 s wait before the order check. */
    private final TestScheduler clock = new TestScheduler();

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static void clickPlan(RecyclerView plans, int position) {
        plans.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        plans.layout(0, 0, 720, plans.getMeasuredHeight());
        plans.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The load dialog is up until the request it waits for has been answered. */
    private static void waitForLoadDialogToClose() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> !dialog.isShowing());
    }

    /** WeChat Pay answers ERR_OK; after MemberActivity's wait the order is checked. */
    private void payAnsweredOk() throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        assertTrue(UserTestSupport.answerFromWeChat(WXPayEntryActivity.class, resp, ConstantsAPI.COMMAND_PAY_BY_WX).isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("结果检测...", shadowOf(dialog).getMessage());
        // The wait is scheduled from an io thread; the clock moves on until the check has answered.
        waitFor(() -> {
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            return !dialog.isShowing();
        });
    }

    @Test
    public void unpaidOrdersGiveNoMembershipAndAPaidOneShowsTheCrown() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        TestSupport.start(true);
        Activity member = Robolectric.buildActivity(MemberActivity.class).setup().get();
        RecyclerView plans = member.findViewById(R.id.act_qq_login_xy);
        assertEquals(4, plans.getAdapter().getItemCount());
        View crown = member.findViewById(R.id.act_share_medal_ivImg);
        assertEquals(View.GONE, crown.getVisibility());

        // Alipay (selected at start): the payment sheet answers unpaid.
        clickPlan(plans, 0);
        waitFor(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", BackendServer.userOf(PHONE).memberTag);

        // WeChat Pay for the monthly plan (order 1002): ERR_OK alone does not pass the check.
        click(member.findViewById(R.id.act_qq_login_phone_login));
        clickPlan(plans, 1);
        waitForLoadDialogToClose();
        payAnsweredOk();
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        assertFalse(UserDataCacheManager.getInstance().isReward());

        // The payment provider's notice arrives: the check passes and the membership shows.
        BackendServer.markOrderPaid("1002");
        payAnsweredOk();
        assertEquals("感谢您的支持与鼓励!", ShadowToast.getTextOfLatestToast());
        TextView typeTime = member.findViewById(R.id.act_share_medal_iv_wxCircle);
        waitFor(() -> crown.getVisibility() == View.VISIBLE);
        assertEquals(R.mipmap.icon_member_huangguan_yue, shadowOf(((ImageView) crown).getDrawable()).getCreatedFromResId());
        assertEquals("月费会员(" + Store.day(31) + "到期)", typeTime.getText().toString());
        assertTrue(UserDataCacheManager.getInstance().isReward());
    }
}
