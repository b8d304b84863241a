package com.weltario.happysport.widget.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.weltario.happysport.R;

/**
 * Centre dialog asking whether to pay for another try at the same puzzle; it has no title.
 */
public class ResetCheckpointDialogView extends IdiomExplainDialogView {

    public ResetCheckpointDialogView(@NonNull Context context, String content) {
        super(context, null, content, R.string.fun_reset_checkpoint_commit);
    }
}
