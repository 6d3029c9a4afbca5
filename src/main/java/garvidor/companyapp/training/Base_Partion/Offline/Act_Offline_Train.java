package garvidor.companyapp.training.Base_Partion.Offline;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The offline training screen, opened with the extra "type" when there is no network.
 */
public class Act_Offline_Train extends AppCompatActivity {
}
