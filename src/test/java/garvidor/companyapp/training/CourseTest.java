/*
 * Checks the course page's description fragment against the test backend's course c-201. It covers
 * how the title, price, slides and description spans render, how each price code changes the price
 * text and payment button, which payment screen the button opens for each payment method, and how
 * login prompts, bookmarks, server failures and a missing network are handled. The course's
 * information object is edited in place before a page is started, so every page built after an
 * edit is answered with the new values. Several tests therefore build a fresh page after each edit
 * instead of reusing one.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.view.MotionEvent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Description.Frg_Description;
import garvidor.companyapp.training.Base_Partion.OfflinePayment.Act_Offline_Payment;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Discuss.Act_Discuss;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Shared.Act_Shared_Train;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.Component.ClsSharedPreference;

@RunWith(RobolectricTestRunner.class)
public class CourseTest extends Screens {
    private static final String MOBILE = "7501234567", COURSE = "c-201";

    /**
     * Gson's getAsJsonObject returns the member itself, so addProperty on the result changes the
     * data the backend answers the next course request with.
     */
    private JsonObject information() {
        return backend.data().getAsJsonObject("courses").getAsJsonObject(COURSE).getAsJsonObject("information");
    }

    /** The course page as a course row opens it. */
    private static Act_Course_Single course() {
        // Each call opens a new page, so it sees every edit made to the data since the previous
        // call.
        return start(Act_Course_Single.class, new Intent().putExtra("product_uuid", COURSE));
    }

    /**
     * mainLayout is shown once the course reply is bound, so waiting on it is how the tests know
     * the description holds the data; on failure the retry layout shows instead and this wait
     * would not end.
     */
    private static Frg_Description loaded(Act_Course_Single page) {
        Frg_Description description = (Frg_Description) page.getSupportFragmentManager().findFragmentById(R.id.fl_description);
        waitFor(() -> description.mainLayout.getVisibility() == View.VISIBLE);
        return description;
    }

    /**
     * Takes the next started intent off the page and fails unless it targets the given class; the
     * intent is returned so its extras can be checked.
     */
    private static Intent opened(Act_Course_Single page, Class<?> target) {
        Intent next = nextStarted(page);
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void theCourseLoadsWithItsPriceSlidesAndLinks() {
        signedIn(MOBILE);
        Act_Course_Single page = course();
        Frg_Description description = loaded(page);

        assertEquals("کۆرسی یاسای بازرگانی", description.titleView.getText().toString());
        assertEquals("٢٥,٠٠٠ دۆلار", description.priceView.getText().toString());
        assertEquals(View.VISIBLE, description.paymentLayout.getVisibility());
        assertEquals(View.VISIBLE, description.favLayout.getVisibility());
        assertEquals(View.VISIBLE, description.discussLayout.getVisibility());
        View slide = page.rvSlider.getChildAt(0);
        // The slider is tapped with a touch down and up at the slide's centre rather than
        // performClick, and the tap opens the course's web link as data.
        touch(page.rvSlider, MotionEvent.ACTION_DOWN, slide.getWidth() / 2f, slide.getHeight() / 2f);
        touch(page.rvSlider, MotionEvent.ACTION_UP, slide.getWidth() / 2f, slide.getHeight() / 2f);
        assertEquals(backend.url() + "courses/201", nextStarted(page).getDataString());
        // The first course_single request names the course by product_uuid.
        assertEquals(COURSE, backend.received("course_single").get(0).get("product_uuid"));

        Spanned text = (Spanned) description.descriptionView.getText();
        // Images and videos in the description text become ClickableSpans in document order: span
        // 0 is an image that opens the picture viewer at position 0 of 2 images, span 1 a video
        // that plays online from a backend URL.
        ClickableSpan[] images = text.getSpans(0, text.length(), ClickableSpan.class);
        images[0].onClick(description.descriptionView);
        Intent picture = opened(page, Act_ShowPic_adpter.class);
        assertEquals(2, picture.getIntExtra("img_count", 0));
        assertEquals(0, picture.getIntExtra("img_position", -1));
        images[1].onClick(description.descriptionView);
        Intent video = opened(page, Act_VideoPlayer.class);
        assertEquals(backend.url() + "files/courses/201-intro.mp4", video.getStringExtra("file_name"));
        assertEquals("online", video.getStringExtra("type"));

        description.getView().findViewById(R.id.tv_Discuss).performClick();
        assertEquals(COURSE, opened(page, Act_Discuss.class).getStringExtra("product_uuid"));
    }

    @Test
    public void eachPriceCodeShowsItsState() {
        signedIn(MOBILE);
        // The limit message is set first so that code -5 shows the server's text rather than a
        // fixed label.
        information().addProperty("limit_access_message", "دەستگەیشتنت تەواو بووە");
        Map<String, String> labels = new LinkedHashMap<>();
        labels.put("0", "بەخۆڕایی");
        labels.put("-2", "کڕدراوه");
        labels.put("-4", "بەشداریکراو");
        labels.put("-5", "دەستگەیشتنت تەواو بووە");
        // LinkedHashMap keeps the codes in the order listed. Each code builds a new page and is
        // passed as the assertion message, so a failure names the code; only -4 leaves the payment
        // layout shown.
        labels.forEach((code, label) -> {
            information().addProperty("price", code);
            Frg_Description description = loaded(course());
            assertEquals(code, label, description.priceView.getText().toString());
            assertEquals(code, code.equals("-4") ? View.VISIBLE : View.GONE, description.paymentLayout.getVisibility());
        });

        // -1 hides both the price and the payment layout.
        information().addProperty("price", "-1");
        Frg_Description hidden = loaded(course());
        assertEquals(View.GONE, hidden.priceView.getVisibility());
        assertEquals(View.GONE, hidden.paymentLayout.getVisibility());

        // -3 keeps the payment button but gives it its own label and makes it unclickable.
        information().addProperty("price", "-3");
        Frg_Description closed = loaded(course());
        assertEquals("ناکڕدرێت", closed.paymentButton.getText().toString());
        assertFalse(closed.paymentButton.isClickable());
    }

    @Test
    public void payingOpensThePlansTheOfflineRequestOrTheOnlineAndWalletPayments() {
        signedIn(MOBILE);
        // Price -4 makes the button open the plans screen for this course with type_param course.
        information().addProperty("price", "-4");
        Act_Course_Single plans = course();
        loaded(plans).paymentButton.performClick();
        Intent shared = opened(plans, Act_Shared_Train.class);
        assertEquals(COURSE, shared.getStringExtra("product_uuid"));
        assertEquals("course", shared.getStringExtra("type_param"));

        // A plain price with payment_method 1 opens the offline payment request, carrying the
        // title and the price as text.
        information().addProperty("price", "25000");
        information().addProperty("payment_method", 1);
        Act_Course_Single offline = course();
        loaded(offline).paymentButton.performClick();
        Intent request = opened(offline, Act_Offline_Payment.class);
        assertEquals("کۆرسی یاسای بازرگانی", request.getStringExtra("title"));
        assertEquals("25000", request.getStringExtra("price"));

        // payment_method 0 shows a sheet whose online entry opens Dialog_Codeoff and whose wallet
        // entry opens Dialog_Codeoffe_wallet with the price.
        information().addProperty("payment_method", 0);
        Act_Course_Single online = course();
        loaded(online).paymentButton.performClick();
        // The sheet is a dialog, so it is found as the latest dialog rather than as a started
        // activity.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_pay_online).performClick();
        Intent codeoff = opened(online, Dialog_Codeoff.class);
        assertEquals(COURSE, codeoff.getStringExtra("uuid_value"));
        assertEquals("course", codeoff.getStringExtra("type_param"));
        // The same sheet object is used again for the wallet entry after the online tap.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_pay_bag).getVisibility());
        sheet.findViewById(R.id.tv_pay_bag).performClick();
        assertEquals("25000", opened(online, Dialog_Codeoffe_wallet.class).getStringExtra("price"));
    }

    @Test
    public void theServerCanHideTheWalletAndTheDiscussion() {
        // status_dont_show_buy_bag 1 hides the wallet entry, and removing the second entry of
        // configs_on hides the discussion layout; both edits are made before signing in.
        backend.data().getAsJsonObject("settings").getAsJsonObject("general").addProperty("status_dont_show_buy_bag", 1);
        backend.data().getAsJsonObject("config").getAsJsonArray("configs_on").remove(1);
        signedIn(MOBILE);
        Frg_Description description = loaded(course());
        assertEquals(View.GONE, description.discussLayout.getVisibility());
        description.paymentButton.performClick();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_bag).getVisibility());
    }

    @Test
    public void aGuestIsAskedToLogInToPayDiscussOrBookmark() {
        nextStarted(splash(new Intent()));
        Act_Course_Single page = course();
        Frg_Description description = loaded(page);
        // Pay, discuss and bookmark each show a login dialog, and cancelling it starts nothing.
        for (View action : new View[]{description.paymentButton, description.getView().findViewById(R.id.tv_Discuss), description.favIcon}) {
            action.performClick();
            Dialog login = ShadowDialog.getLatestDialog();
            assertTrue(login.isShowing());
            login.findViewById(R.id.tv_cancel).performClick();
            assertNull(shadowOf(page).getNextStartedActivity());
        }
        // Accepting the dialog opens the login screen, and no favorite request ever reaches the
        // backend.
        description.favIcon.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        opened(page, Act_Login.class);
        assertTrue(backend.received("favorite").isEmpty());
    }

    @Test
    public void theBookmarkTurnsOnAndOff() {
        signedIn(MOBILE);
        Frg_Description description = loaded(course());
        // The first tap adds the bookmark and turns the icon red. A page built afterwards is also
        // red, so the state comes back from the server. The second tap goes to the first fragment
        // again, removes the bookmark and turns its icon gray.
        assertEquals("بۆ لیستی دڵخوازەکان زیادکرا", toastOf(() -> description.favIcon.performClick()));
        assertEquals(R.drawable.ic_fav_red_24dp, shadowOf(description.favIcon.getDrawable()).getCreatedFromResId());
        Frg_Description again = loaded(course());
        assertEquals(R.drawable.ic_fav_red_24dp, shadowOf(again.favIcon.getDrawable()).getCreatedFromResId());
        assertEquals("لە لیستی دڵخوازەکان سڕایەوە", toastOf(() -> description.favIcon.performClick()));
        assertEquals(R.drawable.ic_fav_gray_24dp, shadowOf(description.favIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void failuresOfferRetryAndAnUnknownSessionLogsOut() {
        ClsSharedPreference prefs = signedIn(MOBILE);
        // Only the next course_single request fails: the retry layout shows and one retry loads
        // the page.
        backend.failNext("course_single", 500);
        Act_Course_Single page = course();
        Frg_Description description = (Frg_Description) page.getSupportFragmentManager().findFragmentById(R.id.fl_description);
        waitFor(() -> description.retryLayout.getVisibility() == View.VISIBLE);
        description.getView().findViewById(R.id.tvRetry).performClick();
        loaded(page);

        backend.failNext("favorite", 500);
        // A failed favorite request shows the generic server-failure toast.
        assertEquals(page.getString(R.string.error_server_Failure), toastOf(() -> description.favIcon.performClick()));

        // A 401 on retry ends the session: the splash opens, the login is cleared and the page
        // finishes.
        backend.failNext("course_single", 401);
        description.getView().findViewById(R.id.tvRetry).performClick();
        opened(page, Splash.class);
        assertFalse(prefs.isLoggedIn());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aCourseReplyWithoutSupportStatusKeepsItsDefault() {
        // The reply carries no support_status, so the 1 must come from the model's own default;
        // Gson sets only the fields present in the JSON.
        Ser_Products_Single reply = new Gson().fromJson("{\"data\":{\"information\":{\"uuid\":\"c-201\"}}}", Ser_Products_Single.class);
        assertEquals(1, reply.getData().getInformation().getSupport_status());
    }

    @Test
    public void withNoNetworkTheCourseAsksForIt() {
        signedIn(MOBILE);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the fragment shows the no-wifi layout right after start, hides
        // the slider and sends no course request.
        shadowOf(cm).setActiveNetworkInfo(null);
        Act_Course_Single page = course();
        Frg_Description description = (Frg_Description) page.getSupportFragmentManager().findFragmentById(R.id.fl_description);
        assertEquals(View.VISIBLE, description.noWifiLayout.getVisibility());
        assertEquals(View.GONE, page.rvSlider.getVisibility());
        assertTrue(backend.received("course_single").isEmpty());
    }
}
