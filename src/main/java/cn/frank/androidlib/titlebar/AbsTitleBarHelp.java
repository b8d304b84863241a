package cn.frank.androidlib.titlebar;

import android.view.View;

/**
 * Base of the title-bar helpers: wraps the title-bar view of a template screen.
 */
public abstract class AbsTitleBarHelp {
    protected final View mTitleBar;

    protected AbsTitleBarHelp(View titleBar) {
        mTitleBar = titleBar;
    }
}
