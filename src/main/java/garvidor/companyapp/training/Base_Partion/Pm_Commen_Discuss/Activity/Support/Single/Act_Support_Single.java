package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Single;

import androidx.appcompat.app.AppCompatActivity;

/**
 * One support question with its answers, opened with the extras "question_uuid" and "product_uuid".
 */
public class Act_Support_Single extends AppCompatActivity {
}
