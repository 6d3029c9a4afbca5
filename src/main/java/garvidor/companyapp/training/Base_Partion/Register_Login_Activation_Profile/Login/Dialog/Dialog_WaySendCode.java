/*
 * Shows the activation methods handed over in the launching intent as a list and, when one is
 * tapped, asks the presenter to send a verification code that way. The list parsed in onCreate is
 * the same object the adapter holds, so showLoading and hideLoading change row flags directly on
 * it and then redraw. The presenter reports back through the WaySendCodeView callbacks. On a
 * successful status the screen opens Act_Activation with the number, the prefixed country code and
 * the chosen type, then finishes. Injection must run before the presenter is built, and the list
 * must be parsed before initAdapter.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Check_Number;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Activation.Act_Activation;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.ICallBack;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;

public class Dialog_WaySendCode extends AppCompatActivity implements WaySendCodeView {

    //Component
    @Inject
    public RetrofitApiInterface retrofitApiInterface;
    public RecyclerView recyclerView;

    //Vars
    private Context contInst;
    /**
     * Handed to the adapter by reference in initAdapter, so changes made through adapter.getData()
     * change these same items.
     */
    private List<Ser_Check_Number.ActivationMethods> list_activation_methods;
    private WaySendCodePresenter waySendCodePresenter;
    private ClsSharedPreference sharedPreference;
    /**
     * type keeps the method last sent so response() can forward it to the activation screen.
     */
    private String counteryCode, mobile, type;
    private WaySendCodeAdapter adapter;
    private void _bindViews() {
        recyclerView = findViewById(R.id.rvList);
    }
    /**
     * Needs list_activation_methods and recyclerView already set, which onCreate does before
     * calling it.
     */
    private void initAdapter() {
        adapter = new WaySendCodeAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        adapter.setData(list_activation_methods);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        adapter.setOnClickListenerObject(new ICallBack<Ser_Check_Number.ActivationMethods>() {
            @Override
            public void callBack(Ser_Check_Number.ActivationMethods method) {

                // Only the method's type string is passed on; the number and country code come
                // from the intent fields.
                llSend(method.getType());
            }
        });

    }

    @Override
    public void IncorrectPhone() {
        Toast.makeText(contInst, "ژمارەی نووسراو دروست نییە", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so layout inflation in this activity passes through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void expireSession() {
        Toast.makeText(contInst, "سێشنەکەت بەسەرچووە، تکایە ژمارەکەت دووبارە بنووسەوە.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void failure_Sending_Sms() {
        Toast.makeText(contInst, "هەڵە لە ناردنی کۆدی چالاککردن!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        // Re-enables every row and clears every spinner, undoing showLoading whatever type it
        // marked.
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setNotClickable(false);
            adapter.getData().get(i).setLoading(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void limitedUser() {
        Toast.makeText(contInst, "بۆ چوونەژوورەوە بۆ ئەپلیکەیشنەکە، 5 خولەکی تر هەوڵ بدە", Toast.LENGTH_LONG).show();
    }

    public void llSend(String type) {
        // Without a connection nothing is sent and type keeps its earlier value.
        if (Global.NetworkConnection(contInst)) {
            // Stored before the request because response() reads it when the result arrives.
            this.type = type;
            waySendCodePresenter.sendVerificationCode(mobile, counteryCode, type, Global.getDeviceId(contInst), Global.getMacAddr(), 12, 0);
        }
    }

    @Override
    public void onBlockedDevice() {
        Toast.makeText(contInst, "ژمارەی ئامێرەکانت لە سنووری ڕێگەپێدراو زیاترە", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBlockedUser() {
        Toast.makeText(contInst, "هەژماری بەکارهێنەرەکەت لەلایەن بەڕێوەبەرییەوە بلۆک کراوە", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_way_send_code);
        ((Global) getApplication()).getGitHubComponent().inject_dialog_waySendCode(this);
        this._bindViews();
        contInst = this;
        mobile = getIntent().getStringExtra("mobile");
        counteryCode = getIntent().getStringExtra("counteryCode");
        // The string extra is converted with the array class as the target element type.
        list_activation_methods = Global.convertStringToListOk(getIntent().getStringExtra("activation_methods"), Ser_Check_Number.ActivationMethods[].class);
        sharedPreference = new ClsSharedPreference(contInst);
        waySendCodePresenter = new WaySendCodePresenter(this, retrofitApiInterface);
        // Called last so the adapter gets the parsed list and the bound view.
        initAdapter();
    }

    @Override
    public void onFailure(String error) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure(Ser_Status_Change error) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void response(Ser_Status_Change ser_status_change) {
        // On success the country code gains a plus sign, so a counteryCode of 44 is passed as
        // "+44".
        if (ser_status_change.getStatus()) {
            Intent intent = new Intent(this, Act_Activation.class);
            intent.putExtra("mobile", mobile);
            intent.putExtra("code", "+" + counteryCode);
            intent.putExtra("type", type);
            startActivity(intent);
            // Finishing removes this screen so going back from the activation screen skips it.
            finish();

            Toast.makeText(contInst, "کۆدی پشتڕاستکردنەوە نێردرا", Toast.LENGTH_SHORT).show();
        } else {
            // Concatenating with "" turns a null message into the text "null" instead of throwing.
            Toast.makeText(contInst, "" + ser_status_change.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void showLoading(String type) {
        // Every row becomes not clickable and loses its spinner, then only rows whose type matches
        // get one; with rows sms and call, showLoading("call") locks both and spins only call.
        // TextUtils.equals also tolerates null types.
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setNotClickable(true);
            adapter.getData().get(i).setLoading(false);
            if (TextUtils.equals(adapter.getData().get(i).getType(), type))
                adapter.getData().get(i).setLoading(true);
        }
        adapter.notifyDataSetChanged();
    }
}
