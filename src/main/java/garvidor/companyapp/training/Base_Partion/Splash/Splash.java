/*
 * Runs the splash screen: it plays a bundled intro video while it loads remote configuration in
 * two stages, then opens the login or main screen. onCreate builds a Retrofit client for the
 * config endpoint and starts the video, then calls getConfig. getConfig saves the API URL and
 * config list, or falls back to cached or placeholder values, and then calls getSortConfigs.
 * getSortConfigs rebuilds the Dagger network components against that URL, injects apiInterface and
 * fetches sort settings. Navigation in intent() waits for both the isDoneVideo and isDoneData
 * flags. Responses of 401 and 409 wipe cached tables and local file folders and lead to logout,
 * which restarts this activity in a cleared task.
 */
package garvidor.companyapp.training.Base_Partion.Splash;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Act_Setting;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_SortConfigs;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_Train;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Ser_ApplicationConfig;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Data.DbSettingManager;
import garvidor.companyapp.training.Network.ApplicationModule;
import garvidor.companyapp.training.Network.DaggerApplicationComponent;
import garvidor.companyapp.training.Network.DaggerNetComponent;
import garvidor.companyapp.training.Network.NetComponent;
import garvidor.companyapp.training.Network.NetModule;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Implements UnauthorizedView so the logout outcome callbacks below can be called from the logout
 * requests made here.
 */
public class Splash extends AppCompatActivity implements UnauthorizedView {
    private Context context;
    private CompositeDisposable disposable;
    /**
     * Stays null until getSortConfigs runs inject_splash, so Logout and SetLogOut must not run
     * before that injection.
     */
    @Inject
    public RetrofitApiInterface apiInterface;
    /**
     * Built by hand in onCreate against the config base URL and used by getConfig, because the
     * injected client depends on the API URL that this call returns.
     */
    public RetrofitApiInterface configInterface;
    private DbAdapter dbAdapter;

    private final String BASE_URL = "https://panel.example/api/";
    /**
     * Separate request codes tell the write-storage permission request apart from the read-storage
     * request.
     */
    private final int PERMISSION_WRITE_REQUEST_CODE = 1;
    private final int PERMISSION_READ_REQUEST_CODE = 3;
    public RelativeLayout noWifiLayout;
    public RelativeLayout retryLayout;
    public RelativeLayout loadingLayout;
    public VideoView videoView;
    public View pictureView;
    public TextView versionText;
    private Ser_SortConfigs ser_sortConfigs;
    /**
     * Set by video completion or by showPicture; intent() navigates only when this and isDoneData
     * are both true.
     */
    private boolean isDoneVideo = false;
    /**
     * Set only when the sort-config call returns 200, after the force-login status has been stored
     * for intent() to read.
     */
    private boolean isDoneData = false;
    /**
     * Static, so the list outlives this activity in the process; getConfig and the fallback
     * replace its contents in place with clear and addAll, and GetConfigs hands it to other code.
     */
    private static List<Obj_Configs> CONFIGS = new ArrayList<>();
    /**
     * Rebuilt on each getSortConfigs call so the network module always uses the API URL currently
     * stored in preferences.
     */
    private NetComponent mNetComponent;
    private ClsSharedPreference sharedPreference;
    public AVLoadingIndicatorView loadingIndicator;
    /**
     * Kept in a field so the dialog's OK listener can dismiss the same instance.
     */
    private Dialog_Custom Dialog_CustomeInst;



    

