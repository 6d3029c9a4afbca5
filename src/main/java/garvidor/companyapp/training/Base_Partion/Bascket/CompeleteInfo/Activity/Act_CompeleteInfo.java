package garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The step after a checked basket, opened with the extra "packetList_data" (the basket's JSON).
 */
public class Act_CompeleteInfo extends AppCompatActivity {
}
