/*
 * Exercises the support screens: the list of a user's questions, a single question's thread of
 * answers, and the send screen for text, PDF and voice messages. Screens started through loaded
 * are collected and unregistered from the default EventBus after each test. Tests add to the
 * backend's support_messages data or force failures before starting a screen. They then assert on
 * the bound rows, the intents started and the parameters recorded for each request.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Send.Act_SendSupportMessage;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Single.Act_Support_Single;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Support;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Support_Answer;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;

@RunWith(RobolectricTestRunner.class)
public class SupportTest extends Screens {
    private static final String ARAS = "7501234567";
    /**
     * Every support screen a test opens, so that forgetScreens can unregister each one; a screen
     * started without loaded has to be added by hand.
     */
    private final List<Act_Support_Single> screens = new ArrayList<>();

    /** The screens outlive the test, as on a device: they no longer hear the app's events. */
    @After
    public void forgetScreens() {
        screens.forEach(EventBus.getDefault()::unregister);
    }

    /** The support screen with this many rows loaded. */
    private Act_Support_Single loaded(Intent intent, int rows) {
        Act_Support_Single support = start(Act_Support_Single.class, intent);
        screens.add(support);
        waitFor(() -> support.list.getAdapter() != null && support.list.getAdapter().getItemCount() == rows);
        return support;
    }

    /**
     * Scrolls position i into view first, since a RecyclerView has holders only for laid-out rows,
     * then waits until that row's holder is bound.
     */
    private static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        waitFor(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Takes the intent the screen started and fails unless it targets the given class.
     */
    private static Intent next(Act_Support_Single screen, Class<?> target) {
        Intent next = nextStarted(screen);
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void theDrawersSupportMessagesShowTheQuestionsAndEachOnesAnswers() {
        signedIn(ARAS);
        Act_Main main = start(Act_Main.class, new Intent());
        // The drawer entry is triggered by passing its label string to OnclickListener, which then
        // starts the support screen.
        main.OnclickListener(main.getString(R.string.support_messages));
        Intent open = nextStarted(main);
        assertEquals(Act_Support_Single.class.getName(), open.getComponent().getClassName());

        Act_Support_Single questions = loaded(open, 1);
        View question = row(questions.list, 0);
        assertEquals("وەڵام دراوەتەوە", text(question, R.id.tvStatus));
        assertTrue(text(question, R.id.tvText).startsWith("پسوولەی پارەدان نێردرا"));
        // The play text on a question with a PDF starts a view intent on the file url joined with
        // the file's path.
        question.findViewById(R.id.tvPlay).performClick();
        Intent pdf = nextStarted(questions);
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals(backend.url() + "files/support/receipt.pdf", pdf.getData().toString());

        question.findViewById(R.id.cvItem).performClick();
        // Tapping the question opens the same activity as its thread, with two messages; only the
        // second, the admin's answer, shows the admin label.
        Act_Support_Single thread = loaded(next(questions, Act_Support_Single.class), 2);
        assertEquals(View.GONE, row(thread.list, 0).findViewById(R.id.tvIsAdmin).getVisibility());
        assertEquals(View.VISIBLE, row(thread.list, 1).findViewById(R.id.tvIsAdmin).getVisibility());
        assertEquals("کۆرسەکەت بۆ کرایەوە", text(row(thread.list, 1), R.id.tvText).trim());
    }

    @Test
    public void aTextMessageIsSentAndTheListShowsIt() {
        ClsSharedPreference prefs = signedIn(ARAS);
        Act_Support_Single questions = loaded(new Intent(), 1);
        questions.findViewById(R.id.tv_text).performClick();
        Intent open = next(questions, Act_SendSupportMessage.class);
        assertEquals("text", open.getStringExtra("type"));
        Act_SendSupportMessage send = start(Act_SendSupportMessage.class, open);
        // Submitting an empty description only shows a toast; with text the toast confirms, the
        // screen finishes, the open list grows to two with the new message at row 0, and the
        // request carries the user's uuid.
        assertEquals("تکایە دەقی پەیامەکەت بنووسە", toastOf(send.submitText::performClick));

        send.descriptionEdit.setText("کۆدی داشکاندن کار ناکات");
        assertEquals("پەیامەکەت نێردرا", toastOf(send.submitText::performClick));
        assertTrue(send.isFinishing());
        waitFor(() -> questions.list.getAdapter().getItemCount() == 2);
        assertEquals(prefs.get_uuid(), backend.received("support_message").get(0).get("uuid"));
        assertTrue(text(row(questions.list, 0), R.id.tvText).startsWith("کۆدی داشکاندن کار ناکات"));
    }

    @Test
    public void aReplyCarriesItsPdfIntoTheThread() throws IOException {
        ClsSharedPreference prefs = signedIn(ARAS);
        // The upload limit is set to 2000 so that the PDF of size 1200 picked below stays under
        // it.
        prefs.set_max_size_upload(2000);
        Act_Support_Single thread = loaded(new Intent().putExtra("question_uuid", "s-1"), 2);
        thread.findViewById(R.id.tv_pdf).performClick();
        Act_SendSupportMessage send = start(Act_SendSupportMessage.class, next(thread, Act_SendSupportMessage.class));
        // On a pdf send screen a PNG is not taken as the file, so submit asks the user to pick
        // one.
        UploadMessageTest.pick(send, send.fileLayout, "image/png", "photo.png", 10);
        assertEquals("فایلی مەبەستی خۆت هەڵبژێرە", toastOf(send.submitText::performClick));

        // The PDF is uploaded first as type pdf, then the message is sent with the thread's
        // question_uuid; the thread gains a third row showing its file area, and the backend
        // stores the file with type 3.
        UploadMessageTest.pick(send, send.fileLayout, "application/pdf", "receipt2.pdf", 1200);
        send.submitText.performClick();
        waitFor(send::isFinishing);
        assertEquals("pdf", backend.received("upload_file").get(0).get("type"));
        Map<String, String> message = backend.received("support_message").get(0);
        assertEquals("s-1", message.get("question_uuid"));
        waitFor(() -> thread.list.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, row(thread.list, 2).findViewById(R.id.clBottomView).getVisibility());
        assertEquals(3, backend.data().getAsJsonArray("support_messages").get(2).getAsJsonObject().getAsJsonObject("file").get("type").getAsInt());
    }

    @Test
    public void aTooLargeRecordingIsNotSent() {
        // A limit of 1 is below the size of 1500 that the recording reports, so the recording is
        // not accepted, submit asks for a file, and nothing is uploaded.
        signedIn(ARAS).set_max_size_upload(1);
        Act_SendSupportMessage send = start(Act_SendSupportMessage.class, new Intent().putExtra("type", "voice").putExtra("question_uuid", ""));
        send.fileLayout.performClick();
        Intent voice = new Intent().putExtra("size_voice", "1.5 KiB").putExtra("size", 1500L).putExtra("myUriVoice", "file:///tmp/my_voice.m4a");
        // The send screen starts another screen for a result; returning RESULT_OK with the size,
        // display size and uri extras stands for a finished recording.
        shadowOf(send).receiveResult(nextStarted(send), Activity.RESULT_OK, voice);
        assertEquals("فایلی مەبەستی خۆت هەڵبژێرە", toastOf(send.submitText::performClick));
        assertTrue(backend.received("upload_file").isEmpty());
    }

    /** A row that showed a document is used again for a voice: the voice's length and "play" show. */
    @Test
    public void aRecycledRowShowsAVoicesLengthAndPlay() {
        signedIn(ARAS);
        JsonArray messages = backend.data().getAsJsonArray("support_messages");
        // Adds one voice message with a time of 00:40, both as a question (empty question_uuid)
        // and as an answer in s-1, by copying the first message and replacing its uuid, question
        // and file.
        for (String question : new String[]{"", "s-1"}) {
            JsonObject voice = messages.get(0).getAsJsonObject().deepCopy();
            voice.addProperty("uuid", "v" + question);
            voice.addProperty("question_uuid", question);
            voice.add("file", JsonParser.parseString("{\"type\": 2, \"path\": \"support/v.m4a\", \"time\": \"00:40\"}"));
            messages.add(voice);
        }
        Act_Support_Single questions = loaded(new Intent(), 2);
        Adapter_Support adapter = (Adapter_Support) questions.list.getAdapter();
        // One holder is bound first to another row and then to the voice row, so the voice is
        // drawn on a reused holder; its time and play label must still show.
        Adapter_Support.ItemViewHolder holder = adapter.onCreateViewHolder(questions.list, 0);
        adapter.onBindViewHolder(holder, 1);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.timeText.getVisibility());
        assertEquals("لێدان", holder.playText.getText().toString());

        Act_Support_Single thread = loaded(new Intent().putExtra("question_uuid", "s-1"), 3);
        Adapter_Support_Answer answers = (Adapter_Support_Answer) thread.list.getAdapter();
        Adapter_Support_Answer.ItemViewHolder row = answers.onCreateViewHolder(thread.list, 0);
        // The same reuse check on the thread's adapter: row 0 first, then the voice answer at row
        // 2.
        answers.onBindViewHolder(row, 0);
        answers.onBindViewHolder(row, 2);
        assertEquals(View.VISIBLE, row.fileTimeText.getVisibility());
        assertEquals("لێدان", row.playButton.getText().toString());
    }

    @Test
    public void aRefusedMessageSaysSoAndAnUnauthorizedListLogsOut() {
        ClsSharedPreference prefs = signedIn(ARAS);
        Act_SendSupportMessage send = start(Act_SendSupportMessage.class, new Intent().putExtra("type", "text").putExtra("question_uuid", ""));
        send.descriptionEdit.setText("پرسیار");
        backend.failNext("support_message", 500);
        // A 500 on sending shows the server failure toast and leaves submit visible so the user
        // can send again.
        assertEquals(send.getString(R.string.error_server_Failure), toastOf(send.submitText::performClick));
        assertEquals(View.VISIBLE, send.submitText.getVisibility());

        // A 401 on the question list clears the login and starts Splash; this screen is added to
        // screens by hand because it does not go through loaded.
        backend.failNext("support_messages", 401);
        Act_Support_Single questions = start(Act_Support_Single.class, new Intent());
        screens.add(questions);
        waitFor(() -> !prefs.isLoggedIn());
        assertEquals(Splash.class.getName(), nextStarted(questions).getComponent().getClassName());
    }
}
