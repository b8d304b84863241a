// Stand-in helper shared by the ad SDK stand-ins (com.bytedance, com.kwad, com.qq.e): placeholder ads and no-fill switch.
package adstandin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every stand-in load goes through {@link #answer}: it is recorded in {@link #REQUESTS} and answered
 * on the main looper, with a fill unless a test asked for no fill. The ad itself is a solid-colour
 * view with the word "AD" and a close control (tag {@link #CLOSE}).
 */
public final class AdStandIn {
    /** Tag of the close (or skip) control of every placeholder. */
    public static final String CLOSE = "ad_close";
    /** A splash placeholder closes itself after this many milliseconds. */
    public static final long SPLASH_MS = 3000;
    /** Every load request, e.g. "KS interstitial 11812000016", in order. */
    public static final List<String> REQUESTS = new ArrayList<>();
    /** Whether the CSJ SDK has started; a new process (reset) starts without it. */
    public static boolean csjStarted;
    private static int noFillCount;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdStandIn() {
    }

    /** Makes the next {@code count} loads of any SDK answer no fill (Integer.MAX_VALUE: all). */
    public static void noFill(int count) {
        noFillCount = count;
    }

    /** Back to filling every load, with the request log cleared and no SDK started, as in a new process. */
    public static void reset() {
        csjStarted = false;
        noFillCount = 0;
        REQUESTS.clear();
    }

    /** The eCPM every placeholder reports: system property ad.standin.ecpm, default "0". */
    public static String ecpm() {
        return System.getProperty("ad.standin.ecpm", "0");
    }

    /** Records the request and posts fill or noFill to the main looper. */
    public static void answer(String request, Runnable fill, Runnable noFill) {
        REQUESTS.add(request);
        boolean fails = noFillCount > 0;
        if (fails && noFillCount != Integer.MAX_VALUE) {
            noFillCount--;
        }
        MAIN.post(fails ? noFill : fill);
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /**
     * A placeholder ad view. onShow runs when it is first attached to a window, onClick on a click
     * of its body, onClose (once) on its close control. Any of them may be null.
     */
    public static View view(Context context, String closeText, Runnable onShow, Runnable onClick, Runnable onClose) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        root.setMinimumHeight(dp(context, 120));
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setTextColor(Color.WHITE);
        ad.setTextSize(32);
        root.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText(closeText);
        close.setTag(CLOSE);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.rgb(0x21, 0x21, 0x21));
        int pad = dp(context, 8);
        close.setPadding(pad, pad / 2, pad, pad / 2);
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        root.setOnClickListener(v -> run(onClick));
        boolean[] done = new boolean[2];
        close.setOnClickListener(v -> {
            if (!done[1]) {
                done[1] = true;
                run(onClose);
            }
        });
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!done[0]) {
                    done[0] = true;
                    run(onShow);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return root;
    }

    /** Shows a placeholder over the whole activity until its close control is clicked. */
    public static void showOver(Activity activity, Runnable onShow, Runnable onClick, Runnable onClose) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View[] shown = new View[1];
        shown[0] = view(activity, "关闭", onShow, onClick, () -> {
            content.removeView(shown[0]);
            run(onClose);
        });
        content.addView(shown[0], new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A splash placeholder: once shown it closes itself with onTimeUp after SPLASH_MS, or at once
     * with onSkip when its skip control is clicked; only the first of the two runs.
     */
    public static View splash(Context context, Runnable onShow, Runnable onClick, Runnable onSkip, Runnable onTimeUp) {
        boolean[] closed = new boolean[1];
        Runnable timeUp = () -> {
            if (!closed[0]) {
                closed[0] = true;
                run(onTimeUp);
            }
        };
        return view(context, "跳过", () -> {
            run(onShow);
            MAIN.postDelayed(timeUp, SPLASH_MS);
        }, onClick, () -> {
            MAIN.removeCallbacks(timeUp);
            if (!closed[0]) {
                closed[0] = true;
                run(onSkip);
            }
        });
    }

    private static void run(Runnable r) {
        if (r != null) {
            r.run();
        }
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
