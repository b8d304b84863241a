// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.nativ.NativeExpressAD): loads placeholder express views.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

import adstandin.AdStandIn;

public class NativeExpressAD {
    private final Context context;
    private final String posId;
    private final NativeExpressADListener listener;

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);
    }

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The count is ignored and onADLoaded gets a single view, whereas the GDT SDK requests up to
     * count ads.
     */
    public void loadAD(int count) {
        AdStandIn.answer("GDT feed " + posId,
                () -> listener.onADLoaded(Collections.singletonList(new NativeExpressADView(context, listener))),
                () -> listener.onNoAD(new AdError(5004, "没有广告")));
    }
}
