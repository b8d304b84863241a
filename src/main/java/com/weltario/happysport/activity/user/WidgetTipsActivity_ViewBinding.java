/*
 * Binds WidgetTipsActivity's three tip TextViews to views looked up by id and clears them on
 * unbind. The one-argument constructor searches the activity's window decor view, so the content
 * view must already be set when it runs.
 */
package com.weltario.happysport.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltario.happysport.R;

public class WidgetTipsActivity_ViewBinding implements Unbinder {
  private WidgetTipsActivity target;

  public WidgetTipsActivity_ViewBinding(WidgetTipsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WidgetTipsActivity_ViewBinding(WidgetTipsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the given field name if the id is missing or the view is
    // not a TextView.
    target.tips1 = Utils.findRequiredViewAsType(source, R.id.activity_csj_splash_tvFuli, "field 'tips1'", TextView.class);
    target.tips2 = Utils.findRequiredViewAsType(source, R.id.activity_huxi_day_record_calendarLayout, "field 'tips2'", TextView.class);
    target.tips3 = Utils.findRequiredViewAsType(source, R.id.activity_huxi_day_record_calendarView, "field 'tips3'", TextView.class);
  }

  @Override
  public void unbind() {
    WidgetTipsActivity target = this.target;
    // Unbinding is allowed once, because target is nulled on the first call and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tips1 = null;
    target.tips2 = null;
    target.tips3 = null;
  }
}
