/*
 * Looks up three views by id inside the given source view, casts each to its expected class, and
 * stores it on the fragment's fields; unbind later sets the same fields to null.
 */
package com.weltario.happysport.fragment.step;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltario.happysport.R;

public class SportRankingMoreFragment_ViewBinding implements Unbinder {
  private SportRankingMoreFragment target;

  public SportRankingMoreFragment_ViewBinding(SportRankingMoreFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent or the view has another
    // class; the quoted field name appears in that error.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.item_index_course_rl_parent, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.rvRanking = Utils.findRequiredViewAsType(source, R.id.item_index_course_iv_img, "field 'rvRanking'", RecyclerView.class);
    target.rlNo = Utils.findRequiredViewAsType(source, R.id.item_huxi_record_list_tvTimeStr, "field 'rlNo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SportRankingMoreFragment target = this.target;
    // Since target is nulled next, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.rvRanking = null;
    target.rlNo = null;
  }
}
