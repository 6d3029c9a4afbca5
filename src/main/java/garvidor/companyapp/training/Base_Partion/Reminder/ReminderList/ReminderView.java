/*
 * Callbacks a reminder list receives while its Ser_Carets data loads: the wait pair, the result
 * and two kinds of failure.
 */
package garvidor.companyapp.training.Base_Partion.Reminder.ReminderList;

import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Carets;

public interface ReminderView {
    void showWait();

    void removeWait();

    void Response(Ser_Carets data);

    void onFailure(String message);

    void onServerFailure(Ser_Carets response);
}
