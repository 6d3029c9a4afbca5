/*
 * Drives the course page's file list under Robolectric against the test backend's data for course
 * c-201, whose files come two to a page. Scrolling to the last loaded row fetches the next page,
 * and the rows are then clicked to check what each one starts. Online plays pass the player a
 * backend URL and leave a watched record in the local database. Downloads go through the download
 * list and its service, after which the row binds as downloaded and plays offline by file uuid.
 * Guests get a login dialog instead of any start, and a failed next page is retried from the
 * description fragment.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Course.Adapter.Adapter_List_File1;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Description.Frg_Description;
import garvidor.companyapp.training.Base_Partion.Download.Activity.Act_ListDownload;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_Train;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Service.DlResumService;

/** A course's files under its description: played online, downloaded, opened from the device. */
@RunWith(RobolectricTestRunner.class)
public class CourseFilesTest extends Screens {
    private static final String MOBILE = "7501234567";
    private final Context context = RuntimeEnvironment.getApplication();

    /** The course page as a course row opens it, once its list is scrolled to its end and the next page has come. */
    private static ActivityController<Act_Course_Single> course(int files) {
        // setup() creates, starts and resumes the page, so the first course_single request is
        // already under way. Each page brings two files: with three files, page two brings the
        // third; with six, page two stops at four. That is why the count must reach 2 first and
        // only then the requested total.
        ActivityController<Act_Course_Single> controller = Robolectric.buildActivity(Act_Course_Single.class,
                new Intent().putExtra("product_uuid", "c-201")).setup();
        waitFor(() -> controller.get().adapterFiles.getItemCount() == 2);
        // Bringing row 1, the last of the first two, on screen reaches the list's end, which is
        // what the tests rely on to ask for page two.
        row(controller.get(), 1);
        waitFor(() -> controller.get().adapterFiles.getItemCount() == files);
        return controller;
    }

    /**
     * RecyclerView holds view holders only for laid-out positions, so
     * findViewHolderForAdapterPosition returns null until the scroll has been laid out; the wait
     * covers that gap before the item view is returned.
     */
    private static View row(Act_Course_Single page, int position) {
        page.rvFiles.scrollToPosition(position);
        waitFor(() -> page.rvFiles.findViewHolderForAdapterPosition(position) != null);
        return page.rvFiles.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        // The id must name a TextView inside the row, or the cast fails.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aVideoPlaysOnlineWithItsWatermarkAndIsRecordedAsWatched() throws Exception {
        ClsSharedPreference prefs = signedIn(MOBILE);
        Act_Course_Single page = course(3).get();
        // Request 0 loaded page one; request 1 is the one the scroll to row 1 made, so its page
        // field is 2.
        assertEquals("2", backend.received("course_single").get(1).get("page"));
        assertEquals("وانەی یەکەم", text(row(page, 0), R.id.tvName));

        // Tapping the row body, not its download button, plays the file online.
        row(page, 0).performClick();
        Intent video = nextStarted(page);
        assertEquals(Act_VideoPlayer.class.getName(), video.getComponent().getClassName());
        // Online, the file_name extra is a full backend URL; the offline case in the download test
        // carries the bare file uuid instead.
        assertEquals(backend.url() + "files/video.mp4", video.getStringExtra("file_name"));
        assertEquals("online", video.getStringExtra("type"));
        assertEquals("کۆرسی یاسای بازرگانی", video.getStringExtra("name_course"));
        ActivityController<Act_VideoPlayer> player = Robolectric.buildActivity(Act_VideoPlayer.class, video).setup();
        // The player counts as ready once it reports the duration of 1000 given for this media;
        // the surface must then be shown before the watermark layout can be checked.
        VideoPlayerTest.play(() -> player.get().player.getDuration() == 1000);
        VideoPlayerTest.showSurface(player.get());
        assertEquals(View.VISIBLE, player.get().waterMarkLayout.getVisibility());
        player.pause().stop().destroy();

        // The record is read only after the player is destroyed, and the database is opened and
        // closed around the single lookup by user uuid and file uuid f-1.
        DbAdapter db = new DbAdapter(context);
        db.open();
        Obj_ViewFile watched = db.SELECT_ViewFile(prefs.get_uuid(), "f-1");
        db.close();
        // One online view is recorded and marked as not yet sent, isSend "0".
        assertEquals("online", watched.getSource());
        assertEquals(1, watched.getCount_view());
        assertEquals("0", watched.getIsSend());
    }

