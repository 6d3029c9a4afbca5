/*
 * Lists the current user's courses from the local database, one row per course name. Each row
 * opens Act_OfflineFile with that course's id and name. A separate view opens Act_PlayFile with no
 * extras, which makes it list the audio files of every course.
 */
package garvidor.companyapp.training.Base_Partion.Offline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

/**
 * The offline training screen, opened with the extra "type" when there is no network (and from
 * the drawer): the courses that have downloaded files, each opening its files, and the audio files
 * of them all.
 */
public class Act_Offline_Train extends AppCompatActivity {
    public ListView lvCourses;
    public TextView tvNoitem;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_train);
        lvCourses = findViewById(R.id.lvCourses);
        tvNoitem = findViewById(R.id.tvNoitem);
        findViewById(R.id.tvAllVoice).setOnClickListener(v -> startActivity(new Intent(this, Act_PlayFile.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        DbAdapter dbAdapter = new DbAdapter(this);
        dbAdapter.open();
        List<Obj_File> courses = dbAdapter.SELECT_Courses(new ClsSharedPreference(this).get_uuid());
        dbAdapter.close();
        List<String> names = new ArrayList<>();
        for (Obj_File course : courses)
            names.add(course.getName_course());
        lvCourses.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The listener captures this resume's courses and names lists, whose positions match the
        // rows, so a click index maps to the same course. Both lists are rebuilt together on the
        // next resume.
        lvCourses.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, Act_Offline_File.class)
                .putExtra("id_course", courses.get(position).getId_course()).putExtra("name_course", names.get(position))));
        // An empty query shows the no-item message; the list is still given its empty adapter.
        tvNoitem.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
