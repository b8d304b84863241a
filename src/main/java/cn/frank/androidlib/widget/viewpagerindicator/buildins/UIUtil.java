/*
 * Converts dp to pixels, rounding to nearest: 1.5 dp at density 3 is 4.5 + 0.5, cast to 5 px.
 */
package cn.frank.androidlib.widget.viewpagerindicator.buildins;

import android.content.Context;

/**
 * Unit conversion for the indicator widgets.
 */
public class UIUtil {
    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
