/*
 * Each resume reads the type-2 files for the current user from the database, either for one course
 * or for all of them. It flags the file PlayerService reports as playing and hands the list to one
 * of two adapters. Playback itself lives in PlayerService: when an "idfile" extra is present,
 * onCreate sends it the start action with that file and course.
 */
package garvidor.companyapp.training.Base_Partion.PlayFile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.PlayFile.Adapter.Adapter_List_PlayerFile;
import garvidor.companyapp.training.Base_Partion.PlayFile.Adapter.Adapter_List_PlayerFilePro;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

/**
 * The audio player: with the extra "course_id", the course's downloaded audio files
 * (Adapter_List_PlayerFile); without it, those of every course with their course names
 * (Adapter_List_PlayerFilePro). A row plays or pauses its file through PlayerService; the extra
 * "idfile" plays that file at once.
 */
public class Act_PlayFile extends AppCompatActivity {
    public RecyclerView rvList;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_file);
        rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        String idFile = getIntent().getStringExtra("idfile");
        // The saved-state check keeps a rotation or other recreation from sending the start action
        // again and restarting the file.
        if (savedInstanceState == null && idFile != null) {
            startService(new Intent(this, PlayerService.class).setAction("garvidor.company.training.component.action.startservicep")
                    .putExtra("idfile", idFile).putExtra("course_id", getIntent().getStringExtra("course_id")));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String course = getIntent().getStringExtra("course_id");
        DbAdapter dbAdapter = new DbAdapter(this);
        dbAdapter.open();
        String user = new ClsSharedPreference(this).get_uuid();
        // Type code 2 is the one Adapter_Offline_Files.open sends to this screen, so only those
        // files are listed.
        List<Obj_File> files = course == null ? dbAdapter.SELECT_LISTFile_AllCourses(2, user) : dbAdapter.SELECT_LISTFile_Type(course, 2, user);
        dbAdapter.close();
        for (Obj_File file : files)
            file.setStatusPlay(file.getId().equals(PlayerService.playingId) ? 1 : 0);
        findViewById(R.id.tvNoitem).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        // A missing course id picks the adapter that also shows course names, since the rows then
        // come from many courses.
        if (course == null) {
            Adapter_List_PlayerFilePro adapter = new Adapter_List_PlayerFilePro(this);
            adapter.setData(files);
            rvList.setAdapter(adapter);
        } else {
            Adapter_List_PlayerFile adapter = new Adapter_List_PlayerFile(this);
            adapter.setData(files);
            rvList.setAdapter(adapter);
        }
    }
}
