/*
 * Tests a course's new-discussion screen, opened from the choice of kind. A text discussion is
 * stored directly. A voice or video one needs an accepted file, which is uploaded (upload_file)
 * before the message is stored (store_message). Files reach the screen through the Picked provider
 * under the "picked" authority, whose static type and file fields describe the one document
 * returned as the chooser's result. Tests check what reached the backend and its stored data.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Act_SelectType;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.UploadMessage.Act_UploadMessage;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Ok;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;

@RunWith(RobolectricTestRunner.class)
public class UploadMessageTest extends Screens {
    private static final String ARAS = "7501234567", COURSE = "c-201";
    private static final String CHOOSE_FILE = "فایلی مەبەستی خۆت هەڵبژێرە";

    /** A file manager's document: one file with its type, name and size. */
    public static class Picked extends ContentProvider {
        static String type;
        static File file;

        public boolean onCreate() {
            return true;
        }

        public String getType(Uri uri) {
            return type;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The same two columns and the single current row come back whatever projection,
            // selection or uri is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{file.getName(), file.length()});
            return cursor;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The new-discussion screen of this kind, as the choice of kind opens it for a course. */
    private static Act_UploadMessage upload(String type) {
        // The course uuid and type_product 2 given here are what the stored message later carries.
        Act_SelectType select = start(Act_SelectType.class, new Intent().putExtra("product_uuid", COURSE).putExtra("type_product", 2));
        // Any kind other than text or voice picks the video option.
        select.findViewById(type.equals("text") ? R.id.tv_text : type.equals("voice") ? R.id.tv_voice : R.id.tv_video).performClick();
        Intent open = nextStarted(select);
        assertEquals(Act_UploadMessage.class.getName(), open.getComponent().getClassName());
        // The choice screen must finish itself once the upload screen is started.
        assertTrue(select.isFinishing());
        return start(Act_UploadMessage.class, open);
    }

    private static void pick(Act_UploadMessage upload, String type, String name, int size) throws IOException {
        pick(upload, upload.fileLayout, type, name, size);
    }

    /** Picks this file in the chooser that the screen's file area opens. */
    static void pick(Activity upload, View fileArea, String type, String name, int size) throws IOException {
        Robolectric.setupContentProvider(Picked.class, "picked");
        Picked.type = type;
        // Each pick writes a zero-filled file of exactly the asked size into its own temp folder.
        Picked.file = new File(Files.createTempDirectory("picked").toFile(), name);
        Files.write(Picked.file.toPath(), new byte[size]);
        Uri uri = Uri.parse("content://picked/" + name);
        // A local copy is kept because Picked.file is static, and a later pick would replace it
        // before this uri's stream is opened.
        File file = Picked.file;
        // The stream the screen opens for this uri is supplied straight from the temp file, so the
        // upload sends its real bytes.
        shadowOf(upload.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new java.io.FileInputStream(file);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        fileArea.performClick();
        Intent chooser = nextStarted(upload);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Returns the content uri as a file manager would, so the screen reads type, name and size
        // through Picked.
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** The action's toasts end with this one (an upload first says that it waits). */
    private static void toastSays(String text, Runnable action) {
        // Clearing earlier toasts first stops an old matching one from ending the wait. Checking
        // only the latest skips the upload's own waiting toast.
        ShadowToast.reset();
        action.run();
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent sent(Act_UploadMessage upload) {
        Intent ok = nextStarted(upload);
        // A successful send opens the Dialog_Ok confirmation; anything else started fails the
        // test.
        assertEquals(Dialog_Ok.class.getName(), ok.getComponent().getClassName());
        return ok;
    }

    @Test
    public void aTextDiscussionIsSentConfirmedAndClosesTheScreen() {
        ClsSharedPreference prefs = signedIn(ARAS);
        Act_UploadMessage upload = upload("text");
        assertEquals(View.GONE, upload.fileLayout.getVisibility());
        assertEquals(upload.getString(R.string.questiontext), upload.submitText.getText().toString());
        // An empty description is refused with a toast before any request.
        assertEquals("تکایە دەقی پەیامەکەت بنووسە", toastOf(upload.submitText::performClick));

        upload.descriptionEdit.setText("پرسیارێکی نوێ");
        upload.submitText.performClick();
        Dialog_Ok ok = start(Dialog_Ok.class, sent(upload));
        Map<String, String> message = backend.received("store_message").get(0);
        assertEquals("پرسیارێکی نوێ", message.get("description"));
        assertEquals(COURSE, message.get("product_uuid"));
        assertEquals("2", message.get("type_product"));
        assertEquals(prefs.get_uuid(), message.get("uuid"));
        // After the message is stored, the reload flag is set.
        assertTrue(prefs.getReload());

        assertEquals(ok.getString(R.string.ok_question), ((android.widget.TextView) ok.findViewById(R.id.tv_message)).getText().toString());
        ok.findViewById(R.id.tv_ok).performClick();
        assertTrue(ok.isFinishing());
        assertTrue(upload.isFinishing());
        // The backend's stored discussions now include the new text at index 3.
        assertEquals("پرسیارێکی نوێ", backend.data().getAsJsonArray("discussions").get(3).getAsJsonObject().get("description").getAsString());
    }

    @Test
    public void aPickedVideoIsUploadedWithItsProgressAndNamedByTheDiscussion() throws IOException {
        ClsSharedPreference prefs = signedIn(ARAS);
        // A limit of 2000 accepts the 1500-byte file. After the send, progress must read 100 and
        // the static uploadingFile flag must be clear.
        prefs.set_max_size_upload(2000);
        Act_UploadMessage upload = upload("video");
        pick(upload, "video/mp4", "lesson.mp4", 1500);
        assertTrue(upload.warnUploadText.getText().toString().startsWith("lesson.mp4"));
        assertEquals(View.VISIBLE, upload.deleteFileText.getVisibility());

        upload.descriptionEdit.setText("ڤیدیۆی وانەکە");
        upload.submitText.performClick();
        sent(upload);
        assertEquals(100, upload.horizontalProgress.getProgress());
        assertFalse(Act_UploadMessage.uploadingFile);
        Map<String, String> file = backend.received("upload_file").get(0);
        // The upload carries the picked name, the kind "video" and the stored api token.
        assertEquals("lesson.mp4", file.get("filename"));
        assertEquals("video", file.get("type"));
        assertEquals(prefs.get_api_token(), file.get("api_token"));
        assertEquals(1, backend.data().getAsJsonArray("discussions").get(3).getAsJsonObject().getAsJsonObject("file").get("type").getAsInt());
    }

    @Test
    public void aWrongOrTooLargeFileIsNotTakenAndAPickedOneCanBeDeleted() throws IOException {
        ClsSharedPreference prefs = signedIn(ARAS);
        // With a limit of 1, the 1500-byte video is refused, and so is the PNG in a video
        // discussion. Nothing is selected, so submitting asks for a file.
        prefs.set_max_size_upload(1);
        Act_UploadMessage upload = upload("video");
        pick(upload, "image/png", "photo.png", 10);
        pick(upload, "video/mp4", "long.mp4", 1500);
        assertEquals(CHOOSE_FILE, toastOf(upload.submitText::performClick));

        // A recording comes back from the recorder as extras: readable size, byte size and file
        // uri. Its 1500 bytes break the same limit, so no upload is ever sent.
        Intent voice = new Intent().putExtra("size_voice", "1.5 KiB").putExtra("size", 1500L).putExtra("myUriVoice", "file:///tmp/my_voice.m4a");
        Act_UploadMessage recorded = upload("voice");
        recorded.fileLayout.performClick();
        shadowOf(recorded).receiveResult(nextStarted(recorded), Activity.RESULT_OK, voice);
        assertEquals(CHOOSE_FILE, toastOf(recorded.submitText::performClick));
        assertTrue(backend.received("upload_file").isEmpty());

        // With the limit raised the file is accepted. Deleting it through the confirm dialog
        // resets the warning text, and the screen again has no file.
        prefs.set_max_size_upload(2000);
        pick(upload, "video/mp4", "lesson.mp4", 1500);
        upload.deleteFileText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals("فایلی مەبەستی خۆت ئەپلۆد بکە", upload.warnUploadText.getText().toString());
        assertEquals(CHOOSE_FILE, toastOf(upload.submitText::performClick));
    }

    @Test
    public void aRefusedUploadOrMessageSaysSoAndAnUnauthorizedOneLogsOut() throws IOException {
        ClsSharedPreference prefs = signedIn(ARAS);
        prefs.set_max_size_upload(2000);
        Act_UploadMessage upload = upload("video");
        pick(upload, "video/mp4", "lesson.mp4", 1500);
        // A failed upload toasts the server error, then clears the uploading flag and resets
        // progress to 0.
        backend.failNext("upload_file", 500);
        toastSays(upload.getString(R.string.error_server_Failure), upload.submitText::performClick);
        waitFor(() -> !Act_UploadMessage.uploadingFile);
        assertEquals(0, upload.horizontalProgress.getProgress());

        // Here the upload succeeds but storing the message fails, so the toast shows and no
        // confirmation opens.
        backend.failNext("store_message", 500);
        toastSays(upload.getString(R.string.error_server_Failure), upload.submitText::performClick);
        assertNull(shadowOf(upload).getNextStartedActivity());

        // A 401 on the upload logs the user out, starts the splash and finishes the screen.
        backend.failNext("upload_file", 401);
        upload.submitText.performClick();
        waitFor(() -> !prefs.isLoggedIn());
        assertEquals(Splash.class.getName(), nextStarted(upload).getComponent().getClassName());
        assertTrue(upload.isFinishing());
    }
}
