package garvidor.companyapp.training.Base_Partion;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The picture viewer, opened with the extras "img_count", "img_position" and "img_url".
 */
public class Act_ShowPic_adpter extends AppCompatActivity {
}
