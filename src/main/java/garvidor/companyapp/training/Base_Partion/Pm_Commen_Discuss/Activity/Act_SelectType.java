/*
 * A three-way chooser that forwards its intent's extras to Act_UploadMessage with a "type" of
 * text, voice or video, then closes.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.UploadMessage.Act_UploadMessage;
import garvidor.companyapp.training.R;

/**
 * The kind of a new discussion (text, voice or video), opened with the extras "product_uuid",
 * "webinar_uuid" and "type_product": the choice opens Act_UploadMessage with them and its "type".
 */
public class Act_SelectType extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_type);
        findViewById(R.id.tv_text).setOnClickListener(v -> open("text"));
        findViewById(R.id.tv_voice).setOnClickListener(v -> open("voice"));
        findViewById(R.id.tv_video).setOnClickListener(v -> open("video"));
    }

    private void open(String type) {
        // putExtras copies every incoming extra, and "type" is set after it, so it wins over any
        // incoming one. finish drops this chooser from the back stack, so going back from the
        // upload screen skips past it.
        startActivity(new Intent(this, Act_UploadMessage.class).putExtras(getIntent()).putExtra("type", type));
        finish();
    }
}
