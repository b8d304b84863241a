/*
 * Binds FindDiffFragment to its inflated layout. The constructor looks up nine ids in source,
 * stores seven of the views in the fragment's fields, and hooks six clickable views to the
 * fragment's onViewClicked, which receives the clicked view and must tell the buttons apart by it.
 * findRequiredView throws when an id is missing from the layout, and castView or
 * findRequiredViewAsType throw when the view has another type, so the layout must hold all nine
 * ids. The binding keeps the fragment and the clickable views until unbind, which clears both and
 * can run only once.
 */
package com.weltario.happysport.fragment.zhaocha;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.happysport.R;
import com.weltario.happysport.widget.finddiff.DiffImageView;

/**
 * Holds FindDiffFragment's texts and both puzzle views, and routes the six buttons to
 * onViewClicked until unbind.
 */
public class FindDiffFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; unbind checks it to refuse a second call.
   */
  private FindDiffFragment target;

  /**
   * This and the five View fields below hold the clickable views only so unbind can detach their
   * listeners; rankingView and tvShareView have no field in the fragment at all.
   */
  private View rankingView;

  private View tvTipAnswerView;

  private View tvOneTipView;

  private View tvNextView;

  private View tvMoneyView;

  private View tvShareView;

  public FindDiffFragment_ViewBinding(final FindDiffFragment target, View source) {
    this.target = target;

    View view;
    target.tvCheckPoint = Utils.findRequiredViewAsType(source, R.id.frag_zhaocha_tvCheckPoint, "field 'tvCheckPoint'", TextView.class);
    // The description string is used only in the exception ButterKnife throws when the id is
    // absent; castView then checks that the found view really is a TextView.
    view = Utils.findRequiredView(source, R.id.frag_zhaocha_tvMoney, "field 'tvMoney' and method 'onViewClicked'");
    target.tvMoney = Utils.castView(view, R.id.frag_zhaocha_tvMoney, "field 'tvMoney'", TextView.class);
    tvMoneyView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs the re-enable task it posts with the first click. The anonymous listener captures
    // target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_zhaocha_tvNext, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.frag_zhaocha_tvNext, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_zhaocha_tvOneTip, "field 'tvOneTip' and method 'onViewClicked'");
    target.tvOneTip = Utils.castView(view, R.id.frag_zhaocha_tvOneTip, "field 'tvOneTip'", TextView.class);
    tvOneTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_zhaocha_tvTipAnswer, "field 'tvTipAnswer' and method 'onViewClicked'");
    target.tvTipAnswer = Utils.castView(view, R.id.frag_zhaocha_tvTipAnswer, "field 'tvTipAnswer'", TextView.class);
    tvTipAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two puzzle images are only stored in the fragment; they get no listener here.
    target.dfvTop = Utils.findRequiredViewAsType(source, R.id.frag_zhaocha_iv_dfvTop, "field 'dfvTop'", DiffImageView.class);
    target.dfvBottom = Utils.findRequiredViewAsType(source, R.id.frag_zhaocha_iv_dfvBottom, "field 'dfvBottom'", DiffImageView.class);
    view = Utils.findRequiredView(source, R.id.frag_zhaocha_ranking, "method 'onViewClicked'");
    rankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_zhaocha_tvShare, "method 'onViewClicked'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindDiffFragment target = this.target;
    // target doubles as the bound flag, so it is read and nulled first; a second unbind finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCheckPoint = null;
    target.tvMoney = null;
    target.tvNext = null;
    target.tvOneTip = null;
    target.tvTipAnswer = null;
    target.dfvTop = null;
    target.dfvBottom = null;

    // Setting each listener to null drops the anonymous listener and with it the reference to the
    // fragment; each view field is cleared afterwards.
    rankingView.setOnClickListener(null);
    rankingView = null;
    tvTipAnswerView.setOnClickListener(null);
    tvTipAnswerView = null;
    tvOneTipView.setOnClickListener(null);
    tvOneTipView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvMoneyView.setOnClickListener(null);
    tvMoneyView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
