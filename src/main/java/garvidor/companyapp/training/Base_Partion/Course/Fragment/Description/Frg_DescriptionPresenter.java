/*
 * Each request method first shows its view's wait indicator, then subscribes to one Retrofit call.
 * The call runs on the I/O scheduler and its single reply is handled on the Android main thread. A
 * 200 goes to the matching success call on Frg_DescriptionView, a thrown error to the failure call
 * with its message. Every subscription joins one CompositeDisposable, which the logout request
 * also receives. The course load and the bookmark use separate wait indicators, so both can be
 * pending at once.
 */
package garvidor.companyapp.training.Base_Partion.Course.Fragment.Description;

import android.content.Context;

import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * Loads a course, bookmarks it and logs out, turning each HTTP code of the replies into one call
 * on the views. 401 means the server no longer accepts the user.
 */
public class Frg_DescriptionPresenter {
    private final RetrofitApiInterface retrofitApiInterface;
    private final Frg_DescriptionView descriptionView;
    private final UnauthorizedView unauthorizedView;
    /**
     * Holds the subscriptions of all three requests; logout is handed this same set, so its
     * request joins it too.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public Frg_DescriptionPresenter(RetrofitApiInterface retrofitApiInterface, Frg_DescriptionView descriptionView, Context context, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.descriptionView = descriptionView;
        this.unauthorizedView = unauthorizedView;
    }

    public void get_list_course(String api_token, String uuid, String product_uuid, int page, int type, int device) {
        descriptionView.showWait();
        // subscribeOn runs the call on the I/O scheduler while observeOn delivers onNext and
        // onError on the main thread, where the view may touch its widgets.
        retrofitApiInterface.get_course_single(api_token, uuid, product_uuid, page, type, device, 12)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Products_Single>>() {
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    public void onNext(Response<Ser_Products_Single> response) {
                        // Success is exactly 200; any other code but 401 falls to onServerFailure,
                        // whose argument is the parsed body for other 2xx codes and null
                        // otherwise, as Retrofit gives no body for unsuccessful replies.
                        if (response.code() == 200) {
                            descriptionView.removeWait();
                            descriptionView.GetCourse(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            descriptionView.onServerFailure(response.body());
                        }
                    }

                    public void onError(Throwable e) {
                        // Reached when no HTTP reply is produced, for example a network error or a
                        // body that can't be parsed; the message may be null.
                        descriptionView.onFailure(e.getMessage());
                    }

                    public void onComplete() {
                    }
                });
    }

    /**
     * Same routing as get_list_course, applied to the bookmark reply and its own indicator pair.
     */
    public void set_favotite(String api_token, String uuid, String product_uuid, int type, int device) {
        descriptionView.showWaitFav();
        retrofitApiInterface.set_favorite(api_token, uuid, product_uuid, type, device, 12)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Favorite_Store>>() {
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    public void onNext(Response<Ser_Favorite_Store> response) {
                        // The bookmark indicator is removed before branching, so it goes away for
                        // every reply code, and onError removes it as well.
                        descriptionView.removeWaitFav();
                        if (response.code() == 200) {
                            descriptionView.SetFavorite(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            descriptionView.onServerFailureFav(response.body());
                        }
                    }

                    public void onError(Throwable e) {
                        descriptionView.removeWaitFav();
                        descriptionView.onFailureFav(e.getMessage());
                    }

                    public void onComplete() {
                    }
                });
    }

    public void Logout(String uuid, String api_token, String device_id, String mac_address, int device) {
        // Delegates to the shared static logout, passing this presenter's API client, its
        // disposable set and the unauthorized view along with the caller's identifiers.
        UnauthorizedView.logout(retrofitApiInterface, compositeDisposable, unauthorizedView, uuid, api_token, device_id, mac_address, device);
    }
}
