/*
 * Each request has its own wait, success and failure callbacks: the Activation ones for the code
 * check and the ShowInfo ones for the user's details. LimitedDevice alone gets the raw
 * ResponseBody instead of a parsed model.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Activation;

import okhttp3.ResponseBody;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Check_Code;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;

public interface ActivationView {
    void ShowWaitActivation();

    void RemoveWaitActivation();

    void CheckCode(Ser_User_Check_Code ser_user_check_code);

    void IncorrectPhone();

    void onBlockedUser();

    void expireCode();

    void IncorrectCode();

    void LimitedIP(Ser_User_Check_Code ser_user_check_code);

    void LimitedDevice(ResponseBody responseBody);

    void OnServerFailureActivation(Ser_User_Check_Code ser_user_check_code);

    void OnFailureActivation(String appErrorMessage);

    void ShowWaitShowInfo();

    void RemoveWaitShowInfo();

    void GetInfo(Ser_User_Show ser_user_show);

    void OnServerFailurShowInfo(Ser_User_Show ser_user_show);

    void OnFailureShowInfo(String appErrorMessage);
}
