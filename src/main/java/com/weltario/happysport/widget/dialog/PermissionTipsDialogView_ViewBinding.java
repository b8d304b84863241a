/*
 * Binds a PermissionTipsDialogView to its layout. The agree button, both checkboxes and two text
 * views are stored in the dialog's fields. Debouncing listeners on agree, cancel, the agreement
 * link and the privacy link all forward to the one onClick, which switches on the view id. Each
 * listened-to view is also kept here so that unbind can detach it. unbind clears the dialog's
 * fields, removes the four listeners, and throws if it is called a second time.
 */
package com.weltario.happysport.widget.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.happysport.R;

public class PermissionTipsDialogView_ViewBinding implements Unbinder {
  private PermissionTipsDialogView target;

  private View cancelView;

  private View userAgreementView;

  private View userYisiView;

  private View tvAgreeView;

  @UiThread
  public PermissionTipsDialogView_ViewBinding(PermissionTipsDialogView target) {
    this(target, target);
  }

  @UiThread
  public PermissionTipsDialogView_ViewBinding(final PermissionTipsDialogView target, View source) {
    this.target = target;

    View view;
    // The agree button is a LinearLayout, not a TextView. The cast throws if the layout gives this
    // id a different view type.
    view = Utils.findRequiredView(source, R.id.diolog_permission_tips_btn_agree2, "field 'tvAgree' and method 'onClick'");
    target.tvAgree = Utils.castView(view, R.id.diolog_permission_tips_btn_agree2, "field 'tvAgree'", LinearLayout.class);
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkboxes and the two text views are bound as fields only. None of them receives a
    // click listener.
    target.checkBox3 = Utils.findRequiredViewAsType(source, R.id.checkBox3, "field 'checkBox3'", CheckBox.class);
    target.checkBox2 = Utils.findRequiredViewAsType(source, R.id.checkBox2, "field 'checkBox2'", CheckBox.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    // Cancel and the two links have no dialog field. They are reached only through the views kept
    // in this binding.
    view = Utils.findRequiredView(source, R.id.diolog_permission_tips_btn_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.diolog_permission_tips_tv_user_Agreement, "method 'onClick'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.diolog_permission_tips_tv_user_yisi, "method 'onClick'");
    userYisiView = view;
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
    PermissionTipsDialogView target = this.target;
    // Guards against a second call. After the first unbind target is null, and the kept views are
    // null too.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's fields are cleared first, and then each kept view loses its listener. After
    // that, taps no longer reach the dialog's onClick.
    target.tvAgree = null;
    target.checkBox3 = null;
    target.checkBox2 = null;
    target.textView3 = null;
    target.tvDes = null;

    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    userYisiView.setOnClickListener(null);
    userYisiView = null;
  }
}
