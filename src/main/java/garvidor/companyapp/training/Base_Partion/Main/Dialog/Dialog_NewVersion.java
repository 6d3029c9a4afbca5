/*
 * Shows an update prompt whose text comes from shared preferences, and offers three ways to get
 * the new build: a store app, an external browser, or a direct download. The direct download runs
 * in DownloadFileAsync. Its background step writes the APK to a directory obtained from Global and
 * compares the archive's signing certificates with those of the installed app. Only a matching
 * file is handed to doInstall, which opens the system package installer. The "type" extra controls
 * leaving: when it is "force", backing out or declining closes every activity in the task
 * affinity, not just this one.
 */
package garvidor.companyapp.training.Base_Partion.Main.Dialog;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashSet;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.R;

public class Dialog_NewVersion extends AppCompatActivity {

    /**
     * Set to this in onCreate. doInstall, the store check and the background task (through
     * getContInst) read it, so it is null before onCreate.
     */
    private Context contInst;
    private ClsSharedPreference sharedPreferences;
    /**
     * Both come from intent extras. type is replaced by "" when absent so the equals call in
     * onBackPressed cannot throw. tvGetApp_explorer may overwrite link_app with a prefixed form.
     */
    private String link_app, type;
    private String version_app;
    public RichText tvUpdate;
    public View tvGetApp;
    public View tvGetAppExplorer;
    public View tvGetAppCafebazaar;

    /**
     * Read once in onCreate from ClsSharedPreference and handed to the RichText view; it is not
     * re-read while the activity is open.
     */
    private String updatetext;

    /**
     * Created lazily in onCreateDialog and read by onProgressUpdate through getProgressDialog, so
     * it stays null until the first showDialog call.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Id shared by showDialog in onPreExecute, onCreateDialog and dismissDialog in onPostExecute;
     * all three must use the same value.
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    /**
     * Must run after setContentView, or findViewById returns null. Each listener calls its tv*
     * method directly, so the static and private click handlers further down are not used by these
     * buttons.
     */
    private void _bindViews() {

        tvUpdate = (RichText) findViewById(R.id.tvUpdate);
        tvGetApp = findViewById(R.id.tvGetApp);
        tvGetAppExplorer = findViewById(R.id.tvGetApp_explorer);
        tvGetAppCafebazaar = findViewById(R.id.tvGetApp_cafebazaar);
        findViewById(R.id.tvGetApp_explorer).setOnClickListener(v -> tvGetApp_explorer());
        findViewById(R.id.tvGetApp_cafebazaar).setOnClickListener(v -> tvGetApp_cafebazaar());
        findViewById(R.id.tvGetApp).setOnClickListener(v -> tvGetApp());

        findViewById(R.id.tvNotdl).setOnClickListener(v -> tvNotdl());

    }
    private void doInstall(String dircteory, String filename) {
        Intent i;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            i = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Uri uri = FileProvider.getUriForFile(contInst, "garvidor.companyapp.karabapro.provider", new File(dircteory + "/" + filename));
            i.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            i = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType(Uri.fromFile(new File(dircteory + "/" + filename)),
                    "application/vnd.android.package-archive");
        }


