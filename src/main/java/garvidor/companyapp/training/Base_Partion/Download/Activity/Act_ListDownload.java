/*
 * Shows the queue of pending downloads and a live panel for the file now downloading, and drives
 * DlResumService by starting and stopping it. onCreate checks login, permissions and network, then
 * starts the service when the database reports queued items. A local broadcast receiver,
 * registered in onResume and removed in onPause, turns MESSAGE_PROGRESS and DESTROYE_DOWNLOAD
 * intents into progress-bar, button and list updates. Button clicks and results returned under
 * request code 1 stop, restart or re-point the service and rewrite item statuses in DbAdapter. The
 * shared fields id_file_now, status_now, cancel_by_user and status_download_for_pb_indetminate
 * carry download state between the receiver, the buttons and those results.
 */
package garvidor.companyapp.training.Base_Partion.Download.Activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WAKE_LOCK;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.List;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Download.Adapter.Adapter_List_Download;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Data.Par_DlResum;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.DlResumService;

public class Act_ListDownload extends BaseActivity {

    /**
     * Broadcast action names, used both in the IntentFilter built in registerReceiveraln and in
     * the action comparisons inside the receiver.
     */
    public static final String DESTROYE_DOWNLOAD ="destroy_download" ;
    public static final String MESSAGE_PROGRESS = "message_progress";
    /**
     * Request codes that route answers in onRequestPermissionsResult, one per requested
     * permission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final int PERMISSION_REQUEST_PARTIAL_WAKE_LOCK =2 ;
    private static final int PERMISSION_READ_REQUEST_CODE = 3 ;
    private Context contInst;
    private Dialog_Custom Dialog_CustomeInst;
    private List<Obj_File> lst_download;
    private Adapter_List_Download adapter_downlaod;
    /**
     * Id passed in the launch intent as "id_file". onCreate deletes that row when the queue is
     * empty and no service is running. It may be null if the extra is absent.
     */
    private String id_file;
    /**
     * Id of the file named in the latest progress broadcast, or the file picked in
     * onActivityResult. startDownload hands it to the service as "idfile". Null means no current
     * file.
     */
    private String id_file_now=null;
    /**
     * Starts at -1, and onCreate sets it to STATUS_STOP. The receiver sets it to STATUS_DOWNLOAD
     * on the first progress message and back to STATUS_STOP on completion or destroy, so each new
     * download passes through the setup branch exactly once.
     */
    private int status_now = -1;
    public final int STATUS_DOWNLOAD = 0;
    public final int STATUS_STOP = 1;
    public final int STATUS_RESUM = 2;
    public final int STATUS_FINISH = 3;
    private DbAdapter dbInst;
    /**
     * Set by cancellDialog. When true, a destroy broadcast leaves the download box visible,
     * because the button already shows the start state.
     */
    private boolean cancel_by_user = false;
    /**
     * Values compared against the "canceltype" extra of a DESTROYE_DOWNLOAD broadcast.
     * cancell_status keeps the last value received.
     */
    private final int CANCELL_FULL_END_DOWNLOAD = -1;
    private final int CANCELL_STOP = 1;
    private final int CANCELL_STOP_INTERNET = 2;
    private final int CANCELL_NONE = 0;
    private int cancell_status = CANCELL_NONE;
    /**
     * True once the bar has been switched to determinate mode for the current download, so the
     * switch and button setup run only once per download. It is reset at 100% and in
     * startDownload.
     */
    private boolean status_download_for_pb_indetminate = false;
    private LinearLayoutManager lm_rvlist;
    /**
     * Guards registerReceiveraln and unregisterReceiveraln, so repeated calls from onResume,
     * onPause and onDestroy register the receiver at most once and unregister it only when it is
     * registered.
     */
    private boolean receiverRegistered = false;
    private ClsSharedPreference sharedpref;

    public RecyclerView recyclerList;
    public ProgressBar progressBar;
    public TextView percentageText;
    public TextView sizeText;
    public TextView nameText;
    public TextView classTrainText;
    public RelativeLayout cancelButton;
    public RelativeLayout minimizeButton;
    public TextView cancelButtonText;
    public TextView noDataBoxText;
    public TextView noMoreText;
    public LinearLayout downloadBoxLayout;
    public LinearLayout buttonBoxLayout;
    public TextView completeText;
    public TextView titleText;

