/*
 * Edit_Profile shows the wait, sends the update on the io scheduler and, back on the main thread,
 * hides the wait before one outcome call: 200 goes to Response_edit, 401 to SetLogOut, any other
 * code to onServerFailure, and a thrown error to onFailure. Every subscription joins one
 * CompositeDisposable, which Logout also passes on.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * Saves the user's name, family and gender; 401 goes to UnauthorizedView, as on the profile.
 */
public class EditProfilePresenter {
    private final RetrofitApiInterface retrofitApiInterface;
    private final EditProfileView editProfileView;
    private final UnauthorizedView unauthorizedView;
    /**
     * Collects each save's Disposable.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public EditProfilePresenter(RetrofitApiInterface retrofitApiInterface, EditProfileView editProfileView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.editProfileView = editProfileView;
        this.unauthorizedView = unauthorizedView;
    }

    public void Edit_Profile(String api_token, String uuid, String name, String family, int gender, int device) {
        editProfileView.showWait();
        // gender and device go through as ints, and the trailing 12 is passed unchanged on every
        // save.
        retrofitApiInterface.update_profile(api_token, uuid, name, family, gender, device, 12)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    public void onNext(Response<Ser_Status_Change> response) {
                        editProfileView.removeWait();
                        // Only exactly 200 succeeds; a 201, for example, is reported as a server
                        // failure.
                        if (response.code() == 200) {
                            editProfileView.Response_edit(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            // For codes outside 200–299 Retrofit's body() is null, so the view
                            // gets null here.
                            editProfileView.onServerFailure(response.body());
                        }
                    }

                    public void onError(Throwable e) {
                        editProfileView.removeWait();
                        // getMessage() may be null.
                        editProfileView.onFailure(e.getMessage());
                    }

                    public void onComplete() {
                    }
                });
    }

    /**
     * The argument order is uuid, then api_token, the reverse of Edit_Profile.
     */
    public void Logout(String uuid, String api_token, String device_id, String mac_address, int device) {
        UnauthorizedView.logout(retrofitApiInterface, compositeDisposable, unauthorizedView, uuid, api_token, device_id, mac_address, device);
    }
}
