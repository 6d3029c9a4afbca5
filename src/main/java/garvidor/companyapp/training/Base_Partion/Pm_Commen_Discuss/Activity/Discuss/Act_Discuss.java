/*
 * Hosts Frg_MyDiscuss directly in the content view, adding it only on first creation.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Discuss;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss.Frg_MyDiscuss;

/**
 * The host of Frg_MyDiscuss: a course's discussions, opened with the extra "product_uuid", or the
 * user's own ones without it (the drawer). The fragment reads the extras from this intent.
 */
public class Act_Discuss extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy. commitNow attaches it before onCreate returns.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Frg_MyDiscuss(), "discuss").commitNow();
    }
}
