/*
 * Screen for composing a text, voice or video message and sending it through
 * UploadMessagePresenter; the message type and target ids come from the launching intent. Text
 * messages go straight to Create_Message. Voice and video first need a file, either picked through
 * the system content chooser or returned by Act_Record_Voice_New, which is sent with uploadFile;
 * the file_uuid returned in the Upload_Message callback is then passed to Create_Message.
 * Presenter callbacks drive the UI: showWait_upload and removeWait_upload set and clear the static
 * uploadingFile flag, which blocks another pick or file submit and turns back, delete and cancel
 * into confirmation dialogs. Logout callbacks clear the stored session and restart at Splash in a
 * cleared task.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.UploadMessage;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.rey.material.widget.ProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Act_Record_Voice_New;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Ok;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Store;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Upload_File;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Implements UploadMessageView for the upload and message callbacks and UnauthorizedView for the
 * logout callbacks. The activity itself is passed twice to the presenter constructor in onCreate.
 */
public class Act_UploadMessage extends BaseActivity implements UploadMessageView, UnauthorizedView {
    /**
     * Request codes 1, 2 and 3 tag permission requests and are matched in
     * onRequestPermissionsResult. FILE_SELECT_CODE and FILE_voice tag the two
     * startActivityForResult calls and are matched in onActivityResult.
     */
    private final int PERMISSION_WRITE_REQUEST_CODE = 1;
    private final int PERMISSION_READ_REQUEST_CODE = 2;
    private static final int PERMISSION_REQUEST_PARTIAL_WAKE_LOCK = 3;
    private static final int FILE_SELECT_CODE = 0;
    private static final int FILE_voice = 5;

    /**
     * Visibility value sent to Create_Message. validation sets it to 1 when publicSwitch is
     * checked and 0 otherwise, and Upload_Message reuses whatever the last validation left.
     */
    private int kind = 1;
    /**
     * type comes from the intent extra and selects the flow: "text", "voice" or "video". file_uuid
     * is empty for text and taken from the upload response otherwise. size_voice is the recorder's
     * display string.
     */
    private String type, file_uuid, product_uuid, description, webinar_uuid, size_voice;

    /**
     * Set to this in onCreate and used as the Context for toasts, dialogs and intents.
     */
    private Context contInst;
    /**
     * Shared by the three dialog builders. Each new dialog replaces the reference, and the click
     * listeners dismiss through this field rather than through a local variable.
     */
    private Dialog_Custom Dialog_CustomeInst;
    private ClsSharedPreference sharedPreference;
    private int percent;


    /**
     * Filled by the injection call in onCreate and then handed to the presenter, so injection has
     * to happen before the presenter is built.
     */
    public RetrofitApiInterface retrofitApi;
    private UploadMessagePresenter uploadMessagePresenter;


    public TextView titleView;
    public ImageView mediaImage;
    public TextView warnUploadText;
    public EditText descriptionEdit;
    public TextView submitText;
    public TextView sizeText;
    public TextView deleteFileText;
    public AVLoadingIndicatorView loadingIndicator;
    public ProgressBar horizontalProgress;
    public ConstraintLayout fileLayout;
    public RelativeLayout uploadLayout;
    public ConstraintLayout publicPrivateLayout;
    public ProgressView uploadProgressView;
    public Switch publicSwitch;

    /**
     * Vertical slide animations with a 120-pixel offset and a 500 ms duration, built in onCreate.
     * cancelUpload plays animationGoBottom on the upload layout.
     */
    private Animation animationGoTop, animationGoBottom;

    /**
     * sizeFile holds bytes from the last video pick or recording. uriFile holds the picked video
     * and voiceUri the recorded voice. deletefile and cancelUpload null both URIs.
     */
    private long sizeFile = 0;
    private Uri uriFile = null;
    private Uri voiceUri = null;

    /**
     * Static, so every instance of this activity in the process shares one value. showWait_upload
     * sets it; removeWait_upload and cancelUpload clear it. While it is true, back and delete open
     * a cancel dialog, and picking a file or submitting a file shows a toast instead.
     */
    public static boolean uploadingFile = false;
    /**
     * Intent extra that defaults to 0. A value of 2 selects the question texts in onCreate and
     * result type 1 in Create_Message; any other value selects the comment texts and result type
     * 3. It is also forwarded to the server call.
     */
    private int type_product;

    /**
     * Back-arrow handler with the same rule as onBackPressed: during an upload it asks for
     * confirmation, otherwise it closes with the scale transition.
     */
    public void iv_back() {
        if (uploadingFile) {
            showdialog();
        } else {
            finish();
            overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
        }
    }

