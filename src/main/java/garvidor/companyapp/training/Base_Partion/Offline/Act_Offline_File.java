/*
 * Builds a tabbed pager over one course's downloaded files. The pager creates each tab's fragment
 * on demand and gives it the course id, a file-type code and this activity; the tab titles come
 * from a string array. checkAndRemoveNotExistFileInStorage is a shared helper that keeps the
 * database in step with storage. It drops every row whose file, found by its token and type, is no
 * longer on the device, so the lists it feeds offer only files that exist.
 */
package garvidor.companyapp.training.Base_Partion.Offline;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Iterator;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Offline.Fragment.Frg_File_All_Offline;
import garvidor.companyapp.training.Base_Partion.Offline.Fragment.Frg_File_Image_Offline;
import garvidor.companyapp.training.Base_Partion.Offline.Fragment.Frg_File_Pdf_Offline;
import garvidor.companyapp.training.Base_Partion.Offline.Fragment.Frg_File_Video_Offline;
import garvidor.companyapp.training.Base_Partion.Offline.Fragment.Frg_File_Voice_Offline;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

/**
 * A course's downloaded files, opened with the extras "id_course" and "name_course": one tab for
 * all of them and one for each type (video, voice, PDF, image).
 */
public class Act_Offline_File extends AppCompatActivity {
    public ViewPager viewPager;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // the fragments hold their course only from setId_type_course, so none is restored: the
        // pager makes them anew
        super.onCreate(null);
        setContentView(R.layout.activity_offline_file);
        String idCourse = getIntent().getStringExtra("id_course");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("name_course"));
        String[] titles = getResources().getStringArray(R.array.offline_file_tabs);
        viewPager = findViewById(R.id.viewPager);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible tab reach the resumed state.
        // Neighbouring tabs are created but stay merely started, so work done in a fragment's
        // onResume runs when its tab is shown.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The position picks the fragment and the type code it is given: 1 video with 1, 2
                // voice with 2, 3 PDF with 3, 4 image with 0. Position 0, and any position past 4,
                // gets the all-files fragment, which takes no type.
                switch (position) {
                    case 1: {
                        Frg_File_Video_Offline fragment = new Frg_File_Video_Offline();
                        fragment.setId_type_course(idCourse, 1, Act_Offline_File.this);
                        return fragment;
                    }
                    case 2: {
                        Frg_File_Voice_Offline fragment = new Frg_File_Voice_Offline();
                        fragment.setId_type_course(idCourse, 2, Act_Offline_File.this);
                        return fragment;
                    }
                    case 3: {
                        Frg_File_Pdf_Offline fragment = new Frg_File_Pdf_Offline();
                        fragment.setId_type_course(idCourse, 3, Act_Offline_File.this);
                        return fragment;
                    }
                    case 4: {
                        Frg_File_Image_Offline fragment = new Frg_File_Image_Offline();
                        fragment.setId_type_course(idCourse, 0, Act_Offline_File.this);
                        return fragment;
                    }
                    default: {
                        Frg_File_All_Offline fragment = new Frg_File_All_Offline();
                        fragment.setId_type_course(idCourse, Act_Offline_File.this);
                        return fragment;
                    }
                }
            }

            @Override
            public int getCount() {
                // The count follows the string array, so tabs and titles stay the same length. An
                // array with more than five titles would add extra tabs holding the all-files
                // fragment.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    /**
     * The files whose download is no longer on the device: they leave the list and the database.
     */
    public static List<Obj_File> checkAndRemoveNotExistFileInStorage(Context context, List<Obj_File> list) {
        DbAdapter dbAdapter = new DbAdapter(context);
        dbAdapter.open();
        // The explicit iterator lets it.remove drop entries while walking; list.remove inside a
        // for-each would throw ConcurrentModificationException. The caller's list is changed in
        // place, and the same object is returned.
        for (Iterator<Obj_File> it = list.iterator(); it.hasNext(); ) {
            Obj_File file = it.next();
            if (!Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(file.getToken()), file.getType()).exists()) {
                // The row is deleted from the database as well, so a later query does not bring
                // the missing file back.
                dbAdapter.DELETE_BYID_File(file.getId());
                it.remove();
            }
        }
        dbAdapter.close();
        return list;
    }
}
