package garvidor.companyapp.training.Srtuctures;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;

/**
 * What a screen does when the server no longer accepts the user, and with the logout reply.
 */
public interface UnauthorizedView {
    void SetLogOut();

    void Responce_logout(Ser_Status_Change status_change);

    void onServerFailure_logout(Ser_Status_Change status_change);

    void onFailure_logout(String t);

    void showWait_logout();

    void removeWait_logout();
}