    /**
     * Must run after setContentView because it looks up views in the inflated layout. The
     * listeners wired at the end route each click to a handler below.
     */
    private void _bindViews() {
        TextView progressPercentage = findViewById(R.id.tv_progress_percentage);
        titleView = findViewById(R.id.tv_title);
        mediaImage = findViewById(R.id.iv_media_question);
        warnUploadText = findViewById(R.id.tv_warn_upload_file_question);
        descriptionEdit = findViewById(R.id.et_description_upload_question);
        ConstraintLayout rootLayout = findViewById(R.id.clRoot);
        fileLayout = findViewById(R.id.cl_file);
        uploadLayout = findViewById(R.id.rl_upload);
        RelativeLayout uploadBgLayout = findViewById(R.id.rlBgUpload);
        uploadProgressView = findViewById(R.id.pv_uploadImage);
        submitText = findViewById(R.id.tv_submit);

        sizeText = findViewById(R.id.tv_size_file);
        deleteFileText = findViewById(R.id.delete_file);
        loadingIndicator = findViewById(R.id.AVLoading);
        horizontalProgress = findViewById(R.id.progressView_horizontal);
        publicSwitch = findViewById(R.id.sw_public_private);
        publicPrivateLayout = findViewById(R.id.ct_public_private);


        findViewById(R.id.ivCancel_upload).setOnClickListener(view -> onClickIvCancel_upload(view));
        findViewById(R.id.delete_file).setOnClickListener(view -> onClickdelete_file(view));
        findViewById(R.id.iv_back).setOnClickListener(view -> iv_back());
        findViewById(R.id.tv_submit).setOnClickListener(view -> rlSubmit());
        // Tapping the file area starts the pick or recording flow that matches the current type.
        findViewById(R.id.cl_file).setOnClickListener(view -> IvClicked());
    }

