/*
 * Callbacks come in two matching sets: names ending in _upload are for the file step and the rest
 * for the message step. Each step's wait is removed before its outcome is reported.
 * showWait_percent is handed to the upload as an ICallBack method reference.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.UploadMessage;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Store;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Upload_File;

/**
 * What UploadMessagePresenter reports to the new-discussion screen: the file's upload (wait,
 * percent, finish, reply, failures) and the new message's (wait, reply, failures).
 */
public interface UploadMessageView {
    void Create_Message(Ser_Message_Store message);

    void Upload_Message(Ser_Upload_File file);

    void onFailure(String t);

    void onFailure_upload(String t);

    void onFinish();

    void onServerFailure(Ser_Message_Store message);

    void onServerFailure_upload(Ser_Upload_File file);

    void removeWait();

    void removeWait_upload();

    void showWait();

    /**
     * Called for each progress step of the file body, on the main thread.
     */
    void showWait_percent(int percent);

    void showWait_upload();
}
