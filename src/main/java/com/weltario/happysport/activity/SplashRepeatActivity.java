/*
 * Shows a full-screen splash ad in a FrameLayout built in code. AdSplashManager loads the ad; the
 * load listener moves the rendered splash view into the container, and the ad listener handles
 * show, click and close. A load failure, a render failure or the ad closing each finish the
 * activity. A show or a click on its own leaves the activity open.
 */
package com.weltario.happysport.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.weltario.happysport.config.UIUtils;
import com.weltario.happysport.config.manager.AdSplashManager;

/**
 * Splash ad shown again on screen-on (MainActivity's receiver). It shows one splash ad and, when the
 * ad closes or fails, finishes back to the screen that was in front.
 */
public class SplashRepeatActivity extends FragmentActivity {

    private FrameLayout mSplashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSplashContainer = new FrameLayout(this);
        setContentView(mSplashContainer);
        new AdSplashManager(this, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                finish();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                View view = csjSplashAd.getSplashView();
                // Android throws if addView gets a view that already has a parent, so the splash
                // view goes through UIUtils.removeFromParent first.
                UIUtils.removeFromParent(view);
                // Clears any earlier splash so the container holds only the view added next.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(view);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                finish();
            }
        }, new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                finish();
            }
        }).loadSplashAd("YOUR_CSJ_SPLASH_CODE_ID");
    }
}
