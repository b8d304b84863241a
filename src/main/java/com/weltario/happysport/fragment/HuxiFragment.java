/*
 * Shows a list of Huxi entries in a RecyclerView inside a pull-to-refresh layout, loaded from
 * EnpcryptionRetrofitWrapper.getHuXiCourseList. initData wires the refresh listener, the list, its
 * adapter and the item click rules, and registers with RxBus; onDestroy unregisters. Pulling, the
 * first lazyLoad while visible and a TO_REFRESH_FIND_DATA bus event all go through reloadData,
 * which replaces the whole shared huxis list. An item click must pass a one-second debounce, a
 * member tip check, a vip gate and a login check before SheepBreathCommonActivity opens.
 */
package com.weltario.happysport.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.frank.androidlib.mvp.baseView.fragment.AbsTemplateTitleBarFragment;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weltario.happysport.MApp;
import com.weltario.happysport.R;
import com.weltario.happysport.activity.huxi.HuXiDayRecordActivity;
import com.weltario.happysport.activity.huxi.SheepBreathCommonActivity;
import com.weltario.happysport.activity.user.MemberActivity;
import com.weltario.happysport.adapter.huxi.HuxiListRvAdapter;
import com.weltario.happysport.entity.huxi.Huxi;
import com.weltario.happysport.net.EnpcryptionRetrofitWrapper;
import com.weltario.happysport.utils.CommonBizUtils;
import com.weltario.happysport.widget.dialog.DoubleTipsDialogView;
import com.weltario.happysport.widget.recy.GridItemDecoration;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class HuxiFragment extends AbsTemplateTitleBarFragment {

    @BindView(R.id.frag_huxi_srl_view)
    SmartRefreshLayout mSrlView;
    @BindView(R.id.frag_huxi_rv_hx)
    RecyclerView rvHx;

    /**
     * The adapter gets this one list instance, and each successful load clears and refills it in
     * place rather than swapping the reference.
     */
    private final List<Huxi> huxis = new ArrayList<>();
    private HuxiListRvAdapter huxiListRvAdapter;

    /**
     * The request takes no paging arguments, so pageSize and pageNum do not shape the result;
     * reloadData only resets pageNum to 1.
     */
    private final int pageSize = 10;
    private int pageNum = 1;

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);

        // This registration is matched by unregister in onDestroy, and refreshData receives events
        // only between the two calls.
        RxBus.get().register(this);

        // Only pull-to-refresh is enabled, so the list is never appended page by page.
        mSrlView.setEnableLoadMore(false);
        mSrlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reloadData();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rvHx.setLayoutManager(linearLayoutManager);
        GridItemDecoration gridItemDecoration = new GridItemDecoration(mContext, RecyclerView.VERTICAL);
        gridItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_active_line));
        rvHx.addItemDecoration(gridItemDecoration);
        huxiListRvAdapter = new HuxiListRvAdapter(mContext);
        huxiListRvAdapter.setOnItemClickListener(new HuxiListRvAdapter.OnItemClickListener<Huxi>() {
            @Override
            public void onClickItem(Huxi huxi, int index) {
                // Clicks at 5000 ms and 5600 ms differ by 600, so the second is dropped; a dropped
                // click does not update lastClick, so a click at 6100 ms passes.
                long curr = System.currentTimeMillis();
                if (curr - lastClick < 1000) {
                    return;
                }
                lastClick = curr;

                // A true result from showMemberTip ends the click with no navigation.
                if (CommonBizUtils.showMemberTip(mContext)) {
                    return;
                }
                // Member-only course: offer membership instead of starting it
                if (huxi.vip == 1 && MApp.getInstance().isCanAd(true)) {
                    // The vip branch applies only when vip equals 1 and isCanAd(true) returns
                    // true; otherwise a vip entry falls through to the normal login check and
                    // opens directly.
                    if (!CommonBizUtils.isLogin(mContext)) {
                        return;
                    }
                    DoubleTipsDialogView view = new DoubleTipsDialogView(mContext, "该呼吸课程会员方可体验");
                    view.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                        @Override
                        public void onClickSubmit() {
                            MemberActivity.startAct(mContext);
                        }

                        @Override
                        public void onClickCancel() {
                        }
                    });
                    new XPopup.Builder(getContext())
                            .asCustom(view)
                            .show();
                    // A gated entry never opens SheepBreathCommonActivity from here, whichever
                    // dialog button is pressed.
                    return;
                }
                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }
                SheepBreathCommonActivity.startActivity(mContext , huxi);
            }
        });
        rvHx.setAdapter(huxiListRvAdapter);
        // Hands the adapter the still-empty huxis list, so the view exists before the first load
        // arrives.
        huxiListRvAdapter.setChangedData(this.huxis);
    }

    @Override
    protected AbsBasePresenter createPresenter() {
        // No presenter or view contract is supplied, and data is fetched directly in
        // getHuXiCourseList.
        return null;
    }

    @Override
    protected int getChildViewLayoutRes() {
        return R.layout.frag_huxi;
    }

    @Override
    protected IView getIView() {
        return null;
    }

    public void getHuXiCourseList(){
        // The subscription is added to mSubscriptions, which the base fragment holds.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getHuXiCourseList().subscribe(new Consumer<ArrayList<Huxi>>() {
            @Override
            public void accept(ArrayList<Huxi> list) throws Exception {
                huxis.clear();
                huxis.addAll(list);
                huxiListRvAdapter.setChangedData(huxis);
                // finishRefresh is called on both success and error, so the refresh indicator
                // stops either way.
                mSrlView.finishRefresh();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                mSrlView.finishRefresh();
            }
        }));
    }

    @Subscribe(tags = {@Tag("TO_REFRESH_FIND_DATA")}, thread = EventThread.MAIN_THREAD)
    public void refreshData(String tip) {
        reloadData();
    }

    @Override
    protected void lazyLoad() {
        // Loads once, the first time the fragment is both initialised and visible; isLoad then
        // blocks repeats, leaving later reloads to a pull or the bus event.
        if (isInit && isVisible && !isLoad) {
            reloadData();
            isLoad = true;
        }
    }

    private void reloadData() {
        pageNum = 1;
        getHuXiCourseList();
    }

    private void loadMoreData() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Time of the last accepted item click, read by the debounce in the item listener; the
     * starting value of 0 lets the first click through.
     */
    private long lastClick = 0L;

    @OnClick({R.id.frag_huxi_ivRecord})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frag_huxi_ivRecord:
                // Opening the day record screen also requires a login.
                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }
                HuXiDayRecordActivity.startActivity(mContext);
                break;
            default:
                break;
        }
    }


}
