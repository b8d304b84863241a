// Stand-in for Alipay's PayTask (com.alipay.sdk.app), a billing service not rebuilt here: payments answer unpaid unless a test allows the next one.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static boolean nextPaymentSucceeds;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the next payV2 call answers paid ("9000"). It holds for that one call; no
     * key, setting or date sets it.
     */
    public static synchronized void setNextPaymentSucceeds(boolean succeeds) {
        nextPaymentSucceeds = succeeds;
    }

    private static synchronized boolean takeNextPaymentSucceeds() {
        boolean succeeds = nextPaymentSucceeds;
        nextPaymentSucceeds = false;
        return succeeds;
    }

    /** Answers as the payment sheet does when the user backs out ("6001"), unless a test allowed this payment. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (takeNextPaymentSucceeds()) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
