/*
 * Bottom sheet that binds a content text and cancel and submit buttons. Each button dismisses the
 * sheet and then calls the matching SubmitListener method. onCreate turns off only dragging and
 * leaves the back-press and outside-touch settings unchanged. Closing by those routes runs no
 * callback.
 */
package com.weltario.happysport.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.BottomPopupView;
import com.weltario.happysport.R;

public class PermissionDialogView extends BottomPopupView implements View.OnClickListener {


    @BindView(R.id.layout_high_praise_tip_dialog_cancel)
    TextView tvCancel;
    @BindView(R.id.layout_high_praise_tip_dialog_commit)
    TextView tvSubmit;

    @BindView(R.id.layout_high_praise_tip_dialog_content)
    TextView tvContent;

    private SubmitListener submitListener;

    private Context mContext;

    private String content;

    public PermissionDialogView(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @OnClick({R.id.layout_high_praise_tip_dialog_commit, R.id.layout_high_praise_tip_dialog_cancel})
    public void onClick(View view) {
        // Both cases dismiss first and then call the listener directly. The listener must
        // therefore be set before the user can tap either button.
        switch (view.getId()) {
            case R.id.layout_high_praise_tip_dialog_cancel:
                dismiss();
                submitListener.onClickCancel();
                break;
            case R.id.layout_high_praise_tip_dialog_commit:
                dismiss();
                submitListener.onClickSubmit();
                break;
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Only dragging is disabled here. Back-press and outside-touch dismissal keep whatever the
        // popup's settings are.
        popupInfo.enableDrag = false;
        ButterKnife.bind(this);
    }

    public void setOnClickSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * Cancel and submit each map to one of these methods, called after dismiss.
     */
    public interface SubmitListener {
        public void onClickCancel();
        public void onClickSubmit();
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_permission_tip;
    }
}
