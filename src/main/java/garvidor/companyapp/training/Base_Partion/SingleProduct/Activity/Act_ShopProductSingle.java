/*
 * Shows one shop product and lets the user add it to the basket. onCreate injects the API, creates
 * the presenter and wires the buttons, then load asks the presenter for the product. The presenter
 * answers through the view callbacks: Response_product fills the page and builds one radio group
 * per non-empty option list. addToBasket later reads the checked button of each group and the
 * current count, and stores them in the local basket database. The product and the count are the
 * state shared between these steps.
 */
package garvidor.companyapp.training.Base_Partion.SingleProduct.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Activity.Act_List_Buy_Packet;
import garvidor.companyapp.training.Base_Partion.Course.Course.CourseTouchDispatcher;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Obj_BascketList_Offline;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Slider;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Model.Obj_Attributes;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Model.Ser_ShopProductSingle;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * A shop product's page, opened with the extra "product_uuid": its images in a slider, title,
 * category, price (a discount as the shop cards show it) and description; its attributes, colours
 * and sizes to choose from (the first of each chosen at start) and a count. "Add to basket" puts
 * the product in the basket and opens it. The page closes on the finish_Act_ShopProductSingle
 * event.
 */
public class Act_ShopProductSingle extends BaseActivity implements Act_ShopProductSingleView, UnauthorizedView {
    /**
     * Filled by the injection call in onCreate. The presenter keeps this reference, so the
     * presenter must be created after injection.
     */
    public RetrofitApiInterface retrofitApi;
    public RecyclerView rvSlider;
    public TextView titleView, categoryView, priceView, exPriceView, percentView, countView;
    public RichText descriptionView;
    public LinearLayout attributesLayout;
    public View mainLayout, loadingLayout, noWifiLayout, retryLayout;
    private Act_ShopProductSinglePresenter presenter;
    private ClsSharedPreference sharedPreference;
    private final Number_Formater_Aln numberFormatter = new Number_Formater_Aln();
    /**
     * Null until the first successful reply. Response_product sets it, and addToBasket reads its
     * uuid and title and writes its attribute JSON.
     */
    private Obj_Data product;
    /**
     * Stays at 1 or more: it starts at 1, the minus button clamps at 1, and the plus button only
     * adds.
     */
    private int count = 1;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its inflation interceptors act on every
        // view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_product_single);
        ((Global) getApplication()).getGitHubComponent().inject_shop_product(this);
        sharedPreference = new ClsSharedPreference(this);
        // The activity serves as both views: product results and logout handling.
        presenter = new Act_ShopProductSinglePresenter(retrofitApi, this, this);

        rvSlider = findViewById(R.id.rv_slider);
        titleView = findViewById(R.id.tv_title);
        categoryView = findViewById(R.id.tv_category);
        priceView = findViewById(R.id.tv_price);
        exPriceView = findViewById(R.id.tv_price_discount);
        percentView = findViewById(R.id.tv_takhfif);
        countView = findViewById(R.id.tv_count);
        descriptionView = findViewById(R.id.rt_desc);
        attributesLayout = findViewById(R.id.ll_attributes);
        mainLayout = findViewById(R.id.llMain);
        loadingLayout = findViewById(R.id.rlLoading);
        noWifiLayout = findViewById(R.id.rlNoWifi);
        retryLayout = findViewById(R.id.rlRetry);
        // Grid with one span in the horizontal direction, so the slider scrolls sideways with one
        // image per column.
        rvSlider.setLayoutManager(new Global.RtlGridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        // Strikes through the full price, which is only shown beside a discounted price.
        exPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Both the no-connection button and the retry button run the same load.
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(v -> load());
        findViewById(R.id.tvRetry).setOnClickListener(v -> load());
        findViewById(R.id.tv_plus).setOnClickListener(v -> setCount(count + 1));
        // Example: at count 1, max(1, 0) keeps it at 1; at count 3 it becomes 2.
        findViewById(R.id.tv_minus).setOnClickListener(v -> setCount(Math.max(1, count - 1)));
        findViewById(R.id.tv_add_basket).setOnClickListener(v -> addToBasket());
        // Fills the count label before any reply arrives.
        setCount(1);
        load();
    }

