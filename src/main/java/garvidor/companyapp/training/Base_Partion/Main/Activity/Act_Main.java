/*
 * Wires the main screen to a MainPresenter. onCreate injects the API client, creates the presenter
 * with this activity as both its view and its UnauthorizedView, binds the widgets, builds the
 * drawer and requests the home data. That data returns through Response_main or the failure and
 * wait callbacks. Drawer taps arrive as title strings in OnclickListener, and sign-out and the
 * UnauthorizedView entry both end in SetLogOut. The profile page lives in fl_container under the
 * tag "profile", and picked images and permission results are forwarded to it; outside dispatchers
 * reach the private touch handlers through the static methods at the end.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import ir.welnevo.dictionarymodule.ui.view.fragment.TouchDispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.aprilapps.easyphotopicker.EasyImage;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.Base_Partion.Course.Course.CourseTouchDispatcher;
import garvidor.companyapp.training.Base_Partion.Download.Activity.Act_ListDownload;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_Train;
import garvidor.companyapp.training.Base_Partion.Main.Dialog.Dialog_NewVersion;
import garvidor.companyapp.training.Base_Partion.Contact.Act_WebView;
import garvidor.companyapp.training.Base_Partion.Contact.ContactUS.Act_contact;
import garvidor.companyapp.training.Base_Partion.Reminder.ReminderList.Act_ReminderList;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Navigation_Drawer_Item;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Discuss.Act_Discuss;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message.Act_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Single.Act_Support_Single;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_SubItem_NavigationDrawer;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Teacher;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_MainPage;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Navigation_Drawer;
import garvidor.companyapp.training.Base_Partion.Shop.Act_List_All_Shop;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Activity.Act_List_Buy_Packet;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Shop;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Slider;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Teachers;
import garvidor.companyapp.training.Base_Partion.OfflinePayment.Act_Offline_Payment_List;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Frg_Profile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * The main screen, opened with the extras "value_link" and "type_link": the home (slider, shop
 * products and teachers), the navigation drawer that opens the other screens, the update prompt
 * when the server names a newer version, and the host of the profile page.
 */
public class Act_Main extends AppCompatActivity implements MainView, UnauthorizedView, Adapter_Navigation_Drawer.OnclickListener {
    /**
     * Filled by inject_main in onCreate, which needs it non-private; it must be set before the
     * presenter is built.
     */
    public RetrofitApiInterface retrofitApi;
    public DrawerLayout drawerLayout;
    public RecyclerView rvSlider, rvShop, rvTeachers, rvNavigation;
    public View rlLoading, rlRetry, tvNoNet, flContainer;
    private MainPresenter presenter;
    private ClsSharedPreference sharedPreference;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so the views this activity inflates pass through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((Global) getApplication()).getGitHubComponent().inject_main(this);
        sharedPreference = new ClsSharedPreference(this);
        // retrofitApi was filled by inject_main just above; built any earlier, the presenter would
        // get null.
        presenter = new MainPresenter(retrofitApi, this, this);

        drawerLayout = findViewById(R.id.drawer_layout);
        rvSlider = findViewById(R.id.rv_slider);
        rvShop = findViewById(R.id.rv_shop);
        rvTeachers = findViewById(R.id.rv_teachers);
        rvNavigation = findViewById(R.id.rv_navigation);
        rlLoading = findViewById(R.id.rlLoading);
        rlRetry = findViewById(R.id.rlRetry);
        tvNoNet = findViewById(R.id.tv_no_net);
        flContainer = findViewById(R.id.fl_container);
        findViewById(R.id.iv_menu).setOnTouchListener(new TouchDispatcher(1, this));
        // Retry takes the same path as the first load, so without a network it falls back to the
        // offline placeholders again.
        findViewById(R.id.tvRetry).setOnClickListener(v -> getMainPage());

