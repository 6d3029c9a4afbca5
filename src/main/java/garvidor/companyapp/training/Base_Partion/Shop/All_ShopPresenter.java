/*
 * Runs the shop's three requests and routes each result to the views. Each list method shows its
 * wait, sends the request with RxJava on the io scheduler, then removes the wait on the main
 * thread. It then sorts the reply: 200 goes to the success callback, 401 to SetLogOut, and
 * anything else to the server-failure callback. The two list requests use separate wait and result
 * callbacks, so they can be in flight at the same time.
 */
package garvidor.companyapp.training.Base_Partion.Shop;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_AllTrainsProducts_Model;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * Loads the shop's categories and a category's products, a page at a time, and logs out, turning
 * each HTTP code of the replies into one call on the views.
 */
public class All_ShopPresenter {
    private final RetrofitApiInterface retrofitApiInterface;
    private final All_ShopView all_shopView;
    private final UnauthorizedView unauthorizedView;

    public All_ShopPresenter(RetrofitApiInterface retrofitApiInterface, All_ShopView all_shopView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.all_shopView = all_shopView;
        this.unauthorizedView = unauthorizedView;
    }

    /**
     * Shows the category wait before sending, so the spinner is up for the whole request.
     */
    public void Get_Listcategory(String api_token, String uuid, String parent_uuid, int page, int device) {
        all_shopView.showWaitcategory();
        // subscribeOn moves the request to the io pool wherever it sits in the chain. observeOn
        // delivers the reply on the main thread, where the view calls may touch widgets.
        retrofitApiInterface.get_shop_categories(api_token, uuid, parent_uuid, page, device, 12)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_AllTrainsProducts_Model>>() {
                    public void onSubscribe(Disposable d) {
                    }

                    public void onNext(Response<Ser_AllTrainsProducts_Model> response) {
                        // The wait is removed before branching, so the spinner goes away for every
                        // status code, including 401.
                        all_shopView.removeWaitcategory();
                        if (response.code() == 200) {
                            all_shopView.Responsecategory(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            // Only 200 counts as success here. A 201 or 204 also lands in this
                            // branch with its parsed body. For a non-2xx code, Retrofit's body()
                            // is null, so the view receives null.
                            all_shopView.onServerFailurecategory(response.body());
                        }
                    }

                    // Reached on connection or parsing failures, where no status code exists.
                    // getMessage may be null.
                    public void onError(Throwable e) {
                        all_shopView.removeWaitcategory();
                        all_shopView.onFailurecategory(e.getMessage());
                    }

                    public void onComplete() {
                    }
                });
    }

    /**
     * Same routing as the category request, but for one category's products at the requested page,
     * using the product wait and callbacks.
     */
    public void Get_List(String api_token, String uuid, String category_uuid, int page, int device) {
        all_shopView.showWait();
        retrofitApiInterface.get_shop_products(api_token, uuid, category_uuid, page, device, 12)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_AllTrainsProducts_Model>>() {
                    public void onSubscribe(Disposable d) {
                    }

                    public void onNext(Response<Ser_AllTrainsProducts_Model> response) {
                        all_shopView.removeWait();
                        if (response.code() == 200) {
                            all_shopView.Get_List_Files(response.body());
                        } else if (response.code() == 401) {
                            // A 401 on the product page also starts logout instead of showing a
                            // failure.
                            unauthorizedView.SetLogOut();
                        } else {
                            all_shopView.onServerFailure(response.body());
                        }
                    }

                    public void onError(Throwable e) {
                        all_shopView.removeWait();
                        all_shopView.onFailure(e.getMessage());
                    }

                    public void onComplete() {
                    }
                });
    }

    /**
     * The logout wait and result callbacks all live on UnauthorizedView, so logout does not
     * disturb the shop list's own wait state.
     */
    public void Logout(String uuid, String api_token, String device_id, String mac_address, int device) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid, api_token, device_id, mac_address, device, 12)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    public void onSubscribe(Disposable d) {
                    }

                    public void onNext(Response<Ser_Status_Change> response) {
                        unauthorizedView.removeWait_logout();
                        // Unlike the list requests, 201 is accepted as success here. There is no
                        // 401 branch, so an unauthorized logout reply goes to
                        // onServerFailure_logout and never calls SetLogOut again.
                        if (response.code() == 200 || response.code() == 201) {
                            unauthorizedView.Responce_logout(response.body());
                        } else {
                            unauthorizedView.onServerFailure_logout(response.body());
                        }
                    }

                    public void onError(Throwable e) {
                        unauthorizedView.removeWait_logout();
                        unauthorizedView.onFailure_logout(e.getMessage());
                    }

                    public void onComplete() {
                    }
                });
    }
}
