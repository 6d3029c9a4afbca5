/*
 * Both loaders follow one pattern. Each shows its own tab's wait, runs the request on io and
 * delivers on main, then hides that wait before one outcome: exactly 200 goes to the result, 401
 * to SetLogOut, any other code to the server failure with the body, and an error to the failure
 * with its message. Subscriptions gather in one CompositeDisposable, which is also handed to the
 * static logout, and onDestroy disposes it for good.
 */
package garvidor.companyapp.training.Base_Partion.Shared;

import garvidor.companyapp.training.Base_Partion.Shared.model.SerSharedTrain;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_AllTrainsProducts_Model;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * Loads a shared course's plans and products and logs out, turning each HTTP code of the replies
 * into one call on the views.
 */
public class SharedTrainPresenter {
    private final RetrofitApiInterface retrofitApiInterface;
    private final SharedTrainView sharedTrainView;
    private final UnauthorizedView unauthorizedView;
    /**
     * After dispose, RxJava disposes any Disposable added later at once, so a request started
     * after onDestroy never delivers.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public SharedTrainPresenter(RetrofitApiInterface retrofitApiInterface, SharedTrainView sharedTrainView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.sharedTrainView = sharedTrainView;
        this.unauthorizedView = unauthorizedView;
    }

    /**
     * The wait and outcome calls are specific to the plans tab, so a plans load and a products
     * load can overlap without sharing a wait state.
     */
    public void get_plans(String api_token, String uuid, String product_uuid) {
        sharedTrainView.showWait_plans();
        // The trailing 12 is passed unchanged, as on every request here.
        retrofitApiInterface.get_shared_plans(api_token, uuid, product_uuid, 12)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<SerSharedTrain>>() {
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    public void onNext(Response<SerSharedTrain> response) {
                        sharedTrainView.removeWait_plans();
                        // Only exactly 200 counts as success.
                        if (response.code() == 200) {
                            sharedTrainView.Response_plans(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            // For codes outside 200–299 Retrofit's body() is null, so the view
                            // gets null.
                            sharedTrainView.onServerFailure_plans(response.body());
                        }
                    }

                    public void onError(Throwable e) {
                        sharedTrainView.removeWait_plans();
                        // getMessage() may be null.
                        sharedTrainView.onFailure_plans(e.getMessage());
                    }

                    public void onComplete() {
                    }
                });
    }

    /**
     * page and per_page pass straight through; the activity always sends 1 and 20.
     */
    public void get_products(String api_token, String uuid, String product_uuid, int page, int per_page) {
        sharedTrainView.showWait_products();
        retrofitApiInterface.get_shared_products(api_token, uuid, product_uuid, page, per_page, 12)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_AllTrainsProducts_Model>>() {
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    public void onNext(Response<Ser_AllTrainsProducts_Model> response) {
                        // The products wait is hidden before any outcome, 401 included.
                        sharedTrainView.removeWait_products();
                        if (response.code() == 200) {
                            sharedTrainView.Response_products(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            sharedTrainView.onServerFailure_products(response.body());
                        }
                    }

                    public void onError(Throwable e) {
                        sharedTrainView.removeWait_products();
                        sharedTrainView.onFailure_products(e.getMessage());
                    }

                    public void onComplete() {
                    }
                });
    }

    /**
     * The argument order is uuid, then api_token, as the activity calls it.
     */
    public void Logout(String uuid, String api_token, String device_id, String mac_address, int device) {
        UnauthorizedView.logout(retrofitApiInterface, compositeDisposable, unauthorizedView, uuid, api_token, device_id, mac_address, device);
    }

    public void onDestroy() {
        // Uses dispose rather than clear, so the presenter cannot be reused once the activity is
        // ending.
        compositeDisposable.dispose();
    }
}
