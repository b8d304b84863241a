/*
 * The constructor stores the title, the target labels and the current goal. onCreate builds one
 * RadioButton per label in the RadioGroup and checks the label equal to the current goal. Both
 * buttons go to onClick, which always dismisses and, for confirm with a listener set, reports the
 * checked label.
 */
package com.weltario.happysport.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.weltario.happysport.R;

import java.util.ArrayList;

/**
 * Daily step-goal picker: one choice per target, the current goal checked. Confirm dismisses and
 * reports the checked target; cancel only dismisses.
 */
public class TodayTargetDialogView extends BottomPopupView implements View.OnClickListener {

    private final String title;
    private final ArrayList<String> targets;
    private final String current;
    private FinishListener finishListener;
    /**
     * Kept from onCreate so that onClick can read which button is checked.
     */
    private RadioGroup rgTarget;

    public TodayTargetDialogView(@NonNull Context context, String title, ArrayList<String> targets, String current) {
        super(context);
        this.title = title;
        this.targets = targets;
        this.current = current;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.layout_today_target_tv_title)).setText(title);
        rgTarget = findViewById(R.id.layout_today_target_rg);
        for (int i = 0; i < targets.size(); i++) {
            RadioButton radioButton = new RadioButton(getContext());
            // RadioGroup.check works by view id, and a button built in code has none. Each one
            // gets a fresh unique id here.
            radioButton.setId(View.generateViewId());
            radioButton.setText(targets.get(i));
            radioButton.setTextSize(16);
            rgTarget.addView(radioButton);
            // The match is exact string equality. With targets "5000", "8000", "10000" and current
            // "8000", the second button is checked. If nothing matches, nothing is checked.
            if (targets.get(i).equals(current)) rgTarget.check(radioButton.getId());
        }
        findViewById(R.id.layout_today_target_tv_ok).setOnClickListener(this);
        findViewById(R.id.layout_today_target_tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        // Cancel, or confirm with no listener, closes the dialog and reports nothing.
        if (view.getId() != R.id.layout_today_target_tv_ok || finishListener == null) return;
        // With nothing checked the id is View.NO_ID, and the lookup returns null.
        RadioButton checked = rgTarget.findViewById(rgTarget.getCheckedRadioButtonId());
        // Nothing checked keeps the current goal.
        finishListener.onFinish(checked == null ? current : checked.getText().toString());
    }

    public void setOnClickFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public interface FinishListener {
        void onFinish(String targetStep);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_today_target_dialog;
    }
}
