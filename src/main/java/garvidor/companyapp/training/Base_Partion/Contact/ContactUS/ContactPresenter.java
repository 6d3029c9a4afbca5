/*
 * Fetches the about-us data for the contact screen and reports the result to a ContactView.
 * getAboutUs shows a wait state and runs the Retrofit call on an io thread, then delivers every
 * outcome on the main thread after removeWait. A 200 response passes its body to Response, any
 * other code passes its body to onServerFailure, and a thrown error passes its message to
 * onFailure. Each subscription is added to a CompositeDisposable that onDestroy disposes, so the
 * view gets no callback after that.
 */
package garvidor.companyapp.training.Base_Partion.Contact.ContactUS;

import android.content.Context;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_AboutUs;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Network.RetrofitApiInterface;

public class ContactPresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private ContactView contactView;
    private ClsSharedPreference sharedPreference;
    private Context contInst;
    private CompositeDisposable disposable;
    public ContactPresenter(RetrofitApiInterface retrofitApiInterface, ContactView contactView, Context contInst) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.contactView = contactView;
        this.sharedPreference = new ClsSharedPreference(contInst);
        this.contInst = contInst;
        disposable=new CompositeDisposable();
    }

    public void getAboutUs() {
        contactView.showWait();
        try {
            // Together, subscribeOn and observeOn run the request on an io thread and the Observer
            // callbacks on the main thread.
            retrofitApiInterface.Get_AboutUS(  0, 12).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_AboutUs>>() {
                @Override
                public void onSubscribe(Disposable d) {
disposable.add(d);
                }

                @Override
                public void onNext(Response<Ser_AboutUs> serAboutUsResponse) {
                    contactView.removeWait();
                    int code = serAboutUsResponse.code();
                    if (code == 200)
                        contactView.Response(serAboutUsResponse.body());
                    else {
                        // Retrofit's body() is null for codes outside 200 to 299, so
                        // onServerFailure usually receives null here.
                        contactView.onServerFailure(serAboutUsResponse.body());
                        
                    }

                }

                @Override
                public void onError(Throwable e) {
                    contactView.removeWait();
                    contactView.onFailure(e.getMessage());

                }

                @Override
                public void onComplete() {

                }
            });
        }
        catch (NumberFormatException ex){Log.i("numberformat","");}
    }

    public void onDestroy() {
        // A disposed CompositeDisposable disposes anything added later at once, so a getAboutUs
        // call after this delivers no result to the view.
        disposable.dispose();
    }
}
