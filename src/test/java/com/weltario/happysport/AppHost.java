package com.weltario.happysport;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import stubserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, as a user would run it (README): not a test, surefire runs it only when
 * named (-Dtest=AppHost). It plays the host's part only: it starts the backend stand-in, lets
 * Robolectric create the Application and launches the manifest's LAUNCHER activity, binds the
 * manifest's services as Android would, runs the main looper, opens every activity the app starts,
 * writes a PNG of each screen reached to target/screens/ and prints the activity in front.
 * -Dapp.agree=true taps "agree" on the first run's consent dialog; -Dapp.taps=id,id,... taps the views
 * with these id names (or tags), one every two seconds, in the dialog or screen in front, as a user would;
 * -Dapp.seconds sets how long it runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final File screens = new File(System.getProperty("app.screens", "target/screens"));
    private int shots;

    @Test
    public void run() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        System.out.println("backend stand-in: " + BackendServer.startForTests());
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
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("app.seconds", 15);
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
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                    open(next);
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

    /** Taps the view with this id name (or tag) in the showing dialog, or else in the screen in front. */
    private void tap(Application app, String name, Dialog dialog) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        View view = null;
        for (View root : new View[]{dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null, top().getWindow().getDecorView()}) {
            if (view == null && root != null) {
                view = id != 0 ? root.findViewById(id) : root.findViewWithTag(name);
            }
        }
        System.out.println("tap " + name + (view == null ? ": not on screen" : ""));
        if (view != null) {
            view.performClick();
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    /** Creates every service of the manifest once and hands its binder to bindService. */
    private void bindServices(Application app) throws Exception {
        ServiceInfo[] services = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
            Intent intent = new Intent().setClassName(app, info.name);
            Service service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class), intent).create().get();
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
