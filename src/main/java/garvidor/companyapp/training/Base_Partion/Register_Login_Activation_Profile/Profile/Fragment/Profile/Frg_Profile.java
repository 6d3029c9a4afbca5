/*
 * Shows the signed-in user's profile screen and lets the user replace, delete or cancel the upload
 * of an avatar, copy a code and open the edit screen. onCreateView binds the views and creates a
 * ProfilePresenter, which answers through the ProfileView callbacks. Each request (show, upload,
 * delete, logout) has showWait, removeWait, a result callback, onFailure and onServerFailure.
 * Loaded values are mirrored into ClsSharedPreference, so onResume, cancelUpload and tv_edit read
 * them back from there. The avatar path runs getImageforUpload → chooser sheet → UploadImage →
 * presenter upload with percent callbacks → GetProfile_upload. onCreateView must run before any
 * other method, because it sets context, sharedPreference and the presenter.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.lzyzsd.circleprogress.CircleProgress;
import com.rey.material.widget.ProgressView;

import java.io.File;

import pl.aprilapps.easyphotopicker.EasyImage;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Dialog.BottomSheet_Import_Loader;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_Delete_Image;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Upload_Image;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.Dialog_EditProfile;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Frg_Profile extends Fragment implements ProfileView, UnauthorizedView {

    /**
     * Request codes passed to ActivityCompat.requestPermissions and matched again in
     * onRequestPermissionsResult; the three values must stay distinct.
     */
    private final int PERMISSION_WRITE_REQUEST_CODE = 1;
    private final int PERMISSION_READ_REQUEST_CODE = 2;
    private final int PERMISSION_CAMERA = 3;
    public RelativeLayout noWifiLayout;
    public RelativeLayout retryLayout;
    public RelativeLayout loadingLayout;
    public LinearLayout mainLayout;
    public TextView reagentCodeText;
    public ImageView userImage;
    public CircleProgress progressCircle;
    public ImageView deletePicView;
    public ImageView insertPicView;
    public TextView nameText;
    public TextView genderText;
    public TextView familyText;
    public TextView phoneText;
    public RetrofitApiInterface retrofitApi;
    private ClsSharedPreference sharedPreference;
    private Dialog_Custom Dialog_CustomeInst;
    /**
     * File picked for the upload in progress. UploadImage sets it, and GetProfile_upload shows it
     * locally instead of fetching the server copy. It is cleared on success, on the error codes
     * 1–3, on either failure callback and on cancel.
     */
    private File selectedProfileImageFile;
    /**
     * True from showWait_upload until removeWait_upload, a failure callback or cancelUpload. While
     * it is true, getImageforUpload refuses to open the chooser.
     */
    private boolean uploadingFile = false;
    private ProfilePresenter profilePresenter;
    /**
     * The hosting activity, assigned in onCreateView; null before that, so callbacks that toast
     * through it must not arrive earlier.
     */
    private FragmentActivity context;
    private Animation animationGoTop;
    private Animation animationGoBottom;
    private View view;
    /**
     * Avatar state: 1 when the server reported or accepted an avatar, 0 when there is none or the
     * last upload was rejected. cancelUpload branches on it.
     */
    private int type = 0;

    /**
     * Looks up the views into the public fields and wires clicks through method references. The
     * insert icon and the avatar both open the chooser, the no-wifi link and the retry link both
     * reload the profile, and the reagent code text copies itself.
     */
    private void _bindViews(View v) {
        noWifiLayout = (RelativeLayout) v.findViewById(R.id.rlNoWifi);
        retryLayout = (RelativeLayout) v.findViewById(R.id.rlRetry);
        loadingLayout = (RelativeLayout) v.findViewById(R.id.rlLoading);
        mainLayout = (LinearLayout) v.findViewById(R.id.rl_main);
        reagentCodeText = (TextView) v.findViewById(R.id.tv_reagent_code);
        userImage = (ImageView) v.findViewById(R.id.iv_user);
        progressCircle = (CircleProgress) v.findViewById(R.id.cp_progress);
        deletePicView = (ImageView) v.findViewById(R.id.iv_delete_pic);
        insertPicView = (ImageView) v.findViewById(R.id.iv_insert_pic);
        nameText = (TextView) v.findViewById(R.id.tv_name);
        genderText = (TextView) v.findViewById(R.id.tv_gender);
        familyText = (TextView) v.findViewById(R.id.tv_family);
        phoneText = (TextView) v.findViewById(R.id.tv_phone);

        RelativeLayout UploadBgLayout = (RelativeLayout) v.findViewById(R.id.rlBgUpload);

        RelativeLayout UploadLayout = (RelativeLayout) v.findViewById(R.id.rl_upload);
        ProgressView pv_uploadingImage = (ProgressView) v.findViewById(R.id.pv_uploadImage);
        TextView progressPercent = (TextView) v.findViewById(R.id.tv_progress_percentage);


        v.findViewById(R.id.iv_insert_pic).setOnClickListener(this::insertPicAction);
        v.findViewById(R.id.iv_user).setOnClickListener(this::userImageAction);
        v.findViewById(R.id.tvAll_tryconnection).setOnClickListener(this::tryConnectionNoWifiAction);
        v.findViewById(R.id.tvRetry).setOnClickListener(this::retryAction);
        v.findViewById(R.id.iv_delete_pic).setOnClickListener(this::deletePicAction);
        v.findViewById(R.id.ivCancel_upload).setOnClickListener(this::cancelUploadAction);
        v.findViewById(R.id.tv_reagent_code).setOnClickListener(this::numberPayAction);
        v.findViewById(R.id.tv_edit).setOnClickListener(this::editAction);


    }

    /**
     * Cancels the upload after the user confirms and puts the avatar back to what it was before.
     * The upload flag and picked file are cleared and the ring is hidden before the presenter's
     * onDestroy is called.
     */
    private void cancelUpload() {
        uploadingFile = false;
        selectedProfileImageFile = null;
        progressCircle.setVisibility(View.GONE);

        profilePresenter.onDestroy();


        // With no known avatar, a placeholder is loaded with both caches off and the stored photo
        // name becomes null. Otherwise the stored name decides: empty or null gives the
        // placeholder, stored as "", and a name such as "x.jpg" with file url "B/" loads
        // "B/x.jpg".
        if (type == 0) {
            deletePicView.setVisibility(View.GONE);
            sharedPreference.SetPhotoProfile(null);
            Glide.with(this)
                    .load(R.drawable.ic_user_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .circleCrop()
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .placeholder(R.drawable.ic_user_placeholder)
                    .into(userImage);

        } else {
            if (sharedPreference.getPhotoProfile() == null || sharedPreference.getPhotoProfile().equals("")) {
                deletePicView.setVisibility(View.GONE);
                sharedPreference.SetPhotoProfile("");
                userImage.setImageResource(R.drawable.ic_user_placeholder);

            } else {
                deletePicView.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(sharedPreference.get_file_url() + sharedPreference.getPhotoProfile())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .circleCrop()
                        .skipMemoryCache(true)
                        .dontAnimate()
                        .placeholder(R.drawable.ic_user_placeholder)
                        .into(userImage);

            }

        }

    }

    /**
     * Silent check used as the first gate in getImageforUpload.
     */
    private boolean checkPermissionReadEx() {
        int result = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Unlike the read check, this one toasts when the permission is missing. getImageforUpload
     * only reaches it after read access is granted.
     */
    private boolean checkPermissionWriteEx() {
        int result = ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            Toast.makeText(context, "دەستپێگەیشتن(پرمیژن)ی پێویست بدرێت", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Builds the delete confirmation. OK goes to confirmDeletePhotoAction and cancel only
     * dismisses. The instance lives in Dialog_CustomeInst so both callbacks can dismiss it, and
     * opening another dialog replaces that reference.
     */
    private void dialogCancelDelete() {
        Dialog_CustomeInst = new Dialog_Custom(context,
                this::confirmDeletePhotoAction, this::dismissDeleteDialogAction);
        Dialog_CustomeInst.setMessag("دەتەوێت وێنەکە بسڕیتەوە ؟");
        Dialog_CustomeInst.setOkText("بەڵێ");
        Dialog_CustomeInst.setTitle("سڕینەوەی وێنەی پرۆفایل");
        Dialog_CustomeInst.setCancelText("نەخێر");
        Dialog_CustomeInst.show();
    }

    /**
     * Same pattern as the delete dialog: OK runs cancelUpload, and cancel leaves the upload
     * running.
     */
    private void dialogCancelUpload() {
        Dialog_CustomeInst = new Dialog_Custom(context,
                this::confirmCancelUploadAction, this::dismissUploadDialogAction);
        Dialog_CustomeInst.setMessag("دەتەوێت بارکردن هەڵبوەشێنیتەوە ؟");
        Dialog_CustomeInst.setOkText("بەڵێ");
        Dialog_CustomeInst.setTitle("هەڵوەشاندنەوەی بارکردن");
        Dialog_CustomeInst.setCancelText("نەخێر، بەردەوام دەبم");
        Dialog_CustomeInst.show();
    }

    public void onClickIvCancel_upload(View view) {
        dialogCancelUpload();
    }

    private void cancelUploadAction(View view) {
        onClickIvCancel_upload(view);
    }


    private void editAction(View view) {
        tv_edit();
    }

    private void insertPicAction(View view) {
        photo_profile(view);
    }

    private void userImageAction(View view) {
        photo_profile(view);
    }

    private void tryConnectionNoWifiAction(View view) {
        tvAll_tryconnection(view);
    }

    private void retryAction(View view) {
        tvAll_tryconnection(view);
    }


    private void deletePicAction(View view) {
        iv_delete_pic();
    }


    private void numberPayAction(View view) {
        onClickNumberPay();
    }


    /**
     * Dismisses first, then sends the delete request with token, uuid and 0. The answer arrives in
     * GetProfile_delete or one of the delete failure callbacks.
     */
    private void confirmDeletePhotoAction(View view) {
        Dialog_CustomeInst.dismiss();
        profilePresenter.Delete_Photo(sharedPreference.get_api_token(),
                sharedPreference.get_uuid(),
                0);
    }


    private void dismissDeleteDialogAction(View view) {
        Dialog_CustomeInst.dismiss();
    }

    private void confirmCancelUploadAction(View view) {
        Dialog_CustomeInst.dismiss();
        cancelUpload();
    }

    private void dismissUploadDialogAction(View view) {
        Dialog_CustomeInst.dismiss();
    }

    /**
     * Creates the fragment with an empty argument Bundle; nothing reads arguments back here.
     */
    public static Frg_Profile newInstance() {

        Bundle args = new Bundle();

        Frg_Profile fragment = new Frg_Profile();
        fragment.setArguments(args);
        return fragment;
    }

    private void requestPermissionReadEx() {
        ActivityCompat.requestPermissions(context, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_READ_REQUEST_CODE);
    }

    private void requestPermissionWriteEx() {
        ActivityCompat.requestPermissions(context, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE_REQUEST_CODE);
    }

    /**
     * Puts text on the system clipboard as plain text with a label, then confirms with a toast.
     */
    private void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("کۆدی ناساندن کۆپی کرا", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "کۆدی ناساندن کۆپی کرا", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void GetProfile_delete(Ser_Delete_Image profileDelete) {
        // Acts only when the status is true; a false status changes nothing and shows nothing.
        // Both the stored photo and the path are nulled, so cancelUpload and the next onCreateView
        // treat the user as having no avatar.
        if (profileDelete.isStatus()) {
            Toast.makeText(context, "بە سەرکەوتوویی سڕایەوە", Toast.LENGTH_SHORT).show();
            deletePicView.setVisibility(View.GONE);
            insertPicView.setVisibility(View.VISIBLE);
            sharedPreference.SetPhotoProfile(null);
            sharedPreference.SetPathFile(null);
            userImage.setImageResource(R.drawable.ic_user_placeholder);
        }
    }

    @Override
    public void GetProfile_show(Ser_User_Show userShow) {
        // Stores the max upload size, gender, name, family and wallet for use by other screens.
        // Gender 0 picks the first label and any other value picks the second; onResume repeats
        // this rule.
        sharedPreference.set_max_size_upload(userShow.getMax_upload_size());
        userShow.getData().getGender();
        sharedPreference.setgender(userShow.getData().getGender());
        if (userShow.getData().getGender() == 0) {
            genderText.setText("پیاو");
        } else {
            genderText.setText("ژن");
        }
        // After this call, nameText holds the name and family together. After onResume it holds
        // the name plus a space; tv_edit hands on the stored name and family.
        sharedPreference.setName(userShow.getData().getName());
        sharedPreference.setFamily(userShow.getData().getFamily());
        nameText.setText(userShow.getData().getName() + " " + userShow.getData().getFamily());
        familyText.setText(userShow.getData().getFamily() + "");
        phoneText.setText(userShow.getData().getTel() + "");


        reagentCodeText.setText(userShow.getData().getReagentCode());
        sharedPreference.setWallet(userShow.getData().getWallet());

        // A non-empty avatar name shows the delete icon, stores the name, sets type 1 and loads
        // file url + name with full disk caching. A null or empty name shows the placeholder,
        // clears both stored photo values and sets type 0.
        if (userShow.getData().getAvatar() != null && !userShow.getData().getAvatar().equals("")) {
            deletePicView.setVisibility(View.VISIBLE);
            insertPicView.setVisibility(View.GONE);
            sharedPreference.SetPhotoProfile(userShow.getData().getAvatar());
            type = 1;
            Glide.with(context)
                    .load(sharedPreference.get_file_url() + userShow.getData().getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .circleCrop()
                    .placeholder(R.drawable.ic_user_placeholder)
                    .dontAnimate()
                    .into(userImage);
        } else {
            deletePicView.setVisibility(View.GONE);
            insertPicView.setVisibility(View.VISIBLE);
            userImage.setImageResource(R.drawable.ic_user_placeholder);
            sharedPreference.SetPathFile(null);
            sharedPreference.SetPhotoProfile(null);
            type = 0;
        }
        sharedPreference.set_frg_profile(true);
    }

    @Override
    public void GetProfile_upload(Ser_User_Upload_Image imageUpload) {
        // The stored profile flag is set before the outcome is checked, so a rejected upload sets
        // it too. A non-null path means the upload succeeded: the path is stored both as the file
        // path and as the photo name.
        sharedPreference.set_frg_profile(true);
        if (imageUpload.getPath() != null) {
            type = 1;

            sharedPreference.SetPathFile(imageUpload.getPath());
            sharedPreference.SetPhotProfile(imageUpload.getPath());
            deletePicView.setVisibility(View.VISIBLE);
            insertPicView.setVisibility(View.GONE);
            RequestBuilder<Drawable> requestBuilder;
            // Prefers the freshly picked local file while it still exists on disk, which avoids
            // downloading the copy just sent. Otherwise it falls back to file url + stored path.
            if (selectedProfileImageFile != null && selectedProfileImageFile.exists()) {
                requestBuilder = Glide.with(context)
                        .load(selectedProfileImageFile);
            } else {
                requestBuilder = Glide.with(context)
                        .load(sharedPreference.get_file_url() + sharedPreference.getPathFile());
            }


            // Both caches are off, so an avatar replaced under the same URL is fetched again
            // rather than served from an old cache entry.
            requestBuilder
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .circleCrop()
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .into(userImage);
            // The request builder already holds the File, so clearing the field does not affect
            // the load in flight.
            selectedProfileImageFile = null;

        } else {
            // A null path is a rejection. Codes "1", "2" and "3" each reset type to 0, drop the
            // picked file and toast a matching message. Any other code changes nothing and shows
            // nothing.
            if (imageUpload.getError_code().equals("1")) {
                type = 0;
                selectedProfileImageFile = null;
                Toast.makeText(context, "قەبارەی وێنەی هەڵبژێردراو بەرزە", Toast.LENGTH_SHORT).show();
            } else if (imageUpload.getError_code().equals("2")) {
                type = 0;
                selectedProfileImageFile = null;
                Toast.makeText(context, "پاشگری فایلی هەڵبژێردراو دروست نییە", Toast.LENGTH_SHORT).show();
            } else if (imageUpload.getError_code().equals("3")) {
                type = 0;
                selectedProfileImageFile = null;
                Toast.makeText(context, "هیچ وێنەیەک هەڵنەبژێردرا", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void Responce_logout(Ser_Status_Change resp_base) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "چوویتە دەرەوە", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void SetLogOut() {

        profilePresenter.Logout(sharedPreference.get_uuid(),
                sharedPreference.get_api_token(),
                Global.getDeviceId(context),
                Global.getMacAddr(),
                0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(getActivity(), Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Public entry for a picked file. It uses the ctx passed in, not the context field, for the
     * network check, a fresh ClsSharedPreference and the offline toast. The presenter is created
     * only if it is still null. When offline, only a toast appears and selectedProfileImageFile is
     * left as it was.
     */
    public void UploadImage(File fileImage, Context ctx) {

        if (Global.NetworkConnection(ctx)) {
            sharedPreference = new ClsSharedPreference(ctx);
            selectedProfileImageFile = fileImage;
            if (profilePresenter == null) {
                profilePresenter = new ProfilePresenter(retrofitApi, this, this);
            }
            profilePresenter.uploadFilePhoto(sharedPreference.get_api_token(), sharedPreference.get_uuid(), fileImage, 0);
        } else {
            Toast.makeText(ctx, R.string.check_net, Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * While an upload runs, it only toasts. When Global reports that storage permission is not
     * needed, the chooser opens directly. Otherwise each tap requests at most one missing
     * permission (read first, then write), and the chooser opens only when both are held. A grant
     * does not reopen it, because onRequestPermissionsResult only toasts, so the user taps again.
     */
    public void getImageforUpload() {
        if (!uploadingFile) {
            if (Global.checkNotNeedPermissionStorage()) {

                BottomSheet_Import_Loader materialChooserSheet = new BottomSheet_Import_Loader();
                materialChooserSheet.show(getFragmentManager(), materialChooserSheet.getTag());

            } else if (!checkPermissionReadEx()) {
                requestPermissionReadEx();
            } else if (!checkPermissionWriteEx()) {
                requestPermissionWriteEx();
            } else {
                BottomSheet_Import_Loader materialChooserSheet = new BottomSheet_Import_Loader();
                materialChooserSheet.show(getFragmentManager(), materialChooserSheet.getTag());
            }
        } else {
            Toast.makeText(context, "لە کاتی بارکردندایە. چاوەڕێ بکە", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Online: asks the presenter for the profile, which drives showWait_show, GetProfile_show and
     * removeWait_show. Offline: shows only the no-wifi layout, whose link calls back into this
     * method.
     */
    public void getInfo() {
        if (Global.NetworkConnection(context)) {
            profilePresenter.GetProfile(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 0);
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }


    public void iv_delete_pic() {
        dialogCancelDelete();
    }


    /**
     * Copies whatever the reagent code view currently shows; before GetProfile_show runs, that is
     * the layout's initial text.
     */
    public void onClickNumberPay() {
        setClipboard(context, reagentCodeText.getText().toString() + "");
    }

    /**
     * Order matters here. Injection fills retrofitApi, which the presenter needs. Views must be
     * bound before setSize, and context plus preferences must exist before the presenter and
     * getInfo use them.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frg_profile, container, false);
        ((Global) getActivity().getApplication()).getGitHubComponent().inject_profile(this);
        _bindViews(view);
        this.context = getActivity();
        sharedPreference = new ClsSharedPreference(context);
        animationGoTop = new TranslateAnimation(0, 0, 120, 0);
        animationGoTop.setDuration(500);
        animationGoBottom = new TranslateAnimation(0, 0, 0, 120);
        animationGoBottom.setDuration(500);
        profilePresenter = new ProfilePresenter(retrofitApi, this, this);
        setSize();
        getInfo();

        // Sets the icons from the stored photo name so they show before the server answers;
        // GetProfile_show overrides this once data arrives.
        if (!sharedPreference.getPhotoProfile().equals("") && sharedPreference.getPhotoProfile() != null) {
            deletePicView.setVisibility(View.VISIBLE);
            insertPicView.setVisibility(View.GONE);
        } else {
            insertPicView.setVisibility(View.VISIBLE);
            deletePicView.setVisibility(View.GONE);

        }

        EasyImage.configuration(context);
        return view;
    }

    /**
     * Toast only; the avatar and icons stay as they were.
     */
    @Override
    public void onFailure_delete(String msg) {
        Toast.makeText(context, getResources().getString(R.string.errorserver), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String msg) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "چوویتە دەرەوە", Toast.LENGTH_SHORT).show();

    }

    /**
     * Shows the retry layout, whose link calls getInfo again. onServerFailure_show behaves the
     * same with a different message.
     */
    @Override
    public void onFailure_show(String msg) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Clears the upload flag and picked file so another image can be chosen.
     */
    @Override
    public void onFailure_upload(String msg) {
        Toast.makeText(context, getResources().getString(R.string.errorserver), Toast.LENGTH_LONG).show();
        uploadingFile = false;
        selectedProfileImageFile = null;
    }

    /**
     * Only reports the outcome with a toast. An empty grantResults array, as from a cancelled
     * request, counts as a denial. Nothing is retried or opened here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_WRITE_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, "دەستپێگەیشتن تۆمارکرا", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "دەستپێگەیشتن بۆ نووسین لەسەر کارتی بیرگە بۆ بەرنامەکە پێویستە", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case PERMISSION_READ_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, "دەستپێگەیشتن تۆمارکرا", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "دەستپێگەیشتن بۆ خوێندنەوەی ناوەڕۆک لە کارتی بیرگە بۆ بەرنامەکە پێویستە", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case PERMISSION_CAMERA: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this.context, "دەستپێگەیشتن تۆمارکرا", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "دەستپێگەیشتن بۆ بەکارهێنانی کامێرا بۆ بەرنامەکە پێویستە", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Runs on every return to the front, so the name, family and gender views reflect whatever is
     * stored at that moment, for example after the edit screen. Gender uses the same 0/other rule
     * as GetProfile_show.
     */
    @Override
    public void onResume() {
        super.onResume();
        nameText.setText(sharedPreference.getName() + " ");
        familyText.setText(sharedPreference.getFamily() + " ");
        if (sharedPreference.getgender() == 0) {
            genderText.setText("پیاو");
        } else {
            genderText.setText("ژن");
        }
    }

    @Override
    public void onServerFailure_delete(Ser_Delete_Image profileDelete) {
        // Toast only, like onFailure_delete but with the server-failure message.
        Toast.makeText(context, getResources().getString(R.string.error_server_Failure), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change resp_base) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "چوویتە دەرەوە", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_show(Ser_User_Show userShow) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure_upload(Ser_User_Upload_Image imageUpload) {
        Toast.makeText(context, getResources().getString(R.string.error_server_Failure), Toast.LENGTH_LONG).show();
        uploadingFile = false;
        selectedProfileImageFile = null;
    }

    public void photo_profile(View view) {
        getImageforUpload();

    }

    @Override
    public void removeWait_delete() {
    }

    @Override
    public void removeWait_logout() {

    }

    /**
     * Switches from the loading state to the main content and hides the no-wifi and retry layouts;
     * showWait_show does the reverse.
     */
    @Override
    public void removeWait_show() {
        noWifiLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    @Override
    public void removeWait_upload() {
        // Normal end of an upload: clears the flag so the chooser can open again and hides the
        // progress ring.
        uploadingFile = false;
        progressCircle.setVisibility(View.GONE);

    }

    /**
     * Makes the avatar and the progress ring square and equal in size, each side a screen size
     * divided by 2.5 and truncated to int. For example, 1080 gives 432 px.
     */
    public void setSize() {
        ViewGroup.LayoutParams imageParams = userImage.getLayoutParams();
        imageParams.width = (int) (Global.getSizeScreen((context)) / 2.5);
        imageParams.height = (int) (Global.getSizeScreen((context)) / 2.5);
        userImage.setLayoutParams(imageParams);

        ViewGroup.LayoutParams progressParams = progressCircle.getLayoutParams();
        progressParams.width = (int) (Global.getSizeScreen((context)) / 2.5);
        progressParams.height = (int) (Global.getSizeScreen((context)) / 2.5);
        progressCircle.setLayoutParams(progressParams);

    }

    @Override
    public void showWait_delete() {
    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void showWait_percent(int percent) {
        // Forwards the percent reported by the upload to the ring; the ring is visible from
        // showWait_upload onward.
        progressCircle.setProgress(percent);
    }

    @Override
    public void showWait_show() {
        noWifiLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
    }

    @Override
    public void showWait_upload() {
        Toast.makeText(context, "لە چاوەڕوانی بارکردن", Toast.LENGTH_SHORT).show();
        // Setting the flag here blocks getImageforUpload until the upload ends or is cancelled.
        uploadingFile = true;
        progressCircle.setVisibility(View.VISIBLE);
    }


    public void tvAll_tryconnection(View view) {
        getInfo();
    }

    /**
     * Opens Dialog_EditProfile with the stored name, family and gender under the extras "name",
     * "family" and "gender". These are the stored values, not the text currently on screen.
     */
    public void tv_edit() {
        Intent intent = new Intent(context, Dialog_EditProfile.class);
        intent.putExtra("name", sharedPreference.getName());
        intent.putExtra("family", sharedPreference.getFamily());
        intent.putExtra("gender", sharedPreference.getgender());
        startActivity(intent);
    }
}
