/*
 * Drives a discussion screen's network calls. Each public method shows a wait state, sends one
 * Retrofit call through RetrofitApiInterface on an io thread, and reports back on the main thread.
 * A 200 reply goes to that request's success callback; logout instead expects 201. A 401 calls
 * UnauthorizedView.SetLogOut, other codes go to a server-failure callback, and errors go to a
 * failure callback with the exception message. Every subscription is added to one
 * CompositeDisposable, which onDestroy clears. The list and single-discussion loads share one set
 * of view callbacks, while search, delete, like, dislike and logout each have their own.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Vote;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class DiscussPresenter {
    /**
     * Receives every discussion callback except logout and the 401 handling.
     */
    private DiscussView discussView;
    private RetrofitApiInterface retrofitApiInterface;
    /**
     * Collects each request's subscription so that onDestroy can cancel all of them together.
     */
    private CompositeDisposable disposable;
    private ClsSharedPreference sharedPreference;
    private Context contInst;
    /**
     * Gets SetLogOut on any 401 from any request here, and all of Logout's callbacks.
     */
    private UnauthorizedView unauthorizedView;

    /**
     * The CompositeDisposable is built here, so every request method may be called once
     * construction is done.
     */
    public DiscussPresenter(RetrofitApiInterface retrofitApiInterface, DiscussView discussView, Context contInst, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.discussView = discussView;
        this.unauthorizedView = unauthorizedView;
        this.sharedPreference = new ClsSharedPreference(contInst);
        this.contInst = contInst;
        disposable = new CompositeDisposable();
    }


    /**
     * Deletes one message title. On success the body goes to Response_delete, while other non-401
     * codes give the view only the numeric code, not a body.
     */
    public void DestroyMessageTitle(String uuid, String api_token, String message_uuid, int message_title_id) {
        discussView.showWait_delete();
        Observable<Response<Ser_Status_Change>> call = retrofitApiInterface.destroy_messageTitle(uuid, api_token, message_uuid, message_title_id, 12);
        // With subscribeOn the request runs on an io thread, and with observeOn every callback
        // below runs on the main thread, where the view may be touched.
        call.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Status_Change>>() {
            @Override
            public void onNext(Response<Ser_Status_Change> data) {
                // The wait is removed before the code is checked, so every reply, a 401 included,
                // hides it.
                discussView.removeWait_delete();
                if (data.code() == 200) {

                    discussView.Response_delete(data.body());
                } else if (data.code() == 401) {
                    unauthorizedView.SetLogOut();
                } else {
                    // For example, a 404 arrives here as the int 404, because Retrofit delivers
                    // HTTP error codes through onNext and not through onError.
                    discussView.onServerFailure_delete(data.code());
                }
            }

            @Override
            public void onError(Throwable e) {
                discussView.removeWait_delete();
                // onError is reached only when no HTTP reply was produced, such as a network
                // failure, so there is no code to report.
                discussView.onFailure_delete(e.getMessage());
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

    /**
     * Loads one page of discussion items of the given course and webinar, using the given sort
     * field, sort, category, sub-category and search values.
     */
    public void Get_Discuss(String uuid, String api_token, String product_uuid, String webinar_uuid, String sort_field, String sort, int category_id,
                            int sub_category_id, String search, int pageNumber, int pageSize) {
        discussView.showWait();
        // The filter, sort and paging values are passed to the call unchanged; the reply is
        // handled by subscribeDiscuss.
        Observable<Response<Ser_Message>> call = retrofitApiInterface.get_question(uuid, api_token, product_uuid, webinar_uuid, sort_field, sort, category_id,
                sub_category_id, search, pageNumber, pageSize, 12);
        subscribeDiscuss(call);
    }

    /** The list's and the single discussion's reply: Response, or the failure callbacks. */
    private void subscribeDiscuss(Observable<Response<Ser_Message>> call) {
        // Both the list load and the single load end here with the same callbacks. If both are in
        // flight, each reply reaches Response, and the view cannot tell which request it answers.
        call.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Message>>() {
            @Override
            public void onNext(Response<Ser_Message> data) {
                discussView.removeWait();
                // Only 200 counts as success; any other 2xx falls into onServerFailure.
                if (data.code() == 200) {
                    discussView.Response(data.body());
                } else if (data.code() == 401) {
                    unauthorizedView.SetLogOut();
                } else {
                    discussView.onServerFailure(data.body());
                }
            }

            @Override
            public void onError(Throwable e) {
                discussView.removeWait();
                discussView.onFailure(e.getMessage());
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
    /**
     * One discussion's page: the reply's rows are the discussion, then its comments. It shares the
     * list's callbacks.
     */
    public void Get_Discuss_Single(String uuid, String token, String message_uuid) {
        discussView.showWait();
        // The wait is shown before subscribing, so removeWait in subscribeDiscuss always has a
        // matching showWait.
        subscribeDiscuss(retrofitApiInterface.get_discuss_single(uuid, token, message_uuid, 12));
    }

    /**
     * Uses its own serch callbacks, so search results and their wait state stay apart from the
     * main list's.
     */
    public void Get_Search_list(String uuid, String api_token, String product_uuid, String search, String sort,
                            int pageIndex, int pageSize) {
        discussView.showWaitserch();
        Observable<Response<Ser_Message>> call = retrofitApiInterface.get_discuss_search(uuid, api_token, product_uuid, search, sort,
                pageIndex, pageSize, 12);
        call.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Message>>() {
            @Override
            public void onNext(Response<Ser_Message> data) {
                discussView.removeWaitserch();
                if (data.code() == 200) {
                    discussView.Responseserch(data.body());
                } else if (data.code() == 401) {
                    unauthorizedView.SetLogOut();
                } else {
                    discussView.onServerFailureserch(data.body());
                }
            }

            @Override
            public void onError(Throwable e) {
                discussView.removeWaitserch();
                discussView.onFailureserch(e.getMessage());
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

    public void Logout(String uuid, String api_token, String device_id, String mac_address, int device) {
        // Logout reports to unauthorizedView and not to discussView, including its wait state.
        unauthorizedView.showWait_logout();
        Observable<Response<Ser_Status_Change>> call = retrofitApiInterface.logout(uuid, api_token, device_id, mac_address,
                device, 12);
        call.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Status_Change>>() {
            @Override
            public void onNext(Response<Ser_Status_Change> data) {
                unauthorizedView.removeWait_logout();
                // Success here is 201, so a 200 reply goes to onServerFailure_logout.
                if (data.code() == 201) {
                    unauthorizedView.Responce_logout(data.body());
                } else if (data.code() == 401) {
                    unauthorizedView.SetLogOut();
                } else {
                    unauthorizedView.onServerFailure_logout(data.body());
                }
            }

            @Override
            public void onError(Throwable e) {
                unauthorizedView.removeWait_logout();
                unauthorizedView.onFailure_logout(e.getMessage());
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

    /**
     * Calls the same submit_vote endpoint as submit_vote below; flag and status are passed through
     * as given, and only the view callbacks (the _dislike set) differ.
     */
    public void submit_dislike(String uuid, String api_token, int message_id, String flag, int status, int device) {
        discussView.showWait_dislike();
        Observable<Response<Ser_Vote>> call = retrofitApiInterface.submit_vote(uuid, api_token, message_id, flag, status,
                device, 12);
        call.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Vote>>() {
            @Override
            public void onNext(Response<Ser_Vote> data) {
                discussView.removeWait_dislike();
                if (data.code() == 200) {
                    discussView.submit_dislike(data.body());
                } else if (data.code() == 401) {
                    unauthorizedView.SetLogOut();
                } else {
                    discussView.onServerFailure_dislike(data.body());
                }
            }

            @Override
            public void onError(Throwable e) {
                discussView.removeWait_dislike();
                discussView.onFailure_dislike(e.getMessage());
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

    /**
     * Same request as submit_dislike, but it reports through the Like callbacks and submit_vote.
     */
    public void submit_vote(String uuid, String api_token, int message_id, String flag, int status, int device) {
        discussView.showWaitLike();
        Observable<Response<Ser_Vote>> call = retrofitApiInterface.submit_vote(uuid, api_token, message_id, flag, status,
                device, 12);
        call.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Vote>>() {
            @Override
            public void onNext(Response<Ser_Vote> data) {
                discussView.removeWaitLike();
                if (data.code() == 200) {
                    discussView.submit_vote(data.body());
                } else if (data.code() == 401) {
                    unauthorizedView.SetLogOut();
                } else {
                    discussView.onServerFailureLike(data.body());
                }
            }

            @Override
            public void onError(Throwable e) {
                discussView.removeWaitLike();
                discussView.onFailureLike(e.getMessage());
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

    /** Cancels what is under way, when the screen goes. */
    public void onDestroy() {
        // clear disposes each held subscription, so no callback reaches the view afterwards; the
        // container stays usable for later requests.
        disposable.clear();
    }
}
