/*
 * Base class for the screen tests; subclasses inherit its per-test lifecycle and helpers. Before
 * each test a fresh Backend starts and its URL is published in the "config_url" system property;
 * after each test it is stopped. The helpers build activities, run the splash to completion, sign
 * a user in through the backend, read toasts and send touches. All of them rely on waitFor to let
 * main-looper work and background replies settle before assertions run.
 */
package garvidor.companyapp.training;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import stub.Backend;

/**
 * What every screen test shares: the backend stand-in, the config URL pointed at it, and waiting
 * for replies that arrive on the main thread.
 */
public abstract class Screens {
    static {
        // as on a device, Retrofit hands the replies of Call.enqueue to the main thread
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Replaced before every test; subclasses use it to make calls fail and to read the requests it
     * received.
     */
    protected Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start();
        // Set before any activity starts, so every screen that reads "config_url" in this test
        // talks to this backend.
        System.setProperty("config_url", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (replies come on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after ten seconds. Each pass runs every posted main-looper task, then sleeps 10
        // ms so background threads can post more.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static Intent nextStarted(Activity activity) {
        // peek leaves the intent queued, so the wait has no side effect. The get that follows
        // consumes it, so the next call only sees later starts.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The text of the latest toast after the action. */
    protected static String toastOf(Runnable action) {
        // Taking the count first means a toast shown before the action, even with the same text,
        // cannot satisfy the wait.
        int shown = ShadowToast.shownToastCount();
        action.run();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The login screen as the splash opens it (the stand-in asks for login), with Iraq chosen. */
    protected Act_Login loginScreen() {
        // The splash's completion starts the login page. Choosing country position 0 is expected
        // to fill the code view with "+964", which can happen after a reply, hence the wait.
        Act_Login login = start(Act_Login.class, nextStarted(splash(new Intent())));
        login.countrySelector.setSelection(0);
        waitFor(() -> login.tvCode.getText().toString().equals("+964"));
        return login;
    }

    /** The splash has run, and the user with this mobile is signed in as activation leaves them. */
    protected ClsSharedPreference signedIn(String mobile) {
        Splash splash = splash(new Intent());
        // The splash must finish its start-up before the session is written, and the intent it
        // starts is consumed so it does not linger.
        nextStarted(splash);
        ClsSharedPreference prefs = new ClsSharedPreference(splash);
        // signIn returns the uuid at index 0 and the api token at index 1; both are written into
        // preferences as activation would write them.
        String[] session = backend.signIn(mobile);
        prefs.set_uuid(session[0]);
        prefs.set_api_token(session[1]);
        return prefs;
    }

    /** Starts the splash with this intent and lets its video end, as the device does. */
    protected static Splash splash(Intent intent) {
        Splash splash = Robolectric.buildActivity(Splash.class, intent).setup().get();
        VideoView video = splash.findViewById(R.id.video_player);
        // Calling the video's completion listener directly is what lets the splash move on; no
        // player object is needed, so null is passed.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        return splash;
    }

    protected static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the event goes through dispatchTouchEvent so
        // the view's whole touch chain runs.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume to visible, so the returned
        // activity is on screen and laid out.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
