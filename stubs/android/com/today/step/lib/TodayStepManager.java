// Stand-in for the step library's TodayStepManager (com.today.step.lib): service state look-up.
package com.today.step.lib;

import android.content.Context;

public class TodayStepManager {

    /** Whether the named service runs in this app; the library's own TodayStepService keeps track of that. */
    public static boolean isServiceRunning(Context context, String className) {
        return TodayStepService.class.getName().equals(className)
                && TodayStepService.runningIn == context.getApplicationContext();
    }
}
