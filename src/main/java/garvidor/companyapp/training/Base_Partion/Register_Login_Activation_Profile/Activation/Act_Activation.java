/*
 * Runs two requests in a fixed order. CheckCode checks the code and, on success, stores uuid and
 * api_token in ClsSharedPreference, then calls GetInfo. GetInfo fetches the user's details, stores
 * the name and family, and replaces the whole task with Act_Main. Both requests share the same
 * spinner, so the button stays hidden through the chain. Every failure only shows a toast and
 * leaves the user on this screen to try again.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Activation;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.TimeZone;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Check_Code;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;

/**
 * The user types the code sent to "mobile" ("code" is the dialing code, "type" how it was sent).
 * A right code stores the user's keys, then the user's details, and opens the main screen.
 */
public class Act_Activation extends AppCompatActivity implements ActivationView {
    /**
     * Field injection fills this in onCreate; it is null before that call.
     */
    @Inject
    public RetrofitApiInterface retrofitApiInterface;
    public EditText edtCode;
    public TextView tvSubmit;
    public AVLoadingIndicatorView pbSubmit;
    private ActivationPresenter activationPresenter;
    private ClsSharedPreference sharedPreference;
    private String mobile, type, activationCode;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context sends this screen's view inflation through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation);
        ((Global) getApplication()).getGitHubComponent().inject_activation(this);
        mobile = getIntent().getStringExtra("mobile");
        type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.tv_mobile)).setText(getIntent().getStringExtra("code") + " " + mobile);
        edtCode = findViewById(R.id.edt_code);
        tvSubmit = findViewById(R.id.tv_submit);
        pbSubmit = findViewById(R.id.pb_submit);
        tvSubmit.setOnClickListener(view -> tv_submit());
        sharedPreference = new ClsSharedPreference(this);
        activationPresenter = new ActivationPresenter(this, retrofitApiInterface);
    }

    @Override
    protected void onDestroy() {
        activationPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * The typed code is kept in activationCode because CheckCode sends it again with GetInfo once
     * the first reply succeeds.
     */
    public void tv_submit() {
        activationCode = edtCode.getText().toString();
        if (activationCode.isEmpty()) {
            Toast.makeText(this, "کۆدی پشتڕاستکردنەوە بنووسە", Toast.LENGTH_SHORT).show();
        } else if (Global.NetworkConnection(this)) {
            // The offset is sent in minutes: getRawOffset is in milliseconds, so UTC+3:30 gives
            // 12600000 / 60000 = 210. Daylight saving is not included.
            activationPresenter.CheckCode(mobile, activationCode, Global.getMacAddr(), Global.getDeviceId(this), BuildConfig.VERSION_NAME, "android", Build.MODEL, 0, TimeZone.getDefault().getRawOffset() / 60000, type, 0);
        } else {
            Toast.makeText(this, "ئینتەرنێتەکەت پشکنە.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void ShowWaitActivation() {
        // The button becomes INVISIBLE rather than GONE, so it keeps its space while the spinner
        // shows and cannot be tapped a second time.
        pbSubmit.setVisibility(View.VISIBLE);
        tvSubmit.setVisibility(View.INVISIBLE);
    }

    @Override
    public void RemoveWaitActivation() {
        pbSubmit.setVisibility(View.GONE);
        tvSubmit.setVisibility(View.VISIBLE);
    }

    @Override
    public void CheckCode(Ser_User_Check_Code ser_user_check_code) {
        sharedPreference.set_uuid(ser_user_check_code.getUuid());
        sharedPreference.set_api_token(ser_user_check_code.getApi_token());
        activationPresenter.GetInfo(mobile, activationCode, 0);
    }

    @Override
    public void IncorrectPhone() {
        Toast.makeText(this, "ژمارەی نووسراو دروست نییە", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBlockedUser() {
        Toast.makeText(this, "هەژماری بەکارهێنەرەکەت لەلایەن بەڕێوەبەرییەوە بلۆک کراوە", Toast.LENGTH_LONG).show();
    }

    @Override
    public void expireCode() {
        Toast.makeText(this, "کاتی کۆدەکە بەسەرچووە، کۆدێکی نوێ داوا بکە", Toast.LENGTH_LONG).show();
    }

    @Override
    public void IncorrectCode() {
        Toast.makeText(this, "کۆدی نووسراو هەڵەیە", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void LimitedIP(Ser_User_Check_Code ser_user_check_code) {
        Toast.makeText(this, "بۆ چوونەژوورەوە بۆ ئەپلیکەیشنەکە، 5 خولەکی تر هەوڵ بدە", Toast.LENGTH_LONG).show();
    }

    @Override
    public void LimitedDevice(ResponseBody responseBody) {
        Toast.makeText(this, "ژمارەی ئامێرەکانت لە سنووری ڕێگەپێدراو زیاترە", Toast.LENGTH_LONG).show();
    }

    @Override
    public void OnServerFailureActivation(Ser_User_Check_Code ser_user_check_code) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnFailureActivation(String appErrorMessage) {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void ShowWaitShowInfo() {
        ShowWaitActivation();
    }

    @Override
    public void RemoveWaitShowInfo() {
        RemoveWaitActivation();
    }

    @Override
    public void GetInfo(Ser_User_Show ser_user_show) {
        sharedPreference.setName(ser_user_show.getData().getName());
        sharedPreference.setFamily(ser_user_show.getData().getFamily());
        Intent intent = new Intent(this, Act_Main.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the main screen does not
        // return here or to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void OnServerFailurShowInfo(Ser_User_Show ser_user_show) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnFailureShowInfo(String appErrorMessage) {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }
}
