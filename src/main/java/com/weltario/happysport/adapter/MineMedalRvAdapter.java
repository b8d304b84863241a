/*
 * Shows medals as a picture plus a name, dimming the locked ones. It extends RVAbstractAdapter,
 * which owns the list and the click reporting. The constructor sets no list, so rows appear only
 * after the owner calls setList or refreshData.
 */
package com.weltario.happysport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.frank.androidlib.imageloader.CommonImageLoader;

import com.weltario.happysport.R;
import com.weltario.happysport.entity.MedalItem;

/**
 * Medals with their picture and name; a locked (not yet earned) medal is shown faded.
 */
public class MineMedalRvAdapter extends RVAbstractAdapter<MedalItem, MineMedalRvAdapter.ViewHolder> {

    public MineMedalRvAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mine_medal, parent, false));
    }

    @Override
    protected void bindData(ViewHolder holder, MedalItem item, int position) {
        // The default medal icon is both the placeholder while loading and the fallback when the
        // load fails.
        CommonImageLoader.getInstance().load(item.iconUrl)
                .error(R.mipmap.icon_medal_default)
                .placeholder(R.mipmap.icon_medal_default).into(holder.ivImg);
        holder.tvName.setText(item.name);
        // Alpha is set for both states, so a recycled row that showed a locked medal returns to
        // full opacity for an earned one.
        holder.itemView.setAlpha(item.locked ? 0.35f : 1f);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImg;
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.item_mine_medal_ivImg);
            tvName = itemView.findViewById(R.id.item_mine_medal_tvName);
        }
    }
}
