/*
 * Shows a contact and about screen. On creation it inflates the layout and binds the views. If
 * Global.NetworkConnection reports a connection, it asks ContactPresenter for the about-us record;
 * otherwise it shows the no-network panel. The activity passes itself to the presenter, and its
 * ContactView callbacks update the screen: Response stores the record, fills the RecyclerView with
 * one Obj_Contact row per long-enough field, and hands the about text to ProviderWebView. Tapping
 * a row switches on its action key to open an app or page, dial, send mail or copy text, and the
 * retry buttons repeat the network check and request.
 */
package garvidor.companyapp.training.Base_Partion.Contact.ContactUS;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.ProviderWebView;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_AboutUs;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;

/**
 * The ContactView callbacks below choose which of four areas is visible: clMain holds the content,
 * while rlLoading, rlNoWifi and rlRetry are overlay panels.
 */
public class Act_contact extends AppCompatActivity implements ContactView {

    /**
     * Read only in onCreate, where it is passed to ContactPresenter right after the injection call
     * on the application component, so that call has to come first.
     */
    public RetrofitApiInterface apiInterface;
    /**
     * Alias of this, set in onCreate. It is the Context for toasts, the package lookup,
     * ClsSharedPreference and the presenter, so it must be assigned before any of those run.
     */
    public Act_contact activity;
    /**
     * Null until Response stores a record; getListContact and onSetText dereference it, so they
     * may only run after Response.
     */
    public Ser_AboutUs aboutUs;
    public TextView tvTitle, tvAbout;
    public View clMain;
    public RecyclerView rvList;
    public RelativeLayout rlNoWifi, rlLoading, rlRetry;
    public WebView webView;
    public TextView tvVersion;
    public LinearLayout llLoading;
    private ClsSharedPreference clsSharedPreference;
    private List<Obj_Contact> listContact;
    private Adapter_Contact adapterContact;
    private LinearLayoutManager layoutManager;
    private ContactPresenter contactPresenter;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context before the activity uses it makes every view this activity
        // inflates go through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * The case strings here are the same keys getListContact passes when it builds each row, so a
     * new row type needs both a row and a case. A key without a case matches nothing and the tap
     * does nothing. Most branches first try an Intent pinned to an app package, then fall back to
     * a plain ACTION_VIEW that any browser can handle.
     */
    private void onContactItemClick(int position, List<Obj_Contact> data) {
        String btnAction = data.get(position).getBtn_click_action();
        // btnAction must be non-null, because switching on a null String throws
        // NullPointerException.
        switch (btnAction) {
            case "whatsapp": {
                String btnValue = data.get(position).getValue();
                // The stored value is appended unchanged as the phone parameter, with no trimming
                // or formatting.
                String url = "https://api.whatsapp.com/send?phone=" + btnValue;
                try {
                    // getPackageInfo serves only as an installed check. It throws
                    // NameNotFoundException when the package is absent, which skips the Intent and
                    // shows the not-installed toast.
                    PackageManager pm = this.activity.getPackageManager();
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    // No package is set on this Intent, so the system picks whichever app handles
                    // the link.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    this.activity.startActivity(i);
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.whats_app_app_not_installed_in_your_phone), Toast.LENGTH_SHORT).show();
                }
            }
            break;

