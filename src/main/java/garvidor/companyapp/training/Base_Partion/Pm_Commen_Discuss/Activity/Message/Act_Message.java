/*
 * Lists the signed-in user's messages and lets a row be deleted after a confirmation dialog,
 * acting as the view for MessagePresenter. onCreate wires the views and the adapter, then initList
 * asks the presenter for the list. The presenter calls back Response or a failure method, and each
 * one switches the spinner, the empty text and the retry link. A delete runs onConfirmDelete and
 * then deleteMessage, which stores the row index in delete_position so that Response_delete can
 * drop that row once the server agrees.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * The message box, opened with no extras: the user's messages through Adapter_Message (the unread
 * ones with a badge, each opening Act_Message_Single); a deletable one is deleted once Dialog_Custom
 * has asked. It shares the offline payments list's layout.
 */
public class Act_Message extends AppCompatActivity implements MessageView, UnauthorizedView {
    public RetrofitApiInterface retrofitApi;
    public RecyclerView rvList;
    public View pb_list, tvNotItem, tvRetry;
    private MessagePresenter presenter;
    private ClsSharedPreference sharedPreference;
    private Adapter_Message adapter;
    /**
     * Final, and handed to the adapter once in onCreate, so Response refills this same instance
     * instead of assigning a new list.
     */
    private final List<Obj_Message> listinfo = new ArrayList<>();
    /**
     * Kept in a field because both dialog button lambdas and deleteMessage must dismiss the dialog
     * built in onConfirmDelete.
     */
    private Dialog_Custom Dialog_CustomeInst;
    /**
     * Stays -1 until a delete request has been sent, and is set just before DestroyMessage so
     * Response_delete knows which row to remove, because the delete reply carries no position.
     */
    private int delete_position = -1;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_payment_list);
        ((Global) getApplication()).getGitHubComponent().inject_message_box(this);
        sharedPreference = new ClsSharedPreference(this);
        // Built after the injection call so it gets the retrofitApi value in place at that point;
        // this activity serves as both the message view and the 401 handler.
        presenter = new MessagePresenter(retrofitApi, this, this);

        rvList = findViewById(R.id.rvList);
        pb_list = findViewById(R.id.pb_list);
        tvNotItem = findViewById(R.id.tvNotItem);
        tvRetry = findViewById(R.id.tvRetry);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.message_box);
        ((TextView) tvNotItem).setText(R.string.no_message);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Retry reruns the whole load, and showWait hides the link again once a request starts.
        tvRetry.setOnClickListener(v -> initList());

        adapter = new Adapter_Message(this);
        adapter.setData(listinfo);
        // The row index and item from the adapter go to the confirmation dialog, and nothing is
        // deleted until its OK button is pressed.
        adapter.setDeleteListener((position, item) -> callConfirmDelete(this, position, item, null));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        // Called last because the presenter's showWait touches pb_list and tvRetry, which must
        // already be found.
        initList();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    private void initList() {
        // When offline, no request is made, so no presenter callback will follow; the retry link
        // is therefore shown directly here.
        if (Global.NetworkConnection(this)) {
            presenter.Get_Messages(sharedPreference.get_uuid(), sharedPreference.get_api_token());
        } else {
            Toast.makeText(this, R.string.check_net, Toast.LENGTH_SHORT).show();
            tvRetry.setVisibility(View.VISIBLE);
        }
    }

    private void onConfirmDelete(int position, Obj_Message message) {
        // The button lambdas read Dialog_CustomeInst only when clicked, after this assignment has
        // finished, so cancel dismisses this same dialog.
        Dialog_CustomeInst = new Dialog_Custom(this, v -> deleteMessage(position, message), v -> Dialog_CustomeInst.dismiss());
        Dialog_CustomeInst.setTitle(getString(R.string.delete_message_title));
        Dialog_CustomeInst.setMessag(getString(R.string.delete_message_confirm));
        Dialog_CustomeInst.setOkText(getString(R.string.yes_delete));
        Dialog_CustomeInst.setCancelText(getString(R.string.no));
        Dialog_CustomeInst.show();
    }

    private void deleteMessage(int position, Obj_Message message) {
        // The dialog closes whether or not a request follows; when offline only a toast is shown,
        // and delete_position keeps its previous value.
        Dialog_CustomeInst.dismiss();
        if (Global.NetworkConnection(this)) {
            delete_position = position;
            presenter.DestroyMessage(sharedPreference.get_uuid(), sharedPreference.get_api_token(), message.getUuid());
        } else Toast.makeText(this, R.string.check_net, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Response(Ser_Message response) {
        // Replaces the whole list: with 5 rows shown and 3 returned, 3 remain, and the empty text
        // appears only when the reply holds none.
        listinfo.clear();
        listinfo.addAll(response.getData());
        adapter.notifyDataSetChanged();
        tvNotItem.setVisibility(listinfo.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void Response_delete(Ser_Status_Change response) {
        // A 200 reply whose status flag is false, or whose body is missing, is reported like any
        // other server failure, and no row is removed.
        if (response == null || !response.isStatus()) {
            onServerFailure_delete();
            return;
        }
        adapter.removeItem(delete_position);
        Toast.makeText(this, R.string.message_deleted, Toast.LENGTH_SHORT).show();
        tvNotItem.setVisibility(listinfo.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showWait() {
        pb_list.setVisibility(View.VISIBLE);
        tvRetry.setVisibility(View.GONE);
    }

    @Override
    public void removeWait() {
        pb_list.setVisibility(View.GONE);
    }

    @Override
    public void onServerFailure(Ser_Message response) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        tvRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String failureMsg) {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
        tvRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure_delete() {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_delete(String failureMsg) {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void SetLogOut() {
        UnauthorizedView.signOut(this);
    }

    /** The bridge (also AdapterClickDispatcher's type 4) to the box's delete confirmation. */
    public static void callConfirmDelete(Act_Message owner, int position, Obj_Message message, View view) {
        owner.onConfirmDelete(position, message);
    }
}
