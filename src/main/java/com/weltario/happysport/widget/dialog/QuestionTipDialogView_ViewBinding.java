/*
 * Binds a QuestionTipDialogView to its layout. The title, content, commit button, ad commit button
 * and ad container are set as the dialog's fields. Debouncing listeners on commit, commitAd and
 * close all forward to the dialog's onClick. The three listened-to views are kept here so that
 * unbind can remove their listeners. unbind clears the fields and listeners, and it must not run
 * twice.
 */
package com.weltario.happysport.widget.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.happysport.R;

public class QuestionTipDialogView_ViewBinding implements Unbinder {
  private QuestionTipDialogView target;

  private View tvSubmitView;

  private View tvSubmitAdView;

  private View ivCloseView;

  @UiThread
  public QuestionTipDialogView_ViewBinding(QuestionTipDialogView target) {
    this(target, target);
  }

  @UiThread
  public QuestionTipDialogView_ViewBinding(final QuestionTipDialogView target, View source) {
    this.target = target;

    View view;
    // The title and content are fields only, with no listener. findRequiredViewAsType throws if
    // the id is absent or the view is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.layout_question_tip_dialog_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.layout_question_tip_dialog_tvContent, "field 'tvContent'", TextView.class);
    // Commit and commitAd each use a single lookup for both the field cast and the listener, so
    // the field and the listened-to view are the same object.
    view = Utils.findRequiredView(source, R.id.layout_question_tip_dialog_commit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.layout_question_tip_dialog_commit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_question_tip_dialog_commitAd, "field 'tvSubmitAd' and method 'onClick'");
    target.tvSubmitAd = Utils.castView(view, R.id.layout_question_tip_dialog_commitAd, "field 'tvSubmitAd'", TextView.class);
    tvSubmitAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ad container is stored without a listener, so taps inside it never reach onClick.
    target.flAd = Utils.findRequiredViewAsType(source, R.id.layout_question_tip_dialog_fl_ad, "field 'flAd'", FrameLayout.class);
    // Close has no dialog field. This kept view is the only reference unbind can use to detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.layout_question_tip_dialog_ivClose, "method 'onClick'");
    ivCloseView = view;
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
    QuestionTipDialogView target = this.target;
    // target becomes null right after this check, so a repeated unbind throws here instead of
    // failing on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvSubmit = null;
    target.tvSubmitAd = null;
    target.flAd = null;

    // Listeners are removed only after the fields are cleared. Each kept view is then nulled so
    // that it no longer holds the dialog's views.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvSubmitAdView.setOnClickListener(null);
    tvSubmitAdView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