            case "instagram": {
                String btnValue = data.get(position).getValue();
                // The value is treated as a path under the site root. The first Intent is pinned
                // to the app package, so only that app may open it.
                Uri uri = Uri.parse("http://instagram.com/" + btnValue);
                Intent appIntent = new Intent(Intent.ACTION_VIEW, uri);
                appIntent.setPackage("com.instagram.android");
                try {
                    startActivity(appIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/" + btnValue)));
                }
            }
            break;
            case "telegram": {
                // An empty value shows a toast instead of opening a link. The value is never
                // null-checked, so it must be non-null.
                if (data.get(position).getValue().length() != 0) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://t.me/" + data.get(position).getValue()));

                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        i = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://t.me/" + data.get(position).getValue()));
                        startActivity(i);
                    }
                } else {
                    Toast.makeText(this, "لە ئێستادا بەردەست نییە", Toast.LENGTH_SHORT).show();
                }
            }
            break;

            // The value is used as a path under the site root and opened with an unpinned
            // ACTION_VIEW.
            case "facebook": {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://facebook.com/" + data.get(position).getValue())));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://facebook.com/" + data.get(position).getValue())));
                }
            }
            break;
            // Builds its link the same way as the "facebook" branch, with its own site root.
            case "twitter": {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://twitter.com/" + data.get(position).getValue())));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://twitter.com/" + data.get(position).getValue())));
                }
            }
            break;
            // These four keys delegate to the iv_ helpers below, which try the pinned app first
            // and fall back to a web link.
            case "eitaa": {
                iv_eitaa(data.get(position).getValue());
            }
            break;
            case "shad": {
                iv_shad(data.get(position).getValue());
            }
            break;
            case "bale": {
                iv_bale(data.get(position).getValue());
            }
            break;
            case "rubika": {
                iv_rubika(data.get(position).getValue());
            }
            break;
            case "youtube": {
                String SocialValue = data.get(position).getValue();
                // Parsed as given, with no host added, so the value has to be a full link that the
                // pinned app accepts.
                Uri uri = Uri.parse(SocialValue);
                Intent appIntent = new Intent(Intent.ACTION_VIEW, uri);
                appIntent.setPackage("com.google.android.youtube");

                try {
                    startActivity(appIntent);
                } catch (ActivityNotFoundException e) {
                    try {
                        // Runs only after the pinned app is missing. If the host text is absent, a
                        // value starting with "/" gets the host prefixed directly, and any other
                        // value gets the host plus a slash. So "channel/x" and "/channel/x" both
                        // become the host followed by "/channel/x". A value that already contains
                        // the host is used unchanged.
                        if (!SocialValue.contains("www.youtube.com")) {
                            if (SocialValue.startsWith("/")) {
                                SocialValue = "https://www.youtube.com" + SocialValue;
                            } else {
                                SocialValue = "https://www.youtube.com/" + SocialValue;
                            }
                        }

                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(SocialValue));
                        startActivity(intent);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
            break;

            // Follows the same two steps as the "youtube" branch, with its own package and host
            // text.
            case "aparat": {
                String SocialValue = data.get(position).getValue();
                Uri uri = Uri.parse(SocialValue);
                Intent appIntent = new Intent(Intent.ACTION_VIEW, uri);
                appIntent.setPackage("com.sabaidea.aparat");

                try {
                    startActivity(appIntent);
                } catch (ActivityNotFoundException e) {
                    try {
                        if (!SocialValue.contains("www.aparat.com")) {
                            if (SocialValue.startsWith("/")) {
                                SocialValue = "https://www.aparat.com" + SocialValue;
                            } else {
                                SocialValue = "https://www.aparat.com/" + SocialValue;
                            }
                        }

                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(SocialValue));
                        startActivity(intent);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
            break;
            case "soroush": {
                iv_soroush(data.get(position).getValue());
            }
            break;
            case "email": {

                // An empty value does nothing and shows no message.
                if (data.get(position).getValue().length() != 0) {
                    // ACTION_SEND of type text/plain, with the address in a one-element
                    // EXTRA_EMAIL array and empty subject and body.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{data.get(position).getValue()});
                    i.putExtra(Intent.EXTRA_SUBJECT, "");
                    i.putExtra(Intent.EXTRA_TEXT, "");

                    try {
                        // The chooser lets the user pick the sending app each time.
                        // ActivityNotFoundException shows the no-email-app toast instead.
                        startActivity(Intent.createChooser(i, "ناردنی ئیمەیل..."));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(this.activity, "هیچ بەرنامەیەکی ئیمەیل نەدۆزرایەوە", Toast.LENGTH_SHORT).show();
                    }

                }
            }
            break;
            case "phone": {

                try {
                    if (data.get(position).getValue().length() != 0) {
                        // ACTION_DIAL only opens the dialer with the number filled in and places
                        // no call. Empty values and any exception end silently.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + data.get(position).getValue()));
                        startActivity(intent);

                    }
                } catch (Exception e) {
                    // ignored
                }

            }
            break;
            case "address": {
                // The address is not opened anywhere; it is copied to the clipboard with a
                // confirming toast.
                setClipboard(this.activity, data.get(position).getValue());
            }
            break;
            case "web": {
                try {

                    String url = data.get(position).getValue();

                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        url = "http://" + url;

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);

                } catch (Exception e) {
                    // ignored
                }
            }
            break;
        }
    }

    /**
     * Must run after setContentView, because findViewById only searches the inflated layout. The
     * three buttons are wired to private handlers rather than to XML onClick attributes.
     */
    private void _bindViews() {
        tvAbout = findViewById(R.id.tv_about);
        tvTitle = findViewById(R.id.tv_title);
        clMain = findViewById(R.id.cl_main);
        rlNoWifi = findViewById(R.id.rlNoWifi);
        rlLoading = findViewById(R.id.rlLoading);
        rlRetry = findViewById(R.id.rlRetry);
        tvVersion = findViewById(R.id.tv_version);
        webView = findViewById(R.id.webView);
        llLoading = findViewById(R.id.llLoading);
        rvList = findViewById(R.id.rvList);

        // Back closes the activity; try-connection and retry both lead to tvAll_tryconnection,
        // which reruns init.
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackClick(v));
        findViewById(R.id.tvAll_tryconnection).setOnClickListener(v -> onTryConnectionClick(v));
        findViewById(R.id.tvRetry).setOnClickListener(v -> onRetryClick(v));
    }

    /**
     * Builds the rows in a fixed order: thirteen social fields, then phone, email and address. A
     * row is added only when its value is longer than two characters, so "", "a" and "ab" are
     * skipped and "abc" is kept. Every getter must return non-null, because length() is called on
     * each result directly.
     */
    private List<Obj_Contact> getListContact() {
        List<Obj_Contact> data = new ArrayList<>();

        if (aboutUs.getAboutUs().getSocialNetworks().getTelegram().length() > 2) {
            // The third argument is the key string that onContactItemClick switches on; the other
            // arguments are display data handed to the adapter.
            data.add(new Obj_Contact(aboutUs.getAboutUs().getSocialNetworks().getTelegram(), "ناردنی پەیام", "telegram", "#0C76A9", getResources().getDrawable(R.drawable.ic_contact_telegram), "#039BE5", "#039BE5", "#039BE5"));
        }

        if (aboutUs.getAboutUs().getSocialNetworks().getWhatsapp().length() > 2) {
            data.add(new Obj_Contact(aboutUs.getAboutUs().getSocialNetworks().getWhatsapp(), "ناردنی پەیام", "whatsapp", "#13A022", getResources().getDrawable(R.drawable.ic_contact_whatsapp), "#51CD5E", "#51CD5E", "#51CD5E"));
        }

        if (aboutUs.getAboutUs().getSocialNetworks().getInstagram().length() > 2) {
            data.add(new Obj_Contact(aboutUs.getAboutUs().getSocialNetworks().getInstagram(), "بینین", "instagram", "#910FB9", getResources().getDrawable(R.drawable.ic_contact_insta), "#FFB32D", "#F51E89", "#9E04D0"));
        }

        if (aboutUs.getAboutUs().getSocialNetworks().getEitaa().length() > 2) {
            data.add(new Obj_Contact(aboutUs.getAboutUs().getSocialNetworks().getEitaa(), "بینین", "eitaa", "#A05302", getResources().getDrawable(R.drawable.ic_contact_eitaa), "#DC7203", "#DC7203", "#DC7203"));
        }

        if (aboutUs.getAboutUs().getSocialNetworks().getBale().length() > 2) {
            data.add(new Obj_Contact(aboutUs.getAboutUs().getSocialNetworks().getBale(), "بینین", "bale", "#30896C", getResources().getDrawable(R.drawable.ic_contact_bale), "#44C199", "#44C199", "#44C199"));
        }

        if (aboutUs.getAboutUs().getSocialNetworks().getRubika().length() > 2) {
            data.add(new Obj_Contact(aboutUs.getAboutUs().getSocialNetworks().getRubika(), "بینین", "rubika", "#C6AD44", getResources().getDrawable(R.drawable.ic_contact_rubika), "#FFDF58", "#8DD198", "#12BBD3"));
        }
        if (aboutUs.getAboutUs().getSocialNetworks().getSoroush().length() > 2) {
            data.add(new Obj_Contact(aboutUs.getAboutUs().getSocialNetworks().getSoroush(), "بینین", "soroush", "#0018FE", getResources().getDrawable(R.drawable.ic_contact_soroush), "#2D6BC3", "#2D6BC3", "#2D6BC3"));
        }

        if (aboutUs.getAboutUs().getSocialNetworks().getShad().length() > 2) {
            data.add(new Obj_Contact(aboutUs.getAboutUs().getSocialNetworks().getShad(), "بینین", "shad", "#399070", getResources().getDrawable(R.drawable.ic_contact_shad), "#4FCC9E", "#4FCC9E", "#4FCC9E"));
        }

        if (aboutUs.getAboutUs().getSocialNetworks().getYoutube().length() > 2) {
            data.add(new Obj_Contact(aboutUs.getAboutUs().getSocialNetworks().getYoutube(), "بینین", "youtube", "#B20E53", getResources().getDrawable(R.drawable.ic_contact_youtube), "#ff0000", "#ff0000", "#ff0000"));
        }
        if (aboutUs.getAboutUs().getSocialNetworks().getFacebook().length() > 2) {
            data.add(new Obj_Contact(aboutUs.getAboutUs().getSocialNetworks().getFacebook(), "ناردنی پەیام", "facebook", "#B20E53", getResources().getDrawable(R.drawable.ic_contact_fb), "#1877F2", "#1877F2", "#1877F2"));
        }
        if (aboutUs.getAboutUs().getSocialNetworks().getTwitter().length() > 2) {
            data.add(new Obj_Contact(aboutUs.getAboutUs().getSocialNetworks().getTwitter(), "ناردنی پەیام", "twitter", "#B20E53", getResources().getDrawable(R.drawable.ic_contact_twitter), "#1DA1F2", "#1DA1F2", "#1DA1F2"));
        }
        if (aboutUs.getAboutUs().getSocialNetworks().getWebsite().length() > 2) {
            data.add(new Obj_Contact(aboutUs.getAboutUs().getSocialNetworks().getWebsite(), "سەردانی ماڵپەڕ", "web", "#B20E53", getResources().getDrawable(R.drawable.ic_contact_web), "#E50362", "#E50362", "#E50362"));
        }

        if (aboutUs.getAboutUs().getSocialNetworks().getAparat().length() > 2) {
            data.add(new Obj_Contact(aboutUs.getAboutUs().getSocialNetworks().getAparat(), "بینین", "aparat", "#B20E53", getResources().getDrawable(R.drawable.ic_contact_aparat), "#ED145B", "#ED145B", "#ED145B"));
        }

        // The last three rows come from getCommunication() rather than getSocialNetworks(), so
        // they always follow every social row.
        if (aboutUs.getAboutUs().getCommunication().getPhone().length() > 2) {
            data.add(new Obj_Contact(aboutUs.getAboutUs().getCommunication().getPhone(), "پەیوەندیکردن", "phone", "#8718BB", getResources().getDrawable(R.drawable.ic_contact_phone), "#AF1BF4", "#AF1BF4", "#AF1BF4"));
        }


        if (aboutUs.getAboutUs().getCommunication().getEmail().length() > 2) {
            data.add(new Obj_Contact(aboutUs.getAboutUs().getCommunication().getEmail(), "ناردنی پەیام", "email", "#D88E00", getResources().getDrawable(R.drawable.ic_contact_email), "#F4AB1B", "#F4AB1B", "#F4AB1B"));
        }


        if (aboutUs.getAboutUs().getCommunication().getAddress().length() > 2) {
            data.add(new Obj_Contact(aboutUs.getAboutUs().getCommunication().getAddress(), "کۆپی", "address", "#0616A7", getResources().getDrawable(R.drawable.ic_contact_address), "#0019FE", "#0019FE", "#0019FE"));
        }


        return data;
    }

    /**
     * Needs activity and contactPresenter to be set first. With no connection it only shows
     * rlNoWifi and sends no request, so the user has to tap a retry control to try again.
     */
    private void init() {
        if (Global.NetworkConnection(activity)) {
            this.contactPresenter.getAboutUs();
            rlNoWifi.setVisibility(View.GONE);

        } else {
            rlNoWifi.setVisibility(View.VISIBLE);
        }
    }

    private void onBackClick(View v) {
        back();
    }

    private void onTryConnectionClick(View v) {
        tvAll_tryconnection(v);
    }

    private void onRetryClick(View v) {
        tvAll_tryconnection(v);
    }

    private void onSetText() {
        // Any non-null about text, even an empty one, goes to ProviderWebView along with the
        // WebView and llLoading. Only null hides the WebView, the loading row and tvAbout.
        if (aboutUs.getAboutUs().getCommunication().getAboutUs() != null) {
            new ProviderWebView(activity, ProviderWebView.TypeUse.background, webView, aboutUs.getAboutUs().getCommunication().getAboutUs(), llLoading);
        } else {
            webView.setVisibility(View.GONE);
            llLoading.setVisibility(View.GONE);
            tvAbout.setVisibility(View.GONE);
        }

    }

    /**
     * Puts the text on the system clipboard as a plain-text primary clip, replacing whatever was
     * there, then confirms with a toast.
     */
    private void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("کۆپی کرا", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "کۆپی کرا", Toast.LENGTH_SHORT).show();
    }


    /**
     * Creates a new layout manager and adapter on every call, so a second Response replaces the
     * list rather than adding to it.
     */
    private void setUpRecyclerView() {

        //region set data to recycler
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        adapterContact = new Adapter_Contact(this, 1.0f, 1);
        rvList.setAdapter(adapterContact);
        // The row list comes from aboutUs, so this must run after Response has stored the record.
        adapterContact.setData(getListContact());
        // The listener passes the tapped position and the adapter's list back to
        // onContactItemClick.
        adapterContact.setListener((position, data) -> onContactItemClick(position, data));
        //endregion
    }

    @Override
    public void Response(Ser_AboutUs data) {
        // Assigned first, because setUpRecyclerView and onSetText both read it.
        aboutUs = data;
        setUpRecyclerView();
        onSetText();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout is inflated before the views are bound, injection runs
        // before the presenter is built with apiInterface, and activity is set before
        // ClsSharedPreference, the presenter and init use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_new);
        _bindViews();
        ((Global) this.getApplication()).getGitHubComponent().inject_about_us(this);

        activity = this;
        tvTitle.setText(R.string.about_contact_us);
        listContact = new ArrayList<>();

        clsSharedPreference = new ClsSharedPreference(activity);
        contactPresenter = new ContactPresenter(apiInterface, activity, this);

        // The version label is a fixed literal, not read from the package info.
        tvVersion.setText("V 1.0.12_b 12");

        init();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown in super.onDestroy.
        contactPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showWait() {
        // The loading state hides the content and both error panels, leaving only rlLoading
        // visible.
        clMain.setVisibility(View.GONE);
        rlLoading.setVisibility(View.VISIBLE);
        rlNoWifi.setVisibility(View.GONE);
        rlRetry.setVisibility(View.GONE);
    }

    @Override
    public void removeWait() {
        // Shows the content and hides every overlay panel.
        clMain.setVisibility(View.VISIBLE);
        rlLoading.setVisibility(View.GONE);
        rlNoWifi.setVisibility(View.GONE);
        rlRetry.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String errorMessage) {
        // Shows the retry panel, hides the content and shows a generic server-error toast;
        // errorMessage is not shown to the user.
        rlRetry.setVisibility(View.VISIBLE);
        clMain.setVisibility(View.GONE);
        Toast.makeText(this.activity, R.string.errorserver, Toast.LENGTH_SHORT).show();
        rlRetry.setVisibility(View.VISIBLE);

    }

    @Override
    public void onServerFailure(Ser_AboutUs response) {
        // Unlike onFailure, this leaves clMain's visibility as it was, and it does not read
        // response.
        Toast.makeText(activity, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        rlRetry.setVisibility(View.VISIBLE);

    }

    /**
     * Closes this activity.
     */
    public void back() {
        finish();
    }

    /**
     * Reloads the data.
     */
    public void tvAll_tryconnection(View view) {
        // The view argument is ignored; this simply repeats the network check and the request.
        init();
    }

    // ActContactClickListener's bridges: back, try-connection and retry.
    public static void invokeBackClick(Act_contact activity, View view) {
        activity.onBackClick(view);
    }

    public static void invokeTryConnectionClick(Act_contact activity, View view) {
        activity.onTryConnectionClick(view);
    }

    public static void invokeRetryClick(Act_contact activity, View view) {
        activity.onRetryClick(view);
    }

    /**
     * Each iv_ helper first tries the value as a link pinned to one package. On
     * ActivityNotFoundException it builds a web link: "name" becomes the host plus "/name",
     * "/name" gets the host prefixed directly, and a value already containing the host text is
     * left as is. Errors from the fallback are printed and otherwise swallowed.
     */
    public void iv_soroush(String SocialValue) {
        Uri uri = Uri.parse(SocialValue);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("mobi.mmdt.ottplus");

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            //if app not instaled
            try {
                // The host check is a substring test, so a value with the host text anywhere in
                // it, with or without a scheme, skips the prefixing.
                if (!SocialValue.contains("splus.ir")) {
                    if (SocialValue.startsWith("/")) {
                        SocialValue = "https://splus.ir" + SocialValue;
                    } else {
                        SocialValue = "https://splus.ir/" + SocialValue;
                    }
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SocialValue)));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Follows the same pinned-then-web pattern as iv_soroush, with its own package and host text.
     */
    public void iv_shad(String SocialValue) {
        Uri uri = Uri.parse(SocialValue);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("ir.medu.shad");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            //if app not instaled
            try {
                if (!SocialValue.contains("shad.ir")) {
                    if (SocialValue.startsWith("/")) {
                        SocialValue = "https://shad.ir" + SocialValue;
                    } else {
                        SocialValue = "https://shad.ir/" + SocialValue;
                    }
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SocialValue)));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    /**
     * Uses the same two-step launch as iv_soroush; only the package name and fallback host differ.
     */
    public void iv_rubika(String SocialValue) {

        Uri uri = Uri.parse(SocialValue);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("app.rbmain.a");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            //if app not instaled
            try {
                if (!SocialValue.contains("rubika.ir")) {
                    if (SocialValue.startsWith("/")) {
                        SocialValue = "https://rubika.ir" + SocialValue;
                    } else {
                        SocialValue = "https://rubika.ir/" + SocialValue;
                    }
                }

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SocialValue)));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }


    }

    /**
     * Follows the iv_soroush pattern; the string passed to setPackage is used as given for the
     * pinned attempt.
     */
    public void iv_bale(String SocialValue) {

        Uri uri = Uri.parse(SocialValue);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("ir.nasim.features.MainActivity");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            //if app not instaled
            try {
                if (!SocialValue.contains("ble.ir")) {
                    if (SocialValue.startsWith("/")) {
                        SocialValue = "https://ble.ir" + SocialValue;
                    } else {
                        SocialValue = "https://ble.ir/" + SocialValue;
                    }
                }

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SocialValue)));
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }

    }

    /**
     * Follows the same pinned-then-web pattern as the other iv_ helpers, with its own package and
     * host text.
     */
    public void iv_eitaa(String SocialValue) {


        Uri uri = Uri.parse(SocialValue);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("ir.eitaa.messenger");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            //if app not instaled
            try {
                if (!SocialValue.contains("eitaa.com")) {
                    if (SocialValue.startsWith("/")) {
                        SocialValue = "https://eitaa.com" + SocialValue;
                    } else {
                        SocialValue = "https://eitaa.com/" + SocialValue;
                    }
                }

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SocialValue)));
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }


    }
}
