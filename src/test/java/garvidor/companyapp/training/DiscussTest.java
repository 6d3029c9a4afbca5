/*
 * Exercises the discussion screens against the test backend's discussions and the requests it
 * records. The first is the list fragment inside Act_Discuss, opened for a course or, with no
 * course, for the user's own discussions. The second is the single discussion page with its
 * comments. Rows are checked for writer, state and file kind, and for what their play, like,
 * dislike and delete buttons start or send. Other tests cover paging on scroll, rebinding a
 * recycled row, a reply arriving after the screen is destroyed, and how 401, 403, 500, a vanished
 * discussion and a missing network are shown.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Act_SelectType;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Discuss.Act_Discuss;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.DiscussSingle.Act_DiscussSingle;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Discuss;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss.Frg_MyDiscuss;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;

@RunWith(RobolectricTestRunner.class)
public class DiscussTest extends Screens {
    private static final String ARAS = "7501234567", COURSE = "c-201";
    /**
     * Reassigned by discuss() and by tests that start the screen themselves; opened() and the
     * retry taps read it, so they always act on the most recently started Act_Discuss.
     */
    private Act_Discuss page;

    /** The discussions as the course page opens them (a course), or as the drawer does (none). */
    private Frg_MyDiscuss discuss(String course) {
        // The wait ends on whichever of three states shows: a filled list, the empty message or
        // the retry layout. The one helper therefore serves loaded, empty and failed lists alike.
        page = start(Act_Discuss.class, new Intent().putExtra("product_uuid", course));
        Frg_MyDiscuss list = (Frg_MyDiscuss) page.getSupportFragmentManager().findFragmentByTag("discuss");
        waitFor(() -> list.mainLayout.getVisibility() == View.VISIBLE && list.recyclerList.getChildCount() > 0
                || list.tvNoitem.getVisibility() == View.VISIBLE || list.retryLayout.getVisibility() == View.VISIBLE);
        return list;
    }

    private static View row(Frg_MyDiscuss list, int i) {
        return row(list.recyclerList, i);
    }

    /**
     * Scrolls first because a RecyclerView has no view holder for a position that is not laid out;
     * the same helper serves the fragment's list and the single page's comments.
     */
    private static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        waitFor(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next intent started by page and fails unless it targets the given class.
     */
    private Intent opened(Class<?> target) {
        Intent next = nextStarted(page);
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void aCoursesDiscussionsShowTheirWritersStatesAndFiles() {
        ClsSharedPreference prefs = signedIn(ARAS);
        Frg_MyDiscuss list = discuss(COURSE);
        assertEquals(3, list.recyclerList.getAdapter().getItemCount());
        // Loading the list leaves the upload size limit at 2000 in the preferences.
        assertEquals(2000, prefs.get_max_size_upload());

        View video = row(list, 0);
        assertEquals("شیلان عەزیز", text(video, R.id.tv_name));
        assertEquals("ڤیدیۆی دانیشتنی دووەم", text(video, R.id.tv_content));
        assertEquals("چاوەڕوانە", text(video, R.id.tv_status));
        assertEquals("ماوە:02:10", text(video, R.id.tv_time_file));
        // Row 0 was written by someone else, so its delete icon is hidden; row 1 shows it.
        assertEquals(View.GONE, video.findViewById(R.id.iv_delete).getVisibility());
        video.findViewById(R.id.tv_play_video).performClick();
        assertEquals(backend.url() + "files/video.mp4", opened(Act_VideoPlayer.class).getStringExtra("file_name"));

        View image = row(list, 1);
        assertEquals(View.VISIBLE, image.findViewById(R.id.iv_delete).getVisibility());
        image.findViewById(R.id.tv_play_video).performClick();
        // The image opens the picture viewer with its path exactly as the server gave it, with no
        // backend prefix, while the video and the voice get full backend URLs.
        assertEquals(List.of("discuss/d2.jpg"), opened(Act_ShowPic_adpter.class).getStringArrayListExtra("img_url"));

        View voice = row(list, 2);
        assertEquals("فایلی دەنگی", text(voice, R.id.tv_title_file));
        voice.findViewById(R.id.tv_Play_voice).performClick();
        // The voice dialog gets its link through the preferences, not through the intent.
        Intent play = opened(Dialog_Play_Voice.class);
        assertEquals(backend.url() + "files/discuss/d1.m4a", prefs.getLinkVoiceComment());
        // ShadowMediaPlayer prepares only data sources registered with media info; 80000 is the
        // duration and 0 the preparation delay, so playback can start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(prefs.getLinkVoiceComment()), new ShadowMediaPlayer.MediaInfo(80000, 0));
        Dialog_Play_Voice player = start(Dialog_Play_Voice.class, play);
        waitFor(player.player::isPlaying);
    }

    /** A row that showed the image is used again for the video, then for the voice. */
    @Test
    public void aRecycledRowShowsTheVideosAndTheVoicesOwnParts() {
        signedIn(ARAS);
        Frg_MyDiscuss list = discuss(COURSE);
        Adapter_Discuss adapter = (Adapter_Discuss) list.recyclerList.getAdapter();
        // One holder of view type 0 is bound first to the image at position 1 and then to the
        // video at position 0. The video's label, icon and time must replace whatever the image
        // left.
        Adapter_Discuss.ItemViewHolder holder = adapter.onCreateViewHolder(list.recyclerList, 0);
        adapter.onBindViewHolder(holder, 1);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("پیشاندان", holder.playVideoView.getText().toString());
        assertEquals(R.drawable.ic_cinema, shadowOf(holder.videoImage.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, holder.timeFileView.getVisibility());
        // Binding the image and then the voice at position 2 checks that the voice shows its time
        // again after the image's bind.
        adapter.onBindViewHolder(holder, 1);
        adapter.onBindViewHolder(holder, 2);
        assertEquals(View.VISIBLE, holder.timeFileView.getVisibility());
    }

    /** The list's reply that comes after the screen is closed no longer reaches it. */
    @Test
    public void aReplyAfterTheScreenClosedIsDropped() throws InterruptedException {
        signedIn(ARAS);
        Frg_MyDiscuss list;
        synchronized (backend) { // the stand-in answers once the screen is gone
            ActivityController<Act_Discuss> closed = Robolectric.buildActivity(Act_Discuss.class, new Intent().putExtra("product_uuid", COURSE)).setup();
            list = (Frg_MyDiscuss) closed.get().getSupportFragmentManager().findFragmentByTag("discuss");
            // The 200 ms sleep gives the list request time to leave before the screen is
            // destroyed.
            Thread.sleep(200);
            closed.pause().stop().destroy();
        }
        // After the monitor is released, 500 ms and idling the main looper give any late reply its
        // chance to be delivered; the adapter must still be unset.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(list.recyclerList.getAdapter());
    }

    @Test
    public void aDiscussionsPageShowsItsCommentsAndALikeCounts() {
        ClsSharedPreference prefs = signedIn(ARAS);
        // The row body opens the single page, and that intent is then started for real.
        row(discuss(COURSE), 0).findViewById(R.id.cl_item).performClick();
        Act_DiscussSingle single = start(Act_DiscussSingle.class, opened(Act_DiscussSingle.class));
        waitFor(() -> single.rvList.getAdapter().getItemCount() == 3);
        assertEquals("شیلان عەزیز", single.nameText.getText().toString());
        assertEquals("ڤیدیۆی دانیشتنی دووەم", single.contentText.getText().toString());
        assertEquals(R.drawable.shape_right_blue, shadowOf(single.findViewById(R.id.v_color).getBackground()).getCreatedFromResId());
        assertEquals("ئاراس محەمەد", text(row(single.rvList, 0), R.id.tvName));
        assertEquals("سوپاس، زۆر بەسوود بوو", text(row(single.rvList, 0), R.id.tvText));

        row(single.rvList, 0).findViewById(R.id.tvFav).performClick();
        // Liking a comment sends its numeric id 101, and the count shown turns to 1.
        waitFor(() -> text(row(single.rvList, 0), R.id.tvFav).equals("1"));
        assertEquals("101", backend.received("vote").get(0).get("message_id"));

        // Comment 1 is a voice whose link again goes through the preferences; comment 2 is a video
        // that opens the player with a URL.
        row(single.rvList, 1).findViewById(R.id.tvPlay).performClick();
        assertEquals(Dialog_Play_Voice.class.getName(), nextStarted(single).getComponent().getClassName());
        assertEquals(backend.url() + "files/discuss/k2.m4a", prefs.getLinkVoiceComment());
        row(single.rvList, 2).findViewById(R.id.tvPlay).performClick();
        assertEquals(backend.url() + "files/video.mp4", nextStarted(single).getStringExtra("file_name"));
    }

    @Test
    public void aDiscussionsPageOffersRetryAndLoggedOutALikeAsksToLogIn() {
        ClsSharedPreference prefs = signedIn(ARAS);
        backend.failNext("discuss_single", 500);
        // The single page can be started directly by message uuid; img_color is optional, and the
        // later start leaves it out.
        Act_DiscussSingle single = start(Act_DiscussSingle.class, new Intent().putExtra("message_uuid", "d-3").putExtra("img_color", 2));
        waitFor(() -> single.tvRetry.getVisibility() == View.VISIBLE);
        single.tvRetry.performClick();
        waitFor(() -> single.rvList.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, single.tvRetry.getVisibility());

        // An empty token counts as logged out: the like shows the login dialog, accepting opens
        // login, and no vote is sent.
        prefs.set_api_token("");
        row(single.rvList, 0).findViewById(R.id.tvFav).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals(Act_Login.class.getName(), nextStarted(single).getComponent().getClassName());
        assertTrue(backend.received("vote").isEmpty());

        // A token the backend refuses brings the splash as soon as the page starts, and the
        // session is cleared.
        prefs.set_api_token("expired");
        Act_DiscussSingle again = start(Act_DiscussSingle.class, new Intent().putExtra("message_uuid", "d-3"));
        assertEquals(Splash.class.getName(), nextStarted(again).getComponent().getClassName());
        assertFalse(prefs.isLoggedIn());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        signedIn(ARAS);
        // Eleven copies of the first discussion, d-10 to d-20, join the three the course already
        // has, 14 in all. Page one shows 10 of them, so page two must bring the remaining 4.
        for (int i = 10; i < 21; i++) {
            com.google.gson.JsonObject d = backend.data().getAsJsonArray("discussions").get(0).getAsJsonObject().deepCopy();
            d.addProperty("uuid", "d-" + i);
            d.addProperty("id", i);
            backend.data().getAsJsonArray("discussions").add(d);
        }
        Frg_MyDiscuss list = discuss(COURSE);
        assertEquals(10, list.recyclerList.getAdapter().getItemCount());
        // Scrolling far past the end reaches the last row, which asks for page two with page field
        // "2".
        list.recyclerList.scrollBy(0, 100000);
        waitFor(() -> list.recyclerList.getAdapter().getItemCount() == 14);
        assertEquals("2", backend.received("questions").get(1).get("page"));
        // Row 13 is the last of the 14, so the appended rows are in place.
        assertEquals("پرسیارێک دەربارەی وانەی یەکەم", text(row(list, 13), R.id.tv_content));
    }

    @Test
    public void aLikeOrDislikeIsSentAndShowsWhenTheListLoadsAgain() {
        signedIn(ARAS);
        Frg_MyDiscuss list = discuss(COURSE);
        // A like sends the discussion's numeric id 3 with status 1.
        row(list, 0).findViewById(R.id.tv_like).performClick();
        waitFor(() -> text(row(list, 0), R.id.tv_like).equals("1"));
        assertEquals("3", backend.received("vote").get(0).get("message_id"));
        assertEquals("1", backend.received("vote").get(0).get("status"));

        // A dislike on the same row moves the vote: dislike becomes 1 and like drops back to 0.
        row(list, 0).findViewById(R.id.tv_dislike).performClick();
        waitFor(() -> text(row(list, 0), R.id.tv_dislike).equals("1"));
        assertEquals("0", text(row(list, 0), R.id.tv_like));

        // one's own discussion is not voted on: it opens
        row(list, 1).findViewById(R.id.tv_like).performClick();
        assertEquals("d-2", opened(Act_DiscussSingle.class).getStringExtra("message_uuid"));
        // Two votes means the like and the dislike; the tap on one's own row sent nothing.
        assertEquals(2, backend.received("vote").size());

        // Only the next vote fails, and it shows the generic server-failure toast.
        backend.failNext("vote", 500);
        assertEquals(list.getString(R.string.error_server_Failure), toastOf(() -> row(list, 0).findViewById(R.id.tv_like).performClick()));
    }

    @Test
    public void theDrawerOpensTheUsersOwnDiscussionsWhichTheyCanDelete() {
        signedIn(ARAS);
        Act_Main main = start(Act_Main.class, new Intent());
        // The drawer is driven through OnclickListener with the menu item's title string.
        main.OnclickListener(main.getString(R.string.my_discussions));
        Intent own = nextStarted(main);
        assertEquals(Act_Discuss.class.getName(), own.getComponent().getClassName());
        // Without a product_uuid extra the list holds only the user's own discussions, of which
        // there is one.
        assertEquals(null, own.getStringExtra("product_uuid"));

        Frg_MyDiscuss list = discuss(null);
        assertEquals(1, list.recyclerList.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.iv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancel closes the confirm dialog and sends no delete request.
        confirm.findViewById(R.id.tv_cancel).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(backend.received("destroy_message_title").isEmpty());

        row(list, 0).findViewById(R.id.iv_delete).performClick();
        String toast = toastOf(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick());
        assertEquals(list.getString(R.string.delete_success), toast);
        // A successful delete removes the row locally and shows the empty text; the backend's list
        // drops from three discussions to two.
        assertEquals(0, list.recyclerList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.tvNoitem.getVisibility());
        assertEquals("d-2", backend.received("destroy_message_title").get(0).get("message_uuid"));
        assertEquals(2, backend.data().getAsJsonArray("discussions").size());
    }

    @Test
    public void aDeleteTheServerRefusesSaysWhy() {
        signedIn(ARAS);
        Frg_MyDiscuss list = discuss(null);
        // Each pair is a status and the message it must toast: 403 gives not-owner and 500 the
        // server failure. Status 0 means the discussion is first removed from the backend's data,
        // so the delete finds nothing and gives not-found.
        int[][] codes = {{403, R.string.delete_not_owner}, {500, R.string.error_server_Failure}, {0, R.string.delete_not_found}};
        for (int[] code : codes) {
            if (code[0] > 0) {
                backend.failNext("destroy_message_title", code[0]);
            } else {
                backend.data().getAsJsonArray("discussions").remove(1); // deleted meanwhile: 204
            }
            row(list, 0).findViewById(R.id.iv_delete).performClick();
            String toast = toastOf(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick());
            assertEquals(list.getString(code[1]), toast);
        }
        // None of the three refused deletes removes the row, so the list still holds one.
        assertEquals(1, list.recyclerList.getAdapter().getItemCount());
    }

    @Test
    public void addingOpensTheChoiceOfKindUnlessTheUserIsNoMember() {
        signedIn(ARAS);
        Frg_MyDiscuss list = discuss(COURSE);
        list.tv_add_conversation.performClick();
        Intent add = opened(Act_SelectType.class);
        assertEquals(COURSE, add.getStringExtra("product_uuid"));
        // The course uuid and type_product 2 are handed on to the kind picker.
        assertEquals(2, add.getIntExtra("type_product", 0));

        // With dontHaveAccess set, the add button shows a membership toast instead.
        page = start(Act_Discuss.class, new Intent().putExtra("product_uuid", COURSE).putExtra("dontHaveAccess", true));
        Frg_MyDiscuss closed = (Frg_MyDiscuss) page.getSupportFragmentManager().findFragmentByTag("discuss");
        assertEquals("بۆ دەستگەیشتن بەم بەشە پێویستە ئەندامی خولەکە بیت.", toastOf(closed.tv_add_conversation::performClick));
    }

    @Test
    public void aFailedListOffersRetryAndNoNetworkOffersTryAgain() {
        signedIn(ARAS);
        backend.failNext("questions", 500);
        Frg_MyDiscuss list = discuss(COURSE);
        assertEquals(View.VISIBLE, list.retryLayout.getVisibility());
        // The retry button is found through the activity, since it lies in the fragment's view.
        page.findViewById(R.id.tvRetry).performClick();
        // The adapter may still be unset after the failed first load, so the wait checks it before
        // counting the three discussions.
        waitFor(() -> list.recyclerList.getAdapter() != null && list.recyclerList.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, list.retryLayout.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, retry shows the no-wifi layout at once, without any wait.
        shadowOf(cm).setActiveNetworkInfo(null);
        page.findViewById(R.id.tvRetry).performClick();
        assertEquals(View.VISIBLE, list.noWifiLayout.getVisibility());
    }

    @Test
    public void anUnauthorizedReplyLogsTheUserOut() {
        ClsSharedPreference prefs = signedIn(ARAS);
        // A 401 on the list clears the session, opens the splash, finishes the screen and also
        // sends a logout request, which may reach the backend later than the rest.
        backend.failNext("questions", 401);
        page = start(Act_Discuss.class, new Intent().putExtra("product_uuid", COURSE));
        waitFor(() -> !prefs.isLoggedIn());
        assertEquals(Splash.class.getName(), nextStarted(page).getComponent().getClassName());
        assertTrue(page.isFinishing());
        waitFor(() -> !backend.received("logout").isEmpty());
    }
}
