package com.weltario.happysport.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.weltario.happysport.MApp;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.net.EnpcryptionRetrofitWrapper;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

/**
 * Reports the ad-attribution events (active, next-day active, register, pay) to the server. Each
 * event is reported once: after the server has recorded it, later calls do nothing; a failed
 * report is tried again on the next call.
 */
public class AdCommonBizUtils {

    public static void uploadActive(ArrayList<Disposable> subscriptions) {
        upload(subscriptions, "active");
    }

    /**
     * Only on a day after the install date.
     */
    public static void uploadActiveNextDay(ArrayList<Disposable> subscriptions) {
        String installDate = UserDataCacheManager.getInstance().getInstallDate();
        if (TextUtils.isEmpty(installDate) || DateUtils.getCurTodayDateStr().compareTo(installDate) <= 0) {
            return;
        }
        upload(subscriptions, "activeNextDay");
    }

    public static void uploadRegister(ArrayList<Disposable> subscriptions) {
        upload(subscriptions, "register");
    }

    public static void uploadPay(ArrayList<Disposable> subscriptions) {
        upload(subscriptions, "pay");
    }

    private static void upload(ArrayList<Disposable> subscriptions, final String event) {
        final SharedPreferences reported = MApp.getInstance().getSharedPreferences("ad_events", Context.MODE_PRIVATE);
        if (reported.getBoolean(event, false)) {
            return;
        }
        subscriptions.add(EnpcryptionRetrofitWrapper.getInstance().uploadEvent(event).subscribe(
                result -> reported.edit().putBoolean(event, true).apply(),
                Throwable::printStackTrace));
    }
}
