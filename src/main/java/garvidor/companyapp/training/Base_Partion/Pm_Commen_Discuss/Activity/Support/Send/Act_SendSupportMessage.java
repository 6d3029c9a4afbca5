/*
 * Screen for composing a support message whose kind ("text", "pdf", "video" or "voice") comes from
 * the launching intent. Text messages go straight to the presenter's Create_Message. Other kinds
 * first need a picked document or a recorded voice file, which the presenter uploads; its
 * Upload_Message callback then creates the message with the returned file uuid. The static
 * uploadingFile flag is set in showWait_upload and cleared in removeWait_upload or cancelUpload,
 * and while it is set it blocks picking, submitting, deleting and leaving without a confirm
 * dialog. A successful Create_Message callback posts an EventBus event and closes the screen.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Send;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WAKE_LOCK;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static garvidor.companyapp.training.Component.Global.NetworkConnection;
import static garvidor.companyapp.training.Component.Global.getDeviceId;
import static garvidor.companyapp.training.Component.Global.getMacAddr;
import static garvidor.companyapp.training.Component.Global.humanReadableByteCount;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.rey.material.widget.ProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.greenrobot.eventbus.EventBus;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Act_Record_Voice_New;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Upload_File;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Serves as both the send-message view and the unauthorized view for the presenter, so network
 * results come back through the overridden callbacks below.
 */
public class Act_SendSupportMessage extends AppCompatActivity implements SendSupportMessageView, UnauthorizedView {
  public ImageView mediaImage;
  public EditText descriptionEdit;
  public TextView titleText, submitText, warnUploadText, sizeText, deleteFileText;
  public ProgressView uploadProgress;
  public ConstraintLayout fileLayout;
  public RelativeLayout uploadLayout;
  public AVLoadingIndicatorView loadingIndicator;

  public ProgressBar horizontalProgress;

  public RetrofitApiInterface retrofitApiInterface;
  /**
   * Request codes passed to startActivityForResult; onActivityResult switches on them to tell a
   * document pick from a voice recording.
   */
  private static final int FILE_SELECT_CODE = 0;
  private static final int FILE_voice = 5;
  /**
   * Permission request codes, matched in onRequestPermissionsResult only to choose which toast to
   * show.
   */
  private final int PERMISSION_WRITE_REQUEST_CODE = 1;
  private final int PERMISSION_READ_REQUEST_CODE = 2;
  private static final int PERMISSION_REQUEST_PARTIAL_WAKE_LOCK = 3;
  /**
   * Static, so the flag is shared by every instance of this activity and outlives a single screen;
   * only showWait_upload sets it, while removeWait_upload and cancelUpload clear it.
   */
  public static boolean uploadingFile = false;
  /**
   * type holds one of "text", "pdf", "video" or "voice" and selects the branch in
   * checkTypeOfQuestion, TypeQuestion, onActivityResult and validation; file_uuid is the id
   * returned by an upload and sent with the message.
   */
  private String type, description, product_uuid, question_uuid, file_uuid;
  /**
   * Last upload percentage reported by showWait_percent.
   */
  private int percent;
  private Context contInst;
  /**
   * uriFile holds a picked pdf, video or image, and voiceUri holds a recorded voice file. When
   * both are set, validation uploads uriFile.
   */
  private Uri uriFile = null, voiceUri = null;//Media file
  /**
   * One field reused by all three confirm dialogs; each button listener dismisses through this
   * field, so it refers to whichever dialog was built most recently.
   */
  private Dialog_Custom Dialog_CustomeInst;
  private ClsSharedPreference sharedPreference;
  private SendSupportMessagePresenter sendSupportMessagePresenter;


