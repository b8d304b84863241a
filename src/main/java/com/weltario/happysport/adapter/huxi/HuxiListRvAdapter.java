/*
 * Binds breathing courses to rows with a title, a duration in whole minutes and a member mark. The
 * list comes in through setChangedData, which replaces the reference and redraws every row. Taps
 * go to the OnItemClickListener with the course and its row index.
 */
package com.weltario.happysport.adapter.huxi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltario.happysport.R;
import com.weltario.happysport.entity.huxi.Huxi;

import java.util.ArrayList;
import java.util.List;

/**
 * Breathing-course list: title, duration, and a member mark on vip courses. It shows the list
 * instance given to setChangedData, so the owner refills that list and calls setChangedData again.
 */
public class HuxiListRvAdapter extends RecyclerView.Adapter<HuxiListRvAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Empty until setChangedData is called; callers must pass a list, because getItemCount calls
     * size on this field.
     */
    private List<Huxi> huxis = new ArrayList<>();
    private OnItemClickListener<Huxi> onItemClickListener;

    public HuxiListRvAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener<Huxi> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setChangedData(List<Huxi> huxis) {
        this.huxis = huxis;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_huxi_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Huxi huxi = huxis.get(position);
        holder.tvTitle.setText(huxi.title);
        // Whole minutes, rounded up: 300 s reads 5, 90 s reads 2.
        holder.tvTime.setText(mContext.getString(R.string.fun_huxi_duration, (huxi.duration + 59) / 60));
        // The mark shows only when vip is exactly 1. Any other value hides it, which also resets
        // recycled rows.
        holder.tvVip.setVisibility(huxi.vip == 1 ? View.VISIBLE : View.GONE);
        // The index is captured at bind time, so a click reports the position the row had when it
        // was last bound, even if it has moved since.
        final int index = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClickItem(huxi, index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return huxis.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvTime;
        final TextView tvVip;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_huxi_list_tvTitle);
            tvTime = itemView.findViewById(R.id.item_huxi_list_tvTime);
            tvVip = itemView.findViewById(R.id.item_huxi_list_tvVip);
        }
    }

    public interface OnItemClickListener<T> {
        void onClickItem(T item, int index);
    }
}
