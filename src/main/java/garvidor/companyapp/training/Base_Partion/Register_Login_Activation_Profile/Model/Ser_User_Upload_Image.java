/*
 * Gson fills path and error_code from the upload reply as strings, so the error codes arrive as
 * text such as "1", not numbers; whichever key the reply omits stays null.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the reply to uploading the profile photo: the stored path, or an error code
 * ("1" too large, "2" wrong extension, "3" no image).
 */
public class Ser_User_Upload_Image {
    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("error_code")
    @Expose
    private String error_code;

    public String getPath() {
        return path;
    }

    public String getError_code() {
        return error_code;
    }
}
