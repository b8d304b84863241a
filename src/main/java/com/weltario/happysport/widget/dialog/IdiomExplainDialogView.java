/*
 * onCreate blocks the back key and outside taps, then fills the title, content and submit label
 * and registers itself as the click listener for both buttons. onClick closes the dialog and sends
 * the choice to the listener. The protected constructor lets a subclass set its own submit label
 * and title.
 */
package com.weltario.happysport.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.weltario.happysport.R;

/**
 * Centre dialog with a title (none when null), a text and two buttons; submit goes on to the next
 * puzzle, cancel stays. ResetCheckpointDialogView is the same dialog with another submit text.
 */
public class IdiomExplainDialogView extends CenterPopupView implements View.OnClickListener {
    private SubmitListener submitListener;
    private final String title;
    private final String content;
    /**
     * A string resource id, not the text itself; setText resolves it in onCreate.
     */
    private final int commitText;

    public IdiomExplainDialogView(@NonNull Context context, String title, String content) {
        this(context, title, content, R.string.fun_idiom_explain_commit);
    }

    /**
     * A subclass passes its own label here; a null title hides the title view.
     */
    protected IdiomExplainDialogView(@NonNull Context context, String title, String content, int commitText) {
        super(context);
        this.title = title;
        this.content = content;
        this.commitText = commitText;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Back presses and outside taps no longer close the dialog, so the user closes it through
        // one of its two buttons.
        popupInfo.isDismissOnBackPressed = false;
        popupInfo.isDismissOnTouchOutside = false;
        TextView tvTitle = findViewById(R.id.layout_idiom_explain_dialog_tvTitle);
        TextView tvContent = findViewById(R.id.layout_idiom_explain_dialog_tvContent);
        tvTitle.setText(title);
        // Only null hides the title; an empty string still leaves an empty, visible title view.
        tvTitle.setVisibility(title == null ? GONE : VISIBLE);
        tvContent.setText(content);
        TextView tvCommit = findViewById(R.id.layout_idiom_explain_dialog_commit);
        tvCommit.setText(commitText);
        findViewById(R.id.layout_idiom_explain_dialog_cancel).setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons dismiss first and then report the choice.
        dismiss();
        // With no listener the dialog just closes.
        if (submitListener == null) {
            return;
        }
        if (view.getId() == R.id.layout_idiom_explain_dialog_commit) {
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
        return R.layout.layout_idiom_explain_dialog;
    }
}
