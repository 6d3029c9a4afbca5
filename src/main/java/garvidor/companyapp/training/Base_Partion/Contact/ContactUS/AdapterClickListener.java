/*
 * Routes a click on a contact row to Adapter_Contact, using the row position captured at bind
 * time. Action 0 calls onRowClick and any other value calls onButtonClick; both notify the
 * adapter's listener.
 */
package garvidor.companyapp.training.Base_Partion.Contact.ContactUS;

import android.view.View;

public final class AdapterClickListener implements View.OnClickListener {
    public final int action;

    public final Adapter_Contact adapter;

    public final int position;

    public AdapterClickListener(Adapter_Contact adapter_contact, int position, int action) {
        this.action = action;

        this.adapter = adapter_contact;

        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Adapter_Contact.onRowClick(adapter, position, view);
                return;
            default:
                Adapter_Contact.onButtonClick(adapter, position, view);
                return;
        }
    }
}
