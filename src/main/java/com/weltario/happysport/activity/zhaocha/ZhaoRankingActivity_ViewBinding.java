package com.weltario.happysport.activity.zhaocha;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.frank.androidlib.widget.viewpagerindicator.ViewPagerIndicator;

import com.weltario.happysport.R;

public class ZhaoRankingActivity_ViewBinding implements Unbinder {
  private ZhaoRankingActivity target;

  /**
   * Kept so unbind can remove the click listener, whose closure holds the activity.
   */
  private View ivBackView;

  public ZhaoRankingActivity_ViewBinding(ZhaoRankingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZhaoRankingActivity_ViewBinding(final ZhaoRankingActivity target, View source) {
    this.target = target;

    View view;
    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.act_zhaocha_ranking_list_pager_indicator, "field 'viewPagerIndicator'", ViewPagerIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.act_zhaocha_ranking_list_vp, "field 'mViewPager'", ViewPager.class);
    // The back icon is bound only as a View; its click goes through onViewClicked, which
    // dispatches by id.
    view = Utils.findRequiredView(source, R.id.act_zhaocha_ranking_list_iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZhaoRankingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerIndicator = null;
    target.mViewPager = null;

    // Removing the listener drops its captured target, so the view no longer keeps the activity
    // reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
