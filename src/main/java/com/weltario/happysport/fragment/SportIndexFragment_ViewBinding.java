/*
 * Connects SportIndexFragment's layout to the fragment. It fills ten fragment fields, including a
 * NoScrollViewPager, a ViewPagerIndicator, a SmartRefreshLayout and a ZzHorizontalProgressBar, and
 * attaches thirteen click listeners that all call target.onViewClicked. Each clickable view is
 * also kept in a private field here, because unbind needs it to detach the listener. A lookup that
 * finds no view, or a view of the wrong type for its field, throws during construction, so the
 * layout and the field types must stay in step.
 */
package com.weltario.happysport.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.frank.androidlib.widget.NoScrollViewPager;
import cn.frank.androidlib.widget.viewpagerindicator.ViewPagerIndicator;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltario.happysport.R;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

/**
 * Binds the step figures, the ranking pager and its indicator. Every clickable entry of
 * item_huxi_music_list calls onViewClicked, which tells them apart by id.
 */
public class SportIndexFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment being bound; unbind clears it to null to block a second unbind.
   */
  private SportIndexFragment target;

  /**
   * These thirteen fields exist only for unbind. Apart from the ignore view, which the fragment
   * also holds as tvRewardTips, the fragment has no reference to these views.
   */
  private View homeView;

  private View idDistrictView;

  private View iconOnlyView;

  private View iconGroupView;

  private View horizontalView;

  private View iBackLlView;

  private View imageView;

  private View honorRequestView;

  private View imageViewLogoView;

  private View horizontalOnlyView;

  private View idProvinceView;

  private View ignoreView;

  private View homeAsUpView;

  /**
   * source is the inflated root. Nine fields are filled by plain typed lookup first; tvRewardTips
   * is filled further down, together with its listener.
   */
  public SportIndexFragment_ViewBinding(final SportIndexFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both locates and casts the view, and fails with the quoted field
    // description if either step fails.
    target.llMinapp = Utils.findRequiredViewAsType(source, R.id.i_back_iv, "field 'llMinapp'", LinearLayout.class);
    target.mSrlView = Utils.findRequiredViewAsType(source, R.id.id_city, "field 'mSrlView'", SmartRefreshLayout.class);
    target.mViewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.i_tool_bar, "field 'mViewPagerIndicator'", ViewPagerIndicator.class);
    target.tvKaLuli = Utils.findRequiredViewAsType(source, R.id.ifRoom, "field 'tvKaLuli'", TextView.class);
    target.tvDayStep = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'tvDayStep'", TextView.class);
    target.tvTodayTargetStep = Utils.findRequiredViewAsType(source, R.id.image_view_crop, "field 'tvTodayTargetStep'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mViewPager'", NoScrollViewPager.class);
    target.progressBarStep = Utils.findRequiredViewAsType(source, R.id.i_center_title, "field 'progressBarStep'", ZzHorizontalProgressBar.class);
    target.tvStepFinishStatus = Utils.findRequiredViewAsType(source, R.id.ignoreRequest, "field 'tvStepFinishStatus'", TextView.class);
    // From here on, each view found only for its listener goes into this binding's field but not
    // into the fragment.
    view = Utils.findRequiredView(source, R.id.home, "method 'onViewClicked'");
    homeView = view;
    // The debouncing listener drops a click that follows another one at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The listeners are all identical, so onViewClicked must branch on the clicked view's id to
    // tell these entries apart.
    view = Utils.findRequiredView(source, R.id.id_district, "method 'onViewClicked'");
    idDistrictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_only, "method 'onViewClicked'");
    iconOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_group, "method 'onViewClicked'");
    iconGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.horizontal, "method 'onViewClicked'");
    horizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.i_back_ll, "method 'onViewClicked'");
    iBackLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image, "method 'onViewClicked'");
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.honorRequest, "method 'onViewClicked'");
    honorRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_logo, "method 'onViewClicked'");
    imageViewLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.horizontal_only, "method 'onViewClicked'");
    horizontalOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_province, "method 'onViewClicked'");
    idProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is both a click target and the fragment's tvRewardTips field, so it is found, then
    // cast, then given a listener.
    view = Utils.findRequiredView(source, R.id.ignore, "field 'tvRewardTips' and method 'onViewClicked'");
    target.tvRewardTips = Utils.castView(view, R.id.ignore, "field 'tvRewardTips'", TextView.class);
    ignoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // homeAsUp is the last of the thirteen listeners; unbind must detach each one of them.
    view = Utils.findRequiredView(source, R.id.homeAsUp, "method 'onViewClicked'");
    homeAsUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and then cleared, so a second call fails the null check and
    // throws instead of running again.
    SportIndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the ten fragment fields, including tvRewardTips, which was bound together with a
    // listener.
    target.llMinapp = null;
    target.mSrlView = null;
    target.mViewPagerIndicator = null;
    target.tvKaLuli = null;
    target.tvDayStep = null;
    target.tvTodayTargetStep = null;
    target.mViewPager = null;
    target.progressBarStep = null;
    target.tvRewardTips = null;
    target.tvStepFinishStatus = null;

    // Detaches all thirteen listeners. They hold the fragment captured at construction, so leaving
    // one attached would let a tap reach onViewClicked after unbinding.
    homeView.setOnClickListener(null);
    homeView = null;
    idDistrictView.setOnClickListener(null);
    idDistrictView = null;
    iconOnlyView.setOnClickListener(null);
    iconOnlyView = null;
    iconGroupView.setOnClickListener(null);
    iconGroupView = null;
    horizontalView.setOnClickListener(null);
    horizontalView = null;
    iBackLlView.setOnClickListener(null);
    iBackLlView = null;
    imageView.setOnClickListener(null);
    imageView = null;
    honorRequestView.setOnClickListener(null);
    honorRequestView = null;
    imageViewLogoView.setOnClickListener(null);
    imageViewLogoView = null;
    horizontalOnlyView.setOnClickListener(null);
    horizontalOnlyView = null;
    idProvinceView.setOnClickListener(null);
    idProvinceView = null;
    ignoreView.setOnClickListener(null);
    ignoreView = null;
    homeAsUpView.setOnClickListener(null);
    homeAsUpView = null;
  }
}