    /**
     * Receives broadcasts only while registered, between onResume and onPause, and only when the
     * network was up at those moments.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(MESSAGE_PROGRESS)) {

                // The first progress message after a stop reloads the list, puts the buttons in
                // the preparing state and shows the download box instead of the empty text.
                if (status_now != STATUS_DOWNLOAD) {
                    status_now = STATUS_DOWNLOAD;
                    resumListDownload(false);
                    changereadyButton();
                    downloadBoxLayout.setVisibility(View.VISIBLE);
                    noDataBoxText.setVisibility(View.GONE);
                }

                // Progress, size, name and class of the file being downloaded arrive as a
                // Par_DlResum under the key "download".
                Par_DlResum download = intent.getParcelableExtra("download");
                id_file_now = download.getIdfile();
                // For example, progress values 0, 0, 5, 6 keep the bar indeterminate and gray
                // twice. At 5 it switches once to determinate, colored and with buttons enabled.
                // At 6 only the numbers change, because the flag is already true.
                if (download.getProgress() > 0) {
                    if (!status_download_for_pb_indetminate) {
                        status_download_for_pb_indetminate = true;
                        ChangeStatusDownload(true);
                        buttonBoxLayout.setVisibility(View.VISIBLE);
                        progressBar.setIndeterminate(false);
                        progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                    }
                } else {
                    progressBar.setIndeterminate(true);
                    progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.gray_9f9f9f), PorterDuff.Mode.SRC_IN);
                }

                // The progress value is used directly as a percentage for both the bar and its
                // text.
                progressBar.setProgress(download.getProgress());
                percentageText.setText(download.getProgress() + "%");
                // The total size is shown as received, followed by a unit label.
                sizeText.setText(download.getTotalFileSize() + " مێگابایت");
                nameText.setText(download.getNamefile());
                classTrainText.setText(download.getTrainclass());

                // At 100 the state is reset so the next file's first message re-enters the setup
                // branch. The list reload here may finish the activity if nothing is left.
                if (download.getProgress() == 100) {
                    resumListDownload(false);
                    status_now = STATUS_STOP;
                    status_download_for_pb_indetminate = false;
                    id_file_now = null;
                    downloadBoxLayout.setVisibility(View.INVISIBLE);
                    noDataBoxText.setVisibility(View.VISIBLE);
                    completeText.setVisibility(View.VISIBLE);
                    noMoreText.setVisibility(View.GONE);
                    ChangeStatusDownload(false);
                    changereadyButton();
                }


            } else if (intent.getAction().equals(DESTROYE_DOWNLOAD)) {

                // Missing extra reads as CANCELL_NONE.
                cancell_status = intent.getIntExtra("canceltype", CANCELL_NONE);
                switch (cancell_status) {
                    case CANCELL_NONE:

                        break;
                }

                // Only a stop that the user did not start hides the download box and buttons.
                // After a user cancel, the start button stays visible so the download can be
                // restarted.
                if (!cancel_by_user) {
                    downloadBoxLayout.setVisibility(View.INVISIBLE);
                    noDataBoxText.setVisibility(View.VISIBLE);
                    buttonBoxLayout.setVisibility(View.INVISIBLE);
                }

                // Refreshes the queue after any stop. If no rows remain, resumListDownload
                // finishes the activity.
                resumListDownload(false);

                status_now = STATUS_STOP;
            }

        }
    };

    /**
     * Switches the main button between its stop look (gray, minimize shown) and its start look
     * (green, minimize hidden). It re-enables clicks that changereadyButton disabled.
     */
    private void ChangeStatusDownload(boolean downloading) {

        cancelButton.setClickable(true);
        if (downloading) {
            cancelButtonText.setText("ڕاگرتن");
            minimizeButton.setVisibility(View.VISIBLE);
            cancelButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_gray_radiuse));
        } else {
            cancelButtonText.setText("دەستپێک");
            minimizeButton.setVisibility(View.INVISIBLE);
            cancelButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_green_radiuse));
        }
    }

    /**
     * Must run right after setContentView and before any field is used. It also wires the back,
     * cancel and minimize buttons to their handlers.
     */
    private void _bindViews(){
        RelativeLayout mainLayout = findViewById(R.id.rlListDownload_main);
        recyclerList = findViewById(R.id.rvListDownload_list);
        progressBar = findViewById(R.id.pbListDownload_percntage);
        percentageText = findViewById(R.id.tvListDownload_percenteagepb);
        sizeText = findViewById(R.id.tvListDownload_sizepb);
        nameText = findViewById(R.id.tvListDownload_name);
        classTrainText = findViewById(R.id.tvListDownload_clsstrain);
        RelativeLayout showPercentageLayout = findViewById(R.id.rlListDownload_showPercentage);
        cancelButton = findViewById(R.id.rlListDownload_btncancell);
        minimizeButton = findViewById(R.id.rlListDownload_btnminimize);
        cancelButtonText = findViewById(R.id.tvListDownload_btncancell);
        TextView minimizeButtonText = findViewById(R.id.tvListDownload_btnminimize);
        noDataBoxText = findViewById(R.id.tvListDownload_nodataboxdl);
        noMoreText = findViewById(R.id.tvListDownload_nomore);
        downloadBoxLayout = findViewById(R.id.llListDownload_boxdl);
        buttonBoxLayout = findViewById(R.id.llListDownload_boxbuttondl);
        completeText = findViewById(R.id.tvListDownload_complete);
        titleText = findViewById(R.id.tv_title);

        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.rlListDownload_btncancell).setOnClickListener(this::onCancelClick);
        findViewById(R.id.rlListDownload_btnminimize).setOnClickListener(this::onStopClick);
    }

    /**
     * Each check returns true only when the named permission is granted to this context.
     */
    private boolean checkPermissionWRITE() {

        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {

            return true;

        } else {

            return false;

        }

    }
    private boolean checkPermissionReadEx() {

        int result = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {

            return true;

        } else {

            return false;

        }

    }

    private boolean checkPermissionWakeLock() {

        int result = ContextCompat.checkSelfPermission(this, WAKE_LOCK);
        if (result == PackageManager.PERMISSION_GRANTED) {

            return true;

        } else {

            return false;

        }

    }

    /**
     * Each request uses its own code, so the answer lands in the matching case of
     * onRequestPermissionsResult.
     */
    private void requestPermissionWakeLock() {
        ActivityCompat.requestPermissions(this, new String[]{WAKE_LOCK},
                PERMISSION_REQUEST_PARTIAL_WAKE_LOCK);
    }

    private void requestPermissionReadEx() {
        ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE},
                PERMISSION_READ_REQUEST_CODE);
    }

    /**
     * Preparing state: the main button cannot be clicked and minimize is hidden until the first
     * positive progress calls ChangeStatusDownload(true).
     */
    private void changereadyButton() {
        cancelButton.setClickable(false);
        minimizeButton.setVisibility(View.INVISIBLE);
        cancelButtonText.setText("لە کاتی ئامادەکردندایە");
    }

    /**
     * Acts as a toggle. If the service runs, it is stopped, marked as a user cancel and the button
     * shows start. Otherwise the service is started again for id_file_now.
     */
    public void cancellDialog() {
        if (isMyServiceRunning(DlResumService.class)) {
            cancellService();
            cancel_by_user = true;
            ChangeStatusDownload(false);
        } else {
            cancel_by_user = false;
            startDownload();
        }
    }

    /**
     * Wraps the base context with ViewPump so that view inflation in this activity passes through
     * its interceptors.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Asks for confirmation only while the service runs. Otherwise the click does nothing.
     */
    public void stopDownloadDialog() {

        if (isMyServiceRunning(DlResumService.class)) {
            showdialog();
        }


    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);

    }

    /**
     * Each known code assigns a toast. The default case returns early, so toast.show() is never
     * reached with a null toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Toast toast = null;
        switch (requestCode) {

            case PERMISSION_READ_REQUEST_CODE: {

                // An empty grantResults array, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    toast = Toast.makeText(contInst, "دەستپێگەیشتن تۆمارکرا", Toast.LENGTH_SHORT);

                } else {

                    toast = Toast.makeText(contInst, "دەستپێگەیشتن بۆ خوێندنەوەی ناوەڕۆک لە کارتی بیرگە بۆ بەرنامەکە پێویستە", Toast.LENGTH_SHORT);

                }
                break;
            }
            case PERMISSION_REQUEST_CODE: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    toast = Toast.makeText(contInst, "دەستپێگەیشتن تۆمارکرا", Toast.LENGTH_SHORT);

                } else {

                    toast = Toast.makeText(contInst, "دەستپێگەیشتن بۆ نووسین لەسەر کارتی بیرگە بۆ بەرنامەکە پێویستە", Toast.LENGTH_SHORT);

                }
                break;
            }
            case PERMISSION_REQUEST_PARTIAL_WAKE_LOCK:{

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    toast = Toast.makeText(contInst, "دەستپێگەیشتن تۆمارکرا", Toast.LENGTH_SHORT);

                } else {

                    toast = Toast.makeText(contInst, "دەستپێگەیشتنی  WAKE_LOCK بۆ بەرنامەکە پێویستە", Toast.LENGTH_SHORT);

                }
                break;

            }
            default:
                return;

        }
        toast.show();
    }

    /**
     * Setup order matters: views are bound before contInst, preferences and the adapter, and
     * status_now must be STATUS_STOP before any progress broadcast arrives.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_list_download);
        _bindViews();
        contInst = Act_ListDownload.this;
        sharedpref = new ClsSharedPreference(this);
        titleText.setText("لیستی داگرتن");

        //check user login
        if (!sharedpref.isLoggedIn()) {
            startActivity(new Intent(contInst, Act_Login.class));
            finish();
        }
        dbInst = new DbAdapter(contInst);
        adapter_downlaod = new Adapter_List_Download(contInst);
        lm_rvlist = new LinearLayoutManager(this);
        status_now = STATUS_STOP;
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.gray_797979), PorterDuff.Mode.SRC_IN);
        recyclerList.setLayoutManager(lm_rvlist);
        recyclerList.setNestedScrollingEnabled(false);
        recyclerList.setFocusable(false);
        // Used below only when the queue is empty, to delete this file's row.
        id_file = getIntent().getStringExtra("id_file");

        // All three permission requests are skipped when Global.checkNotNeedPermissionStorage
        // returns true. Otherwise each is checked and requested on its own, so up to three
        // requests can be issued.
        if (!Global.checkNotNeedPermissionStorage()) {
            if (!checkPermissionWRITE()) {
                requestPermission();
            }
        }
        if (!Global.checkNotNeedPermissionStorage()) {
            if (!checkPermissionWakeLock()) {
                requestPermissionWakeLock();
            }
        }
        if (!Global.checkNotNeedPermissionStorage()) {
            if (!checkPermissionReadEx()) {
                requestPermissionReadEx();
            }
        }

        //check intenet to start download
        Toast toastMsg = null;
        // When online: if DbAdapter reports queued items and the service is idle, the box is shown
        // and the service starts with no "idfile" extra. If nothing is queued and the service is
        // idle, the launch id's row is deleted and a retry toast is prepared.
        if (Global.NetworkConnection(contInst)) {
            boolean isExist = false;

            dbInst.open();
            isExist = dbInst.COUNT_ITEM_DOWNLOAD();
            dbInst.close();
            if (isExist) {
                if (!isMyServiceRunning(DlResumService.class)) {
                    downloadBoxLayout.setVisibility(View.VISIBLE);
                    noDataBoxText.setVisibility(View.GONE);
                    Intent serviceIntent = new Intent(this, DlResumService.class);
                    startService(serviceIntent);
                }
            } else {
                if (!isMyServiceRunning(DlResumService.class)) {
                    dbInst.open();
                    dbInst.DELETE_BYID_File(id_file);
                    dbInst.close();

                    toastMsg = Toast.makeText(contInst, "دووبارە بۆ داگرتن هەوڵ بدەوە", Toast.LENGTH_SHORT);
                }

            }


        } else {
            toastMsg = Toast.makeText(this, "پەیوەندی بە ئینتەرنێتەوە بپشکنە", Toast.LENGTH_SHORT);

        }

        // At most one of the two toasts above is ever created.
        if (toastMsg != null) {
            toastMsg.show();
        }
    }

    /**
     * Closes the screen when an EventModel of type finish_Act_ListDownload is delivered. The
     * isFinishing check avoids a second finish call.
     */
    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        if (event instanceof EventModel) {
            if (((EventModel) event).getType().equals(EventModel.TYPE_MODEL.finish_Act_ListDownload)){
                if (!isFinishing())
                    finish();
            }
        }
    }

    /**
     * Starts the service only when Global.checkEnvoirmentHide returns true. The "idfile" extra may
     * be null when no file is selected, and the flag reset makes the next positive progress redo
     * the bar setup.
     */
    private void startDownload(){
        if (Global.checkEnvoirmentHide(contInst)) {

            status_download_for_pb_indetminate = false;
            Intent newdownload = new Intent(Act_ListDownload.this, DlResumService.class);
            newdownload.putExtra("idfile", id_file_now);
            startService(newdownload);
        }
    }

    /**
     * The confirm button dismisses the dialog and stops the current file through
     * submitStopDowloadStatis. The other button only dismisses.
     */
    private void showdialog() {
        Dialog_CustomeInst =new Dialog_Custom(Act_ListDownload.this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();
                submitStopDowloadStatis(id_file_now);

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();
            }
        });


        Dialog_CustomeInst.setMessag("دەتەوێت داگرتن هەڵبوەشێنیتەوە و لە ڕیز دەربکەیت ؟");
        Dialog_CustomeInst.setOkText("بەڵێ");
        Dialog_CustomeInst.setCancelText("بیخیاڵ");
        Dialog_CustomeInst.setTitle("هەڵوەشاندنەوەی داگرتن") ;
        Dialog_CustomeInst.show();


    }

    private void cancellService() {
        Intent intent = new Intent(Act_ListDownload.this, DlResumService.class);
        stopService(intent);
    }

    /**
     * Matches by fully qualified class name against the services ActivityManager reports as
     * running.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * true attaches the adapter, as in onResume; false only notifies it of new data. When the
     * query returns no rows the activity finishes.
     */
    private void resumListDownload(boolean attachAdapter) {
        // Loads the rows returned by SELECT_LISTDOWNLOAD_NOT_STATUS for status values 1 and 2.
        // Status 1 is the value this class writes when a download is stopped.
        dbInst.open();
        lst_download = dbInst.SELECT_LISTDOWNLOAD_NOT_STATUS(1, 2);
        dbInst.close();

        // When the query returns nothing the activity closes, so finishing the last item or
        // deleting it from the list also closes the screen.
        if (lst_download.size() > 0) {
            noMoreText.setVisibility(View.GONE);
            completeText.setVisibility(View.GONE);
            recyclerList.setVisibility(View.VISIBLE);
            adapter_downlaod.setData(lst_download);
            if (attachAdapter) {
                recyclerList.setAdapter(adapter_downlaod);
            } else {
                adapter_downlaod.notifyDataSetChanged();
            }
        } else {
            recyclerList.setVisibility(View.GONE);
            finish();
        }
    }

    @Override
    public final void onResume() {

        // Registers only when online. The receiverRegistered flag keeps this paired with the
        // equally conditional unregister in onPause, even if connectivity changes in between.
        if (Global.NetworkConnection(contInst)) {
            registerReceiveraln();
        }

        // Attaches the adapter on every resume. This can finish the activity at once when the
        // queue is empty.
        resumListDownload(true);
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 1 carry "type_do" and "id_file". A null data intent or type 0
        // changes nothing.
        if (requestCode == 1) {
            if (data != null) {
                int type_do = data.getIntExtra("type_do", 0);
                String id_file = data.getStringExtra("id_file");
                switch (type_do) {
                    case 0:
                        break;
                    // A running service is stopped, and its current file is written back with
                    // status 1. The chosen file becomes current and is started if no service is
                    // still reported running.
                    case 1: // start downloading the selected file
                        if (isMyServiceRunning(DlResumService.class)) {
                            cancellService();
                            if (id_file_now != null) {
                                dbInst.open();
                                dbInst.UPDATE_STATUS_DOWNLOAD_BY_ID(id_file_now, 1);
                                dbInst.close();
                            }
                        }
                        id_file_now = id_file;
                        if (!isMyServiceRunning(DlResumService.class)) {

                            startDownload();
                        }
                        break;

                    // Writes the returned "status_file" (default 0) to the chosen row and clears
                    // the current file. If the service is still reported running the box stays,
                    // otherwise the empty text shows and the next download starts with no id.
                    case 2://changestatus file
                        int status_file = data.getIntExtra("status_file", 0);
                        dbInst.open();
                        dbInst.UPDATE_STATUS_DOWNLOAD_BY_ID(id_file, status_file);
                        dbInst.close();

                        id_file_now = null;

                        if (isMyServiceRunning(DlResumService.class)) {
                            downloadBoxLayout.setVisibility(View.VISIBLE);
                            noDataBoxText.setVisibility(View.GONE);

                        } else {
                            downloadBoxLayout.setVisibility(View.INVISIBLE);
                            noDataBoxText.setVisibility(View.VISIBLE);
                            startDownload();

                        }
                        break;

                    // The row is read before it is deleted, so its token and type are still
                    // available to find the local file, whose name comes from
                    // Global.namefileEncrtput of the token. The file is removed if it exists, and
                    // the queue then restarts.
                    case 3:  // delete file

                        cancellService();
                        dbInst.open();
                        Obj_File objfile = dbInst.SELECT_ITEM_DOWNLOAD(id_file);
                        dbInst.DELETE_BYID_DOWNLOAD(id_file);
                        dbInst.close();

                        resumListDownload(false);
                        File file = Global.getProviderFindFile(contInst).getFileByType(Global.namefileEncrtput(objfile.getToken()), objfile.getType());
                        if (file != null) {
                            if (file.exists()) {
                                file.delete();
                            }
                        }

                        id_file_now = null;

                        if (!isMyServiceRunning(DlResumService.class)) {
                            startDownload();
                        }


                        break;

                    // Same as type 3, except the row's status is set to -1 before the row is
                    // deleted.
                    case 4: //delete file_token and id

                        cancellService();
                        dbInst.open();
                        Obj_File obj_file = dbInst.SELECT_ITEM_DOWNLOAD(id_file);
                        dbInst.UPDATE_STATUS_DOWNLOAD_BY_ID(id_file, -1);
                        dbInst.DELETE_BYID_DOWNLOAD(id_file);
                        dbInst.close();

                        resumListDownload(false);

                        File file_notdownload = Global.getProviderFindFile(contInst).getFileByType(Global.namefileEncrtput(obj_file.getToken()), obj_file.getType());

                        if (file_notdownload.exists()) {
                            file_notdownload.delete();
                        }

                        id_file_now = null;

                        if (!isMyServiceRunning(DlResumService.class)) {
                            startDownload();
                        }

                        break;


                }

            }


        }


    }

    /**
     * Back arrow: closes the activity with the same scale animation used for the system back
     * button.
     */
    private void onBackClick(View view) {
        onClickBackMain(view);
    }

    private void onCancelClick(View view) {
        cancellDialog();
    }

    private void onStopClick(View view) {
        stopDownloadDialog();
    }

    public void onClickBackMain(View view) {
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    /**
     * Stops the service, marks a non-empty id with status 1 and clears the current file, then
     * starts the service again with no id if none is reported running.
     */
    private void submitStopDowloadStatis(String id_file) {
        cancellService();
        if (id_file != null && !id_file.equals("")) {
            dbInst.open();
            dbInst.UPDATE_STATUS_DOWNLOAD_BY_ID(id_file, 1);
            dbInst.close();
        }
        id_file_now = null;
        if (!isMyServiceRunning(DlResumService.class)) {
            startDownload();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    /**
     * Unregisters without the network check used in onPause, so the receiver is released even if
     * it was registered while online and the network later dropped.
     */
    @Override
    public final void onDestroy() {
        unregisterReceiveraln();
        super.onDestroy();
    }

    @Override
    public final void onPause() {

        if (Global.NetworkConnection(contInst)) {
            unregisterReceiveraln();
        }
        super.onPause();
    }

    /**
     * Registers a single receiver for both actions and records that it is registered.
     */
    private void registerReceiveraln() {
        if (receiverRegistered)
            return;
        LocalBroadcastManager.getInstance(this).registerReceiver(
                broadcastReceiver,
                new IntentFilter() {{
                    // The anonymous IntentFilter subclass adds both actions in its instance
                    // initializer.
                    addAction(MESSAGE_PROGRESS);
                    addAction(DESTROYE_DOWNLOAD);

                }}
        );
        receiverRegistered = true;
    }

    /**
     * Does nothing unless registered, then clears the flag so a later onResume can register the
     * receiver again.
     */
    private void unregisterReceiveraln() {
        if (!receiverRegistered)
            return;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        receiverRegistered = false;
    }

}
