/*
 * Sends two Retrofit calls for one product and subscription, and hands the results to an
 * OfflinePaymentView on the main thread. getStatus routes HTTP 200 to ResponceStatus.
 * submitRequest accepts 200 or 201 as success. Both calls send 401 to the UnauthorizedView logout
 * and register their subscriptions in one shared CompositeDisposable, which onDestroy disposes.
 * Either request can be started more than once; each call adds a new subscription.
 */
package garvidor.companyapp.training.Base_Partion.OfflinePayment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.OfflinePayment.model.Ser_Offline_Request;
import garvidor.companyapp.training.Base_Partion.OfflinePayment.model.Ser_Offline_Status;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Drives the offline payment screen: a status query and a request submission, each with its
 * own wait indicator and failure callback.
 */
public class OfflinePaymentPresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private UnauthorizedView unauthorizedView;
    private OfflinePaymentView offlinePaymentView;
    /**
     * Shared by both calls, so onDestroy cancels a pending status query and a pending submission
     * together; after that, new calls are disposed as soon as they subscribe.
     */
    private CompositeDisposable disposable;

    public OfflinePaymentPresenter(RetrofitApiInterface retrofitApiInterface, UnauthorizedView unauthorizedView, OfflinePaymentView offlinePaymentView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.unauthorizedView = unauthorizedView;
        this.offlinePaymentView = offlinePaymentView;
        disposable = new CompositeDisposable();
    }

    public void getStatus(String uuid, String api_token, String product_uuid, int subscription_id, int device) {
        offlinePaymentView.showWait();
        // A fixed value sent with each request; submitRequest sends the same number.
        int customerID = 12;
        // getStatus sends device, while submitRequest instead sends address, postalCode and
        // receiveType.
        retrofitApiInterface.getOfflineRequestStatus(uuid, api_token, product_uuid, subscription_id, device, customerID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Offline_Status>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Offline_Status> response) {
                        // Clearing the wait first guarantees it ends on every code, including 401,
                        // where no status callback follows.
                        offlinePaymentView.removeWait();
                        if (response.code() == 200) {
                            offlinePaymentView.ResponceStatus(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            // Any code other than 200 or 401 lands here. For codes outside 200 to
                            // 299, Retrofit's body() is null, so a 500 passes null to
                            // onServerFailure.
                            offlinePaymentView.onServerFailure(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        offlinePaymentView.removeWait();
                        // Thrown errors take this path instead of onNext, and getMessage() may be
                        // null.
                        offlinePaymentView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void submitRequest(String uuid, String api_token, String product_uuid, int subscription_id, String address, String postalCode, int receiveType) {
        // Uses the submit-specific wait pair so its indicator stays independent of a status query
        // running at the same time.
        offlinePaymentView.showWaitSubmit();
        int customerID = 12;
        retrofitApiInterface.submitOfflineRequest(uuid, api_token, product_uuid, subscription_id, address, postalCode, receiveType, customerID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Offline_Request>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Offline_Request> response) {
                        offlinePaymentView.removeWaitSubmit();
                        // Unlike getStatus, 201 also counts as success here: a 201 goes to
                        // ResponceSubmit, and a 400 goes to onFailureSubmit(null).
                        if (response.code() == 200 || response.code() == 201) {
                            offlinePaymentView.ResponceSubmit(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            // Server errors pass a null message, while onError passes the
                            // exception text, so onFailureSubmit must handle null.
                            offlinePaymentView.onFailureSubmit(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        offlinePaymentView.removeWaitSubmit();
                        offlinePaymentView.onFailureSubmit(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void onDestroy() {
        disposable.dispose();
    }
}
