/*
 * Each request method shows its own wait state, subscribes to one Retrofit observable and sorts
 * the reply by HTTP code: exactly 200 goes to the result method, 401 to
 * UnauthorizedView.SetLogOut, any other code to the server-failure method with the body, and a
 * thrown error to the failure method with its message. Every subscription is added to one
 * CompositeDisposable, which onDestroy clears and Logout passes on. The upload streams the file as
 * a multipart part whose progress reaches the view's showWait_percent.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile;

import java.io.File;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_Delete_Image;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Upload_Image;
import garvidor.companyapp.training.Network.ProgressRequestBody;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Loads the user's profile, uploads and deletes the photo and logs out, turning each HTTP code of
 * the replies into one call on the views. 401 means the server no longer accepts the user.
 */
public class ProfilePresenter {
    private final RetrofitApiInterface retrofitApiInterface;
    private final ProfileView profileView;
    private final UnauthorizedView unauthorizedView;
    /**
     * Receives each request's Disposable in onSubscribe, so one clear cancels every request still
     * in flight; clear leaves the container usable, so later requests are tracked as well.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public ProfilePresenter(RetrofitApiInterface retrofitApiInterface, ProfileView profileView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.profileView = profileView;
        this.unauthorizedView = unauthorizedView;
    }

    public void GetProfile(String api_token, String uuid, int device) {
        profileView.showWait_show();
        // subscribeOn moves the request to the io scheduler wherever it sits in the chain, while
        // observeOn delivers the callbacks on the main thread, so the view methods may touch
        // widgets.
        retrofitApiInterface.get_profile(api_token, uuid, device, 12)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_User_Show>>() {
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    public void onNext(Response<Ser_User_Show> response) {
                        // Only exactly 200 counts as success; a 201 or 204, for example, goes to
                        // onServerFailure_show.
                        if (response.code() == 200) {
                            profileView.removeWait_show();
                            profileView.GetProfile_show(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            // Retrofit's body() is null for codes outside 200–299, so for a 500,
                            // for example, the view receives null here.
                            profileView.onServerFailure_show(response.body());
                        }
                    }

                    public void onError(Throwable e) {
                        // onError covers network and parse failures; getMessage() may return null,
                        // and the view gets it unchanged.
                        profileView.onFailure_show(e.getMessage());
                    }

                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends api_token, uuid and device as text/plain form parts and the file as the part "avatar"
     * named after the file, so a file a.jpg arrives in field avatar with filename a.jpg.
     */
    public void uploadFilePhoto(String api_token, String uuid, File file, int device) {
        profileView.showWait_upload();
        RequestBody photo = new ProgressRequestBody(file, "image/*", profileView::showWait_percent);
        // device is sent as its decimal text, so 0 becomes "0".
        retrofitApiInterface.upload_avatar(text(api_token), text(uuid), text(String.valueOf(device)),
                        MultipartBody.Part.createFormData("avatar", file.getName(), photo))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_User_Upload_Image>>() {
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    public void onNext(Response<Ser_User_Upload_Image> response) {
                        // The upload wait is removed first in every branch, and again in onError,
                        // so each reply or error hides it before the outcome call.
                        profileView.removeWait_upload();
                        if (response.code() == 200) {
                            profileView.GetProfile_upload(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            profileView.onServerFailure_upload(response.body());
                        }
                    }

                    public void onError(Throwable e) {
                        profileView.removeWait_upload();
                        profileView.onFailure_upload(e.getMessage());
                    }

                    public void onComplete() {
                    }
                });
    }

    public void Delete_Photo(String api_token, String uuid, int device) {
        profileView.showWait_delete();
        // Unlike the upload, the parameters go as plain arguments, with the same fixed trailing 12
        // that GetProfile sends.
        retrofitApiInterface.delete_avatar(api_token, uuid, device, 12)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Delete_Image>>() {
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    public void onNext(Response<Ser_Delete_Image> response) {
                        // As with the upload, the delete wait is hidden before any outcome,
                        // including 401.
                        profileView.removeWait_delete();
                        if (response.code() == 200) {
                            profileView.GetProfile_delete(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            profileView.onServerFailure_delete(response.body());
                        }
                    }

                    public void onError(Throwable e) {
                        profileView.removeWait_delete();
                        profileView.onFailure_delete(e.getMessage());
                    }

                    public void onComplete() {
                    }
                });
    }

    /**
     * The static helper receives this presenter's retrofit interface, disposable container and
     * unauthorized view; note that uuid comes before api_token here, the reverse of the request
     * methods.
     */
    public void Logout(String uuid, String api_token, String device_id, String mac_address, int device) {
        UnauthorizedView.logout(retrofitApiInterface, compositeDisposable, unauthorizedView, uuid, api_token, device_id, mac_address, device);
    }

    /**
     * Builds a text/plain body for one multipart form field.
     */
    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Cancels the requests in flight (as cancelling an upload does); later requests still go out.
     */
    public void onDestroy() {
        compositeDisposable.clear();
    }
}
