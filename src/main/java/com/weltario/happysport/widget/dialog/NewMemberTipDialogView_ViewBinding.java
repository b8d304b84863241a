/*
 * Routes taps on the cancel and commit views of a NewMemberTipDialogView to its onClick through
 * debouncing listeners. It keeps each view so that unbind can remove the listeners later. It sets
 * no fields on the dialog, and unbind may be called only once.
 */
package com.weltario.happysport.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.happysport.R;

public class NewMemberTipDialogView_ViewBinding implements Unbinder {
  private NewMemberTipDialogView target;

  private View commitView;


  private View cancelView;

  @UiThread
  public NewMemberTipDialogView_ViewBinding(NewMemberTipDialogView target) {
    this(target, target);
  }

  @UiThread
  public NewMemberTipDialogView_ViewBinding(final NewMemberTipDialogView target, View source) {
    this.target = target;

    View view;

    // Both listeners pass the tapped view along, so the dialog tells cancel from commit by
    // switching on its id. A missing id makes the lookup throw.
    view = Utils.findRequiredView(source, R.id.layout_new_member_tip_dialog_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_new_member_tip_dialog_commit, "method 'onClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMemberTipDialogView target = this.target;
    // Fails on a second unbind because target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
