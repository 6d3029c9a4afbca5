/*
 * Asks the server which verification methods apply to a phone number and turns the HTTP status
 * into a call on LoginView. login shows the wait state first, and each outcome, success or error,
 * removes it before reporting. The request runs on the io scheduler and results arrive on the main
 * thread. Each subscription joins a CompositeDisposable that onDestroy disposes, cancelling
 * pending requests.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Check_Number;
import garvidor.companyapp.training.Network.RetrofitApiInterface;

public class LoginPresenter {
    private final LoginView loginView;
    private RetrofitApiInterface retrofitApiInterface;
    private CompositeDisposable compositeDisposable;
    private Context context;

    public LoginPresenter(LoginView loginView, RetrofitApiInterface retrofitApiInterface) {
        this.loginView = loginView;
        this.retrofitApiInterface = retrofitApiInterface;
        compositeDisposable = new CompositeDisposable();
    }

    public void login(String code, String mobile, String device_id, String mac_address, int app_id) {
        loginView.ShowWait();
        // The trailing 12 is sent with every request as given.
        retrofitApiInterface.verification_method_list(mobile, code, device_id, mac_address, app_id, 12)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Check_Number>>() {
                    public void onComplete() {
                    }

                    // Reached for transport failures; HTTP error codes arrive in onNext because
                    // the result type is Response.
                    public void onError(Throwable e) {
                        loginView.RemoveWait();
                        loginView.OnFailure(e.getMessage());
                    }

                    public void onNext(Response<Ser_Check_Number> response) {
                        loginView.RemoveWait();
                        // 406, 413, 401, 409 and 502 each map to their own view callback; 200 and
                        // 201 hand over the parsed body; any other code, such as 500, goes to
                        // OnServerFailure.
                        if (response.code() == 406) {
                            loginView.IncorrectPhone();
                        } else if (response.code() == 413) {
                            loginView.limitedUser();
                        } else if (response.code() == 401) {
                            loginView.onBlockedUser();
                        } else if (response.code() == 201 || response.code() == 200) {
                            loginView.Response(response.body());
                        } else if (response.code() == 409) {
                            loginView.onBlockedDevice();
                        } else if (response.code() == 502) {
                            loginView.failure_Sending_Sms();
                        } else {
                            loginView.OnServerFailure(response.body());
                        }
                    }

                    // Kept so onDestroy can cancel the request if the view goes away before it
                    // finishes.
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }
                });
    }

    /**
     * After dispose the CompositeDisposable also disposes anything added later, so a login call
     * after this is cancelled at once.
     */
    public void onDestroy() {
        compositeDisposable.dispose();
    }
}
