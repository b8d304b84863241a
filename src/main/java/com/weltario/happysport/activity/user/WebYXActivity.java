/*
 * Shows one web page inside the app under a back title bar. startActivity packs the title and url
 * into the intent; initTitleBar reads the title, and initData loads the url into the WebView that
 * initView set up. onDestroy releases the WebView.
 */
package com.weltario.happysport.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.frank.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;

import com.weltario.happysport.R;

/**
 * In-app web page (user agreement, privacy policy) under a title bar with the given title.
 */
public class WebYXActivity extends AbsTemplateActivity {
    /**
     * Created in initView and used by initData and onDestroy.
     */
    private WebView webView;

    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebYXActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.act_web_yx;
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
        // The title comes from the "title" extra that startActivity puts in.
        showBackTitleBar(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        webView = findViewById(R.id.act_web_yx_webView);
        // Links open inside this page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        // Loads the "url" extra once, when the data hook runs.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base class tears down the activity.
        webView.destroy();
        super.onDestroy();
    }
}
