/*
 * Fetches one teacher's page off the main thread and delivers the outcome to the view on the main
 * thread. Get_Teacher shows the wait state, subscribes to the API call and records the
 * subscription in a shared CompositeDisposable. Each reply clears the wait state first, then
 * reaches exactly one view or logout callback. onDestroy must be called when the screen goes away
 * so that no callback reaches a dead view.
 */
package garvidor.companyapp.training.Base_Partion.Teachers.Activity.TeachersSingle;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.Teachers.Model.Ser_Teacher_Single;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Loads a teacher's page: the teacher and their courses; 401 goes to UnauthorizedView.
 */
public class TeachersSinglePresenter {
    private final RetrofitApiInterface retrofitApiInterface;
    private final TeachersSingleView teachersSingleView;
    private final UnauthorizedView unauthorizedView;
    /**
     * Holds every request's subscription so onDestroy can cancel them all at once; once disposed,
     * any subscription added later is disposed immediately, so a call after onDestroy delivers
     * nothing.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    public TeachersSinglePresenter(RetrofitApiInterface retrofitApiInterface, TeachersSingleView teachersSingleView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.teachersSingleView = teachersSingleView;
        this.unauthorizedView = unauthorizedView;
    }

    public void Get_Teacher(String token, String uuid, String m_uuid) {
        teachersSingleView.showWait();
        retrofitApiInterface.get_teacher_single(token, uuid, m_uuid, 12)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Teacher_Single>>() {
                    @Override
                    public void onNext(Response<Ser_Teacher_Single> data) {
                        // Cleared before branching, so the wait state ends on every reply code,
                        // including 401.
                        teachersSingleView.removeWait();
                        // Only 200 counts as success; any other 2xx, such as 204, also falls to
                        // onServerFailure.
                        if (data.code() == 200) {
                            teachersSingleView.Response(data.body());
                        } else if (data.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            teachersSingleView.onServerFailure(data.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        teachersSingleView.removeWait();
                        teachersSingleView.onFailure(e.getMessage());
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
