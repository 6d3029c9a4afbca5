/*
 * Drives the reminder screens against the app's SQLite "reminder" table. Rows are inserted
 * straight through DbAdapter, and the list activity is then started for a course id so its rows,
 * empty state, delete dialog and add button can be checked. A full add-then-edit round trip goes
 * through Act_AddReminder, with the list paused and resumed to reload. The empty-state view is a
 * static field on Act_ReminderList, so each check of it reads whichever list page was created
 * last. Overlay permission is switched through ShadowSettings because the add button depends on
 * it.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import garvidor.companyapp.training.Base_Partion.Reminder.Add_Reminder.Act_AddReminder;
import garvidor.companyapp.training.Base_Partion.Reminder.ReminderList.Act_ReminderList;
import garvidor.companyapp.training.Data.DbAdapter;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest extends Screens {

    /** A reminder as the add page keeps it. */
    private static void saved(String title, int day, String course, String courseName) {
        // Every row gets the same content, time "18:30" and sound "1". Only the title, day and
        // course fields vary, and the course id under "id_train" is what the list filters on.
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("content", "سەیری وانەی نوێ بکە");
        v.put("time", "18:30");
        v.put("day", day);
        v.put("sound", "1");
        v.put("id_train", course);
        v.put("name_train", courseName);
        // A new DbAdapter inserts directly, so the row exists before the list page is started and
        // queries the table.
        new DbAdapter(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("reminder", null, v);
    }

    private static Act_ReminderList list(String course) {
        // The course id goes under the extra key "tarin_uuid" exactly as spelled there; a null id
        // is passed through unchanged.
        return start(Act_ReminderList.class, new Intent().putExtra("tarin_uuid", course).putExtra("train_name", "کۆرسی یاسای بازرگانی"));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsTheCoursesReminders() {
        // Two rows for c-201 and one for c-202. Days 0 and 7 are expected to give different
        // labels, checked on rows 0 and 1 below.
        saved("وانەی یەکەم", 0, "c-201", "کۆرسی یاسای بازرگانی");
        saved("تاقیکردنەوە", 7, "c-201", "کۆرسی یاسای بازرگانی");
        saved("وانەی کار", 3, "c-202", "کۆرسی یاسای کار");
        Act_ReminderList page = list("c-201");
        assertEquals("بیرخستنەوە", page.titleView.getText().toString());
        assertEquals(2, page.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, Act_ReminderList.tv_noItem.getVisibility());
        View first = page.recyclerView.getChildAt(0);
        assertEquals("وانەی یەکەم", text(first, R.id.tv_title));
        assertEquals("شەممە", text(first, R.id.tv_day_reminder));
        assertEquals("18:30", text(first, R.id.tv_time_reminder));
        assertEquals("هەموو ڕۆژێک", text(page.recyclerView.getChildAt(1), R.id.tv_day_reminder));

        // With a null course id, all three saved rows come back, so the filter applies only when
        // an id is given.
        assertEquals(3, list(null).recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void deletingAsksFirstAndTheLastOneLeavesTheEmptyState() {
        saved("وانەی یەکەم", 1, "c-201", "کۆرسی یاسای بازرگانی");
        Act_ReminderList page = list("c-201");
        // The delete icon opens a confirmation dialog first, and cancelling it must leave the row
        // in place.
        page.recyclerView.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertEquals("دەتەوێت بیرخستنەوەکە بسڕیتەوە؟", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_message));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals(1, page.recyclerView.getAdapter().getItemCount());

        page.recyclerView.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // Confirming removes the row from the adapter. Because it was the last one, the static
        // empty-state view becomes visible with its message.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals(0, page.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, Act_ReminderList.tv_noItem.getVisibility());
        assertEquals("هیچ بیرخستنەوەیەک نەدۆزرایەوە", Act_ReminderList.tv_noItem.getText().toString());
        // A fresh page for the same course also finds nothing, so the delete reached the database
        // and not just the adapter.
        assertEquals(0, list("c-201").recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aCourseWithoutRemindersSaysSoAndWithoutOverlayAccessAddOnlyToasts() {
        Act_ReminderList page = list("c-201");
        assertEquals(View.VISIBLE, Act_ReminderList.tv_noItem.getVisibility());
        assertEquals("هیچ بیرخستنەوەیەک نەدۆزرایەوە", Act_ReminderList.tv_noItem.getText().toString());

        // With overlay drawing refused, the add button only toasts and starts nothing. Once
        // drawing is allowed, it starts the add page and passes the course id under "tarin_uuid".
        ShadowSettings.setCanDrawOverlays(false);
        assertEquals("سەرەتا دەستگەیشتن پشتڕاست بکەوە", toastOf(page.addButton::performClick));
        assertNull(shadowOf(page).getNextStartedActivity());
        ShadowSettings.setCanDrawOverlays(true);
        page.addButton.performClick();
        assertEquals("c-201", shadowOf(page).getNextStartedActivity().getStringExtra("tarin_uuid"));
    }

    @Test
    public void aReminderIsAddedThenEditedFromTheDrawersList() {
        // Kept as a controller so the list can be paused and resumed later, which is what reloads
        // it after each save.
        ActivityController<Act_ReminderList> list = Robolectric.buildActivity(Act_ReminderList.class, new Intent()).setup();
        Act_ReminderList page = list.get();
        ShadowSettings.setCanDrawOverlays(true);
        page.addButton.performClick();
        Act_AddReminder add = start(Act_AddReminder.class, shadowOf(page).getNextStartedActivity());
        // Saving with an empty title toasts and keeps the add page open. After title, time and day
        // are set, saving finishes it.
        assertEquals("تکایە ناونیشانی بیرخستنەوەکە بنووسە", toastOf(add.findViewById(R.id.tv_save)::performClick));
        assertFalse(add.isFinishing());
        add.titleEdit.setText("وانەی یەکەم");
        add.timeEdit.setText("18:30");
        // Spinner position 3 is the day that later shows on the list row and is restored on the
        // edit page.
        add.daySpinner.setSelection(3);
        add.findViewById(R.id.tv_save).performClick();
        assertTrue(add.isFinishing());
        list.pause().resume();
        // The reload after resume can finish later, so waitFor idles the main looper until exactly
        // one row is laid out.
        waitFor(() -> page.recyclerView.getChildCount() == 1);
        assertEquals("سێشەممە", text(page.recyclerView.getChildAt(0), R.id.tv_day_reminder));

        // The edit icon starts the add page with the row's saved values, seen as time 18:30 and
        // spinner position 3.
        page.recyclerView.getChildAt(0).findViewById(R.id.iv_edit).performClick();
        Act_AddReminder edit = start(Act_AddReminder.class, shadowOf(page).getNextStartedActivity());
        assertEquals("18:30", edit.timeEdit.getText().toString());
        assertEquals(3, edit.daySpinner.getSelectedItemPosition());
        edit.titleEdit.setText("وانەی دووەم");
        edit.soundCheck.setChecked(true);
        edit.findViewById(R.id.tv_save).performClick();
        list.pause().resume();
        // Still one row, now with the new title, so saving an edit updated the existing row
        // instead of inserting a second one.
        waitFor(() -> page.recyclerView.getChildCount() == 1 && text(page.recyclerView.getChildAt(0), R.id.tv_title).equals("وانەی دووەم"));
        assertEquals(1, page.recyclerView.getAdapter().getItemCount());
        page.recyclerView.getChildAt(0).findViewById(R.id.iv_edit).performClick();
        // Ticking the sound box saves sound as "1", which the next edit intent carries under the
        // "sound" extra.
        assertEquals("1", shadowOf(page).getNextStartedActivity().getStringExtra("sound"));
    }
}
