/*
 * Robolectric tests of Act_Activation against the backend that Screens provides. The screen is
 * reached either through Act_Login or directly with the extras login would pass, once the splash
 * has run. Each test submits a code and checks the toast shown, the next activity, the stored
 * session and the requests the backend received.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Activation.Act_Activation;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.ClsSharedPreference;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest extends Screens {
    private static final String MOBILE = "7501234567";

    /** Act_Activation as Act_Login opens it when the server sends an sms code at once. */
    private Act_Activation afterLogin(String mobile) {
        backend.data().addProperty("show_activation_methods", false);
        Act_Login login = loginScreen();
        login.edtMobileNum.setText(mobile);
        login.tvSubmit.performClick();
        // Starting from the intent login actually sent keeps the activation screen's extras
        // exactly as they are in the app.
        return start(Act_Activation.class, nextStarted(login));
    }

    /** Act_Activation opened for a mobile the login did not go through (the splash has run). */
    private static Act_Activation openedFor(String mobile) {
        // These extras copy what login passes. The caller must run the splash first, as the tests
        // here do.
        Intent intent = new Intent().putExtra("mobile", mobile).putExtra("code", "+964").putExtra("type", "sms");
        return start(Act_Activation.class, intent);
    }

    private static void submit(Act_Activation screen, String code) {
        screen.edtCode.setText(code);
        screen.tvSubmit.performClick();
    }

    private static String submitToast(Act_Activation screen, String code) {
        return toastOf(() -> submit(screen, code));
    }

    private JsonObject user(String mobile) {
        for (var u : backend.data().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + mobile);
    }

    @Test
    public void theRightCodeLogsTheUserInAndOpensMain() {
        Act_Activation screen = afterLogin(MOBILE);
        submit(screen, backend.sentCode(MOBILE));
        Intent next = nextStarted(screen);

        assertEquals(Act_Main.class.getName(), next.getComponent().getClassName());
        ClsSharedPreference prefs = new ClsSharedPreference(screen);
        SharedPreferences raw = screen.getSharedPreferences("training", Context.MODE_PRIVATE);
        JsonObject user = user(MOBILE);
        assertEquals(user.get("uuid").getAsString(), prefs.get_uuid());
        // The token must be 64 lowercase hex characters, and the token itself is the failure
        // message.
        assertTrue(prefs.get_api_token(), prefs.get_api_token().matches("[0-9a-f]{64}"));
        assertEquals(user.get("name").getAsString(), raw.getString("name", null));
        assertEquals(user.get("family").getAsString(), raw.getString("family", null));
        assertTrue(prefs.isLoggedIn());
        // The code that was checked is the same code passed on to the show step.
        assertEquals(backend.sentCode(MOBILE), backend.received("show").get(0).get("code"));
    }

    @Test
    public void eachRefusalOfTheCodeShowsItsMessage() {
        Act_Activation screen = afterLogin(MOBILE);
        assertEquals("کۆدی نووسراو هەڵەیە", submitToast(screen, "00000"));

        // LinkedHashMap keeps insertion order, so each forced status is checked in the order
        // listed.
        Map<Integer, String> toasts = new LinkedHashMap<>();
        toasts.put(406, "ژمارەی نووسراو دروست نییە");
        toasts.put(413, "بۆ چوونەژوورەوە بۆ ئەپلیکەیشنەکە، 5 خولەکی تر هەوڵ بدە");
        toasts.put(409, "ژمارەی ئامێرەکانت لە سنووری ڕێگەپێدراو زیاترە");
        toasts.put(500, screen.getString(R.string.error_server_Failure));
        String code = backend.sentCode(MOBILE);
        toasts.forEach((status, toast) -> {
            // The next check_code reply gets this status while the correct code is sent, so only
            // the forced status causes the refusal. On a failed assertion, the message names the
            // status.
            backend.failNext("check_code", status);
            assertEquals("HTTP " + status, toast, submitToast(screen, code));
        });

        backend.stop();
        // With the backend stopped, the request fails with no reply at all. That gives
        // errorserver, not the 500 message error_server_Failure.
        assertEquals(screen.getString(R.string.errorserver), submitToast(screen, code));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(new ClsSharedPreference(screen).isLoggedIn());
    }

    @Test
    public void aMobileWithNoCodeOrABlockedOneIsRefused() {
        nextStarted(splash(new Intent()));
        // Both numbers go straight to the activation screen. The two different toasts show they
        // are refused for different reasons.
        assertEquals("کاتی کۆدەکە بەسەرچووە، کۆدێکی نوێ داوا بکە", submitToast(openedFor("7712345678"), "12345"));
        assertEquals("هەژماری بەکارهێنەرەکەت لەلایەن بەڕێوەبەرییەوە بلۆک کراوە", submitToast(openedFor("7709999999"), "12345"));
    }

    @Test
    public void aFailedShowStepDoesNotOpenMain() {
        Act_Activation screen = afterLogin(MOBILE);
        // Here the code check succeeds and only the show step fails, and that alone must keep Main
        // from opening.
        backend.failNext("show", 500);
        assertEquals(screen.getString(R.string.error_server_Failure), submitToast(screen, backend.sentCode(MOBILE)));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anEmptyCodeIsNotSent() {
        nextStarted(splash(new Intent()));
        Act_Activation screen = openedFor(MOBILE);
        assertEquals("کۆدی پشتڕاستکردنەوە بنووسە", submitToast(screen, ""));
        // An empty code is refused on the device, since check_code never reached the backend.
        assertTrue(backend.received("check_code").isEmpty());
    }
}
