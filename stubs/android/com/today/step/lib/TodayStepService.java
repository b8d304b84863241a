// Stand-in for the step library's TodayStepService (com.today.step.lib): counts today's steps from the step-counter sensor.
package com.today.step.lib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The step-counter sensor reports steps since boot. The service keeps in preferences the day, the
 * sensor value the day started from (base) and the steps counted so far today; today's figure is
 * those steps plus the remote offset set through NPreferencesHelper. A new day or the CLEAN_STEP
 * broadcast starts the count again from the latest sensor value.
 */
public class TodayStepService extends Service implements SensorEventListener {

    public static final String ACTION_CLEAN_STEP = "CLEAN_STEP";
    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "today_step";

    /** The application the service runs in, while it runs (a new application, as in a new process, has none). */
    static volatile Context runningIn;

    private SensorManager sensorManager;
    private boolean sensorRegistered;
    /** Latest sensor value (steps since boot); -1 until one arrives. */
    private int lastCounter = -1;

    private final BroadcastReceiver cleanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            synchronized (TodayStepService.this) {
                resetDay(today());
            }
        }
    };

    private final ISportStepInterface.Stub binder = new ISportStepInterface.Stub() {
        @Override
        public int getCurrentTimeSportStep() {
            return currentSteps();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        runningIn = getApplicationContext();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        registerSensor();
        IntentFilter filter = new IntentFilter(ACTION_CLEAN_STEP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(cleanReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(cleanReceiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        registerSensor();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Started with startForegroundService: the service must show its notification.
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "计步", NotificationManager.IMPORTANCE_LOW));
            int icon = getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.ic_menu_mylocation;
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(icon)
                    .setContentTitle("正在记录今日步数")
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        registerSensor();
        return binder;
    }

    @Override
    public void onDestroy() {
        runningIn = null;
        if (sensorRegistered) {
            sensorManager.unregisterListener(this);
        }
        unregisterReceiver(cleanReceiver);
        super.onDestroy();
    }

    /** Listens to the step counter once it exists (tried again on each start and bind). */
    private void registerSensor() {
        if (sensorRegistered || sensorManager == null) {
            return;
        }
        Sensor counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) {
            sensorRegistered = sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            onCounter((int) event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private synchronized void onCounter(int counter) {
        lastCounter = counter;
        SharedPreferences prefs = NPreferencesHelper.prefs(this);
        String today = today();
        if (!today.equals(prefs.getString(NPreferencesHelper.KEY_DATE, null))) {
            resetDay(today);
        }
        int steps = prefs.getInt(NPreferencesHelper.KEY_STEPS, 0);
        int base = prefs.getInt(NPreferencesHelper.KEY_BASE, 0);
        // No base yet (first value of the day), or the sensor restarted from 0 after a reboot:
        // go on from the steps already counted today.
        if (!prefs.contains(NPreferencesHelper.KEY_BASE) || counter < base) {
            base = counter - steps;
        }
        prefs.edit()
                .putInt(NPreferencesHelper.KEY_BASE, base)
                .putInt(NPreferencesHelper.KEY_STEPS, counter - base)
                .apply();
    }

    private synchronized int currentSteps() {
        SharedPreferences prefs = NPreferencesHelper.prefs(this);
        String today = today();
        if (!today.equals(prefs.getString(NPreferencesHelper.KEY_DATE, null))) {
            resetDay(today);
        }
        return prefs.getInt(NPreferencesHelper.KEY_STEPS, 0)
                + prefs.getInt(NPreferencesHelper.KEY_REMOTE_OFFSET, 0);
    }

    /** Starts the day's count at 0 from the latest sensor value, with no remote offset. */
    private void resetDay(String today) {
        SharedPreferences.Editor editor = NPreferencesHelper.prefs(this).edit()
                .putString(NPreferencesHelper.KEY_DATE, today)
                .putInt(NPreferencesHelper.KEY_STEPS, 0)
                .putInt(NPreferencesHelper.KEY_REMOTE_OFFSET, 0);
        if (lastCounter >= 0) {
            editor.putInt(NPreferencesHelper.KEY_BASE, lastCounter);
        } else {
            editor.remove(NPreferencesHelper.KEY_BASE);
        }
        editor.apply();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
