/*
 * Binds the ranking list and its empty-state text into SportRankingIndexFragment. Neither view is
 * clickable, so unbind only clears the two fields and rejects a second call.
 */
package com.weltario.happysport.fragment.step;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltario.happysport.R;

public class SportRankingIndexFragment_ViewBinding implements Unbinder {
  private SportRankingIndexFragment target;

  public SportRankingIndexFragment_ViewBinding(SportRankingIndexFragment target, View source) {
    this.target = target;

    target.rvRanking = Utils.findRequiredViewAsType(source, R.id.frag_sport_ranking_rv, "field 'rvRanking'", RecyclerView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.frag_sport_ranking_tv_no, "field 'tvNo'", TextView.class);
  }

  @Override
  public void unbind() {
    SportRankingIndexFragment target = this.target;
    // Because target is cleared first, any repeated unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRanking = null;
    target.tvNo = null;
  }
}
