/*
 * Connects the full detail activity to its layout: it finds the animation view, the three text
 * views and the back view by id, stores them in the activity's fields and routes clicks on the
 * animation and back views to onViewClicked. The two clickable views are also kept here so unbind
 * can detach their listeners. unbind clears every field it set, removes both listeners and drops
 * the activity reference, so the views no longer call into a finished activity, and a second call
 * throws.
 */
package com.weltario.happysport.activity.fitness;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.weltario.happysport.R;

public class FitnessCourseActionDetailActivity_ViewBinding implements Unbinder {
  private FitnessCourseActionDetailActivity target;

  private View ivActionImgView;

  private View ivBackView;

  public FitnessCourseActionDetailActivity_ViewBinding(FitnessCourseActionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FitnessCourseActionDetailActivity_ViewBinding(final FitnessCourseActionDetailActivity target, View source) {
    this.target = target;

    View view;
    // The same view is both a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.act_fitness_course_action_detail_ivActionImg, "field 'ivActionImg' and method 'onViewClicked'");
    target.ivActionImg = Utils.castView(view, R.id.act_fitness_course_action_detail_ivActionImg, "field 'ivActionImg'", LottieAnimationView.class);
    ivActionImgView = view;
    // The debouncing listener ignores rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvActionName = Utils.findRequiredViewAsType(source, R.id.act_fitness_course_action_detail_tv_actionName, "field 'tvActionName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.act_fitness_course_action_detail_tv_time, "field 'tvTime'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.act_fitness_course_action_detail_tv_des, "field 'tvDes'", TextView.class);
    // The back view is needed only for its click, so it is stored here and not in the activity.
    view = Utils.findRequiredView(source, R.id.act_fitness_course_action_detail_iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FitnessCourseActionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.ivActionImg = null;
    target.tvActionName = null;
    target.tvTime = null;
    target.tvDes = null;

    // Detaching the listeners breaks their hold on the activity through the captured target.
    ivActionImgView.setOnClickListener(null);
    ivActionImgView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
