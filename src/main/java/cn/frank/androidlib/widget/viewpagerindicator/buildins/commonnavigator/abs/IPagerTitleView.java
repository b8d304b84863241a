package cn.frank.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs;

/**
 * A title of CommonNavigator; implementations are Views. While the pager scrolls from one page to
 * the next, the title being left gets onLeave and the next one onEnter, with the fraction done.
 */
public interface IPagerTitleView {
    void onSelected();

    void onDeselected();

    void onLeave(float leavePercent);

    void onEnter(float enterPercent);
}
