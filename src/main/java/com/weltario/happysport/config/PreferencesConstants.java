/*
 * Holds the preference key string used for the play status value.
 */
package com.weltario.happysport.config;

public class PreferencesConstants {

    public static String playStatus_KEY = "playStatus_KEY";
}
