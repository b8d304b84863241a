/*
 * Hosts one CommonNavigator that fills the frame and forwards scroll and selection events to it;
 * while no navigator is set, those events are dropped.
 */
package cn.frank.androidlib.widget.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.frank.androidlib.widget.viewpagerindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Tab-title bar for a ViewPager: shows the navigator set here and passes it the pager's page
 * changes (see ViewPagerHelper.bind).
 */
public class ViewPagerIndicator extends FrameLayout {
    private CommonNavigator mNavigator;

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        // Clears any earlier navigator, so repeated calls leave only the newest one as the single
        // child.
        removeAllViews();
        mNavigator = navigator;
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Calls that arrive before setNavigator are ignored. If the navigator is set after
     * ViewPagerHelper.bind, the initial onPageSelected from bind is therefore lost.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }
}