  /**
   * Wraps the base context with ViewPump so its inflation interceptors apply to every view this
   * activity inflates.
   */
  @Override
  public final void attachBaseContext(Context newBase) {
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_send_support_messsage);
    ((Global) getApplication()).getGitHubComponent().inject_send_support_message(this);
    _bindViews();
    contInst = this;
    sharedPreference = new ClsSharedPreference(this);
    sendSupportMessagePresenter = new SendSupportMessagePresenter(retrofitApiInterface, Act_SendSupportMessage.this, this);
    // The launcher must supply "type", "product_uuid" and "question_uuid"; type is read here once
    // and used by every later branch.
    Bundle bundle = this.getIntent().getExtras();
    type = bundle.getString("type");
    product_uuid = bundle.getString("product_uuid");
    question_uuid = bundle.getString("question_uuid");
    checkTypeOfQuestion(type);
  }

  /**
   * Looks up the views kept in fields and wires the click handlers: cancel icon, delete link, back
   * arrow, submit text and the file area.
   */
  private void _bindViews() {
    TextView progressPercentage = findViewById(R.id.tv_progress_percentage);
    titleText = findViewById(R.id.tv_title);
    mediaImage = findViewById(R.id.iv_media_question);
    warnUploadText = findViewById(R.id.tv_warn_upload_file_question);
    descriptionEdit = findViewById(R.id.et_description_upload_question);
    ConstraintLayout constraintLayout = findViewById(R.id.clRoot);
    fileLayout = findViewById(R.id.cl_file);

    uploadLayout = findViewById(R.id.rl_upload);
    RelativeLayout uploadBgLayout = findViewById(R.id.rlBgUpload);

    uploadProgress = findViewById(R.id.pv_uploadImage);
    submitText = findViewById(R.id.tv_submit);
    sizeText = findViewById(R.id.tv_size_file);
    deleteFileText = findViewById(R.id.delete_file);
    loadingIndicator = findViewById(R.id.AVLoading);

    horizontalProgress = findViewById(R.id.progressView_horizontal);

    // Both the cancel icon and the delete link can lead to the cancel-upload dialog; the delete
    // link does so only while uploadingFile is set.
    findViewById(R.id.ivCancel_upload).setOnClickListener(view -> onClickIvCancel_upload(view));
    findViewById(R.id.delete_file).setOnClickListener(view -> onClickdelete_file(view));
    findViewById(R.id.iv_back).setOnClickListener(view -> iv_back());
    findViewById(R.id.tv_submit).setOnClickListener(view -> rlSubmit());
    findViewById(R.id.cl_file).setOnClickListener(view -> IvClicked());
  }

  private void checkTypeOfQuestion(String type) {
    // The stored limit is divided by 1000 with integer division for display; a limit of 20000
    // shows as 20.
    sizeText.setHint("زۆرترین قەبارەی فایلی هەڵبژێردراو : " + sharedPreference.get_max_size_upload() / 1000 + " مێگابایت");
    // "text" hides the file area, because it needs no attachment; the other three kinds set a
    // title and the upload prompt. Any other value falls through and leaves the layout's defaults.
    switch (type) {
      case "text":
        titleText.setText("تۆمارکردنی پەیامی نووسینی");
        fileLayout.setVisibility(View.GONE);
        break;
      case "pdf":
        titleText.setText("تۆمارکردنی پەیامی pdf");
        warnUploadText.setText("فایلی مەبەستی خۆت ئەپلۆد بکە");
        mediaImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_upload_file_gray_42dp));

        break;
      case "video":
        titleText.setText("تۆمارکردنی پەیامی ویدیۆیی");
        warnUploadText.setText("فایلی مەبەستی خۆت ئەپلۆد بکە");
        mediaImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_upload_file_gray_42dp));
        break;
      case "voice":
        titleText.setText("تۆمارکردنی پەیامی دەنگی");
        warnUploadText.setText("فایلی مەبەستی خۆت ئەپلۆد بکە");
        mediaImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_upload_file_gray_42dp));
        break;
    }
  }

  public void IvClicked() {
    TypeQuestion(type);
  }

  /**
   * voice opens the recorder and expects its result under FILE_voice; pdf and video open the
   * document chooser. For "text" nothing happens, and the file area is hidden anyway. While an
   * upload runs, only a wait toast is shown.
   */
  private void TypeQuestion(String type) {
    if (!uploadingFile) {
      if (type.equals("voice")) {
        Intent intent = new Intent(Act_SendSupportMessage.this, Act_Record_Voice_New.class);
        startActivityForResult(intent, FILE_voice);
      } else if (type.equals("video") || type.equals("pdf")) {
        showFileChooser();
      }
    } else {
      Toast.makeText(contInst, "لە کاتی بارکردندایە. چاوەڕێ بکە", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK is handled, so a cancelled pick or recording leaves the current selection
    // untouched.
    if (resultCode == RESULT_OK) {
      long file_size = 0;
      switch (requestCode) {
        case FILE_SELECT_CODE:
          ContentResolver contentResolver = getContentResolver();

          if (data != null && data.getData() != null) {
            // The earlier picked file is dropped before the new one is checked, so a rejected pick
            // leaves no file selected; voiceUri is not touched here.
            uriFile = null;
            warnUploadText.setText("فایلی خۆت بنووسە");
            Uri uri = data.getData();
            // A null MIME type from the resolver ends in the error_format snackbar and keeps
            // nothing.
            String mime_type = contentResolver.getType(uri);
            if (mime_type != null) {
              String fileName = "";
              // Reads the display name and byte size from OpenableColumns; if the cursor is null
              // or empty, the name stays empty and the size stays 0, so the size check below
              // always passes.
              Cursor cursor = contInst.getContentResolver().query(uri, null, null, null, null);
              if (cursor != null) {
                if (cursor.moveToFirst()) {
                  fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                  file_size = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE));
                  Log.d("File Info", "File Name: " + fileName);
                  Log.d("File Info", "File Size: " + file_size + " bytes");
                }
                cursor.close();
              }
              if (type.equals("video")) {
                if (!(mime_type.contains("video") || mime_type.contains("image"))) {
                  Snackbar.make(findViewById(R.id.root), "جۆری فایلی هەڵبژێردراو دەبێت وێنە یان ڤیدیۆ بێت.", Snackbar.LENGTH_SHORT).show();
                  return;
                }
                // The limit is in units of bytes/1000, and equality also rejects. With a limit of
                // 20000, a 25,000,000-byte file gives 25000 and is refused, and 20,000,500 bytes
                // gives 20000 and is refused too.
                if (sharedPreference.get_max_size_upload() <= file_size / 1000) {
                  Snackbar.make(findViewById(R.id.root), getResources().getString(R.string.max_size_error), Snackbar.LENGTH_SHORT).show();
                  return;
                }
                // Only after both checks pass is the uri stored for validation to upload; the file
                // area then shows the name and a readable size.
                uriFile = uri;
                warnUploadText.setTextColor(getResources().getColor(R.color.text_secondery));
                mediaImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_added_file));
                fileLayout.setBackground(getResources().getDrawable(R.drawable.shape_border_dashlinered));
                deleteFileText.setVisibility(View.VISIBLE);
                warnUploadText.setText(fileName + "\n قەبارەی فایل : " + humanReadableByteCount(file_size, false));
              } else if (type.equals("pdf")) {
                // "pdf" accepts any MIME type containing "pdf".
                if (!mime_type.contains("pdf")) {
                  Snackbar.make(findViewById(R.id.root), "جۆری فایلی هەڵبژێردراو دەبێت pdf بێت.", Snackbar.LENGTH_SHORT).show();
                  return;
                }
                if (sharedPreference.get_max_size_upload() <= file_size / 1000) {
                  Snackbar.make(findViewById(R.id.root), getResources().getString(R.string.max_size_error), Snackbar.LENGTH_SHORT).show();
                  return;
                }
                uriFile = uri;
                warnUploadText.setTextColor(getResources().getColor(R.color.text_secondery));
                mediaImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf_white_18dp));
                mediaImage.setColorFilter(getResources().getColor(R.color.text_primary));
                fileLayout.setBackground(getResources().getDrawable(R.drawable.shape_border_dashlinered));
                deleteFileText.setVisibility(View.VISIBLE);
                warnUploadText.setText(fileName + "\n قەبارەی فایل : " + humanReadableByteCount(file_size, false));
              } else return;
            } else {
              Snackbar.make(findViewById(R.id.root), getResources().getString(R.string.error_format), Snackbar.LENGTH_SHORT).show();
              return;
            }
            // Reached only when a file was accepted: it swaps the size hint and progress bar for
            // the file details.
            warnUploadText.setVisibility(View.VISIBLE);
            sizeText.setVisibility(View.GONE);
            mediaImage.setVisibility(View.VISIBLE);
            horizontalProgress.setVisibility(View.GONE);
          } else {
            Snackbar.make(findViewById(R.id.root), getResources().getString(R.string.pick_error), Snackbar.LENGTH_SHORT).show();
          }
          break;
        case FILE_voice:
          // The recorder returns a display string for the size, the size in bytes (0 if absent)
          // and the uri as a string under "myUriVoice".
          String sizeVoice = data.getStringExtra("size_voice");
          long size = data.getLongExtra("size", 0);
          voiceUri = Uri.parse(data.getStringExtra("myUriVoice"));
          fileLayout.setBackground(getResources().getDrawable(R.drawable.shape_border_dashlinered));
          deleteFileText.setVisibility(View.VISIBLE);
          // Same limit rule as picked files: bytes/1000 must stay below the stored limit. When it
          // does not, voiceUri is cleared again, so validation will not upload it.
          if (sharedPreference.get_max_size_upload() <= size / 1000) {
            voiceUri = null; // too large: not kept for the upload
            Snackbar.make(findViewById(R.id.root), getResources().getString(R.string.max_size_error), Snackbar.LENGTH_SHORT).show();
            return;
          }
          warnUploadText.setTextColor(getResources().getColor(R.color.text_secondery));
          warnUploadText.setText("قەبارەی فایل : " + sizeVoice);
          sizeText.setVisibility(View.GONE);
          warnUploadText.setText("ناوی فایل : my_voice\n قەبارەی فایل : " + sizeVoice);
          mediaImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_addedvoice_file));
          break;
      }
    }
  }

  @Override
  public void SetLogOut() {
    // Sends the logout request, then clears the stored session and restarts at Splash in a fresh
    // task without waiting for the response; the presenter's logout callbacks run the same
    // clearing again if they arrive.
    sendSupportMessagePresenter.Logout(sharedPreference.get_uuid(),
      sharedPreference.get_api_token(),
      Global.getDeviceId(contInst), // Context.getDeviceId() (SDK 34) hides the static import
      getMacAddr(), 0);
    sharedPreference.logoutUser();
    Intent intent = new Intent(Act_SendSupportMessage.this, Splash.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
    startActivity(intent);
    finish();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // The grant results only produce a toast; the chooser is not reopened, so the user taps the
    // file area again to continue.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case PERMISSION_WRITE_REQUEST_CODE:
        if (grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
          Toast.makeText(contInst, "دەستپێگەیشتن تۆمارکرا", Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(contInst, "دەستپێگەیشتن بۆ نووسین لەسەر کارتی بیرگە بۆ بەرنامەکە پێویستە", Toast.LENGTH_SHORT).show();
        }
        break;
      case PERMISSION_READ_REQUEST_CODE:
        if (grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
          Toast.makeText(contInst, "دەستپێگەیشتن تۆمارکرا", Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(contInst, "دەستپێگەیشتن بۆ خوێندنەوەی ناوەڕۆک لە کارتی بیرگە بۆ بەرنامەکە پێویستە", Toast.LENGTH_SHORT).show();
        }
        break;
      case PERMISSION_REQUEST_PARTIAL_WAKE_LOCK:
        if (grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
          Toast.makeText(contInst, "دەستپێگەیشتن تۆمارکرا", Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(contInst, "دەستپێگەیشتنی WAKE_LOCK بۆ بەرنامەکە پێویستە", Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }

  //_______________________________ Upload_Message _______________________________
  private void validation() {
    // The description is read before branching; for non-text kinds it may be empty, since only the
    // attachment is required there.
    description = descriptionEdit.getText().toString();
    // Non-text kinds upload first and create the message later in Upload_Message. The upload is
    // refused while uploadingFile is set.
    if (!type.equals("text")) {
      if (!uploadingFile) {
        // A picked file takes priority over a recorded voice when both are set; a picked file is
        // uploaded under the screen's type, and a recording always under "voice".
        if (uriFile != null) {
          if (NetworkConnection(contInst))
            sendSupportMessagePresenter.uploadFile(sharedPreference.get_api_token(), sharedPreference.get_uuid(), uriFile, type, "message", 0);
          else Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
        } else if (voiceUri != null) {
          if (NetworkConnection(contInst))
            sendSupportMessagePresenter.uploadFile(sharedPreference.get_api_token(), sharedPreference.get_uuid(), voiceUri, "voice", "message", 0);
          else Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
        } else Toast.makeText(contInst, "فایلی مەبەستی خۆت هەڵبژێرە", Toast.LENGTH_SHORT).show();
      } else Toast.makeText(contInst, "لە کاتی بارکردندایە. چاوەڕێ بکە", Toast.LENGTH_SHORT).show();
    } else {
      // A text message needs non-empty text and goes straight to Create_Message without any
      // upload.
      if (description.length() == 0)
        Toast.makeText(contInst, "تکایە دەقی پەیامەکەت بنووسە", Toast.LENGTH_SHORT).show();
      else {
        // A text message carries no attachment, so the file uuid is cleared before creating it.
        file_uuid = "";
        if (NetworkConnection(contInst))
          sendSupportMessagePresenter.Create_Message(sharedPreference.get_uuid(), sharedPreference.get_api_token(), description, file_uuid, product_uuid, question_uuid);
        else Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
      }
    }
  }

  //_________________________ Upload_Message _______________________________
  @Override
  public void Upload_Message(Ser_Upload_File ser_upload_file) {
    // The description is read again here, so text edited while the upload ran is what gets sent.
    file_uuid = ser_upload_file.getFile_uuid();
    description = descriptionEdit.getText().toString();
    // On success the uploaded file's uuid is attached to the new message; on failure only the
    // progress bar is reset, and the file choice stays in place for another submit.
    if (ser_upload_file.isStatus())
      sendSupportMessagePresenter.Create_Message(sharedPreference.get_uuid(), sharedPreference.get_api_token(), description, file_uuid, product_uuid, question_uuid);
    else {
      horizontalProgress.setProgress(0);
      Toast.makeText(contInst, "هەڵە لە بارکردنی فایل", Toast.LENGTH_SHORT).show();
    }
    sizeText.setVisibility(View.GONE);
  }

  @Override
  public void removeWait_upload() {
    // Only clears the flag; the progress bar and relabelled delete link set by showWait_upload
    // stay as they are.
    uploadingFile = false;
  }

  //_______________________ Upload_Message _______________________________
  @Override
  public void showWait_upload() {
    Toast.makeText(contInst, "لە چاوەڕوانی بارکردن", Toast.LENGTH_SHORT).show();
    // Setting the flag makes the delete link, back arrow and back button ask to cancel instead of
    // acting directly; the link is relabelled to match.
    uploadingFile = true;
    horizontalProgress.setVisibility(View.VISIBLE);
    horizontalProgress.setProgress(0);
    mediaImage.setVisibility(View.GONE);
    warnUploadText.setVisibility(View.GONE);
    deleteFileText.setVisibility(View.VISIBLE);
    deleteFileText.setText("هەڵوەشاندنەوەی بارکردن");
  }

  @Override
  public void removeWait() {
    // removeWait and showWait swap the submit text with the loading spinner while a create request
    // runs.
    loadingIndicator.setVisibility(View.INVISIBLE);
    submitText.setVisibility(View.VISIBLE);
  }

  @Override
  public void showWait() {
    loadingIndicator.setVisibility(View.VISIBLE);
    submitText.setVisibility(View.INVISIBLE);
  }

  @Override
  public void removeWait_logout() {

  }

  @Override
  public void showWait_logout() {

  }

  @Override
  public void onFailure(String appErrorMessage) {
    // Shows a generic server error; appErrorMessage is not displayed.
    Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onFailure_upload(String appErrorMessage) {
    // Upload failure also resets the progress bar so the next attempt starts from zero.
    Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
    horizontalProgress.setProgress(0);
  }

  @Override
  public void onFailure_logout(String appErrorMessage) {
    // Even when the logout request fails, the local session is cleared and the app restarts at
    // Splash with the task cleared.
    sharedPreference.logoutUser();
    Intent intent = new Intent(contInst, Splash.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    contInst.startActivity(intent);
    Toast.makeText(contInst, "چوویتە دەرەوە", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onServerFailure(Ser_Message ser_message) {
    Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onServerFailure_logout(Ser_Status_Change ser_status_change) {
    sharedPreference.logoutUser();
    Intent intent = new Intent(contInst, Splash.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    contInst.startActivity(intent);
    Toast.makeText(contInst, "چوویتە دەرەوە", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onServerFailure_upload(Ser_Upload_File ser_upload_file) {
    // Same reset as onFailure_upload, for a failure that the server itself reported.
    Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    horizontalProgress.setProgress(0);
  }

  @Override
  public void onFinish() {
    // Fills the circular upload indicator, not the horizontal bar that showWait_percent drives.
    uploadProgress.setProgress(100);
  }

  //_______________________________ Upload_Message _______________________________
  @Override
  public void showWait_percent(int percent) {
    // The reported percentage is applied to the horizontal bar directly, so values are expected on
    // the bar's scale.
    this.percent = percent;
    horizontalProgress.setProgress(this.percent);
  }

  public void onClickIvCancel_upload(View view) {
    dialogCancelUpload();
  }

  //_______________________________ Dialog _______________________________
  private void dialogCancelUpload() {
    // The first listener is the confirm button and cancels the upload; the second only closes the
    // dialog.
    Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Dialog_CustomeInst.dismiss();
        cancelUpload();
      }
    }, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Dialog_CustomeInst.dismiss();
      }
    });
    Dialog_CustomeInst.setMessag("دەتەوێت بارکردن هەڵبوەشێنیتەوە ؟");
    Dialog_CustomeInst.setOkText("بەڵێ");
    Dialog_CustomeInst.setTitle("هەڵوەشاندنەوەی بارکردن");
    Dialog_CustomeInst.setCancelText("نەخێر، بەردەوام دەبم");
    Dialog_CustomeInst.show();
  }

  //_._._._._._._._._. cancelUpload _._._._._._._._._._._.
  private void cancelUpload() {
    // The presenter is torn down first, then both uris and the flag are cleared, so the next
    // submit finds nothing to upload until a new file is chosen.
    sendSupportMessagePresenter.onDestroy();
    uploadingFile = false;
    uriFile = null;
    voiceUri = null;
    uploadLayout.setVisibility(View.GONE);
    horizontalProgress.setVisibility(View.GONE);
    mediaImage.setVisibility(View.VISIBLE);
    warnUploadText.setVisibility(View.VISIBLE);
    deleteFileText.setVisibility(View.GONE);
    warnUploadText.setText("فایلی مەبەستی خۆت ئەپلۆد بکە");
    mediaImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_upload_file_gray_42dp));
    // Restores the plain dashed border that marks the file area as empty.
    fileLayout.setBackground(getResources().getDrawable(R.drawable.shape_border_dashline));
  }

  private void showFileChooser() {
    // Where Global.checkNotNeedPermissionStorage() returns false, wake lock, then read, then write
    // are requested one per tap, and the chooser opens only once all three are granted. Otherwise
    // it opens at once, provided there is a network connection.
    if (!Global.checkNotNeedPermissionStorage() && !checkPermissionWakeLock()) {
      requestPermissionWakeLock();
    } else if (!Global.checkNotNeedPermissionStorage() && !checkPermissionReadEx()) {
      requestPermissionReadEx();
    } else if (!Global.checkNotNeedPermissionStorage() && !checkPermissionWriteEx()) {
      requestPermissionWriteEx();
    } else {
      if (NetworkConnection(contInst)) {
        // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE returns a content uri that the
        // OpenableColumns query in onActivityResult can read name and size from.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (type.equals("video")) {
          intent.setType("image/*");
          String[] mimeTypes = {
            "image/*",
            "video/*"
          };
          intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        } else {
          intent.setType("application/pdf");
          String[] mimeTypes = {"application/pdf"};
          intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        try {
          // A device with no document picker throws ActivityNotFoundException, which is caught and
          // turned into a snackbar.
          startActivityForResult(Intent.createChooser(intent, "فایلێک هەڵبژێرە"), FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
          Snackbar.make(findViewById(R.id.root), "تکایە نەرمەکاڵایەکی بەڕێوەبردنی فایل دابمەزرێنە.", Snackbar.LENGTH_SHORT).show();
        }
      } else {
        Snackbar.make(findViewById(R.id.root), "ئینتەرنێتەکەت چێک بکە!", Snackbar.LENGTH_SHORT).show();
      }
    }
  }

  private boolean checkPermissionReadEx() {
    int result = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
    return result == PERMISSION_GRANTED;
  }

  private void requestPermissionReadEx() {
    ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE}, PERMISSION_READ_REQUEST_CODE);
  }

  private boolean checkPermissionWriteEx() {
    int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
    return result == PERMISSION_GRANTED;
  }

  private void requestPermissionWriteEx() {
    ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE_REQUEST_CODE);
  }

  private boolean checkPermissionWakeLock() {
    int result = ContextCompat.checkSelfPermission(this, WAKE_LOCK);
    return result == PERMISSION_GRANTED;
  }

  private void requestPermissionWakeLock() {
    ActivityCompat.requestPermissions(this, new String[]{WAKE_LOCK}, PERMISSION_REQUEST_PARTIAL_WAKE_LOCK);
  }

  public void onClickdelete_file(View view) {
    // The same link deletes the chosen file when idle and offers to cancel the upload while one
    // runs.
    if (!uploadingFile) {
      dialog_deleteFile();
    } else {
      dialogCancelUpload();
    }

  }

  /**
   * Clears both uris and restores the empty file area with the size hint; the upload flag is left
   * alone, since this path runs only when no upload is in progress.
   */
  private void deletefile() {
    deleteFileText.setVisibility(View.GONE);
    sizeText.setVisibility(View.VISIBLE);
    sizeText.setHint("زۆرترین قەبارەی فایلی هەڵبژێردراو : " + sharedPreference.get_max_size_upload() / 1000 + " مێگابایت");
    fileLayout.setBackground(getResources().getDrawable(R.drawable.shape_border_dashline));
    sendSupportMessagePresenter.onDestroy();
    warnUploadText.setText("فایلی مەبەستی خۆت ئەپلۆد بکە");
    warnUploadText.setTextColor(getResources().getColor(R.color.text_secondery));
    mediaImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_upload_file_gray_42dp));
    uriFile = null;
    voiceUri = null;
    sendSupportMessagePresenter.onDestroy();
  }

  private void dialog_deleteFile() {
    // The confirm button runs deletefile; the other only closes the dialog.
    Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Dialog_CustomeInst.dismiss();
        deletefile();
      }
    }, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Dialog_CustomeInst.dismiss();
      }
    });
    Dialog_CustomeInst.setMessag("دەتەوێت فایلەکە بسڕیتەوە ؟");
    Dialog_CustomeInst.setOkText("بەڵێ");
    Dialog_CustomeInst.setTitle("سڕینەوەی فایل");
    Dialog_CustomeInst.setCancelText("نەخێر");
    Dialog_CustomeInst.show();
  }

  @Override
  public void onBackPressed() {
    if (!uploadingFile) {
      finish();
      overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    } else
      showdialog();
  }

  /**
   * Same rules as the system back button, for the on-screen back arrow.
   */
  public void iv_back() {
    if (!uploadingFile) {
      finish();
      overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    } else
      showdialog();
  }

  public void rlSubmit() {
    validation();
  }

  private void showdialog() {
    // Confirming cancels the upload and then closes the screen with the scale animation; the other
    // button keeps uploading.
    Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Dialog_CustomeInst.dismiss();
        cancelUpload();
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
      }
    }, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Dialog_CustomeInst.dismiss();

      }
    });
    Dialog_CustomeInst.setMessag("دەتەوێت بارکردن هەڵبوەشێنیتەوە ؟");
    Dialog_CustomeInst.setOkText("بەڵێ");
    Dialog_CustomeInst.setTitle("هەڵوەشاندنەوەی بارکردن");
    Dialog_CustomeInst.setCancelText("نەخێر، بەردەوام دەبم");
    Dialog_CustomeInst.show();
  }

  @Override
  public void Create_Message(Ser_Message ser_message) {
    // On success it shows the server's message, or a default text when that is null or empty, and
    // posts update_support_screen on the default EventBus so listening screens can refresh before
    // this one closes.
    if (ser_message.isStatus()) {
      Toast.makeText(contInst, ser_message.getMessage() == null || ser_message.getMessage().length() <= 0 ? "پەیامەکەت تۆمارکرا" : "" + ser_message.getMessage(), Toast.LENGTH_SHORT).show();
      EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.update_support_screen, null));
      finish();
    } else {
      // On failure the screen stays open with the server message; concatenating "" turns it into a
      // String for the toast.
      Toast.makeText(contInst, ser_message.getMessage() + "", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void Responce_logout(Ser_Status_Change change) {
    // After a successful logout the session is cleared and the app restarts at Splash in a fresh
    // task.
    sharedPreference.logoutUser();
    Intent intent = new Intent(contInst, Splash.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    contInst.startActivity(intent);
    Toast.makeText(contInst, "چوویتە دەرەوە", Toast.LENGTH_SHORT).show();
  }
}
