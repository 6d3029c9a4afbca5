/*
 * Holds three groups of callbacks, for showing the profile, uploading the photo and deleting it.
 * Each group has a wait pair, a result, a server failure and a failure. ProfilePresenter calls all
 * of them on the main thread.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_Delete_Image;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Upload_Image;

/**
 * What the profile page does with the replies to showing the user and to uploading and deleting
 * the photo.
 */
public interface ProfileView {
    void GetProfile_show(Ser_User_Show userShow);

    /**
     * Gets the body of a reply that is neither 200 nor 401, which is null when the code is outside
     * the 2xx range.
     */
    void onServerFailure_show(Ser_User_Show userShow);

    void onFailure_show(String msg);

    void showWait_show();

    void removeWait_show();

    void GetProfile_upload(Ser_User_Upload_Image imageUpload);

    void onServerFailure_upload(Ser_User_Upload_Image imageUpload);

    void onFailure_upload(String msg);

    void showWait_upload();

    /**
     * Fed by ProfilePresenter, which passes this method to ProgressRequestBody as the upload's
     * progress callback.
     */
    void showWait_percent(int percent);

    void removeWait_upload();

    void GetProfile_delete(Ser_Delete_Image profileDelete);

    void onServerFailure_delete(Ser_Delete_Image profileDelete);

    void onFailure_delete(String msg);

    void showWait_delete();

    void removeWait_delete();
}
