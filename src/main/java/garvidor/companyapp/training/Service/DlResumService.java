/*
 * Runs one background worker thread that takes downloads one at a time from the database, streams
 * each into its folder and then marks it downloaded. The worker and onDestroy share only the
 * volatile stopped flag. onDestroy sets it, and the worker checks it before every buffer read and
 * before every file. Each outcome reaches the download list as a local broadcast.
 */
package garvidor.companyapp.training.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Download.Activity.Act_ListDownload;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.sdStorage.ProviderFindFile;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Data.Par_DlResum;

/**
 * Downloads the queue, the file of the extra "idfile" first, one file after another from the file
 * URL, into the folder of its type under the name Global.namefileEncrtput gives its token; a
 * finished file becomes the course's offline file (status 2). It reports each percent as the
 * broadcast Act_ListDownload.MESSAGE_PROGRESS and, when it stops, DESTROYE_DOWNLOAD; a file whose
 * download was stopped or failed stays in the queue, its part deleted.
 */
public class DlResumService extends Service {
    private Thread worker;
    private volatile boolean stopped;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first start creates a worker. A later start while it runs is ignored along with
        // its idfile, and the worker rereads the queue after each file anyway.
        if (worker == null) {
            String first = intent == null ? null : intent.getStringExtra("idfile");
            worker = new Thread(() -> downloadQueue(first));
            worker.start();
        }
        return START_NOT_STICKY;
    }

    private void downloadQueue(String first) {
        DbAdapter dbAdapter = new DbAdapter(this);
        boolean failed = false;
        while (!stopped && !failed) {
            dbAdapter.open();
            // The requested file is looked up only on the first pass, because first is cleared
            // just below. Every later pass takes the head of the queue.
            Obj_File file = first == null ? null : dbAdapter.SELECT_ITEM_DOWNLOAD(first);
            List<Obj_File> queue = dbAdapter.SELECT_LISTDOWNLOAD_NOT_STATUS(1, DbAdapter.STATUS_DOWNLOADED);
            dbAdapter.close();
            first = null;
            // The requested file is used only while its status is still STATUS_QUEUED. Otherwise,
            // or when no file was requested, the first row of the queue query is taken.
            if (file == null || file.getStatus() != DbAdapter.STATUS_QUEUED)
                file = queue.isEmpty() ? null : queue.get(0);
            if (file == null)
                break;
            // A stop or any failure ends the whole loop, not just this file.
            failed = !download(file, dbAdapter);
        }
        // After a stop, onDestroy is already running. So stopSelf is needed only when the queue
        // ran out or a download failed.
        if (!stopped)
            stopSelf();
    }

    private boolean download(Obj_File file, DbAdapter dbAdapter) {
        ProviderFindFile finder = Global.getProviderFindFile(this);
        // The folder is picked by type plus one: type -1 is the channel folder, 0 image, 1 video,
        // 2 voice and 3 pdf. The type must lie in -1..3 for the index to exist.
        File dir = new File(new String[]{finder.getActiveDirFileChannel(), finder.getActiveDirFileImage(), finder.getActiveDirFileVideo(),
                finder.getActiveDirFileVoice(), finder.getActiveDirFilePdf()}[file.getType() + 1]);
        dir.mkdirs();
        File target = new File(dir, Global.namefileEncrtput(file.getToken()));
        report(file, 0, 0);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(new ClsSharedPreference(this).get_file_url() + file.getLink()).openConnection();
            // getContentLengthLong gives -1 when the server sends no length. No intermediate
            // progress is sent then, only the final 100%.
            long total = connection.getContentLengthLong(), done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read, percent = 0;
                // read gives -1 at the end of the stream. Because stopped is tested before each
                // read, a stop ends the copy after at most one more buffer.
                while (!stopped && (read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                    done += read;
                    // A report goes out only for a new whole percent below completion. Example:
                    // with total 2,000,000 and done 30,000, 30,000*100/2,000,000 = 1, so 1% is
                    // sent once. A large read can skip percents, and 100% waits for the database
                    // update.
                    if (total > 0 && done * 100 / total > percent && done < total)
                        report(file, percent = (int) (done * 100 / total), total);
                }
            }
            // The try-with-resources has already closed both streams, so the partial file can be
            // deleted. Its row keeps its status, so it stays in the queue.
            if (stopped) {
                target.delete();
                return false;
            }
            dbAdapter.open();
            dbAdapter.UPDATE_STATUS_DOWNLOAD_BY_ID(file.getId(), DbAdapter.STATUS_DOWNLOADED);
            dbAdapter.close();
            report(file, 100, done);
            return true;
        } catch (Exception e) {
            target.delete();
            return false;
        }
    }

    private void report(Obj_File file, int progress, long size) {
        // The size is bytes divided by 1048576, with two decimals, and Locale.US keeps a dot as
        // the separator. Example: 2,000,000 bytes gives 1.907…, shown as "1.91".
        Par_DlResum download = new Par_DlResum(file.getId(), progress, String.format(Locale.US, "%.2f", size / 1048576f), file.getName(), file.getName_course());
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Act_ListDownload.MESSAGE_PROGRESS).putExtra("download", download));
    }

    @Override
    public void onDestroy() {
        // This is set before the broadcast so the worker, which is never joined, stops at its next
        // check. volatile makes the write visible to that thread.
        stopped = true;
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Act_ListDownload.DESTROYE_DOWNLOAD).putExtra("canceltype", 0));
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