    @Test
    public void aVoicePlaysOnlineAndTheNotesOpenInTheViewer() {
        ClsSharedPreference prefs = signedIn(MOBILE);
        Act_Course_Single page = course(3).get();
        // The voice row has no download button at all.
        assertEquals(View.GONE, row(page, 1).findViewById(R.id.tvDownload).getVisibility());
        row(page, 1).performClick();
        assertEquals(Dialog_Play_Voice.class.getName(), nextStarted(page).getComponent().getClassName());
        // The voice dialog gets its link through the shared preferences, not through an intent
        // extra.
        assertEquals(backend.url() + "files/courses/201-voice.wav", prefs.getLinkVoiceComment());

        row(page, 2).performClick();
        // The notes PDF is started as a data URI on the backend, so an outside viewer opens it
        // rather than an app screen.
        assertEquals(backend.url() + "files/courses/201-notes.pdf", nextStarted(page).getDataString());
    }

    @Test
    public void aFileDownloadsThroughTheQueueAndThenOpensFromTheDevice() {
        signedIn(MOBILE);
        ActivityController<Act_Course_Single> controller = course(3);
        Act_Course_Single page = controller.get();
        // The first tap queues the file and opens the download list. A second tap on the same row
        // also opens the list, and the list still holds one entry, so a file is queued only once.
        row(page, 0).findViewById(R.id.tvDownload).performClick();
        Intent downloads = nextStarted(page);
        assertEquals(Act_ListDownload.class.getName(), downloads.getComponent().getClassName());
        row(page, 0).findViewById(R.id.tvDownload).performClick();
        assertEquals(Act_ListDownload.class.getName(), nextStarted(page).getComponent().getClassName());
        // The list is started from the intent the first tap produced.
        Act_ListDownload list = start(Act_ListDownload.class, downloads);
        assertEquals(1, list.recyclerList.getAdapter().getItemCount());
        assertEquals("وانەی یەکەم", text(list.recyclerList.getChildAt(0), R.id.tvName));
        // Robolectric only records the service the list starts, so the service is built from that
        // intent and its start command run by hand; the list finishes once the download completes.
        Robolectric.buildService(DlResumService.class, shadowOf(list).getNextStartedService()).create().startCommand(0, 1);
        waitFor(list::isFinishing);

        // Pausing and resuming the course page makes it bind its rows again, now with the file on
        // the device.
        controller.pause().resume();
        View lesson = row(page, 0);
        // A downloaded file gets its own view holder type and the downloaded label in place of the
        // download button text.
        assertTrue(page.rvFiles.getChildViewHolder(lesson) instanceof Adapter_List_File1.ViewHolderDownloaded);
        assertEquals(page.getString(R.string.downloaded), text(lesson, R.id.tvDownload));
        lesson.performClick();
        Intent video = nextStarted(page);
        assertEquals(Act_VideoPlayer.class.getName(), video.getComponent().getClassName());
        assertEquals("offline", video.getStringExtra("type"));
        assertEquals("f-1", video.getStringExtra("file_name"));

        // The offline screen lists downloaded courses by title, and clicking one opens it by
        // course uuid.
        Act_Offline_Train offline = start(Act_Offline_Train.class, new Intent().putExtra("type", "train"));
        assertEquals("کۆرسی یاسای بازرگانی", offline.lvCourses.getItemAtPosition(0));
        shadowOf(offline.lvCourses).performItemClick(0);
        assertEquals("c-201", nextStarted(offline).getStringExtra("id_course"));
    }

    @Test
    public void aGuestIsAskedToLogInAndAFailedPageOffersTheCoursesRetry() {
        // Passing the splash without signing in leaves the app in guest mode.
        nextStarted(splash(new Intent()));
        Act_Course_Single guest = course(3).get();
        // Both a row tap and a download tap show a login dialog; cancelling it must leave no
        // started activity behind.
        for (View tap : new View[]{row(guest, 0), row(guest, 2).findViewById(R.id.tvDownload)}) {
            tap.performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
            assertNull(shadowOf(guest).getNextStartedActivity());
        }

        // Copying files 0 to 2 as f-4 to f-6 makes six files (i = 0 copies f-1 into index 3 as
        // f-4). After two pages the list holds four, so there is still a third page to fetch.
        JsonArray files = backend.data().getAsJsonObject("courses").getAsJsonObject("c-201").getAsJsonArray("list");
        for (int i = 0; i < 3; i++) {
            files.add(files.get(i).deepCopy());
            files.get(3 + i).getAsJsonObject().addProperty("uuid", "f-" + (4 + i));
        }
        Act_Course_Single page = course(4).get();
        // Only the next course_single request fails, and it is armed after page two arrived, so it
        // hits the page-three request that bringing row 3 on screen makes.
        backend.failNext("course_single", 500);
        row(page, 3);
        Frg_Description description = (Frg_Description) page.getSupportFragmentManager().findFragmentById(R.id.fl_description);
        waitFor(() -> description.retryLayout.getVisibility() == View.VISIBLE);
        // The retry button lives in the description fragment's layout, not in the file list.
        description.getView().findViewById(R.id.tvRetry).performClick();
        waitFor(() -> page.adapterFiles.getItemCount() == 4);
    }
}
