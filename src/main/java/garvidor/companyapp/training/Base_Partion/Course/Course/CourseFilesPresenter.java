/*
 * Each get_list_file call sends one request on the io scheduler and delivers its result to
 * CourseFilesView on the main thread, sorted by HTTP code. Subscriptions are collected so that
 * onDestroy can cancel them. Nothing tracks which pages are in flight, so overlapping calls each
 * deliver their own result.
 */
package garvidor.companyapp.training.Base_Partion.Course.Course;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Loads a further page of a course's files: the course reply of that page, as Frg_Description
 * asks for the first; 401 goes to UnauthorizedView.
 */
public class CourseFilesPresenter {
    private final RetrofitApiInterface retrofitApiInterface;
    private final CourseFilesView filesView;
    private final UnauthorizedView unauthorizedView;
    private final CompositeDisposable disposable = new CompositeDisposable();

    public CourseFilesPresenter(RetrofitApiInterface retrofitApiInterface, CourseFilesView filesView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.filesView = filesView;
        this.unauthorizedView = unauthorizedView;
    }

    public void get_list_file(String api_token, String uuid, String product_uuid, int page) {
        // Only the tokens, the uuids and the page vary between calls; the other three arguments
        // are the same for every page.
        retrofitApiInterface.get_course_single(api_token, uuid, product_uuid, page, 2, 0, 12)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Products_Single>>() {
                    @Override
                    public void onNext(Response<Ser_Products_Single> response) {
                        // Only 200 counts as success; any other 2xx code falls to the
                        // server-failure branch.
                        if (response.code() == 200) {
                            filesView.GetFiles(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            // Retrofit's body() is null for a code outside 2xx, so the view can
                            // receive null here.
                            filesView.onServerFailureFiles(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing errors arrive here, and the message can be null.
                        filesView.onFailureFiles(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Collected so that onDestroy can cancel the request.
                        disposable.add(d);
                    }
                });
    }

    public void onDestroy() {
        // Once disposed, the composite disposes anything added to it later, so a call made after
        // this delivers nothing.
        disposable.dispose();
    }
}
