/*
 * Connects LoginActivity to its layout through ButterKnife. The constructor looks up each required
 * view by id, stores the typed ones in the activity's fields, and sends clicks on six views to the
 * single onClicked method, which must branch on the view it gets. It keeps its own references to
 * the clicked views so that unbind can detach their listeners. unbind clears the activity fields
 * and the listeners, and works once per binding; a second call throws.
 */
package com.weltario.happysport.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.happysport.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvLoginView;

  private View tvWxLoginView;

  private View forgetPwdView;

  private View xyView;

  private View yinsiView;

  private View closeView;

  /**
   * Binds against the window's decor view, so the activity's content must already be set before
   * this runs, or the required lookups fail.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws when the id is absent from source or the view has the wrong
    // type; the quoted text only names the member in that error.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.act_login_cb_agree, "field 'checkBox'", CheckBox.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.act_login_et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.act_login_et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.act_login_tv_login, "field 'tvLogin' and method 'onClicked'");
    target.tvLogin = Utils.castView(view, R.id.act_login_tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap on login reaches
    // onClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_login_tv_wxLogin, "field 'tvWxLogin' and method 'onClicked'");
    target.tvWxLogin = Utils.castView(view, R.id.act_login_tv_wxLogin, "field 'tvWxLogin'", TextView.class);
    tvWxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.act_login_ll_account, "field 'llAccount'", LinearLayout.class);
    // The remaining four views have no field in the activity and are bound only for clicks; the
    // reference kept here is the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.act_login_tv_forgetPwd, "method 'onClicked'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_login_xy, "method 'onClicked'");
    xyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_login_yinsi, "method 'onClicked'");
    yinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_login_iv_close, "method 'onClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and then clears target first, so a later call hits the null check and throws instead
    // of touching the views a second time.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.etPhone = null;
    target.etPwd = null;
    target.tvLogin = null;
    target.tvWxLogin = null;
    target.llAccount = null;

    // Listeners are removed before the references are dropped, so a click arriving after unbind
    // cannot call back into the activity.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvWxLoginView.setOnClickListener(null);
    tvWxLoginView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    xyView.setOnClickListener(null);
    xyView = null;
    yinsiView.setOnClickListener(null);
    yinsiView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
