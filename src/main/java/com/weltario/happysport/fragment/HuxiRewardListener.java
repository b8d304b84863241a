/*
 * A package-private form of the membership dialog listener that HuxiFragment builds inline,
 * keeping the Context passed to its constructor.
 */
package com.weltario.happysport.fragment;

import android.content.Context;

import com.weltario.happysport.activity.user.MemberActivity;
import com.weltario.happysport.widget.dialog.DoubleTipsDialogView;

/**
 * Confirming the dialog opens MemberActivity. Cancelling does nothing.
 */
class HuxiRewardListener implements DoubleTipsDialogView.SubmitListener {
    /**
     * Passed unchanged to MemberActivity.startAct each time submit is clicked.
     */
    private final Context context;

    HuxiRewardListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClickSubmit() {
        MemberActivity.startAct(context);
    }

    @Override
    public void onClickCancel() {
    }
}
