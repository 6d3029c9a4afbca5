/*
 * Gives each step its own wait, failure and result callbacks: the upload's carry an _upload
 * suffix, while the message's do not. showWait_percent and onFinish belong to the upload.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Send;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Upload_File;

/**
 * What SendSupportMessagePresenter reports to the support message screen: the attachment's upload
 * and the message's sending.
 */
public interface SendSupportMessageView {
    void Upload_Message(Ser_Upload_File file);

    void removeWait_upload();

    void showWait_upload();

    void removeWait();

    void showWait();

    void onFailure(String t);

    void onFailure_upload(String t);

    void onServerFailure(Ser_Message message);

    void onServerFailure_upload(Ser_Upload_File file);

    /**
     * Called just before Upload_Message when an upload returns 200.
     */
    void onFinish();

    void showWait_percent(int percent);

    void Create_Message(Ser_Message message);
}
