package com.weltario.happysport.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltario.happysport.R;
import com.weltario.happysport.entity.MemberConfignfo;

import java.util.List;

/**
 * Membership plans (title, price, struck-through original price); a tap reports the plan.
 */
public class MemberConfigRvAdapter extends RecyclerView.Adapter<MemberConfigRvAdapter.ViewHolder> {
    private final Context mContext;
    private final List<MemberConfignfo> mList;
    private OnItemClickListener<MemberConfignfo> onItemClickListener;

    public MemberConfigRvAdapter(Context context, List<MemberConfignfo> list) {
        mContext = context;
        mList = list;
    }

    public void setonItemClickListener(OnItemClickListener<MemberConfignfo> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_member_config, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MemberConfignfo confignfo = mList.get(position);
        holder.tvTitle.setText(confignfo.title);
        holder.tvMoney.setText("￥" + confignfo.money);
        holder.tvOriginal.setText(confignfo.originalPriceText);
        holder.tvOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        final int index = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(confignfo, index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvMoney;
        final TextView tvOriginal;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_member_config_tv_title);
            tvMoney = itemView.findViewById(R.id.item_member_config_tv_money);
            tvOriginal = itemView.findViewById(R.id.item_member_config_tv_original);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }
}
