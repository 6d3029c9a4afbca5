/*
 * showWait comes first on each save; the three outcome methods exclude one another, and a 401
 * calls none of them.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;

/**
 * Callbacks from EditProfilePresenter on the main thread; removeWait runs before the result or
 * failure method.
 */
public interface EditProfileView {
    void showWait();

    void removeWait();

    void Response_edit(Ser_Status_Change response);

    void onServerFailure(Ser_Status_Change response);

    void onFailure(String failureMsg);
}
