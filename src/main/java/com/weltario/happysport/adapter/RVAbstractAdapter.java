package com.weltario.happysport.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter base over a list of items. Subclasses create the holders and fill them in
 * bindData; a tap on an item's view is reported to the OnItemClickListener.
 */
public abstract class RVAbstractAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final Context mContext;
    protected List<T> mList;
    private OnItemClickListener<T> mOnItemClickListener;

    public RVAbstractAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Uses this list instance (no copy) without redrawing.
     */
    public void setList(List<T> list) {
        mList = list;
    }

    /**
     * Uses this list instance (no copy) and redraws every item.
     */
    public void refreshData(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        final T item = mList.get(position);
        bindData(holder, item, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item, position);
                }
            }
        });
    }

    protected abstract void bindData(VH holder, T item, int position);

    public interface OnItemClickListener<T> {
        void onItemClick(T itemData, int position);
    }
}
