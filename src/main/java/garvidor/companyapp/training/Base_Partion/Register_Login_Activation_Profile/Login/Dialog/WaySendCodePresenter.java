/*
 * One request per call: showLoading gets the chosen type before the request, and hideLoading
 * always runs before exactly one outcome callback, whether the reply arrived or the call threw.
 * The subscription is added to compositeDisposable in onSubscribe.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Dialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Network.RetrofitApiInterface;

/**
 * Asks the server to send the activation code the way the user chose, and turns each HTTP status
 * code of the reply into one call on WaySendCodeView.
 */
public class WaySendCodePresenter {
    private final WaySendCodeView waySendCodeView;
    private RetrofitApiInterface retrofitApiInterface;
    private CompositeDisposable compositeDisposable;

    public WaySendCodePresenter(WaySendCodeView waySendCodeView, RetrofitApiInterface retrofitApiInterface) {
        this.waySendCodeView = waySendCodeView;
        this.retrofitApiInterface = retrofitApiInterface;
        compositeDisposable = new CompositeDisposable();
    }

    public void sendVerificationCode(String mobile, String code, String type, String device_id, String mac_address, int customer_id, int app_id) {
        waySendCodeView.showLoading(type);
        // The request is built on the io thread, and observeOn moves every callback to the main
        // thread so they can touch views.
        retrofitApiInterface.send_verification_code(mobile, code, type, device_id, mac_address, customer_id, app_id)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    public void onComplete() {
                    }

                    public void onError(Throwable e) {
                        waySendCodeView.hideLoading();
                        // A thrown error such as no connection lands here, not in onNext; its
                        // message may be null.
                        waySendCodeView.onFailure(e.getMessage());
                    }

                    public void onNext(Response<Ser_Status_Change> response) {
                        waySendCodeView.hideLoading();
                        switch (response.code()) {
                            // Both 200 and 201 count as success and get the parsed body.
                            case 200:
                            case 201:
                                waySendCodeView.response(response.body());
                                break;
                            // Each known error code maps to one named view call, so adding a
                            // status means adding a case here and a method to WaySendCodeView.
                            case 406:
                                waySendCodeView.IncorrectPhone();
                                break;
                            case 408:
                                waySendCodeView.expireSession();
                                break;
                            case 413:
                                waySendCodeView.limitedUser();
                                break;
                            case 401:
                                waySendCodeView.onBlockedUser();
                                break;
                            case 409:
                                waySendCodeView.onBlockedDevice();
                                break;
                            case 502:
                                waySendCodeView.failure_Sending_Sms();
                                break;
                            // Any other code, including other 2xx replies, ends here; for non-2xx
                            // codes Retrofit's body() is null, so the view gets null.
                            default:
                                waySendCodeView.onServerFailure(response.body());
                                break;
                        }
                    }

                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }
                });
    }
}
