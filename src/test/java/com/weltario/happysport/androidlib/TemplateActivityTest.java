/*
 * Opens two screens built on AbsTemplateActivity and checks two behaviours of that base class.
 * First, a title bar that a screen sets up is shown with its title, and its left button finishes
 * the activity. Second, every Disposable in the private mSubscriptions list is disposed when the
 * activity is destroyed. start() builds the Intent that the detail screen reads, with an action
 * item under the extra key action, and drives the activity to resumed.
 */
package com.weltario.happysport.androidlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import cn.frank.androidlib.mvp.baseView.activity.AbsTemplateActivity;

import com.weltario.happysport.R;
import com.weltario.happysport.activity.fitness.FitnessCourseActionDetailActivity;
import com.weltario.happysport.activity.user.WidgetTipsActivity;
import com.weltario.happysport.entity.fitness.FitnessActionItem;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The template activity's start order and clean-up, through a first-commit screen. */
@RunWith(RobolectricTestRunner.class)
public class TemplateActivityTest {

    private ActivityController<FitnessCourseActionDetailActivity> start() {
        // Goes into the Intent as an extra, so FitnessActionItem must be Parcelable or
        // Serializable; title, time and des are the only fields filled.
        FitnessActionItem item = new FitnessActionItem();
        item.title = "开合跳";
        item.time = 30;
        item.des = "双脚开合";
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FitnessCourseActionDetailActivity.class)
                .putExtra("action", item);
        return Robolectric.buildActivity(FitnessCourseActionDetailActivity.class, intent).setup();
    }

    /** initTitleBar runs once the title-bar helper exists, so a screen can show its title. */
    @Test
    public void titleBarIsSetUpByTheScreen() {
        WidgetTipsActivity activity = Robolectric.buildActivity(WidgetTipsActivity.class).setup().get();
        // isShown needs the view and every ancestor visible and attached, so the title bar is
        // really on screen.
        assertTrue(activity.findViewById(R.id.layout_common_title_bar).isShown());
        assertEquals("步数小工具设置攻略", ((TextView) activity.findViewById(R.id.layout_common_title_bar_tv_title)).getText().toString());
        // isFinishing turns true as soon as finish() is called, so no destroy step is needed
        // before the check.
        activity.findViewById(R.id.layout_common_title_bar_iv_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void destroyDisposesTheSubscriptions() throws Exception {
        ActivityController<FitnessCourseActionDetailActivity> controller = start();
        Field field = AbsTemplateActivity.class.getDeclaredField("mSubscriptions");
        field.setAccessible(true);
        // never() emits nothing, so this subscription stays live until something disposes it from
        // outside.
        Disposable pending = Observable.never().subscribe();
        ((ArrayList<Disposable>) field.get(controller.get())).add(pending);
        // The controller walks pause, stop and destroy in that order, as the system does.
        controller.pause().stop().destroy();
        assertTrue(pending.isDisposed());
    }
}
