/*
 * Fetches a list from the server through RetrofitApiInterface and reports the outcome to a
 * ReminderView, sending unauthorized responses to UnauthorizedView instead. Get_List shows a wait
 * indicator, runs the request on an io thread and delivers the result on the main thread. Each
 * subscription is kept in a CompositeDisposable that onDestroy disposes, so the owner should call
 * onDestroy when its view goes away.
 */
package garvidor.companyapp.training.Base_Partion.Reminder.ReminderList;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Carets;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class ReminderListpresenter {

    private ReminderView reminderView;
    private CompositeDisposable disposable;
    private RetrofitApiInterface retrofitApiInterface;
    private UnauthorizedView unauthorizedView;

    public ReminderListpresenter(RetrofitApiInterface retrofitApiInterface,ReminderView reminderView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.reminderView = reminderView;
        this.unauthorizedView = unauthorizedView;
        disposable=new CompositeDisposable();
    }


    public void Get_List(String lang, String Authorization, int id_chart,int id_train) {
        reminderView.showWait();


        // The request runs on Schedulers.io and the callbacks arrive on the Android main thread,
        // so the view methods called below may touch the UI directly.
        retrofitApiInterface.get_carets_list( lang, Authorization,id_chart, id_train,12)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Carets>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Carets> response) {
                        // The wait indicator is removed on both the response and the error path,
                        // so it does not stay visible whichever way the call ends.
                        reminderView.removeWait();
                        // Only 200 counts as success and 401 triggers logout; any other code, e.g.
                        // 404 or 500, goes to onServerFailure with the body, which Retrofit leaves
                        // null for a non-2xx response.
                        if (response.code()==200){
                            reminderView.Response(response.body());
                        }else
                        if (response.code()==401){
                            unauthorizedView.SetLogOut();
                        }else
                        {reminderView.onServerFailure(response.body());}
                    }

                    @Override
                    public void onError(Throwable e) {
                        reminderView.removeWait();
                        // Network and parsing errors arrive here rather than as a Response, and
                        // only their message is passed on.
                        reminderView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public void onDestroy() {
        // Once disposed, a CompositeDisposable also disposes anything added to it later, so a
        // Get_List call made after onDestroy is cancelled as soon as it subscribes.
        disposable.dispose();
    }
}
