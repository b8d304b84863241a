// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api.KsFeedAd): a placeholder feed view whose close control is the dislike.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstandin.AdStandIn;

/**
 * Feed placeholder whose × fires onDislikeClicked.
 */
public class KsFeedAd {
    private AdInteractionListener listener;
    private View view;

    KsFeedAd() {
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public interface AdRenderListener {
        void onAdRenderSuccess(View view);

        void onAdRenderFailed(int code, String msg);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Rendering needs no work here; the view is built by getFeedView. */
    public void render(AdRenderListener renderListener) {
        // Passes the cached view, null if getFeedView has not yet been called, unlike the SDK's
        // rendered view.
        AdStandIn.post(() -> renderListener.onAdRenderSuccess(view));
    }

    public View getFeedView(Context context) {
        if (view == null) {
            view = AdStandIn.view(context, "×", () -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            }, () -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }, () -> {
                if (listener != null) {
                    listener.onDislikeClicked();
                }
            });
        }
        return view;
    }
}
