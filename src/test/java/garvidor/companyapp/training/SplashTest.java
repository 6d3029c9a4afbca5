package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends Screens {

    @Test
    public void configThenSortConfigOpensLoginWhenForced() {
        Splash splash = splash(new Intent());
        Intent next = nextStarted(splash);
        assertEquals(Act_Login.class.getName(), next.getComponent().getClassName());
    }
}
