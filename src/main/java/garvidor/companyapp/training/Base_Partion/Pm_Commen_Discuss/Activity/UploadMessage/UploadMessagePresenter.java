/*
 * Both network steps share one flow: each sets a wait state, subscribes on the io thread, delivers
 * on the main thread and sends the status code to one of three branches. 200 goes to the view's
 * success method, 401 to unauthorizedView.SetLogOut, and any other code to the server-failure
 * method. A thrown error goes to onFailure. Every subscription, logout's included, joins the one
 * CompositeDisposable, which is why onDestroy cancels all of them. uploadCall is static and takes
 * its api and Context as arguments, so it needs none of the presenter's fields.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.UploadMessage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Store;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Upload_File;
import garvidor.companyapp.training.Component.ICallBack;
import garvidor.companyapp.training.Network.ProgressRequestBody;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;
import io.reactivex.Observable;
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
 * Sends a new discussion: its file first (upload_file, with its percent), then the message
 * (store_message) naming the file's uuid. onDestroy cancels what is under way.
 */
public class UploadMessagePresenter {
    private final RetrofitApiInterface retrofitApiInterface;
    private final UploadMessageView view;
    private final UnauthorizedView unauthorizedView;
    private final Context context;
    /**
     * Filled in each observer's onSubscribe and emptied by onDestroy; clear() disposes the calls
     * but leaves the container usable for later calls.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    /**
     * The activity fills two roles: it is the UnauthorizedView that 401 replies and Logout report
     * to, and the Context whose content resolver and cache directory uploadCall reads; view may be
     * another object.
     */
    public UploadMessagePresenter(RetrofitApiInterface retrofitApiInterface, UploadMessageView view, Act_UploadMessage activity) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.view = view;
        this.unauthorizedView = activity;
        this.context = activity;
    }

    /**
     * The upload_file call of a picked or recorded file: the file is copied out of its Uri (on the
     * io thread) and sent with its percent told on the main thread.
     */
    public static Observable<Response<Ser_Upload_File>> uploadCall(RetrofitApiInterface api, Context context, String apiToken, String uuid,
                                                                   Uri uri, String type, String category, int device, ICallBack<Integer> percent) {
        // defer runs nothing until subscription, so the name query, the copy and the request all
        // run on the subscribeOn scheduler (io in uploadFile), and every new subscription copies
        // the file again.
        return Observable.defer(() -> {
            // The last path segment is the fallback name; a provider that returns a DISPLAY_NAME
            // row replaces it, e.g. ".../document/1234" becomes "voice.m4a".
            String name = uri.getLastPathSegment();
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
            } catch (RuntimeException e) {
                // a file Uri has no columns: its last segment names it
            }
            // REPLACE_EXISTING lets the same file be sent twice: without it the second copy to
            // "upload_voice.m4a" would fail because the file already exists.
            File file = new File(context.getCacheDir(), "upload_" + name);
            // An IOException from opening or copying leaves the callable, so it reaches onError
            // and the view gets onFailure_upload.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // A Uri with no type known to the resolver is sent as application/octet-stream.
            String mime = context.getContentResolver().getType(uri);
            // The token, uuids, type, category and device travel as text/plain form parts, with
            // device as a decimal string, e.g. 0 becomes "0".
            MediaType text = MediaType.parse("text/plain");
            return api.upload_file(RequestBody.create(text, apiToken), RequestBody.create(text, uuid), RequestBody.create(text, type),
                    RequestBody.create(text, category), RequestBody.create(text, String.valueOf(device)),
                    MultipartBody.Part.createFormData("file", name, new ProgressRequestBody(file, mime == null ? "application/octet-stream" : mime, percent)));
        });
    }

    public void uploadFile(String apiToken, String uuid, Uri file, String type, String category, int device) {
        view.showWait_upload();
        uploadCall(retrofitApiInterface, context, apiToken, uuid, file, type, category, device, view::showWait_percent)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Upload_File>>() {
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    public void onNext(Response<Ser_Upload_File> response) {
                        view.removeWait_upload();
                        // Only 200 counts as success: a 201 goes to onServerFailure_upload, and
                        // for any non-2xx code Retrofit's body() is null, so that method then gets
                        // null. onFinish always runs before Upload_Message.
                        if (response.code() == 200) {
                            view.onFinish();
                            view.Upload_Message(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            view.onServerFailure_upload(response.body());
                        }
                    }

                    public void onError(Throwable e) {
                        view.removeWait_upload();
                        // The message comes from the throwable and may be null.
                        view.onFailure_upload(e.getMessage());
                    }

                    public void onComplete() {
                    }
                });
    }

    public void Create_Message(String uuid, String apiToken, String description, String title, String fileUuid, String productUuid,
                               String webinarUuid, String parentUuid, String tags, int kind, int typeProduct, String link, int device) {
        view.showWait();
        retrofitApiInterface.store_message(uuid, apiToken, description, title, fileUuid, productUuid, webinarUuid, parentUuid, tags, kind, typeProduct, link, device, 12)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Message_Store>>() {
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    public void onNext(Response<Ser_Message_Store> response) {
                        view.removeWait();
                        // Same routing as the upload: only 200 reaches Create_Message, and non-2xx
                        // replies hand the view a null body.
                        if (response.code() == 200) {
                            view.Create_Message(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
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
        // The logout call joins this presenter's disposable, so onDestroy also cancels it.
        UnauthorizedView.logout(retrofitApiInterface, disposable, unauthorizedView, uuid, apiToken, deviceId, macAddress, device);
    }

    public void onDestroy() {
        disposable.clear();
    }
}
