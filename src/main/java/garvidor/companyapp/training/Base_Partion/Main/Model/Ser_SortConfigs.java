/*
 * Gson reads the reply's "settings" object into one Obj_Settings; getSettings returns null when
 * that key is absent.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the sort-config reply, which carries the app's settings.
 */
public class Ser_SortConfigs {

    @SerializedName("settings")
    @Expose
    private Obj_Settings settings;

    public Obj_Settings getSettings() {
        return settings;
    }
}
