package com.weltario.happysport.entity;

/**
 * One remote-config entry from init, per app mark: ad switches and eCPM thresholds.
 */
public class ConfigureItem {
    public String settingMark;
    public boolean minApp;
    public boolean android;
    public int androidVersionCode;
    public boolean ios;
    public String iosVersionCode;
    public String miniAppVersionCode;
}
