package garvidor.companyapp.training.Base_Partion.Course.Course;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A course's page, opened with the extra "product_uuid".
 */
public class Act_Course_Single extends AppCompatActivity {
}
