/*
 * Lists membership plans, each with a title, a price and a struck-through original price. It
 * builds on RVAbstractAdapter, which holds the list, calls bindData for each row and reports taps
 * to the listener given through setonItemClickListener.
 */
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
public class MemberConfigRvAdapter extends RVAbstractAdapter<MemberConfignfo, MemberConfigRvAdapter.ViewHolder> {

    public MemberConfigRvAdapter(Context context, List<MemberConfignfo> list) {
        super(context);
        // setList stores the list without a redraw, which suits the constructor; later changes go
        // through refreshData.
        setList(list);
    }

    /**
     * Forwards to the base class setter under a differently cased name.
     */
    public void setonItemClickListener(OnItemClickListener<MemberConfignfo> onItemClickListener) {
        setOnItemClickListener(onItemClickListener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_member_config, parent, false));
    }

    @Override
    protected void bindData(ViewHolder holder, MemberConfignfo confignfo, int position) {
        holder.tvTitle.setText(confignfo.title);
        // The money value follows a yuan sign, so a money of 30 reads ￥30.
        holder.tvMoney.setText("￥" + confignfo.money);
        holder.tvOriginal.setText(confignfo.originalPriceText);
        // setFlags replaces all of the paint's flags instead of adding one, keeping only
        // strike-through and anti-aliasing. It runs on every bind, so each recycled row keeps the
        // line.
        holder.tvOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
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
}
