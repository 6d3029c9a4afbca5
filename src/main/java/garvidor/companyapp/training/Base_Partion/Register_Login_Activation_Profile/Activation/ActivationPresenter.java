/*
 * Runs the two network calls of the activation screen, checking a submitted activation code and
 * fetching the user's information, and reports each outcome to an ActivationView. Each public
 * method first shows a waiting indicator on the view, subscribes to a Retrofit call that runs on
 * the IO scheduler, and delivers the result on the Android main thread. The response's HTTP status
 * decides which view callback runs. All subscriptions go into one CompositeDisposable, which
 * onDestroy disposes to cancel any pending calls.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Activation;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Check_Code;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Network.RetrofitApiInterface;

public class ActivationPresenter {

    private final ActivationView activationView;
    /**
     * Collects every subscription this presenter starts, so that onDestroy can cancel all of them
     * at once.
     */
    private CompositeDisposable compositeDisposable;
    private RetrofitApiInterface retrofitApiInterface;

    public ActivationPresenter(ActivationView activationView, RetrofitApiInterface retrofitApiInterface) {
        this.activationView = activationView;
        this.retrofitApiInterface=retrofitApiInterface;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * The arguments are passed to check_code in a different order: device_cat_id goes before
     * device_name, even though this method takes device_name first.
     */
    public void CheckCode(String mobile, String code, String mac_adrs, String device_serial, String appVersion, String os, String device_name, int device_cat_id,  int timeZone, String code_type, int lang) {


        // The indicator is removed again in both onNext and onError, so it is cleared whether the
        // call gets a response or fails.
        activationView.ShowWaitActivation();
        // The returned Observable emits any HTTP status, including error statuses, through onNext
        // as a Response. Only transport or conversion failures reach onError. subscribeOn puts the
        // request on an IO thread, and observeOn moves the callbacks to the main thread because
        // they touch views.
        retrofitApiInterface.check_code( mobile,  code,  mac_adrs,  device_serial,  appVersion,  os,  device_cat_id,  device_name,  timeZone,  code_type,  lang)

                .observeOn(AndroidSchedulers.mainThread())

                .subscribeOn(Schedulers.io())
                .subscribe(new io.reactivex.Observer<Response<Ser_User_Check_Code>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered so that a later onDestroy can cancel this
                        // request.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_User_Check_Code> response) {

                        activationView.RemoveWaitActivation();
                        // Each known status goes to its own view callback. For example, 408
                        // reports an expired code and 400 reports a wrong one.
                        if (response.code() == 200) {
                            activationView.CheckCode(response.body());
                        } else if (response.code()==406){
                            activationView.IncorrectPhone();
                        } else if (response.code() == 401) {
                            activationView.onBlockedUser();
                        } else if (response.code()==408){
                            activationView.expireCode();
                        }
                        else if (response.code() == 400) {
                            activationView.IncorrectCode();
                        } else if (response.code() == 413) {
                            activationView.LimitedIP(response.body());
                        } else if (response.code() == 409) {
                            // Unlike the other branches, 409 hands the view the raw error body
                            // instead of the parsed body.
                            activationView.LimitedDevice(response.errorBody());
                        } else {
                            // This catches any status not listed above, such as 500.
                            activationView.OnServerFailureActivation(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("onErrorCheckCode",""+e.getMessage());
                        activationView.RemoveWaitActivation();
                        // This path runs on network failures, so the view only gets the exception
                        // message and no response.
                        activationView.OnFailureActivation(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });



    }

    public void GetInfo(String mobile, String code, int device_cat_id ) {

        activationView.ShowWaitShowInfo();
        // The fourth argument to show is always the fixed value 12.
        retrofitApiInterface.show( mobile,  code, device_cat_id, 12)

                .observeOn(AndroidSchedulers.mainThread())

                .subscribeOn(Schedulers.io())
                .subscribe(new io.reactivex.Observer<Response<Ser_User_Show>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_User_Show> response) {
                        Log.e("responceCode",""+response.code());
                        activationView.RemoveWaitShowInfo();
                        // Only status 200 counts as success. Every other status goes to the
                        // server-failure callback.
                        if (response.code() == 200)
                            activationView.GetInfo(response.body());
                        else
                            activationView.OnServerFailurShowInfo(response.body());

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("onError in getInfo",""+e.getMessage());
                        activationView.RemoveWaitShowInfo();
                        activationView.OnFailureShowInfo(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });



    }

    public void onDestroy() {
        // Disposing cancels all pending requests, so their callbacks no longer reach a destroyed
        // view. A disposed CompositeDisposable also disposes anything added to it later, so this
        // presenter cannot be reused afterward.
        compositeDisposable.dispose();
    }
}
