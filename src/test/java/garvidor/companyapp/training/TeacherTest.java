/*
 * Tests the teacher page through Robolectric against the test backend. One test opens a teacher,
 * waits for the course list and follows a card into the course page. The other runs the failure
 * paths in order on one page: no network, a server error, a good retry, then an unknown token.
 * Each step depends on the state the one before it left.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Description.Frg_Description;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Teachers.Activity.TeachersSingle.Act_Teachers_Single;
import garvidor.companyapp.training.Component.ClsSharedPreference;

/** The teacher's page, as the home's teacher cards open it. */
@RunWith(RobolectricTestRunner.class)
public class TeacherTest extends Screens {
    private static final String MOBILE = "7501234567";

    /**
     * Opens the page as a home card does, with only the teacher's uuid under "m_uuid", which every
     * later request must echo.
     */
    private static Act_Teachers_Single teacher(String uuid) {
        return start(Act_Teachers_Single.class, new Intent().putExtra("m_uuid", uuid));
    }

    @Test
    public void theTeachersPageListsTheirCoursesWhichOpenTheCoursePage() {
        signedIn(MOBILE);
        Act_Teachers_Single page = teacher("t-1");
        // The list fills asynchronously, so the test polls until all four rows exist before
        // reading them.
        waitFor(() -> page.rvList.getChildCount() == 4);
        assertEquals("د. هێمن ئەحمەد", page.tvTitle.getText().toString());
        assertEquals("کۆرسی یاسای کار", ((TextView) page.rvList.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

        page.rvList.getChildAt(0).performClick();
        // The click must start the course page with the course's "product_uuid". That intent is
        // then started by hand so the description fragment can be checked.
        Intent course = nextStarted(page);
        assertEquals("c-201", course.getStringExtra("product_uuid"));
        Act_Course_Single coursePage = start(Act_Course_Single.class, course);
        Frg_Description description = (Frg_Description) coursePage.getSupportFragmentManager().findFragmentById(R.id.fl_description);
        waitFor(() -> description.mainLayout.getVisibility() == View.VISIBLE);
        assertEquals("کۆرسی یاسای بازرگانی", description.titleView.getText().toString());
    }

    @Test
    public void failuresOfferRetryAndAnUnknownSessionLogsOut() {
        ClsSharedPreference prefs = signedIn(MOBILE);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the page shows the no-network toast while it starts, so no wait
        // is needed. The previous NetworkInfo is kept so it can be restored.
        shadowOf(cm).setActiveNetworkInfo(null);
        Act_Teachers_Single page = teacher("t-2");
        assertEquals(page.getString(R.string.check_net), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.tvRetry.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(network);
        backend.failNext("teacher_single", 500);
        // A server error toasts and leaves retry visible. The next retry loads two courses and
        // hides the link again.
        assertEquals(page.getString(R.string.error_server_Failure), toastOf(page.tvRetry::performClick));
        waitFor(() -> page.tvRetry.getVisibility() == View.VISIBLE);
        page.tvRetry.performClick();
        waitFor(() -> page.rvList.getChildCount() == 2);
        assertEquals(View.GONE, page.tvRetry.getVisibility());

        // An unknown token must clear the login and send the user back to the splash.
        prefs.set_api_token("expired");
        page.tvRetry.performClick();
        assertEquals(Splash.class.getName(), nextStarted(page).getComponent().getClassName());
        assertFalse(prefs.isLoggedIn());
        assertTrue(backend.received("teacher_single").stream().allMatch(sent -> sent.get("m_uuid").equals("t-2")));
    }
}
