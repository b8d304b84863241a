/*
 * Tests the mine tab fragment and the medal wall against the backend with a user logged in. setUp
 * logs in through FunTestSupport.startLoggedIn and runs the sport medal check twice, so each test
 * starts with two earned medals. The tab test checks cached profile text giving way to the
 * server's, the medal strip and crown, the screen each entry starts, the WeChat fallback, the
 * red-packet dialog and a refresh that fails. The wall test checks the earned count in the title
 * and how earned and locked medals look.
 */
package com.weltario.happysport.fun;

import static com.weltario.happysport.TestSupport.await;
import static com.weltario.happysport.TestSupport.click;
import static com.weltario.happysport.TestSupport.waitFor;
import static com.weltario.happysport.fun.FunTestSupport.API;
import static com.weltario.happysport.fun.FunTestSupport.clickDialog;
import static com.weltario.happysport.fun.FunTestSupport.dialogView;
import static com.weltario.happysport.fun.FunTestSupport.pullToRefresh;
import static com.weltario.happysport.fun.FunTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltario.happysport.MApp;
import com.weltario.happysport.R;
import com.weltario.happysport.activity.medal.NMineMedalActivity;
import com.weltario.happysport.activity.user.AboutActivity;
import com.weltario.happysport.activity.user.FeedbackActivity;
import com.weltario.happysport.activity.user.MemberActivity;
import com.weltario.happysport.activity.user.UserSetActivity;
import com.weltario.happysport.activity.zhaocha.ZhaoChaActivity;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.entity.UserInfo;
import com.weltario.happysport.entity.UserNewMemberInfo;
import com.weltario.happysport.fragment.NMineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The mine tab and the medal wall. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() throws Exception {
        // Must run first: it logs in and stores the server's config in MApp, and both the medal
        // calls and the fragment depend on that.
        FunTestSupport.startLoggedIn();
        // 8200 steps today earn the 1000- and 5000-step medals.
        await(API.checkNSportMedal());
        // Both calls finish before any test body runs, so the tab later shows 共2枚 and the wall
        // shows 2 of 3.
        await(API.checkNSportMedal());
    }

    @Test
    public void mineTabShowsProfileMedalsCrownAndOpensItsEntries() throws Exception {
        // The old nickname goes into the cache before the fragment exists, so the test can see the
        // cached name first and the server's name replace it later.
        UserInfo cached = UserDataCacheManager.getInstance().getUserInfo();
        cached.nickname = "旧昵称";
        UserDataCacheManager.getInstance().saveUserInfo(cached);
        UserNewMemberInfo member = new UserNewMemberInfo();
        member.memberTag = "年费会员";
        // The annual member tag is why the crown below must come from icon_member_huangguan_nian.
        MApp.getInstance().setUserMemberInfo(member);

        FragmentActivity host = FunTestSupport.host(new NMineFragment());
        View name = host.findViewById(R.id.frag_n_mine_tv_name);
        // Right after creation the name is the cached one; waitFor then polls until the server's
        // profile replaces it.
        assertEquals("旧昵称", text(name));
        waitFor(() -> "晨跑者".equals(text(name)));
        assertEquals("ID: 1 广东省 深圳市", text(host.findViewById(R.id.frag_n_mine_tv_account)));
        // The medal count arrives asynchronously, so the strip and its two-item adapter are
        // checked only after the label shows the count.
        waitFor(() -> "共2枚".equals(text(host.findViewById(R.id.frag_n_mine_tv_medal_number))));
        assertEquals(View.VISIBLE, host.findViewById(R.id.frag_n_mine_hsl_medal).getVisibility());
        assertEquals(2, ((RecyclerView) host.findViewById(R.id.frag_n_mine_rv_medal)).getAdapter().getItemCount());
        ImageView crown = host.findViewById(R.id.frag_n_mine_iv_huangGuan);
        assertEquals(View.VISIBLE, crown.getVisibility());
        // getCreatedFromResId tells which resource the crown drawable was built from, which is how
        // the chosen icon is checked.
        assertEquals(R.mipmap.icon_member_huangguan_nian, shadowOf(crown.getDrawable()).getCreatedFromResId());

        // entries and screens are parallel arrays: clicking entries[i] must start screens[i], so a
        // new entry needs its screen at the same index.
        int[] entries = {R.id.frag_mine_ll_findDiff, R.id.frag_n_mine_ll_medal, R.id.frag_n_mine_ll_reward,
                R.id.frag_n_mine_ll_about, R.id.frag_n_mine_ll_feelback, R.id.frag_n_mine_iv_setting};
        Class<?>[] screens = {ZhaoChaActivity.class, NMineMedalActivity.class, MemberActivity.class,
                AboutActivity.class, FeedbackActivity.class, UserSetActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(host.findViewById(entries[i]));
            // getNextStartedActivity removes the start it returns, so each pass sees only the
            // start its own click caused.
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
        // No WeChat here: the mini-program entries are hidden and answer with a toast.
        assertEquals(View.GONE, host.findViewById(R.id.frag_mine_minapp).getVisibility());
        host.findViewById(R.id.frag_mine_yundong).performClick();
        assertEquals("请先安装微信客户端！", ShadowToast.getTextOfLatestToast());

        // Runs pending main-thread work before the red-packet entry is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.frag_n_mine_ll_zfbred).performClick();
        clickDialog(R.id.layout_zfb_red_dialog_close);
        // After the close click no shown dialog still holds the close button.
        assertNull(dialogView(R.id.layout_zfb_red_dialog_close));

        // A pull to refresh whose request fails ends the spinner too.
        SmartRefreshLayout srl = host.findViewById(R.id.frag_n_mine_srl_view);
        // The base URL is switched only around the refresh; finally puts it back so later requests
        // reach the server again.
        String server = System.getProperty("api.base.url");
        System.setProperty("api.base.url", "http://127.0.0.1:9/");
        try {
            pullToRefresh(srl);
            // The test passes only if the spinner stops even though the request failed.
            waitFor(() -> !srl.isRefreshing());
        } finally {
            System.setProperty("api.base.url", server);
        }
    }

    @Test
    public void medalWallShowsEveryMedalWithTheEarnedOnesMarked() throws Exception {
        // open starts the wall through its own startAct and fails unless the intent names
        // NMineMedalActivity.
        Activity wall = FunTestSupport.open(NMineMedalActivity.class, NMineMedalActivity::startAct);
        RecyclerView rv = wall.findViewById(R.id.act_n_mine_medal_rv);
        // Waits for all three items and for position 2 to be bound, because
        // findViewHolderForAdapterPosition returns null for a position with no bound view.
        waitFor(() -> rv.getAdapter().getItemCount() == 3 && rv.findViewHolderForAdapterPosition(2) != null);
        assertEquals("我的勋章 2/3", text(wall.findViewById(R.id.layout_common_title_bar_tv_title)));
        View earned = rv.findViewHolderForAdapterPosition(1).itemView;
        View locked = rv.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("五千步达人", text(earned.findViewById(R.id.item_mine_medal_tvName)));
        assertEquals("万步健将", text(locked.findViewById(R.id.item_mine_medal_tvName)));
        // Earned medals are fully opaque and locked ones drawn at 0.35 alpha, each checked within
        // 0.01.
        assertEquals(1f, earned.getAlpha(), 0.01f);
        assertEquals(0.35f, locked.getAlpha(), 0.01f);
    }
}
