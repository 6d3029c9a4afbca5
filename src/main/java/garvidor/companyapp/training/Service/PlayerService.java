package garvidor.companyapp.training.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Plays the audio files; the video player stops it with the action
 * "garvidor.company.training.component.action.stopservicep".
 */
public class PlayerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "garvidor.company.training.component.action.stopservicep".equals(intent.getAction()))
            stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
