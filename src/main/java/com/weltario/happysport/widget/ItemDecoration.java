/*
 * Reserves an L-shaped gap to the right of and below every item and paints it. getItemOffsets asks
 * the RecyclerView for that room, and onDraw fills it for each child on screen; RecyclerView calls
 * onDraw before the items themselves are drawn.
 */
package com.weltario.happysport.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing after each item: horizontalSpace pixels to its right and verticalSpace pixels below
 * it, filled with the given colour.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHorizontalSpace;
    private final int mVerticalSpace;
    private final Paint mPaint = new Paint();

    public ItemDecoration(Context context, @ColorInt int color, int horizontalSpace, int verticalSpace) {
        mHorizontalSpace = horizontalSpace;
        mVerticalSpace = verticalSpace;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Left and top offsets stay 0, so the first column and row touch the list's edges. For
        // example, with 8 and 12 each item gets 8 px on its right and 12 px below.
        outRect.set(0, 0, mHorizontalSpace, mVerticalSpace);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip runs down to the bottom plus the vertical space, so it also fills
            // the corner square that the bottom strip leaves out.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + mHorizontalSpace, child.getBottom() + mVerticalSpace, mPaint);
            // The bottom strip spans only the child's own width, so it does not overlap the right
            // strip's corner.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mVerticalSpace, mPaint);
        }
    }
}
