// Stand-in for the Pangle/CSJ open ad SDK (com.bytedance.sdk.openadsdk.CSJSplashAd): a splash placeholder; close type 1 = skipped, 2 = countdown over.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import adstandin.AdStandIn;

/**
 * Builds one cached AdStandIn view; its callbacks read the current listener, and skipping closes
 * with type 1, ending with 2.
 */
public class CSJSplashAd {
    private final Context context;
    private final String codeId;
    private View view;
    private SplashAdListener listener;

    CSJSplashAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public MediationBaseManager getMediationManager() {
        return new MediationBaseManager(codeId);
    }

    public View getSplashView() {
        if (view == null) {
            view = AdStandIn.splash(context, () -> {
                if (listener != null) {
                    listener.onSplashAdShow(this);
                }
            }, () -> {
                if (listener != null) {
                    listener.onSplashAdClick(this);
                }
            }, () -> close(1), () -> close(2));
        }
        return view;
    }

    private void close(int type) {
        if (listener != null) {
            listener.onSplashAdClose(this, type);
        }
    }
}
