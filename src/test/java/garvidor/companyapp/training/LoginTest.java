/*
 * Checks the login screen's phone-number submit under Robolectric. The tests cover which dialog or
 * screen follows a valid number, which toast each refusal shows, which numbers are rejected before
 * any request is sent, and where the rules link leads. Each test sets backend's answers through
 * data(), failNext or stop. It then reads the result as toast text, the next started activity and
 * what backend received under verification_method_list.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Activation.Act_Activation;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Dialog.Dialog_WaySendCode;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends Screens {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The same screen is reused for several submits, so the screen must restore its submit button
     * after each answer; the end of eachRefusalShowsItsMessage checks that it does.
     */
    private static String submit(Act_Login login, String mobile) {
        login.edtMobileNum.setText(mobile);
        return toastOf(() -> login.findViewById(R.id.tv_submit).performClick());
    }

    @Test
    public void aValidNumberAsksHowToSendTheCode() {
        Act_Login login = loginScreen();
        login.edtMobileNum.setText("7501234567");
        login.findViewById(R.id.tv_submit).performClick();
        Intent next = nextStarted(login);
        assertEquals(Dialog_WaySendCode.class.getName(), next.getComponent().getClassName());
        assertEquals("7501234567", next.getStringExtra("mobile"));
        // The default country is 964. The request sends it as code, and the stored phone joins
        // code and number with an asterisk.
        assertEquals("964", next.getStringExtra("counteryCode"));
        assertTrue(next.getStringExtra("activation_methods").contains("telegram"));
        Map<String, String> sent = backend.received("verification_method_list").get(0);
        assertEquals("7501234567", sent.get("mobile"));
        assertEquals("964", sent.get("code"));
        assertEquals("964*7501234567", context.getSharedPreferences("training", Context.MODE_PRIVATE).getString("phone", ""));
        assertEquals(View.VISIBLE, login.tvSubmit.getVisibility());
    }

    @Test
    public void aCodeAlreadySentOpensActivation() {
        // When the answer has show_activation_methods set to false, the method dialog is skipped.
        // Login closes and opens activation with +964 and sms.
        backend.data().addProperty("show_activation_methods", false);
        Act_Login login = loginScreen();
        assertEquals("کۆدی پشتڕاستکردنەوە نێردرا", submit(login, "7501234567"));
        Intent next = nextStarted(login);
        assertEquals(Act_Activation.class.getName(), next.getComponent().getClassName());
        assertEquals("+964", next.getStringExtra("code"));
        assertEquals("sms", next.getStringExtra("type"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void eachRefusalShowsItsMessage() {
        Act_Login login = loginScreen();
        assertEquals("هەژماری بەکارهێنەرەکەت لەلایەن بەڕێوەبەرییەوە بلۆک کراوە", submit(login, "7709999999"));
        String[][] answers = {
                {"406", "ژمارەی نووسراو دروست نییە"},
                {"413", "بۆ چوونەژوورەوە بۆ ئەپلیکەیشنەکە، 5 خولەکی تر هەوڵ بدە"},
                {"409", "ژمارەی ئامێرەکانت لە سنووری ڕێگەپێدراو زیاترە"},
                {"502", "هەڵە لە ناردنی کۆدی چالاککردن!"},
                {"500", context.getString(R.string.error_server_Failure)}};
        // failNext fails only the next verification_method_list call, and each pass submits once,
        // so no status carries into the next case. The status is the assert message, so a mismatch
        // names its code.
        for (String[] answer : answers) {
            backend.failNext("verification_method_list", Integer.parseInt(answer[0]));
            assertEquals(answer[0], answer[1], submit(login, "7501234567"));
        }
        // With backend stopped, the request gets no status and the generic errorserver text shows.
        // Afterwards the submit button is back, the progress bar is hidden and nothing has been
        // started.
        backend.stop();
        assertEquals(context.getString(R.string.errorserver), submit(login, "7501234567"));
        assertEquals(View.VISIBLE, login.tvSubmit.getVisibility());
        assertEquals(View.GONE, login.pbSubmit.getVisibility());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aWrongNumberIsNotSent() {
        Act_Login login = loginScreen();
        assertEquals("تکایە ژمارەی پەیوەندی نووسراو بپشکنە", submit(login, "7501"));
        // The second country switches the code label to +98 after its selection callback runs,
        // hence the wait. The short numbers are refused for their country, and so is an empty one.
        login.countrySelector.setSelection(1);
        waitFor(() -> login.tvCode.getText().toString().equals("+98"));
        assertEquals("تکایە ژمارەی پەیوەندی نووسراو بپشکنە", submit(login, "912345"));
        assertEquals("تکایە ژمارەی پەیوەندی نووسراو بپشکنە", submit(login, ""));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a full-length +98 number only gets the internet toast. None of
        // the four submits reached backend.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("ئینتەرنێتەکەت پشکنە.", submit(login, "9123456789"));
        assertTrue(backend.received("verification_method_list").isEmpty());
    }

    @Test
    public void theRulesLinkOpensTheStoredRules() {
        Act_Login login = loginScreen();
        assertEquals(View.VISIBLE, login.tvRules.getVisibility());
        // The link opens backend's base url followed by rules in a viewer.
        login.tvRules.performClick();
        Intent view = nextStarted(login);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(backend.url() + "rules", view.getDataString());
    }
}
