/*
 * onCreate wires the close button to dismiss the dialog and then call the listener's exit, if a
 * listener was set.
 */
package com.weltario.happysport.widget.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.weltario.happysport.R;

/**
 * The Alipay red-packet promotion: a red box with a close button,
 * which dismisses the dialog and calls ClickListener.exit.
 */
public class ZFBRedDialogView extends CenterPopupView {
    /**
     * This may stay null; the close button then only dismisses.
     */
    private ClickListener clickListener;

    public ZFBRedDialogView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The close button is the only view this class wires, so it is the only path that calls
        // exit.
        findViewById(R.id.layout_zfb_red_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.exit();
                }
            }
        });
    }

    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void exit();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_zfb_red_dialog;
    }
}
