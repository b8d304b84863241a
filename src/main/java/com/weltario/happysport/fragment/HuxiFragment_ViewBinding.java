/*
 * Looks up the fragment's refresh layout and list by id and assigns them to its fields, then
 * forwards debounced clicks on the record image to onViewClicked. unbind undoes all of this.
 */
package com.weltario.happysport.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltario.happysport.R;

public class HuxiFragment_ViewBinding implements Unbinder {
  private HuxiFragment target;

  private View ivRecordView;

  public HuxiFragment_ViewBinding(final HuxiFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain all three ids.
    target.mSrlView = Utils.findRequiredViewAsType(source, R.id.frag_huxi_srl_view, "field 'mSrlView'", SmartRefreshLayout.class);
    target.rvHx = Utils.findRequiredViewAsType(source, R.id.frag_huxi_rv_hx, "field 'rvHx'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.frag_huxi_ivRecord, "method 'onViewClicked'");
    ivRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HuxiFragment target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSrlView = null;
    target.rvHx = null;

    ivRecordView.setOnClickListener(null);
    ivRecordView = null;
  }
}
