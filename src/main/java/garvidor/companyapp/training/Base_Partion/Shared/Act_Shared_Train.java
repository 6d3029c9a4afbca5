/*
 * The activity builds the two pages; each page then announces itself through its listener, and
 * only then does the activity store that fragment and ask SharedTrainPresenter for its data. Plan
 * callbacks go to planFragment and product callbacks to productsFragment. A 401 from either
 * request triggers the logout, whose wait uses the activity's own overlay rather than a tab.
 * Destroying the activity disposes every request the presenter started.
 */
package garvidor.companyapp.training.Base_Partion.Shared;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.nshmura.recyclertablayout.RecyclerTabLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.Base_Partion.Shared.adapter.AdapterSharedTab;
import garvidor.companyapp.training.Base_Partion.Shared.adapter.AdapterViewPagerShared;
import garvidor.companyapp.training.Base_Partion.Shared.fragment.Frg_SharedPlan;
import garvidor.companyapp.training.Base_Partion.Shared.fragment.Frg_SharedProducts;
import garvidor.companyapp.training.Base_Partion.Shared.model.SerSharedTrain;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_AllTrainsProducts_Model;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * A shared course's screen, opened with the extras "product_uuid", "price" and "type_param": two
 * tabs, the subscription plans with their pay buttons and the courses they give. Each tab's data
 * is fetched when its page is ready, and again on its retry.
 */
public class Act_Shared_Train extends AppCompatActivity implements SharedTrainView, UnauthorizedView,
        Frg_SharedPlan.SharedPlanListener, Frg_SharedProducts.SharedProductsListener {
    /**
     * Products are fetched as page 1 with 20 items; no later page is requested here.
     */
    private static final int PER_PAGE = 20;

    /**
     * Set by inject_shared_train in onCreate.
     */
    public RetrofitApiInterface retrofitApi;
    public ViewPager viewPager;
    public RecyclerTabLayout tabLayout;
    public View rlLoading;
    private SharedTrainPresenter presenter;
    private ClsSharedPreference sharedPreference;
    /**
     * Both fragments are null until their ready callback. The presenter's callbacks for a tab use
     * them unchecked, which holds only because each request starts from that same callback.
     */
    private Frg_SharedPlan planFragment;
    private Frg_SharedProducts productsFragment;
    private String product_uuid;
    private String type_param;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_train);
        ((Global) getApplication()).getGitHubComponent().inject_shared_train(this);
        sharedPreference = new ClsSharedPreference(this);
        // Built after injection so that it receives the injected retrofitApi rather than null.
        presenter = new SharedTrainPresenter(retrofitApi, this, this);
        product_uuid = getIntent().getStringExtra("product_uuid");
        type_param = getIntent().getStringExtra("type_param");

        rlLoading = findViewById(R.id.rlLoading);
        viewPager = findViewById(R.id.viewPager);
        // The two arrays pair by index, so the plans page gets the plans title and the products
        // page the products title.
        viewPager.setAdapter(new AdapterSharedTab(getSupportFragmentManager(),
                new Fragment[]{Frg_SharedPlan.newInstance(), Frg_SharedProducts.newInstance()},
                new String[]{getString(R.string.shared_plans), getString(R.string.shared_products)}));
        tabLayout = findViewById(R.id.recycler_tab_layout);
        // Ties the tab strip to the pager so that tabs and pages stay in step.
        tabLayout.setUpWithAdapter(new AdapterViewPagerShared(viewPager, this));
    }

    @Override
    protected void onDestroy() {
        // Disposes the requests before the activity goes, so no late reply reaches a fragment;
        // after this the presenter cannot send again.
        presenter.onDestroy();
        super.onDestroy();
    }

    //region plans
    @Override
    public String getProductUuid() {
        return product_uuid;
    }

    @Override
    public String getTypeParam() {
        // No request in this activity sends type_param.
        return type_param;
    }

    @Override
    public void onPlanFragmentReady(Frg_SharedPlan fragment) {
        // The fragment is stored first because get_plans calls showWait_plans synchronously, and
        // that call goes to planFragment.
        planFragment = fragment;
        presenter.get_plans(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid);
    }

    @Override
    public void onRetryClicked() {
        // A retry repeats the whole fetch with the stored fragment, wait state included.
        onPlanFragmentReady(planFragment);
    }

    @Override
    public void Response_plans(SerSharedTrain sharedTrain) {
        planFragment.setResponse(sharedTrain);
    }

    @Override
    public void onServerFailure_plans(SerSharedTrain sharedTrain) {
        // The body is not passed on; the page only learns that the server failed.
        planFragment.onServerFailure();
    }

    @Override
    public void onFailure_plans(String msg) {
        // The message is dropped.
        planFragment.onFailure();
    }

    @Override
    public void showWait_plans() {
        planFragment.showWait();
    }

    @Override
    public void removeWait_plans() {
        planFragment.removeWait();
    }
    //endregion

    //region products
    @Override
    public void onProductsFragmentReady(Frg_SharedProducts fragment) {
        // Stored before the request for the same reason as the plans fragment: showWait_products
        // runs at once.
        productsFragment = fragment;
        presenter.get_products(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, 1, PER_PAGE);
    }

    @Override
    public void onRetryProductsClicked() {
        // A retry always reloads from page 1.
        onProductsFragmentReady(productsFragment);
    }

    @Override
    public void Response_products(Ser_AllTrainsProducts_Model products) {
        productsFragment.setResponse(products);
    }

    @Override
    public void onServerFailure_products(Ser_AllTrainsProducts_Model products) {
        productsFragment.onServerFailure();
    }

    @Override
    public void onFailure_products(String msg) {
        productsFragment.onFailure();
    }

    @Override
    public void showWait_products() {
        productsFragment.showWait();
    }

    @Override
    public void removeWait_products() {
        productsFragment.removeWait();
    }
    //endregion

    //region logout
    @Override
    public void SetLogOut() {
        // Called on a 401 from either tab; device is 0, and uuid comes before the token.
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(this), Global.getMacAddr(), 0);
    }

    @Override
    public void showWait_logout() {
        // The logout wait covers the whole screen, not one tab.
        rlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_logout() {
        rlLoading.setVisibility(View.GONE);
    }
    //endregion
}
