package com.weltario.happysport.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.weltario.happysport.R;

/**
 * Centre dialog asking whether to pay for another try at the same puzzle; it has no title.
 */
public class ResetCheckpointDialogView extends CenterPopupView implements View.OnClickListener {
    private SubmitListener submitListener;
    private final String title;
    private final String content;

    public ResetCheckpointDialogView(@NonNull Context context, String content) {
        super(context);
        this.title = null;
        this.content = content;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        popupInfo.isDismissOnBackPressed = false;
        popupInfo.isDismissOnTouchOutside = false;
        TextView tvTitle = findViewById(R.id.layout_reset_checkpoint_dialog_tvTitle);
        TextView tvContent = findViewById(R.id.layout_reset_checkpoint_dialog_tvContent);
        tvTitle.setText(title);
        tvTitle.setVisibility(title == null ? GONE : VISIBLE);
        tvContent.setText(content);
        findViewById(R.id.layout_reset_checkpoint_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.layout_reset_checkpoint_dialog_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons dismiss first and then report the choice.
        dismiss();
        if (submitListener == null) {
            return;
        }
        if (view.getId() == R.id.layout_reset_checkpoint_dialog_commit) {
            submitListener.onClickSubmit();
        } else {
            submitListener.onClickCancel();
        }
    }

    public void setOnClickSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public interface SubmitListener {
        void onClickSubmit();

        void onClickCancel();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_reset_checkpoint_dialog;
    }
}
