/*
 * Parses JSON into a given class through one shared Gson instance.
 */
package cn.frank.androidlib.utils;

import com.google.gson.Gson;

/**
 * Gson helpers.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T gsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
