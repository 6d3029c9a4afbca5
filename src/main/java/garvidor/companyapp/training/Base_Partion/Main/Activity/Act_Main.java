package garvidor.companyapp.training.Base_Partion.Main.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The main screen, opened with the extras "value_link" and "type_link".
 */
public class Act_Main extends AppCompatActivity {
}
