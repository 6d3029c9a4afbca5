/*
 * Gson fills these fields from the keys named in @SerializedName, and with no setters they change
 * only by parsing. A missing key leaves a string null and productCount at 0.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a teacher card on the home.
 */
public class Obj_Teacher {
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("product_count")
    @Expose
    private int productCount;

    public String getUuid() {
        return uuid;
    }

    public String getFullName() {
        return fullName;
    }

    public String getImage() {
        return image;
    }

    public int getProductCount() {
        return productCount;
    }
}
