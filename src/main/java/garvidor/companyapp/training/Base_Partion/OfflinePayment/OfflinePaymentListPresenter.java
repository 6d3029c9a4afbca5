/*
 * Fetches one page of the offline payment list over Retrofit and reports the result to an
 * OfflinePaymentListView. getList shows the wait state and runs the call on an io thread. Back on
 * the main thread it clears the wait and routes by HTTP code, while thrown errors go to onFailure.
 * Every subscription is collected in one CompositeDisposable, which onDestroy disposes.
 */
package garvidor.companyapp.training.Base_Partion.OfflinePayment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.OfflinePayment.model.Ser_Offline_Payment_List;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class OfflinePaymentListPresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private UnauthorizedView unauthorizedView;
    private OfflinePaymentListView listView;
    private CompositeDisposable disposable;

    public OfflinePaymentListPresenter(RetrofitApiInterface retrofitApiInterface, UnauthorizedView unauthorizedView, OfflinePaymentListView listView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.unauthorizedView = unauthorizedView;
        this.listView = listView;
        // One composite lives per presenter. Once onDestroy disposes it, any later subscription is
        // disposed as soon as it is added, so getList must not be called after onDestroy.
        disposable = new CompositeDisposable();
    }

    public void getList(String uuid, String api_token, int page, int device) {
        listView.showWait();
        // A fixed value sent with every list request; callers cannot change it through getList.
        int customerID = 12;
        retrofitApiInterface.getOfflinePaymentList(uuid, api_token, page, device, customerID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Offline_Payment_List>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Offline_Payment_List> response) {
                        // The wait is cleared before branching, so every HTTP outcome ends it,
                        // including 401, which then calls no list callback.
                        listView.removeWait();
                        if (response.code() == 200) {
                            listView.Responce(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            // Retrofit's body() is null for codes outside 200 to 299, so a 500
                            // passes null here, while a 202 reaches here with a parsed body.
                            listView.onServerFailure(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listView.removeWait();
                        // Network and parsing errors arrive here instead of in onNext, and the
                        // message passed on can be null.
                        listView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void onDestroy() {
        // Call this when the screen is torn down so that pending responses stop reaching a
        // destroyed view.
        disposable.dispose();
    }
}
