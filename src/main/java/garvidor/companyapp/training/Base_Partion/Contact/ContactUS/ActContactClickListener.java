/*
 * Routes a click to one of three static handlers on Act_contact, chosen by the action code given
 * at construction. 0 goes to the back handler, 1 to the try-connection handler, and any other
 * value to the retry handler.
 */
package garvidor.companyapp.training.Base_Partion.Contact.ContactUS;

import android.view.View;

public final class ActContactClickListener implements View.OnClickListener {
    public final int action;

    public final Act_contact activity;

    public ActContactClickListener(Act_contact act_contact, int action) {
        this.action = action;

        this.activity = act_contact;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Act_contact.invokeBackClick(activity, view);
                return;
            case 1:
                Act_contact.invokeTryConnectionClick(activity, view);
                return;
            default:
                Act_contact.invokeRetryClick(activity, view);
                return;
        }
    }
}
