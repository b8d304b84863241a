package com.weltario.happysport.activity.sport;

import android.app.Activity;
import android.view.View;

import cn.frank.androidlib.titlebar.AbsTitleBarHelp;
import cn.frank.androidlib.titlebar.helpImp.CommonTitleBarHelp;

/**
 * Shows the template's title bar with a title and a back icon that finishes the screen, as the
 * sport screens use it.
 */
final class SportTitleBar {

    private SportTitleBar() {
    }

    static void show(final Activity activity, AbsTitleBarHelp titleBarHelp, String title) {
        if (!(titleBarHelp instanceof CommonTitleBarHelp)) return;
        CommonTitleBarHelp commonTitleBarHelp = (CommonTitleBarHelp) titleBarHelp;
        commonTitleBarHelp.showTiTleBar();
        commonTitleBarHelp.setTitle(title);
        commonTitleBarHelp.setLeftImageVisibility(View.VISIBLE);
        commonTitleBarHelp.setOnLeftClickListener(new CommonTitleBarHelp.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                activity.finish();
            }
        });
    }
}
