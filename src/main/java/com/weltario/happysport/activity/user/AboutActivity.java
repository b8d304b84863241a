/*
 * Shows the app name and the installed version under a back title bar. initView sets the name, and
 * initData looks up this package's own info to build the version line.
 */
package com.weltario.happysport.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import cn.frank.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;

import com.weltario.happysport.R;

/**
 * About page: the app's name and version.
 */
public class AboutActivity extends AbsTemplateActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.act_about;
    }

    @Override
    protected AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IView getIView() {
        return null;
    }

    @Override
    protected void initTitleBar() {
        showBackTitleBar("关于我们");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.act_about_tv_name)).setText(R.string.app_name);
    }

    @Override
    protected void initData() {
        // Starts empty so the version line still appears if the lookup fails; the text then ends
        // right after the V.
        String versionName = "";
        try {
            // Flags of 0 ask only for the basic package info, which already carries versionName.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.act_about_tv_version)).setText("版本号：V" + versionName);
    }
}
