package com.weltario.happysport.utils;

import android.content.Context;

/**
 * Context, KS scene id and callback of a full-screen ad, read by InterstitialFullShowListener for
 * its KS fallback.
 */
class InterstitialFullLoader {
    final Context mContext;
    final long kid;
    final ADCallBack adCallBack;

    InterstitialFullLoader(Context mContext, long kid, ADCallBack adCallBack) {
        this.mContext = mContext;
        this.kid = kid;
        this.adCallBack = adCallBack;
    }
}
