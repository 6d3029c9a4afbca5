package garvidor.companyapp.training.Base_Partion.Reminder.Add_Reminder;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The page that adds or edits a course's reminder, opened with the extras "type" ("add" or
 * "edit"), "tarin_uuid" and "train_name", and to edit "id", "title", "content", "time", "day" and
 * "sound".
 */
public class Act_AddReminder extends AppCompatActivity {
}
