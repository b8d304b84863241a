/*
 * Wires DoubleTipsDialogView's views when ButterKnife binds it. It looks the views up inside the
 * source view, stores two of them in the dialog's fields, and routes both button clicks to the
 * dialog's onClick. unbind undoes all of this, and it may run only once.
 */
package com.weltario.happysport.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.happysport.R;

/**
 * Binds the content and submit texts and the two button clicks of DoubleTipsDialogView.
 */
public class DoubleTipsDialogView_ViewBinding implements Unbinder {
  private DoubleTipsDialogView target;

  private View cancelView;

  private View submitView;

  public DoubleTipsDialogView_ViewBinding(DoubleTipsDialogView target) {
    // The dialog is its own view root, so it serves as both the target and the view to search.
    this(target, target);
  }

  public DoubleTipsDialogView_ViewBinding(final DoubleTipsDialogView target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.layout_double_tips_dialog_tv_content, "field 'tvContent'", TextView.class);
    // The submit view is both a field and a click target, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.layout_double_tips_dialog_tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.layout_double_tips_dialog_tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    // DebouncingOnClickListener drops a second click that arrives before its re-enable, posted to
    // the main thread, has run. A quick double tap therefore calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_double_tips_dialog_tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoubleTipsDialogView target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvSubmit = null;

    // Clearing the listeners stops the views from holding the dialog through the anonymous
    // classes.
    submitView.setOnClickListener(null);
    submitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
