/*
 * Runs the app from the splash through login, the dialog for choosing how the code is sent and
 * activation, to the main screen. It prints each screen's name, its visible texts and any new
 * toast to standard output. After each screen it takes the intent that screen started, starts that
 * activity and fills in what the screen waits for. That is the phone system property, then the
 * first way to send the code, then the code the backend recorded for that phone. The loop stops at
 * the first screen it does not handle, or when nothing was started, and it can be run from main as
 * well as as a test.
 */
package garvidor.companyapp.training;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Activation.Act_Activation;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Dialog.Dialog_WaySendCode;

/**
 * The start: runs the app under Robolectric against the backend stand-in, from the splash to the
 * main screen, printing each screen that opens with its visible texts. Where the app waits for
 * the user it logs in with the number -Dphone (the pom's default 7501234567) and the code the
 * stand-in sent.
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends Screens {
    /**
     * How many toasts have already been printed, so show prints a toast only when one newer than
     * the last has appeared.
     */
    private static int toasts;

    public static void main(String[] args) {
        // Runs only this class through JUnit, prints each failure's trace, and exits with 0 on
        // success and 1 otherwise so a calling script can check the result.
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        System.out.println("backend stand-in: " + backend.url());
        // The ckb-IQ locale is set before the first screen starts, so texts are resolved for that
        // locale.
        Locale.setDefault(new Locale("ckb", "IQ"));
        Activity screen = splash(new Intent());
        show(screen);
        String phone = System.getProperty("phone");
        while (true) {
            Intent next;
            try {
                // nextStarted signals with an AssertionError when the screen started nothing; the
                // loop takes that as the end, prints the screen again and returns without failing.
                next = nextStarted(screen);
            } catch (AssertionError e) {
                show(screen);
                System.out.println("no screen opened");
                return;
            }
            screen = start(classOf(next), next);
            if (screen instanceof Act_Main) {
                Act_Main main = (Act_Main) screen;
                // Main is printed only after its loading layout is gone, so the printout shows its
                // loaded content.
                waitFor(() -> main.rlLoading.getVisibility() == View.GONE);
            }
            show(screen);
            if (screen instanceof Act_Login) {
                ((EditText) screen.findViewById(R.id.edtMobileNum)).setText(phone);
                System.out.println("> types " + phone + " and taps send");
                screen.findViewById(R.id.tv_submit).performClick();
            } else if (screen instanceof Dialog_WaySendCode) {
                RecyclerView list = screen.findViewById(R.id.rvList);
                waitFor(() -> list.getChildCount() > 0);
                System.out.println("> taps the first way");
                list.getChildAt(0).findViewById(R.id.llClick).performClick();
            } else if (screen instanceof Act_Activation) {
                // The code the backend recorded as sent to this phone.
                String code = backend.sentCode(phone);
                ((EditText) screen.findViewById(R.id.edt_code)).setText(code);
                System.out.println("> types the code " + code + " and taps confirm");
                screen.findViewById(R.id.tv_submit).performClick();
            } else {
                // Any other screen, Main included, ends the run after being printed.
                break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void show(Activity screen) {
        waitFor(() -> true);
        System.out.println("== " + screen.getClass().getSimpleName());
        texts(screen.getWindow().getDecorView());
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Walks the view tree depth first and skips any view that is not VISIBLE, together with all
     * its children. A TextView prints its text, or its hint in brackets when the text is empty,
     * and nothing when both are empty; EditText counts as a TextView here.
     */
    private static void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (!shown.isEmpty()) {
                System.out.println("   " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
