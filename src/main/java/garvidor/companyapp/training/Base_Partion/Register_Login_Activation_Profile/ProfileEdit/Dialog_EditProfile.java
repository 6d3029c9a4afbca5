package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The profile's edit page, opened with the extras "name", "family" and "gender".
 */
public class Dialog_EditProfile extends AppCompatActivity {
}
