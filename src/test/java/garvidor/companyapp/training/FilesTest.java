/*
 * Exercises the download queue, a course's offline files and the audio player under Robolectric,
 * with a user signed in before each test. The helpers seed file rows for course c1 through
 * DbAdapter. Where a test needs a downloaded file, they also write a three-byte file under the
 * folder ProviderFindFile reports, named through Global.namefileEncrtput so the screens can match
 * it to its row. The tests then start activities and services and drive them with clicks, local
 * broadcasts and EventBus posts. Afterwards they check the started intents, toasts, views, files
 * and database rows. Every database read or write is wrapped in open and close on the one shared
 * adapter.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Download.Activity.Act_ListDownload;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_File;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_Train;
import garvidor.companyapp.training.Base_Partion.Offline.Fragment.Frg_File_Voice_Offline;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFile;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Data.Par_DlResum;
import garvidor.companyapp.training.Service.DlResumService;
import garvidor.companyapp.training.Service.PlayerService;

/** Downloads, a course's offline files and the audio list. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest extends Screens {
    /**
     * The tests, the adapter and the ProviderFiles folders all build on this application context,
     * so they use the same database and folders as the screens under test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final DbAdapter db = new DbAdapter(context);
    private ClsSharedPreference prefs;

    /**
     * The returned preferences supply the uuid that every row is stored and queried under.
     */
    @Before
    public void signIn() {
        prefs = signedIn("7501234567");
    }

    /** A file row of the user in course c1, with this status (0 queued, 2 downloaded); its id. */
    private String row(String name, int type, String link, int status) {
        // The new row's id is taken from the last entry listed by
        // SELECT_LISTDOWNLOAD_NOT_STATUS(-9, -9), so the fresh insert is expected to come last in
        // that list.
        db.open();
        // The token is the name plus .token, and the on-disk file name is later derived from it.
        // The link names what the queue tests expect to be served: video.mp4 succeeds and
        // absent.mp3 fails.
        db.INSERT_File(new Obj_File(null, name, "a.png", "5", type, name + ".token", link, "c1", "یاسای مەدەنی", status), prefs.get_uuid());
        List<Obj_File> all = db.SELECT_LISTDOWNLOAD_NOT_STATUS(-9, -9);
        db.close();
        return all.get(all.size() - 1).getId();
    }

    /** A downloaded file on the device, where the download puts it. */
    private File downloaded(String name, int type, String dir) throws Exception {
        // The link is just the name, which no test downloads; only the downloaded status marks the
        // row as stored.
        row(name, type, name, DbAdapter.STATUS_DOWNLOADED);
        // The name goes through the same Global.namefileEncrtput step that the download test
        // checks with getFileByType, so the offline screens pair this file with its row.
        File file = new File(dir, Global.namefileEncrtput(name + ".token"));
        // The folder may not exist yet. If it already exists, mkdirs returns false, which is
        // ignored.
        file.getParentFile().mkdirs();
        // The contents don't matter here, only that the file exists; the audio test registers a
        // duration for the path separately.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    /**
     * Turns the offline screen's pager to a page and returns that page's list, laid out and ready
     * to click. The tests use page 0 for all files, page 2 for audio and page 3 for PDFs.
     */
    private static RecyclerView list(Act_Offline_File screen, int page) {
        screen.viewPager.setCurrentItem(page);
        // The tag has the android:switcher:<pager id>:<position> form that FragmentPagerAdapter
        // gives its pages. The fragment only exists once the pager has built that page, so waiting
        // first keeps the next line from getting null.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page) != null);
        View view = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page).getView();
        RecyclerView list = view.findViewById(R.id.rvList);
        // A RecyclerView that has not been sized lays out no rows, so getChildAt(0) would return
        // null. Measuring and laying it out at 1000 by 1000 binds the first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    /**
     * Sets ActivityManager's running-service list: with true it holds only the given service, with
     * false it is empty. Screens that ask whether that service runs get this answer.
     */
    private static void running(Class<?> service, boolean running) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(RuntimeEnvironment.getApplication(), service);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(running ? List.of(info) : Collections.emptyList());
    }

    @Test
    public void theDrawerOpensTheDownloadsAndTheOfflineFiles() {
        Act_Main main = start(Act_Main.class, new Intent());
        // Each tap is checked before the next one, so the downloads entry's intent is read before
        // the offline entry adds its own.
        MainTest.tapDrawer(main, main.getString(R.string.downloads));
        assertEquals(Act_ListDownload.class.getName(), nextStarted(main).getComponent().getClassName());
        MainTest.tapDrawer(main, main.getString(R.string.offline_files));
        assertEquals(Act_Offline_Train.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void aCourseOfflineFilesOpenFromTheOfflineScreen() throws Exception {
        ProviderFiles dirs = new ProviderFiles();
        downloaded("درسی یەکەم", 1, dirs.video);
        downloaded("تێبینی", 3, dirs.pdf);
        // The image row stays marked downloaded but its file is deleted. Both the screen and
        // SELECT_LISTFile are expected to count only the other two files.
        downloaded("وێنەی سڕاو", 0, dirs.image).delete();
        // All three rows belong to c1, so the course list shows a single course and hides its
        // empty text.
        Act_Offline_Train train = start(Act_Offline_Train.class, new Intent().putExtra("type", "train"));
        assertEquals(1, train.lvCourses.getCount());
        assertEquals(View.GONE, train.tvNoitem.getVisibility());

        shadowOf(train.lvCourses).performItemClick(0);
        Intent files = nextStarted(train);
        assertEquals("c1", files.getStringExtra("id_course"));
        // The offline screen is started with the very intent the course click produced, so it
        // receives id_course c1.
        Act_Offline_File screen = start(Act_Offline_File.class, files);
        RecyclerView all = list(screen, 0);
        assertEquals(2, all.getAdapter().getItemCount());
        db.open();
        assertEquals(2, db.SELECT_LISTFile("c1", prefs.get_uuid()).size());
        db.close();
        assertEquals("درسی یەکەم", ((TextView) all.getChildAt(0).findViewById(R.id.tvName)).getText().toString());

        // The first row is the video. Its click passes the row's token as file_name, with type
        // offline, to the video player.
        all.getChildAt(0).performClick();
        Intent video = nextStarted(screen);
        assertEquals(Act_VideoPlayer.class.getName(), video.getComponent().getClassName());
        assertEquals("درسی یەکەم.token", video.getStringExtra("file_name"));
        assertEquals("offline", video.getStringExtra("type"));

        // Called only to wait for page 2 and lay it out. No audio file was seeded, so the audio
        // fragment shows its empty text.
        list(screen, 2);
        Frg_File_Voice_Offline voice = (Frg_File_Voice_Offline) screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":2");
        assertEquals(View.VISIBLE, voice.emptyText.getVisibility());
        assertEquals("هیچ فایلێکی دەنگی نەدۆزرایەوە", voice.emptyText.getText().toString());
    }

    @Test
    public void aPdfOpensInTheViewerCountsAsSeenAndItsCopyGoesOnReturn() throws Exception {
        ProviderFiles dirs = new ProviderFiles();
        downloaded("تێبینی", 3, dirs.pdf);
        // A controller is built, rather than using start, so the test can later pause, resume and
        // recreate the same screen.
        ActivityController<Act_Offline_File> controller = Robolectric.buildActivity(Act_Offline_File.class,
                new Intent(context, Act_Offline_File.class).putExtra("id_course", "c1")).setup();
        RecyclerView pdfs = list(controller.get(), 3);

        // The click writes a copy named namePdfFile.pdf into the PDF folder, opens it with an
        // ACTION_VIEW intent for application/pdf, and records the file as seen at 100 with type
        // pdf.
        pdfs.getChildAt(0).performClick();

        Intent viewer = nextStarted(controller.get());
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        File copy = new File(dirs.pdf, "namePdfFile.pdf");
        assertTrue(copy.exists());
        db.open();
        Obj_ViewFile seen = db.SELECT_ViewFile(prefs.get_uuid(), db.SELECT_LISTFile("c1", prefs.get_uuid()).get(0).getId());
        db.close();
        assertEquals("100", seen.getPercent_watch());
        assertEquals("pdf", seen.getType_file());
        // Coming back to the screen removes the copy. Recreating the screen then shows that the
        // original file and its row are still listed, exactly once.
        controller.pause().resume();
        assertFalse(copy.exists());
        controller.recreate();
        assertEquals(1, list(controller.get(), 3).getAdapter().getItemCount());
    }

    @Test
    public void theQueueDownloadsFromTheServerToWhereTheFilesAreFound() throws Exception {
        // A single queued video row whose link is video.mp4. Opening the list both shows it and
        // starts DlResumService.
        row("درسی دووەم", 1, "video.mp4", DbAdapter.STATUS_QUEUED);
        Act_ListDownload screen = start(Act_ListDownload.class, new Intent());
        assertEquals("لیستی داگرتن", screen.titleText.getText().toString());
        assertEquals(1, screen.recyclerList.getAdapter().getItemCount());
        Intent service = shadowOf(screen).getNextStartedService();
        assertEquals(DlResumService.class.getName(), service.getComponent().getClassName());

        // The service is run by hand with flags 0 and start id 1, with the intent the screen sent,
        // because starting a service only records the intent.
        Robolectric.buildService(DlResumService.class, service).create().startCommand(0, 1);

        // The screen closes itself when the queue is done. Before that it has shown 100% and its
        // completion text.
        waitFor(screen::isFinishing);
        assertEquals("100%", screen.percentageText.getText().toString());
        assertEquals(View.VISIBLE, screen.completeText.getVisibility());
        File file = Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput("درسی دووەم.token"), 1);
        // The stored bytes must equal the app's raw video.mp4 resource, and the file must be where
        // getFileByType looks for type 1 files.
        assertArrayEquals(Files.readAllBytes(Path.of("src/main/res/raw/video.mp4")), Files.readAllBytes(file.toPath()));
        db.open();
        assertEquals(1, db.SELECT_LISTFile_Type("c1", 1, prefs.get_uuid()).size());
        db.close();
    }

    @Test
    public void aFailedDownloadStaysQueuedAndLeavesNoFile() {
        // The link absent.mp3 is expected to fail, which is the path this test takes.
        String id = row("ون", 2, "absent.mp3", DbAdapter.STATUS_QUEUED);
        Act_ListDownload screen = start(Act_ListDownload.class, new Intent());

        DlResumService service = Robolectric.buildService(DlResumService.class, shadowOf(screen).getNextStartedService()).create().startCommand(0, 1).get();

        // The service stops itself after the failure. The row is still queued, and no file is left
        // in the audio folder.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        db.open();
        assertEquals(DbAdapter.STATUS_QUEUED, db.SELECT_ITEM_DOWNLOAD(id).getStatus());
        db.close();
        assertFalse(Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput("ون.token"), 2).exists());
    }

    @Test
    public void theDownloadListAsksForLoginOrForARetry() {
        // With an id_file extra, the list shows the retry toast and closes at once.
        Act_ListDownload retry = start(Act_ListDownload.class, new Intent().putExtra("id_file", "7"));
        assertEquals("دووبارە بۆ داگرتن هەوڵ بدەوە", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(retry.isFinishing());

        // Once the user is logged out, the same screen sends them to login instead.
        prefs.logoutUser();
        Act_ListDownload login = start(Act_ListDownload.class, new Intent());
        assertEquals(Act_Login.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void theUserStopsStartsDequeuesAndDeletesDownloadsAndTheFinishEventCloses() throws Exception {
        String first = row("یەکەم", 1, "video.mp4", DbAdapter.STATUS_QUEUED);
        String second = row("دووەم", 1, "video.mp4", DbAdapter.STATUS_QUEUED);
        row("سێیەم", 1, "video.mp4", DbAdapter.STATUS_QUEUED);
        // A partial file for the second row, to show that deleting a queued row also removes its
        // file.
        File part = new File(new ProviderFiles().video, Global.namefileEncrtput("دووەم.token"));
        part.getParentFile().mkdirs();
        Files.write(part.toPath(), new byte[]{1});
        // The screen sees the download service as running, so its button offers stop rather than
        // start.
        running(DlResumService.class, true);
        Act_ListDownload screen = start(Act_ListDownload.class, new Intent());
        // A progress broadcast for the first row, at 40 percent with a size of 0.50. The screen
        // shows the percent and the size with its unit.
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent(Act_ListDownload.MESSAGE_PROGRESS)
                .putExtra("download", new Par_DlResum(first, 40, "0.50", "یەکەم", "یاسای مەدەنی")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("40%", screen.percentageText.getText().toString());
        assertEquals("0.50 مێگابایت", screen.sizeText.getText().toString());
        assertEquals("ڕاگرتن", screen.cancelButtonText.getText().toString());

        // Confirming the dialog stops DlResumService. The broadcast that follows brings the list
        // down to two of the three rows.
        screen.minimizeButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals(DlResumService.class.getName(), shadowOf(screen).getNextStoppedService().getComponent().getClassName());
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent(Act_ListDownload.DESTROYE_DOWNLOAD)); // as the stopped service does
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, screen.recyclerList.getAdapter().getItemCount());
        screen.cancelButton.performClick();
        assertEquals("دەستپێک", screen.cancelButtonText.getText().toString());
        running(DlResumService.class, false);
        // With no service running and external storage not mounted, start only shows the storage
        // toast and starts nothing. Mounting storage lets the next click start the service.
        assertEquals("شوێنی بەتاڵ بۆ هەڵگرتن نییە", toastOf(screen.cancelButton::performClick));
        assertNull(shadowOf(screen).getNextStartedService());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        screen.cancelButton.performClick();
        assertEquals(DlResumService.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());

        // The first visible row here is the second download. Deleting it removes its row and its
        // partial file. The first download is left with status 1.
        screen.recyclerList.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        assertEquals(1, screen.recyclerList.getAdapter().getItemCount());
        assertFalse(part.exists());
        db.open();
        assertEquals(1, db.SELECT_ITEM_DOWNLOAD(first).getStatus());
        assertNull(db.SELECT_ITEM_DOWNLOAD(second));
        db.close();

        // Posting the finish_Act_ListDownload event on the default EventBus closes the list.
        EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.finish_Act_ListDownload, null));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anOfflineAudioOpensTheAudioListWhoseRowsPlayAndPause() throws Exception {
        File file = downloaded("وانەی دەنگی", 2, new ProviderFiles().voice);
        // Gives the player a 60000 ms duration and no preparation delay for this path, so playback
        // can start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Act_Offline_File files = start(Act_Offline_File.class, new Intent().putExtra("id_course", "c1"));
        list(files, 2).getChildAt(0).performClick();
        // The audio row opens Act_PlayFile, which starts the player service with the startservicep
        // action. Clicking its first row sends the same idfile again.
        Act_PlayFile screen = start(Act_PlayFile.class, nextStarted(files));
        Intent play = shadowOf(screen).getNextStartedService();
        assertEquals("garvidor.company.training.component.action.startservicep", play.getAction());
        screen.rvList.getChildAt(0).performClick();
        assertEquals(play.getStringExtra("idfile"), shadowOf(screen).getNextStartedService().getStringExtra("idfile"));

        // Only this service instance plays: the test feeds it the screen's intents by hand with
        // rising start ids.
        ServiceController<PlayerService> controller = Robolectric.buildService(PlayerService.class, play).create().startCommand(0, 1);
        PlayerService service = controller.get();
        assertTrue(service.player.isPlaying());
        // Without extras, Act_PlayFile lists the course title, and the playing row shows its
        // indicator.
        Act_PlayFile all = start(Act_PlayFile.class, new Intent());
        View row = all.rvList.getChildAt(0);
        assertEquals("یاسای مەدەنی", ((TextView) row.findViewById(R.id.tvtrain_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.indicator).getVisibility());

        // With the service reported as running, clicking the playing row sends an intent that
        // pauses it. The pause action then resumes it, so pause toggles playback.
        running(PlayerService.class, true);
        row.performClick();
        service.onStartCommand(shadowOf(all).getNextStartedService(), 0, 2);
        assertFalse(service.player.isPlaying());
        service.onStartCommand(new Intent(play).setAction("garvidor.company.training.component.action.pause"), 0, 3);
        assertTrue(service.player.isPlaying());
        // Destroying the service clears the static playingId.
        controller.destroy();
        assertNull(PlayerService.playingId);
    }

    /** The app's folders, as ProviderFindFile names them. */
    private class ProviderFiles {
        final String video = Global.getProviderFindFile(context).getLocalDirFileVideo();
        final String voice = Global.getProviderFindFile(context).getLocalDirFileVoice();
        final String pdf = Global.getProviderFindFile(context).getLocalDirFilePdf();
        final String image = Global.getProviderFindFile(context).getLocalDirFileImage();
    }
}
