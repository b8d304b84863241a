/*
 * Shared log tags; TAG_PRE is the prefix of each ad manager's own log tag.
 */
package com.weltario.happysport.config;

/**
 *
 * 常量
 */
public class AppConst {
    public static final String TAG = "TTMediationSDK";

    public static final String TAG_PRE = "TMediationSDK_DEMO_";
}
