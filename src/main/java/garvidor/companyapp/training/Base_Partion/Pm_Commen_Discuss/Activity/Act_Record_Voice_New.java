/*
 * Builds its one TextView in code and toggles on whether a recorder exists: no recorder means
 * start, and one means stop. start records MPEG-4/AAC to a fixed file in the cache directory. stop
 * releases the recorder, returns RESULT_OK with the file's URI and sizes, and finishes.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;

import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/**
 * Records a voice message: the first tap starts, the second stops and hands back the file as
 * "myUriVoice", its size in bytes as "size" and readable as "size_voice".
 */
public class Act_Record_Voice_New extends AppCompatActivity {
    private MediaRecorder recorder;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView record = new TextView(this);
        record.setId(R.id.tv_record);
        record.setText(R.string.record_start);
        record.setPadding(48, 48, 48, 48);
        setContentView(record);
        record.setOnClickListener(v -> {
            if (recorder == null) start(record);
            else stop();
        });
    }

    private void start(TextView record) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Nothing resumes the recording when the permission result comes back, so after
            // granting, the user taps again.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return;
        }
        // The same name is reused, so each recording overwrites the last one's file.
        file = new File(getCacheDir(), "my_voice.m4a");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(file.getPath());
        try {
            recorder.prepare();
            recorder.start();
            record.setText(R.string.record_stop);
        } catch (Exception e) {
            recorder.release();
            recorder = null;
        }
    }

    private void stop() {
        recorder.stop();
        recorder.release();
        recorder = null;
        setResult(RESULT_OK, new Intent().putExtra("myUriVoice", Uri.fromFile(file).toString())
                .putExtra("size", file.length()).putExtra("size_voice", Global.humanReadableByteCount(file.length(), false)));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Leaving before the second tap releases the recorder without setting a result, so the
        // caller gets the default RESULT_CANCELED.
        if (recorder != null) recorder.release();
        super.onDestroy();
    }
}
