/*
 * Lists up to SIZE places of today's country ranking on one page, with load-more turned off. The
 * first load comes from lazyLoad once the fragment is initialised and visible, and each
 * pull-to-refresh runs the same request again. Success and failure both end in showRanking, which
 * also stops the refresh animation, so a failed request leaves null in the adapter and rlNo
 * visible.
 */
package com.weltario.happysport.fragment.step;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.frank.androidlib.mvp.baseView.fragment.AbsTemplateTitleBarFragment;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weltario.happysport.R;
import com.weltario.happysport.adapter.sport.SportRankingRvAdapter;
import com.weltario.happysport.entity.StepRankingItem;
import com.weltario.happysport.net.EnpcryptionRetrofitWrapper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole of today's country step ranking, reloaded by pull-to-refresh. rlNo shows when there
 * is nothing to list or the request fails.
 */
public class SportRankingMoreFragment extends AbsTemplateTitleBarFragment {

    /**
     * This is the count sent to getStepRanking, ten times the five places the index fragment asks
     * for.
     */
    private static final int SIZE = 50;

    @BindView(R.id.item_index_course_rl_parent)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.item_index_course_iv_img)
    RecyclerView rvRanking;
    @BindView(R.id.item_huxi_record_list_tvTimeStr)
    RelativeLayout rlNo;

    private SportRankingRvAdapter sportRankingRvAdapter;

    @Override
    protected int getChildViewLayoutRes() {
        return R.layout.frag_sport_ranking_more;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        rvRanking.setLayoutManager(new LinearLayoutManager(mContext));
        sportRankingRvAdapter = new SportRankingRvAdapter(mContext);
        rvRanking.setAdapter(sportRankingRvAdapter);
        // Only refresh is wired up; there is no paging, so load-more is switched off.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadRanking();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // isLoad keeps this to one run; pull-to-refresh calls loadRanking directly and skips this
        // check.
        if (isInit && isVisible && !isLoad) {
            isLoad = true;
            loadRanking();
        }
    }

    private void loadRanking() {
        // The scope is fixed to "country", unlike the index fragment, which takes it from its
        // arguments; the subscription is kept in mSubscriptions.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getStepRanking("country", SIZE)
                .subscribe(new Consumer<ArrayList<StepRankingItem>>() {
                    @Override
                    public void accept(ArrayList<StepRankingItem> stepRankingItems) throws Exception {
                        showRanking(stepRankingItems);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showRanking(null);
                    }
                }));
    }

    private void showRanking(List<StepRankingItem> items) {
        // finishRefresh runs on both the success and the failure path, so the spinner always
        // stops. Null or an empty list makes rlNo visible; for example, a failed request passes
        // null.
        mSmartRefreshLayout.finishRefresh();
        sportRankingRvAdapter.setChangedData(items);
        rlNo.setVisibility(items == null || items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IView getIView() {
        return null;
    }
}
