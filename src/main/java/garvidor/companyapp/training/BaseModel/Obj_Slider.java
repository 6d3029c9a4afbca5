/*
 * Gson fills both fields by their JSON names. Either stays null when the reply lacks it, and
 * nothing here checks for that.
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one slide: its image (under the file URL) and the link it opens, if any.
 */
public class Obj_Slider {
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("link")
    @Expose
    private String link;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
