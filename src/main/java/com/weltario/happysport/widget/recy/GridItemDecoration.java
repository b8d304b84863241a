package com.weltario.happysport.widget.recy;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Draws the drawable given to setDrawable between items: below each one for VERTICAL (1), to the
 * right for HORIZONTAL (0). The drawable's intrinsic height (or width) is the divider's size.
 */
public class GridItemDecoration extends DividerItemDecoration {
    public GridItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
