package com.weltario.happysport.fragment;

import android.content.Context;

import com.weltario.happysport.activity.user.RewardActivity;
import com.weltario.happysport.widget.dialog.DoubleTipsDialogView;

/**
 * Confirming the dialog opens RewardActivity. Cancelling does nothing.
 */
class HuxiRewardListener implements DoubleTipsDialogView.SubmitListener {
    private final Context context;

    HuxiRewardListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClickSubmit() {
        RewardActivity.startAct(context);
    }

    @Override
    public void onClickCancel() {
    }
}
