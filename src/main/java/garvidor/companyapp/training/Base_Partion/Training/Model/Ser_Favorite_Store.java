/*
 * Gson fills this from the bookmark reply; a missing key leaves status false and bookmark 0, which
 * reads as failed and off.
 */
package garvidor.companyapp.training.Base_Partion.Training.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the reply to bookmarking a course: whether it worked, and the bookmark now (1 on).
 */
public class Ser_Favorite_Store {
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("bookmark")
    @Expose
    private int bookmark;

    public boolean isStatus() {
        return status;
    }

    public int getBookmark() {
        return bookmark;
    }
}
