package com.weltario.happysport.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Today's play time starts again on a new day (first run, login and the step switch are checked
 * through their screens).
 */
@RunWith(RobolectricTestRunner.class)
public class UserDataCacheManagerTest {

    @Test
    public void playTimeRestartsEachDay() {
        UserDataCacheManager cache = UserDataCacheManager.getInstance();
        cache.setTodayPlayTime(cache.getTodayPlayTime() + 601);
        assertEquals(601, cache.getTodayPlayTime());
        // The same count stored on an earlier day no longer counts today.
        ApplicationProvider.getApplicationContext()
                .getSharedPreferences("user_data_cache", Context.MODE_PRIVATE)
                .edit().putString("today_play_date", "2000-01-01").commit();
        assertEquals(0, cache.getTodayPlayTime());
    }
}
