/*
 * Robolectric tests cover the message box and the single-message page. box() starts Act_Message
 * and waits until the list shows rows, the empty text or the retry button; row() scrolls a
 * position into view before reading it. The tests check the badges and delete icons on each row,
 * the intent a tapped row sends, the delete confirmation dialog, and the handling of failures and
 * unknown tokens. Server effects are read through backend.received and backend.data().
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message.Act_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.MessageSingle.Act_Message_Single;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;

@RunWith(RobolectricTestRunner.class)
public class MessageBoxTest extends Screens {
    private static final String ARAS = "7501234567";

    private static Act_Message box() {
        Act_Message box = start(Act_Message.class, new Intent());
        // Any of the three end states counts as loaded, so one helper serves the filled, empty and
        // failed list.
        waitFor(() -> box.rvList.getChildCount() > 0 || box.tvNotItem.getVisibility() == View.VISIBLE || box.tvRetry.getVisibility() == View.VISIBLE);
        return box;
    }

    private static View row(Act_Message box, int i) {
        // Scrolling first is needed because findViewHolderForAdapterPosition returns null for rows
        // that are not laid out.
        box.rvList.scrollToPosition(i);
        waitFor(() -> box.rvList.findViewHolderForAdapterPosition(i) != null);
        return box.rvList.findViewHolderForAdapterPosition(i).itemView;
    }

    private static int shown(Act_Message box, int i, int id) {
        return row(box, i).findViewById(id).getVisibility();
    }

    @Test
    public void theBoxListsTheMessagesAndOpeningOneShowsItsTextAndClearsItsBadge() {
        signedIn(ARAS);
        Act_Message box = box();
        assertEquals(3, box.rvList.getAdapter().getItemCount());
        assertEquals("کۆرسی نوێ", ((TextView) row(box, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("کۆرسی یاسای کار زیادکرا", ((TextView) row(box, 0).findViewById(R.id.tv_content)).getText().toString());
        // The first two rows carry a visible badge. The third has an INVISIBLE one, which keeps
        // its space, and row 1 has no delete icon.
        assertEquals(View.VISIBLE, shown(box, 0, R.id.tvCountProduct));
        assertEquals(View.VISIBLE, shown(box, 1, R.id.tvCountProduct));
        assertEquals(View.INVISIBLE, shown(box, 2, R.id.tvCountProduct));
        assertEquals(View.GONE, shown(box, 1, R.id.iv_delete)); // not deletable

        row(box, 0).findViewById(R.id.rl_item).performClick();
        Intent single = nextStarted(box);
        assertEquals(Act_Message_Single.class.getName(), single.getComponent().getClassName());
        assertEquals("m-1", single.getStringExtra("messageTitle_uuid"));
        // Opening row 0 clears only its own badge, and row 1 keeps its badge. The wait is needed
        // because the row updates after the click.
        waitFor(() -> shown(box, 0, R.id.tvCountProduct) == View.INVISIBLE);
        assertEquals(View.VISIBLE, shown(box, 1, R.id.tvCountProduct));

        // The single page starts with the exact intent the box sent, so it loads by the same
        // messageTitle_uuid.
        Act_Message_Single page = start(Act_Message_Single.class, single);
        waitFor(() -> page.titleText.length() > 0);
        assertEquals("کۆرسی نوێ", page.titleText.getText().toString());
        assertEquals("2026-11-25", page.dateText.getText().toString());
        assertEquals("کۆرسی یاسای کار زیادکرا. لە لیستی کۆرسەکان دەتوانیت سەیری وانەکانی بکەیت و بەشداری بکەیت.", page.contentText.getText().toString());
    }

    @Test
    public void aMessageThatFailsToLoadSaysSoAndAnUnknownSessionLogsOut() {
        ClsSharedPreference prefs = signedIn(ARAS);
        Intent intent = new Intent().putExtra("messageTitle_uuid", "m-2");
        backend.failNext("message_single", 500);
        // failNext affects one message_single call only, so the next start reaches the server
        // normally and fails only on the expired token.
        assertEquals("هەڵەیەک لە سێرڤەردا ڕوویدا، تکایە دووبارە هەوڵ بدەرەوە", toastOf(() -> start(Act_Message_Single.class, intent)));

        prefs.set_api_token("expired");
        assertEquals(Splash.class.getName(), nextStarted(start(Act_Message_Single.class, intent)).getComponent().getClassName());
        assertFalse(prefs.isLoggedIn());
    }

    @Test
    public void deletingAsksThenRemovesTheRowUnlessTheServerRefuses() {
        signedIn(ARAS);
        Act_Message box = box();
        row(box, 0).findViewById(R.id.iv_delete).performClick();
        // Cancel closes the dialog without sending any destroy_message_title request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(backend.received("destroy_message_title").isEmpty());

        backend.failNext("destroy_message_title", 500);
        row(box, 0).findViewById(R.id.iv_delete).performClick();
        // A refused delete shows the server-failure toast and leaves all three rows.
        assertEquals(box.getString(R.string.error_server_Failure), toastOf(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick()));
        assertEquals(3, box.rvList.getAdapter().getItemCount());

        row(box, 2).findViewById(R.id.iv_delete).performClick();
        assertEquals(box.getString(R.string.message_deleted), toastOf(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick()));
        assertEquals(2, box.rvList.getAdapter().getItemCount());
        // Index 1 is this second delete request; index 0 is the refused one for row 0.
        assertEquals("m-3", backend.received("destroy_message_title").get(1).get("message_uuid"));
        // Checks the backend's stored messages as well as the adapter, so a row removed only on
        // screen would not pass.
        assertEquals(4, backend.data().getAsJsonArray("messages").size());
    }

    @Test
    public void aFailedListOffersRetryAnEmptyOneSaysSoAndAnUnknownSessionLogsOut() {
        // This account yields an empty list once the retry succeeds, so one test covers both the
        // retry and the empty text.
        ClsSharedPreference prefs = signedIn("7509876543");
        backend.failNext("messages", 500);
        Act_Message box = box();
        assertEquals(View.VISIBLE, box.tvRetry.getVisibility());
        box.tvRetry.performClick();
        waitFor(() -> box.tvNotItem.getVisibility() == View.VISIBLE);
        assertEquals(box.getString(R.string.no_message), ((TextView) box.tvNotItem).getText().toString());

        prefs.set_api_token("expired");
        Act_Message again = start(Act_Message.class, new Intent());
        assertEquals(Splash.class.getName(), nextStarted(again).getComponent().getClassName());
        assertFalse(prefs.isLoggedIn());
    }

    @Test
    public void theDrawerRowOpensTheBox() {
        signedIn(ARAS);
        Act_Main main = start(Act_Main.class, new Intent());
        // Reuses MainTest.tapDrawer with the drawer row's title.
        MainTest.tapDrawer(main, "سندوقی پەیام");
        assertEquals(Act_Message.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
