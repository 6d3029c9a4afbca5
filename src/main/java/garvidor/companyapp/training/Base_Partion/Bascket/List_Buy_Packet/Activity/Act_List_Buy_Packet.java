/*
 * Shows the offline shopping basket read from the local database and, when the user pays, asks the
 * server to check every item before moving on to the details screen. getData reloads the list into
 * the adapter and toggles the empty-message and pay views. checkList builds a JSON payload from
 * the adapter's items and hands it to the presenter, whose callbacks (showWait, removeWait,
 * Get_CheckPacket_Response and the failure methods) switch the layouts. Items the server rejects
 * are marked and deleted from the database, and only a fully accepted basket is forwarded,
 * carrying the same payload. The logout callbacks clear the stored session and restart at Splash,
 * while two views sit in static weak references so the static showEmptyBasketState can reach them.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Activity.Act_CompeleteInfo;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Adapter.Adapter_Basket_list1;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Model.Ser_Check_BascketList;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Obj_BascketList_Offline;
import garvidor.companyapp.training.Base_Partion.Shop.Act_List_All_Shop;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_List_Buy_Packet extends AppCompatActivity implements Act_List_Buy_PacketView, UnauthorizedView {
    public RetrofitApiInterface retrofitApi;

    public RecyclerView recyclerView;
    public RelativeLayout mainLayout, retryLayout, noWifiLayout, loadingLayout;
    public ProgressView loadingButtonProgress;
    public TextView titleView;
    /**
     * Basket rows from the last database read; Get_CheckPacket_Response indexes into it using the
     * positions of the server's response entries.
     */
    private List<Obj_BascketList_Offline> listinfo;
    private Adapter_Basket_list1 adapter;
    private LinearLayoutManager mLayoutManager,lManager;
    private Act_List_Buy_PacketPresenter act_list_buy_packetPresenter;

    private Context contInst;
    /**
     * Static so showEmptyBasketState can reach these views without an instance, and weak so the
     * static field does not keep the views alive after the screen is gone. Both are set in
     * onCreate and dropped in onDestroy.
     */
    private static WeakReference<CustomTextView> tvNotItemRef;
    private static WeakReference<LinearLayout> llTvPayRef;
    private DbAdapter dbAdapter;
    private ClsSharedPreference sharedPreference;
    /**
     * Only showWait reads this, and the value 1 selects the full-screen loading layout.
     */
    private int current_paging = 1;
    private boolean mHaveMoreDataToLoad = false;
    private boolean first_loading = true;
    private Number_Formater_Aln number_aln = new Number_Formater_Aln();
    /**
     * Set when any entry in the latest check response has status 0; while it is set, the move to
     * the details screen is skipped.
     */
    private boolean checkListError = false;
    /**
     * Payload of the latest check, kept so that an accepted basket is forwarded exactly as it was
     * checked.
     */
    private JSONArray attrData;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump before the activity starts using it.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_buy_packet);
        contInst = Act_List_Buy_Packet.this;
        _bindViews();
        // Taken after setContentView, because the views exist only once the layout is inflated.
        tvNotItemRef = new WeakReference<>(findViewById(R.id.tvNoitem));
        llTvPayRef = new WeakReference<>(findViewById(R.id.ll_tv_pay));
        titleView.setText("سەبەتەی کڕین");
        CreateAdapter();

        dbAdapter = new DbAdapter(contInst);
        sharedPreference = new ClsSharedPreference(contInst);

        ((Global) getApplication()).getGitHubComponent().inject_packet_list(this);
        // Built after the injection above, so retrofitApi is already set; the activity serves as
        // both the list view and the unauthorized view.
        act_list_buy_packetPresenter = new Act_List_Buy_PacketPresenter(retrofitApi, this, this);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));

        // onResume also calls getData, so the database is read twice on a first start.
        getData();
    }

    private void _bindViews() {
        loadingLayout = findViewById(R.id.rlLoading);
        noWifiLayout = findViewById(R.id.rlNoWifi);
        retryLayout = findViewById(R.id.rlRetry);
        mainLayout = findViewById(R.id.rlMain);
        loadingButtonProgress = findViewById(R.id.pv_loadingbt);

        recyclerView = findViewById(R.id.rvList);
        titleView = findViewById(R.id.tv_title);

        findViewById(R.id.tv_pay).setOnClickListener(this::handlePayClick);
        findViewById(R.id.iv_back).setOnClickListener(this::handleBackClick);
        findViewById(R.id.tv_add).setOnClickListener(this::handleAddClick);
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(this::handleTryConnectionClick);
        findViewById(R.id.tvRetry).setOnClickListener(this::handleRetryClick);
    }

    /**
     * Rebuilds listinfo from a fresh database read and replaces the adapter data each time. The
     * empty message is hidden first, so it reappears only when the read returns nothing.
     */
    private void getData() {
        View llTvPay = getLlTvPay();
        CustomTextView tvNotItem = getTvNotItem();
        if (tvNotItem != null) {
            tvNotItem.setVisibility(View.GONE);
        }
        dbAdapter.open();
        listinfo = new ArrayList<>();

        // The database is opened only for this read and closed right after it.
        listinfo.addAll(dbAdapter.SELECT_ITEM_BASCKETLIST());
        dbAdapter.close();
        adapter.setData(listinfo);
        if(adapter.getData().isEmpty() && tvNotItem != null){
            tvNotItem.setVisibility(View.VISIBLE);
            tvNotItem.setText("سەبەتەی کڕینەکەت بەتاڵە");
        }
        // Stores the number of rows just read; for example, 3 rows store 3.
        sharedPreference.setcount_paket(listinfo.size());
        recyclerView.setAdapter(adapter);
        // An empty basket also hides the pay bar, so there is nothing left to check.
        if (listinfo.isEmpty()) {
            if (tvNotItem != null) {
                tvNotItem.setVisibility(View.VISIBLE);
                tvNotItem.setText("سەبەتەی کڕینەکەت بەتاڵە");
            }
            if (llTvPay != null) {
                llTvPay.setVisibility(View.GONE);
            }

        }

    }

    public void tv_add_bascket() {
        checkList();
    }

    public void clicktvAll_tryconnection() {
        checkList();
    }

    public void iv_back() {
        finish();
    }


    /**
     * Must run before getData, which hands its data to this adapter; the list is vertical, with
     * nested scrolling turned off.
     */
    public void CreateAdapter() {
        adapter = new Adapter_Basket_list1(contInst);
        lManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(lManager);
        recyclerView.setNestedScrollingEnabled(false);

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading here picks up basket changes made on other screens while this one was paused.
        getData();
    }

    /**
     * The basket is read again first, so items an earlier check flagged (and deleted) are neither
     * shown nor sent, and every item is reset to status 1. attrData is kept so the same payload can
     * be forwarded once the check passes.
     */
    public void checkList() {
        getData();
        if (listinfo.isEmpty()) {
            return;
        }
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setStatus(1);
        }
        attrData = makeJsonArrayCheck(adapter.getData());
        // Without a connection, only the no-wifi layout is shown; its try button calls checkList
        // again.
        if (Global.NetworkConnection(contInst)) {
            act_list_buy_packetPresenter.Check_Packet_List(sharedPreference.get_api_token(), sharedPreference.get_uuid(), attrData.toString(), 0);
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each item becomes an object with shopProduct_uuid, attributes_uuid and count.
     * attributes_uuid gathers the attribute_uuid of each object in the item's stored attributes
     * JSON string. For example, attributes '[{"attribute_uuid":"a"},{"attribute_uuid":"b"}]' with
     * count 2 give attributes_uuid ["a","b"] and count 2. An empty list gives an empty array.
     */
    private JSONArray makeJsonArrayCheck(List<Obj_BascketList_Offline> data) {


        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < data.size(); i++) {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("shopProduct_uuid", data.get(i).getUuid());
                List<String> listAttr = new ArrayList<>();
                JSONArray attributes = new JSONArray(data.get(i).getAttributes());
                for (int j = 0; j < attributes.length(); j++) {
                    listAttr.add(attributes.getJSONObject(j).getString("attribute_uuid"));
                }
                jsonObject.put("attributes_uuid", new JSONArray(listAttr));
                jsonObject.put("count", data.get(i).getCount());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonArray;

    }

    @Override
    public void showWait() {
        // On the first page, the content is hidden behind the full loading layout; on later pages
        // the content stays visible and only the small progress view shows.
        if (current_paging == 1) {
            mainLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingButtonProgress.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            loadingButtonProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void removeWait() {
        // Also hides the no-wifi and retry layouts, so any reply clears an earlier error screen.
        mainLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        loadingButtonProgress.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    /*region  check packet*/
    @Override
    public void Get_CheckPacket_Response(Ser_Check_BascketList data) {
        // Reset for each response, so only items flagged in this reply block the move on.
        checkListError = false;
        int removed = 0;
        // Response entries are matched to listinfo by position, so the code relies on the server
        // answering in the same order the payload was sent.
        for (int i = 0; i < data.getData().size(); i++) {
            if (data.getData().get(i).getStatus() == 0) {

                // Status 0 marks the row unavailable for the adapter. The item stays in the
                // on-screen list until the next check, though its database row is deleted below.
                listinfo.get(i).setStatus(0);

                adapter.notifyDataSetChanged();

                // remove the unavailable item from the offline basket
                dbAdapter.open();
                dbAdapter.DELETE_BYPRODUCT_UUID_BASCKETLIST(listinfo.get(i).getUuid());
                dbAdapter.close();

                // The stored count is the rows left: with 3 rows and 2 flagged, 1.
                sharedPreference.setcount_paket(listinfo.size() - ++removed);
                checkListError = true;
            }
        }
        // The flag is still clear when no entry had status 0, which includes an empty response.
        // The next screen then receives the exact payload that was checked.
        if (!checkListError) {
            Intent intent = new Intent(contInst, Act_CompeleteInfo.class);
            intent.putExtra("packetList_data", attrData.toString());
            startActivity(intent);
        }
    }

    @Override
    public void onCheckPacketServerFailure(Ser_Check_BascketList data) {
        // Replies with a code other than 200 or 203 arrive here, and the retry layout lets the
        // user send the check again.
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        // Network and parsing errors from the request arrive here.
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }
    /*endregion*/

    @Override
    public final void onDestroy() {
        // Disposing the presenter's subscriptions stops pending replies from calling back into
        // this destroyed activity.
        if (act_list_buy_packetPresenter != null) {
            act_list_buy_packetPresenter.onDestroy();
        }
        if (adapter != null) {
            adapter.setData(new ArrayList<>());
            recyclerView.setAdapter(null);
        }
        // The static references are dropped here, so a later static call finds null and does
        // nothing.
        if (tvNotItemRef != null) {
            tvNotItemRef.clear();
            tvNotItemRef = null;
        }
        if (llTvPayRef != null) {
            llTvPayRef.clear();
            llTvPayRef = null;
        }
        super.onDestroy();
    }

    /*region logout*/
    @Override
    public void SetLogOut() {
        // Sends the logout request and, without waiting for it, clears the local session and
        // restarts at Splash in a new task with the back stack cleared.
        act_list_buy_packetPresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(Act_List_Buy_Packet.this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        // Every logout outcome ends the same way: the session is cleared and Splash opens in a
        // fresh task.
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "چوویتە دەرەوە", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "چوویتە دەرەوە", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "چوویتە دەرەوە", Toast.LENGTH_SHORT).show();
    }

    /**
     * Can be called without an instance. It shows the empty message and hides the pay bar,
     * skipping any view whose reference is gone.
     */
    public static void showEmptyBasketState() {
        View llTvPay = getLlTvPay();
        CustomTextView tvNotItem = getTvNotItem();
        if (tvNotItem != null) {
            tvNotItem.setVisibility(View.VISIBLE);
            tvNotItem.setText("سەبەتەی کڕینەکەت بەتاڵە");
        }
        if (llTvPay != null) {
            llTvPay.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null once onDestroy has run or the view has been collected.
     */
    private static CustomTextView getTvNotItem() {
        if (tvNotItemRef == null) {
            return null;
        }
        return tvNotItemRef.get();
    }

    private static LinearLayout getLlTvPay() {
        if (llTvPayRef == null) {
            return null;
        }
        return llTvPayRef.get();
    }
    /*endregion*/

    private void handlePayClick(View view) {
        tv_add_bascket();
    }

    private void handleBackClick(View view) {
        iv_back();
    }

    private void handleAddClick(View view) {
        tv_add(view);
    }

    private void handleTryConnectionClick(View view) {
        clicktvAll_tryconnection();
    }

    private void handleRetryClick(View view) {
        clicktvAll_tryconnection();
    }

    /**
     * Posts events asking the single-product and shop-list screens to finish, then opens a new
     * shop list and closes this basket.
     */
    public void tv_add(View view) {
        EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.finish_Act_ShopProductSingle, null));
        EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.finish_Act_List_All_Shop, null));
        startActivity(new Intent(contInst, Act_List_All_Shop.class));
        finish();
    }
}
