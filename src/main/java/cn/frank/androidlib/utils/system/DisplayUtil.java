package cn.frank.androidlib.utils.system;

import android.content.Context;

/**
 * Screen metrics.
 */
public class DisplayUtil {
    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
