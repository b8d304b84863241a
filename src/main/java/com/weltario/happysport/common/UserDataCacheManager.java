package com.weltario.happysport.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weltario.happysport.entity.ConfigureItem;
import com.weltario.happysport.entity.UserInfo;
import com.weltario.happysport.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import cn.frank.androidlib.MAppLib;

/**
 * The app's persistent cache of user and app state, kept in SharedPreferences. It reads the
 * application context that MAppLib.onCreate sets, so it works from the start of MApp.onCreate.
 */
public class UserDataCacheManager {
    private static final String PREFS_NAME = "user_data_cache";
    private static final String KEY_FIRST = "first";
    private static final String KEY_INIT_CONFIG = "init_config";
    private static final String KEY_OAID = "oaid";
    private static final String KEY_REWARD = "reward";
    private static final String KEY_YIN_SI = "yin_si";
    private static final String KEY_AES_KEY = "aes_key";
    private static final String KEY_AES_KEY_TIME = "aes_key_time";
    private static final String KEY_AES_KEY_EXPIRES_IN = "aes_key_expires_in";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_PLAY_TIME = "today_play_time";
    private static final String KEY_PLAY_DATE = "today_play_date";
    private static final String KEY_NOTIFY = "notify";
    private static final String KEY_FITNESS_UNLOCK = "fitness_course_unlock";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LOGIN_INDEX = "login_index";

    private static final UserDataCacheManager instance = new UserDataCacheManager();
    private final Gson gson = new Gson();

    public static UserDataCacheManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return MAppLib.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The remote config saved from the last init; empty when none was saved.
     */
    public ArrayList<ConfigureItem> getInitConfig() {
        String json = prefs().getString(KEY_INIT_CONFIG, null);
        ArrayList<ConfigureItem> items = TextUtils.isEmpty(json) ? null
                : gson.fromJson(json, new TypeToken<ArrayList<ConfigureItem>>() {}.getType());
        return items == null ? new ArrayList<>() : items;
    }

    public void setInitConfig(ArrayList<ConfigureItem> configureItems) {
        prefs().edit().putString(KEY_INIT_CONFIG, gson.toJson(configureItems)).apply();
    }

    /**
     * True until the user accepts the consent dialog.
     */
    public boolean isFirst() {
        return prefs().getBoolean(KEY_FIRST, true);
    }

    /**
     * Ends the first run: called when the user accepts the consent dialog.
     */
    public void setFirst() {
        prefs().edit().putBoolean(KEY_FIRST, false).apply();
    }

    public void setOaid(String oaid) {
        prefs().edit().putString(KEY_OAID, oaid).apply();
    }

    /**
     * True while the user is a member ("rewarded"); members see no ads.
     */
    public boolean isReward() {
        return prefs().getBoolean(KEY_REWARD, false);
    }

    public void setReward(boolean reward) {
        prefs().edit().putBoolean(KEY_REWARD, reward).apply();
    }

    /**
     * Set when the user opened the agreement or privacy page from the consent dialog; while
     * true no ads are shown.
     */
    public boolean getKeyYinSi() {
        return prefs().getBoolean(KEY_YIN_SI, false);
    }

    public void setKeyYinSi(boolean yinSi) {
        prefs().edit().putBoolean(KEY_YIN_SI, yinSi).apply();
    }

    public String getTempAesKey() {
        return prefs().getString(KEY_AES_KEY, "");
    }

    public void setTempAesKey(String aesKey) {
        prefs().edit().putString(KEY_AES_KEY, aesKey).apply();
    }

    /**
     * Local time in ms when the AES key was received; 0 before the first key.
     */
    public long getAesKeyTime() {
        return prefs().getLong(KEY_AES_KEY_TIME, 0L);
    }

    public void setAesKeyTime(long time) {
        prefs().edit().putLong(KEY_AES_KEY_TIME, time).apply();
    }

    /**
     * Lifetime of the AES key in seconds; 0 before the first key.
     */
    public long getAesKeyTimeExpiresInTime() {
        return prefs().getLong(KEY_AES_KEY_EXPIRES_IN, 0L);
    }

    public void setAesKeyTimeExpiresInTime(long expiresIn) {
        prefs().edit().putLong(KEY_AES_KEY_EXPIRES_IN, expiresIn).apply();
    }

    /**
     * Logged in while a token is saved.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public String getToken() {
        return prefs().getString(KEY_TOKEN, "");
    }

    /**
     * Saved on login; an empty token logs the user out.
     */
    public void setToken(String token) {
        prefs().edit().putString(KEY_TOKEN, token).apply();
    }

    public UserInfo getUserInfo() {
        String json = prefs().getString(KEY_USER_INFO, null);
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, UserInfo.class);
    }

    public void saveUserInfo(UserInfo userInfo) {
        prefs().edit().putString(KEY_USER_INFO, userInfo == null ? null : gson.toJson(userInfo)).apply();
    }

    /**
     * Today's play time in seconds; it starts again from 0 on each new day.
     */
    public int getTodayPlayTime() {
        SharedPreferences sp = prefs();
        if (!DateUtils.getCurTodayDateStr().equals(sp.getString(KEY_PLAY_DATE, ""))) {
            return 0;
        }
        return sp.getInt(KEY_PLAY_TIME, 0);
    }

    public void setTodayPlayTime(int seconds) {
        prefs().edit().putString(KEY_PLAY_DATE, DateUtils.getCurTodayDateStr())
                .putInt(KEY_PLAY_TIME, seconds).apply();
    }

    /**
     * Whether the step-counting service runs; off until the user turns it on in the settings.
     */
    public boolean getNotify() {
        return prefs().getBoolean(KEY_NOTIFY, false);
    }

    public void setNotify(boolean notify) {
        prefs().edit().putBoolean(KEY_NOTIFY, notify).apply();
    }

    /**
     * Ids of the fitness courses the user has unlocked.
     */
    public List<String> getFitnessCourseUnlock() {
        String json = prefs().getString(KEY_FITNESS_UNLOCK, null);
        List<String> ids = TextUtils.isEmpty(json) ? null
                : gson.fromJson(json, new TypeToken<List<String>>() {}.getType());
        return ids == null ? new ArrayList<>() : ids;
    }

    /**
     * Local date "yyyy-MM-dd" on which the user accepted the consent dialog.
     */
    public String getInstallDate() {
        return prefs().getString(KEY_INSTALL_DATE, "");
    }

    public void setInstallDate(String date) {
        prefs().edit().putString(KEY_INSTALL_DATE, date).apply();
    }

    /**
     * Local date "yyyy-MM-dd" on which a full-screen ad last started.
     */
    public void setLoginIndex(String date) {
        prefs().edit().putString(KEY_LOGIN_INDEX, date).apply();
    }
}
