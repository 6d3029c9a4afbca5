/*
 * Drives the main screen. get_main_page shows the wait view and sends the request on an I/O
 * thread. Back on the main thread, it routes the reply by HTTP code to MainView, or for a 401 to
 * UnauthorizedView.SetLogOut. Logout hands the same disposable bag to UnauthorizedView.logout, so
 * onDestroy cancels every request this presenter started. Once onDestroy has run, any later
 * subscription is disposed as soon as it is added to the bag.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_MainPage;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * Loads the main page and logs out, turning each HTTP code of the replies into one call on the
 * views.
 */
public class MainPresenter {
    private final RetrofitApiInterface retrofitApiInterface;
    private final MainView mainView;
    private final UnauthorizedView unauthorizedView;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public MainPresenter(RetrofitApiInterface retrofitApiInterface, MainView mainView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.mainView = mainView;
        this.unauthorizedView = unauthorizedView;
    }

    public void get_main_page(String api_token, String uuid) {
        mainView.showWait_main();
        // The third argument is fixed at 12 on every call. subscribeOn moves the request to the
        // I/O pool, and observeOn delivers the callbacks on the main thread, where the views may
        // be touched.
        retrofitApiInterface.get_main_page(api_token, uuid, 12)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_MainPage>>() {
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    public void onNext(Response<Ser_MainPage> response) {
                        mainView.removeWait_main();
                        if (response.code() == 200) {
                            mainView.Response_main(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            // Retrofit leaves body() null for codes outside 200–299, so a 500
                            // arrives here as null, while a 201 lands here too but with its parsed
                            // body.
                            mainView.onServerFailure_main(response.body());
                        }
                    }

                    public void onError(Throwable e) {
                        mainView.removeWait_main();
                        mainView.onFailure_main(e.getMessage());
                    }

                    public void onComplete() {
                    }
                });
    }

    /**
     * Takes uuid before api_token, the reverse of get_main_page's order.
     */
    public void Logout(String uuid, String api_token, String device_id, String mac_address, int device) {
        UnauthorizedView.logout(retrofitApiInterface, compositeDisposable, unauthorizedView, uuid, api_token, device_id, mac_address, device);
    }

    public void onDestroy() {
        compositeDisposable.dispose();
    }
}
