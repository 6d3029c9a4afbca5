/*
 * Tests the video player for a signed-in user: online, HLS and offline sources, the watermark, the
 * favourite-moment link and saving progress on close. Loading runs on the player's own threads
 * while Robolectric's main looper is paused. So play alternates real sleeps with looper time until
 * a condition holds, and showSurface gives the surface the size the watermark is laid out from.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.SurfaceView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Fav_File.Dialog.Dialog_FavFile;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.WaterMarkMovable;
import garvidor.companyapp.training.Data.DbAdapter;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest extends Screens {
    private static final String MOBILE = "7501234567";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set before each test by signIn, so tests can read the user's uuid or change the stored
     * phone.
     */
    private ClsSharedPreference prefs;

    /** The player opens after the splash (whose config list it reads), for a signed-in user. */
    @Before
    public void signIn() {
        prefs = signedIn(MOBILE);
    }

    /** The player as the course page opens it. */
    private Intent online(String fileName) {
        return new Intent(context, Act_VideoPlayer.class).putExtra("file_name", fileName).putExtra("type", "online");
    }

    private String videoUrl() {
        return backend.url() + "files/video.mp4";
    }

    /** Lets the player's clock run, as the loading does on its own threads, until the condition holds. */
    static void play(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 10 ms looper time plus 10 ms real sleep, about 10 seconds, before
        // the final assert reports failure.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The video surface gets its size, as the device reports it. */
    static void showSurface(Act_VideoPlayer screen) {
        // Emits a 640×360 surface change, then idles 200 ms so layout reacts; the watermark test
        // then expects a 640-wide overlay.
        shadowOf((SurfaceView) screen.playerView.getVideoSurfaceView()).getFakeSurfaceHolder().emitSurfaceChanged(0, 640, 360);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void onlineVideoPlaysFromItsUrl() throws Exception {
        Act_VideoPlayer screen = start(Act_VideoPlayer.class, online(videoUrl()));

        assertSame(screen.player, screen.playerView.getPlayer());
        // The media source must use exactly the url given in file_name. Playback then runs until
        // the served video reports a 1000 ms duration.
        assertEquals(Uri.parse(videoUrl()), screen.mediaSource.getMediaItem().playbackProperties.uri);
        play(() -> screen.player.getDuration() == 1000);
        assertTrue(backend.received("video.mp4").size() > 0);
    }

    @Test
    public void watermarkShowsTheUserAsTheSettingsSay() {
        // The watermark text must be the stored phone as it stands, prefix and star included.
        prefs.set_phone("964*" + MOBILE);
        Act_VideoPlayer screen = start(Act_VideoPlayer.class, online(videoUrl()).putExtra("watermarkable", 1));

        showSurface(screen);

        assertEquals(View.VISIBLE, screen.waterMarkLayout.getVisibility());
        assertEquals(640, screen.waterMarkLayout.getLayoutParams().width);
        String[] text = new String[1];
        Paint[] paint = new Paint[1];
        // A Canvas subclass captures drawText's string and paint instead of drawing. That checks
        // the text, its colour and a 14 dp size scaled by the display density.
        screen.waterMark.draw(new Canvas() {
            @Override
            public void drawText(String drawn, float x, float y, Paint drawnWith) {
                text[0] = drawn;
                paint[0] = drawnWith;
            }
        });
        assertEquals("964*" + MOBILE, text[0]);
        assertEquals(Color.parseColor("#80FFFFFF"), paint[0].getColor());
        assertEquals(14 * context.getResources().getDisplayMetrics().density, paint[0].getTextSize(), 0.01);
    }

    @Test
    public void aMovingWatermarkLandsInItsCorner() throws Exception {
        // Stores wm_time 3000 in the "training" preferences before the screen opens. The test then
        // expects the watermark to move, and idles 1100 ms after the first move.
        context.getSharedPreferences("training", Context.MODE_PRIVATE).edit().putLong("wm_time", 3000).commit();
        Act_VideoPlayer screen = start(Act_VideoPlayer.class, online(videoUrl()).putExtra("watermarkable", 1));
        showSurface(screen);
        WaterMarkMovable mark = screen.waterMark;

        play(() -> mark.getTranslationY() != 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        float[] drawn = new float[2];
        mark.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn[0] = x;
                drawn[1] = y;
            }
        });
        // Adding the view's translation to the draw point gives the text's final spot, 70 px from
        // the left edge and 70 px above the bottom.
        assertEquals(70, drawn[0] + mark.getTranslationX(), 0.01);
        assertEquals(mark.getHeight() - 70, drawn[1] + mark.getTranslationY(), 0.01);
    }

    @Test
    public void noWatermarkUnlessTheFileAsks() {
        Act_VideoPlayer screen = start(Act_VideoPlayer.class, online(videoUrl()));

        showSurface(screen);

        // Without the watermarkable extra the overlay stays hidden.
        assertEquals(View.GONE, screen.waterMarkLayout.getVisibility());
    }

    @Test
    public void closingSavesThePositionAndTheViewTime() throws Exception {
        // Seeds a view record for this user and file 15 with an empty watch list, for the close to
        // update.
        DbAdapter db = new DbAdapter(context);
        Obj_ViewFile watched = new Obj_ViewFile();
        watched.setId_file("15");
        watched.setId_user(prefs.get_uuid());
        watched.setArrayWatchTime("[]");
        db.open();
        db.INSERT_ViewFile(watched);
        db.close();
        ActivityController<Act_VideoPlayer> controller = Robolectric.buildActivity(Act_VideoPlayer.class, online(videoUrl()).putExtra("id_file", "15")).setup();
        Act_VideoPlayer screen = controller.get();
        play(() -> screen.player.getDuration() == 1000);
        screen.player.seekTo(600);

        // Pausing, stopping and destroying must save position 600 under the url. It must also save
        // the view time under user and file, marked online and unsent.
        controller.pause().stop().destroy();
        shadowOf((TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);

        db.open();
        assertEquals("600", db.Select_Pos_By_Id(videoUrl()));
        Obj_ViewFile saved = db.SELECT_ViewFile(prefs.get_uuid(), "15");
        db.close();
        assertEquals("600", saved.getTime());
        assertEquals("online", saved.getSource());
        assertEquals("0", saved.getIsSend());
    }

    @Test
    public void anHlsVideoStaysOpenAfterAPause() {
        // The second "type" extra replaces "online" with "hls". Such a player must survive a pause
        // and resume without finishing.
        ActivityController<Act_VideoPlayer> controller = Robolectric.buildActivity(Act_VideoPlayer.class, online(backend.url() + "files/video.m3u8").putExtra("type", "hls")).setup();

        controller.pause().resume();

        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void favouriteMomentOpensItsDialog() {
        Act_VideoPlayer screen = start(Act_VideoPlayer.class, online(videoUrl()).putExtra("favVisibility", true));

        screen.favFileText.performClick();

        // The favourite link passes the video's url and the kind "video" to Dialog_FavFile.
        Intent dialog = nextStarted(screen);
        assertEquals(Dialog_FavFile.class.getName(), dialog.getComponent().getClassName());
        assertEquals(videoUrl(), dialog.getStringExtra("link_file"));
        assertEquals("video", dialog.getStringExtra("type_file"));
    }

    @Test
    public void encryptedOfflineFileIsRefused() throws Exception {
        // Writes three bytes under the name Global.namefileEncrtput gives "lesson.mp4" in the
        // local video folder. Opened with no type, the screen must toast that it is locked, finish
        // and never build a player.
        File file = new File(Global.getProviderFindFile(context).getLocalDirFileVideo(), Global.namefileEncrtput("lesson.mp4"));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});

        Act_VideoPlayer screen = start(Act_VideoPlayer.class, new Intent(context, Act_VideoPlayer.class).putExtra("file_name", "lesson.mp4"));

        assertEquals(context.getString(R.string.file_locked), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertNull(screen.player);
    }

    @Test
    public void missingOfflineFileOrUrlIsRefused() {
        // A name with no local file, and an online intent with a null url, each toast and finish
        // the screen.
        Act_VideoPlayer offline = start(Act_VideoPlayer.class, new Intent(context, Act_VideoPlayer.class).putExtra("file_name", "absent.mp4"));
        assertEquals("فایل بوونی نییە، دووبارە دایبگرە", ShadowToast.getTextOfLatestToast());
        assertTrue(offline.isFinishing());

        Act_VideoPlayer online = start(Act_VideoPlayer.class, online(null));
        assertEquals("هەڵە لە ناوەڕۆکی فایل", ShadowToast.getTextOfLatestToast());
        assertTrue(online.isFinishing());
    }
}
