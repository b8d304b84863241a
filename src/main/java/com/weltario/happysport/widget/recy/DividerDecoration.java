package com.weltario.happysport.widget.recy;

import android.content.Context;

import androidx.annotation.ColorInt;

import com.weltario.happysport.widget.ItemDecoration;

/**
 * Divider of one size both ways: size pixels of colour to the right of and below each item.
 */
public class DividerDecoration extends ItemDecoration {
    public DividerDecoration(Context context, @ColorInt int color, int size) {
        super(context, color, size, size);
    }
}
