/*
 * On save the page reads and checks the fields, sends them through EditProfilePresenter and shows
 * its loading view. The presenter answers through EditProfileView and, on 401, through
 * UnauthorizedView, and this page implements both. Only an accepted save writes the shared
 * preferences and finishes the page; a failure only shows a toast and leaves the fields as typed.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * The profile's edit page, opened with the extras "name", "family" and "gender" (0 man, 1 woman).
 * Saving sends them to the server; once it accepts them they are stored, where the profile reads
 * them on its resume, and the page closes.
 */
public class Dialog_EditProfile extends AppCompatActivity implements EditProfileView, UnauthorizedView {
    /**
     * Set by inject_edit_profile in onCreate and null before that.
     */
    public RetrofitApiInterface retrofitApi;
    public EditText nameEdit, familyEdit;
    public RadioGroup genderGroup;
    public View loadingView;
    private ClsSharedPreference sharedPreference;
    private EditProfilePresenter presenter;
    /**
     * The values last sent to the server, kept so that Response_edit stores what was accepted even
     * if the boxes are edited while the request waits.
     */
    private String name, family;
    private int gender;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_profile);
        ((Global) getApplication()).getGitHubComponent().inject_edit_profile(this);
        sharedPreference = new ClsSharedPreference(this);
        // Built after injection because the presenter keeps the retrofitApi reference it receives;
        // built before it, it would hold null.
        presenter = new EditProfilePresenter(retrofitApi, this, this);
        nameEdit = findViewById(R.id.et_name);
        familyEdit = findViewById(R.id.et_family);
        genderGroup = findViewById(R.id.rg_gender);
        loadingView = findViewById(R.id.pb_save);
        // A missing extra gives null, which the EditText shows as empty text.
        nameEdit.setText(getIntent().getStringExtra("name"));
        familyEdit.setText(getIntent().getStringExtra("family"));
        // A missing extra counts as 0 and checks the man button; any other value, such as 1 or 2,
        // checks the woman button.
        genderGroup.check(getIntent().getIntExtra("gender", 0) == 0 ? R.id.rb_man : R.id.rb_woman);
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    private void save() {
        name = nameEdit.getText().toString().trim();
        family = familyEdit.getText().toString().trim();
        // Any checked id other than rb_man, including -1 for none checked, is saved as 1.
        gender = genderGroup.getCheckedRadioButtonId() == R.id.rb_man ? 0 : 1;
        // The name is trimmed first, so a name of only spaces is refused; family may be empty.
        if (name.isEmpty()) {
            Toast.makeText(this, R.string.profile_no_name, Toast.LENGTH_SHORT).show();
        } else {
            // The device argument is always 0 from this page.
            presenter.Edit_Profile(sharedPreference.get_api_token(), sharedPreference.get_uuid(), name, family, gender, 0);
        }
    }

    @Override
    public void showWait() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * The body is not read; reaching here means the code was exactly 200.
     */
    @Override
    public void Response_edit(Ser_Status_Change response) {
        sharedPreference.setName(name);
        sharedPreference.setFamily(family);
        sharedPreference.setgender(gender);
        Toast.makeText(this, R.string.profile_saved, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onServerFailure(Ser_Status_Change response) {
        // The body is ignored and a fixed server-error message is shown.
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(String failureMsg) {
        // The failure message is dropped in favour of a fixed string.
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    /** As on the profile: the logout request goes out, and its reply ends the session. */
    @Override
    public void SetLogOut() {
        // Called by the presenter on 401; device is again 0, and uuid comes before the token.
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(this), Global.getMacAddr(), 0);
    }
}
