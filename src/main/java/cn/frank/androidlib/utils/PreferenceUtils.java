package cn.frank.androidlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static SharedPreferences wrapper. MAppLib.onCreate calls init, so callers need no context.
 */
public class PreferenceUtils {
    private static final String NAME = "androidlib_preferences";
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" for a key that was never written.
     */
    public static String getString(String key) {
        return sPreferences.getString(key, "");
    }

    public static void putString(String key, String value) {
        sPreferences.edit().putString(key, value).apply();
    }
}
