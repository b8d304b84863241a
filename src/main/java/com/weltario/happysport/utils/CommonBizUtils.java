package com.weltario.happysport.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lxj.xpopup.XPopup;
import com.weltario.happysport.activity.user.LoginActivity;
import com.weltario.happysport.activity.user.MemberActivity;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.widget.dialog.NewMemberTipDialogView;

/**
 * Login and membership gates run before protected features.
 */
public class CommonBizUtils {

    /**
     * True when a user is logged in. Otherwise the login screen is opened and false is returned,
     * so the caller simply stops.
     */
    public static boolean isLogin(Context context) {
        if (UserDataCacheManager.getInstance().isLogin()) {
            return true;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    /**
     * For a user who is not a member and has played more than 10 minutes today (the rule
     * MainActivity applies), shows the membership prompt and returns true; its submit opens the
     * membership screen. Returns false when nothing is shown.
     */
    public static boolean showMemberTip(final Context context) {
        if (UserDataCacheManager.getInstance().isReward()
                || UserDataCacheManager.getInstance().getTodayPlayTime() <= 10 * 60) {
            return false;
        }
        NewMemberTipDialogView tipDialogView = new NewMemberTipDialogView(context);
        tipDialogView.setOnClickSubmitListener(new NewMemberTipDialogView.SubmitListener() {
            @Override
            public void onClickCancel() {
            }

            @Override
            public void onClickSubmit() {
                MemberActivity.startAct(context);
            }
        });
        new XPopup.Builder(context).asCustom(tipDialogView).show();
        return true;
    }
}
