/*
 * Callbacks of the number check: ShowWait and RemoveWait frame the request, and the rest report
 * its outcome, parsed as Ser_Check_Number.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login;

import garvidor.companyapp.training.BaseModel.Ser_Check_Number;

public interface LoginView {
    void ShowWait();

    void RemoveWait();

    void OnFailure(String appErrorMessage);

    void IncorrectPhone();

    void limitedUser();

    void onBlockedUser();

    void Response(Ser_Check_Number ser_check_number);

    void onBlockedDevice();

    void failure_Sending_Sms();

    void OnServerFailure(Ser_Check_Number ser_check_number);
}
