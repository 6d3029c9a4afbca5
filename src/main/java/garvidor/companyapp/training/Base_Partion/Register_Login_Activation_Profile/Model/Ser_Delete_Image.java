/*
 * Gson reads the delete reply's "status" key into a boolean, which stays false when the key is
 * absent.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the reply to deleting the profile photo.
 */
public class Ser_Delete_Image {
    @SerializedName("status")
    @Expose
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
