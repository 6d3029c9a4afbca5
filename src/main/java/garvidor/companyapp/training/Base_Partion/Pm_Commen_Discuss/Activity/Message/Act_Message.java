package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;

/**
 * The message box, opened with no extras. Its delete confirmation, through AdapterClickDispatcher,
 * is named by the code; nothing shows the box's list or what deleting does.
 */
public class Act_Message extends AppCompatActivity {

    public static void callConfirmDelete(Act_Message owner, int position, Obj_Message message, View view) {
    }
}
