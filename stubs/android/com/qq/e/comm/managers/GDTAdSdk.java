// Stand-in for the Tencent GDT ad SDK (com.qq.e.comm.managers.GDTAdSdk): start always succeeds.
package com.qq.e.comm.managers;

import android.content.Context;

import adstandin.AdStandIn;

public class GDTAdSdk {
    public interface OnStartListener {
        void onStartFailed(Exception e);

        void onStartSuccess();
    }

    public static void initWithoutStart(Context context, String appId) {
    }

    public static void start(OnStartListener listener) {
        AdStandIn.post(listener::onStartSuccess);
    }
}