    /**
     * Views are bound before anything touches them, and context is set before the preference and
     * database helpers are made from it; video playback and the config request then start
     * together.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        _bindViews();
        context = this;
        // Gives the config request 60 seconds to connect and 60 seconds to read before onFailure
        // fires and the fallback config is used.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.readTimeout(60, TimeUnit.SECONDS);
        httpClient.connectTimeout(60, TimeUnit.SECONDS);
        OkHttpClient client = httpClient.build();
        // Lenient parsing lets Gson accept JSON that is not strictly well formed instead of
        // failing the call.
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit.Builder builder;
        // The base URL can be overridden through the config_url system property; otherwise the
        // literal default is used.
        builder = new Retrofit.Builder().baseUrl(System.getProperty("config_url", "https://panel.example/api/")).addConverterFactory(GsonConverterFactory.create(gson)).client(client);
        configInterface = builder.build().create(RetrofitApiInterface.class);


        disposable = new CompositeDisposable();
        sharedPreference = new ClsSharedPreference(context);

        // Old stored data is cleared before any preference is read or written in this launch.
        sharedPreference.clearOldData();
        // The suffix is "cb" when Global.cafebazaar equals "product", otherwise empty, giving
        // either "V 1.0.12_b 12 cb" or "V 1.0.12_b 12 " with a trailing space.
        String cafebazaar = "product".equals(Global.cafebazaar)?"cb":"";
        // The main-version flag is only ever set to true here and is never reset to false.
        if ("product".equals(Global.productNameVersion))
        {
            sharedPreference.setMainVersionApp(true);
        }

        versionText.setText("V 1.0.12_b 12".concat( " "+cafebazaar));







        dbAdapter = new DbAdapter(context);

        // The database must exist before the 401 and 409 handlers open it to delete tables.
        dbAdapter.createDatabase();

        // The video starts before the config call, so both run concurrently and whichever ends
        // last triggers navigation.
        playVideo();

        //get all configs

        getConfig();

    }

    /**
     * Loads the list lazily from shared preferences when it is empty and a context is given; with
     * a null context, or nothing stored, it returns the current list, which may be empty.
     */
    public static List<Obj_Configs> GetConfigs(Context context) {
        if (context != null && (CONFIGS == null || CONFIGS.size() == 0)) {
            List<Obj_Configs> stored = new ClsSharedPreference(context).getListConfigs();
            if (stored != null)
                CONFIGS = stored;
        }
        return CONFIGS;
    }

    /**
     * Wraps the base context with ViewPump so views inflated by this activity pass through
     * ViewPump's interceptors.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));

    }

    /**
     * Both the no-connection button and the retry button run the same handler, which restarts the
     * whole two-stage load.
     */
    private void _bindViews() {
        noWifiLayout = (RelativeLayout) findViewById(R.id.rlNoWifi);
        LinearLayout cl_main = (LinearLayout) findViewById(R.id.cl_main);
        retryLayout = (RelativeLayout) findViewById(R.id.rlRetry);
        loadingLayout = (RelativeLayout) findViewById(R.id.rlLoading);
        versionText = (TextView) findViewById(R.id.tv_version);
        ImageView iv_ic_splash = (ImageView) findViewById(R.id.iv_ic_splash);
        videoView = (VideoView) findViewById(R.id.video_player);
        pictureView = findViewById(R.id.clPicture);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.pb_submit);

