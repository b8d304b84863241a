/*
 * Connects the trimmed detail activity to its layout by looking up the animation view by id and
 * storing it in the activity's ivActionImg field. unbind clears that field and drops the activity
 * reference, so a second call throws instead of running twice.
 */
package com.weltario.happysport.activity.fitness;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.weltario.happysport.R;

public class FitnessCourseActionDetailActivityT_ViewBinding implements Unbinder {
  private FitnessCourseActionDetailActivityT target;


  public FitnessCourseActionDetailActivityT_ViewBinding(FitnessCourseActionDetailActivityT target) {
    // Uses the window's decor view as the root for the id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public FitnessCourseActionDetailActivityT_ViewBinding(FitnessCourseActionDetailActivityT target, View source) {
    this.target = target;

    // Fails if the view is missing or is not a LottieAnimationView.
    target.ivActionImg = Utils.findRequiredViewAsType(source, R.id.act_fitness_course_action_detail_ivActionImg, "field 'ivActionImg'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    FitnessCourseActionDetailActivityT target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActionImg = null;
  }
}
