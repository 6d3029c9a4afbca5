package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.MessageSingle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * One message of the message box, opened with the extra "messageTitle_uuid".
 */
public class Act_Message_Single extends AppCompatActivity {
}
