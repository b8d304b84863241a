// Stand-in for the GroMore mediation SDK (com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd): a placeholder express ad whose close control is the dislike.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.v2.GMDislikeCallback;

import adstandin.AdStandIn;

public class GMNativeAd {
    private final Context context;
    private GMNativeExpressAdListener listener;
    private GMDislikeCallback dislike;
    private View view;

    GMNativeAd(Context context) {
        this.context = context;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        dislike = callback;
    }

    /**
     * Rendering always succeeds in this stub with fixed sizes; the SDK reports the rendered size
     * or calls onRenderFail.
     */
    public void render() {
        AdStandIn.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(-1, -2);
            }
        });
    }

    public View getExpressView() {
        if (view == null) {
            view = AdStandIn.view(context, "×", () -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            }, () -> {
                if (listener != null) {
                    listener.onAdClick();
                }
            }, () -> {
                if (dislike != null) {
                    dislike.onShow();
                    dislike.onSelected(0, "不感兴趣");
                }
            });
        }
        return view;
    }
}
