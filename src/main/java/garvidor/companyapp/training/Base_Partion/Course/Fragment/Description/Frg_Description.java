/*
 * Shows one course's details and lets the user act on it: onCreateView builds the presenter and
 * calls initi, which asks the presenter for the course by product_uuid. The presenter answers
 * through the view callbacks, and GetCourse fills the title, price and payment area, the rich-text
 * description and the bookmark and discuss controls, then passes slider and file data to the host
 * Act_Course_Single. The payment, discuss and bookmark clicks each need a logged-in user and
 * otherwise open a login dialog; tv_payment reads the price and payment_method that GetCourse
 * stored. set_uuid_typefile must run before the view is created, and the logout callbacks clear
 * the session and restart at Splash with a cleared task.
 */
package garvidor.companyapp.training.Base_Partion.Course.Fragment.Description;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.OfflinePayment.Act_Offline_Payment;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Discuss.Act_Discuss;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Shared.Act_Shared_Train;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Frg_Description extends Fragment implements Frg_DescriptionView , UnauthorizedView {
    /**
     * Built in onCreateView only after injection has set retrofitApi, so it must not be used
     * before the view exists.
     */
    private Frg_DescriptionPresenter courseInformationPresenter;
    private FragmentActivity contInst;
    private ClsSharedPreference sharedPreference;
    private Dialog_Custom Dialog_CustomeInst;
    /**
     * Sent with every course, bookmark and payment request and in each launched intent; it stays
     * null unless set_uuid_typefile is called first.
     */
    private String product_uuid;
    /**
     * Bookmark flag from the server as read in GetCourse; 1 picks the red icon and any other value
     * the gray one.
     */
    private int isFav;
    /**
     * Filled by the injection component in onCreateView before the presenter is built from it.
     */
    public RetrofitApiInterface retrofitApi;
    private List<Obj_Data> listinfo;
    private List<Obj_Slider> listSlider;
    private Number_Formater_Aln number_formater_aln;
    /**
     * Filled by setConfig from Splash.GetConfigs and read there by fixed position.
     */
    private List<Obj_Configs> configs;
    /**
     * Server price string, set only in GetCourse; besides numeric amounts it can hold the codes
     * "0" and "-1" to "-5", which GetCourse and tv_payment branch on.
     */
    private String price;
    /**
     * Set in GetCourse; tv_payment routes a value of 1 to the offline payment screen unless price
     * is "-4".
     */
    private int payment_method;
    private BottomSheetDialog mBottomSheetDialog;
    private String product_title;
    private DbAdapter dbInst;
    private int lineCount = 0;
    /**
     * When not empty, GetCourse writes each entry to the local database under the current user.
     */
    private List<Obj_ViewFile> listinfo_watched = new ArrayList<>();

    public TextView priceView;
    public RelativeLayout loadingLayout;
    public LinearLayout mainLayout;
    public TextView titleView;
    public RelativeLayout retryLayout;
    public RelativeLayout paymentLayout;
    public RelativeLayout noWifiLayout;
    public RichText descriptionView;
    public RelativeLayout favLayout;
    public RelativeLayout discussLayout;
    /**
     * Passed to ActivityCompat.requestPermissions, so the host activity receives the result under
     * this code.
     */
    public final int permissionRequestCode = 1;
    public TextView paymentButton;
    public ImageView favIcon;
    public AVLoadingIndicatorView favLoader;

    /**
     * Must be called before onCreateView, because onCreateView ends with initi, which sends
     * product_uuid to the server.
     */
    public void set_uuid_typefile(String product_uuid) {
        this.product_uuid = product_uuid;
    }

    /**
     * Called by the presenter before loading; leaves only the loading layout visible.
     */
    @Override
    public void showWait() {

        // The cast to Act_Course_Single is inside try so a different host only loses the host's
        // wait state, while the layout changes below still run.
        try {
            ((Act_Course_Single) getActivity()).show_wait();
        } catch (Exception e) {
            e.printStackTrace();
        }

        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the loading, no-wifi and retry layouts and shows the main content; the host cast is
     * guarded the same way as in showWait.
     */
    @Override
    public void removeWait() {

        try {
            ((Act_Course_Single) getActivity()).remove_wait();
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
    }

    /**
     * Tells the host to show its retry state, shows a generic server-error toast and reveals the
     * retry layout, whose button re-runs initi.
     */
    @Override
    public void onFailure(String appErrorMessage) {

        try {
            ((Act_Course_Single) getActivity()).try_again();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Same flow as onFailure but with the server-failure message, for responses that arrived but
     * carry a failure.
     */
    @Override
    public void onServerFailure(Ser_Products_Single products_single) {

        try {
            ((Act_Course_Single) getActivity()).try_again();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the screen from a loaded course; the order matters, since setConfig near the end may
     * hide controls that the server flags shown here just made visible.
     */
    @Override
    public void GetCourse(Ser_Products_Single products_single) {
        mainLayout.setVisibility(View.VISIBLE);
        // Only a bookmark_able of exactly 1 shows the bookmark area; any other value hides it.
        if(products_single.getData().getConfig().getBookmark_able()==1){
            favLayout.setVisibility(View.VISIBLE);
        }else
            favLayout.setVisibility(View.GONE);

        // These values are kept in fields because tv_payment later reads price, payment_method and
        // product_title.
        isFav = products_single.getData().getInformation().getBookmark();
        price = products_single.getData().getInformation().getPrice();
        payment_method = products_single.getData().getInformation().getPayment_method();
        product_title = products_single.getData().getInformation().getTitle();
        titleView.setText(product_title);
        listSlider = products_single.getData().getInformation().getSlider();

        // Only a discuss_able of exactly 1 shows the discuss area; setConfig below can still hide
        // it.
        if(products_single.getData().getConfig().getDiscuss_able()==1){
            discussLayout.setVisibility(View.VISIBLE);
        }
        else
            discussLayout.setVisibility(View.GONE);
        // The icon choice and the host calls share one try, so a failed cast or missing activity
        // skips the slider and file handoff but not the price and description below.
        try {
            if (isFav == 1) {
                favIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_fav_red_24dp));
            } else {
                favIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_fav_gray_24dp));
            }
            ((Act_Course_Single) getActivity()).get_slider(listSlider);
            ((Act_Course_Single) getActivity()).get_files(products_single.getData());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Chooses the price and payment UI from the price string; for example "0" shows a fixed
        // label and hides payment, while a plain amount such as "25000" falls to default.
        switch (price) {
            case "0":
                priceView.setVisibility(View.VISIBLE);
                priceView.setText("\u0628\u06d5\u062e\u06c6\u0695\u0627\u06cc\u06cc");
                paymentLayout.setVisibility(View.GONE);
                break;
            // "-1" hides both the price text and the payment area.
            case "-1":
                priceView.setVisibility(View.GONE);
                paymentLayout.setVisibility(View.GONE);
                break;
            case "-2":
                priceView.setVisibility(View.VISIBLE);
                priceView.setText("\u06a9\u0695\u062f\u0631\u0627\u0648\u0647");
                paymentLayout.setVisibility(View.GONE);
                break;
            // Payment is shown but made unclickable; this works only because _bindViews set the
            // click listener earlier, as setting a listener afterwards would make the view
            // clickable again.
            case "-3":
                priceView.setVisibility(View.GONE);
                paymentLayout.setVisibility(View.VISIBLE);
                paymentButton.setClickable(false);
                paymentButton.setText("\u0646\u0627\u06a9\u0695\u062f\u0631\u06ce\u062a");
                paymentLayout.setBackgroundResource(R.drawable.bg_btn_add_access);
                break;
            // Shows both price text and payment button; tv_payment checks this same code first and
            // opens Act_Shared_Train for it.
            case "-4":
                priceView.setText("\u0628\u06d5\u0634\u062f\u0627\u0631\u06cc\u06a9\u0631\u0627\u0648");
                paymentButton.setText("\u06a9\u0695\u06cc\u0646\u06cc \u0626\u0627\u0628\u0648\u0648\u0646\u0647");
                paymentLayout.setVisibility(View.VISIBLE);
                paymentLayout.setBackgroundResource(R.drawable.bg_btn_add_access);
                priceView.setVisibility(View.VISIBLE);
                priceView.setTextColor(getResources().getColor(R.color.blue_10a2d1));
                break;
            // Shows the server's limit-access message in red instead of a price, with no payment
            // option.
            case "-5":
                priceView.setVisibility(View.VISIBLE);
                priceView.setText(products_single.getData().getInformation().getLimit_access_message());
                paymentLayout.setVisibility(View.GONE);
                priceView.setTextColor(getResources().getColor(R.color.red_d84126));
                break;
            default:
                // The amount goes through GetMoneyFormat, then replaceEngToArb, and a fixed suffix
                // is appended.
                priceView.setText(number_formater_aln.replaceEngToArb(number_formater_aln.GetMoneyFormat(price)) + " \u062f\u06c6\u0644\u0627\u0631");
                paymentLayout.setVisibility(View.VISIBLE);
                priceView.setVisibility(View.VISIBLE);
                break;
        }
        // An empty description hides the rich-text view instead of rendering nothing.
        if (products_single.getData().getInformation().getDescription().equals("")) {
            descriptionView.setVisibility(View.GONE);
        } else {
        descriptionView.setRichText(""+products_single.getData().getInformation().getDescription(), new RichText.OnRichTextImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrls, int clickIndex) {
                // The list is copied into an ArrayList because putStringArrayListExtra needs one.
                ArrayList<String> imageUrlList = new ArrayList<>();

                for (int i = 0; i < imageUrls.size(); i++) {
                    imageUrlList.add(imageUrls.get(i));
                }
                // Entries marked with "ThisIsVideo" open the video player with the marker removed
                // from the name and type "online"; any other entry opens the picture viewer with
                // all URLs and the clicked index.
                if (imageUrls.get(clickIndex).contains("ThisIsVideo")) {
                    Intent intent = new Intent(contInst, Act_VideoPlayer.class);
                    intent.putExtra("file_name", imageUrls.get(clickIndex).replace("ThisIsVideo", ""));
                    intent.putExtra("type", "online");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(contInst, Act_ShowPic_adpter.class);
                    intent.putExtra("img_count", imageUrls.size());
                    intent.putExtra("img_position", clickIndex);
                    intent.putStringArrayListExtra("img_url", imageUrlList);
                    startActivity(intent);
                }
            }
        });
        }
        // Runs after the server flags so the global config can hide the discuss and bookmark
        // controls even when the course enabled them.
        setConfig();
        if (listinfo_watched.size() > 0) {
            // The database is opened once around the loop and closed after it, and each entry is
            // written with the user uuid, file id, the fixed "0" and "1" and its watch percent.
            dbInst.open();
            for (int j = 0; j < listinfo_watched.size(); j++) {
                Obj_ViewFile obj_viewFile = listinfo_watched.get(j);
                dbInst.UPDATE_Count_ViewFile(sharedPreference.get_uuid(),
                        obj_viewFile.getId_file(), "0", "1", obj_viewFile.getPercent_watch());
            }
            dbInst.close();

        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // The views are bound first because every later callback, including the one initi may
        // trigger, touches these fields.
        View view = inflater.inflate(R.layout.frg_course_description, viewGroup, false);
        _bindViews(view);
        contInst = getActivity();
        dbInst = new DbAdapter(contInst);
        sharedPreference = new ClsSharedPreference(getActivity());
        number_formater_aln = new Number_Formater_Aln();
        configs = new ArrayList<>();
        ((Global) getActivity().getApplication()).getGitHubComponent().inject_course_description(this);
        courseInformationPresenter = new Frg_DescriptionPresenter(retrofitApi, this, getActivity(), this);
        // Permissions are requested only when checkEnvoirmentHide returns true. When
        // checkNotNeedPermissionStorage holds, only WAKE_LOCK is asked for. The request goes
        // through the host activity, so the result arrives there with permissionRequestCode.
        if (Global.checkEnvoirmentHide(contInst)) {
                String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK};
                if (Global.checkNotNeedPermissionStorage())
                    permissions = new String[]{Manifest.permission.WAKE_LOCK};
                if (!hasPermissions(getActivity(), permissions))
                    ActivityCompat.requestPermissions(getActivity(), permissions, permissionRequestCode);
        }
        // Starts the first load only after the presenter, preferences and context exist.
        initi();
        return view;
    }


    /**
     * When getBuycourse is true the course is fetched again on every resume, so price and payment
     * UI follow the current server data; on the first resume this repeats the load onCreateView
     * started.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (sharedPreference.getBuycourse())
            initi();
    }

    /**
     * Returns false at the first permission not granted and true otherwise, including when context
     * or permissions is null; for example, with WAKE_LOCK granted but READ_EXTERNAL_STORAGE denied
     * it returns false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null)
            for (String permission : permissions)
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                    return false;

        return true;
    }

    /**
     * Holds every view reference and click listener; both retry buttons lead to the same reload.
     */
    private void _bindViews(View mView) {
        favLayout = mView.findViewById(R.id.rl_fav);
        discussLayout = mView.findViewById(R.id.rl_Discuss);
        titleView = mView.findViewById(R.id.tv_title);
        favIcon = mView.findViewById(R.id.iv_fav);
        favLoader = mView.findViewById(R.id.pb_fav);
        priceView = mView.findViewById(R.id.tv_price);
        paymentLayout = mView.findViewById(R.id.cl_payment);
        descriptionView = mView.findViewById(R.id.rt_desc);
        noWifiLayout = mView.findViewById(R.id.rlNoWifi);
        mainLayout = mView.findViewById(R.id.llMain);
        loadingLayout = mView.findViewById(R.id.rlLoading);
        retryLayout = mView.findViewById(R.id.rlRetry);
        paymentButton = mView.findViewById(R.id.tv_payment);

        mView.findViewById(R.id.tv_payment).setOnClickListener(v -> handlePaymentClick(v));
        mView.findViewById(R.id.tv_Discuss).setOnClickListener(v -> handleDiscussClick(v));
        mView.findViewById(R.id.iv_fav).setOnClickListener(v -> handleFavClick(v));
        mView.findViewById(R.id.tvAll_tryconnection).setOnClickListener(v -> handleTryConnectionClick(v));
        mView.findViewById(R.id.tvRetry).setOnClickListener(v -> handleRetryClick(v));
    }

    private void handlePaymentClick(View view) { tv_payment();}

    private void handleDiscussClick(View view) { tv_Discuss();}

    private void handleFavClick(View view) { iv_fav();}

    private void handleTryConnectionClick(View view) {  clicktvAll_tryconnection();}

    private void handleRetryClick(View view) { clicktvAll_tryconnection();}

    /**
     * The dialog's OK action closes it and opens the login screen; Dialog_CustomeInst must already
     * be set by showdialogin.
     */
    private void handleLoginDialogClick(View view) { Dialog_CustomeInst.dismiss();startActivity(new Intent(contInst, Act_Login.class));}

    private void handleDialogCancel(View view) { Dialog_CustomeInst.dismiss();}

    /**
     * Reads positions 9 and 3 of the config list, so that list needs at least ten entries; a
     * control is hidden only when the type at that position matches and its status is 0, and never
     * made visible here.
     */
    private void setConfig() {
        configs.addAll(Splash.GetConfigs(contInst));
        /// discuss
        if (configs.get(9).getType() == 10 && configs.get(9).getStatus() == 0)
            discussLayout.setVisibility(View.GONE);
        /// bookmark
        if (configs.get(3).getType() == 4 && configs.get(3).getStatus() == 0)
            favIcon.setVisibility(View.GONE);
    }

    /**
     * With a connection it requests the course with the stored token, user uuid, product_uuid and
     * the fixed arguments 1, 2 and 0; without one it tells the host to retry, ignoring a failed
     * cast, and shows the no-wifi layout.
     */
    public void initi() {
        if (Global.NetworkConnection(contInst))
            courseInformationPresenter.get_list_course(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, 1, 2, 0);
        else {

            try {
                ((Act_Course_Single) getActivity()).try_again();
            } catch (Exception ignored) {

            }

            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For a logged-in user the "-4" price code is checked first, so it wins over payment_method;
     * for example price "15000" with payment_method 1 opens offline payment, and any other method
     * opens a bottom sheet.
     */
    public void tv_payment() {

        if (sharedPreference.isLoggedIn()) {
            Intent intent;
            if (price.equals("-4")) {
                intent = new Intent(contInst, Act_Shared_Train.class);
                intent.putExtra("product_uuid", product_uuid);
                intent.putExtra("price", price);
                intent.putExtra("type_param", "course");
            } else if (payment_method == 1) {
                intent = new Intent(contInst, Act_Offline_Payment.class);
                intent.putExtra("product_uuid", product_uuid);
                intent.putExtra("title", product_title);
                intent.putExtra("price", price);
            } else {
                View view = getLayoutInflater().inflate(R.layout.bottomsheetpayment, null);
                // The wallet option and its divider become visible unless isNotShowBuyBag is set;
                // its click listener is attached either way.
                if (!sharedPreference.isNotShowBuyBag()) {
                    view.findViewById(R.id.tv_pay_bag).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.view).setVisibility(View.VISIBLE);
                }
                view.findViewById(R.id.tv_pay_bag).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both payment choices start a dialog activity with the product uuid,
                        // price and type "course", differing only in the target class.
                        Intent intent = new Intent(contInst, Dialog_Codeoffe_wallet.class);
                        intent.putExtra("uuid_value", product_uuid);
                        intent.putExtra("price", price);
                        intent.putExtra("type_param", "course");
                        startActivity(intent);
                    }
                });
                view.findViewById(R.id.tv_pay_online).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(contInst, Dialog_Codeoff.class);
                        intent.putExtra("uuid_value", product_uuid);
                        intent.putExtra("price", price);
                        intent.putExtra("type_param", "course");
                        startActivity(intent);
                    }
                });
                mBottomSheetDialog = new BottomSheetDialog(contInst);
                mBottomSheetDialog.setContentView(view);
                mBottomSheetDialog.show();
                // Returns because intent is never assigned on this branch; the bottom sheet
                // replaces the single startActivity below.
                return;
            }
            startActivity(intent);

        } else {
            showdialogin();

        }
    }

    /**
     * Opens the discussion screen for this course when logged in, otherwise the login prompt.
     */
    public void tv_Discuss() {
        if (sharedPreference.isLoggedIn()) {

            Intent intent = new Intent(contInst, Act_Discuss.class);
            intent.putExtra("product_uuid", product_uuid);
            contInst.startActivity(intent);

        } else {
            showdialogin();

        }
    }

    /**
     * Sends a bookmark toggle with the fixed arguments 1 and 0 only when logged in and online; the
     * answer arrives in SetFavorite and the showWaitFav and removeWaitFav callbacks.
     */
    public void iv_fav() {
        if (sharedPreference.isLoggedIn()) {

            if (Global.NetworkConnection(contInst)) {
                courseInformationPresenter.set_favotite(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, 1, 0);
            } else {
                Toast.makeText(getActivity(), R.string.check_net, Toast.LENGTH_SHORT).show();
            }

        } else {
            showdialogin();

        }

    }

    public void clicktvAll_tryconnection() {
        initi();

    }
    /**
     * Does nothing unless the response status is true; the returned bookmark value, not the
     * previous state, picks the red or gray icon and which fixed toast is shown.
     */
    @Override
    public void SetFavorite(Ser_Favorite_Store fav) {
        if (fav.isStatus())
            if (fav.getBookmark() == 1) {
                sharedPreference.setfav_course(true);
                favIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_fav_red_24dp));
                Toast.makeText(contInst, "\u0628\u06c6 \u0644\u06cc\u0633\u062a\u06cc \u062f\u06b5\u062e\u0648\u0627\u0632\u06d5\u06a9\u0627\u0646 \u0632\u06cc\u0627\u062f\u06a9\u0631\u0627", Toast.LENGTH_SHORT).show();
            } else {
                sharedPreference.setfav_course(true);
                favIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_fav_gray_24dp));
                Toast.makeText(contInst, "\u0644\u06d5 \u0644\u06cc\u0633\u062a\u06cc \u062f\u06b5\u062e\u0648\u0627\u0632\u06d5\u06a9\u0627\u0646 \u0633\u0695\u0627\u06cc\u06d5\u0648\u06d5", Toast.LENGTH_SHORT).show();
            }

    }

    @Override
    public void onFailureFav(String appErrorMessage) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailureFav(Ser_Favorite_Store fav) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    /**
     * INVISIBLE rather than GONE keeps the loader's space, so the icon and loader swap without
     * moving the layout.
     */
    @Override
    public void removeWaitFav() {
        favLoader.setVisibility(View.INVISIBLE);
        favIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWaitFav() {
        favLoader.setVisibility(View.VISIBLE);
        favIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Keeps the dialog in a field so the OK and cancel handlers can dismiss it later.
     */
    public void showdialogin() {
        Dialog_CustomeInst = new Dialog_Custom(contInst, (v) -> handleLoginDialogClick(v), (v) -> handleDialogCancel(v));
        Dialog_CustomeInst.setTitle("\u0647\u06d5\u0698\u0645\u0627\u0631\u06cc \u0628\u06d5\u06a9\u0627\u0631\u0647\u06ce\u0646\u06d5\u0631");
        Dialog_CustomeInst.setMessag("\u0628\u06c6 \u0628\u06d5\u06a9\u0627\u0631\u0647\u06ce\u0646\u0627\u0646 \u0633\u06d5\u0631\u06d5\u062a\u0627 \u0628\u0686\u06c6 \u0698\u0648\u0648\u0631\u06d5\u0648\u06d5 \u0628\u06c6 \u0647\u06d5\u0698\u0645\u0627\u0631\u06cc \u0628\u06d5\u06a9\u0627\u0631\u0647\u06ce\u0646\u06d5\u0631\u062a");
        Dialog_CustomeInst.setOkText("\u0628\u06d5\u06b5\u06ce \u0628\u06d5\u0631\u062f\u06d5\u0648\u0627\u0645 \u062f\u06d5\u0628\u0645");
        Dialog_CustomeInst.setCancelText("\u0628\u06cc\u062e\u06cc\u0627\u06b5");
        Dialog_CustomeInst.show();
    }

    /**
     * Every logout result callback clears the stored session and restarts at Splash with NEW_TASK
     * and CLEAR_TASK, so back navigation cannot return to this screen.
     */
    @Override
    public void onFailure_logout(String appErrorMessage) {
        sharedPreference.logoutUser();
        Intent mainIntent = new Intent(contInst, Splash.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(mainIntent);
        Toast.makeText(contInst, "\u0686\u0648\u0648\u06cc\u062a\u06d5 \u062f\u06d5\u0631\u06d5\u0648\u06d5", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change objects) {
        sharedPreference.logoutUser();
        Intent mainIntent = new Intent(contInst, Splash.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(mainIntent);
        Toast.makeText(contInst, "\u0686\u0648\u0648\u06cc\u062a\u06d5 \u062f\u06d5\u0631\u06d5\u0648\u06d5", Toast.LENGTH_SHORT).show();
    }

    /**
     * No progress UI is shown for logout requests.
     */
    @Override
    public void removeWait_logout() {

    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void Responce_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent mainIntent = new Intent(contInst, Splash.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(mainIntent);
        Toast.makeText(contInst, "\u0686\u0648\u0648\u06cc\u062a\u06d5 \u062f\u06d5\u0631\u06d5\u0648\u06d5", Toast.LENGTH_SHORT).show();

    }


    /**
     * The logout request is built before logoutUser runs because its arguments read the stored
     * uuid and token; the local logout, restart and finish then run at once without waiting for
     * the server's answer.
     */
    @Override
    public void SetLogOut() {
        courseInformationPresenter.Logout(sharedPreference.get_uuid(),sharedPreference.get_api_token(),Global.getDeviceId(contInst),Global.getMacAddr(),0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(getActivity(), Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        getActivity().finish();
    }


}
