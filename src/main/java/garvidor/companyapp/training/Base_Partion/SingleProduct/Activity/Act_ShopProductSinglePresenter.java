/*
 * Sends the product request and the logout request for the product page. Every subscription goes
 * into one CompositeDisposable that onDestroy disposes. The reply's status code picks a single
 * view call: 200 is success, 401 is logout, and anything else is a server failure.
 */
package garvidor.companyapp.training.Base_Partion.SingleProduct.Activity;

import garvidor.companyapp.training.Base_Partion.SingleProduct.Model.Ser_ShopProductSingle;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * Loads a shop product and logs out, turning each HTTP code of the replies into one call on the
 * views.
 */
public class Act_ShopProductSinglePresenter {
    private final RetrofitApiInterface retrofitApiInterface;
    private final Act_ShopProductSingleView productView;
    private final UnauthorizedView unauthorizedView;
    /**
     * Collects every request started here, so a single dispose in onDestroy cancels them all.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    public Act_ShopProductSinglePresenter(RetrofitApiInterface retrofitApiInterface, Act_ShopProductSingleView productView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.productView = productView;
        this.unauthorizedView = unauthorizedView;
    }

    public void Get_Product(String api_token, String uuid, String product_uuid, int device) {
        productView.showWait();
        retrofitApiInterface.get_shop_product(api_token, uuid, product_uuid, device, 12)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_ShopProductSingle>>() {
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription when it starts means a dispose before the reply
                        // arrives still cancels it.
                        disposable.add(d);
                    }

                    public void onNext(Response<Ser_ShopProductSingle> response) {
                        // The wait is removed before branching, so the spinner goes away for every
                        // status code, including 401.
                        productView.removeWait();
                        if (response.code() == 200) {
                            productView.Response_product(response.body());
                        } else if (response.code() == 401) {
                            // A 401 shows no failure on the product view and hands control to the
                            // logout flow.
                            unauthorizedView.SetLogOut();
                        } else {
                            // Any code other than 200 or 401 arrives here. For a non-2xx code,
                            // Retrofit's body() is null.
                            productView.onServerFailure(response.body());
                        }
                    }

                    public void onError(Throwable e) {
                        productView.removeWait();
                        // Network or parsing failure: no status code exists, and the message may
                        // be null.
                        productView.onFailure(e.getMessage());
                    }

                    public void onComplete() {
                    }
                });
    }

    public void Logout(String uuid, String api_token, String device_id, String mac_address, int device) {
        // Passes the same CompositeDisposable on to the shared logout helper.
        UnauthorizedView.logout(retrofitApiInterface, disposable, unauthorizedView, uuid, api_token, device_id, mac_address, device);
    }

    public void onDestroy() {
        // Once disposed, RxJava's CompositeDisposable disposes anything added later straight away.
        // A request started after this point is cancelled when it subscribes.
        disposable.dispose();
    }
}
