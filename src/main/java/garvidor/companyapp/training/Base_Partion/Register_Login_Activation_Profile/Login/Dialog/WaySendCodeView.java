/*
 * Callbacks for sending the code: showLoading and hideLoading frame each request, and the rest are
 * its outcomes, one per status code handled.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Dialog;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;

public interface WaySendCodeView {
    void showLoading(String type);

    void hideLoading();

    void response(Ser_Status_Change ser_status_change);

    void IncorrectPhone();

    void expireSession();

    void limitedUser();

    void onBlockedUser();

    void onBlockedDevice();

    void failure_Sending_Sms();

    void onServerFailure(Ser_Status_Change error);

    void onFailure(String error);
}
