/*
 * Splits the list and single-message callbacks from the delete callbacks, so a screen that never
 * deletes can leave that group empty.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;

/**
 * Callbacks from MessagePresenter on the main thread: the list and the delete share one wait,
 * and removeWait runs before the result or failure method.
 */
public interface MessageView {
    void showWait();

    void removeWait();

    /**
     * Called only for HTTP 200.
     */
    void Response(Ser_Message response);

    /** The argument is null when the reply is not 2xx. */
    void onServerFailure(Ser_Message response);

    void onFailure(String failureMsg);

    /**
     * Called for any HTTP 200 reply, even when the status flag inside is false.
     */
    void Response_delete(Ser_Status_Change response);

    void onServerFailure_delete();

    void onFailure_delete(String failureMsg);
}
