/*
 * Routes a tap by its type code to a static handler, passing on the adapter and item it was built
 * with and the tapped view. Both are held as Object and cast only when clicked, so they must match
 * the classes that type expects. Any other type does nothing.
 */
package CustomView;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.OfflinePayment.adapter.AdapterOfflinePayments;
import garvidor.companyapp.training.Base_Partion.OfflinePayment.model.Obj_Offline_Status;

/**
 * A row's click listener that hands the tap to its adapter's handler; type 12 is the offline
 * payments' card.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final int type;
    public final Object adapter;
    public final Object item;

    public DeleteClickListener(int type, Object adapter, Object item) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 12:
                AdapterOfflinePayments.handleItemClick((AdapterOfflinePayments) adapter, (Obj_Offline_Status) item, view);
                break;
        }
    }
}
