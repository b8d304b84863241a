/*
 * Lists a course's actions as rows of position number, title and a duration in seconds.
 * setChangedData swaps in a new list and redraws every row. A tap calls the OnItemClickListener
 * with the item and its current position.
 */
package com.weltario.happysport.adapter.fitness;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltario.happysport.R;
import com.weltario.happysport.entity.fitness.FitnessActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions of a course in order: number, title and duration. It keeps the list it is given,
 * so edits the caller makes to that list show on the next redraw.
 */
public class FitnessCourseActionRvAdapter extends RecyclerView.Adapter<FitnessCourseActionRvAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Starts as an empty list so getItemCount works before any data arrives. setChangedData must
     * not pass null, because getItemCount calls size on this list.
     */
    private List<FitnessActionItem> items = new ArrayList<>();
    private OnItemClickListener<FitnessActionItem> onItemClickListener;

    public FitnessCourseActionRvAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener<FitnessActionItem> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setChangedData(List<FitnessActionItem> list) {
        items = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_fitness_course_action, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final FitnessActionItem item = items.get(position);
        // Numbering comes from the position and starts at 1, so the third row reads 3, and a
        // reordered list is renumbered on redraw.
        holder.tvIndex.setText(String.valueOf(position + 1));
        holder.tvTitle.setText(item.title);
        // The seconds sign is appended to the number, so a time of 30 shows as 30秒.
        holder.tvTime.setText(new StringBuffer().append(item.time).append("秒"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time through getAdapterPosition, so it follows
                    // later inserts and removes. It can be RecyclerView.NO_POSITION (-1) while the
                    // row is being removed.
                    onItemClickListener.onClickItem(item, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener<T> {
        void onClickItem(T data, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvIndex;
        final TextView tvTitle;
        final TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvIndex = itemView.findViewById(R.id.item_fitness_course_action_tv_index);
            tvTitle = itemView.findViewById(R.id.item_fitness_course_action_tv_title);
            tvTime = itemView.findViewById(R.id.item_fitness_course_action_tv_time);
        }
    }
}
