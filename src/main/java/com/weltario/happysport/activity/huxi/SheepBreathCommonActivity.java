/*
 * Drives a breathing session from a Huxi extra. initData draws second 0, records startTime and
 * schedules tick. Each tick advances elapsed and either redraws through showSecond or, once the
 * course's duration is reached, calls finishSession. showSecond derives the phase from elapsed
 * modulo the combined inhale, hold and exhale lengths. finishSession posts the record and finishes
 * only on success, and onDestroy removes any pending tick.
 */
package com.weltario.happysport.activity.huxi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.WindowManager;
import android.widget.TextView;

import cn.frank.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;

import com.weltario.happysport.R;
import com.weltario.happysport.entity.huxi.Huxi;
import com.weltario.happysport.net.ESRetrofitUtil;
import com.weltario.happysport.net.EnpcryptionRetrofitWrapper;
import com.weltario.happysport.utils.FStatusBarUtil;
import com.weltario.happysport.widget.view.CustomerToast;

import io.reactivex.functions.Consumer;

import java.util.Locale;

/**
 * Guides one breathing session of a course: every second the prompt shows the phase (inhale,
 * hold, exhale, in the course's rhythm) with its seconds left, and the clock the session's time
 * left. When the course's duration has run, the session is recorded on the server and the screen
 * closes. Leaving early records nothing.
 */
public class SheepBreathCommonActivity extends AbsTemplateActivity {
    private static final String EXTRA_HUXI = "huxi";

    private TextView tvPrompt;
    private TextView tvTime;
    private Huxi huxi;
    /** Seconds of the session that have passed, counted from startTime (uptime ms). */
    private int elapsed;
    private long startTime;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsed++;
            // The >= ends the session on the first tick even when duration is zero or less. No
            // further tick is posted after this, so the clock stays at 00:00 while the record
            // request runs.
            if (elapsed >= huxi.duration) {
                finishSession();
            } else {
                showSecond();
                // Timed from the start, so late ticks do not add up over the session.
                handler.postAtTime(this, startTime + (elapsed + 1) * 1000L);
            }
        }
    };

    public static void startActivity(Context context, Huxi huxi) {
        Intent intent = new Intent(context, SheepBreathCommonActivity.class);
        intent.putExtra(EXTRA_HUXI, huxi);
        context.startActivity(intent);
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.act_sheep_breath_common;
    }

    @Override
    protected AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IView getIView() {
        return null;
    }

    @Override
    protected void initTitleBar() {
        // huxi is read here because the title needs it; showSecond and tick both assume it is set.
        huxi = (Huxi) getIntent().getSerializableExtra(EXTRA_HUXI);
        showBackTitleBar(huxi.title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        // Keeps the display awake for the whole session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tvPrompt = findViewById(R.id.act_sheep_breath_tv_prompt);
        tvTime = findViewById(R.id.act_sheep_breath_tv_time);
    }

    @Override
    protected void initData() {
        showSecond();
        // startTime is taken right after the first draw, so tick k falls due at startTime + k
        // seconds.
        startTime = SystemClock.uptimeMillis();
        handler.postAtTime(tick, startTime + 1000);
    }

    /** Shows the phase of the current second and the time left. */
    private void showSecond() {
        // The cycle length must be positive, or the modulo below throws ArithmeticException.
        int cycle = huxi.inhale + huxi.hold + huxi.exhale;
        int t = elapsed % cycle;
        // Example with inhale 4, hold 2 and exhale 6 (cycle 12): elapsed 13 gives t = 1, inhale
        // with 3 left; t = 5 is hold with 4 + 2 - 5 = 1 left; t = 9 is exhale with 12 - 9 = 3
        // left.
        if (t < huxi.inhale) {
            tvPrompt.setText(getString(R.string.fun_huxi_inhale) + "\n" + (huxi.inhale - t));
        } else if (t < huxi.inhale + huxi.hold) {
            tvPrompt.setText(getString(R.string.fun_huxi_hold) + "\n" + (huxi.inhale + huxi.hold - t));
        } else {
            tvPrompt.setText(getString(R.string.fun_huxi_exhale) + "\n" + (cycle - t));
        }
        int left = huxi.duration - elapsed;
        // Time left as mm:ss: 125 seconds reads 02:05.
        tvTime.setText(String.format(Locale.CHINA, "%02d:%02d", left / 60, left % 60));
    }

    private void finishSession() {
        tvPrompt.setText(R.string.fun_huxi_finish);
        tvTime.setText("00:00");
        // The full configured duration is sent, since this point is reached only when the session
        // has run out.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().addHuXiRecord(huxi.id, huxi.duration)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        CustomerToast.showToast(mContext, getString(R.string.fun_huxi_recorded), false);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the screen stays open on the finish prompt and shows the
                        // error.
                        if (throwable instanceof ESRetrofitUtil.APIException) {
                            CustomerToast.showToast(mContext, ((ESRetrofitUtil.APIException) throwable).message, false);
                        } else {
                            CustomerToast.showToast(mContext, throwable.getMessage(), false);
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Removing the tick before the base teardown stops a queued tick from touching the views
        // or starting finishSession after destruction.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
