/*
 * Holds one category from the shop's category list: the title is the text its row shows, and the
 * uuid is what a tap reports to the listener.
 */
package garvidor.companyapp.training.Base_Partion.Training.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a shop category: its uuid and title.
 */
public class Obj_TrainsCategory_Model {
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("title")
    @Expose
    private String title;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }
}
