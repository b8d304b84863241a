/*
 * Runs a course's actions one after another on the main thread. nextAction advances index, shows
 * the action's title, its position and its animation, starts its audio and sets remain. The tick
 * runnable then counts remain down once a second and calls nextAction when it reaches zero. When
 * index passes the last action, or the course or its list is missing, the activity returns
 * RESULT_OK and finishes. onDestroy stops the tick and frees the player.
 */
package com.weltario.happysport.activity.fitness;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import cn.frank.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.frank.androidlib.mvp.presenter.AbsBasePresenter;
import cn.frank.androidlib.mvp.view.IView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.weltario.happysport.R;
import com.weltario.happysport.entity.fitness.FitnessActionItem;
import com.weltario.happysport.entity.fitness.FitnessCourseItem;
import com.weltario.happysport.utils.FitnessUtils;

import java.io.IOException;

/**
 * Plays the actions of the "course" extra in order: each one's Lottie animation (local file or
 * http URL), its audio, and a countdown of its time in seconds. After the last action it sets
 * RESULT_OK with a "result" extra and finishes.
 */
public class FitnessCourseTrainingActivity extends AbsTemplateActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private FitnessCourseItem course;
    /**
     * Starts at -1 because nextAction increments before reading, so the first call shows action 0.
     */
    private int index = -1;
    private int remain;
    private MediaPlayer mediaPlayer;
    private LottieAnimationView ivActionImg;
    private TextView tvName;
    private TextView tvIndex;
    private TextView tvTime;

    /**
     * Shows remain before checking it. A 3-second action therefore displays 3, 2, 1 and 0 a second
     * apart, then moves on about three seconds after it started. A zero or missing time shows 0
     * and advances at once.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            tvTime.setText(new StringBuffer().append(remain).append("秒"));
            if (remain <= 0) {
                nextAction();
                return;
            }
            remain--;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        course = (FitnessCourseItem) getIntent().getSerializableExtra("course");
        ivActionImg = findViewById(R.id.act_fitness_training_iv_action);
        tvName = findViewById(R.id.act_fitness_training_tv_name);
        tvIndex = findViewById(R.id.act_fitness_training_tv_index);
        tvTime = findViewById(R.id.act_fitness_training_tv_time);
    }

    @Override
    protected void initData() {
        nextAction();
    }

    private void nextAction() {
        index++;
        if (course == null || course.actionList == null || index >= course.actionList.size()) {
            Intent data = new Intent();
            data.putExtra("result", getString(R.string.fitness_training_finish));
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        FitnessActionItem item = course.actionList.get(index);
        tvName.setText(item.title);
        // Position is shown one-based: index 0 of 5 actions reads 1/5.
        tvIndex.setText(new StringBuffer().append(index + 1).append("/").append(course.actionList.size()));
        showAnimation(item);
        playAudio(item.audioPath);
        remain = item.time == null ? 0 : item.time.intValue();
        // The first tick runs synchronously, so the count appears at once, and each later tick is
        // posted from inside the previous one.
        tick.run();
    }

    private void showAnimation(FitnessActionItem item) {
        if (TextUtils.isEmpty(item.gifJsonPath)) {
            ivActionImg.setImageResource(R.mipmap.icon_common_defaut);
            return;
        }
        // Paths starting with http are loaded from the network. Anything else is read as a local
        // file, and its JSON is passed to Lottie with the action id as the cache key.
        if (item.gifJsonPath.startsWith("http")) {
            ivActionImg.setAnimationFromUrl(item.gifJsonPath);
        } else {
            try {
                ivActionImg.setAnimationFromJson(FitnessUtils.readExternal(item.gifJsonPath), String.valueOf(item.id));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ivActionImg.setRepeatCount(LottieDrawable.INFINITE);
        ivActionImg.playAnimation();
    }

    /**
     * A sound that can't be played is skipped; the action goes on without it.
     */
    private void playAudio(String path) {
        // The previous action's player is released before the new sound is set up.
        releasePlayer();
        if (TextUtils.isEmpty(path)) return;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Prepares asynchronously and starts playback in onPrepared, so a long sound does not
            // hold up the countdown.
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releasePlayer();
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the tick stops a pending callback from running nextAction, and with it
        // setResult and finish, after destruction.
        handler.removeCallbacks(tick);
        releasePlayer();
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.activity_fitness_course_training;
    }

    @Override
    protected AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IView getIView() {
        return null;
    }
}
