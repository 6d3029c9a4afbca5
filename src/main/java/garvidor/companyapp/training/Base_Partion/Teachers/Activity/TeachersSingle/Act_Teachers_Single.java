/*
 * Shows one teacher's courses. onCreate injects the API, builds the presenter and adapter, and
 * calls initList. initList requests the teacher whose uuid came in the m_uuid extra. Response puts
 * the name in the title, fills the list, and shows the empty text when there are no courses. Both
 * failure callbacks and the no-network case show the retry button, which calls initList again.
 */
package garvidor.companyapp.training.Base_Partion.Teachers.Activity.TeachersSingle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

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
    /**
     * Filled by the injection call in onCreate, before the presenter is built from it.
     */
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
        // Reuses the offline payments list layout, so the view ids below come from that layout.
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
        // Retry runs the same path as the first load, including the network check.
        tvRetry.setOnClickListener(v -> initList());

        // A single adapter is created here and refilled on each reply.
        adapter = new Adapter_TrainsProduct_All(this, "train");
        rvList.setLayoutManager(new LinearLayoutManager(this));
        initList();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Without a connection, the toast and the retry button replace the request.
     */
    private void initList() {
        if (Global.NetworkConnection(this)) {
            // getStringExtra returns null when m_uuid is absent, and that null is sent unchanged.
            presenter.Get_Teacher(sharedPreference.get_api_token(), sharedPreference.get_uuid(), getIntent().getStringExtra("m_uuid"));
        } else {
            Toast.makeText(this, R.string.check_net, Toast.LENGTH_SHORT).show();
            tvRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void Response(Ser_Teacher_Single response) {
        tvTitle.setText(response.getData().getFullName());
        // getProducts must not be null: setData receives it, and isEmpty is then called on it.
        adapter.setData(response.getProducts());
        rvList.setAdapter(adapter);
        // The empty text appears only when there are zero courses, and is hidden again after a
        // later reply that has some.
        tvNotItem.setVisibility(response.getProducts().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showWait() {
        pb_list.setVisibility(View.VISIBLE);
        // Hides the retry button while a request is running. The failure callbacks show it again.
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
        // A 401 here calls the static signOut directly. Unlike the product page, it sends no
        // logout request.
        UnauthorizedView.signOut(this);
    }
}
