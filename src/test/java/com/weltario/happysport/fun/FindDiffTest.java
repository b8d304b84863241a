/*
 * Plays the spot-the-difference game against BackendServer with the seeded user logged in, and
 * also checks the ranking screen. The user's cleared checkpoint is set to 1, so the game opens on
 * puzzle 2. Taps are sent as touch events at picture coordinates, which tap() maps onto the view's
 * fitted image. Each tap then idles the main looper, so toasts and dialogs are up before the next
 * check. The wisdom balance is read from the money view. Tips, retries and awards change it
 * through server calls, so most checks wait for the view text rather than reading it once.
 * loading() tells whether a request's progress dialog is still up.
 */
package com.weltario.happysport.fun;

import static com.weltario.happysport.TestSupport.PHONE;
import static com.weltario.happysport.TestSupport.await;
import static com.weltario.happysport.TestSupport.waitFor;
import static com.weltario.happysport.fun.FunTestSupport.API;
import static com.weltario.happysport.fun.FunTestSupport.clickDialog;
import static com.weltario.happysport.fun.FunTestSupport.dialogView;
import static com.weltario.happysport.fun.FunTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weltario.happysport.MApp;
import com.weltario.happysport.R;
import com.weltario.happysport.activity.zhaocha.ZhaoChaActivity;
import com.weltario.happysport.activity.zhaocha.ZhaoRankingActivity;
import com.weltario.happysport.widget.finddiff.DiffImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** The spot-the-difference game and its ranking (puzzles are 320x240 with 40x40 patches). */
@RunWith(RobolectricTestRunner.class)
public class FindDiffTest {
    /** Patch centres of the seed's puzzles 2 and 3. */
    private static final float[][] PUZZLE2 = {{50, 120}, {120, 40}, {200, 200}, {270, 110}, {170, 130}};
    /**
     * A point inside the first difference of puzzle 3, tapped after a paid tip has already marked
     * it.
     */
    private static final float[] PUZZLE3_FIRST = {30, 200};

    @Before
    public void setUp() throws Exception {
        FunTestSupport.startLoggedIn();
        // One level cleared on the server, so the game opens on puzzle 2, whose patches PUZZLE2
        // lists.
        BackendServer.userOf(PHONE).finddiffCheckpoint = 1;
    }

