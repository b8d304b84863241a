/*
 * Walks CommonBizUtils's two gates on a bare activity. isLogin starts LoginActivity when there is
 * no token. showMemberTip depends on today's play time and the reward flag, and it opens a tip
 * whose commit starts MemberActivity.
 */
package com.weltario.happysport.user;

import static com.weltario.happysport.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.weltario.happysport.R;
import com.weltario.happysport.activity.user.LoginActivity;
import com.weltario.happysport.activity.user.MemberActivity;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.utils.CommonBizUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The login gate and the membership gate that protected features run first. */
@RunWith(RobolectricTestRunner.class)
public class GatesTest {

    @Test
    public void loginGateOpensLoginAndMemberTipFollowsTheTenMinuteRule() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserDataCacheManager cache = UserDataCacheManager.getInstance();

        // With no token, isLogin returns false and the start of the login screen is recorded on
        // the activity.
        assertFalse(CommonBizUtils.isLogin(activity));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        cache.setToken("token");
        assertTrue(CommonBizUtils.isLogin(activity));
        // Null because the earlier intent was already taken, and a logged-in check starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Ten minutes exactly is still free; a member is never prompted.
        cache.setTodayPlayTime(10 * 60);
        // 600 s gives no tip; at 601 s the reward flag alone still keeps it away, and no dialog is
        // created.
        assertFalse(CommonBizUtils.showMemberTip(activity));
        cache.setTodayPlayTime(10 * 60 + 1);
        cache.setReward(true);
        assertFalse(CommonBizUtils.showMemberTip(activity));
        assertNull(ShadowDialog.getLatestDialog());

        cache.setReward(false);
        // Past 600 s without the reward flag, the tip shows and the call returns true.
        assertTrue(CommonBizUtils.showMemberTip(activity));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // Commit dismisses the tip and starts MemberActivity.
        click(tip.findViewById(R.id.layout_new_member_tip_dialog_commit));
        assertFalse(tip.isShowing());
        assertEquals(MemberActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
