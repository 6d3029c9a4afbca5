/*
 * Shows a shop screen: a horizontal strip of categories above a vertical list of the selected
 * category's products. onCreate binds views and builds the presenter and adapters, then initi_list
 * requests the first category page. The presenter is given this activity as its view, results come
 * back through the overridden callbacks, and the first category page starts loadProducts for the
 * first category. Categories and products page separately, each with its own counter, a has-more
 * flag set when a page comes back full, and an EndlessRecyclerOnScrollListener. Tapping a category
 * restarts product paging, every retry layout reruns initi_list, and logout results send the user
 * to Splash.
 */
package garvidor.companyapp.training.Base_Partion.Shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.Adapter_ProductTrains_Category;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.Adapter_TrainsProduct_All;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_TrainsCategory_Model;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_AllTrainsProducts_Model;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_List_All_Shop extends BaseActivity implements All_ShopView
        ,Adapter_ProductTrains_Category.onClickListener, UnauthorizedView {

     public  RecyclerView categoriesRecycler;
     public  RecyclerView productsRecycler;
    private LinearLayoutManager layoutManagerProducts;
    private Global.RtlGridLayoutManager layoutManagerCategories;
    private Context context;
    public  LinearLayout mainLayout;
    /**
     * current_paging and mHaveMoreDataToLoad page the products (each product load resets both);
     * categoryPage and categoriesHaveMore page the categories.
     */
    private int current_paging =1,categoryClickedPosition=0 ;
    /**
     * The list handed to adapterTrains; each product page is appended to it.
     */
    private List<Obj_Data> products;
    private List<Obj_TrainsCategory_Model> categories;
    /**
     * categoryClicked becomes true on the first category tap, and nothing resets it, not even
     * initi_list.
     */
    private  boolean first_loading=true, mHaveMoreDataToLoad=false,categoryClicked=false;
    private int categoryPage = 1;
    private boolean categoriesHaveMore = false;
    private ClsSharedPreference sharedPreference;
    private All_ShopPresenter all_shopPresenter;
    private  String category_uuid;
    public RelativeLayout noWifiLayout;
    public RelativeLayout loadingLayout;
    public RelativeLayout retryLayout;
    public RelativeLayout noWifiMainLayout;
    public RelativeLayout loadingMainLayout;
    public RelativeLayout retryMainLayout;
    public RetrofitApiInterface retrofitApi;
    public TextView titleText, subCategoryText, noCategoriesText, noProductsText;
    public Adapter_TrainsProduct_All adapterTrains;
    private Adapter_ProductTrains_Category adapterCategories;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPumpContextWrapper lets ViewPump's inflation
        // interceptors act on every view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void SetLogOut() {
        // Reached through UnauthorizedView. It sends the logout request with the stored uuid,
        // token, device id and MAC address, then moves to Splash and finishes without waiting for
        // the reply.
        all_shopPresenter.Logout(sharedPreference.get_uuid(),sharedPreference.get_api_token(),
                Global.getDeviceId(context),Global.getMacAddr(),0);

        Intent mainIntent = new Intent(Act_List_All_Shop.this, Splash.class);
        // NEW_TASK with CLEAR_TASK makes Splash the root of a fresh task, so earlier screens, this
        // one included, leave the back stack.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_FROM_BACKGROUND);
        Act_List_All_Shop.this.startActivity(mainIntent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_category_product);
        context = this;
        _bindViews();
        sharedPreference =new ClsSharedPreference(context);

        titleText.setText(R.string.shop);
        subCategoryText.setText("بەرهەمەکان");
        noProductsText.setText("هیچ بەرهەمێک نەدۆزرایەوە");

        ((Global) getApplication()).getGitHubComponent().inject_allshop_list(this);

        // The presenter receives retrofitApi as it stands after the inject_allshop_list call
        // above. Nothing in this class assigns that field, so before that call it is still null.
        all_shopPresenter = new All_ShopPresenter(retrofitApi,this,this);

        create_adapter();
        // create_adapter must run first, because initi_list uses the lists and the categories
        // layout manager it builds.
        initi_list();
    }

    private void _bindViews(){
        this.noWifiLayout        = findViewById(R.id.rlNoWifi);
        this.loadingLayout       = findViewById(R.id.rlLoading);
        this.noWifiMainLayout    = findViewById(R.id.rlNoWif_main);
        this.loadingMainLayout   = findViewById(R.id.rlLoading_main);
        this.mainLayout          = findViewById(R.id.ll_main);
        this.retryLayout         = findViewById(R.id.rlRetry);
        this.retryMainLayout     = findViewById(R.id.rlRetry_main);
        this.titleText           = findViewById(R.id.tv_title);
        this.categoriesRecycler  = findViewById(R.id.recycler_categories);
        this.noCategoriesText    = findViewById(R.id.tvNoitemCategories);
        this.productsRecycler    = findViewById(R.id.recycler_Train_Product);
        this.noProductsText      = findViewById(R.id.tvNoitemTrains);
        this.subCategoryText     = findViewById(R.id.tv_subCategory);

        findViewById(R.id.iv_back).setOnClickListener(new ViewClickListener(this, 0));
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(new ViewClickListener(this, 1));
        findViewById(R.id.tvRetry).setOnClickListener(new ViewClickListener(this, 2));
        findViewById(R.id.tvAll_tryconnection_main).setOnClickListener(new ViewClickListener(this, 3));
        findViewById(R.id.tvRetry_main).setOnClickListener(new ViewClickListener(this, 4));
    }

    // Entry points used by ViewClickListener for the views bound in _bindViews
    public static void onTryConnectionClick(Act_List_All_Shop shop, View view) {
        shop.tryConnectionClicked(view);
    }

    public static void onRetryMainClick(Act_List_All_Shop shop, View view) {
        shop.retryMainClicked(view);
    }

    public static void onTryConnectionMainClick(Act_List_All_Shop shop, View view) {
        shop.tryConnectionMainClicked(view);
    }

    public static void onBackClick(Act_List_All_Shop shop, View view) {
        shop.backClicked(view);
    }

    public static void onRetryClick(Act_List_All_Shop shop, View view) {
        shop.retryClicked(view);
    }

    private void backClicked(View view) {
        Back();
    }

    /**
     * All four retry and try-connection handlers ignore the view and run the same full reload.
     */
    private void tryConnectionClicked(View view) {
        tvAll_tryconnection();
    }

    private void retryClicked(View view) {
        tvAll_tryconnection();
    }

    private void tryConnectionMainClicked(View view) {
        tvAll_tryconnection();
    }

    private void retryMainClicked(View view) {
        tvAll_tryconnection();
    }

    /**
     * Builds the lists, adapters and layout managers but attaches no adapter; Responsecategory and
     * Get_List_Files attach them when the first pages arrive.
     */
    private void create_adapter(){
        products = new ArrayList<>();
        categories = new ArrayList<>();

        adapterCategories = new Adapter_ProductTrains_Category(context);
        adapterCategories.setListener(this);
        // adapterTrains is this activity's own, so a second shop list keeps its own products.
        adapterTrains = new Adapter_TrainsProduct_All(context,"product");

        // Categories get Global.RtlGridLayoutManager set to HORIZONTAL with 1 as its count
        // argument, and products get a plain vertical LinearLayoutManager. Both managers are also
        // handed to the scroll listeners that drive paging.
        layoutManagerCategories = new Global.RtlGridLayoutManager(context,1, Global.RtlGridLayoutManager.HORIZONTAL,false);
        layoutManagerProducts = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);

        // setHasFixedSize(true) lets RecyclerView skip relayout of the recycler itself when
        // adapter contents change.
        categoriesRecycler.setHasFixedSize(true);
        categoriesRecycler.setNestedScrollingEnabled(true);
        categoriesRecycler.setLayoutManager(layoutManagerCategories);

        productsRecycler.setHasFixedSize(true);
        productsRecycler.setNestedScrollingEnabled(true);
        productsRecycler.setLayoutManager(layoutManagerProducts);

    }

    /**
     * Restarts the whole screen: it clears both lists and resets every paging field before asking
     * for category page 1. Without network only the main no-wifi layout is shown, and nothing else
     * changes.
     */
    private void initi_list() {
        if (Global.NetworkConnection(context)){
            if (categories.size()>0){
                categories.clear();
            }
            if (products.size()>0){
                products.clear();
            }
            current_paging = 1 ;mHaveMoreDataToLoad = false;first_loading=true;categoryPage = 1;categoriesHaveMore = false;categoryClickedPosition = 0;
            // current_paging was just set to 1, so this is always the first category page; later
            // pages use categoryPage.
            all_shopPresenter.Get_Listcategory(sharedPreference.get_api_token(),sharedPreference.get_uuid(),"",current_paging,0);
            // The listener of an earlier call is replaced, so one scroll asks for one page.
            categoriesRecycler.clearOnScrollListeners();
            categoriesRecycler.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManagerCategories) {
                @Override
                public void onLoadMore(int page) {
                    // The page argument from the listener is ignored. categoryPage advances on
                    // each callback, and a request is sent only while the last category page came
                    // back full.
                    categoryPage=categoryPage+1;
                    if (categoriesHaveMore){
                        all_shopPresenter.Get_Listcategory(sharedPreference.get_api_token(),sharedPreference.get_uuid(),"",categoryPage,0);
                    }
                }
            });
        }else {
            noWifiMainLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onServerFailurecategory(Ser_AllTrainsProducts_Model response) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryMainLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailurecategory(String message) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryMainLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void Responsecategory(Ser_AllTrainsProducts_Model model) {
        mainLayout.setVisibility(View.VISIBLE);
        // Each page is appended to categories, and the adapter gets the whole list together with
        // the remembered clicked position.
        categories.addAll(model.getParents());
        adapterCategories.setData(categories,categoryClickedPosition);

        // A first page attaches the adapter; later pages only notify.
        if (categoryPage == 1){
            categoriesRecycler.setAdapter(adapterCategories);
        }else {
            adapterCategories.notifyDataSetChanged();
        }
        // A full page means more may follow. With perPage 10, a page of 10 sets
        // categoriesHaveMore, while a page of 7 clears it and stops further category requests.
        if(model.getParents().size() == model.getMeta().getPerPage()){
            categoriesHaveMore = true;
        }else {
            categoriesHaveMore = false;
        }

        // No category at all says so. The first page of categories starts a product load for the
        // first category.
        noCategoriesText.setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
        if (categories.size()>0 && categoryPage == 1){
            loadProducts(categories.get(0).getUuid());
        }
    }

    /**
     * categoryUuid is captured by the new scroll listener, so every later page is requested for
     * this same category until another loadProducts call replaces the listener.
     */
    public final void loadProducts(String  categoryUuid) {
        if (Global.NetworkConnection(context)) {
            // Resetting both fields makes the next Get_List_Files treat its response as a first
            // page and attach the adapter.
            current_paging=1;mHaveMoreDataToLoad=false;
            all_shopPresenter.Get_List(sharedPreference.get_api_token(),sharedPreference.get_uuid(),categoryUuid,current_paging,0);
            // The listener of the earlier category is replaced by this category's.
            productsRecycler.clearOnScrollListeners();
            productsRecycler.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManagerProducts) {
                @Override
                public void onLoadMore(int page) {
                    current_paging=current_paging+1;
                    if (mHaveMoreDataToLoad){
                        all_shopPresenter.Get_List(sharedPreference.get_api_token(),sharedPreference.get_uuid(),categoryUuid,current_paging,0);
                    }
                }
            });
        }else {
            // Without network only the product area's no-wifi layout is shown, and the product
            // list keeps what it had.
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The category uuid is read from categories at the clicked position. Products are cleared
     * first, so the new category's first page is appended into an empty list. Setting
     * categoryClicked stops Get_List_Files from reattaching the category adapter.
     */
    @Override
    public void onItemClick(String uuid, int position) {
        products.clear();
        categoryClickedPosition = position;
        categoryClicked = true;
        category_uuid = categories.get(categoryClickedPosition).getUuid();
        loadProducts(category_uuid);
        adapterCategories.notifyDataSetChanged();
    }

    /**
     * Product-load failures show retryLayout in the product area, while category failures use
     * retryMainLayout.
     */
    @Override
    public void onFailure(String message) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailure(Ser_AllTrainsProducts_Model response) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure_logout(String message) {
        // Every logout outcome, success or either failure, clears the stored user and restarts at
        // Splash in a cleared task.
        sharedPreference.logoutUser();
        Intent mainIntent = new Intent(context, Splash.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(mainIntent);
        Toast.makeText(context, "چوویتە دەرەوە", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent mainIntent = new Intent(context, Splash.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(mainIntent);
        Toast.makeText(context, "چوویتە دەرەوە", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Get_List_Files(Ser_AllTrainsProducts_Model model) {
        mainLayout.setVisibility(View.VISIBLE);
        products.addAll(model.getData());
        adapterTrains.setData(products);

        if(categories.size()==0){noCategoriesText.setVisibility(View.VISIBLE);}

        if(products.size()==0){ noProductsText.setVisibility(View.VISIBLE);}
        else {noProductsText.setVisibility(View.GONE);}


        // mHaveMoreDataToLoad still holds its value from before this page. loadProducts reset it
        // to false, so a category's first page attaches the adapters. A follow-up page is only
        // requested while it is true, so that page just notifies. The category adapter is attached
        // here only until the first category tap.
        if (!mHaveMoreDataToLoad){
            if (!categoryClicked){
                categoriesRecycler.setAdapter(adapterCategories);
            }
            productsRecycler.setAdapter(adapterTrains);
        }else {
            adapterTrains.notifyDataSetChanged();
            adapterCategories.notifyDataSetChanged();
        }
        // Same rule as categories: with perPage 10, a full page of 10 allows another request on
        // scroll, and a short page ends paging for this category.
        if(model.getData().size() == model.getMeta().getPerPage()){
            mHaveMoreDataToLoad = true;
        }else {
            mHaveMoreDataToLoad = false;
        }
    }

    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        // The overlay covers only the first product page; later pages load behind the visible
        // list.
        loadingLayout.setVisibility(current_paging==1? View.VISIBLE : View.GONE);
    }

    @Override
    public void removeWait() {
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWaitcategory() {
        noWifiMainLayout.setVisibility(View.GONE);
        retryMainLayout.setVisibility(View.GONE);
        // While categories load, the whole main layout is hidden; removeWaitcategory or removeWait
        // shows it again.
        mainLayout.setVisibility(View.GONE);
        // The overlay depends on current_paging, the product page counter, which initi_list sets
        // to 1 before its category request.
        loadingMainLayout.setVisibility(current_paging==1? View.VISIBLE : View.GONE);
    }

    @Override
    public void removeWaitcategory() {
        loadingMainLayout.setVisibility(View.GONE);
        noWifiMainLayout.setVisibility(View.GONE);
        retryMainLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent mainIntent = new Intent(context, Splash.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(mainIntent);
        Toast.makeText(context, "چوویتە دەرەوە", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    public void Back(){
        finish();
    }

    /**
     * Because every retry view ends here, a product-area retry also reloads categories from page
     * 1. Through Responsecategory it then loads the first category's products, dropping any
     * earlier selection.
     */
    public void tvAll_tryconnection() {
        initi_list();
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        // BaseActivity's handler runs first. This activity then finishes only for an EventModel of
        // type finish_Act_List_All_Shop, and only if it is not already finishing.
        if (event instanceof EventModel) {
            if (((EventModel) event).getType().equals(EventModel.TYPE_MODEL.finish_Act_List_All_Shop)&&!isFinishing()) {
                finish();
            }
        }
    }
}
