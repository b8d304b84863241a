// Stand-in for the Pangle/CSJ open ad SDK (com.bytedance.sdk.openadsdk.TTFeedAd): a placeholder feed ad whose close control is the dislike.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

import adstandin.AdStandIn;

/**
 * Feed placeholder whose one cached view reports to the current listeners.
 */
public class TTFeedAd {
    private final Context context;
    private View view;
    private MediationExpressRenderListener renderListener;
    private TTAdDislike.DislikeInteractionCallback dislike;

    TTFeedAd(Context context) {
        this.context = context;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        renderListener = listener;
    }

    /**
     * Activity unused; the × fires onShow and onSelected at once, with no dialog, unlike the SDK.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    public void render() {
        AdStandIn.post(() -> {
            if (renderListener != null) {
                renderListener.onRenderSuccess(getAdView(), -1, -2, true);
            }
        });
    }

    public View getAdView() {
        if (view == null) {
            view = AdStandIn.view(context, "×", () -> {
                if (renderListener != null) {
                    renderListener.onAdShow();
                }
            }, () -> {
                if (renderListener != null) {
                    renderListener.onAdClick();
                }
            }, () -> {
                if (dislike != null) {
                    dislike.onShow();
                    dislike.onSelected(0, "不感兴趣", false);
                }
            });
        }
        return view;
    }

    public void destroy() {
        renderListener = null;
        dislike = null;
    }
}
