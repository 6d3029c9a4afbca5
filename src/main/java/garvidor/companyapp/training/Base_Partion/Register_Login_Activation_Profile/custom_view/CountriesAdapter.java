/*
 * The row-click hook takes the adapter, the chosen country, its position and the row's view, and
 * its body does nothing.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.custom_view;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Country;

/**
 * A list of countries to choose from. Only its row's click, through AdapterClickDispatcher, is
 * named by the code; nothing shows what choosing does (the login's spinner uses
 * CountriesListAdapter).
 */
public class CountriesAdapter {

    public static void onCountryClick(CountriesAdapter adapter, Country country, int position, View view) {
    }
}
