/*
 * Wires MemberActivity's view fields to its layout. Six display views are looked up by id and
 * assigned directly, while the two payment rows and the close view also forward clicks to the
 * activity's onClick, which tells them apart by id. References to those three clicked views are
 * kept here so unbind can detach their listeners. unbind also nulls the eight activity fields and
 * works only once, throwing if called again.
 */
package com.weltario.happysport.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.frank.androidlib.widget.CircleImageView;

import com.weltario.happysport.R;

public class MemberActivity_ViewBinding implements Unbinder {
  private MemberActivity target;

  private View llActivonBaoView;

  private View llActivonWxView;

  private View sharePosterView;

  /**
   * Uses the window's decor view as the root, so the content layout must be set before binding, or
   * the required lookups throw.
   */
  public MemberActivity_ViewBinding(MemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerViewConfig = Utils.findRequiredViewAsType(source, R.id.act_qq_login_xy, "field 'recyclerViewConfig'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.act_share_medal_iv_download, "field 'tvName'", TextView.class);
    target.tvTypeTime = Utils.findRequiredViewAsType(source, R.id.act_share_medal_iv_wxCircle, "field 'tvTypeTime'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.act_share_medal_iv_code, "field 'tvId'", TextView.class);
    target.ivHuangGuan = Utils.findRequiredViewAsType(source, R.id.act_share_medal_ivImg, "field 'ivHuangGuan'", ImageView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.act_share_medal_ivBg, "field 'headImg'", CircleImageView.class);
    // Each row is both a field and a click source, so it is looked up once, cast to LinearLayout,
    // and given the listener; the cast throws if the layout holds another view type under that id.
    view = Utils.findRequiredView(source, R.id.act_qq_login_ll, "field 'llActivonBao' and method 'onClick'");
    target.llActivonBao = Utils.castView(view, R.id.act_qq_login_ll, "field 'llActivonBao'", LinearLayout.class);
    llActivonBaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_qq_login_phone_login, "field 'llActivonWx' and method 'onClick'");
    target.llActivonWx = Utils.castView(view, R.id.act_qq_login_phone_login, "field 'llActivonWx'", LinearLayout.class);
    llActivonWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has no field in the activity; it is bound only so that its click reaches onClick
    // and closes the screen.
    view = Utils.findRequiredView(source, R.id.act_share_medal_fl_sharePoster, "method 'onClick'");
    sharePosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberActivity target = this.target;
    // target is cleared before anything else, so a second unbind fails at this check instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewConfig = null;
    target.tvName = null;
    target.tvTypeTime = null;
    target.tvId = null;
    target.ivHuangGuan = null;
    target.headImg = null;
    target.llActivonBao = null;
    target.llActivonWx = null;

    // Listeners are detached before the references are dropped, so a late click cannot reach the
    // unbound activity.
    llActivonBaoView.setOnClickListener(null);
    llActivonBaoView = null;
    llActivonWxView.setOnClickListener(null);
    llActivonWxView = null;
    sharePosterView.setOnClickListener(null);
    sharePosterView = null;
  }
}
