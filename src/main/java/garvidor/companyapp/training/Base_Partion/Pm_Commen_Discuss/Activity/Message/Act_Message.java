package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The message box, opened with no extras.
 */
public class Act_Message extends AppCompatActivity {
}
