package com.weltario.happysport;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import stubserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, as a user would run it (README): not a test, surefire runs it only when
 * named (-Dtest=AppHost). It plays the host's part only: it starts the backend stand-in, lets
 * Robolectric create the Application and launches the manifest's LAUNCHER activity, binds the
 * manifest's services as Android would and hands them the intents the app starts them with, runs the
 * main looper, opens every activity the app starts, answers runtime permission requests as a user
 * who taps "Allow", writes a PNG of each screen reached to target/screens/ and prints the activity in
 * front. The phone has a step-counter sensor.
 * -Dapp.agree=true taps "agree" on the first run's consent dialog; -Dapp.taps=id,id,... taps the views
 * with these id names (or tags), one every two seconds, in the dialog or screen in front, as a user would;
 * an entry id=text types the text into that EditText instead. -Dapp.steps=N walks N steps: the step
 * counter's reading rises by N over five readings spread over the run. -Dapp.seconds sets how long it runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final File screens = new File(System.getProperty("app.screens", "target/screens"));
    private final Map<String, Service> manifestServices = new HashMap<>();
    private int shots;
    private int startId;
    /** Readings of the step counter sent so far: the first one before the walk, then WALK_READINGS rising. */
    private int walked;
    private static final int WALK_READINGS = 5;
    /** The step counter's reading before the walk: steps since the phone booted. */
    private static final int STEPS_SINCE_BOOT = 1000;

    @Test
    public void run() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        System.out.println("backend stand-in: " + BackendServer.startForTests());
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        int steps = Integer.getInteger("app.steps", 0);
        bindServices(app);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(app, launcher.activityInfo.name);
        open(launch);
        boolean agree = Boolean.getBoolean("app.agree");
        Deque<String> taps = new ArrayDeque<>();
        for (String tap : System.getProperty("app.taps", "").split(",")) {
            if (!tap.trim().isEmpty()) taps.add(tap.trim());
        }
        long nextTap = System.currentTimeMillis() + 3000;
        long start = System.currentTimeMillis();
        long end = start + 1000L * Integer.getInteger("app.seconds", 15);
        long walkStep = (end - start) / (WALK_READINGS + 1);
        while (System.currentTimeMillis() < end && !stack.isEmpty()) {
            loop(200);
            Dialog dialog = ShadowDialog.getLatestDialog();
            int agreeId = app.getResources().getIdentifier("diolog_permission_tips_btn_agree2", "id", app.getPackageName());
            if (agree && dialog != null && dialog.isShowing() && dialog.findViewById(agreeId) != null) {
                shot(dialog.getWindow().getDecorView(), top().getClass().getSimpleName() + "-dialog");
                dialog.findViewById(agreeId).performClick();
                agree = false;
            }
            if (!taps.isEmpty() && System.currentTimeMillis() > nextTap) {
                String name = taps.poll();
                tap(app, name, dialog);
                loop(1000);
                if (shadowOf(app).peekNextStartedActivity() == null) {
                    Dialog shown = ShadowDialog.getLatestDialog();
                    View screen = shown != null && shown.isShowing() ? shown.getWindow().getDecorView() : top().getWindow().getDecorView();
                    shot(screen, top().getClass().getSimpleName() + "-" + name);
                }
                nextTap = System.currentTimeMillis() + 2000;
            }
            if (steps > 0 && walked <= WALK_READINGS && System.currentTimeMillis() > start + walked * walkStep) {
                float reading = STEPS_SINCE_BOOT + steps * walked++ / WALK_READINGS;
                System.out.println("step counter: " + (int) reading);
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{reading})
                        .setTimestamp(SystemClock.elapsedRealtimeNanos()).build(), counter);
            }
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                Service service = started.getComponent() == null ? null : manifestServices.get(started.getComponent().getClassName());
                System.out.println("service started: " + started + (service == null ? ": not in the manifest" : ""));
                if (service != null) {
                    service.onStartCommand(started, 0, ++startId);
                }
            }
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                    open(next);
                } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                    allow(app, next);
                } else {
                    System.out.println("outside the app: " + next);
                }
            }
            while (!stack.isEmpty() && top().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                done.pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().start().resume();
                }
            }
        }
        if (!stack.isEmpty()) {
            shot(top().getWindow().getDecorView(), top().getClass().getSimpleName());
        }
        System.out.println("in front: " + (stack.isEmpty() ? "nothing (the app finished)" : top().getClass().getName()));
    }

    /** Answers a runtime permission request as a user who taps "Allow": grants them all and hands the result back. */
    private void allow(Application app, Intent request) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        shadowOf(app).grantPermissions(names);
        System.out.println("allowed: " + Arrays.toString(names));
        shadowOf(top()).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /**
     * Taps the view with this id name (or tag) in the showing dialog, or else in the screen in front;
     * for an entry name=text, types the text into that EditText.
     */
    private void tap(Application app, String entry, Dialog dialog) {
        String name = entry.split("=", 2)[0];
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        View view = null;
        for (View root : new View[]{dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null, top().getWindow().getDecorView()}) {
            if (view == null && root != null) {
                view = id != 0 ? root.findViewById(id) : root.findViewWithTag(name);
            }
        }
        System.out.println("tap " + entry + (view == null ? ": not on screen" : ""));
        if (view != null && entry.contains("=")) {
            ((EditText) view).setText(entry.substring(name.length() + 1));
        } else if (view != null) {
            view.performClick();
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    /** Creates every service of the manifest once, hands its binder to bindService and keeps it for startService. */
    private void bindServices(Application app) throws Exception {
        ServiceInfo[] services = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
            Intent intent = new Intent().setClassName(app, info.name);
            Service service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class), intent).create().get();
            manifestServices.put(info.name, service);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, info.name), service.onBind(intent));
        }
    }

    private void open(Intent intent) throws Exception {
        if (!stack.isEmpty()) {
            stack.peek().pause();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        if (!stack.isEmpty()) {
            stack.peek().stop();
        }
        stack.push(controller);
        System.out.println("opened: " + type.getName());
        loop(500);
        shot(controller.get().getWindow().getDecorView(), type.getSimpleName());
    }

    /** Runs the main looper for about ms milliseconds of both clock and wall time. */
    private void loop(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private void shot(View view, String name) throws IOException {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        screens.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(screens, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
