/*
 * Lists the user's offline-payment requests page by page and opens Act_Offline_Payment for a
 * tapped item. onCreate builds the presenter on the injected API, creates the adapter over
 * listinfo and requests page 1; a scroll listener asks for the next page when the user nears the
 * end. current_page, last_page and isLoading are shared by the scroll listener, InitList, the
 * response and the wait callbacks: InitList sets isLoading, removeWait clears it, and
 * pageNotLoaded rolls back a later page that failed. Logout and unauthorized callbacks clear the
 * session and restart at Splash.
 */
package garvidor.companyapp.training.Base_Partion.OfflinePayment;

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

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.OfflinePayment.adapter.AdapterOfflinePayments;
import garvidor.companyapp.training.Base_Partion.OfflinePayment.model.Obj_Offline_Status;
import garvidor.companyapp.training.Base_Partion.OfflinePayment.model.Ser_Offline_Payment_List;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_Offline_Payment_List extends AppCompatActivity implements OfflinePaymentListView, UnauthorizedView {

    public RetrofitApiInterface retrofitApi;
    private OfflinePaymentListPresenter presenter;
    private Context continst;
    private ClsSharedPreference sharedPreference;
    private AdapterOfflinePayments adapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * The one list the adapter shows; Responce clears it or appends to it in place.
     */
    private List<Obj_Offline_Status> listinfo;

    /**
     * current_page is the page most recently asked for. last_page starts at 1, so no paging
     * happens until a response reports more pages. isLoading stops the scroll listener from
     * sending a second request while one is in flight.
     */
    private int current_page = 1;
    private int last_page = 1;
    private boolean isLoading = false;

    private RecyclerView rvList;
    private View pb_list;
    private View tvNotItem;
    private View tvRetry;

    private TextView tv_title;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_payment_list);

        _bindViews();

        continst = Act_Offline_Payment_List.this;
        sharedPreference = new ClsSharedPreference(this);

        ((Global) getApplication()).getGitHubComponent().inject_offline_payment_list(this);

        presenter = new OfflinePaymentListPresenter(retrofitApi, this, this);

        tv_title.setText("پارەدان");

        // The adapter and list must exist before the first request, because Responce writes into
        // both.
        CreateAdapter();
        InitList();
    }

    private void CreateAdapter() {
        listinfo = new ArrayList<>();
        // Tapping an item calls openOfflinePayment with that row's object.
        adapter = new AdapterOfflinePayments(continst, this::openOfflinePayment);
        mLayoutManager = new LinearLayoutManager(continst, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(mLayoutManager);
        adapter.setData(listinfo);
        rvList.setAdapter(adapter);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls count, and only when no request is running and more pages
                // remain.
                if (dy > 0 && !isLoading && current_page < last_page) {
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                    // Loads once the last visible row is within two of the end. Example: 5 visible
                    // rows starting at 14 out of 20 gives 19 >= 18, so the next page is requested.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount - 2) {
                        current_page++;
                        InitList();
                    }
                }
            }
        });
    }

    private void _bindViews() {
        rvList = findViewById(R.id.rvList);
        pb_list = findViewById(R.id.pb_list);
        tvRetry = findViewById(R.id.tvRetry);
        tvNotItem = findViewById(R.id.tvNotItem);
        tv_title = findViewById(R.id.tv_title);

        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        tvRetry.setOnClickListener(this::onRetryClick);
    }

    private void openOfflinePayment(Obj_Offline_Status item) {
        Intent intent = new Intent(continst, Act_Offline_Payment.class);
        // Passes the item's fields as the extras Act_Offline_Payment reads: the offline amount
        // serves as the price, and a null product id becomes an empty string.
        intent.putExtra("product_uuid", item.getProduct_uuid() == null ? "" : item.getProduct_uuid());
        intent.putExtra("subscription_id", item.getSubscription_id());
        intent.putExtra("title", item.getTitle());
        intent.putExtra("price", item.getOffline_amount());
        startActivity(intent);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onRetryClick(View v) {
        InitList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the destroy on to the presenter after the activity's own teardown.
        presenter.onDestroy();
    }

    //region static
    public static void callFinish(Act_Offline_Payment_List owner, View v) {
        owner.onBackClick(v);
    }

    public static void callInitList(Act_Offline_Payment_List owner, View v) {
        owner.onRetryClick(v);
    }
    //endregion

    private void logoutAndRestart() {
        // Clears the session, then starts Splash in a fresh task so no earlier screen can be
        // reached with Back.
        sharedPreference.logoutUser();
        Intent intent = new Intent(continst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        continst.startActivity(intent);
        Toast.makeText(continst, "چوویتە دەرەوە", Toast.LENGTH_SHORT).show();
    }

    public void InitList() {
        if (Global.NetworkConnection(continst)) {
            // isLoading is set only when a request is actually sent, so after a no-network toast,
            // scrolling can try again (a later page is given back for it to ask again).
            isLoading = true;
            presenter.getList(
                    sharedPreference.get_uuid(),
                    sharedPreference.get_api_token(),
                    current_page,
                    0
            );
        } else {
            Toast.makeText(continst, R.string.check_net, Toast.LENGTH_SHORT).show();
            pageNotLoaded();
        }
    }

    @Override
    public void Responce(Ser_Offline_Payment_List responce) {
        // A null response or missing data adds nothing. On page 1 it shows the empty message; on a
        // later page the list is left unchanged.
        if (responce != null && responce.getData() != null) {
            if (responce.getMeta() != null) {
                // last_page changes only when the response carries meta; otherwise the previous
                // limit stays.
                last_page = responce.getMeta().getLastPage();
            }
            // Page 1 replaces the list, as on retry; later pages append to it.
            if (current_page == 1) {
                listinfo.clear();
            }
            listinfo.addAll(responce.getData());
            adapter.setData(listinfo);
            adapter.notifyDataSetChanged();
            // The empty message depends on the whole list, not on this page alone.
            tvNotItem.setVisibility(listinfo.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (current_page == 1) {
            tvNotItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void Responce_logout(Ser_Status_Change responce) {
        logoutAndRestart();
    }

    @Override
    public void SetLogOut() {
        logoutAndRestart();
    }

    @Override
    public void showWait() {
        // The full spinner shows only for page 1, so loading a later page does not cover rows
        // already shown.
        if (current_page == 1) {
            pb_list.setVisibility(View.VISIBLE);
        }
        tvRetry.setVisibility(View.GONE);
        tvNotItem.setVisibility(View.GONE);
    }

    @Override
    public void removeWait() {
        pb_list.setVisibility(View.GONE);
        // Clearing isLoading here lets the scroll listener ask for the next page once this request
        // is done.
        isLoading = false;
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }

    @Override
    public void onFailure(String appErrorMessage) {
        // Shows a toast, then either offers retry on page 1 or rolls back a later page.
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        pageNotLoaded();
    }

    /**
     * Retry is offered only for the first page. A later page that fails or finds no network leaves
     * the loaded list in place and is given back, so the next scroll asks for it again.
     */
    private void pageNotLoaded() {
        // Example: page 3 fails, so current_page drops back to 2, and the next qualifying scroll
        // moves it to 3 and asks again.
        if (current_page == 1) {
            tvRetry.setVisibility(View.VISIBLE);
        } else {
            current_page--;
        }
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        logoutAndRestart();
    }

    @Override
    public void onServerFailure(Ser_Offline_Payment_List responce) {
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        pageNotLoaded();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change responce) {
        logoutAndRestart();
    }
}
