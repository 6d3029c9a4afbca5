package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the user's details.
 */
public class Ser_User_Show {

    @SerializedName("data")
    @Expose
    private Obj_User data;

    public Obj_User getData() {
        return data;
    }

    public class Obj_User {
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("family")
        @Expose
        private String family;

        public String getName() {
            return name;
        }

        public String getFamily() {
            return family;
        }
    }
}
