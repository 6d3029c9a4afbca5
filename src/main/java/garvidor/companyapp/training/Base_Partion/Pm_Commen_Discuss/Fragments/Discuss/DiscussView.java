/*
 * Callback contract for the discussion screen, grouped by request: list or single load, delete,
 * dislike, like and search. Each group has a show and a remove wait, a success call with the
 * parsed body, a server-failure call and a failure call with a message. Delete's server failure
 * gets only the HTTP code, while the others get the body.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Vote;

public interface DiscussView {
    void Response(Ser_Message response);

    /**
     * Also receives any failing code from the single-discussion load, which shares this group.
     */
    void onServerFailure(Ser_Message response);

    void showWait();

    void removeWait();

    void onFailure(String failureMsg);

    void showWait_delete();

    void removeWait_delete();

    void Response_delete(Ser_Status_Change response);

    /**
     * Gets the HTTP status code, for example 500, rather than a body.
     */
    void onServerFailure_delete(int code);

    void onFailure_delete(String failureMsg);

    void submit_dislike(Ser_Vote response);

    void onServerFailure_dislike(Ser_Vote response);

    void showWait_dislike();

    void removeWait_dislike();

    void onFailure_dislike(String failureMsg);

    void submit_vote(Ser_Vote response);

    void onServerFailureLike(Ser_Vote response);

    void showWaitLike();

    void removeWaitLike();

    void onFailureLike(String failureMsg);

    void Responseserch(Ser_Message response);

    void onServerFailureserch(Ser_Message response);

    void showWaitserch();

    void removeWaitserch();

    void onFailureserch(String failureMsg);
}
