/*
 * Callbacks of the contact page's Ser_AboutUs request: waiting on and off, the reply, or two kinds
 * of failure.
 */
package garvidor.companyapp.training.Base_Partion.Contact.ContactUS;

import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_AboutUs;

public interface ContactView {
    void showWait();

    void removeWait();

    void Response(Ser_AboutUs data);

    void onFailure(String errorMessage);

    void onServerFailure(Ser_AboutUs response);
}
