/*
 * Tests the fitness course screens with a user logged in. It covers loading a course and the
 * member gate, downloading action files through FileDownloader into training as local paths, the
 * training timing and result, and the action detail screens playing a local file and a remote URL.
 * detail builds the course screen and waits for its count label. localAction copies the stub
 * animation into the app's files directory and changes the first action's path in place, so the
 * course object passed on afterwards carries the local path.
 */
package com.weltario.happysport.sport;

import static com.weltario.happysport.TestSupport.await;
import static com.weltario.happysport.TestSupport.click;
import static com.weltario.happysport.TestSupport.waitFor;
import static com.weltario.happysport.sport.SportTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.weltario.happysport.R;
import com.weltario.happysport.TestSupport;
import com.weltario.happysport.activity.fitness.FitnessCourseActionDetailActivity;
import com.weltario.happysport.activity.fitness.FitnessCourseActionDetailActivityT;
import com.weltario.happysport.activity.fitness.FitnessCourseDetailActivity;
import com.weltario.happysport.activity.fitness.FitnessCourseTrainingActivity;
import com.weltario.happysport.activity.user.MemberActivity;
import com.weltario.happysport.db.DataManager;
import com.weltario.happysport.db.RealmHelper;
import com.weltario.happysport.entity.fitness.FitnessActionItem;
import com.weltario.happysport.entity.fitness.FitnessCourseItem;
import com.weltario.happysport.net.EnpcryptionRetrofitWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** Fitness course detail, its download and training, and the action detail screens. */
@RunWith(RobolectricTestRunner.class)
public class FitnessTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        TestSupport.start(true);
    }

    private Activity detail(long courseId) throws Exception {
        Intent intent = new Intent(app, FitnessCourseDetailActivity.class).putExtra("courseId", courseId);
        Activity activity = Robolectric.buildActivity(FitnessCourseDetailActivity.class, intent).setup().get();
        // The count label begins with (共 only once the course has loaded, so that prefix marks the
        // end of loading.
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.act_fitness_detail_tv_number).startsWith("(共"));
        return activity;
    }

    /** The course's first action with its animation copied to a local file. */
    private FitnessActionItem localAction(FitnessCourseItem course) throws Exception {
        File json = new File(app.getFilesDir(), "action.json");
        // The source path is relative to the test's working directory, and the copy goes into the
        // app's files directory.
        Files.copy(Paths.get("stubs/server/files/action.json"), json.toPath());
        FitnessActionItem action = course.actionList.get(0);
        // Changes the action inside the course's own list, so a caller that keeps passing the
        // course sends the local path.
        action.gifJsonPath = json.getAbsolutePath();
        return action;
    }

    @Test
    public void courseLoadsAndMemberCourseAsksNonMemberToJoin() throws Exception {
        Activity course = detail(35L);
        assertEquals("晨间唤醒操", text(course.getWindow().getDecorView(), R.id.act_fitness_detail_tv_title));
        assertEquals("(共3节)", text(course.getWindow().getDecorView(), R.id.act_fitness_detail_tv_number));
        assertEquals(3, ((RecyclerView) course.findViewById(R.id.act_fitness_detail_rv_action)).getAdapter().getItemCount());
        // Course 35 is not a member course, so the VIP mark is hidden; course 39 shows it, and
        // adding it asks a non-member to join.
        assertEquals(View.GONE, course.findViewById(R.id.act_fitness_detail_iv_vip).getVisibility());

        Activity memberCourse = detail(39L);
        assertEquals(View.VISIBLE, memberCourse.findViewById(R.id.act_fitness_detail_iv_vip).getVisibility());
        click(memberCourse.findViewById(R.id.act_fitness_detail_tv_add));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("该功能任意会员方可体验", text(ask.getWindow().getDecorView(), R.id.layout_double_tips_dialog_tv_content));
        // Submitting the join prompt starts MemberActivity.
        click(ask.findViewById(R.id.layout_double_tips_dialog_tv_submit));
        assertEquals(MemberActivity.class.getName(), shadowOf(memberCourse).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadedFilesReachTrainingAsLocalPaths() throws Exception {
        // Storage permissions are granted first so that the add button goes on to the download.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity course = detail(35L);
        click(course.findViewById(R.id.act_fitness_detail_tv_add));
        // FileDownloader runs its service in the app's process; Robolectric only records the start.
        Intent[] started = new Intent[1];
        // Each poll starts any service start that was recorded, building the service and sending
        // it a start command so the downloads run; polling ends once an activity start appears.
        waitFor(() -> {
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().startCommand(0, 1);
            }
            // getNextStartedActivity removes what it returns, so the first start found is kept in
            // started[0] for later polls and the assertions.
            return started[0] != null || (started[0] = shadowOf(course).getNextStartedActivity()) != null;
        });
        assertEquals(FitnessCourseTrainingActivity.class.getName(), started[0].getComponent().getClassName());
        FitnessCourseItem sent = (FitnessCourseItem) started[0].getSerializableExtra("course");
        for (FitnessActionItem action : sent.actionList) {
            // Every action's animation and audio must be real files, with the failing path as the
            // message.
            assertTrue(action.gifJsonPath, new File(action.gifJsonPath).isFile());
            assertTrue(action.audioPath, new File(action.audioPath).isFile());
        }
        // The download also stores the course's three actions in the database.
        assertEquals(3, new DataManager(new RealmHelper()).queryFitnessActionListByCourseId(35L).size());
    }

    @Test
    public void trainingRunsThroughTheActionsAndReturnsItsResult() throws Exception {
        FitnessCourseItem course = await(EnpcryptionRetrofitWrapper.getInstance().getFitnessCourseDetail(35L));
        // The return value is unused: localAction changes the course itself, so the first action
        // plays from the local file.
        localAction(course);
        Intent intent = new Intent(app, FitnessCourseTrainingActivity.class).putExtra("course", course);
        Activity training = Robolectric.buildActivity(FitnessCourseTrainingActivity.class, intent).setup().get();
        View root = training.getWindow().getDecorView();
        // Training begins once the Lottie composition for the first action has loaded.
        waitFor(() -> ((LottieAnimationView) root.findViewById(R.id.act_fitness_training_iv_action)).getComposition() != null);
        assertEquals("开合跳", text(root, R.id.act_fitness_training_tv_name));
        assertEquals("1/3", text(root, R.id.act_fitness_training_tv_index));
        // 31 s of main-looper time passes the first action's 30 s, so training moves to action 2
        // of 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("原地高抬腿", text(root, R.id.act_fitness_training_tv_name));
        assertEquals("2/3", text(root, R.id.act_fitness_training_tv_index));
        // A further 71 s takes training through the remaining actions, and it finishes with
        // RESULT_OK and a result extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(71));
        assertTrue(training.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(training).getResultCode());
        assertEquals("训练完成", shadowOf(training).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void actionDetailPlaysLocalAndRemoteAnimations() throws Exception {
        FitnessCourseItem course = await(EnpcryptionRetrofitWrapper.getInstance().getFitnessCourseDetail(35L));
        Intent intent = new Intent(app, FitnessCourseActionDetailActivity.class).putExtra("action", localAction(course));
        Activity withText = Robolectric.buildActivity(FitnessCourseActionDetailActivity.class, intent).setup().get();
        waitFor(() -> ((LottieAnimationView) withText.findViewById(R.id.act_fitness_course_action_detail_ivActionImg)).getComposition() != null);
        assertEquals("开合跳", text(withText.getWindow().getDecorView(), R.id.act_fitness_course_action_detail_tv_actionName));
        assertEquals("时长30秒", text(withText.getWindow().getDecorView(), R.id.act_fitness_course_action_detail_tv_time));

        // The second action keeps its remote URL, so the animation-only screen must load it over
        // the network before the composition appears.
        assertTrue(course.actionList.get(1).gifJsonPath.startsWith("http"));
        intent = new Intent(app, FitnessCourseActionDetailActivityT.class).putExtra("action", course.actionList.get(1));
        Activity animationOnly = Robolectric.buildActivity(FitnessCourseActionDetailActivityT.class, intent).setup().get();
        waitFor(() -> ((LottieAnimationView) animationOnly.findViewById(R.id.act_fitness_course_action_detail_ivActionImg)).getComposition() != null);
    }
}
