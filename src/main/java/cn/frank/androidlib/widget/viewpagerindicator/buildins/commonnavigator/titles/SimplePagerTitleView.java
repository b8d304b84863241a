/*
 * Single-line, centred title for a pager indicator that switches between two text colours.
 * onSelected and onDeselected set mSelected and apply the matching colour. Each colour setter
 * stores its value but repaints only when that colour belongs to the current state, so setting the
 * selected colour on an unselected title leaves the text unchanged. onLeave and onEnter do nothing
 * here, which leaves swipe progress to subclasses.
 */
package cn.frank.androidlib.widget.viewpagerindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import cn.frank.androidlib.widget.viewpagerindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Text title: drawn in the selected colour while its page is selected, else in the normal colour.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    protected int mNormalColor;
    protected int mSelectedColor;
    protected boolean mSelected;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        // Ten density-independent pixels converted to pixels: on a density 3.0 screen, 10 × 3.0 =
        // 30 px. The cast drops any fraction.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        if (!mSelected) setTextColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
        if (mSelected) setTextColor(selectedColor);
    }

    @Override
    public void onSelected() {
        mSelected = true;
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected() {
        mSelected = false;
        setTextColor(mNormalColor);
    }

    @Override
    public void onLeave(float leavePercent) {
    }

    @Override
    public void onEnter(float enterPercent) {
    }
}
