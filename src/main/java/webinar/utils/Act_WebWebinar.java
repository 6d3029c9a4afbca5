/*
 * A single static click route that finishes the given activity and ignores the clicked view.
 */
package webinar.utils;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A webinar's page. Only its ending is called (RoutedClickListener's last route).
 */
public class Act_WebWebinar extends AppCompatActivity {

    public static void endWebinar(Act_WebWebinar act, View v) {
        act.finish();
    }
}
