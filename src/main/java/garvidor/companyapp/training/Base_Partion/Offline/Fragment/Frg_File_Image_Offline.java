/*
 * Shows the offline files of one course and one file type for the current user, read from the
 * database when the view is created. setId_type_course has to be called before the view exists,
 * since onCreateView calls initList straight away and the query reads courseUuid and fileType. Pdf
 * and image watch requests from the adapter go to ProviderSetPercent, which is created with the
 * view and dropped in onDestroyView together with the adapter and context references.
 */
package garvidor.companyapp.training.Base_Partion.Offline.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.ProviderSetPercent;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_File;
import garvidor.companyapp.training.Base_Partion.Offline.Adapter.Adapter_Offline_Files;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

/**
 * Lists one course's offline files of the type passed to setId_type_course. Rows are read by
 * course id, fileType and the uuid from ClsSharedPreference, then passed through the storage
 * check.
 */
public class Frg_File_Image_Offline extends Fragment {
    private DbAdapter dbInst;
    public RecyclerView recyclerView;
    public TextView emptyText;
    private FragmentActivity contInst;
    private View view;
    private List<Obj_File> list_info_offline;
    private Adapter_Offline_Files adapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Public, so it can also be set directly; it is read only inside initList, so a change takes
     * effect on the next call.
     */
    public String courseUuid;
    /**
     * Stays 0 when setId_type_course was never called, and that 0 is passed to the query
     * unchanged.
     */
    public int fileType;
    private ClsSharedPreference sharedPreference;
    public Activity activity;
    private ProviderSetPercent providerSetPercent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_recycler, container, false);
        _bindViews(view);
        contInst = getActivity();
        sharedPreference = new ClsSharedPreference(contInst);
        dbInst = new DbAdapter(contInst);
        // Created only if missing, so after onDestroyView has nulled it the recreated view gets a
        // new provider.
        if(providerSetPercent==null){
            providerSetPercent=new ProviderSetPercent(contInst);
        }
        list_info_offline = new ArrayList<>();
        initList();
        return view;
    }
    private void _bindViews(View view) {
        recyclerView = view.findViewById(R.id.rvList);
        emptyText = view.findViewById(R.id.tvNoitem);
    }
    public void setId_type_course(String id_course, int type_file, Activity activity){
        this.courseUuid=id_course;
        this.fileType=type_file;
        this.activity=activity;
    }
    public void initList() {
        // Skips all work when there is no attached activity or bound list, such as a call made
        // before onCreateView or after onDestroyView.
        if(contInst==null||recyclerView==null)
            return;
        adapter = new Adapter_Offline_Files(contInst,activity,new Adapter_Offline_Files.IActivityService(){

            @Override
            public void reqWatchPdf(String nameFile) {
                providerSetPercent.setWatchPdf(contInst,nameFile);
            }

            @Override
            public void reqWatchImage(String nameFile) {
                providerSetPercent.setWatchImage(contInst,nameFile);
            }
        });
        list_info_offline = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);
        dbInst.open();
        // The query filters on course id, file type and the preference uuid, and the database is
        // closed right after it.
        list_info_offline = dbInst.SELECT_LISTFile_Type(courseUuid, fileType,sharedPreference.get_uuid());
        dbInst.close();

        // Removes rows whose files are gone from storage, so the count below reflects what can
        // actually be shown.
        list_info_offline = Act_Offline_File.checkAndRemoveNotExistFileInStorage(contInst, list_info_offline);

        // Text is set first and then shown only when the filtered list is empty; with 2 rows it is
        // hidden.
        emptyText.setText("هیچ فایلێکی وێنە نەدۆزرایەوە");
        if (list_info_offline.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
        adapter.setData(list_info_offline);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // Detaches the adapter before the view goes away, then empties and drops it so no rows
        // stay referenced.
        if(recyclerView!=null){
            recyclerView.clearOnScrollListeners();
            recyclerView.setAdapter(null);
        }
        if(adapter!=null){
            adapter.setData(new ArrayList<>());
            adapter=null;
        }
        // Clearing contInst makes later initList calls return early until a new view is created.
        view=null;
        contInst=null;
        activity=null;
        providerSetPercent=null;
        super.onDestroyView();
    }
}