        initDrawer();
        getMainPage();
        // The prompt opens when the stored latest version is above this build's code: stored 15
        // against build 14 opens it, forced when isForceUpdate is set, while equal codes open
        // nothing.
        if (sharedPreference.getLastVersion() > BuildConfig.VERSION_CODE)
            openNewVersion(sharedPreference.isForceUpdate());
    }

    @Override
    protected void onDestroy() {
        // The presenter is told first, while the activity is still intact.
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * OnclickListener matches on the titles of sub-items and of rows without them. So one string
     * resource drives both the row and its handling, and two entries with the same text would both
     * run the first matching branch.
     */
    private void initDrawer() {
        List<Obj_Navigation_Drawer_Item> items = new ArrayList<>();
        items.add(drawerItem(R.drawable.ic_profile, getString(R.string.my_account),
                new Obj_SubItem_NavigationDrawer(getString(R.string.profile), null),
                new Obj_SubItem_NavigationDrawer(getString(R.string.offline_payments), null),
                new Obj_SubItem_NavigationDrawer(getString(R.string.downloads), null),
                new Obj_SubItem_NavigationDrawer(getString(R.string.offline_files), null),
                new Obj_SubItem_NavigationDrawer(getString(R.string.my_discussions), null),
                new Obj_SubItem_NavigationDrawer(getString(R.string.support_messages), null),
                // no unread count: the main page's reply has none (null shows no badge)
                new Obj_SubItem_NavigationDrawer(getString(R.string.message_box), null)));
        items.add(drawerItem(R.drawable.ic_shop, getString(R.string.shop),
                new Obj_SubItem_NavigationDrawer(getString(R.string.shop_list), null),
                new Obj_SubItem_NavigationDrawer(getString(R.string.basket), null)));
        items.add(drawerItem(R.drawable.ic_update, getString(R.string.update_app)));
        // Sign out is listed only for a logged-in user, so its branch in OnclickListener is
        // reachable only then.
        if (sharedPreference.isLoggedIn())
            items.add(drawerItem(R.drawable.ic_sign_out, getString(R.string.sign_out)));
        items.add(drawerItem(R.drawable.ic_more, getString(R.string.more),
                new Obj_SubItem_NavigationDrawer(getString(R.string.reminders), null),
                new Obj_SubItem_NavigationDrawer(getString(R.string.about_contact_us), null),
                new Obj_SubItem_NavigationDrawer(getString(R.string.rules), null),
                new Obj_SubItem_NavigationDrawer(getString(R.string.support_chat), null)));

        Adapter_Navigation_Drawer adapter = new Adapter_Navigation_Drawer(this);
        adapter.setData(items);
        adapter.setListener(this);
        // One span in the vertical direction gives a single-column list.
        rvNavigation.setLayoutManager(new Global.RtlGridLayoutManager(this, 1, RecyclerView.VERTICAL, false));
        rvNavigation.setAdapter(adapter);
    }

    /**
     * Rows built with no sub-items, such as update and sign out, get an empty list rather than
     * null.
     */
    private static Obj_Navigation_Drawer_Item drawerItem(int icon, String title, Obj_SubItem_NavigationDrawer... subItems) {
        Obj_Navigation_Drawer_Item item = new Obj_Navigation_Drawer_Item();
        item.setIcone(icon);
        item.setTitle(title);
        List<Obj_SubItem_NavigationDrawer> list = new ArrayList<>();
        Collections.addAll(list, subItems);
        item.setSubItems(list);
        return item;
    }

    /**
     * A drawer row's tap: sign out and update come by their titles, the other rows by the title of
     * their sub-item.
     */
    @Override
    public void OnclickListener(String data) {
        // The drawer closes on every tap, even when no branch below matches the title.
        drawerLayout.closeDrawers();
        // Titles are compared with the current locale's strings, so the adapter must pass exactly
        // the displayed text; an unmatched title does nothing.
        if (data.equals(getString(R.string.sign_out))) {
            SetLogOut();
        } else if (data.equals(getString(R.string.update_app))) {
            // An update asked for from the drawer is never forced.
            openNewVersion(false);
        } else if (data.equals(getString(R.string.profile))) {
            // The container is shown before the fragment goes in. The "profile" tag is how
            // onActivityResult and onRequestPermissionsResult find the page, and the back-stack
            // entry lets Back remove it.
            flContainer.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, Frg_Profile.newInstance(), "profile")
                    .addToBackStack(null).commit();
        } else if (data.equals(getString(R.string.offline_payments))) {
            startActivity(new Intent(this, Act_Offline_Payment_List.class));
        } else if (data.equals(getString(R.string.shop_list))) {
            startActivity(new Intent(this, Act_List_All_Shop.class));
        } else if (data.equals(getString(R.string.basket))) {
            startActivity(new Intent(this, Act_List_Buy_Packet.class));
        } else if (data.equals(getString(R.string.downloads))) {
            startActivity(new Intent(this, Act_ListDownload.class));
        } else if (data.equals(getString(R.string.offline_files))) {
            startActivity(new Intent(this, Act_Offline_Train.class));
        } else if (data.equals(getString(R.string.reminders))) {
            // no course named: the list shows the reminders of every course
            startActivity(new Intent(this, Act_ReminderList.class));
        } else if (data.equals(getString(R.string.about_contact_us))) {
            startActivity(new Intent(this, Act_contact.class));
        } else if (data.equals(getString(R.string.rules)) || data.equals(getString(R.string.support_chat))) {
            // Rules and support chat share one web page screen, told apart only by the "link"
            // extra.
            startActivity(new Intent(this, Act_WebView.class).putExtra("link", data.equals(getString(R.string.rules)) ? "rules" : "support"));
        } else if (data.equals(getString(R.string.my_discussions))) {
            startActivity(new Intent(this, Act_Discuss.class));
        } else if (data.equals(getString(R.string.support_messages))) {
            startActivity(new Intent(this, Act_Support_Single.class));
        } else if (data.equals(getString(R.string.message_box))) {
            startActivity(new Intent(this, Act_Message.class));
        }
    }

    private void openNewVersion(boolean force) {
        Intent intent = new Intent(this, Dialog_NewVersion.class);
        intent.putExtra("link_app", sharedPreference.getNewAppUrl());
        intent.putExtra("version_app", String.valueOf(sharedPreference.getLastVersion()));
        // Only "force" marks the dialog as a forced update.
        intent.putExtra("type", force ? "force" : "");
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the Back press alone; nothing else happens on that press.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
            return;
        }
        // Hides the container just before the last entry is popped. After opening the profile
        // twice the count is 2, so the first Back keeps it visible and the second, at 1, hides it.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1)
            flContainer.setVisibility(View.GONE);
        super.onBackPressed();
    }

    /**
     * The photo picked on the profile page comes back here and goes to the page to upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage decides whether this result is its own; a picked file goes to the profile page
        // only if it is still attached under its tag, otherwise it is dropped.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePicked(File imageFile, int type) {
                Fragment profile = getSupportFragmentManager().findFragmentByTag("profile");
                if (profile != null)
                    ((Frg_Profile) profile).UploadImage(imageFile, Act_Main.this);
            }

            @Override
            public void onImagePickerError(Exception e, int type) {
                // A picker error shows the general server-error text.
                Toast.makeText(Act_Main.this, R.string.errorserver, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The profile page asks for storage permissions through this activity; the answer goes to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the fragment under "profile" receives the forwarded result; with none attached, the
        // super call is all that runs.
        Fragment profile = getSupportFragmentManager().findFragmentByTag("profile");
        if (profile != null)
            profile.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //region home
    public void getMainPage() {
        // Without a connection no request is sent. The notice shows and the shop and teachers
        // lists get three placeholder entries in "offline" mode, while the slider keeps whatever
        // it had.
        if (Global.NetworkConnection(this)) {
            tvNoNet.setVisibility(View.GONE);
            presenter.get_main_page(sharedPreference.get_api_token(), sharedPreference.get_uuid());
        } else {
            tvNoNet.setVisibility(View.VISIBLE);
            // nCopies returns an unmodifiable list holding one shared object three times, so the
            // adapter must not change the list, and editing one entry edits all three.
            showShop("offline", Collections.nCopies(3, new Obj_Data()));
            showTeachers("offline", Collections.nCopies(3, new Obj_Teacher()));
        }
    }

    @Override
    public void Response_main(Ser_MainPage mainPage) {
        // Every reply rebuilds all three lists with new adapters and layout managers rather than
        // updating the old ones.
        initSlider(mainPage.getSlider());
        showShop("main", mainPage.getShop());
        showTeachers("main", mainPage.getTeachers());
    }

    private void showShop(String mode, List<Obj_Data> products) {
        // The caller's mode string, "main" or "offline", is passed on to the adapter unchanged.
        Adapter_Shop adapter = new Adapter_Shop(this, mode);
        adapter.setData(products);
        rvShop.setLayoutManager(new Global.RtlGridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        rvShop.setAdapter(adapter);
    }

    private void showTeachers(String type, List<Obj_Teacher> teachers) {
        Adapter_Teachers adapter = new Adapter_Teachers(this, type);
        adapter.setData(teachers);
        rvTeachers.setLayoutManager(new Global.RtlGridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        rvTeachers.setAdapter(adapter);
    }

    private void initSlider(List<Obj_Slider> sliders) {
        rvSlider.setLayoutManager(new Global.RtlGridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        rvSlider.setAdapter(new Adapter_Slider(this, sliders));
        // Slider touches go to CourseTouchDispatcher with this activity and the same list the
        // adapter shows.
        rvSlider.setOnTouchListener(new CourseTouchDispatcher(this, sliders, 2));
    }

    private boolean onSliderTouch(List<?> sliders, View view, MotionEvent event) {
        // Uses the slider field rather than the touched view, so it only fits the slider.
        return Adapter_Slider.openTappedLink(rvSlider, sliders, event);
    }

    /**
     * The menu icon opens the drawer when the touch on it ends.
     */
    private boolean onMenuTouch(View view, MotionEvent event) {
        // Returning true for every event, the down event included, keeps the gesture here so the
        // up event arrives; the drawer opens only on release.
        if (event.getAction() == MotionEvent.ACTION_UP)
            drawerLayout.openDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onServerFailure_main(Ser_MainPage mainPage) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        // Both failure kinds show the retry panel, and showWait_main hides it again on the next
        // attempt.
        rlRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure_main(String msg) {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
        rlRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWait_main() {
        rlRetry.setVisibility(View.GONE);
        rlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_main() {
        rlLoading.setVisibility(View.GONE);
    }
    //endregion

    //region logout
    @Override
    public void SetLogOut() {
        // Also the UnauthorizedView entry point, so a rejected user and the drawer's sign-out
        // start the same logout request. That request carries the stored uuid and token, the
        // device id and the MAC address.
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(this), Global.getMacAddr(), 0);
    }

    @Override
    public void showWait_logout() {
        // Logout reuses the home loading overlay rather than one of its own.
        rlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_logout() {
        rlLoading.setVisibility(View.GONE);
    }
    //endregion

    //region static
    public static boolean dispatchMenuTouch(Act_Main owner, View view, MotionEvent event) {
        // Static bridges to the private touch handlers, taking the activity explicitly so a
        // dispatcher holding only the owner can reach them.
        return owner.onMenuTouch(view, event);
    }

    /**
     * The raw list is passed on as it is, and Adapter_Slider.openTappedLink reads it against
     * rvSlider.
     */
    public static boolean dispatchSliderTouch(Act_Main owner, List list, View view, MotionEvent event) {
        return owner.onSliderTouch(list, view, event);
    }
    //endregion
}
