/*
 * Routes clicks on the offline payment list screen to one of two static actions of
 * Act_Offline_Payment_List, chosen by the actionId fixed at construction.
 */
package garvidor.companyapp.training.Base_Partion.OfflinePayment;

import android.view.View;

public final class ListClickListener implements View.OnClickListener {
    public final int actionId;
    public final Act_Offline_Payment_List activity;

    public ListClickListener(Act_Offline_Payment_List activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                Act_Offline_Payment_List.callFinish(this.activity, view);
                return;
            // Any id other than 0, such as 1 or -1, lands here and goes to callInitList.
            default:
                Act_Offline_Payment_List.callInitList(this.activity, view);
                return;
        }
    }
}