    /**
     * Aborts an upload and returns the file area to its empty state. The presenter's onDestroy is
     * called before the flag and both URIs are cleared, so a later submit finds no file and shows
     * the pick-a-file toast.
     */
    private void cancelUpload() {
        uploadMessagePresenter.onDestroy();
        uploadingFile = false;
        uriFile = null;
        voiceUri = null;

        uploadLayout.setVisibility(View.GONE);
        // The layout is hidden first, and the slide-down animation then runs on it.
        uploadLayout.startAnimation(animationGoBottom);
        horizontalProgress.setVisibility(View.GONE);
        mediaImage.setVisibility(View.VISIBLE);
        warnUploadText.setVisibility(View.VISIBLE);
        deleteFileText.setVisibility(View.GONE);
        warnUploadText.setText("\u0641\u0627\u06cc\u0644\u06cc \u0645\u06d5\u0628\u06d5\u0633\u062a\u06cc \u062e\u06c6\u062a \u0626\u06d5\u067e\u0644\u06c6\u062f \u0628\u06a9\u06d5");
        mediaImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_upload_file_gray_42dp));
        fileLayout.setBackground(getResources().getDrawable(R.drawable.shape_border_dashline));

    }

    /**
     * Each of these checks returns true only when the permission is currently granted.
     * showFileChooser calls them in the order wake lock, read, write.
     */
    private boolean checkPermissionReadEx() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
    }

    private boolean checkPermissionWakeLock() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.WAKE_LOCK)
                == PackageManager.PERMISSION_GRANTED);
    }

    private boolean checkPermissionWriteEx() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Sets the size hint and the title for the message type. The hint divides
     * get_max_size_upload() by 1000 with integer division, so a limit of 50000 shows 50. "voice"
     * and "video" continue to reset the file prompt; "text" hides the file area and returns; any
     * other type returns with only the hint set. A null type throws NullPointerException at the
     * switch.
     */
    private void checkTypeOfQuestion(String type) {
        sizeText.setHint("\u0632\u06c6\u0631\u062a\u0631\u06cc\u0646 \u0642\u06d5\u0628\u0627\u0631\u06d5\u06cc \u0641\u0627\u06cc\u0644\u06cc \u0647\u06d5\u06b5\u0628\u0698\u06ce\u0631\u062f\u0631\u0627\u0648 : "
                + sharedPreference.get_max_size_upload() / 1000 + " \u0645\u06ce\u06af\u0627\u0628\u0627\u06cc\u062a");
        switch (type) {
            case "voice":
                titleView.setText("\u062a\u06c6\u0645\u0627\u0631\u06a9\u0631\u062f\u0646\u06cc \u067e\u06d5\u06cc\u0627\u0645\u06cc \u062f\u06d5\u0646\u06af\u06cc");
                break;
            case "video":
                titleView.setText("\u062a\u06c6\u0645\u0627\u0631\u06a9\u0631\u062f\u0646\u06cc \u067e\u06d5\u06cc\u0627\u0645\u06cc \u06a4\u06cc\u062f\u06cc\u06c6\u06cc\u06cc");
                break;
            case "text":
                titleView.setText("\u062a\u06c6\u0645\u0627\u0631\u06a9\u0631\u062f\u0646\u06cc \u067e\u06d5\u06cc\u0627\u0645\u06cc \u0646\u0648\u0648\u0633\u06cc\u0646\u06cc");
                fileLayout.setVisibility(View.GONE);
                return;
            default:
                return;
        }
        warnUploadText.setText("\u0641\u0627\u06cc\u0644\u06cc \u0645\u06d5\u0628\u06d5\u0633\u062a\u06cc \u062e\u06c6\u062a \u0626\u06d5\u067e\u0644\u06c6\u062f \u0628\u06a9\u06d5");
        mediaImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_upload_file_gray_42dp));
    }

    /**
     * Starts the file source. "voice" launches Act_Record_Voice_New under FILE_voice, "video"
     * opens the chooser, and any other type does nothing. While uploadingFile is true, only a
     * toast is shown.
     */
    private void TypeQuestion(String type) {
        if (!uploadingFile) {
            if (type.equals("voice")) {
                startActivityForResult(new Intent(Act_UploadMessage.this, Act_Record_Voice_New.class), FILE_voice);
            } else if (type.equals("video")) {
                showFileChooser();
            }
        } else {
            Toast.makeText(contInst, "\u0644\u06d5 \u06a9\u0627\u062a\u06cc \u0628\u0627\u0631\u06a9\u0631\u062f\u0646\u062f\u0627\u06cc\u06d5. \u0686\u0627\u0648\u06d5\u0695\u06ce \u0628\u06a9\u06d5", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the chosen file and restores the empty file area, including the size hint computed as
     * in checkTypeOfQuestion. Both URIs are nulled, so the next validation asks for a file. The
     * presenter's onDestroy is invoked here as well.
     */
    private void deletefile() {
        deleteFileText.setVisibility(View.GONE);
        sizeText.setVisibility(View.VISIBLE);
        sizeText.setHint("\u0632\u06c6\u0631\u062a\u0631\u06cc\u0646 \u0642\u06d5\u0628\u0627\u0631\u06d5\u06cc \u0641\u0627\u06cc\u0644\u06cc \u0647\u06d5\u06b5\u0628\u0698\u06ce\u0631\u062f\u0631\u0627\u0648 : "
                + sharedPreference.get_max_size_upload() / 1000 + " \u0645\u06ce\u06af\u0627\u0628\u0627\u06cc\u062a");
        fileLayout.setBackground(getResources().getDrawable(R.drawable.shape_border_dashline));
        uploadMessagePresenter.onDestroy();
        warnUploadText.setText("\u0641\u0627\u06cc\u0644\u06cc \u0645\u06d5\u0628\u06d5\u0633\u062a\u06cc \u062e\u06c6\u062a \u0626\u06d5\u067e\u0644\u06c6\u062f \u0628\u06a9\u06d5");
        warnUploadText.setTextColor(getResources().getColor(R.color.text_secondery));
        mediaImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_upload_file_gray_42dp));
        uriFile = null;
        voiceUri = null;
        uploadMessagePresenter.onDestroy();
    }

    /**
     * Confirmation before cancelUpload. The first listener dismisses and cancels, and the second
     * only dismisses. Unlike showdialog, the user stays on this screen.
     */
    private void dialogCancelUpload() {

        Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
                cancelUpload();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });

        Dialog_CustomeInst.setMessag("\u062f\u06d5\u062a\u06d5\u0648\u06ce\u062a \u0628\u0627\u0631\u06a9\u0631\u062f\u0646 \u0647\u06d5\u06b5\u0628\u0648\u06d5\u0634\u06ce\u0646\u06cc\u062a\u06d5\u0648\u06d5 \u061f");
        Dialog_CustomeInst.setOkText("\u0628\u06d5\u06b5\u06ce");
        Dialog_CustomeInst.setTitle("\u0647\u06d5\u06b5\u0648\u06d5\u0634\u0627\u0646\u062f\u0646\u06d5\u0648\u06d5\u06cc \u0628\u0627\u0631\u06a9\u0631\u062f\u0646");
        Dialog_CustomeInst.setCancelText("\u0646\u06d5\u062e\u06ce\u0631\u060c \u0628\u06d5\u0631\u062f\u06d5\u0648\u0627\u0645 \u062f\u06d5\u0628\u0645");
        Dialog_CustomeInst.show();
    }

    /**
     * Confirmation before deletefile, reached from the delete view when no upload is running.
     */
    private void dialog_deleteFile() {

        Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
                deletefile();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });

        Dialog_CustomeInst.setMessag("\u062f\u06d5\u062a\u06d5\u0648\u06ce\u062a \u0641\u0627\u06cc\u0644\u06d5\u06a9\u06d5 \u0628\u0633\u0695\u06cc\u062a\u06d5\u0648\u06d5 \u061f");
        Dialog_CustomeInst.setOkText("\u0628\u06d5\u06b5\u06ce");
        Dialog_CustomeInst.setTitle("\u0633\u0695\u06cc\u0646\u06d5\u0648\u06d5\u06cc \u0641\u0627\u06cc\u0644");
        Dialog_CustomeInst.setCancelText("\u0646\u06d5\u062e\u06ce\u0631");
        Dialog_CustomeInst.show();
    }

    /**
     * Only sends the request. onRequestPermissionsResult shows a toast and does not reopen the
     * chooser, so the user taps the file area again after granting.
     */
    private void requestPermissionReadEx() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
                , PERMISSION_READ_REQUEST_CODE);
    }

    private void requestPermissionWakeLock() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WAKE_LOCK}
                , PERMISSION_REQUEST_PARTIAL_WAKE_LOCK);
    }

    private void requestPermissionWriteEx() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                , PERMISSION_WRITE_REQUEST_CODE);
    }

    /**
     * Gate chain before the picker opens. When Global.checkNotNeedPermissionStorage() is true,
     * every permission check is skipped. Otherwise the first missing permission among wake lock,
     * read and write is requested and the method returns. Once the permissions are in place, a
     * network connection is also required before the chooser opens.
     */
    private void showFileChooser() {
        if (Global.checkNotNeedPermissionStorage() || checkPermissionWakeLock()) {
            if (Global.checkNotNeedPermissionStorage() || checkPermissionReadEx()) {
                if (Global.checkNotNeedPermissionStorage() || checkPermissionWriteEx()) {
                    if (Global.NetworkConnection(contInst)) {

                        // Every MIME type is offered, and CATEGORY_OPENABLE limits results to URIs
                        // that can be opened as streams. The mp4 restriction is applied later, in
                        // onActivityResult.
                        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("*/*");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);

                        try {
                            startActivityForResult(Intent.createChooser(intent, "\u0641\u0627\u06cc\u0644\u06ce\u06a9 \u0647\u06d5\u06b5\u0628\u0698\u06ce\u0631\u06d5"), FILE_SELECT_CODE);
                        } catch (ActivityNotFoundException ex) {
                            // Reached when no app can handle the chooser intent; a snackbar is
                            // shown instead of letting the exception escape.
                            Snackbar.make(findViewById(R.id.root), "\u062a\u06a9\u0627\u06cc\u06d5 \u0646\u06d5\u0631\u0645\u06d5\u06a9\u0627\u06b5\u0627\u06cc\u06d5\u06a9\u06cc \u0628\u06d5\u0695\u06ce\u0648\u06d5\u0628\u0631\u062f\u0646\u06cc \u0641\u0627\u06cc\u0644 \u062f\u0627\u0628\u0645\u06d5\u0632\u0631\u06ce\u0646\u06d5.", Snackbar.LENGTH_SHORT)
                                    .show();

                        }
                    } else {
                        Snackbar.make(findViewById(R.id.root), "\u0626\u06cc\u0646\u062a\u06d5\u0631\u0646\u06ce\u062a\u06d5\u06a9\u06d5\u062a \u0686\u06ce\u06a9 \u0628\u06a9\u06d5!", Snackbar.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    requestPermissionWriteEx();
                }
            } else {
                requestPermissionReadEx();
            }
        } else {
            requestPermissionWakeLock();
        }
    }

    /**
     * Back confirmation during an upload. The first listener cancels the upload and then finishes
     * with the scale transition; the second only dismisses.
     */
    private void showdialog() {

        Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
                cancelUpload();
                finish();
                overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });

        Dialog_CustomeInst.setMessag("\u062f\u06d5\u062a\u06d5\u0648\u06ce\u062a \u0628\u0627\u0631\u06a9\u0631\u062f\u0646 \u0647\u06d5\u06b5\u0628\u0648\u06d5\u0634\u06ce\u0646\u06cc\u062a\u06d5\u0648\u06d5 \u061f");
        Dialog_CustomeInst.setOkText("\u0628\u06d5\u06b5\u06ce");
        Dialog_CustomeInst.setTitle("\u0647\u06d5\u06b5\u0648\u06d5\u0634\u0627\u0646\u062f\u0646\u06d5\u0648\u06d5\u06cc \u0628\u0627\u0631\u06a9\u0631\u062f\u0646");
        Dialog_CustomeInst.setCancelText("\u0646\u06d5\u062e\u06ce\u0631\u060c \u0628\u06d5\u0631\u062f\u06d5\u0648\u0627\u0645 \u062f\u06d5\u0628\u0645");
        Dialog_CustomeInst.show();
    }

    /**
     * Reads the form and starts the send. For "text", an empty description shows a toast;
     * otherwise Create_Message runs directly with an empty file id. For voice and video, nothing
     * starts while uploadingFile is true. Otherwise uriFile is uploaded as "video" if it is set,
     * else voiceUri as "voice", else a toast asks for a file. Every send also requires
     * Global.NetworkConnection.
     */
    private void validation() {
        description = descriptionEdit.getText().toString();

        // publicPrivateLayout is hidden in both onCreate branches, so the switch keeps its
        // starting state and kind follows that state.
        if (publicSwitch.isChecked()) {
            kind = 1;
        } else {
            kind = 0;
        }

        if (type.equals("text")) {
            if (description.length() == 0) {
                Toast.makeText(contInst, "\u062a\u06a9\u0627\u06cc\u06d5 \u062f\u06d5\u0642\u06cc \u067e\u06d5\u06cc\u0627\u0645\u06d5\u06a9\u06d5\u062a \u0628\u0646\u0648\u0648\u0633\u06d5", Toast.LENGTH_SHORT).show();
            } else {
                // A text message carries no file, so the file id argument is empty.
                file_uuid = "";
                if (Global.NetworkConnection(contInst)) {
                    uploadMessagePresenter.Create_Message(
                            sharedPreference.get_uuid(),
                            sharedPreference.get_api_token(),
                            description,
                            "",
                            file_uuid,
                            product_uuid, webinar_uuid, "", "", kind, type_product, "", 0);
                } else {
                    Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (!uploadingFile) {
                // The video URI is checked first, so when both a picked video and a recording are
                // held, the video is sent.
                if (uriFile != null) {

                    if (Global.NetworkConnection(contInst)) {
                        // Only the file is sent here. Create_Message is sent later from the
                        // Upload_Message callback, using the returned file_uuid.
                        uploadMessagePresenter.uploadFile(sharedPreference.get_api_token(),
                                sharedPreference.get_uuid(),
                                uriFile,
                                "video",
                                "message", 0);
                    } else {
                        Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (voiceUri != null) {
                        if (Global.NetworkConnection(contInst)) {
                            uploadMessagePresenter.uploadFile(sharedPreference.get_api_token(),
                                    sharedPreference.get_uuid(),
                                    voiceUri,
                                    "voice",
                                    "message", 0);
                        } else {
                            Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(contInst, "\u0641\u0627\u06cc\u0644\u06cc \u0645\u06d5\u0628\u06d5\u0633\u062a\u06cc \u062e\u06c6\u062a \u0647\u06d5\u06b5\u0628\u0698\u06ce\u0631\u06d5", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(contInst, "\u0644\u06d5 \u06a9\u0627\u062a\u06cc \u0628\u0627\u0631\u06a9\u0631\u062f\u0646\u062f\u0627\u06cc\u06d5. \u0686\u0627\u0648\u06d5\u0695\u06ce \u0628\u06a9\u06d5", Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Runs once a message is stored. It hides the size hint, sets the reload flag in shared
     * preferences and opens Dialog_Ok with "type" 1 when type_product is 2, else 3. This activity
     * is not finished here; onMessageEvent closes it on the finish_Act_UploadMessage event.
     */
    @Override
    public void Create_Message(Ser_Message_Store ser_message_store) {
        sizeText.setVisibility(View.GONE);
        sharedPreference.setReload(true);
        Intent intent;
        if (type_product == 2) {
            intent = new Intent(contInst, Dialog_Ok.class);
            intent.putExtra("type", 1);
        } else {
            intent = new Intent(contInst, Dialog_Ok.class);
            intent.putExtra("type", 3);
        }
        startActivity(intent);
    }

    /**
     * Click target for the file area; the action depends on the type extra.
     */
    public void IvClicked() {
        TypeQuestion(type);
    }


    /**
     * Clears the local session, restarts at Splash in a new, cleared task and shows a toast.
     * onFailure_logout and onServerFailure_logout do the same, so the user ends up logged out
     * whichever logout callback arrives.
     */
    @Override
    public void Responce_logout(Ser_Status_Change data) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "\u0686\u0648\u0648\u06cc\u062a\u06d5 \u062f\u06d5\u0631\u06d5\u0648\u06d5", Toast.LENGTH_SHORT).show();
    }


    /**
     * Sends Logout with the device id and MAC address but does not wait for the answer. The local
     * session is cleared at once, Splash starts in a cleared task, and this activity finishes.
     */
    @Override
    public void SetLogOut() {

        uploadMessagePresenter.Logout(sharedPreference.get_uuid(),
                sharedPreference.get_api_token(),
                Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(Act_UploadMessage.this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    /**
     * Upload result. file_uuid is read before the status check. On success, it is forwarded to
     * Create_Message with the description re-read from the field, so edits made during the upload
     * are sent. The call also carries the kind from the last validation and the intent ids. On
     * failure, the progress bar goes back to 0 and a toast is shown. The size hint is hidden in
     * both cases.
     */
    @Override
    public void Upload_Message(Ser_Upload_File ser_upload_file) {
        file_uuid = ser_upload_file.getFile_uuid();
        description = descriptionEdit.getText().toString();

        if (ser_upload_file.isStatus()) {

            uploadMessagePresenter.Create_Message(
                    sharedPreference.get_uuid(),
                    sharedPreference.get_api_token(),
                    description,
                    "",
                    file_uuid,
                    product_uuid, webinar_uuid, "", "", kind, type_product, "", 0);

        } else {
            horizontalProgress.setProgress(0);
            Toast.makeText(contInst, "\u0647\u06d5\u06b5\u06d5 \u0644\u06d5 \u0628\u0627\u0631\u06a9\u0631\u062f\u0646\u06cc \u0641\u0627\u06cc\u0644", Toast.LENGTH_SHORT).show();
        }
        sizeText.setVisibility(View.GONE);
    }

    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply to the views this
     * activity inflates. It is final, so subclasses cannot replace the wrapping.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Follows the same rule as iv_back, so system back and the back arrow behave alike.
     */
    @Override
    public void onBackPressed() {

        if (uploadingFile) {
            showdialog();
        } else {
            finish();
            overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
        }
    }

    public void onClickIvCancel_upload(View view) {
        dialogCancelUpload();
    }

    /**
     * The delete view doubles as the cancel control. showWait_upload relabels it during an upload,
     * and a tap then opens the cancel dialog instead of the delete dialog.
     */
    public void onClickdelete_file(View view) {

        if (!uploadingFile)
            dialog_deleteFile();
        else
            dialogCancelUpload();
    }

    /**
     * Order matters here. The layout is set before views are bound, injection fills retrofitApi
     * before the presenter is built, and sharedPreference exists before checkTypeOfQuestion reads
     * the size limit. The launching intent must carry extras that include a "type" string.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_question);
        ((Global) getApplication()).getGitHubComponent().inject_upload_question(this);
        _bindViews();
        contInst = this;
        sharedPreference = new ClsSharedPreference(this);

        uploadMessagePresenter = new UploadMessagePresenter(retrofitApi, this, this);


        animationGoTop = new TranslateAnimation(0.0f, 0.0f, 120.0f, 0.0f);
        animationGoTop.setDuration(500);
        animationGoBottom = new TranslateAnimation(0.0f, 0.0f, 0.0f, 120.0f);
        animationGoBottom.setDuration(500);

        Bundle bundle = getIntent().getExtras();
        // When the extra is absent, type_product is 0, which takes the comment branch below.
        type_product = bundle.getInt("type_product", 0);
        type = bundle.getString("type");
        product_uuid = bundle.getString("product_uuid");
        webinar_uuid = bundle.getString("webinar_uuid");

        // Only the button text and the hint differ between the branches; the public/private row is
        // hidden in both.
        if (type_product == 2) {
            publicPrivateLayout.setVisibility(View.GONE);
            submitText.setText(R.string.questiontext);
            descriptionEdit.setHint(R.string.sabtsoal);
        } else {
            publicPrivateLayout.setVisibility(View.GONE);
            submitText.setText(R.string.sendcomment);
            descriptionEdit.setHint(R.string.sabtcomment);
        }

        checkTypeOfQuestion(type);
    }

    /**
     * Generic error toast. The upload failure variants below also reset the progress bar to 0.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "\u0686\u0648\u0648\u06cc\u062a\u06d5 \u062f\u06d5\u0631\u06d5\u0648\u06d5", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_upload(String appErrorMessage) {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
        horizontalProgress.setProgress(0);
    }

    /**
     * Completes uploadProgressView, which is a separate view from horizontalProgress.
     */
    @Override
    public void onFinish() {
        uploadProgressView.setProgress(100);
    }

    /**
     * Closes the screen when an EventModel of type finish_Act_UploadMessage is posted. The
     * isFinishing check prevents a second finish. Every event is passed to the superclass first.
     */
    @Override
    public void onMessageEvent(Object object) {
        super.onMessageEvent(object);
        if (object instanceof EventModel) {
            EventModel current = ((EventModel) object);
            if (current.getType().equals(EventModel.TYPE_MODEL.finish_Act_UploadMessage))
                if (!isFinishing()) finish();
        }
    }

    /**
     * Only reports the outcome with a toast. An empty grantResults array, as after a cancelled
     * request, counts as denied. The chooser is not reopened, so the user has to start it again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_WRITE_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(contInst, "\u062f\u06d5\u0633\u062a\u067e\u06ce\u06af\u06d5\u06cc\u0634\u062a\u0646 \u062a\u06c6\u0645\u0627\u0631\u06a9\u0631\u0627", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(contInst, "\u062f\u06d5\u0633\u062a\u067e\u06ce\u06af\u06d5\u06cc\u0634\u062a\u0646 \u0628\u06c6 \u0646\u0648\u0648\u0633\u06cc\u0646 \u0644\u06d5\u0633\u06d5\u0631 \u06a9\u0627\u0631\u062a\u06cc \u0628\u06cc\u0631\u06af\u06d5 \u0628\u06c6 \u0628\u06d5\u0631\u0646\u0627\u0645\u06d5\u06a9\u06d5 \u067e\u06ce\u0648\u06cc\u0633\u062a\u06d5", Toast.LENGTH_SHORT).show();

                }
                break;
            case PERMISSION_READ_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(contInst, "\u062f\u06d5\u0633\u062a\u067e\u06ce\u06af\u06d5\u06cc\u0634\u062a\u0646 \u062a\u06c6\u0645\u0627\u0631\u06a9\u0631\u0627", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(contInst, "\u062f\u06d5\u0633\u062a\u067e\u06ce\u06af\u06d5\u06cc\u0634\u062a\u0646 \u0628\u06c6 \u062e\u0648\u06ce\u0646\u062f\u0646\u06d5\u0648\u06d5\u06cc \u0646\u0627\u0648\u06d5\u0695\u06c6\u06a9 \u0644\u06d5 \u06a9\u0627\u0631\u062a\u06cc \u0628\u06cc\u0631\u06af\u06d5 \u0628\u06c6 \u0628\u06d5\u0631\u0646\u0627\u0645\u06d5\u06a9\u06d5 \u067e\u06ce\u0648\u06cc\u0633\u062a\u06d5", Toast.LENGTH_SHORT).show();

                }
                break;
            case PERMISSION_REQUEST_PARTIAL_WAKE_LOCK:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(contInst, "\u062f\u06d5\u0633\u062a\u067e\u06ce\u06af\u06d5\u06cc\u0634\u062a\u0646 \u062a\u06c6\u0645\u0627\u0631\u06a9\u0631\u0627", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(contInst, "\u062f\u06d5\u0633\u062a\u067e\u06ce\u06af\u06d5\u06cc\u0634\u062a\u0646\u06cc WAKE_LOCK \u0628\u06c6 \u0628\u06d5\u0631\u0646\u0627\u0645\u06d5\u06a9\u06d5 \u067e\u06ce\u0648\u06cc\u0633\u062a\u06d5", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onServerFailure(Ser_Message_Store error) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change error) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "\u0686\u0648\u0648\u06cc\u062a\u06d5 \u062f\u06d5\u0631\u06d5\u0648\u06d5", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_upload(Ser_Upload_File error) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        horizontalProgress.setProgress(0);
    }

    @Override
    public void removeWait() {
        loadingIndicator.setVisibility(View.INVISIBLE);
        submitText.setVisibility(View.VISIBLE);
    }

    /**
     * Logout shows no wait state; SetLogOut leaves the screen at once.
     */
    @Override
    public void removeWait_logout() {

    }

    /**
     * Clears the flag so back, delete and picking behave normally again. The progress bar and the
     * file area are left as they are.
     */
    @Override
    public void removeWait_upload() {
        uploadingFile = false;
    }

    public void rlSubmit() {
        validation();
    }

    /**
     * Swaps the submit text for the loading indicator. An INVISIBLE view receives no clicks, so
     * submit cannot be tapped until removeWait restores it.
     */
    @Override
    public void showWait() {
        loadingIndicator.setVisibility(View.VISIBLE);
        submitText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showWait_logout() {

    }

    /**
     * Forwards the progress value to horizontalProgress and also stores it in percent.
     */
    @Override
    public void showWait_percent(int percent) {
        this.percent = percent;
        horizontalProgress.setProgress(percent);
    }

    /**
     * Marks the start of a file upload. It sets uploadingFile, shows the progress bar at 0 in
     * place of the file image and prompt, and relabels the delete view as the cancel control.
     */
    @Override
    public void showWait_upload() {
        Toast.makeText(contInst, "\u0644\u06d5 \u0686\u0627\u0648\u06d5\u0695\u0648\u0627\u0646\u06cc \u0628\u0627\u0631\u06a9\u0631\u062f\u0646", Toast.LENGTH_SHORT).show();
        uploadingFile = true;
        horizontalProgress.setVisibility(View.VISIBLE);
        horizontalProgress.setProgress(0);
        mediaImage.setVisibility(View.GONE);
        warnUploadText.setVisibility(View.GONE);
        deleteFileText.setVisibility(View.VISIBLE);
        deleteFileText.setText("\u0647\u06d5\u06b5\u0648\u06d5\u0634\u0627\u0646\u062f\u0646\u06d5\u0648\u06d5\u06cc \u0628\u0627\u0631\u06a9\u0631\u062f\u0646");
    }

    /**
     * Handles results from the file chooser and the voice recorder. Any result other than
     * RESULT_OK, such as the user backing out, leaves the current selection untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case FILE_SELECT_CODE:

                    ContentResolver contentResolver = getContentResolver();
                    if (data != null && data.getData() != null) {
                        // The previous video is dropped before any check, so a rejected pick
                        // leaves no video selected. voiceUri is not touched.
                        uriFile = null;
                        warnUploadText.setText("\u0641\u0627\u06cc\u0644\u06cc \u062e\u06c6\u062a \u0628\u0646\u0648\u0648\u0633\u06d5");
                        Uri uri = data.getData();
                        // A null MIME type ends with the format-error snackbar.
                        String mimeType = contentResolver.getType(uri);
                        if (mimeType != null) {

                            String fileName = "";
                            // The name and size come from the provider's OpenableColumns. If the
                            // cursor is null or empty, fileName stays empty and sizeFile keeps its
                            // value from the previous pick or recording.
                            Cursor cursor = contInst.getContentResolver().query(uri, null, null, null, null);
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                    int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                                    fileName = cursor.getString(nameIndex);
                                    sizeFile = cursor.getLong(sizeIndex);
                                    Log.d("File Info", "File Name: " + fileName);
                                    Log.d("File Info", "File Size: " + sizeFile + " bytes");
                                }
                                cursor.close();
                            }

                            // Only the "video" flow accepts a picked file, and only with MIME type
                            // video/mp4.
                            if (type.equals("video")) {
                                if (mimeType.equals("video/mp4")) {

                                    // The limit is compared against the size in thousands of
                                    // bytes, using integer division. With a limit of 50000, a file
                                    // of 49,999,999 bytes gives 49999 and is accepted, while
                                    // 50,000,000 bytes gives 50000, which is not greater, so it is
                                    // rejected.
                                    if (sharedPreference.get_max_size_upload() > sizeFile / 1000) {
                                        // Only an accepted pick sets uriFile. The red dashed
                                        // border and the visible delete view mark the file as
                                        // chosen.
                                        uriFile = uri;
                                        warnUploadText.setTextColor(getResources().getColor(R.color.text_secondery));
                                        mediaImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_added_file));
                                        fileLayout.setBackground(getResources().getDrawable(R.drawable.shape_border_dashlinered));
                                        deleteFileText.setVisibility(View.VISIBLE);
                                        warnUploadText.setText(fileName + "\n \u0642\u06d5\u0628\u0627\u0631\u06d5\u06cc \u0641\u0627\u06cc\u0644 : " + Global.humanReadableByteCount(sizeFile, false));
                                        warnUploadText.setVisibility(View.VISIBLE);
                                        sizeText.setVisibility(View.GONE);
                                        mediaImage.setVisibility(View.VISIBLE);
                                        horizontalProgress.setVisibility(View.GONE);
                                    } else {
                                        Snackbar.make(findViewById(R.id.root), getResources().getString(R.string.max_size_error), Snackbar.LENGTH_SHORT)
                                                .show();

                                    }
                                } else {
                                    Snackbar.make(findViewById(R.id.root), "\u062c\u06c6\u0631\u06cc \u0641\u0627\u06cc\u0644\u06cc \u0647\u06d5\u06b5\u0628\u0698\u06ce\u0631\u062f\u0631\u0627\u0648 \u062f\u06d5\u0628\u06ce\u062a mp4 \u0628\u06ce\u062a.", Snackbar.LENGTH_SHORT)
                                            .show();

                                }
                            }

                        } else {
                            Snackbar.make(findViewById(R.id.root), getResources().getString(R.string.error_format), Snackbar.LENGTH_SHORT)
                                    .show();
                        }

                    } else {
                        Snackbar.make(findViewById(R.id.root), getResources().getString(R.string.pick_error), Snackbar.LENGTH_SHORT)
                                .show();
                    }
                    break;
                case FILE_voice:
                    // The recorder returns three extras: "size_voice" is a display string, "size"
                    // is the size in bytes, and "myUriVoice" is the file URI as a string.
                    // voiceUri is assigned before the size check runs.
                    size_voice = data.getStringExtra("size_voice");
                    sizeFile = data.getLongExtra("size", 0);
                    voiceUri = Uri.parse(data.getStringExtra("myUriVoice"));

                    // These two steps run before the size check, so they apply whether or not the
                    // recording is kept.
                    fileLayout.setBackground(getResources().getDrawable(R.drawable.shape_border_dashlinered));
                    deleteFileText.setVisibility(View.VISIBLE);

                    // Uses the same thousands-of-bytes comparison as the video path, with the byte
                    // count from the "size" extra, which defaults to 0 when absent.
                    if (sharedPreference.get_max_size_upload() > sizeFile / 1000) {
                        warnUploadText.setTextColor(getResources().getColor(R.color.text_secondery));
                        warnUploadText.setText("\u0642\u06d5\u0628\u0627\u0631\u06d5\u06cc \u0641\u0627\u06cc\u0644 : " + size_voice);
                        sizeText.setVisibility(View.GONE);
                        warnUploadText.setText("\u0646\u0627\u0648\u06cc \u0641\u0627\u06cc\u0644 : my_voice\n \u0642\u06d5\u0628\u0627\u0631\u06d5\u06cc \u0641\u0627\u06cc\u0644 : " + size_voice);
                        mediaImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_addedvoice_file));

                    } else {
                        voiceUri = null; // too large: not kept for the upload
                        Snackbar.make(findViewById(R.id.root), getResources().getString(R.string.max_size_error), Snackbar.LENGTH_SHORT)
                                .show();

                    }
                    break;
            }
        }
    }
}
