/*
 * Holds at most one MediaPlayer for downloaded audio and is driven only by start intents. Each
 * file's path comes from its database row. currentId marks the loaded file. The public static
 * playingId lets other code see which file is audible. release clears both together.
 */
package garvidor.companyapp.training.Service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.widget.Toast;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;

/**
 * Plays the downloaded audio files: "…action.startservicep" and "…action.init" play the file of
 * the extra "idfile", "…action.pause" pauses or resumes it (or plays it, when another file is
 * loaded), and "…action.stopservicep" (sent by the video player) stops the service.
 */
public class PlayerService extends Service {
    private static final String ACTION = "garvidor.company.training.component.action.";
    /** The id of the file that is playing now, null when nothing plays. */
    public static String playingId;
    public MediaPlayer player;
    private String currentId;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null action becomes the text "null". It matches no action, so an idfile extra still
        // leads to play.
        String action = intent == null ? "" : String.valueOf(intent.getAction());
        String idFile = intent == null ? null : intent.getStringExtra("idfile");
        // Stop is tested first. A pause toggles only the loaded file, while a pause naming a
        // different file falls through to the play branch.
        if (action.equals(ACTION + "stopservicep")) {
            stopSelf();
        } else if (action.equals(ACTION + "pause") && player != null && idFile != null && idFile.equals(currentId)) {
            if (player.isPlaying()) {
                player.pause();
                playingId = null;
            } else {
                player.start();
                playingId = currentId;
            }
        } else if (idFile != null) {
            play(idFile);
        }
        return START_NOT_STICKY;
    }

    private void play(String idFile) {
        // The old player is released first, so two files never play at once.
        release();
        DbAdapter dbAdapter = new DbAdapter(this);
        dbAdapter.open();
        Obj_File file = dbAdapter.SELECT_ITEM_DOWNLOAD(idFile);
        dbAdapter.close();
        try {
            player = new MediaPlayer();
            player.setDataSource(Global.getProviderFindFile(this).getFileByType(Global.namefileEncrtput(file.getToken()), file.getType()).getPath());
            player.prepare();
            player.start();
            // The ids are set only after playback starts. An unknown id leaves file null, and that
            // failure, like a bad path, is caught below: it shows the toast and stops the service.
            currentId = playingId = idFile;
        } catch (Exception e) {
            Toast.makeText(this, "فایل بوونی نییە، دووبارە دایبگرە", Toast.LENGTH_SHORT).show();
            stopSelf();
        }
    }

    private void release() {
        if (player != null)
            player.release();
        player = null;
        currentId = playingId = null;
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