    /**
     * Without a connection, only the no-connection layout is shown and no request is sent.
     */
    private void load() {
        if (Global.NetworkConnection(this)) {
            noWifiLayout.setVisibility(View.GONE);
            // getStringExtra returns null when the extra is absent, and that null is passed on
            // unchanged.
            presenter.Get_Product(sharedPreference.get_api_token(), sharedPreference.get_uuid(), getIntent().getStringExtra("product_uuid"), 0);
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setCount(int count) {
        this.count = count;
        // The number is turned into its digit string before display, so the count is shown with
        // the formatter's digits rather than ASCII ones.
        countView.setText(numberFormatter.replaceEngToArb(String.valueOf(count)));
    }

    /**
     * Groups the amount with GetMoneyFormat first and converts its digits second, then appends a
     * fixed currency suffix.
     */
    private String money(String amount) {
        return numberFormatter.replaceEngToArb(numberFormatter.GetMoneyFormat(amount)) + " دۆلار";
    }

    @Override
    public void Response_product(Ser_ShopProductSingle reply) {
        product = reply.getData();
        mainLayout.setVisibility(View.VISIBLE);
        titleView.setText(product.getTitle());
        categoryView.setText(product.getCategory_title());
        // Example: with discount_percent 20, the main price shows discount_price, the full price
        // is shown struck through, and "20%" appears. With 0, only the full price shows.
        boolean discount = product.getDiscount_percent() > 0;
        String price = discount ? product.getDiscount_price() : product.getPrice();
        // Only the exact string "0" gets the free label. A value like "0.00" still goes through
        // money.
        priceView.setText("0".equals(price) ? "بەخۆڕایی" : money(price));
        // The full price is set even when there is no discount. Only its visibility depends on the
        // discount.
        exPriceView.setText(money(product.getPrice()));
        exPriceView.setVisibility(discount ? View.VISIBLE : View.GONE);
        percentView.setText(product.getDiscount_percent() + "%");
        percentView.setVisibility(discount ? View.VISIBLE : View.GONE);
        descriptionView.setRichText(product.getDescription(), this);
        // Without slider images, the slider keeps its layout visibility and gets no adapter.
        if (product.getSlider() != null && !product.getSlider().isEmpty()) {
            rvSlider.setVisibility(View.VISIBLE);
            rvSlider.setAdapter(new Adapter_Slider(this, product.getSlider()));
            rvSlider.setOnTouchListener(new CourseTouchDispatcher(this, product.getSlider(), 3));
        }
        // Clearing first stops a repeated reply from stacking duplicate option groups.
        attributesLayout.removeAllViews();
        // The lists are handled in the fixed order attributes, colours, sizes. Each non-empty list
        // becomes exactly one RadioGroup, and addToBasket relies on every child of the layout
        // being one of these groups.
        for (List<? extends Obj_Attributes> attributes : Arrays.asList(product.getAttributes(), product.getColors(), product.getSizes())) {
            if (attributes == null || attributes.isEmpty()) {
                continue;
            }
            RadioGroup group = new RadioGroup(this);
            group.setOrientation(LinearLayout.HORIZONTAL);
            for (Obj_Attributes attribute : attributes) {
                RadioButton button = new RadioButton(this);
                button.setText(attribute.getTitle());
                // The tag keeps the model on its button, so addToBasket gets the option back
                // without mapping indexes.
                button.setTag(attribute);
                group.addView(button);
            }
            // RadioGroup gives an id to each child added without one, so the first child's id can
            // be checked. The empty-list check above guarantees a first child exists. Starting
            // checked means every group always has a selection.
            group.check(group.getChildAt(0).getId());
            attributesLayout.addView(group);
        }
    }

    /**
     * The basket's row of the product: its chosen attributes as the JSON array of objects with
     * attribute_uuid that the basket's check reads.
     */
    private void addToBasket() {
        // Takes one option per group in layout order, which follows the attributes, colours, sizes
        // order used when building.
        List<Obj_Attributes> chosen = new ArrayList<>();
        for (int i = 0; i < attributesLayout.getChildCount(); i++) {
            RadioGroup group = (RadioGroup) attributesLayout.getChildAt(i);
            // findViewById on the group finds the checked button among its children. This lookup
            // always finds it because every group starts with a button checked.
            chosen.add((Obj_Attributes) group.findViewById(group.getCheckedRadioButtonId()).getTag());
        }
        // Gson writes each option under its serialized names. Example: one chosen colour gives
        // [{"attribute_uuid":"a1","title":"Red"}]. A product with no options gives [].
        product.setJson_attribute(new Gson().toJson(chosen));
        DbAdapter dbAdapter = new DbAdapter(this);
        dbAdapter.open();
        // Stores the count as it is at the moment of the tap, together with the attribute JSON
        // just written.
        dbAdapter.INSERT_ITEM_BASCKETLIST(new Obj_BascketList_Offline(product.getUuid(), product.getTitle(), product.getJson_attribute(), count));
        dbAdapter.close();
        // This page stays open under the basket until the finish event closes it.
        startActivity(new Intent(this, Act_List_Buy_Packet.class));
    }

    @Override
    public void showWait() {
        // Only the spinner is left visible. The main content comes back through Response_product,
        // and the retry layout through a failure callback.
        loadingLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    @Override
    public void removeWait() {
        // Hides just the spinner; the following result callback decides what appears next.
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onServerFailure(Ser_ShopProductSingle reply) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        // The retry layout calls load again, which shows the wait and hides this layout.
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        // Skips finish when the page is already finishing, so a repeated event does nothing.
        if (event instanceof EventModel && ((EventModel) event).getType().equals(EventModel.TYPE_MODEL.finish_Act_ShopProductSingle) && !isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops in-flight replies from calling the view callbacks on a
        // destroyed page.
        presenter.onDestroy();
        super.onDestroy();
    }

    //region logout
    @Override
    public void SetLogOut() {
        // Called by the presenter on a 401 reply. It sends a logout request with the stored
        // credentials and this device's identifiers.
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(this), Global.getMacAddr(), 0);
    }

    @Override
    public void showWait_logout() {
        // The logout wait reuses the page's loading layout. It does not hide the main content the
        // way showWait does.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_logout() {
        loadingLayout.setVisibility(View.GONE);
    }
    //endregion

    private boolean onSliderTouch(List<?> sliders, View slider, MotionEvent event) {
        return Adapter_Slider.openTappedLink((RecyclerView) slider, sliders, event);
    }

    /**
     * A static entry point that reaches the private onSliderTouch of the given page.
     */
    public static boolean onListTouch(Act_ShopProductSingle owner, List list, View view, MotionEvent event) {
        return owner.onSliderTouch(list, view, event);
    }
}
