/*
 * onCreate reads the mode from the extras and, in edit mode, fills the fields from them. save()
 * checks the title, then opens DbAdapter, writes one row and closes it before finishing. Add mode
 * creates a new row tied to the course; edit mode updates the row with the given id.
 */
package garvidor.companyapp.training.Base_Partion.Reminder.Add_Reminder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

/**
 * The page that adds or edits a course's reminder, opened with the extras "type" ("add" or
 * "edit"), "tarin_uuid" and "train_name", and to edit "id", "title", "content", "time", "day" and
 * "sound". Saving writes the reminder table and closes the page; the list reloads on its resume.
 * The day is one of the list's days (0 Saturday to 6, 7 every day); the sound is "1" when on.
 */
public class Act_AddReminder extends AppCompatActivity {
    public EditText titleEdit, contentEdit, timeEdit;
    public Spinner daySpinner;
    public CheckBox soundCheck;
    private boolean edit;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_reminder);
        titleEdit = findViewById(R.id.et_title);
        contentEdit = findViewById(R.id.et_content);
        timeEdit = findViewById(R.id.et_time);
        daySpinner = findViewById(R.id.sp_day);
        soundCheck = findViewById(R.id.cb_sound);
        findViewById(R.id.tv_save).setOnClickListener(v -> save());

        Intent intent = getIntent();
        // "edit".equals(...) is null-safe, so a missing or unknown type opens the page in add
        // mode.
        edit = "edit".equals(intent.getStringExtra("type"));
        if (edit) {
            titleEdit.setText(intent.getStringExtra("title"));
            contentEdit.setText(intent.getStringExtra("content"));
            timeEdit.setText(intent.getStringExtra("time"));
            // The day extra is used directly as the spinner position and defaults to 0 when
            // missing.
            daySpinner.setSelection(intent.getIntExtra("day", 0));
            // Any value other than "1", including a missing one, leaves the box unchecked.
            soundCheck.setChecked("1".equals(intent.getStringExtra("sound")));
        }
    }

    private void save() {
        String title = titleEdit.getText().toString().trim();
        // The title is trimmed, so a title of only spaces shows the toast, writes nothing and
        // keeps the page open.
        if (title.isEmpty()) {
            Toast.makeText(this, R.string.reminder_no_title, Toast.LENGTH_SHORT).show();
            return;
        }
        // Content and time are stored as typed, untrimmed and possibly empty.
        String content = contentEdit.getText().toString(), time = timeEdit.getText().toString(), sound = soundCheck.isChecked() ? "1" : "0";
        DbAdapter dbAdapter = new DbAdapter(this);
        // The adapter must be opened before the write and is closed right after, before the page
        // finishes.
        dbAdapter.open();
        if (edit) {
            // A missing "id" extra becomes 0.
            dbAdapter.UPDATE_Reminder(getIntent().getIntExtra("id", 0), title, content, time, daySpinner.getSelectedItemPosition(), sound);
        } else {
            // The day saved is the spinner position, and the course uuid and name come from the
            // extras; either may be null if absent.
            dbAdapter.INSERT_Reminder(title, content, time, daySpinner.getSelectedItemPosition(), sound,
                    getIntent().getStringExtra("tarin_uuid"), getIntent().getStringExtra("train_name"));
        }
        dbAdapter.close();
        finish();
    }
}
