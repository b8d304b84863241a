package com.weltario.happysport.utils;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;

import com.weltario.happysport.widget.recy.DividerDecoration;

/**
 * Divider factory for RecyclerViews.
 */
public class DividerUtil {
    /**
     * A divider of the given dimension and colour between the items.
     */
    public static DividerDecoration linnerDivider(Context context, @DimenRes int size, @ColorRes int color) {
        return new DividerDecoration(context, ContextCompat.getColor(context, color),
                context.getResources().getDimensionPixelSize(size));
    }
}
