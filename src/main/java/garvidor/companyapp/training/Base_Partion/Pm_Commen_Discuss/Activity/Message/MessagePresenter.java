/*
 * Runs the message box's network calls on an IO thread and reports each reply on the main thread
 * to a MessageView, sending HTTP 401 to the UnauthorizedView instead. The list load and the
 * single-message load both go through show, so they share one set of callbacks, while deletes use
 * their own. Every subscription joins one CompositeDisposable, which onDestroy disposes so that
 * replies arriving after the screen closes reach no view.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Drives the message box: the user's messages, one message, and deleting one; 401 goes to
 * UnauthorizedView.
 */
public class MessagePresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private MessageView messageView;
    private UnauthorizedView unauthorizedView;
    /**
     * Collects each request's subscription; once disposed, any request started later is disposed
     * as soon as it subscribes.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    public MessagePresenter(RetrofitApiInterface retrofitApiInterface, MessageView messageView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.messageView = messageView;
        this.unauthorizedView = unauthorizedView;
    }

    public void Get_Messages(String uuid, String token) {
        show(retrofitApiInterface.get_messages(uuid, token, 12));
    }

    /** One message with its whole text (the reply's only row), to the same callbacks. */
    public void Get_Message(String uuid, String token, String message_uuid) {
        show(retrofitApiInterface.get_message_single(uuid, token, message_uuid, 12));
    }

    private void show(Observable<Response<Ser_Message>> call) {
        messageView.showWait();
        // subscribeOn applies to the upstream wherever it sits in the chain, so the request runs
        // on Schedulers.io while results are observed on the main thread, where the view can touch
        // widgets.
        call.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Message>>() {
                    @Override
                    public void onNext(Response<Ser_Message> data) {
                        messageView.removeWait();
                        // Only exactly 200 counts as success, so a 201 or 204 reply goes to
                        // onServerFailure with whatever body Retrofit parsed.
                        if (data.code() == 200) {
                            messageView.Response(data.body());
                        } else if (data.code() == 401) {
                            // On 401 neither Response nor onServerFailure is called, and
                            // removeWait has already run.
                            unauthorizedView.SetLogOut();
                        } else {
                            messageView.onServerFailure(data.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors and errors while parsing the reply arrive here instead of
                        // onNext; getMessage can be null for some throwables.
                        messageView.removeWait();
                        messageView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription here is what lets onDestroy cancel a call
                        // still in flight.
                        disposable.add(d);
                    }
                });
    }

    /** Deletes a message of the box with the discussions' destroy call. */
    public void DestroyMessage(String uuid, String token, String message_uuid) {
        messageView.showWait();
        // The extra arguments are passed as given; success at 200 still depends on the
        // Ser_Status_Change flag, which the view checks.
        retrofitApiInterface.destroy_messageTitle(uuid, token, message_uuid, 0, 12)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onNext(Response<Ser_Status_Change> data) {
                        messageView.removeWait();
                        if (data.code() == 200) {
                            messageView.Response_delete(data.body());
                        } else if (data.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            messageView.onServerFailure_delete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        messageView.removeWait();
                        messageView.onFailure_delete(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }
                });
    }

    public void onDestroy() {
        disposable.dispose();
    }
}
