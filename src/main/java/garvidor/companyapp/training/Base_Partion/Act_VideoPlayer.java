/*
 * Plays a training video full screen with screenshots blocked. The video is either streamed (HLS
 * or progressive HTTP), read from a plain local file for the "channel" type, or read from an
 * AES/CTR-encrypted local file that is decrypted as it plays. onCreate binds views and applies one
 * config flag. It then asks whether to stop a running audio PlayerService, or goes straight to
 * initi. initi reads the intent extras and builds the player for the chosen type. When an id_file
 * is given, it also restores watch statistics and starts a background thread that samples the
 * playing second. Lifecycle callbacks save the position through DbAdapter and pause playback.
 * onDestroy stops the sampling thread and stores the watched seconds, completion count and
 * percentage.
 */
package garvidor.companyapp.training.Base_Partion;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.Base_Partion.Fav_File.Dialog.Dialog_FavFile;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.WaterMarkMovable;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.utils.EncryptedFileDataSourceFactory;

/**
 * The EventListener callbacks only drive the loading spinner. The VideoListener callback sizes the
 * watermark overlay to the rendered video surface.
 */
public class Act_VideoPlayer extends AppCompatActivity implements com.google.android.exoplayer2.Player.EventListener, com.google.android.exoplayer2.video.VideoListener {
    public static final String AES_ALGORITHM = "AES";
    /**
     * CTR mode with no padding turns AES into a stream cipher, so the decrypted bytes have exactly
     * the length of the stored file.
     */
    public static final String AES_TRANSFORMATION = "AES/CTR/NoPadding";
    private static int PAUSE_TIME_OUT = 5 * 1000;
    public com.google.android.exoplayer2.ui.PlayerView playerView;
    public com.google.android.exoplayer2.source.MediaSource mediaSource;
    // Used to select the video track.
    public com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector;
    public com.google.android.exoplayer2.upstream.DefaultDataSourceFactory dataSourceFactory;
    public com.google.android.exoplayer2.SimpleExoPlayer player;
    public android.widget.TextView waitText;
    public android.widget.ProgressBar loadingProgress;
    public android.widget.RelativeLayout favFileLayout;
    public TextView favFileText;
    public RelativeLayout waterMarkLayout;
    public com.google.android.exoplayer2.upstream.DefaultBandwidthMeter bandwidthMeter;
    /**
     * Playback position in milliseconds that offline playback and onResume seek to. It is filled
     * by onPause from the live player, or by selectById from the database or the time_file extra.
     */
    public long savedPosition = 0L;
    /**
     * How many times the set of distinct watched seconds has passed 98% of the duration. It is
     * loaded from the stored view record and written back in saveTimes.
     */
    public int completeCount = 0;
    public Obj_ViewFile viewFile = null;
    /**
     * Background sampler created by startTimeTracking. It runs until stopTimeTracking clears the
     * flag, interrupts it and joins it.
     */
    public Thread timeThread;
    public WaterMarkMovable waterMark = null;
    /**
     * Main-thread handler for the delayed watermark jobs. Its queue is emptied in onResume after a
     * pause and again in onDestroy.
     */
    public final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
    private javax.crypto.Cipher mCipher;
    /**
     * Set by every onPause, so onResume repositions the player only after a real pause and not on
     * the first launch.
     */
    private boolean pause_video = false;
    private String file_name;
    private String type = "";
    /**
     * Comes from the "watermarkable" extra. Only the value 1 makes the watermark layout visible.
     */
    private int hasWaterMark = -1;
    private List<Obj_Configs> configs;
    private garvidor.companyapp.training.Data.DbAdapter dbAdapter;
    private Context contInst;
    private garvidor.companyapp.training.Component.ClsSharedPreference sharedPreference;
    private ProgressDialog mProgressDialog;
    private android.widget.TextView tvSpeed;
    private String id_train;
    private String id_course;
    private String id_file;
    private String time_file;
    private String name_file;
    private String name_train;
    private String name_course;
    private String img_file;
    private String img_train;
    private String img_course;
    private garvidor.companyapp.training.Component.Dialog_Custom Dialog_CustomeInst;
    private android.widget.ImageView ivResizeMode;
    private android.widget.ImageView mFullScreenIcon;

    /**
     * Distinct whole seconds of playback position seen while playing. It is stored as the list's
     * toString form, e.g. "[0, 1, 2]", and parsed back by strConvToList.
     */
    private List<Integer> arrayTime = new ArrayList<>();

    /**
     * Volatile because the sampling thread reads it while stopTimeTracking clears it from the main
     * thread.
     */
    private volatile boolean timeTrackingRunning = false;