        (findViewById(R.id.tvAll_tryconnection)).setOnClickListener(view -> clicktvAll_tryconnection());
        (findViewById(R.id.tvRetry)).setOnClickListener(view -> clicktvAll_tryconnection());
    }


    /**
     * Restarts from getConfig rather than getSortConfigs, so the API URL and config list are
     * refreshed before the sort settings.
     */
    public void clicktvAll_tryconnection(){
        getConfig();
    }
    /**
     * Returns true only on SUCCESS; a user-recoverable status shows Play services' own error
     * dialog with request code 1 and returns false, and any other status returns false without UI.
     */
    private boolean checkGooglePlayServicesAvailable() {
        final int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        if (status == ConnectionResult.SUCCESS) {
            return true;
        } else if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, 1);
            if (dialog != null) {
                dialog.show();
            }
            return false;
        }
        return false;
    }

    /**
     * Where Global reports that storage permission is needed, read permission is requested first
     * and then write permission. The method returns right after issuing a request, so the
     * downloaded-file folders, local and SD, are deleted only in a call where both are already
     * granted or not needed.
     */
    private void Permission() {

        if (!Global.checkNotNeedPermissionStorage()) {
            if (!checkPermissionReadEx()) {
                requestPermissionReadEx();
                return;
            }
        }

        if (!Global.checkNotNeedPermissionStorage()) {
            if (!checkPermissionWriteEx()) {
                requestPermissionWriteEx();
                return;

            }
        }

        Act_Setting.deleteDirectory(new File(Global.getProviderFindFile(context).getLocalDirFiles()));
        Act_Setting.deleteDirectory(new File(Global.getProviderFindFile(context).getSdDirFiles()));

    }


    /**
     * Returns true only when READ_EXTERNAL_STORAGE is already granted.
     */
    private boolean checkPermissionReadEx() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Asks for read-storage access; the result arrives asynchronously under
     * PERMISSION_READ_REQUEST_CODE.
     */
    private void requestPermissionReadEx() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_READ_REQUEST_CODE);
    }


    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted.
     */
    private boolean checkPermissionWriteEx() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Asks for write-storage access under PERMISSION_WRITE_REQUEST_CODE.
     */
    private void requestPermissionWriteEx() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE_REQUEST_CODE);
    }

    /**
     * Fetches the application config when online, and otherwise sends logged-in users to offline
     * training or shows a no-network toast; the splash finishes in both offline cases.
     */
    private void getConfig() {
        try {
            if (Global.NetworkConnection(context)) {
                // The call carries the fixed key and the app version number 12 that the rest of
                // the file also sends.
                Call<Ser_ApplicationConfig> call = configInterface.getConfig("APP_UNIQUE_KEY", 12);
                call.enqueue(new Callback<Ser_ApplicationConfig>() {
                    @Override
                    public void onResponse(Call<Ser_ApplicationConfig> call, retrofit2.Response<Ser_ApplicationConfig> response) {
                        Log.i("TAG", "onResponse: " + new Gson().toJson(response.body()));
                        // Only HTTP 200 is parsed; any other code, or a network failure, goes to
                        // the fallback, so startup can continue with cached or placeholder
                        // configs.
                        if (response.code() == 200) {
                            // Body status 1 means success; any other status shows the server
                            // message when it is non-empty and closes the splash without
                            // navigating.
                            switch (response.body().getStatus()) {

                                case 1:
                                    // The API URL stored here is what getSortConfigs builds the
                                    // injected client from.
                                    sharedPreference.setApiUrl(response.body().getApiUrl());
                                    // Config index 24 drives the percent flag only when its type
                                    // is 25; the placeholder list in the fallback puts type 25 at
                                    // exactly that index, since type is i + 1.
                                    if (response.body().getConfigs().get(24).getType() == 25) {
                                        if (response.body().getConfigs().get(24).getStatus() == 1) {
                                            sharedPreference.set_Percent_Active(true);
                                        } else {
                                            sharedPreference.set_Percent_Active(false);
                                        }
                                    }
                                    // Contents are replaced rather than the list reassigned, so
                                    // callers already holding the list see the new configs.
                                    CONFIGS.clear();
                                    CONFIGS.addAll(response.body().getConfigs());
                                    // The whole response body is persisted so that GetConfigs and
                                    // a later offline fallback can reload the configs.
                                    sharedPreference.setListConfigs(response.body());
                                    Log.e("db => ", "db");
                                    getSortConfigs();
                                    break;
                                default:
                                    if (!response.body().getMsg().isEmpty()) {
                                        Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                    finish();
                                    break;
                            }

                        } else {
                            setDefultConfigIfFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<Ser_ApplicationConfig> call, Throwable t) {
                        setDefultConfigIfFailure();
                    }
                });

            } else {
                if (!sharedPreference.isLoggedIn()) {
                    Toast.makeText(context, R.string.check_net, Toast.LENGTH_SHORT).show();
                } else {
                    // Logged-in users without network are sent to the offline screen with type
                    // "train" instead of being stopped at the splash.
                    Intent intent = new Intent(context, Act_Offline_Train.class);
                    intent.putExtra("type", "train");
                    context.startActivity(intent);
                }
                finish();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs after the video ends and after the sort data arrives, and proceeds only on the second
     * of those calls; for example, data at 2 s and video end at 5 s means the first call returns
     * early and the second navigates. A stored force-login status of 1 opens login; otherwise Main
     * opens with the incoming value_link and type_link extras forwarded, which are null when
     * absent.
     */
    private void intent(){
        if(isDoneData && isDoneVideo){
            Intent intent;

           if(sharedPreference.getStatusForceLogin()==1){
                intent = new Intent(context, Act_Login.class);
            }else{
                intent = new Intent(context, Act_Main.class);
                intent.putExtra("value_link", getIntent().getStringExtra("value_link"));
                intent.putExtra("type_link", getIntent().getStringExtra("type_link"));
            }
            startActivity(intent);
            finish();
        }
    }

    private void playVideo(){

        videoView.setVisibility(View.VISIBLE);
        pictureView.setVisibility(View.GONE);
        loadingIndicator.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        // Plays the raw video bundled with the app through an android.resource URI.
        Uri basePath = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video);
        videoView.setVideoURI(basePath);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Scales the view to fill the screen while keeping the aspect ratio. For example,
                // a 1920x1080 video gives 1.778 and a 1080x1920 view gives 0.5625, so scaleX is
                // 3.16 and the width is stretched; a video narrower than the view instead scales Y
                // by 1/scaleX.
                float videoRatio = mp.getVideoWidth() / (float) mp.getVideoHeight();
                float screenRatio = videoView.getWidth() / (float)
                        videoView.getHeight();
                float scaleX = videoRatio / screenRatio;
                if (scaleX >= 1f) {
                    videoView.setScaleX(scaleX);
                } else {
                    videoView.setScaleY(1f / scaleX);

                }

                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // Playback starts muted and gets sound only in normal ringer mode, at the music
                // stream's fraction of its maximum, for example 7 of 15 gives 0.467.
                mp.setVolume(0, 0);
                if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    mp.setVolume(volume, volume);

                }

                videoView.start();
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isDoneVideo = true;
                Log.e("isDone1", String.valueOf(isDoneVideo));
                // The loading overlay appears when the video ends, covering any remaining wait for
                // the sort-config data.
                loadingLayout.setVisibility(View.VISIBLE);
                intent();
            }
        });

        // On API 26 and later, playback asks for no audio focus, so the intro does not interrupt
        // other audio.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }


    /**
     * Builds a new NetComponent on the stored API URL, publishes it through
     * Global.applicationComponent and injects this activity, so apiInterface targets the URL
     * chosen by getConfig or the fallback.
     */
    public void getSortConfigs() {
        mNetComponent = DaggerNetComponent.builder().appModule(Global.appModule)
                .netModule(new NetModule(sharedPreference.getApiUrl()))
                .build();

        Global.applicationComponent = DaggerApplicationComponent.builder().netComponent(mNetComponent).applicationModule(new ApplicationModule()).build();

        ((Global) this.getApplication()).getGitHubComponent().inject_splash(Splash.this);

        try {
            noWifiLayout.setVisibility(View.GONE);
            retryLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);


            // Without network the no-wifi layout is shown and the request is skipped; its button
            // restarts from getConfig.
            if (!Global.NetworkConnection(context)) {
                noWifiLayout.setVisibility(View.VISIBLE);
                return;
            }

            try {
                // The request runs on the io scheduler, and results come back on the main thread
                // so handlers can touch views.
                apiInterface.getSort_Config(0,12,Build.VERSION.SDK_INT).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer<Response<Ser_SortConfigs>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable.add(d);
                            }

                            @Override
                            public void onNext(Response<Ser_SortConfigs> value) {

                                switch (value.code()) {
                                    case 200:/*get items is succses*/
                                        // Saves the sort settings under "sortConfig", then the
                                        // dictionary URL, rules URL and force-login status, before
                                        // marking data done so intent() reads the fresh status.
                                        ser_sortConfigs = value.body();
                                        //save sort config model
                                        DbSettingManager.getInstance(context).saveModel("sortConfig", ser_sortConfigs);
                                        sharedPreference.setBaseUrlDictionary(ser_sortConfigs.getSettings().getGeneral().getBaseUrlDictionary());
                                        sharedPreference.setRuleUrl(ser_sortConfigs.getSettings().getGeneral().getRules_url());
                                        sharedPreference.setStatusForceLogin(ser_sortConfigs.getSettings().getGeneral().getStatusForceLogin());

                                        Log.e("sortconfig => ", ser_sortConfigs.toString());
                                        isDoneData = true;
                                        Log.e("isDone2", String.valueOf(isDoneData));
                                        intent();

                                        break;
                                    case 401: /*UnAuthorized*/
                                        // A 401 hides the loader, deletes the downloaded-file
                                        // folders when permission allows, empties the five cached
                                        // tables and shows the non-cancelable dialog whose OK
                                        // button logs out.
                                        removeWait();
                                        Permission();
                                        dbAdapter.open();
                                        dbAdapter.DELETE_ALL_DATA_TABLE("files");
                                        dbAdapter.DELETE_ALL_DATA_TABLE("fav_file");
                                        dbAdapter.DELETE_ALL_DATA_TABLE("story");
                                        dbAdapter.DELETE_ALL_DATA_TABLE("channel");
                                        dbAdapter.DELETE_ALL_DATA_TABLE("view_file");
                                        dbAdapter.close();
                                        showdialogSingle();

                                        break;
                                    case 409://conflict
                                        // A 409 runs the same cleanup as 401 but logs out directly
                                        // through SetLogOut and shows a fixed toast.
                                        removeWait();
                                        Permission();
                                        dbAdapter.open();
                                        dbAdapter.DELETE_ALL_DATA_TABLE("files");
                                        dbAdapter.DELETE_ALL_DATA_TABLE("fav_file");
                                        dbAdapter.DELETE_ALL_DATA_TABLE("story");
                                        dbAdapter.DELETE_ALL_DATA_TABLE("channel");
                                        dbAdapter.DELETE_ALL_DATA_TABLE("view_file");
                                        dbAdapter.close();
                                        SetLogOut();
                                        Toast.makeText(context, "\u0626\u0627\u0645\u06ce\u0631\u06d5\u06a9\u06d5\u062a \u0633\u0695\u0627\u0648\u06d5\u062a\u06d5\u0648\u06d5", Toast.LENGTH_SHORT).show();
                                        break;
                                    default:
                                        // Any other status shows a server error and the retry
                                        // layout, whose button restarts from getConfig.
                                        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
                                        retryLayout.setVisibility(View.VISIBLE);

                                        break;
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                // On a network or parsing error the retry layout appears, and a
                                // second toast follows when the active network uses a VPN
                                // transport.
                                removeWait();
                                Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
                                retryLayout.setVisibility(View.VISIBLE);

                                if (isVpnEnabled(context)){
                                    Toast.makeText(context, "\u0628\u06c6 \u0628\u06d5\u06a9\u0627\u0631\u0647\u06ce\u0646\u0627\u0646\u06cc \u0626\u06d5\u067e\u06d5\u06a9\u06d5 vpn \u0640\u06d5\u06a9\u06d5\u062a \u06a9\u0648\u0698\u0627\u0648\u06d5 \u0628\u0647\u06ce\u06b5\u06d5\u0631\u06d5\u0648\u06d5", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            } catch (NumberFormatException e) {
                Log.i("numberformat", "");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Keeps startup going without a config response: it sets a default API URL only when none is
     * stored and turns the percent flag off. It reloads the stored config list or builds
     * placeholders, and then fetches sort configs anyway.
     */
    private void setDefultConfigIfFailure() {
        if (sharedPreference.getApiUrl().equals("")) {
            sharedPreference.setApiUrl("https://app.example/api/");
        }
        sharedPreference.set_Percent_Active(false);
        CONFIGS.clear();
        if (sharedPreference.getListConfigs() != null) {
            CONFIGS.addAll(sharedPreference.getListConfigs());
        } else {
            // Builds 50 disabled placeholder configs with types 1 through 50, so index 24 holds
            // type 25 as the config handler expects.
            for (int i = 0; i < 50; i++) {
                Obj_Configs obj_config = new Obj_Configs();
                obj_config.setStatus(0);
                obj_config.setType(i + 1);
                CONFIGS.add(obj_config);
            }
        }
        getSortConfigs();
    }

    /**
     * Still-picture version of the splash: it swaps the video for the picture view, uses a white
     * indicator and counts the video step as done before trying to navigate.
     */
    private void showPicture(){
        videoView.setVisibility(View.GONE);
        pictureView.setVisibility(View.VISIBLE);
        loadingIndicator.setIndicatorColor(getResources().getColor(R.color.white));
        isDoneVideo = true;
        Log.e("isDone1", String.valueOf(isDoneVideo));
        loadingLayout.setVisibility(View.VISIBLE);
        intent();
    }

     /**
      * Returns true only when the active network's capabilities include VPN transport; with no
      * active network or no capabilities it returns false.
      */
     public boolean isVpnEnabled(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        if (network != null) {
            NetworkCapabilities nc = cm.getNetworkCapabilities(network);
            if (nc != null) {
                return nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            }
        }
        return false;
    }



    /**
     * Hides only the loading overlay; the retry and no-wifi layouts are left as they are.
     */
    private void removeWait() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Shows a non-cancelable dialog whose OK button dismisses it, starts a logout with the stored
     * uuid, token, device id and MAC address, and finishes the splash at once without waiting for
     * the result; the second listener does nothing.
     */
    private void showdialogSingle(){
        Dialog_CustomeInst= new Dialog_Custom(context, new View.OnClickListener() {
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();
                Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(context), Global.getMacAddr(), 0);
                finish();
            }
        }, new View.OnClickListener() {
            public void onClick(View view) {

            }
        });
         Dialog_CustomeInst.setMessag("هەژماری بەکارهێنەرەکەت بلۆک کراوە");
         Dialog_CustomeInst.setOkText("باشە");
         Dialog_CustomeInst.setTitle("سنووردارکردنی دەستگەیشتن");
         Dialog_CustomeInst.setCancelable(false);

         Dialog_CustomeInst.show();
    }


    /**
     * Sends the given credentials with device 0 and version 12. A 201 clears the user through
     * Responce_logout; a 401 calls SetLogOut, which issues a second logout with the stored
     * credentials; other codes and errors go to the failure callbacks, which also clear the user.
     */
    public void Logout(String uuid, String apiToken, String deviceId, String macAddress, int device) {
        apiInterface.logout(uuid, apiToken, deviceId, macAddress, device, 12).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> value) {
                        switch (value.code()) {
                            case 201://  success
                                Responce_logout(value.body());
                                break;
                            case 401: /*UnAuthorized*/
                                SetLogOut();
                                break;
                            default:
                                onServerFailure_logout(value.body());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailure_logout(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Logs out with the stored credentials. Every outcome, a 401 too, clears the user and
     * relaunches the splash in a new, cleared task.
     */
    @Override
    public void SetLogOut() {
        // Shows only the loading overlay while the logout request runs, and each response and
        // error path hides it again.
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        apiInterface.logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(context), Global.getMacAddr(), 0, 12).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> value) {
                        // The loader is hidden before the status is handled, since every branch
                        // leaves this screen.
                        removeWait();
                        switch (value.code()) {
                            case 201:/*get items is succses*/
                                Responce_logout(value.body());
                                break;
                            case 401: /*UnAuthorized*/
                                onServerFailure_logout(value.body());
                                break;
                            default:
                                sharedPreference.logoutUser();
                                // NEW_TASK with CLEAR_TASK starts a fresh splash and removes every
                                // activity in the current task, so no screen from the logged-in
                                // session remains on the back stack.
                                Intent intent = new Intent(context, Splash.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(intent);
                                Toast.makeText(context, "چوویتە دەرەوە", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeWait();
                        sharedPreference.logoutUser();
                        Intent intent = new Intent(context, Splash.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                        Toast.makeText(context, "چوویتە دەرەوە", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Ignores the response body: clears the stored user, restarts the splash in a cleared task and
     * shows a fixed toast.
     */
    @Override
    public void Responce_logout(Ser_Status_Change status_change) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "چوویتە دەرەوە", Toast.LENGTH_SHORT).show();

    }

    /**
     * Handles a failed logout response the same way as a successful one, so the local user is
     * cleared either way.
     */
    @Override
    public void onServerFailure_logout(Ser_Status_Change status_change) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "چوویتە دەرەوە", Toast.LENGTH_SHORT).show();
    }

    /**
     * The error message is ignored; a failed request still clears the local user and restarts the
     * splash.
     */
    @Override
    public void onFailure_logout(String t) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "چوویتە دەرەوە", Toast.LENGTH_SHORT).show();
    }


    /**
     * The interface's wait hooks do no work here, because SetLogOut shows and hides loadingLayout
     * itself.
     */
    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {
    }


}
