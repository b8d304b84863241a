package com.weltario.happysport.utils;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Context and target container of a GroMore native-express feed ad, read by NativeExpressListener
 * and NativeDislikeCallback.
 */
class NativeAdLoader {
    final Context mContext;
    final FrameLayout flAd;

    NativeAdLoader(Context mContext, FrameLayout flAd) {
        this.mContext = mContext;
        this.flAd = flAd;
    }
}
