/*
 * Source for CommonNavigator.setAdapter, which calls getCount, then getTitleView for each index
 * from 0, then getIndicator once; a null indicator means none.
 */
package cn.frank.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Supplies CommonNavigator's titles and its indicator.
 */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