    /**
     * Looked up by name_file in the database. It is passed to Global.getkf to obtain the
     * decryption key for offline files.
     */
    private int key_number = 0;

    private String end_date = "";
    private String start_date = "";

    /**
     * Playback position in milliseconds. It is loaded from the stored view record, seeked to when
     * tracking starts, refreshed in onPause and saved as the record's time.
     */
    private int time_video = 0;

    /**
     * Kept in a field so onDestroy can unregister the same instance with LISTEN_NONE.
     */
    private PhoneStateListener phonestatelistener;

    @Override
    public void onTimelineChanged(com.google.android.exoplayer2.Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    /**
     * Both this callback and onPlayerStateChanged set the spinner, so whichever event arrives last
     * decides its visibility.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (isLoading) {
            loadingProgress.setVisibility(View.VISIBLE);
        } else {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Idle and buffering show the spinner; ready and ended hide it. Other states leave it
        // unchanged.
        switch (playbackState) {
            case com.google.android.exoplayer2.Player.STATE_IDLE:
            case com.google.android.exoplayer2.Player.STATE_BUFFERING:
                loadingProgress.setVisibility(View.VISIBLE);
                break;
            case com.google.android.exoplayer2.Player.STATE_READY:
            case com.google.android.exoplayer2.Player.STATE_ENDED:
                loadingProgress.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of the window and hides its content
        // in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);

        setContentView(R.layout.activity_video_player);

        _bindViews();

        // The activity itself, used as the context for dialogs, toasts, preferences and file
        // lookups.
        contInst = garvidor.companyapp.training.Base_Partion.Act_VideoPlayer.this;

        dbAdapter = new garvidor.companyapp.training.Data.DbAdapter(this);
        sharedPreference = new garvidor.companyapp.training.Component.ClsSharedPreference(contInst);

        // Keeps the display awake while the video window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // dbAdapter, sharedPreference and the bound views must already exist here, because
        // checkRunningAudioPlayer may call initi at once, and initi uses all of them.
        setConfigs();
        checkRunningAudioPlayer();
    }

    private void _bindViews() {
        playerView = findViewById(R.id.exo_player_view);
        waitText = findViewById(R.id.tvWait);
        favFileLayout = findViewById(R.id.rl_favfile);
        favFileText = findViewById(R.id.tv_favfile);
        loadingProgress = findViewById(R.id.pb_loading);
        waterMarkLayout = findViewById(R.id.rlSizeWaterMark);

        findViewById(R.id.iv_screen_rotate).setOnClickListener(view -> screen_rotate());

        findViewById(R.id.tv_favfile).setOnClickListener(view -> tv_favfile());
    }

    /**
     * Entry 19 with type 20 and status 0 hides the favourite-file layout. Any exception, such as a
     * list with fewer than 20 entries, is printed and leaves the layout visible.
     */
    private void setConfigs() {
        try {
            configs = Splash.GetConfigs(contInst);
            if (configs.get(19).getType() == 20 && configs.get(19).getStatus() == 0) {
                favFileLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the audio PlayerService is running, a non-cancelable dialog asks before starting.
     * Confirming stops the service and then runs initi. Declining closes the activity. When no
     * service runs, initi starts at once.
     */
    private void checkRunningAudioPlayer() {
        if (isMyServiceRunning(garvidor.companyapp.training.Service.PlayerService.class)) {
            Dialog_CustomeInst = new garvidor.companyapp.training.Component.Dialog_Custom(contInst,
                    view -> {
                        Dialog_CustomeInst.dismiss();

                        // The service may have stopped while the dialog was open, so it is checked
                        // again before the stop action is sent.
                        if (isMyServiceRunning(garvidor.companyapp.training.Service.PlayerService.class)) {
                            Intent stopIntent = new Intent(contInst, garvidor.companyapp.training.Service.PlayerService.class);
                            stopIntent.setAction("garvidor.company.training.component.action.stopservicep");
                            startService(stopIntent);
                        }

                        initi();
                    },
                    view -> {
                        Dialog_CustomeInst.dismiss();
                        finish();
                    });
            Dialog_CustomeInst.setCanceledOnTouchOutside(false);
            Dialog_CustomeInst.setCancelable(false);
            Dialog_CustomeInst.setTitle("ڕاگرتنی لێدان");
            Dialog_CustomeInst.setMessag("لێدانی فایلی دەنگی بوەستێت؟");
            Dialog_CustomeInst.setOkText("بەڵێ");
            Dialog_CustomeInst.setCancelText("نەخێر، بەردەوام بە");
            Dialog_CustomeInst.show();
        } else {
            initi();
        }
    }

    /**
     * Returns false at the first permission not granted. A null context or a null array counts as
     * all granted and returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds the whole playback session. It reads the extras, registers the call listener,
     * requests permissions, and then creates a player for the type "hls", "online", "channel" or
     * offline (the default). Finally it attaches listeners, the speed menu and the stored speed.
     * The missing-file and locked-key paths finish the activity and return before
     * player.addListener, so no listener or speed is set then.
     */
    private void initi() {

        bandwidthMeter = new com.google.android.exoplayer2.upstream.DefaultBandwidthMeter();
        // A factory for creating selections of one video track to play.
        com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory trackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();
        // TrackSelector.
        trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(trackSelectionFactory);

        // The plain file and HTTP factory used by the "online" progressive source and by
        // buildMediaSource for "channel". The HLS branch replaces it with its own factory.
        dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(this, bandwidthMeter, new DefaultHttpDataSourceFactory(Util.getUserAgent(this, getResources().getString(R.string.app_name)), bandwidthMeter));

        mFullScreenIcon = playerView.findViewById(R.id.exo_fullscreen_icon);
        mFullScreenIcon.setVisibility(View.GONE);
        ivResizeMode = playerView.findViewById(R.id.ivResizeMode);
        ivResizeMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap moves the stored index up by one. getNewResizeMode wraps anything past
                // 4 back to 0. For example, a stored 4 (zoom) becomes 5, which maps to fit and is
                // stored as 0.
                playerView.setResizeMode(getNewResizeMode(sharedPreference.getLastResizeMode() + 1));
            }
        });
        // Applies the stored resize mode when the player first opens. getNewResizeMode also writes
        // the normalised index back.
        playerView.setResizeMode(getNewResizeMode(sharedPreference.getLastResizeMode()));
        tvSpeed = playerView.findViewById(R.id.tvSpeed);
        Intent intent = getIntent();
        time_file = intent.getStringExtra("time_file");
        name_file = intent.getStringExtra("name_file");
        name_train = intent.getStringExtra("name_train");
        name_course = intent.getStringExtra("name_course");
        id_file = intent.getStringExtra("id_file");
        id_train = intent.getStringExtra("id_train");
        id_course = intent.getStringExtra("id_course");
        img_file = intent.getStringExtra("img_file");
        img_course = intent.getStringExtra("course_img");
        img_train = intent.getStringExtra("train_img");

        dbAdapter.open();
        // The key number is read once, before any branch. Offline playback later needs it both for
        // the locked check and to build the key.
        key_number = dbAdapter.getKeyNumber(name_file);
        dbAdapter.close();

        try {
            phonestatelistener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {

                    // Ringing and an active or held call both pause playback. The player field is
                    // read when the event arrives, so the pause acts on the current instance.
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        //Incoming call: pause playback
                        player.setPlayWhenReady(false);
                    } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        //A call is dialing, active or on hold
                        player.setPlayWhenReady(false);
                    }
                    super.onCallStateChanged(state, incomingNumber);
                }
            };

            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (tm != null) {
                tm.listen(phonestatelistener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getIntent().getBooleanExtra("favVisibility", false)) {
            favFileText.setVisibility(View.VISIBLE);
        } else {
            favFileText.setVisibility(View.GONE);
        }

        android.view.ViewGroup.MarginLayoutParams waitTextParams = (android.view.ViewGroup.MarginLayoutParams) waitText.getLayoutParams();
        int screenWidth = Global.getSizeScreen(contInst);
        // The bottom margin is one fifth of the value from Global.getSizeScreen. For example, 1080
        // gives a 216 px margin.
        waitTextParams.setMargins(0, 0, 0, screenWidth / 5);
        waitText.setLayoutParams(waitTextParams);


        // When Global.checkNotNeedPermissionStorage is true, only WAKE_LOCK is requested.
        // Otherwise both storage permissions are requested as well.
        final String[] permissions = Global.checkNotNeedPermissionStorage() ?
                new String[]{android.Manifest.permission.WAKE_LOCK} : new String[]{
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.WAKE_LOCK
        };

        if (!hasPermissions(Act_VideoPlayer.this, permissions)) {
                // The request is asynchronous. The method goes on building the player without
                // waiting for the user's answer.
                ActivityCompat.requestPermissions(
                        Act_VideoPlayer.this,
                        permissions, 1);
        }

        file_name = intent.getStringExtra("file_name");
        type = intent.getStringExtra("type");
        playerView.requestFocus();
        hasWaterMark = intent.getIntExtra("watermarkable", 0);

        // A missing "type" extra means the offline encrypted path.
        if (type == null)
            type = "offline";

        if (type.equals("hls") || type.equals("online")) {
            if (type.equals("hls")) {
                if (file_name == null) {
                    finish();
                    Toast.makeText(contInst, "هەڵە لە ناوەڕۆکی فایل", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Produces DataSource instances through which media data is loaded.
                bandwidthMeter = new com.google.android.exoplayer2.upstream.DefaultBandwidthMeter();
                // The HLS path builds its own bandwidth meter and data source factory. Its local
                // trackSelector shadows the field, so the field's selector is not used for HLS.
                dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(this, bandwidthMeter, new com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory(com.google.android.exoplayer2.util.Util.getUserAgent(this, "ExoPlayerDemo"), bandwidthMeter));

                com.google.android.exoplayer2.DefaultRenderersFactory renderersFactory = new com.google.android.exoplayer2.DefaultRenderersFactory(this);

                com.google.android.exoplayer2.trackselection.ExoTrackSelection.Factory videoTrackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();

                com.google.android.exoplayer2.trackselection.TrackSelector trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(videoTrackSelectionFactory);

                com.google.android.exoplayer2.DefaultLoadControl loadControl = new com.google.android.exoplayer2.DefaultLoadControl();

                player = new com.google.android.exoplayer2.SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).build();

                com.google.android.exoplayer2.source.hls.HlsMediaSource hlsMediaSource = new com.google.android.exoplayer2.source.hls.HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(file_name.replace("http://", "https://")));

                playerView.setPlayer(player);
                mediaSource = hlsMediaSource;
            } else {
                // Online Video
                if (file_name == null) {
                    finish();
                    Toast.makeText(contInst, "هەڵە لە ناوەڕۆکی فایل", Toast.LENGTH_SHORT).show();
                    return;
                }
                mediaSource = new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(
                        dataSourceFactory, new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory())
                        .createMediaSource(Uri.parse(file_name));

                player = new com.google.android.exoplayer2.SimpleExoPlayer.Builder(this)
                        .setTrackSelector(trackSelector).setLoadControl(new com.google.android.exoplayer2.DefaultLoadControl()).build();
                playerView.setPlayer(player);
            }

            playerView.setControllerHideOnTouch(true);
            playerView.setControllerAutoShow(true);
            playerView.setUseController(true);

            // Both flags false: this prepare call keeps the current position and player state
            // instead of resetting them.
            player.prepare(mediaSource, false, false);
            player.setPlayWhenReady(true);
        } else if (type.equals("channel")) {
            // Looks up the plain file by its given name, with type -1. The offline path instead
            // uses an encoded name and type 1.
            File file = Global.getProviderFindFile(contInst)
                    .getFileByType(file_name, -1);

            mediaSource = buildMediaSource(Uri.fromFile(file));

            player = new com.google.android.exoplayer2.SimpleExoPlayer.Builder(
                    contInst)
                    .setTrackSelector(trackSelector).setLoadControl(new com.google.android.exoplayer2.DefaultLoadControl()).build();
            playerView.setPlayer(player);
            playerView.setControllerHideOnTouch(true);
            playerView.setControllerAutoShow(true);

            // Play-when-ready is set before prepare, so playback starts as soon as the source is
            // ready.
            player.setPlayWhenReady(true);
            player.prepare(mediaSource);
        } else {
            if (!hasPermissions(Act_VideoPlayer.this, permissions)) {
                    ActivityCompat.requestPermissions(
                            Act_VideoPlayer.this,
                            permissions, 1);
            }

            File f = Global.getProviderFindFile(contInst)
                            .getFileByType(Global.namefileEncrtput(file_name), 1);

            //Offline Video
            if (f.exists()) {
                // A null key from Global.getkf means the file can't be decrypted. The user is told
                // it is locked, and the activity closes before any player exists.
                if (Global.getkf(key_number) == null) {
                    Toast.makeText(contInst, R.string.file_locked, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // With auto-play on, selectById loads savedPosition first.
                // playVideoWithDecrypteOffline then seeks to it.
                if (sharedPreference.get_auto_play())
                    selectById();

                playVideoWithDecrypteOffline(f);
            } else {
                Toast.makeText(contInst, "فایل بوونی نییە، دووبارە دایبگرە", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }

        // Tracking runs only with a non-empty id_file. checkIsExistItem must come first, so
        // arrayTime, completeCount and time_video hold the stored values before startTimeTracking
        // seeks and samples.
        if (id_file != null && !id_file.equals("")) {
            checkIsExistItem();
            startTimeTracking();
        }

        player.addListener(this);
        player.addVideoListener(this);

        // The chosen speed is written to preferences, then read back and applied. Returning false
        // tells PopupMenu the click was not consumed.
        tvSpeed.setOnClickListener(view -> {
            Context wrapper = new ContextThemeWrapper(contInst, R.style.menu_driver);
            PopupMenu popup = new PopupMenu(wrapper, view);
            popup.setOnMenuItemClickListener(item -> {
                int itemId = item.getItemId();
                if (itemId == R.id.item_onex) {
                    sharedPreference.setLastSpeedVideoPlayer(1.0f);
                } else if (itemId == R.id.item_halfpastonex) {
                    sharedPreference.setLastSpeedVideoPlayer(1.5f);
                } else if (itemId == R.id.item_twopastonex) {
                    sharedPreference.setLastSpeedVideoPlayer(1.2f);
                } else if (itemId == R.id.item_eightpastonex) {
                    sharedPreference.setLastSpeedVideoPlayer(1.8f);
                } else if (itemId == R.id.item_twox) {
                    sharedPreference.setLastSpeedVideoPlayer(2.0f);
                }
                setSpeedExoPlayer(sharedPreference.getLastSpeedVideoPlayer());
                return false;
            });
            popup.inflate(R.menu.speed_video_menu);
            popup.show();
        });

        // Applies the last stored speed to the new player and updates the speed label.
        setSpeedExoPlayer(sharedPreference.getLastSpeedVideoPlayer());
    }

    /**
     * Maps index 1 to fixed width, 2 to fixed height, 3 to fill and 4 to zoom. Any other value
     * means fit, and the index is normalised to 0. The method stores the index, sets the matching
     * icon and returns the AspectRatioFrameLayout constant for setResizeMode.
     */
    private int getNewResizeMode(int nextResizeMode) {
        int cResizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
        if (nextResizeMode == 1) {
            cResizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH;
        } else if (nextResizeMode == 2) {
            cResizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
        } else if (nextResizeMode == 3) {
            cResizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
        } else if (nextResizeMode == 4) {
            cResizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM;
        } else {
            nextResizeMode = 0;
        }

        sharedPreference.setLastResizeMode(nextResizeMode);
        switch (cResizeMode) {
            case AspectRatioFrameLayout.RESIZE_MODE_ZOOM:
                ivResizeMode.setImageDrawable(getResources().getDrawable(R.drawable.ic_resize_zoom));
                break;
            case AspectRatioFrameLayout.RESIZE_MODE_FILL:
                ivResizeMode.setImageDrawable(getResources().getDrawable(R.drawable.ic_resize_fill));
                break;
            case AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT:
                ivResizeMode.setImageDrawable(getResources().getDrawable(R.drawable.ic_resize_fix_height));
                break;
            case AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH:
                ivResizeMode.setImageDrawable(getResources().getDrawable(R.drawable.ic_resize_fix_width));
                break;
            default:
                ivResizeMode.setImageDrawable(getResources().getDrawable(R.drawable.ic_resize_fit));
                break;
        }

        return cResizeMode;
    }

    /**
     * Sets the speed and shows it as a label such as "1.5x". Speeds above 1 are shown in blue; 1.0
     * and slower are shown in gray.
     */
    private void setSpeedExoPlayer(float speedValue) {
        com.google.android.exoplayer2.PlaybackParameters param = new com.google.android.exoplayer2.PlaybackParameters(speedValue);
        player.setPlaybackParameters(param);
        tvSpeed.setText(speedValue + "x");
        if (speedValue > 1.00) {
            tvSpeed.setTextColor(getResources().getColor(R.color.blue_34bedb));
        } else {
            tvSpeed.setTextColor(getResources().getColor(R.color.gray_a6a6a6));
        }
    }

    public void screen_rotate() {
        // Only sensor portrait switches to sensor landscape. Every other value, including the
        // initial unspecified orientation, switches to sensor portrait.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * Pauses playback and sends the current position and total duration, in milliseconds as
     * strings, to Dialog_FavFile with the file, course and train details. It also overwrites
     * time_file, which selectById prefers over the stored position.
     */
    public void tv_favfile() {
        player.setPlayWhenReady(false);
        time_file = String.valueOf(player.getCurrentPosition());
        String last_file = String.valueOf(player.getDuration());

        Intent intent = new Intent(contInst, Dialog_FavFile.class);
        intent.putExtra("time_file", time_file);
        intent.putExtra("final_time_file", last_file);
        intent.putExtra("link_file", file_name);
        intent.putExtra("name_file", name_file);
        intent.putExtra("id_file", id_file);
        intent.putExtra("course_name", name_course);
        intent.putExtra("id_course", id_course);
        intent.putExtra("train_name", name_train);
        intent.putExtra("id_train", id_train);
        intent.putExtra("train_img", img_train);
        intent.putExtra("course_img", img_course);
        intent.putExtra("img_file", img_file);
        intent.putExtra("type_file", "video");

        startActivity(intent);
    }

    /**
     * Builds an AES key from the bytes Global.getkf returns for key_number and a fixed 16-byte IV,
     * then sets up the cipher for decryption. A new player reads the file through
     * EncryptedFileDataSourceFactory, seeks to savedPosition and starts playing.
     */
    public void playVideoWithDecrypteOffline(File f) {


        byte[] salt = "0000000000000000".getBytes();

        dbAdapter.open();
        // SecretKeySpec takes bytes of any length, but Cipher.init accepts only 16-, 24- or
        // 32-byte AES keys. A wrong length throws into the catch below.
        SecretKeySpec sks = new SecretKeySpec(
                Global.getkf(key_number).getBytes(), AES_ALGORITHM);
        dbAdapter.close();

        IvParameterSpec ivParameterSpec = new IvParameterSpec(salt);

        try {
            mCipher = Cipher.getInstance(AES_TRANSFORMATION);
            mCipher.init(javax.crypto.Cipher.DECRYPT_MODE, sks, ivParameterSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These locals shadow the fields of the same names. The fields keep the instances created
        // in initi.
        com.google.android.exoplayer2.upstream.DefaultBandwidthMeter bandwidthMeter = new com.google.android.exoplayer2.upstream.DefaultBandwidthMeter();
        // A factory for creating selections of one video track to play.
        com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();
        // TrackSelector.
        com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(videoTrackSelectionFactory);

        player = new com.google.android.exoplayer2.SimpleExoPlayer.Builder(this)
                .setTrackSelector(trackSelector).setLoadControl(new com.google.android.exoplayer2.DefaultLoadControl()).build();

        playerView.setPlayer(player);
        playerView.setControllerHideOnTouch(true);
        playerView.setControllerAutoShow(true);

        // Cipher, key and IV are all passed on, so the data source decrypts the file as ExoPlayer
        // reads it.
        EncryptedFileDataSourceFactory encryptedFileDataSourceFactory = new EncryptedFileDataSourceFactory(mCipher, sks, ivParameterSpec, bandwidthMeter);

        DefaultExtractorsFactory extractorsFactory =
                new DefaultExtractorsFactory();
        try {
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(
                    encryptedFileDataSourceFactory, extractorsFactory).createMediaSource(Uri.fromFile(f));
            player.prepare(mediaSource);
            // Seeking before play-when-ready makes playback start at the restored position instead
            // of at zero.
            player.seekTo(savedPosition);
            player.setPlayWhenReady(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the layout only when hasWaterMark is 1, and empties it. After 100 ms it adds a new
     * WaterMarkMovable, unless the activity is finishing or destroyed. The delay lets the layout
     * take its new size first.
     */
    private void initiWaterMark() {
        waterMarkLayout.setVisibility(hasWaterMark == 1 ? View.VISIBLE : View.GONE);
        waterMarkLayout.removeAllViews();

        // Add the watermark once the layout has been resized
        handler.postDelayed(() -> {
            if (!isFinishing() && !isDestroyed()) {
                waterMark = new WaterMarkMovable(this);
                waterMarkLayout.addView(waterMark);
            }
        }, 100);
    }

    /**
     * Calls destroy on the current watermark and drops the reference. Later delayed jobs check the
     * field for null.
     */
    private void destroyWaterMark() {
        if (waterMark != null) {
            waterMark.destroy();
            waterMark = null;
        }
    }

    /**
     * Uses the field dataSourceFactory, so the file is read as plain, undecrypted bytes.
     */
    private MediaSource buildMediaSource(Uri uri) {
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

    /**
     * Compares fully qualified class names against every running service the ActivityManager
     * reports. It returns true at the first match.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        File file = null;
        // A failing lookup leaves file null. The offline check below then treats the file as
        // missing.
        try {
            file = Global.getProviderFindFile(contInst)
                    .getFileByType(Global.namefileEncrtput(file_name), 1);
        } catch (Exception e) {
        }

        // Runs only after a previous onPause. For offline files, it reloads the saved position
        // when auto-play is on. If the file is gone, it releases the player (only when it was set
        // to play) and finishes. Every other case seeks to savedPosition and stays paused.
        if (pause_video) {
            handler.removeCallbacksAndMessages(null);
            if (!type.equals("online") && !type.equals("hls") && !type.equals("channel")) {
                if (file != null && file.exists()) {
                    if (sharedPreference.get_auto_play())
                        selectById();
                } else {
                    if (player != null) {
                        if (player.getPlayWhenReady()) {
                            player.release();
                        }
                        finish();
                    }
                    return;
                }
            }

            player.seekTo(savedPosition);
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onDestroy() {
        // Order matters. The sampling thread is stopped before the player is stopped and released.
        // The position is saved while the player is still alive. saveTimes runs before release
        // because calcPercentView reads the duration. Everything is inside one try, so one
        // exception skips the rest, but super.onDestroy still runs.
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (tm != null && phonestatelistener != null)
                tm.listen(phonestatelistener, PhoneStateListener.LISTEN_NONE);
            stopTimeTracking();
            destroyWaterMark();
            handler.removeCallbacksAndMessages(null);
            Global.clearCache(contInst);
            if (sharedPreference.get_auto_play())
                savePosition();
            if (player != null)
                player.stop();
            // viewFile is non-null only when tracking ran and a stored record was found. Otherwise
            // no view statistics are written.
            if (viewFile != null && !id_file.equals("")) {
                saveTimes();
            }
            if (player != null) {
                player.release();
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Stores the position both as savedPosition and as time_video in milliseconds. It saves it to
     * the database when auto-play is on, pauses playback and clears the cache.
     */
    @Override
    public void onPause() {
        super.onPause();
        pause_video = true;
        if (player != null) {
            savedPosition = player.getCurrentPosition();
            time_video = (int) player.getCurrentPosition();
            if (sharedPreference.get_auto_play())
                savePosition();
            player.setPlayWhenReady(false);
            Global.clearCache(contInst);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The position is saved here as well, because the back key finishes the activity without
        // waiting for onPause.
        if (sharedPreference.get_auto_play())
            savePosition();

        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    /**
     * Formats the current time as year-month-day and hours:minutes:seconds in 24-hour form. The US
     * locale keeps the digits ASCII.
     */
    public String getCurrentTimeUsingCalendar() {
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.US);
        return dateFormat.format(date);
    }

    /**
     * Writes the current position in milliseconds, as a string, under file_name. An update failure
     * is printed, and the adapter is closed either way.
     */
    private void savePosition() {
        dbAdapter.open();
        try {
            dbAdapter.UPDATE_Final_Time(file_name, String.valueOf(player.getCurrentPosition()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbAdapter.close();
    }

    private void saveTimes() {
        // Only "channel" and "online" keep their own label. Any other type, including "hls", is
        // recorded as "offline".
        String source = type.equals("channel") ? "channel" : type.equals("online") ? "online" : "offline";

        // A stored record with a watch array is updated in place. Otherwise a new record is
        // inserted with a view count of 1 and the current time as end date.
        if (viewFile.getArrayWatchTime() != null) {
            dbAdapter.open();
            dbAdapter.UPDATE_ViewFile_final(sharedPreference.get_uuid(), id_file, calcPercentView(), arrayTime.toString(), String.valueOf(completeCount), "0", time_video, source);
        } else {
            dbAdapter.open();

            Obj_ViewFile newViewFile = new Obj_ViewFile();
            end_date = getCurrentTimeUsingCalendar();
            newViewFile.setId_file(id_file);
            newViewFile.setCount_view(1);
            newViewFile.setId_user(sharedPreference.get_uuid());
            newViewFile.setSource(source);
            newViewFile.setTime(String.valueOf(time_video));
            newViewFile.setType_file("video");
            newViewFile.setStart_date(start_date);
            newViewFile.setEnd_date(end_date);
            newViewFile.setCount_complete(String.valueOf(completeCount));
            newViewFile.setPercent_watch(calcPercentView());
            newViewFile.setArrayWatchTime(arrayTime.toString());
            newViewFile.setIsSend("0");

            dbAdapter.INSERT_ViewFile(newViewFile);
        }

        dbAdapter.close();
    }

    /**
     * An empty or missing stored position gives 0. Otherwise time_file wins when set. For example,
     * stored "45000" with a null time_file gives 45000, while a time_file of "12000" gives 12000.
     */
    private void selectById() {
        dbAdapter.open();
        savedPosition = (dbAdapter.Select_Pos_By_Id(file_name) == null || dbAdapter.Select_Pos_By_Id(file_name).equals("")) ? 0 : Long.valueOf(time_file == null ? dbAdapter.Select_Pos_By_Id(file_name) : time_file);
        dbAdapter.close();
    }

    /**
     * Sizes the watermark layout to the rendered surface. When a watermark already exists, its
     * text is refreshed after 100 ms from the stored phone value, with "98*" replaced by "0".
     * initiWaterMark then rebuilds the overlay.
     */
    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) waterMarkLayout
                .getLayoutParams();
        params.width = width;
        params.height = height;
        waterMarkLayout.setLayoutParams(params);
        if (waterMark != null)
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (!isFinishing() && !isDestroyed()) {
                        if (waterMark != null) {
                            waterMark.setText(sharedPreference.get_phone().replace("98*", "0"));
                            waterMark.postInvalid();
                        }
                    }
                }
            }, 100);
        initiWaterMark();
    }

    @Override
    public void onRenderedFirstFrame() {
    }

    /**
     * Seeks to the stored time_video and starts the sampler. While playing, each pass records the
     * current whole second once. When the count exceeds 98% of the duration in seconds,
     * completeCount rises and the list restarts. For a 100000 ms video the limit is 98, so the
     * 99th distinct second counts as one completion.
     */
    private void startTimeTracking() {
        if (player == null) return;

        player.seekTo(time_video);
        timeTrackingRunning = true;

        timeThread = new Thread() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                while (timeTrackingRunning && !Thread.currentThread().isInterrupted()) {
                    try {
                        if (!isDestroyed() && player != null) {
                            if (player.getPlayWhenReady()) {
                                int seconds = (int) ((player.getCurrentPosition() / 1000));
                                if (!arrayTime.contains(seconds)) {
                                    arrayTime.add(seconds);
                                }
                                if (player.getDuration() > 0) { // only once the duration is known
                                    if (arrayTime.size() > player.getDuration() * 0.98 / 1000) {
                                        completeCount++;
                                        arrayTime.clear();
                                    }
                                }
                            }
                            // The pause scales with speed, so roughly one media second passes per
                            // sample. For example, 2.0x sleeps 495 ms and 1.0x sleeps 990 ms.
                            Thread.sleep((long) (990.0f / player.getPlaybackParameters().speed));
                        } else {
                            return; // exit loop safely
                        }
                    } catch (InterruptedException e) {
                        // Setting the interrupt flag again makes the loop condition fail, so the
                        // thread ends after an interrupt.
                        Thread.currentThread().interrupt();
                    } catch (IllegalStateException ise) {
                        return; // exit loop safely
                    }
                }
            }
        };
        timeThread.start();
    }

    /**
     * Strips brackets and spaces, splits on commas and adds each number not already in arrayTime.
     * For example, "[3, 4, 5]" adds 3, 4 and 5. A part that fails to parse stops the loop, and the
     * items before it are kept. The same arrayTime list is returned.
     */
    private List<Integer> strConvToList(String watchTimes) {
        try {
            if (watchTimes.length() > 0) {
                watchTimes = watchTimes.replace("[", "").replace("]", "").replace(" ", "");
                for (String item : watchTimes.split(",")) {
                    if (!arrayTime.contains(Integer.parseInt(item)))
                        arrayTime.add(Integer.parseInt(item));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayTime;
    }

    /**
     * Stores the looked-up record in viewFile. saveTimes and onDestroy use that field to choose
     * between update and insert.
     */
    private Obj_ViewFile getArrayFromDb() {

        dbAdapter.open();
        viewFile = dbAdapter.SELECT_ViewFile(sharedPreference.get_uuid(), id_file);
        dbAdapter.close();

        return viewFile;
    }

    /**
     * Copies a stored record's watched seconds, completion count and last time into the fields.
     * With no record, the defaults remain and viewFile stays null.
     */
    private void checkIsExistItem() {
        if (getArrayFromDb() != null) {

            if (viewFile.getArrayWatchTime() != null && !viewFile.getArrayWatchTime().equals(""))
                arrayTime = strConvToList(viewFile.getArrayWatchTime());

            if (viewFile.getCount_complete() != null)
                completeCount = Integer.parseInt(viewFile.getCount_complete());

            time_video = (viewFile.getTime() != null && !viewFile.getTime().equals("")) ? Integer.parseInt(viewFile.getTime()) : 0;
        }

    }

    /**
     * Integer percentage of distinct seconds watched out of the whole duration. For example, 49
     * seconds of a 98-second video gives 4900 / 98 = 50. The list is cleared after each
     * completion, so this reflects only the current pass.
     */
    private String calcPercentView() {
        int videoSeconds = (int) (player.getDuration() / 1000);
        return String.valueOf((arrayTime.size() * 100) / videoSeconds);
    }

    /**
     * Clearing the flag and interrupting wakes the thread from its sleep. join blocks the caller
     * until the thread exits, so nothing samples the player after this returns.
     */
    private void stopTimeTracking() {
        timeTrackingRunning = false;
        if (timeThread != null) {
            timeThread.interrupt();
            try {
                timeThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            timeThread = null;
        }
    }
}
