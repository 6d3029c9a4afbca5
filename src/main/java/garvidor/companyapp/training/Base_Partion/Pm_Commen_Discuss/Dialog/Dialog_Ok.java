/*
 * Runs as its own activity, so closing the sending screen depends on that screen getting the event
 * from EventBus's default bus; the event carries no data.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.R;

/**
 * Tells that a new discussion was sent, opened with the extra "type" (1 a question, else a
 * comment); its OK closes it and the sending screen (the finish_Act_UploadMessage event).
 */
public class Dialog_Ok extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ok);
        ((TextView) findViewById(R.id.tv_message)).setText(getIntent().getIntExtra("type", 3) == 1 ? R.string.ok_question : R.string.ok_comment);
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            // The event is posted before finish so the sending screen is told even as this dialog
            // closes.
            EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.finish_Act_UploadMessage, null));
            finish();
        });
    }
}
