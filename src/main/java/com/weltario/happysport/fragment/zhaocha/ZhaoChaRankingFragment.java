/*
 * Shows a server-loaded ranking list for the "location" and "type" strings in the fragment's
 * arguments. initData wires a RecyclerView to an adapter that reads rankInfos directly, and
 * lazyLoad starts loadRanking once, the first time the base class reports the page initialised and
 * visible. The request is made through EnpcryptionRetrofitWrapper, whose Observable delivers on
 * the main thread, so both consumers update views directly. A success replaces all rows and
 * toggles the empty note; a failure keeps the old rows, toggles the note the same way and toasts
 * the error text.
 */
package com.weltario.happysport.fragment.zhaocha;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.frank.androidlib.mvp.baseView.fragment.AbsTemplateTitleBarFragment;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;

import com.weltario.happysport.R;
import com.weltario.happysport.entity.zhaocha.ZhaoChaRankInfo;
import com.weltario.happysport.net.ESRetrofitUtil;
import com.weltario.happysport.net.EnpcryptionRetrofitWrapper;
import com.weltario.happysport.widget.view.CustomerToast;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The spot-the-difference ranking for the "location" and "type" string arguments, loaded from the
 * server the first time the page is shown: place, player and last level cleared, or an empty
 * note when nobody is ranked.
 */
public class ZhaoChaRankingFragment extends AbsTemplateTitleBarFragment {
    @BindView(R.id.frag_zhaocha_ranking_rv)
    RecyclerView rvRanking;
    @BindView(R.id.frag_zhaocha_ranking_tvEmpty)
    TextView tvEmpty;

    /**
     * The adapter reads this list directly; it is only changed in place (clear, then addAll), so
     * each change must be followed by notifyDataSetChanged.
     */
    private final List<ZhaoChaRankInfo> rankInfos = new ArrayList<>();
    private RankingAdapter rankingAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        rvRanking.setLayoutManager(new LinearLayoutManager(mContext));
        rankingAdapter = new RankingAdapter();
        rvRanking.setAdapter(rankingAdapter);
    }

    @Override
    protected void lazyLoad() {
        // isLoad is set before the request starts and is not reset in this class, so later
        // visibility changes do not send the request again, whatever its outcome.
        if (isInit && isVisible && !isLoad) {
            isLoad = true;
            loadRanking();
        }
    }

    private void loadRanking() {
        showLoadDialog();
        Bundle arguments = getArguments();
        // getArguments() must hold a Bundle here; the subscription is added to the inherited
        // mSubscriptions.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance()
                .getZhaoChaRanking(arguments.getString("location"), arguments.getString("type"))
                .subscribe(new Consumer<ArrayList<ZhaoChaRankInfo>>() {
                    @Override
                    public void accept(ArrayList<ZhaoChaRankInfo> list) throws Exception {
                        hideLoadDialog();
                        rankInfos.clear();
                        rankInfos.addAll(list);
                        rankingAdapter.notifyDataSetChanged();
                        // e.g. zero entries make the note VISIBLE, three entries make it GONE.
                        tvEmpty.setVisibility(rankInfos.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadDialog();
                        // On failure the rows from an earlier load stay, so the note shows only if
                        // nothing was loaded before. An APIException carries the server's msg; any
                        // other throwable, such as a network failure, shows its own getMessage().
                        tvEmpty.setVisibility(rankInfos.isEmpty() ? View.VISIBLE : View.GONE);
                        if (throwable instanceof ESRetrofitUtil.APIException) {
                            CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) throwable).message, false);
                        } else {
                            CustomerToast.showToast(mContext, throwable.getMessage(), false);
                        }
                    }
                }));
    }

    @Override
    protected int getChildViewLayoutRes() {
        return R.layout.frag_zhaocha_ranking;
    }

    @Override
    protected AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IView getIView() {
        return null;
    }

    private class RankingAdapter extends RecyclerView.Adapter<RankingHolder> {
        @NonNull
        @Override
        public RankingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; passing parent
            // still gives the row its layout params.
            return new RankingHolder(LayoutInflater.from(mContext).inflate(R.layout.item_zhaocha_ranking, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RankingHolder holder, int position) {
            ZhaoChaRankInfo rankInfo = rankInfos.get(position);
            holder.tvRank.setText(String.valueOf(rankInfo.rank));
            holder.tvName.setText(rankInfo.nickname);
            // The score line is the string resource formatted with the entry's finddiffCheckpoint.
            holder.tvScore.setText(getString(R.string.fun_zhaocha_rank_score, rankInfo.finddiffCheckpoint));
        }

        @Override
        public int getItemCount() {
            return rankInfos.size();
        }
    }

    /**
     * Finds the three TextViews once per inflated row, so binding a row only sets text.
     */
    private static class RankingHolder extends RecyclerView.ViewHolder {
        final TextView tvRank;
        final TextView tvName;
        final TextView tvScore;

        RankingHolder(View itemView) {
            super(itemView);
            tvRank = itemView.findViewById(R.id.item_zhaocha_ranking_tvRank);
            tvName = itemView.findViewById(R.id.item_zhaocha_ranking_tvName);
            tvScore = itemView.findViewById(R.id.item_zhaocha_ranking_tvScore);
        }
    }
}
