/*
 * Robolectric tests of three user screens: the about page's fixed texts, the feedback form and the
 * in-app web page. The feedback test first submits an empty form and expects a refusal toast. It
 * then submits text, waits for the activity to finish, and checks the toast and the stub server's
 * single stored entry. The web test captures the intent that WebYXActivity.startActivity builds
 * and starts the activity from it. It then checks the title bar and the URL the WebView was asked
 * to load.
 */
package com.weltario.happysport.user;

import static com.weltario.happysport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.weltario.happysport.TestSupport;
import com.weltario.happysport.R;
import com.weltario.happysport.activity.user.AboutActivity;
import com.weltario.happysport.activity.user.FeedbackActivity;
import com.weltario.happysport.activity.user.WebYXActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** The about page, the feedback form and the in-app web page. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    /**
     * Reads a view's text by id; a view that is not a TextView throws ClassCastException, and a
     * missing id gives a NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsNameAndVersion() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("开心计步", text(about, R.id.act_about_tv_name));
        assertEquals("版本号：V1.0", text(about, R.id.act_about_tv_version));
        assertEquals("关于我们", text(about, R.id.layout_common_title_bar_tv_title));
    }

    @Test
    public void feedbackIsStoredAndEmptyTextRefused() throws Exception {
        TestSupport.start(true);
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // With no content the submit is refused with a toast; the size of 1 checked later shows it
        // never reached the server.
        feedback.findViewById(R.id.act_feedback_tv_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.act_feedback_et_content)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.act_feedback_tv_submit).performClick();
        // The submit answers later and the screen finishes once it has, so the toast and server
        // checks follow this wait.
        waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, BackendServer.feedbacks().size());
        assertEquals("希望增加夜间模式", BackendServer.feedbacks().get(0));
    }

    @Test
    public void webPageLoadsTheUrlUnderItsTitle() {
        // A plain Activity serves only as the caller, so the intent built by the static starter
        // can be captured.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebYXActivity.startActivity(caller, "用户协议", "http://127.0.0.1/agreement.html");
        // The shadow records the intent rather than launching it; building the activity from it
        // keeps the title and URL extras.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        Activity web = Robolectric.buildActivity(WebYXActivity.class, intent).setup().get();
        // Runs work posted to the main looper during setup before the checks read the title and
        // WebView.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("用户协议", text(web, R.id.layout_common_title_bar_tv_title));
        WebView webView = web.findViewById(R.id.act_web_yx_webView);
        // The shadow WebView only records the URL passed to loadUrl; Robolectric makes no network
        // request.
        assertEquals("http://127.0.0.1/agreement.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(web.findViewById(R.id.layout_common_title_bar).isShown());
    }
}
