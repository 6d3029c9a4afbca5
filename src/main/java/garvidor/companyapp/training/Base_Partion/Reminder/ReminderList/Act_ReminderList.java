/*
 * Shows the reminders stored locally for one training, read from DbAdapter by the training uuid
 * passed in the launching intent, and lets the user add new ones. onCreate binds the views and
 * reads the training uuid and name extras, and onResume rebuilds the list through createAdapter,
 * so reminders added or edited in Act_AddReminder appear when the user returns. The empty-list
 * label is kept in a static field so Adapter_Reminder_list can show it after deleting the last
 * row. Adding a reminder forwards the same training extras to Act_AddReminder.
 */
package garvidor.companyapp.training.Base_Partion.Reminder.ReminderList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Reminder.Add_Reminder.Act_AddReminder;
import garvidor.companyapp.training.Base_Partion.Reminder.ReminderList.Adapter.Adapter_Reminder_list;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Offline_Reminder.model.Obj_reminder;
import garvidor.companyapp.training.R;

public class Act_ReminderList extends AppCompatActivity {

    //region Variable
    private Context contInst;
    private LinearLayoutManager layoutManager;
    private ClsSharedPreference sharedPreference;
    private Adapter_Reminder_list adapter_reminder_list;



    private List<Obj_reminder> listinfo;
    /**
     * Static so the adapter can reach it without a reference to the activity; it is reassigned in
     * each onCreate, so it points at the label of the most recently created instance.
     */
    public static TextView tv_noItem;
    private DbAdapter dbAdapter;
    private String train_uuid;
    private String train_name;

    //endregion

    //region Bind
    public TextView titleView;

    public RecyclerView recyclerView;

    public ConstraintLayout containerLayout;

    public CustomTextView addButton;

    private void _bindViews() {
        titleView = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.rvList);
        containerLayout = findViewById(R.id.cl_add_conversation);
        addButton = findViewById(R.id.tv_add_conversation);
        findViewById(R.id.tv_add_conversation).setOnClickListener(this::addConversationClick);
        findViewById(R.id.iv_back).setOnClickListener(this::backClick);
    }
    //endregion

    @Override
    public final void attachBaseContext(Context newBase){
        // The base context is wrapped with ViewPump here, before any layout is inflated, so its
        // inflation interceptors apply to every view of this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        _bindViews();

        tv_noItem = findViewById(R.id.tvNoitem);

        contInst = this;

        //region initial SharedPreference
        sharedPreference = new ClsSharedPreference(Act_ReminderList.this);
        //endregion

        //region initial DbAdapter
        dbAdapter = new DbAdapter(contInst);
        //endregion

        train_uuid = getIntent().getStringExtra("tarin_uuid");
        // The uuid extra is read under the key "tarin_uuid", the same key Act_AddReminder receives
        // from both this screen and the adapter's edit action; a null value is passed unchanged to
        // the database query.
        train_name = getIntent().getStringExtra("train_name");

        titleView.setText("\u0628\u06cc\u0631\u062e\u0633\u062a\u0646\u06d5\u0648\u06d5");
        containerLayout.setVisibility(View.VISIBLE);
        addButton.setText("\u0632\u06cc\u0627\u062f\u06a9\u0631\u062f\u0646\u06cc \u0628\u06cc\u0631\u062e\u0633\u062a\u0646\u06d5\u0648\u06d5");

    }

    public void backClick(View v){
        back();
    }

    public void addConversationClick(View v){
        cl_add_conversation();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this single call covers the first load as
        // well as every return from another screen.
        createAdapter();
    }

    //region back
    public void back() {
        finish();
    }
    //endregion

    //region cl_add_conversation
    public void cl_add_conversation() {
        // Act_AddReminder opens only when Settings.canDrawOverlays returns true. When it returns
        // false, only the toast asking for that access is shown.
        if (Settings.canDrawOverlays(Act_ReminderList.this))
        {
            Intent intent = new Intent(Act_ReminderList.this, Act_AddReminder.class);
            intent.putExtra("tarin_uuid", train_uuid);
            intent.putExtra("train_name", train_name);
            // "add" tells Act_AddReminder to create a reminder, while the adapter's edit action
            // sends "edit" together with the reminder's fields.
            intent.putExtra("type", "add");
            startActivity(intent);

        }else {
            Toast.makeText(contInst, "\u0633\u06d5\u0631\u06d5\u062a\u0627 \u062f\u06d5\u0633\u062a\u06af\u06d5\u06cc\u0634\u062a\u0646 \u067e\u0634\u062a\u0695\u0627\u0633\u062a \u0628\u06a9\u06d5\u0648\u06d5", Toast.LENGTH_SHORT).show();
        }

    }
    //endregion

    //region createAdapter send list to adapter
    public void createAdapter() {
        // A fresh list on each call; the adapter keeps this same list object, so its deletions
        // also shrink listinfo here. The database is opened only for the one query and closed
        // before any view work.
        listinfo = new ArrayList<>();
        dbAdapter.open();
        listinfo.addAll(dbAdapter.SELECT_Reminder_By_TrainUuid(train_uuid));
        dbAdapter.close();


        // Example: a training with no stored reminders gives size 0, so the label is shown and the
        // RecyclerView gets an adapter with zero rows.
        if (listinfo.size() == 0){
            tv_noItem.setVisibility(View.VISIBLE);
            tv_noItem.setText("\u0647\u06cc\u0686 \u0628\u06cc\u0631\u062e\u0633\u062a\u0646\u06d5\u0648\u06d5\u06cc\u06d5\u06a9 \u0646\u06d5\u062f\u06c6\u0632\u0631\u0627\u06cc\u06d5\u0648\u06d5");
        }else{
            tv_noItem.setVisibility(View.GONE);
        }


        // A new adapter and layout manager are built on every call and replace the previous ones
        // rather than updating them.
        adapter_reminder_list = new Adapter_Reminder_list(contInst);
        layoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(true);

        // setData must come before setAdapter, because getItemCount reads the list and would fail
        // on a null one.
        adapter_reminder_list.setData(listinfo);
        recyclerView.setAdapter(adapter_reminder_list);
    }

    //endregion




}
