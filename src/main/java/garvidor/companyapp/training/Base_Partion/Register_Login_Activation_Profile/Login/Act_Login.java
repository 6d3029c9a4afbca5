/*
 * Shows the login screen, where the user picks a country calling code from a searchable spinner
 * and enters a mobile number. On submit, the number is validated and connectivity is checked
 * before the LoginPresenter is asked to log in. The presenter reports back through the LoginView
 * callbacks. A successful Response stores the phone and the code timing data in shared
 * preferences. It then opens either a dialog for choosing how to receive the code, or the
 * activation screen directly. The selected code lives in the country field, which onItemSelected
 * sets and which validation, submission and Response all read.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Ser_Check_Number;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Activation.Act_Activation;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Adapter.CountriesListAdapter;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Dialog.Dialog_WaySendCode;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Country;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.custom_view.SearchableSpinner;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;

public class Act_Login extends AppCompatActivity implements AdapterView.OnItemSelectedListener, LoginView {



    public
    ImageView ivTop;
    public
    ImageView ivLogo;
    public
    NestedScrollView nestedScrollView;
    public SearchableSpinner countrySelector;
    public TextView tvCode;
    public
    EditText edtMobileNum;
    public
    TextView tvSubmit;
    public
    AVLoadingIndicatorView pbSubmit;
    public
    TextView tvRules;
    /**
     * Points to this activity. It must be set before setSize runs, and the toasts use it as their
     * context.
     */
    public Act_Login activity;
    /**
     * The calling code of the current spinner selection, taken from the adapter. It stays null
     * until onItemSelected first runs.
     */
    private String country;
    private CountriesListAdapter adapter;
    private LoginPresenter loginPresenter;
    private ClsSharedPreference sharedPreference;
    /**
     * Built from country in tv_submit and read again in Response when the phone is stored.
     */
    private ArrayList<String> country_code;
    /**
     * Filled by inject_login in onCreate. That must happen before LoginPresenter is built, because
     * the presenter receives this instance.
     */
    @Inject
    public RetrofitApiInterface retrofitApiInterface;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ((Global) getApplication()).getGitHubComponent().inject_login(this);

        // The views must be bound before setSize and setupSpinner use them.
        _bindViews();
        activity = this;

        setSize();
        setupSpinner();

        sharedPreference = new ClsSharedPreference(activity);

        loginPresenter = new LoginPresenter(this,retrofitApiInterface);

        // The rules link is made visible only when Global.cafebazaar equals "product" and a
        // non-empty rule URL is stored. Otherwise it keeps its visibility from the layout.
        if ("product".equals(Global.cafebazaar)) {
            if (sharedPreference.getRuleUrl().length() > 0)
                tvRules.setVisibility(View.VISIBLE);
        }

    }

    private void _bindViews() {
        ivTop = (ImageView) findViewById(R.id.iv_top);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nested);
        countrySelector = (SearchableSpinner) findViewById(R.id.countrySelector);
        tvCode = (TextView) findViewById(R.id.tvCode);
        edtMobileNum = (EditText) findViewById(R.id.edtMobileNum);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        pbSubmit = (AVLoadingIndicatorView) findViewById(R.id.pb_submit);
        tvRules = (TextView) findViewById(R.id.tvRules);
        findViewById(R.id.tv_submit).setOnClickListener(view -> tv_submit());
        findViewById(R.id.tvRules).setOnClickListener(view -> tvRules());
    }

    private String getCountryDisplayName(String countryCode) {
        // The Locale is built with no language and only the region, so the result is that region's
        // English name, trimmed.
        Locale locale = new Locale("", countryCode);
        String country = locale.getDisplayCountry(Locale.ENGLISH);
        return country.trim();
    }

    /**
     * Builds one Country per array entry. Its value is the whole entry string and its name is the
     * English name of the region in the entry's second field.
     */
    private List<Country> getList(String[] arr) {
        List<Country> list = new ArrayList<>();

        List<String> list_str = new ArrayList<>(Arrays.asList(arr));

        for (int i = 0; i < list_str.size(); i++) {

            Country country = new Country();
            country.setValue(list_str.get(i));
            country.setName(getNameCountry(list_str.get(i)));
            list.add(country);
        }

        return list;
    }

    private String getNameCountry(String entry) {
        // The second comma-separated field is treated as the region code. An entry with no comma
        // throws ArrayIndexOutOfBoundsException.
        String[] fields = entry.split(",");
        String regionCode = fields[1].trim();
        return getCountryDisplayName(regionCode);
    }

    private void setupSpinner() {
        countrySelector.setOnItemSelectedListener(this);

        List<Country> list_country = getList(getResources().getStringArray(R.array.CountryCodes));


        adapter = new CountriesListAdapter(this, list_country);
        countrySelector.setAdapter(adapter);

        // A position of -1 means no entry matched, and the spinner keeps its default selection.
        int position = adapter.getPositionForDeviceCountry();

        if (position != -1) {
            countrySelector.setSelection(position);
        }

    }

    /**
     * Worked example with a screen height of 2000: ivTop becomes (2000/10)*4 = 800 tall. The
     * scroll view then gets a top margin of -(2000/10)*3 = -600, so it overlaps the lower 600 of
     * the image. Integer division drops any remainder first. The logo is made square with each
     * side a third of Global.getSizeScreen.
     */
    public void setSize() {

        ViewGroup.LayoutParams lp1 = ivTop.getLayoutParams();
        lp1.height = (Global.getSizeScreenHeight(activity) / 10) * 4;
        ivTop.setLayoutParams(lp1);


        ViewGroup.LayoutParams lp_logo = ivLogo.getLayoutParams();
        lp_logo.width = Global.getSizeScreen(activity) / 3;
        lp_logo.height = Global.getSizeScreen(activity) / 3;
        ivLogo.setLayoutParams(lp_logo);


        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) nestedScrollView.getLayoutParams();

        lp.setMargins(0, -((Global.getSizeScreenHeight(activity) / 10) * 3), 0, 0);
        nestedScrollView.setLayoutParams(lp);

    }

    @Override
    public void Response(Ser_Check_Number ser_check_number) {

        // country_code is the list built in tv_submit, joined back without brackets, e.g.
        // "98*9121234567", as set_phone stores it.
        sharedPreference.submitCodePhone(TextUtils.join(",", country_code) + "*" + edtMobileNum.getText().toString());
        // The expire time, the active duration and the current time in milliseconds are stored
        // together, so the code timer can be measured from this moment.
        sharedPreference.set_expire_time(ser_check_number.getExpireTime());
        sharedPreference.set_active_duration(ser_check_number.getActiveDuration());
        sharedPreference.submitTimerCode(System.currentTimeMillis());
        sharedPreference.set_phone(country + "*" + edtMobileNum.getText().toString());
        // If the server asks the user to choose an activation method, the method list is
        // serialized into the dialog's extras. Otherwise the activation screen opens at once with
        // the code prefixed by "+".
        if (ser_check_number.getShowActivationMethods()) {

            Intent intent = new Intent(activity, Dialog_WaySendCode.class);
            intent.putExtra("mobile", edtMobileNum.getText().toString());
            intent.putExtra("activation_methods", Global.convertListObjToString(ser_check_number.getActivationMethods()));
            intent.putExtra("counteryCode", country);
            startActivity(intent);
        } else {

            Intent intent = new Intent(this, Act_Activation.class);
            intent.putExtra("mobile", edtMobileNum.getText().toString());
            intent.putExtra("code", "+" + country);
            intent.putExtra("type", ser_check_number.getType());
            startActivity(intent);
            // The login screen is finished only on this branch. After the dialog opens it stays on
            // the back stack.
            finish();

            Toast.makeText(activity, "کۆدی پشتڕاستکردنەوە نێردرا", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void limitedUser() {

        Toast.makeText(activity, "بۆ چوونەژوورەوە بۆ ئەپلیکەیشنەکە، 5 خولەکی تر هەوڵ بدە", Toast.LENGTH_LONG).show();

    }

    @Override
    public void onBlockedDevice() {

        Toast.makeText(activity, "ژمارەی ئامێرەکانت لە سنووری ڕێگەپێدراو زیاترە", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBlockedUser() {
        Toast.makeText(activity, "هەژماری بەکارهێنەرەکەت لەلایەن بەڕێوەبەرییەوە بلۆک کراوە", Toast.LENGTH_LONG).show();
    }

    @Override
    public void failure_Sending_Sms() {

        Toast.makeText(activity, "هەڵە لە ناردنی کۆدی چالاککردن!", Toast.LENGTH_LONG).show();

    }

    @Override
    public void IncorrectPhone() {
        Toast.makeText(activity,"ژمارەی نووسراو دروست نییە",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void RemoveWait() {
        pbSubmit.setVisibility(View.GONE);
        tvSubmit.setVisibility(View.VISIBLE);
    }

    @Override
    public void ShowWait() {
        pbSubmit.setVisibility(View.VISIBLE);
        tvSubmit.setVisibility(View.INVISIBLE);
    }


    @Override
    public void OnFailure(String appErrorMessage) {
        Toast.makeText(activity, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnServerFailure(Ser_Check_Number ser_check_number) {
        Toast.makeText(activity, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    public
    void tv_submit() {

        if (validatePhone()){

            if (Global.NetworkConnection(activity)) {
                // Splits the selected code on commas and sorts the parts as strings. For "98" this
                // gives ["98"].
                country_code =     new ArrayList<>(Arrays.asList(country.split(",")));
                Collections.sort(country_code);

                // The final argument passed to login is always 0.
                loginPresenter.login(country,edtMobileNum.getText().toString(),Global.getDeviceId(activity),Global.getMacAddr(),0);

            }else {
                Toast.makeText(activity, "ئینتەرنێتەکەت پشکنە.", Toast.LENGTH_SHORT).show();
            }

        }

    }

    public void tvRules() {
        // Any exception from parsing or starting the view intent, for example when no app can open
        // the URL, is caught and only logged.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(sharedPreference.getRuleUrl()));
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The checks do not stop at the first failure, so one invalid number can show several toasts.
     * For example, an empty number with country "98" fails all three checks.
     */
    public boolean validatePhone() {

        boolean valid = true;

        String phone = edtMobileNum.getText().toString();

        if (phone.isEmpty()) {
            Toast.makeText(activity, "ژمارەی مۆبایل بنووسە", Toast.LENGTH_SHORT).show();
            valid = false;
        }
        // For code "98" the number must have 10 or 11 characters. For example, "9121234567" (10)
        // passes and "912123456" (9) fails.
        if (country.equals("98")){
            if (phone.length() > 11 || phone.length() < 10){
                Toast.makeText(activity, "تکایە ژمارەی پەیوەندی نووسراو بپشکنە", Toast.LENGTH_SHORT).show();
                valid=false;
            }
        }


        // This minimum length of 5 applies to every country, including "98".
        if (phone.length() < 5) {
            Toast.makeText(activity, "تکایە ژمارەی پەیوەندی نووسراو بپشکنە", Toast.LENGTH_SHORT).show();
            valid = false;
        }


        return valid;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        // The code shown to the user is the stored code with a "+" in front, for example "+98".
        country=adapter.getCountryCode(position);

        tvCode.setText("+"+country);

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2 is handled, and it returns without acting on the result.
        switch (requestCode) {

            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }

                return;

            }
        }
    }
}
