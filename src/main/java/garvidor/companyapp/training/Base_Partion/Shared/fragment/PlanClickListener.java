/*
 * Maps a stored action code to one of Frg_SharedPlan's static click handlers, passing along the
 * plan fragment and the tapped view: 0 is retry, 1 online payment, 2 wallet payment.
 */
package garvidor.companyapp.training.Base_Partion.Shared.fragment;

import android.view.View;

public final class PlanClickListener implements View.OnClickListener {
    public final int action;
    public final Frg_SharedPlan plan;

    public PlanClickListener(Frg_SharedPlan plan, int action) {
        this.action = action;
        this.plan = plan;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Frg_SharedPlan.onRetryClick(plan, view);
                return;
            case 1:
                Frg_SharedPlan.onPayOnlineClick(plan, view);
                return;
            case 2:
                Frg_SharedPlan.onPayWalletClick(plan, view);
                return;
            // Any other code, negatives included, goes to the offline-payment handler.
            default:
                Frg_SharedPlan.onPayOfflineClick(plan, view);
                return;
        }
    }
}
