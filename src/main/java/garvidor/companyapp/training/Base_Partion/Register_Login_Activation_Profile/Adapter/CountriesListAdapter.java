/*
 * Each Country value must hold a comma, dialing code before it and region after it, or the lookups
 * fail. For "964,IQ" with name "Iraq", a row reads "Iraq (+964)".
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Country;

/**
 * The country spinner's rows: the country's name and its dialing code.
 */
public class CountriesListAdapter extends ArrayAdapter<Country> {

    public CountriesListAdapter(Context context, List<Country> countries) {
        super(context, android.R.layout.simple_spinner_dropdown_item, countries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner reuses the drop-down row, so it shows the same name and code as the
        // list.
        return getDropDownView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getName() + " (+" + getCountryCode(position) + ")");
        return view;
    }

    public String getCountryCode(int position) {
        // Takes the text before the first comma, without trimming, e.g. "964,IQ" gives "964".
        return getItem(position).getValue().split(",")[0];
    }

    /**
     * The row of the device's country, or -1 when it is not in the list.
     */
    public int getPositionForDeviceCountry() {
        // Compared with the region after the comma, trimmed and ignoring case, so " iq" matches a
        // locale country of "IQ"; the first match wins.
        String region = Locale.getDefault().getCountry();
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getValue().split(",")[1].trim().equalsIgnoreCase(region)) {
                return i;
            }
        }
        return -1;
    }
}