        contInst.startActivity(i);
    }

    /**
     * Reads the certificates of the downloaded archive and of the running package, and compares
     * them as sets, so order and duplicates do not matter. It returns false when the archive
     * cannot be parsed, when either side has no signatures, or when the app's own package lookup
     * fails.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Example: installed {A} and archive {A} are equal, so true. Installed {A} against
            // archive {A, B} is false, because set equality needs the same members on both sides.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns whether the package named by packageName is installed. NameNotFoundException is the only
     * path to false.
     */
    public boolean appInstalledOrNot(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    /**
     * Returns true when context or permissions is null, or when the array is empty. Otherwise it
     * stops at the first permission not granted and returns false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Wrapping the base context with ViewPump sends this activity's layout inflation through
     * ViewPump's interceptors.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * super finishes this activity first. With type "force", finishAffinity also closes the
     * activities below it that share the affinity, so declining a forced update leaves the app.
     * tvNotdl goes through here as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (type.equals("force"))
            finishAffinity();

    }

    /**
     * setContentView must precede _bindViews. Setting contInst afterwards is safe only because the
     * listeners read it on click, not at bind time.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_app);
        // Widens the window to the full screen width while its height follows the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A tap outside the window does not finish it, so the only exits are the buttons or back.
        setFinishOnTouchOutside(false);


        _bindViews();
        contInst = this;

        link_app = getIntent().getStringExtra("link_app");
        version_app = getIntent().getStringExtra("version_app");

        type = getIntent().getStringExtra("type");
        if (type == null) type = "";

        sharedPreferences = new ClsSharedPreference(contInst);
        updatetext = sharedPreferences.getVERSION_TEXT();

        tvUpdate.setRichText(updatetext, richText -> {

        });

        String[] permissions;
        // Putting the constant first keeps this from throwing if Global.cafebazaar is null. For
        // "product", only the store button shows; otherwise the download and browser buttons show
        // instead.
        if ("product".equals(Global.cafebazaar)) {
            tvGetApp.setVisibility(View.GONE);
            tvGetAppExplorer.setVisibility(View.GONE);
            tvGetAppCafebazaar.setVisibility(View.VISIBLE);
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.WAKE_LOCK
            };
            // When Global.checkNotNeedPermissionStorage returns true, the storage permissions are
            // dropped and only the remaining ones are checked.
            if (Global.checkNotNeedPermissionStorage())
                permissions = new String[]{
                        Manifest.permission.WAKE_LOCK
                };
        } else {
            tvGetApp.setVisibility(View.VISIBLE);
            tvGetAppExplorer.setVisibility(View.VISIBLE);
            tvGetAppCafebazaar.setVisibility(View.GONE);
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.WAKE_LOCK,
                    Manifest.permission.INSTALL_PACKAGES

            };
            if (Global.checkNotNeedPermissionStorage())
                permissions = new String[]{
                        Manifest.permission.WAKE_LOCK,
                        Manifest.permission.INSTALL_PACKAGES
                };
        }

        // The request is asynchronous with request code 1; onCreate continues and the buttons work
        // whatever the user answers.
        if (!Dialog_NewVersion.hasPermissions(this, permissions))
            ActivityCompat.requestPermissions(this, permissions, 1);


        // Portrait is locked only on versions below O; on O and above the orientation is not set
        // here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Activity.showDialog calls this only the first time an id is shown and caches the result.
     * dismissDialog keeps that cache, so later downloads reuse the same ProgressDialog.
     */
    @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS: {
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("لە کاتی داگرتندایە ...");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // Not cancelable, so back cannot close the progress dialog while a download runs;
                // only dismissDialog in onPostExecute closes it.
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;
            }
            default:
                return null;
        }
    }

    public void tvGetApp() {
        // Each call starts a new task; nothing here blocks a second tap while a download is
        // already running.
        new DownloadFileAsync().execute(link_app);
    }

    /**
     * setPackage restricts the intent to the store app, so the check above prevents
     * ActivityNotFoundException. When the store is missing, only a toast appears.
     */
    public void tvGetApp_cafebazaar() {

        if (appInstalledOrNot(contInst, "com.farsitel.bazaar")) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("bazaar://details?id=garvidor.companyapp.karabapro"));
            intent.setPackage("com.farsitel.bazaar");
            startActivity(intent);
        } else {
            Toast.makeText(contInst, "بۆ دامەزراندنی ئەپەکە پێویستی بە دامەزراندنی کافه\u200cبازار هەیە.", Toast.LENGTH_SHORT).show();
        }
    }

    public void tvGetApp_explorer() {
        if (!(link_app.startsWith("http://") || link_app.startsWith("https://"))) {
            link_app = "http://" + link_app;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link_app)));
    }

    public void tvNotdl() {
        onBackPressed();
    }

    /**
     * An inner class, so it reads the activity's fields. onPreExecute and onPostExecute run on the
     * UI thread and doInBackground on a worker. The result is the download directory, or null when
     * the download failed or the signature did not match.
     */
    public class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }

        @Override
        public final String doInBackground(String... urls) {
            int count;
            try {

                // Only the first argument is used; tvGetApp passes link_app.
                URL url = new URL(urls[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();

                // URLConnection returns -1 when the server sends no length.
                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                // mkdirs creates any missing parent folders and returns false when the folder
                // already exists; its result is not checked.
                String dir = Global.getProviderFindFile(getContInst(Dialog_NewVersion.this)).getPathEnviroment(getContInst(Dialog_NewVersion.this)).toString();
                File fileCreate = new File(dir);
                fileCreate.mkdirs();
                File apkFile = new File(fileCreate, "karabapro.apk");
                // Removes an earlier download so the new file starts empty.
                if (apkFile.exists()) {
                    apkFile.delete();
                }

                FileOutputStream output = new FileOutputStream(apkFile);
                InputStream input = conexion.getInputStream();

                // Reads in 1024-byte chunks and publishes a percentage after each one. Example:
                // with length 2048, after 1024 bytes (1024*100)/2048 = 50. total is a long so
                // total*100 does not overflow on large files.
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    output.write(data, 0, count);
                }

                // The streams are flushed and closed before the signature check because the
                // PackageManager reads the archive from disk.
                output.flush();
                output.close();
                input.close();

                // On a certificate mismatch the file is deleted and null is returned, so
                // onPostExecute starts no install.
                if (!isSignedLikeThisApp(apkFile)) {
                    apkFile.delete();
                    return null;
                }

                // onPostExecute opens the installer (doInstall) for the returned folder.
                return dir;

            } catch (Exception ignored) {

            }
            // Reached when any exception in the try block is swallowed, for example a network or
            // file error; no installer opens.
            return null;
        }

        @Override
        public final void onProgressUpdate(String... progress) {
            // The progress value travels as a String and is parsed back to an int for the dialog.
            Log.d("ANDRO_ASYNC", progress[0]);
            getProgressDialog(Dialog_NewVersion.this).setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public final void onPostExecute(String dir) {
            // The dialog is dismissed in every outcome. The install path is rebuilt with the same
            // Global expression used in doInBackground rather than taken from the returned value.
            dismissDialog(Dialog_NewVersion.DIALOG_DOWNLOAD_PROGRESS);
            if (dir != null)
                Dialog_NewVersion.installApk(Dialog_NewVersion.this, Global.getProviderFindFile(getContInst(Dialog_NewVersion.this)).getPathEnviroment(getContInst(Dialog_NewVersion.this)).toString());
        }
    }


    //region static
    public static void onExplorerClick(Dialog_NewVersion owner, View v) {
        // These static entry points each forward to a private handler, which ignores the View and
        // calls the matching tv* method.
        owner.handleExplorerClick(v);
    }

    public static void onCafebazaarClick(Dialog_NewVersion owner, View v) {
        owner.handleCafebazaarClick(v);
    }

    public static void onNotDownloadClick(Dialog_NewVersion owner, View v) {
        owner.handleNotDownloadClick(v);
    }
    public static void onGetAppClick(Dialog_NewVersion ownerDialog_newVersion, View view) {
        ownerDialog_newVersion.handleGetAppClick(view);
    }

    public static Context getContInst(Dialog_NewVersion ownerDialog_newVersion) {
        // Returns null if called before the owner's onCreate.
        return ownerDialog_newVersion.contInst;
    }

    public static ProgressDialog getProgressDialog(Dialog_NewVersion ownerDialog_newVersion) {
        return ownerDialog_newVersion.mProgressDialog;
    }

    public static void installApk(Dialog_NewVersion dialog_newVersion, String dir) {
        // The file name already starts with "/", and doInstall adds another. java.io.File
        // collapses the double separator, so this resolves to dir/karabapro.apk, the file
        // doInBackground wrote.
        dialog_newVersion.doInstall(dir, "/karabapro.apk");
    }

    //endregion

    //region private
    private void handleExplorerClick(View view) {
        // Each private handler drops its View and runs the same method the bound listener calls.
        tvGetApp_explorer();
    }
    private void handleCafebazaarClick(View view) {
        tvGetApp_cafebazaar();
    }
    private void handleGetAppClick(View view) {
        tvGetApp();
    }
    private void handleNotDownloadClick(View view) {
        tvNotdl();
    }
    //endregion
}
