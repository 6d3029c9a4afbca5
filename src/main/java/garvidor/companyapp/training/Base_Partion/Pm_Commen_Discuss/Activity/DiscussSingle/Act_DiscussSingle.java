package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.DiscussSingle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * One discussion, opened with the extras "message_uuid" and "img_color" (its row's colour, 0-2).
 */
public class Act_DiscussSingle extends AppCompatActivity {
}
