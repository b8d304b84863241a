// Stand-in for the step library's NPreferencesHelper (com.today.step.lib): the step counter's preferences.
package com.today.step.lib;

import android.content.Context;
import android.content.SharedPreferences;

public class NPreferencesHelper {

    static final String NAME = "today_step_lib";
    static final String KEY_DATE = "date";
    static final String KEY_BASE = "base";
    static final String KEY_STEPS = "steps";
    static final String KEY_REMOTE_OFFSET = "remote_offset";

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Today's step figure from the server; TodayStepService adds it to what the sensor counted today. */
    public static void setRemoteTodayOffsetStep(Context context, int step) {
        prefs(context).edit().putInt(KEY_REMOTE_OFFSET, step).apply();
    }
}
