package cn.frank.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * The mark drawn over CommonNavigator's titles; implementations are Views laid over the titles.
 */
public interface IPagerIndicator {
    /**
     * Bounds of each title, in the indicator's own coordinates.
     */
    void onPositionDataProvide(List<Rect> titleBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
