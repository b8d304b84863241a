// Stand-in for the GroMore mediation SDK (com.bytedance.msdk.adapter.util.Logger).
package com.bytedance.msdk.adapter.util;

import android.util.Log;

public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
