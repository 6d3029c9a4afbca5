/*
 * Wraps the two network steps of the support message screen, each reporting through
 * SendSupportMessageView on the main thread and sending HTTP 401 to the activity's SetLogOut.
 * uploadFile reuses UploadMessagePresenter.uploadCall and forwards its progress to
 * showWait_percent. Create_Message posts the text together with the file uuid the caller got from
 * Upload_Message. Both calls, and a logout, share one CompositeDisposable.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Send;

import android.net.Uri;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.UploadMessage.UploadMessagePresenter;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Upload_File;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * Sends a support message: its attachment first (upload_file, as a new discussion's), then the
 * message (support_message) naming the file's uuid. onDestroy cancels what is under way.
 */
public class SendSupportMessagePresenter {
    private final RetrofitApiInterface retrofitApiInterface;
    private final SendSupportMessageView view;
    /**
     * Held besides view because uploadCall needs the activity and 401 replies call its SetLogOut.
     */
    private final Act_SendSupportMessage activity;
    private final CompositeDisposable disposable = new CompositeDisposable();

    public SendSupportMessagePresenter(RetrofitApiInterface retrofitApiInterface, SendSupportMessageView view, Act_SendSupportMessage activity) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.view = view;
        this.activity = activity;
    }

    public void uploadFile(String apiToken, String uuid, Uri file, String type, String category, int device) {
        view.showWait_upload();
        // Upload progress reaches the view through the showWait_percent method reference, while
        // the request itself is subscribed on the IO scheduler.
        UploadMessagePresenter.uploadCall(retrofitApiInterface, activity, apiToken, uuid, file, type, category, device, view::showWait_percent)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Upload_File>>() {
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    public void onNext(Response<Ser_Upload_File> response) {
                        view.removeWait_upload();
                        // On 200, onFinish runs before Upload_Message, so the view ends its
                        // progress state before it gets the file; any other code except 401 goes
                        // to onServerFailure_upload with a body that is null outside 2xx.
                        if (response.code() == 200) {
                            view.onFinish();
                            view.Upload_Message(response.body());
                        } else if (response.code() == 401) {
                            activity.SetLogOut();
                        } else {
                            view.onServerFailure_upload(response.body());
                        }
                    }

                    public void onError(Throwable e) {
                        view.removeWait_upload();
                        view.onFailure_upload(e.getMessage());
                    }

                    public void onComplete() {
                    }
                });
    }

    public void Create_Message(String uuid, String apiToken, String description, String fileUuid, String productUuid, String questionUuid) {
        // Uses the showWait and removeWait pair, separate from the upload's pair, so the view can
        // show each step differently.
        view.showWait();
        retrofitApiInterface.send_support_message(uuid, apiToken, description, fileUuid, productUuid, questionUuid, 12)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Message>>() {
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    public void onNext(Response<Ser_Message> response) {
                        view.removeWait();
                        // Only exactly 200 reaches Create_Message; other codes except 401 go to
                        // onServerFailure.
                        if (response.code() == 200) {
                            view.Create_Message(response.body());
                        } else if (response.code() == 401) {
                            activity.SetLogOut();
                        } else {
                            view.onServerFailure(response.body());
                        }
                    }

                    public void onError(Throwable e) {
                        view.removeWait();
                        view.onFailure(e.getMessage());
                    }

                    public void onComplete() {
                    }
                });
    }

    public void Logout(String uuid, String apiToken, String deviceId, String macAddress, int device) {
        // Hands over this presenter's composite, the activity and the device details; what the
        // logout does with them is up to UnauthorizedView.
        UnauthorizedView.logout(retrofitApiInterface, disposable, activity, uuid, apiToken, deviceId, macAddress, device);
    }

    public void onDestroy() {
        // clear, unlike dispose, cancels what is in flight but leaves the composite usable, so
        // this presenter can still start and track new calls afterwards.
        disposable.clear();
    }
}
