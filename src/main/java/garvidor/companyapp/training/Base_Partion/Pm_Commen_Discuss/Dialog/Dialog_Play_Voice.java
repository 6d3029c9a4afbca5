/*
 * The screen is a single TextView built in code. The MediaPlayer lives exactly as long as the
 * activity: it is created in onCreate and released in onDestroy, so every way of closing the
 * dialog frees it.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

/**
 * Plays the voice that the list handed on (ClsSharedPreference.getLinkVoiceComment) until it ends
 * or the dialog is closed.
 */
public class Dialog_Play_Voice extends AppCompatActivity {
    public MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView close = new TextView(this);
        close.setId(R.id.tv_close);
        close.setText(R.string.close);
        close.setPadding(48, 48, 48, 48);
        setContentView(close);
        close.setOnClickListener(v -> finish());
        player = new MediaPlayer();
        // prepareAsync returns at once, so playback starts only in this callback once the stream
        // is ready.
        player.setOnPreparedListener(MediaPlayer::start);
        // A voice that plays to its end closes the dialog by itself.
        player.setOnCompletionListener(p -> finish());
        try {
            player.setDataSource(new ClsSharedPreference(this).getLinkVoiceComment());
            player.prepareAsync();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs after every close, whether by the button, by completion or by a failed source.
        player.release();
        super.onDestroy();
    }
}