    @Test
    public void levelsAreClearedRetriedAndHelpedWithPaidTips() throws Exception {
        // The question info is fetched and stored on MApp before the game screen opens.
        MApp.getInstance().setUserQuestionInfo(await(API.getUserQuestionInfo()));
        Activity game = FunTestSupport.open(ZhaoChaActivity.class, ZhaoChaActivity::startActivity);
        // Waits for the level view to exist and for any progress dialog to close, as the puzzle
        // loads after the screen opens.
        waitFor(() -> game.findViewById(R.id.frag_zhaocha_tvCheckPoint) != null && !loading());
        View level = game.findViewById(R.id.frag_zhaocha_tvCheckPoint);
        View money = game.findViewById(R.id.frag_zhaocha_tvMoney);
        DiffImageView top = game.findViewById(R.id.frag_zhaocha_iv_dfvTop);
        DiffImageView bottom = game.findViewById(R.id.frag_zhaocha_iv_dfvBottom);
        assertEquals("第2题", text(level));
        assertEquals("300", text(money));

        // One right tap, then five wrong ones: a paid retry clears the marks and the counts.
        tap(top, PUZZLE2[0]);
        // (5, 5) lies outside every patch. After one right and four wrong taps the toast reports
        // one chance left, and the fifth miss opens the retry dialog.
        for (int i = 0; i < 4; i++) tap(bottom, new float[]{5, 5});
        assertEquals("错了，还是有1次机会哦", ShadowToast.getTextOfLatestToast());
        tap(bottom, new float[]{5, 5});
        waitFor(() -> dialogView(R.id.layout_idiom_explain_dialog_commit) != null);
        assertEquals("继续闯关", text(dialogView(R.id.layout_idiom_explain_dialog_commit)));
        // The retry costs 5 wisdom, so 300 becomes 295.
        clickDialog(R.id.layout_idiom_explain_dialog_commit);
        waitFor(() -> "295".equals(text(money)));

        // All five, the first one again: the award dialog, then the next puzzle with the award added.
        for (float[] patch : PUZZLE2) tap(top, patch);
        // The award takes 295 to 325, and the server's checkpoint rises from 1 to 2.
        clickDialog(R.id.layout_idiom_explain_dialog_commit);
        waitFor(() -> "第3题".equals(text(level)) && !loading());
        assertEquals("325", text(money));
        assertEquals(2, BackendServer.userOf(PHONE).finddiffCheckpoint);

        // A paid tip marks the first difference (tapping it again is wrong); a paid answer the rest.
        game.findViewById(R.id.frag_zhaocha_tvOneTip).performClick();
        // One tip costs 100: 325 − 100 = 225.
        clickDialog(R.id.layout_question_tip_dialog_commit);
        waitFor(() -> "225".equals(text(money)));
        // Already marked by the tip, so this tap counts as a miss and leaves four chances.
        tap(top, PUZZLE3_FIRST);
        assertEquals("错了，还是有4次机会哦", ShadowToast.getTextOfLatestToast());
        game.findViewById(R.id.frag_zhaocha_tvTipAnswer).performClick();
        // The full answer costs 160: 225 − 160 = 65. Cancel then closes the result dialog with no
        // award added, and the next button is shown.
        clickDialog(R.id.layout_question_tip_dialog_commit);
        clickDialog(R.id.layout_idiom_explain_dialog_cancel);
        assertEquals("65", text(money));
        View next = game.findViewById(R.id.frag_zhaocha_tvNext);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        waitFor(() -> "第4题".equals(text(level)) && !loading());

        // 65 wisdom is short of a tip: refused, nothing spent.
        shadowOf(Looper.getMainLooper()).idle();
        game.findViewById(R.id.frag_zhaocha_tvOneTip).performClick();
        clickDialog(R.id.layout_question_tip_dialog_commit);
        // 65 is under the tip's price of 100, so the tip is refused and the balance text stays at
        // 65.
        waitFor(() -> "智慧币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("65", text(money));

        // A refused paid retry: the next wrong tap asks again.
        BackendServer.userOf(PHONE).wisdom = 0;
        for (int i = 0; i < 5; i++) tap(bottom, new float[]{5, 5});
        // Cleared so that the wait below sees a new refusal toast, not the one left from the tip.
        ShadowToast.reset();
        clickDialog(R.id.layout_idiom_explain_dialog_commit);
        waitFor(() -> "智慧币不足".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the puzzle is still at its limit of misses, so one more wrong tap
        // brings the retry dialog back.
        tap(bottom, new float[]{5, 5});
        waitFor(() -> dialogView(R.id.layout_idiom_explain_dialog_commit) != null);
    }

    @Test
    public void rankingListsPlayersByLevelCleared() throws Exception {
        // A second seeded player with 3 levels cleared ranks first; the list holds the two seeded
        // players.
        BackendServer.userOf("13800000002").finddiffCheckpoint = 3;
        Activity ranking = FunTestSupport.open(ZhaoRankingActivity.class, ZhaoRankingActivity::startActivity);
        waitFor(() -> ranking.findViewById(R.id.frag_zhaocha_ranking_rv) != null);
        RecyclerView rv = ranking.findViewById(R.id.frag_zhaocha_ranking_rv);
        // Also waits for row 1's view holder, as rows are laid out only after the adapter is
        // filled.
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(1) != null);
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1", text(first.findViewById(R.id.item_zhaocha_ranking_tvRank)));
        assertEquals("快走达人", text(first.findViewById(R.id.item_zhaocha_ranking_tvName)));
        assertEquals("第3关", text(first.findViewById(R.id.item_zhaocha_ranking_tvScore)));
        assertEquals("晨跑者", text(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_zhaocha_ranking_tvName)));
    }

    private static boolean loading() {
        // The isShowing check skips progress dialogs that were shown earlier but are already
        // closed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) return true;
        }
        return false;
    }

    /** A finger's tap on the picture point (x, y) of a puzzle view, which fits the picture in. */
    private static void tap(DiffImageView view, float[] point) {
        // The view must already be laid out: with zero size every tap lands at (0, 0). For a
        // 640x400 view the scale is min(2, 1.667) = 1.667, so the picture is 533x400 with 53.3 px
        // side margins, and the point (50, 120) maps to (136.7, 200).
        float scale = Math.min(view.getWidth() / 320f, view.getHeight() / 240f);
        float x = (view.getWidth() - 320 * scale) / 2 + point[0] * scale;
        float y = (view.getHeight() - 240 * scale) / 2 + point[1] * scale;
        // A down and an up at the same point and time make a single tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
