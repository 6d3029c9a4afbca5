/*
 * Routes clicks on the offline payment screen to one of three static actions of
 * Act_Offline_Payment, chosen by the actionId given at construction.
 */
package garvidor.companyapp.training.Base_Partion.OfflinePayment;

import android.view.View;

public final class PaymentClickListener implements View.OnClickListener {
    public final int actionId;
    public final Act_Offline_Payment activity;

    public PaymentClickListener(Act_Offline_Payment activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                Act_Offline_Payment.callFinish(this.activity, view);
                return;
            case 1:
                Act_Offline_Payment.callSubmit(this.activity, view);
                return;
            // Every id other than 0 and 1, for example 2 or -1, falls through to callInitStatus.
            default:
                Act_Offline_Payment.callInitStatus(this.activity, view);
                return;
        }
    }
}
