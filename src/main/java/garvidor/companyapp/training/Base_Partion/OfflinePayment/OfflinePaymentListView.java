/*
 * Callbacks that OfflinePaymentListPresenter invokes on the main thread: a wait pair around each
 * request, followed by at most one result method.
 */
package garvidor.companyapp.training.Base_Partion.OfflinePayment;

import garvidor.companyapp.training.Base_Partion.OfflinePayment.model.Ser_Offline_Payment_List;

public interface OfflinePaymentListView {
    void showWait();
    void removeWait();
    void Responce(Ser_Offline_Payment_List ser_offline_payment_list);
    void onFailure(String message);
    void onServerFailure(Ser_Offline_Payment_List ser_offline_payment_list);
}
