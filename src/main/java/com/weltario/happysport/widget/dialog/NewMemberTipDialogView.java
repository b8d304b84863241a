/*
 * Bottom sheet with a commit button and a cancel button. Each button dismisses the sheet and then
 * notifies the optional SubmitListener: cancel calls onClickCancel and commit calls onClickSubmit.
 * onCreate turns off dragging, back-press dismissal and outside-touch dismissal, so the user
 * leaves through one of the two buttons. onCreate then binds the views.
 */
package com.weltario.happysport.widget.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.BottomPopupView;
import com.weltario.happysport.R;

public class NewMemberTipDialogView extends BottomPopupView implements View.OnClickListener {


    private SubmitListener submitListener;
    private final Context mContext;

    public NewMemberTipDialogView(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @OnClick({R.id.layout_new_member_tip_dialog_commit, R.id.layout_new_member_tip_dialog_cancel})
    public void onClick(View view) {
        // A view id that matches neither case falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.layout_new_member_tip_dialog_cancel:
                // The sheet is dismissed before the callback runs. If no listener was set, the tap
                // only closes the sheet.
                dismiss();
                if (null != submitListener) {
                    submitListener.onClickCancel();
                }
                break;
            case R.id.layout_new_member_tip_dialog_commit:
                dismiss();
                if (null != submitListener) {
                    submitListener.onClickSubmit();
                }
                break;
        }
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // Stops the sheet from moving up when a soft keyboard opens.
        popupInfo.isMoveUpToKeyboard = false;
        popupInfo.enableDrag = false;
        popupInfo.isDismissOnBackPressed = false;
        popupInfo.isDismissOnTouchOutside = false;

        // This bind attaches the click handlers for the two button ids. Until it runs, taps on
        // those buttons do not reach onClick.
        ButterKnife.bind(this);
    }

    public void setOnClickSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public interface SubmitListener {
        void onClickCancel();
        void onClickSubmit();
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_new_member_tip_dialog;
    }
}
