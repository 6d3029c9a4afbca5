package garvidor.companyapp.training.Base_Partion.Teachers.Activity.TeachersSingle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Teachers.Model.Ser_Teacher_Single;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.Adapter_TrainsProduct_All;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * A teacher's page, opened with the extra "m_uuid": the teacher's name and the courses they teach,
 * each opening its course page (Adapter_TrainsProduct_All in its "train" mode). It shares the
 * offline payments list's layout.
 */
public class Act_Teachers_Single extends AppCompatActivity implements TeachersSingleView, UnauthorizedView {
    public RetrofitApiInterface retrofitApi;
    public RecyclerView rvList;
    public TextView tvTitle;
    public View pb_list, tvNotItem, tvRetry;
    private TeachersSinglePresenter presenter;
    private ClsSharedPreference sharedPreference;
    private Adapter_TrainsProduct_All adapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_payment_list);
        ((Global) getApplication()).getGitHubComponent().inject_teacher_single(this);
        sharedPreference = new ClsSharedPreference(this);
        presenter = new TeachersSinglePresenter(retrofitApi, this, this);

        rvList = findViewById(R.id.rvList);
        tvTitle = findViewById(R.id.tv_title);
        pb_list = findViewById(R.id.pb_list);
        tvNotItem = findViewById(R.id.tvNotItem);
        tvRetry = findViewById(R.id.tvRetry);
        ((TextView) tvNotItem).setText(R.string.no_teacher_course);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvRetry.setOnClickListener(v -> initList());

        adapter = new Adapter_TrainsProduct_All(this, "train");
        rvList.setLayoutManager(new LinearLayoutManager(this));
        initList();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    private void initList() {
        if (Global.NetworkConnection(this)) {
            presenter.Get_Teacher(sharedPreference.get_api_token(), sharedPreference.get_uuid(), getIntent().getStringExtra("m_uuid"));
        } else {
            Toast.makeText(this, R.string.check_net, Toast.LENGTH_SHORT).show();
            tvRetry.setVisibility(View.VISIBLE);
        }
    }

    private void logoutAndRestart() {
        sharedPreference.logoutUser();
        Intent intent = new Intent(this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        Toast.makeText(this, "چوویتە دەرەوە", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Response(Ser_Teacher_Single response) {
        tvTitle.setText(response.getData().getFullName());
        adapter.setData(response.getProducts());
        rvList.setAdapter(adapter);
        tvNotItem.setVisibility(response.getProducts().isEmpty() ? View.VISIBLE : View.GONE);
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
    public void onServerFailure(Ser_Teacher_Single response) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        tvRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String failureMsg) {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
        tvRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void SetLogOut() {
        logoutAndRestart();
    }

    @Override
    public void Responce_logout(Ser_Status_Change status_change) {
        logoutAndRestart();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change status_change) {
        logoutAndRestart();
    }

    @Override
    public void onFailure_logout(String t) {
        logoutAndRestart();
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }
}
