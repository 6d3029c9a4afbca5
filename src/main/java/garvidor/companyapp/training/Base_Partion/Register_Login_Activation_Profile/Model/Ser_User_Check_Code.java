/*
 * Gson copies the reply's "uuid" and "api_token" keys into two strings of the same names; a key
 * the reply lacks leaves its field null, and the getters only read.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the check-code reply: the user's keys once the code is right.
 */
public class Ser_User_Check_Code {

    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("api_token")
    @Expose
    private String api_token;

    public String getUuid() {
        return uuid;
    }

    public String getApi_token() {
        return api_token;
    }
}
