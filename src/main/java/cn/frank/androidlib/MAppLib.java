package cn.frank.androidlib;

import android.app.Application;
import android.content.Context;

import cn.frank.androidlib.utils.PreferenceUtils;

/**
 * Application base of the library. Its onCreate runs first inside the app's onCreate, so the
 * application context it stores is ready for the preference store and the app's caches before
 * any of the app's own setup.
 */
public class MAppLib extends Application {
    private static Context sAppContext;

    /**
     * The application context, or null before onCreate.
     */
    public static Context getAppContext() {
        return sAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
        PreferenceUtils.init(sAppContext);
    }
}
