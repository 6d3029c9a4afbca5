package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Discuss;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A course's discussions, opened with the extra "product_uuid".
 */
public class Act_Discuss extends AppCompatActivity {
}
