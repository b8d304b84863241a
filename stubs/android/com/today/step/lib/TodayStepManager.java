// Stand-in for the step library's TodayStepManager (com.today.step.lib): service state look-up.
package com.today.step.lib;

import android.app.ActivityManager;
import android.content.Context;

public class TodayStepManager {

    public static boolean isServiceRunning(Context context, String className) {
        if (TodayStepService.class.getName().equals(className) && TodayStepService.running) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
                if (info.service.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }
}
