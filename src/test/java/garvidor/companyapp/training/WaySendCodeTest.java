/*
 * Robolectric tests of the dialog in which the user picks how the activation code is sent (SMS,
 * Telegram or WhatsApp). Each test opens the dialog through the login screen, taps a row, and then
 * checks three things: the form the backend recorded, the next activity started, and the toast
 * shown. The backend's data and failures are changed between steps, so each test relies on the
 * order of its calls: data edits made before `dialog()` shape the listed rows, while edits made
 * after it affect only the send.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Activation.Act_Activation;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Dialog.Dialog_WaySendCode;

@RunWith(RobolectricTestRunner.class)
public class WaySendCodeTest extends Screens {
    /**
     * Ten digits, so the number passes the backend's method-list check, which answers 406 for
     * fewer than five characters or any non-digit.
     */
    private static final String MOBILE = "7501234567";
    /**
     * Row positions in the dialog. They also index `activation_methods` in the backend data,
     * because the rows follow that array's order (SMS, Telegram, WhatsApp, as the first test
     * asserts).
     */
    private static final int SMS = 0, TELEGRAM = 1, WHATSAPP = 2;

    /** The dialog as Act_Login opens it for MOBILE, with its rows laid out. */
    private Dialog_WaySendCode dialog() {
        Act_Login login = loginScreen();
        ((EditText) login.findViewById(R.id.edtMobileNum)).setText(MOBILE);
        login.findViewById(R.id.tv_submit).performClick();
        Dialog_WaySendCode dialog = start(Dialog_WaySendCode.class, nextStarted(login));
        // The rows appear only after the method-list reply comes back on another thread, so this
        // waits for all three rows instead of reading an empty list.
        waitFor(() -> dialog.recyclerView.getChildCount() == 3);
        return dialog;
    }

    private static void tap(Dialog_WaySendCode dialog, int row) {
        // Runs the main-thread work that is still queued, so the row exists and its click handler
        // is attached before `getChildAt` and the click.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.recyclerView.getChildAt(row).findViewById(R.id.llClick).performClick();
    }

    /** Gives a request that should not have been made time to reach the stand-in. */
    private static void settle() {
        try {
            // Gives a network call time to reach the backend if it was made. The later idle then
            // runs any reply callbacks, so an empty `received` list means no request was sent.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String tapToast(Dialog_WaySendCode dialog, int row) {
        return toastOf(() -> tap(dialog, row));
    }

    @Test
    public void listsTheWaysInKurdishAndSendsTheCodeTheChosenWay() {
        Dialog_WaySendCode dialog = dialog();
        RecyclerView rv = dialog.recyclerView;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        assertEquals(List.of("ناردن لە ڕێگەی کورتەنامە (SMS)", "ناردن لە ڕێگەی تێلێگرام (Telegram)",
                "ناردن لە ڕێگەی واتسئەپ (WhatsApp)"), names);

        tap(dialog, WHATSAPP);
        Intent next = nextStarted(dialog);

        // The dial code goes to the server as "964" without the plus, while the `Intent` to
        // `Act_Activation` carries "+964".
        Map<String, String> sent = backend.received("send_verification_code").get(0);
        assertEquals("whatsapp", sent.get("type"));
        assertEquals(MOBILE, sent.get("mobile"));
        assertEquals("964", sent.get("code"));
        assertEquals(Act_Activation.class.getName(), next.getComponent().getClassName());
        assertEquals(MOBILE, next.getStringExtra("mobile"));
        assertEquals("+964", next.getStringExtra("code"));
        assertEquals("whatsapp", next.getStringExtra("type"));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aWayTheServerRefusesShowsItsMessageAndStays() {
        Dialog_WaySendCode dialog = dialog();
        JsonArray methods = backend.data().getAsJsonArray("activation_methods");
        // The rows were already laid out from the earlier reply, so they still show Telegram. The
        // send now finds no method of type "telegram" and gets status false with the message
        // asserted below.
        methods.remove(TELEGRAM);

        assertEquals("ئەم ڕێگایە بەردەست نییە", tapToast(dialog, TELEGRAM));
        assertNull(shadowOf(dialog).getNextStartedActivity());
        assertFalse(dialog.isFinishing());
    }

    @Test
    public void eachFailureOfTheSendShowsItsMessage() {
        Dialog_WaySendCode dialog = dialog();
        Map<Integer, String> toasts = new LinkedHashMap<>();
        toasts.put(406, "ژمارەی نووسراو دروست نییە");
        toasts.put(408, "سێشنەکەت بەسەرچووە، تکایە ژمارەکەت دووبارە بنووسەوە.");
        toasts.put(413, "بۆ چوونەژوورەوە بۆ ئەپلیکەیشنەکە، 5 خولەکی تر هەوڵ بدە");
        toasts.put(401, "هەژماری بەکارهێنەرەکەت لەلایەن بەڕێوەبەرییەوە بلۆک کراوە");
        toasts.put(409, "ژمارەی ئامێرەکانت لە سنووری ڕێگەپێدراو زیاترە");
        toasts.put(502, "هەڵە لە ناردنی کۆدی چالاککردن!");
        toasts.put(500, dialog.getString(R.string.error_server_Failure));
        // `LinkedHashMap` keeps the codes in the order they were put in, so each failure is queued
        // and checked one tap at a time.
        toasts.forEach((code, toast) -> {
            if (code == 408) {
                // OkHttp itself sends a request again once when the reply is 408
                backend.failNext("send_verification_code", code, 2);
            } else {
                backend.failNext("send_verification_code", code);
            }
            assertEquals("HTTP " + code, toast, tapToast(dialog, SMS));
        });
        // OkHttp itself sends a request again once when the reply is 408.
        assertEquals(toasts.size() + 1, backend.received("send_verification_code").size());

        // With the server stopped, the request fails to connect. No HTTP status comes back, so the
        // generic `errorserver` text is shown instead of a status message.
        backend.stop();
        assertEquals(dialog.getString(R.string.errorserver), tapToast(dialog, SMS));
        assertNull(shadowOf(dialog).getNextStartedActivity());
    }

    @Test
    public void aWayWithNoTypeKeepsItsNameAndAnotherWayIsSent() {
        // The edit is made before `dialog()` so that the method list sent to the app already lacks
        // Telegram's type. The row keeps its name, and a tap on another row still sends.
        backend.data().getAsJsonArray("activation_methods").get(TELEGRAM).getAsJsonObject().remove("type");
        Dialog_WaySendCode dialog = dialog();
        assertEquals("Telegram", ((TextView) dialog.recyclerView.getChildAt(TELEGRAM).findViewById(R.id.tvName)).getText().toString());
        tap(dialog, SMS);
        assertEquals(Act_Activation.class.getName(), nextStarted(dialog).getComponent().getClassName());
        assertEquals("sms", backend.received("send_verification_code").get(0).get("type"));
    }

    @Test
    public void rowsWaitWhileASendIsPending() {
        Dialog_WaySendCode dialog = dialog();

        // While a send is marked pending, a tap only shows the wait toast. `settle` then gives any
        // stray request time to arrive before the backend is checked for none.
        dialog.showLoading("sms");
        assertEquals("تکایە چاوەڕێ بکە", tapToast(dialog, TELEGRAM));
        settle();
        assertTrue(backend.received("send_verification_code").isEmpty());

        // Once loading is hidden, the same row sends normally and opens `Act_Activation`.
        dialog.hideLoading();
        tap(dialog, TELEGRAM);
        Intent next = nextStarted(dialog);
        assertEquals("telegram", backend.received("send_verification_code").get(0).get("type"));
        assertEquals(Act_Activation.class.getName(), next.getComponent().getClassName());
    }
}
