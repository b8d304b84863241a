/*
 * Shows the first SIZE places of today's step ranking in a list, with tvNo as a message when there
 * is nothing to list. Loading starts from lazyLoad the first time the fragment is both initialised
 * and visible, and runs again on every refreshData call, including each USER_DATA_UPDATE event
 * from RxBus. When the user is logged out, no request is made and the login hint is shown; an
 * empty answer and a failed request both end with the empty hint.
 */
package com.weltario.happysport.fragment.step;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import cn.frank.androidlib.mvp.baseView.fragment.AbsTemplateTitleBarFragment;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;

import com.weltario.happysport.R;
import com.weltario.happysport.adapter.sport.SportRankingRvAdapter;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.entity.StepRankingItem;
import com.weltario.happysport.entity.UserInfo;
import com.weltario.happysport.net.EnpcryptionRetrofitWrapper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The first places of today's step ranking under the sport tab. The argument "location" is
 * "country" for all users or "city" for the user's own city.
 */
public class SportRankingIndexFragment extends AbsTemplateTitleBarFragment {

    /**
     * Places shown here; the full list is on SportRankingMoreActivity.
     */
    private static final int SIZE = 5;

    @BindView(R.id.frag_sport_ranking_rv)
    RecyclerView rvRanking;
    @BindView(R.id.frag_sport_ranking_tv_no)
    TextView tvNo;

    /**
     * The adapter is created in initData; showRanking relies on it, which is why refreshData
     * returns early before init.
     */
    private SportRankingRvAdapter sportRankingRvAdapter;

    @Override
    protected int getChildViewLayoutRes() {
        return R.layout.frag_sport_ranking_index;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        rvRanking.setLayoutManager(new LinearLayoutManager(mContext));
        sportRankingRvAdapter = new SportRankingRvAdapter(mContext);
        rvRanking.setAdapter(sportRankingRvAdapter);
        // Registered here and unregistered in onDestroy: a login (or a profile change) reloads
        // the ranking through onUpdateUserInfo.
        RxBus.get().register(this);
    }

    @Subscribe(tags = {
            @Tag("USER_DATA_UPDATE"),
    }, thread = EventThread.MAIN_THREAD)
    public void onUpdateUserInfo(UserInfo userInfo) {
        refreshData();
    }

    /**
     * isLoad keeps this first load to a single run. Later reloads go through refreshData, which
     * does not check isLoad.
     */
    @Override
    protected void lazyLoad() {
        if (isInit && isVisible && !isLoad) {
            isLoad = true;
            refreshData();
        }
    }

    /**
     * Loads the ranking again; the sport tab calls it on pull-to-refresh. Logged out, only the
     * login hint shows.
     */
    public void refreshData() {
        // Calls that arrive before the base class marks the fragment initialised are dropped,
        // because showRanking needs the adapter and tvNo to exist.
        if (!isInit) return;
        if (!UserDataCacheManager.getInstance().isLogin()) {
            showRanking(null, R.string.sport_ranking_login);
            return;
        }
        // The subscription goes into mSubscriptions. getArguments() must not be null here, or this
        // throws; a missing "location" key passes null to getStepRanking.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance()
                .getStepRanking(getArguments().getString("location"), SIZE)
                .subscribe(new Consumer<ArrayList<StepRankingItem>>() {
                    @Override
                    public void accept(ArrayList<StepRankingItem> stepRankingItems) throws Exception {
                        showRanking(stepRankingItems, R.string.sport_ranking_empty);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showRanking(null, R.string.sport_ranking_empty);
                    }
                }));
    }

    /**
     * items may be null and is passed to the adapter unchanged. emptyText is set even when tvNo
     * stays hidden. Example: a logged-out user gives null plus the login string, so empty is true
     * and the login hint shows.
     */
    private void showRanking(List<StepRankingItem> items, int emptyText) {
        boolean empty = items == null || items.isEmpty();
        sportRankingRvAdapter.setChangedData(items);
        tvNo.setText(emptyText);
        tvNo.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * This pairs with the register call in initData. Without it, the bus would keep this fragment
     * and keep calling onUpdateUserInfo after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * There is no presenter or MVP view; this fragment calls the network wrapper directly.
     */
    @Override
    protected AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IView getIView() {
        return null;
    }
}
