/*
 * Callbacks that OfflinePaymentPresenter calls on the main thread, in two independent sets: the
 * first five serve the status query and the last four serve the submission, so each keeps its own
 * wait state.
 */
package garvidor.companyapp.training.Base_Partion.OfflinePayment;

import garvidor.companyapp.training.Base_Partion.OfflinePayment.model.Ser_Offline_Request;
import garvidor.companyapp.training.Base_Partion.OfflinePayment.model.Ser_Offline_Status;

public interface OfflinePaymentView {
    void showWait();
    void removeWait();
    void ResponceStatus(Ser_Offline_Status ser_offline_status);
    void onFailure(String message);
    void onServerFailure(Ser_Offline_Status ser_offline_status);
    void showWaitSubmit();
    void removeWaitSubmit();
    void ResponceSubmit(Ser_Offline_Request ser_offline_request);
    /**
     * The message is null when the server answered with a code other than 200, 201 or 401.
     */
    void onFailureSubmit(String message);
}
