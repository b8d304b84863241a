/*
 * Shows a step ranking as rows of place, nickname and step count. Unlike the other list adapters,
 * it copies the given entries into its own list, so the caller's later edits show only after
 * another call to setChangedData.
 */
package com.weltario.happysport.adapter.sport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltario.happysport.R;
import com.weltario.happysport.entity.StepRankingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a step ranking: place, nickname and today's steps.
 */
public class SportRankingRvAdapter extends RecyclerView.Adapter<SportRankingRvAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Final and owned by the adapter; setChangedData refills it in place instead of replacing it.
     */
    private final List<StepRankingItem> items = new ArrayList<>();

    public SportRankingRvAdapter(Context context) {
        mContext = context;
    }

    public void setChangedData(List<StepRankingItem> list) {
        items.clear();
        // A null list clears the rows instead of failing.
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sport_ranking, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StepRankingItem item = items.get(position);
        // The place is the rankNum each entry carries rather than the row position, so ties or
        // gaps in the source data show as given.
        holder.tvRank.setText(String.valueOf(item.rankNum));
        holder.tvName.setText(item.nickname);
        // The step count is passed as the argument of the sport_ranking_steps format string, which
        // supplies the text around it.
        holder.tvStep.setText(mContext.getString(R.string.sport_ranking_steps, item.stepNumber));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvRank;
        final TextView tvName;
        final TextView tvStep;

        ViewHolder(View itemView) {
            super(itemView);
            tvRank = itemView.findViewById(R.id.item_sport_ranking_tv_rank);
            tvName = itemView.findViewById(R.id.item_sport_ranking_tv_name);
            tvStep = itemView.findViewById(R.id.item_sport_ranking_tv_step);
        }
    }
}
