/*
 * Gson maps the reply's "data" object onto the inner Obj_User and "max_upload_size" onto an int,
 * and every getter returns what was parsed. A missing "data" leaves getData() null, and a missing
 * size reads as 0.
 */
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
    @SerializedName("max_upload_size")
    @Expose
    private int max_upload_size;

    public Obj_User getData() {
        return data;
    }

    public int getMax_upload_size() {
        return max_upload_size;
    }

    public class Obj_User {
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("family")
        @Expose
        private String family;
        @SerializedName("gender")
        @Expose
        private int gender;
        @SerializedName("tel")
        @Expose
        private String tel;
        /**
         * The only field whose Java name differs from its JSON key: "reagent_code" fills
         * reagentCode.
         */
        @SerializedName("reagent_code")
        @Expose
        private String reagentCode;
        /**
         * Parsed as a String; Gson also accepts a JSON number here and keeps its text.
         */
        @SerializedName("wallet")
        @Expose
        private String wallet;
        @SerializedName("avatar")
        @Expose
        private String avatar;

        public String getName() {
            return name;
        }

        public String getFamily() {
            return family;
        }

        public int getGender() {
            return gender;
        }

        public String getTel() {
            return tel;
        }

        public String getReagentCode() {
            return reagentCode;
        }

        public String getWallet() {
            return wallet;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
