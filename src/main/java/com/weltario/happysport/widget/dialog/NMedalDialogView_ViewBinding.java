/*
 * Connects an NMedalDialogView to the views in its layout. The constructor looks up the title,
 * tvGet, image and ad container by id, stores them in the dialog's fields, and sends taps on tvGet
 * to the dialog's onClick through a debouncing listener. unbind reverses this by clearing those
 * fields and detaching the listener, and it may run only once for each binding.
 */
package com.weltario.happysport.widget.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.happysport.R;

public class NMedalDialogView_ViewBinding implements Unbinder {
  private NMedalDialogView target;

  /**
   * Kept only so that unbind can later remove the click listener from this same view.
   */
  private View tvGetView;

  @UiThread
  public NMedalDialogView_ViewBinding(NMedalDialogView target) {
    // The one-argument form searches the dialog's own view tree for every id.
    this(target, target);
  }

  @UiThread
  public NMedalDialogView_ViewBinding(final NMedalDialogView target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_medal_n_tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the click handler. If the id is missing, the lookup
    // throws, and the quoted text names what failed.
    view = Utils.findRequiredView(source, R.id.dialog_medal_n_tv_get, "field 'tvGet' and method 'onClick'");
    target.tvGet = Utils.castView(view, R.id.dialog_medal_n_tv_get, "field 'tvGet'", TextView.class);
    tvGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.dialog_medal_n_iv_demal, "field 'ivImg'", ImageView.class);
    target.flAd = Utils.findRequiredViewAsType(source, R.id.dialog_medal_n_fl_ad, "field 'flAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NMedalDialogView target = this.target;
    // A second call throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvGet = null;
    target.ivImg = null;
    target.flAd = null;

    tvGetView.setOnClickListener(null);
    tvGetView = null;
  }
}
