package com.weltario.happysport.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cache's rules that the screens rest on: first run, the step-service switch, login by
 * token, and today's play time starting again on a new day.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDataCacheManagerTest {

    @Test
    public void flagsDefaultAndPlayTimeRestartsEachDay() {
        UserDataCacheManager cache = UserDataCacheManager.getInstance();
        assertTrue(cache.isFirst());
        cache.setFirst();
        assertFalse(cache.isFirst());
        assertFalse(cache.getNotify());
        assertFalse(cache.isLogin());
        cache.setToken("t1");
        assertTrue(cache.isLogin());

        cache.setTodayPlayTime(cache.getTodayPlayTime() + 601);
        assertEquals(601, cache.getTodayPlayTime());
        // The same count stored on an earlier day no longer counts today.
        ApplicationProvider.getApplicationContext()
                .getSharedPreferences("user_data_cache", Context.MODE_PRIVATE)
                .edit().putString("today_play_date", "2000-01-01").commit();
        assertEquals(0, cache.getTodayPlayTime());
    }
}
