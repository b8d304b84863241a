/*
 * Butter Knife binding for the course detail screen. The constructor finds seven views by id and
 * writes them into the activity's fields. It then wires three clickable views to the activity's
 * single onViewClicked handler through debouncing listeners. Each clickable view is kept in a
 * field so that unbind can remove its listener. unbind nulls the activity fields and those
 * references, and may run only once.
 */
package com.weltario.happysport.activity.fitness;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.happysport.R;

/**
 * Binds the course header, the action list and its empty placeholder. Back, start and record
 * all call onViewClicked.
 */
public class FitnessCourseDetailActivity_ViewBinding implements Unbinder {
  private FitnessCourseDetailActivity target;

  private View ivBackView;

  private View tvAddView;

  private View tvRecordView;

  /**
   * Searches the window's decor view, so the activity's layout must already be set or the required
   * lookups throw.
   */
  public FitnessCourseDetailActivity_ViewBinding(FitnessCourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FitnessCourseDetailActivity_ViewBinding(final FitnessCourseDetailActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable lookup, and each value is copied into its own field
    // before its listener is set.
    View view;
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.act_fitness_detail_iv_img, "field 'ivImg'", ImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.act_fitness_detail_iv_vip, "field 'ivVip'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.act_fitness_detail_tv_title, "field 'tvTitle'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.act_fitness_detail_tv_number, "field 'tvNumber'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.act_fitness_detail_tv_des, "field 'tvDes'", TextView.class);
    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.act_fitness_detail_rv_action, "field 'rvCourse'", RecyclerView.class);
    target.rvNo = Utils.findRequiredViewAsType(source, R.id.act_fitness_detail_nochild_rl_no, "field 'rvNo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.act_fitness_detail_iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // Butter Knife's debouncing listener ignores further clicks on bound views until the first
    // click has been handled on the main thread, so a double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked receives the clicked view, which is how one handler serves back, start and
        // record.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_fitness_detail_tv_add, "method 'onViewClicked'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_fitness_detail_tv_record, "method 'onViewClicked'");
    tvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FitnessCourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.ivVip = null;
    target.tvTitle = null;
    target.tvNumber = null;
    target.tvDes = null;
    target.rvCourse = null;
    target.rvNo = null;

    // Clearing the listeners means the views no longer hold listeners that reference the activity
    // after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvRecordView.setOnClickListener(null);
    tvRecordView = null;
  }
}
