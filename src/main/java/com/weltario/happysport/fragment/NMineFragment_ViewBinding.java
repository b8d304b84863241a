/*
 * Connects NMineFragment's inflated layout to the fragment. The constructor looks up each required
 * view, stores the ones the fragment reads into its fields, and gives every tappable entry a
 * debouncing listener that forwards to target.onViewClicked, so that one method tells the entries
 * apart by the clicked view. The views that carry listeners are also kept in private fields of
 * this binding, because unbind needs them to detach those listeners after clearing the fragment's
 * own fields. The constructor runs once per inflated layout, and unbind may run only once; a
 * second call throws.
 */
package com.weltario.happysport.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.frank.androidlib.widget.CircleImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltario.happysport.R;

/**
 * Holds NMineFragment's view references and routes every clickable entry to onViewClicked until
 * unbind.
 */
public class NMineFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment being bound. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private NMineFragment target;

  /**
   * Each of these view fields holds a view that has a click listener, kept only so unbind can
   * remove that listener. Five of them (head image, medal, find-diff, reward and zfbred) are the
   * same objects the fragment also gets as fields; the other ten are never exposed to the
   * fragment.
   */
  private View jizhangView;

  private View llFindDiffView;

  private View shixiangView;

  private View musicView;

  private View songzhufuView;

  private View yundongView;

  private View ivSettingView;

  private View ivHeadImgView;

  private View tvACityView;

  private View llRewardView;

  private View llZfbredView;

  private View llNameView;

  private View llFeelbackView;

  private View llAboutView;

  private View llMedalView;

  /**
   * source is the inflated root to search. Every lookup here is required, so a missing id or a
   * view of another type stops binding with an exception whose message comes from the description
   * string naming the field or method.
   */
  public NMineFragment_ViewBinding(final NMineFragment target, View source) {
    this.target = target;

    View view;
    // The head image is both a fragment field and a click target, so it is found first and then
    // cast, instead of using the single findRequiredViewAsType call used for view-only fields.
    view = Utils.findRequiredView(source, R.id.frag_n_mine_iv_headImg, "field 'ivHeadImg' and method 'onViewClicked'");
    target.ivHeadImg = Utils.castView(view, R.id.frag_n_mine_iv_headImg, "field 'ivHeadImg'", CircleImageView.class);
    ivHeadImgView = view;
    // The listener calls the captured constructor parameter, not this.target, so it would keep
    // reaching the fragment after unbind unless unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These are view-only fields that the fragment reads; no click handling is attached to them
    // here.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.frag_n_mine_tv_name, "field 'tvName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.frag_n_mine_tv_account, "field 'tvAccount'", TextView.class);
    target.mSrlView = Utils.findRequiredViewAsType(source, R.id.frag_n_mine_srl_view, "field 'mSrlView'", SmartRefreshLayout.class);
    target.ivHuangGuan = Utils.findRequiredViewAsType(source, R.id.frag_n_mine_iv_huangGuan, "field 'ivHuangGuan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.frag_n_mine_ll_medal, "field 'llMedal' and method 'onViewClicked'");
    target.llMedal = Utils.castView(view, R.id.frag_n_mine_ll_medal, "field 'llMedal'", LinearLayout.class);
    llMedalView = view;
    // All DebouncingOnClickListener instances share one enable flag, so right after an accepted
    // tap, a tap on any other entry in this screen is ignored too until the flag is reset on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The medal scroller, its count text and its list are plain fields, even though the llMedal
    // wrapper around them is clickable.
    target.hslMedal = Utils.findRequiredViewAsType(source, R.id.frag_n_mine_hsl_medal, "field 'hslMedal'", HorizontalScrollView.class);
    target.tvMedalNumber = Utils.findRequiredViewAsType(source, R.id.frag_n_mine_tv_medal_number, "field 'tvMedalNumber'", TextView.class);
    target.rvMedal = Utils.findRequiredViewAsType(source, R.id.frag_n_mine_rv_medal, "field 'rvMedal'", RecyclerView.class);
    target.flAd = Utils.findRequiredViewAsType(source, R.id.frag_n_mine_fl_ad, "field 'flAd'", FrameLayout.class);
    target.llMoreFeatrue2 = Utils.findRequiredViewAsType(source, R.id.frag_mine_ll_moreFeatrue2, "field 'llMoreFeatrue2'", LinearLayout.class);
    target.llMinapp = Utils.findRequiredViewAsType(source, R.id.frag_mine_minapp, "field 'llMinapp'", LinearLayout.class);
    // The find-diff, reward and zfbred rows follow the same pattern as the head image: field plus
    // listener.
    view = Utils.findRequiredView(source, R.id.frag_mine_ll_findDiff, "field 'llFindDiff' and method 'onViewClicked'");
    target.llFindDiff = Utils.castView(view, R.id.frag_mine_ll_findDiff, "field 'llFindDiff'", LinearLayout.class);
    llFindDiffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_n_mine_ll_reward, "field 'llReward' and method 'onViewClicked'");
    target.llReward = Utils.castView(view, R.id.frag_n_mine_ll_reward, "field 'llReward'", LinearLayout.class);
    llRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_n_mine_ll_zfbred, "field 'llZfbred' and method 'onViewClicked'");
    target.llZfbred = Utils.castView(view, R.id.frag_n_mine_ll_zfbred, "field 'llZfbred'", LinearLayout.class);
    llZfbredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the entries are click targets only. The fragment gets no field for them, and
    // every one lands in the same onViewClicked, so adding an entry means handling its id there as
    // well.
    view = Utils.findRequiredView(source, R.id.frag_mine_jizhang, "method 'onViewClicked'");
    jizhangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_shixiang, "method 'onViewClicked'");
    shixiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_music, "method 'onViewClicked'");
    musicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_songzhufu, "method 'onViewClicked'");
    songzhufuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_yundong, "method 'onViewClicked'");
    yundongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The settings icon, the city text, the name row, feedback and about continue the click-only
    // pattern; only this binding keeps references to them.
    view = Utils.findRequiredView(source, R.id.frag_n_mine_iv_setting, "method 'onViewClicked'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_n_mine_tv_a_city, "method 'onViewClicked'");
    tvACityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_n_mine_ll_name, "method 'onViewClicked'");
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_n_mine_ll_feelback, "method 'onViewClicked'");
    llFeelbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_n_mine_ll_about, "method 'onViewClicked'");
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local and clears this.target before anything else, so a second
    // unbind finds null and throws IllegalStateException instead of nulling the fields again.
    NMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all fifteen fragment view fields, so code in the fragment that touches them after this
    // point sees null.
    target.ivHeadImg = null;
    target.tvName = null;
    target.tvAccount = null;
    target.mSrlView = null;
    target.ivHuangGuan = null;
    target.llMedal = null;
    target.hslMedal = null;
    target.tvMedalNumber = null;
    target.rvMedal = null;
    target.flAd = null;
    target.llMoreFeatrue2 = null;
    target.llMinapp = null;
    target.llFindDiff = null;
    target.llReward = null;
    target.llZfbred = null;

    // Each listener is detached before its reference is dropped. The listeners captured the
    // fragment, so skipping this would let a later tap call onViewClicked on an unbound fragment.
    // The order of these fifteen pairs does not matter.
    jizhangView.setOnClickListener(null);
    jizhangView = null;
    llFindDiffView.setOnClickListener(null);
    llFindDiffView = null;
    shixiangView.setOnClickListener(null);
    shixiangView = null;
    musicView.setOnClickListener(null);
    musicView = null;
    songzhufuView.setOnClickListener(null);
    songzhufuView = null;
    yundongView.setOnClickListener(null);
    yundongView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ivHeadImgView.setOnClickListener(null);
    ivHeadImgView = null;
    tvACityView.setOnClickListener(null);
    tvACityView = null;
    llRewardView.setOnClickListener(null);
    llRewardView = null;
    llZfbredView.setOnClickListener(null);
    llZfbredView = null;
    llNameView.setOnClickListener(null);
    llNameView = null;
    llFeelbackView.setOnClickListener(null);
    llFeelbackView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
    llMedalView.setOnClickListener(null);
    llMedalView = null;
  }
}
