/*
 * Dislike handler for a NativeAdLoader's feed ad: picking a reason empties and hides the loader's
 * flAd container, while show, cancel and refuse do nothing.
 */
package com.weltario.happysport.utils;

import android.view.View;

import com.bytedance.msdk.api.v2.GMDislikeCallback;

class NativeDislikeCallback implements GMDislikeCallback {
    final NativeAdLoader loader;

    NativeDislikeCallback(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onSelected(int position, String value) {
        loader.flAd.removeAllViews();
        loader.flAd.setVisibility(View.GONE);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onRefuse() {

    }
}
