/*
 * Shares one logout flow among screens. The static logout sends the request and passes its outcome
 * to the screen's callbacks. Their defaults all end in signOut, which clears the stored session
 * and restarts the app at Splash. The defaults cast the screen to Activity, so a screen that is
 * not an Activity must override all three reply callbacks.
 */
package garvidor.companyapp.training.Srtuctures;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;

/**
 * What a screen does when the server no longer accepts the user, and with the logout reply.
 */
public interface UnauthorizedView {

    /**
     * The logout call, told to the screen's UnauthorizedView (200 or 201 is its success).
     */
    static void logout(RetrofitApiInterface api, CompositeDisposable disposable, UnauthorizedView unauthorizedView,
                       String uuid, String apiToken, String deviceId, String macAddress, int device) {
        // The wait view is shown before subscribing, and onNext and onError both remove it. So it
        // is always taken down once a reply or error arrives.
        unauthorizedView.showWait_logout();
        // The request runs on the io scheduler and every callback on the main thread, so the
        // callbacks may touch views.
        api.logout(uuid, apiToken, deviceId, macAddress, device, 12)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription lets the screen dispose it through its
                        // CompositeDisposable. After that, RxJava delivers no further callbacks.
                        disposable.add(d);
                    }

                    public void onNext(Response<Ser_Status_Change> response) {
                        unauthorizedView.removeWait_logout();
                        if (response.code() == 200 || response.code() == 201) {
                            unauthorizedView.Responce_logout(response.body());
                        } else {
                            // Every code other than 200 or 201 comes here. Retrofit's body() is
                            // null for a non-2xx reply, so the callback can receive null.
                            unauthorizedView.onServerFailure_logout(response.body());
                        }
                    }

                    public void onError(Throwable e) {
                        unauthorizedView.removeWait_logout();
                        // Network and parsing failures arrive here, and getMessage may be null.
                        unauthorizedView.onFailure_logout(e.getMessage());
                    }

                    public void onComplete() {
                    }
                });
    }

    /**
     * The session ends on this device: cleared, the splash started afresh and the screen closed.
     */
    static void signOut(Activity activity) {
        new ClsSharedPreference(activity).logoutUser();
        // NEW_TASK combined with CLEAR_TASK drops every screen in the task, so Back cannot return
        // to a signed-in screen.
        activity.startActivity(new Intent(activity, Splash.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        Toast.makeText(activity, "چوویتە دەرەوە", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    void SetLogOut();

    // The logout request's reply, whatever it is, ends the session on the device of a screen (an
    // Activity) that does no more with it; the wait is nothing unless the screen shows one.
    default void Responce_logout(Ser_Status_Change status_change) {
        signOut((Activity) this);
    }

    default void onServerFailure_logout(Ser_Status_Change status_change) {
        signOut((Activity) this);
    }

    default void onFailure_logout(String t) {
        signOut((Activity) this);
    }

    default void showWait_logout() {
    }

    default void removeWait_logout() {
    }
}
