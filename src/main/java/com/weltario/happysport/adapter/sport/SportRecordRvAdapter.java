/*
 * Shows a fixed list of daily step records in a RecyclerView. The constructor copies the given
 * list into its own list and sorts that copy once, so binding reads rows by position from the
 * copy. Adding or removing items in the caller's list later does not change the rows. Each row
 * inflates one item layout, and its ViewHolder looks up the three text views once.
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
import com.weltario.happysport.db.bean.StepRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One row per day: date, steps, and distance, calories and goal of that day, newest day first.
 */
public class SportRecordRvAdapter extends RecyclerView.Adapter<SportRecordRvAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * The adapter's own list, so sorting never reorders the caller's list.
     */
    private final List<StepRecord> records = new ArrayList<>();

    public SportRecordRvAdapter(Context context, List<StepRecord> list) {
        mContext = context;
        // A null list gives an empty adapter with zero rows.
        if (list != null) records.addAll(list);
        // Date tags are yyyy-MM-dd, so text order is date order.
        Collections.sort(records, new Comparator<StepRecord>() {
            @Override
            public int compare(StepRecord a, StepRecord b) {
                // Comparing b to a puts the later tag first. Every record needs a non-null date
                // tag, because compareTo is called on it.
                return b.getDateTag().compareTo(a.getDateTag());
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the row itself; the parent is passed only so
        // the layout params of the item root are applied.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sport_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StepRecord record = records.get(position);
        holder.tvDate.setText(record.getDateTag());
        // The steps int and the goal int go to the format strings as arguments.
        holder.tvStep.setText(mContext.getString(R.string.sport_ranking_steps, record.getStepNumber()));
        // Kilometre and calorie are doubles turned into text with String.valueOf, so they show
        // Java's default double text; for example, 1.5 shows as "1.5" and 2.0 as "2.0".
        holder.tvDetail.setText(mContext.getString(R.string.sport_record_item,
                String.valueOf(record.getKilometre()), String.valueOf(record.getCalorie()), record.getDailyGoal()));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvDate;
        final TextView tvStep;
        final TextView tvDetail;

        ViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.item_sport_record_tv_date);
            tvStep = itemView.findViewById(R.id.item_sport_record_tv_step);
            tvDetail = itemView.findViewById(R.id.item_sport_record_tv_detail);
        }
    }
}
