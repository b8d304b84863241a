/*
 * XPopup inflates getImplLayoutId's layout and then calls onCreate, which binds the views through
 * the generated DoubleTipsDialogView_ViewBinding and fills in the texts kept from the constructor.
 * Both button clicks reach onClick, which decides whether to dismiss and then calls the listener
 * if one was set. The listener is read at click time, so it can be set before or after the dialog
 * is shown.
 */
package com.weltario.happysport.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.weltario.happysport.R;

/**
 * Two-button confirm dialog: the content text, a cancel button and a submit button ("确定" unless
 * a label is given). Cancel always dismisses before reporting. Submit dismisses before reporting
 * too, except when the dialog was built with dismissOnSubmit false: then it stays open until the
 * caller calls toDismiss().
 */
public class DoubleTipsDialogView extends CenterPopupView {
    @BindView(R.id.layout_double_tips_dialog_tv_content)
    TextView tvContent;
    @BindView(R.id.layout_double_tips_dialog_tv_submit)
    TextView tvSubmit;

    private final String content;
    private final String submitText;
    /**
     * When false, only toDismiss or cancel closes the dialog after submit, which lets the caller
     * keep it open while it works on the choice.
     */
    private final boolean dismissOnSubmit;
    private SubmitListener submitListener;

    public DoubleTipsDialogView(@NonNull Context context, String content) {
        this(context, content, "确定", true);
    }

    public DoubleTipsDialogView(@NonNull Context context, String content, boolean dismissOnSubmit) {
        this(context, content, "确定", dismissOnSubmit);
    }

    public DoubleTipsDialogView(@NonNull Context context, String content, String submitText) {
        this(context, content, submitText, true);
    }

    /**
     * Every public constructor ends here, so content, submitText and dismissOnSubmit are all fixed
     * before onCreate reads them.
     */
    private DoubleTipsDialogView(Context context, String content, String submitText, boolean dismissOnSubmit) {
        super(context);
        this.content = content;
        this.submitText = submitText;
        this.dismissOnSubmit = dismissOnSubmit;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_double_tips_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding has to come before the setText calls, because tvContent and tvSubmit stay null
        // until ButterKnife fills them.
        ButterKnife.bind(this);
        tvContent.setText(content);
        tvSubmit.setText(submitText);
    }

    @OnClick({R.id.layout_double_tips_dialog_tv_cancel, R.id.layout_double_tips_dialog_tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_double_tips_dialog_tv_cancel:
                dismiss();
                // A dialog with no listener set still closes on cancel; it simply reports nothing.
                if (submitListener != null) {
                    submitListener.onClickCancel();
                }
                break;
            case R.id.layout_double_tips_dialog_tv_submit:
                // With dismissOnSubmit false, the dialog stays up and the listener runs while it
                // is still showing.
                if (dismissOnSubmit) {
                    dismiss();
                }
                if (submitListener != null) {
                    submitListener.onClickSubmit();
                }
                break;
        }
    }

    /**
     * Lets a caller that built the dialog with dismissOnSubmit false close it once its work after
     * submit is done.
     */
    public void toDismiss() {
        dismiss();
    }

    public void setOnClickSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public interface SubmitListener {
        void onClickSubmit();

        void onClickCancel();
    }
}
