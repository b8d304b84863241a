/*
 * Finds the fragment's rvRanking and tvEmpty in source, throwing if an id is missing or has
 * another type, and unbind nulls both fields; unbind can run once, as a second call finds target
 * null and throws IllegalStateException.
 */
package com.weltario.happysport.fragment.zhaocha;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltario.happysport.R;

/**
 * Holds ZhaoChaRankingFragment's list and empty note until unbind.
 */
public class ZhaoChaRankingFragment_ViewBinding implements Unbinder {
  private ZhaoChaRankingFragment target;

  public ZhaoChaRankingFragment_ViewBinding(ZhaoChaRankingFragment target, View source) {
    this.target = target;

    target.rvRanking = Utils.findRequiredViewAsType(source, R.id.frag_zhaocha_ranking_rv, "field 'rvRanking'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.frag_zhaocha_ranking_tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    ZhaoChaRankingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRanking = null;
    target.tvEmpty = null;
  }
}
