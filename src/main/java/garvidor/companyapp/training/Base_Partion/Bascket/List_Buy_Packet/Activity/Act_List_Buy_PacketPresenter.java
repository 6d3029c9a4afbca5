/*
 * Runs the basket check and logout requests for the basket screen on an IO thread and delivers
 * their results on the main thread. Each reply is routed by HTTP status to the matching view
 * callback. All subscriptions go into one CompositeDisposable, which onDestroy disposes.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Activity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Model.Ser_Check_BascketList;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_List_Buy_PacketPresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private Act_List_Buy_PacketView listBuyPacketView;
    /**
     * Holds the subscriptions of both requests so that a single dispose call cancels them
     * together.
     */
    private CompositeDisposable disposable;
    private UnauthorizedView unauthorizedView;

    public Act_List_Buy_PacketPresenter(RetrofitApiInterface retrofitApiInterface, Act_List_Buy_PacketView listBuyPacketView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.listBuyPacketView = listBuyPacketView;
        this.disposable = new CompositeDisposable();
        this.unauthorizedView = unauthorizedView;
    }

    /**
     * packet is the JSON array text built by the activity. showWait runs before the request, so
     * the loading state is up while the request is in flight.
     */
    public void Check_Packet_List(String api_token, String uuid_user, String packet, int device) {
        listBuyPacketView.showWait();
        // subscribeOn moves the call onto the IO scheduler, and observeOn delivers every callback
        // on the main thread so the view can touch its layouts.
        retrofitApiInterface.check_packet(api_token, uuid_user, packet, device, 12)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Check_BascketList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Check_BascketList> response) {
                        // The wait state is removed before branching, so every reply ends the
                        // loading state.
                        listBuyPacketView.removeWait();
                        // A 200 reply carries the per-item statuses, and 203 is treated as an
                        // expired session that triggers logout. Any other code goes to the
                        // server-failure callback with whatever body was parsed.
                        if (response.code() == 200) {
                            listBuyPacketView.Get_CheckPacket_Response(response.body());
                        } else if (response.code() == 203) {
                            unauthorizedView.SetLogOut();

                        } else {
                            listBuyPacketView.onCheckPacketServerFailure(response.body());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors also end the wait state before they are reported.
                        listBuyPacketView.removeWait();
                        listBuyPacketView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void Logout(String uuid, String api_token, String deviceId, String macAddr, int type) {
        // The logout callbacks in the activity are empty, so this request shows no loading state.
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid, api_token, deviceId, macAddr, type, 12)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> response) {
                        unauthorizedView.removeWait_logout();
                        // 201 counts as a successful logout and 401 routes back to SetLogOut; any
                        // other code goes to onServerFailure_logout.
                        if (response.code() == 201) {
                            unauthorizedView.Responce_logout(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            unauthorizedView.onServerFailure_logout(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failed logout requests are reported through onFailure_logout.
                        unauthorizedView.removeWait_logout();
                        unauthorizedView.onFailure_logout(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * A disposed CompositeDisposable disposes any subscription added later at once, so this
     * presenter cannot run new requests after this call.
     */
    public void onDestroy() {
        disposable.dispose();
    }
}
