/*
 * Robolectric tests cover the profile fragment inside Act_Main and the Dialog_EditProfile
 * activity. profile() builds the main activity through a controller and opens the profile by its
 * drawer title. It keeps the controller and the activity in fields, so later steps can pause and
 * resume it or read the intents it started. pick() drives the photo sheet and the gallery picker,
 * then feeds back the picker's result. Each test checks the fragment's views against the stored
 * preferences and the backend's data and received requests.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Frg_Profile;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.Dialog_EditProfile;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends Screens {
    private static final String ARAS = "7501234567", SHILAN = "7712345678";
    /**
     * Set by profile(), so pick() and any test that reads main only work after profile() has run.
     */
    private ActivityController<Act_Main> mainController;
    private Act_Main main;

    /** The profile page as the drawer opens it on the main screen. */
    private Frg_Profile profile() {
        // setup() carries the activity through create, start and resume. The controller is kept so
        // a test can pause and resume the activity later.
        mainController = Robolectric.buildActivity(Act_Main.class, new Intent()).setup();
        main = mainController.get();
        main.OnclickListener(main.getString(R.string.profile));
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("profile") != null);
        return (Frg_Profile) main.getSupportFragmentManager().findFragmentByTag("profile");
    }

    private static Frg_Profile loaded(Frg_Profile profile) {
        // mainLayout becomes VISIBLE once the data is shown. Paths that expect a failure wait on
        // retryLayout instead.
        waitFor(() -> profile.mainLayout.getVisibility() == View.VISIBLE);
        return profile;
    }

    /** Picks this image in the system's picker that the profile's sheet opens. */
    private void pick(Frg_Profile profile, byte[] image) throws IOException {
        profile.insertPicView.performClick();
        // Waits until the picture sheet fragment exists before clicking its gallery entry through
        // the latest dialog.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BottomSheetDialogFragment));
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_gallery).performClick();
        Intent picker = nextStarted(main);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The bytes are written to a temp file, and its file Uri is returned to main as the
        // picker's OK result.
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), image);
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void theProfileShowsTheUsersDataAndCopiesTheReagentCode() {
        signedIn(ARAS);
        Frg_Profile profile = loaded(profile());

        assertEquals("ئاراس محەمەد", profile.nameText.getText().toString());
        assertEquals("محەمەد", profile.familyText.getText().toString());
        assertEquals("پیاو", profile.genderText.getText().toString());
        assertEquals(ARAS, profile.phoneText.getText().toString());
        assertEquals(View.VISIBLE, profile.insertPicView.getVisibility());
        assertEquals(View.GONE, profile.deletePicView.getVisibility());

        assertEquals("کۆدی ناساندن کۆپی کرا", toastOf(() -> profile.reagentCodeText.performClick()));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Clicking the reagent code puts it on the clipboard, read here through the primary clip.
        assertEquals("ARAS75", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aPickedPhotoIsUploadedAndBecomesTheProfilePhoto() throws IOException {
        ClsSharedPreference prefs = signedIn(ARAS);
        Frg_Profile profile = loaded(profile());
        // A 1500-byte image, which uploads while the backend's size limit is left as it is.
        byte[] image = new byte[1500];
        pick(profile, image);

        waitFor(() -> profile.deletePicView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, profile.insertPicView.getVisibility());
        assertEquals(View.GONE, profile.progressCircle.getVisibility());
        // When the upload finishes, progressCircle is hidden but stays at 100.
        assertEquals(100, profile.progressCircle.getProgress());
        String path = prefs.getPhotoProfile();
        // The stored path starts with avatars/ and matches what the backend saved for the first
        // user.
        assertTrue(path, path.startsWith("avatars/"));
        assertEquals(path, backend.data().getAsJsonArray("users").get(0).getAsJsonObject().get("avatar").getAsString());
        assertEquals(prefs.get_uuid(), backend.received("upload_avatar").get(0).get("uuid"));
    }

    @Test
    public void aPhotoOverTheServersLimitIsRefused() throws IOException {
        // The limit is lowered before sign-in and the profile load, so it is already in force when
        // the same 1500-byte image is picked. The photo stays unset.
        backend.data().addProperty("max_upload_size", 1);
        ClsSharedPreference prefs = signedIn(ARAS);
        Frg_Profile profile = loaded(profile());
        pick(profile, new byte[1500]);
        waitFor(() -> "قەبارەی وێنەی هەڵبژێردراو بەرزە".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, profile.insertPicView.getVisibility());
        assertEquals("", prefs.getPhotoProfile());
    }

    @Test
    public void cancellingAnUploadShowsTheStoredPhotoAgain() throws Exception {
        ClsSharedPreference prefs = signedIn(SHILAN);
        Frg_Profile profile = loaded(profile());
        pick(profile, new byte[1500]);
        // Cancelling mid-upload asks for confirmation, and after OK the image view is expected to
        // load the stored photo again.
        profile.getView().findViewById(R.id.ivCancel_upload).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // Reads the model field of the request Glide keeps in the view's tag, which holds what the
        // view was last asked to load. Reflection is used because the field is not public. The
        // model should equal the file base URL plus the stored path.
        Object shown = profile.userImage.getTag(R.id.glide_custom_view_target_tag);
        java.lang.reflect.Field model = shown.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(prefs.get_file_url() + prefs.getPhotoProfile(), model.get(shown));
    }

    @Test
    public void deletingThePhotoAsksFirstThenRemovesIt() {
        ClsSharedPreference prefs = signedIn(SHILAN);
        Frg_Profile profile = loaded(profile());
        // This account starts with a photo, so the delete icon is VISIBLE from the first load.
        assertEquals(View.VISIBLE, profile.deletePicView.getVisibility());

        profile.deletePicView.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog without sending any delete_avatar request.
        confirm.findViewById(R.id.tv_cancel).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(backend.received("delete_avatar").isEmpty());

        profile.deletePicView.performClick();
        assertEquals("بە سەرکەوتوویی سڕایەوە", toastOf(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick()));
        assertEquals(View.VISIBLE, profile.insertPicView.getVisibility());
        assertEquals("", prefs.getPhotoProfile());
        // Users index 1 is the account signed in here, and its stored avatar is cleared as well.
        assertEquals("", backend.data().getAsJsonArray("users").get(1).getAsJsonObject().get("avatar").getAsString());
    }

    @Test
    public void theNameIsEditedAndShowsOnReturn() {
        signedIn(SHILAN);
        Frg_Profile profile = loaded(profile());
        profile.getView().findViewById(R.id.tv_edit).performClick();
        // The edit screen is an activity started with the intent the profile sent, and its fields
        // come pre-filled.
        Dialog_EditProfile edit = start(Dialog_EditProfile.class, nextStarted(main));
        assertEquals("شیلان", edit.nameEdit.getText().toString());
        assertEquals("عەزیز", edit.familyEdit.getText().toString());
        assertEquals(R.id.rb_woman, edit.genderGroup.getCheckedRadioButtonId());

        // A name of one space is refused before any update_profile request is sent.
        edit.nameEdit.setText(" ");
        assertEquals("تکایە ناوەکەت بنووسە", toastOf(edit.findViewById(R.id.tv_save)::performClick));
        assertTrue(backend.received("update_profile").isEmpty());

        edit.nameEdit.setText("شیلا");
        edit.genderGroup.check(R.id.rb_man);
        assertEquals("پرۆفایلەکەت نوێکرایەوە", toastOf(edit.findViewById(R.id.tv_save)::performClick));
        assertTrue(edit.isFinishing());
        // Pausing and resuming Act_Main refreshes the fragment's shown name and gender. A freshly
        // built profile() then shows the name as the server returns it.
        mainController.pause().resume();
        assertEquals("شیلا ", profile.nameText.getText().toString());
        assertEquals("پیاو", profile.genderText.getText().toString());
        assertEquals("شیلا عەزیز", loaded(profile()).nameText.getText().toString());
    }

    @Test
    public void aFailedSaveKeepsThePageAndAnUnknownSessionLogsOut() {
        ClsSharedPreference prefs = signedIn(ARAS);
        Dialog_EditProfile edit = start(Dialog_EditProfile.class, new Intent().putExtra("name", "ئاراس").putExtra("family", "محەمەد").putExtra("gender", 0));
        backend.failNext("update_profile", 500);
        // A 500 keeps the screen open and leaves the stored name empty.
        assertEquals(edit.getString(R.string.error_server_Failure), toastOf(edit.findViewById(R.id.tv_save)::performClick));
        assertFalse(edit.isFinishing());
        assertEquals("", prefs.getName());

        // A 401 opens Splash and clears the session. The logout request is waited for rather than
        // checked at once.
        backend.failNext("update_profile", 401);
        edit.findViewById(R.id.tv_save).performClick();
        assertEquals(Splash.class.getName(), nextStarted(edit).getComponent().getClassName());
        assertFalse(prefs.isLoggedIn());
        waitFor(() -> !backend.received("logout").isEmpty());
    }

    @Test
    public void aFailedLoadOffersRetryAndAnUnknownSessionLogsOut() {
        ClsSharedPreference prefs = signedIn(ARAS);
        // The first profile call fails, so the retry layout shows; the retry then succeeds and
        // hides it.
        backend.failNext("profile", 500);
        Frg_Profile profile = profile();
        waitFor(() -> profile.retryLayout.getVisibility() == View.VISIBLE);
        profile.getView().findViewById(R.id.tvRetry).performClick();
        loaded(profile);
        assertEquals(View.GONE, profile.retryLayout.getVisibility());

        // A 401 on the next retry logs out, and exactly one logout request reaches the backend.
        backend.failNext("profile", 401);
        profile.getView().findViewById(R.id.tvRetry).performClick();
        Intent splash = nextStarted(main);
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
        assertFalse(prefs.isLoggedIn());
        assertEquals(1, backend.received("logout").size());
    }
}
