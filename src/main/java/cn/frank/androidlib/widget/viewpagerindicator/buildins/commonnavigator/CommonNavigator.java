/*
 * Builds the view tree in setAdapter and afterwards drives it from pager events. onPageScrolled
 * feeds the indicator and the two titles between pages; onPageSelected selects the title at the
 * position, deselects the rest, moves the indicator and, when there is a scroll view, scrolls the
 * row. onLayout reads each title's bounds after layout and passes them to the indicator, so the
 * indicator never holds the titles themselves. mTitles keeps adapter order, so a list index equals
 * a page index.
 */
package cn.frank.androidlib.widget.viewpagerindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.frank.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.frank.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.frank.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles from the adapter with the adapter's indicator laid over them. In adjust mode the
 * titles share the width equally; otherwise they keep their own width and the row scrolls so that
 * the selected title's centre sits at scrollPivotX of the width. setScrollPivotX and setAdjustMode
 * take effect at setAdapter, which builds the views.
 */
public class CommonNavigator extends FrameLayout {
    private boolean mAdjustMode;
    /**
     * At 0.5 the selected title ends up centred; at 0 its centre would sit at the left edge of the
     * visible row.
     */
    private float mScrollPivotX = 0.5f;
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Rebuilds from scratch. mScrollView is reset because adjust mode creates none, and a null
        // scroll view is what stops onPageSelected from scrolling.
        removeAllViews();
        mTitles.clear();
        mScrollView = null;
        Context context = getContext();
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            mTitles.add(title);
            // Width 0 with weight 1 gives equal LinearLayout shares: four titles in a 400 px row
            // get 100 px each.
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mTitleContainer.addView((View) title, lp);
        }
        mIndicator = adapter.getIndicator(context);
        FrameLayout row = this;
        // Outside adjust mode, the titles and indicator go into an inner FrameLayout inside a
        // HorizontalScrollView so the row can be wider than the navigator. In adjust mode they are
        // added to this view directly.
        if (!mAdjustMode) {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            row = new FrameLayout(context);
            mScrollView.addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Titles are added before the indicator, so the indicator draws on top. Both sit at the
        // row's top-left corner, so the title bounds taken in onLayout are already in the
        // indicator's coordinates.
        row.addView(mTitleContainer, new LayoutParams(mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        if (mIndicator != null) {
            row.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Selects page 0 before any layout, when sizes are still zero, so the first scroll target
        // is 0.
        onPageSelected(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mIndicator == null) return;
        List<Rect> bounds = new ArrayList<>();
        for (IPagerTitleView title : mTitles) {
            View v = (View) title;
            bounds.add(new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
        }
        mIndicator.onPositionDataProvide(bounds);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // Titles animate only mid-move between two existing pages; a settled offset of 0 and a
        // last page with no successor are skipped. At position 2 with offset 0.3, title 2 gets
        // onLeave(0.3) and title 3 gets onEnter(0.3).
        if (positionOffset > 0 && position >= 0 && position + 1 < mTitles.size()) {
            mTitles.get(position).onLeave(positionOffset);
            mTitles.get(position + 1).onEnter(positionOffset);
        }
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < mTitles.size(); i++) {
            if (i == position) {
                mTitles.get(i).onSelected();
            } else {
                mTitles.get(i).onDeselected();
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        if (mScrollView != null && position >= 0 && position < mTitles.size()) {
            View title = (View) mTitles.get(position);
            // Puts the title's centre at the pivot of the visible width: left 300, width 100, view
            // width 400 and pivot 0.5 give 350 - 200 = 150.
            int x = (int) (title.getLeft() + title.getWidth() / 2f - mScrollView.getWidth() * mScrollPivotX);
            mScrollView.smoothScrollTo(x, 0);
        }
    }
}
