/*
 * Gson wrapper around one Obj_Offline_Status record together with the response's status flag and
 * message; isStatus is false when the key is missing, and getData may return null.
 */
package garvidor.companyapp.training.Base_Partion.OfflinePayment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ser_Offline_Status {
    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private Obj_Offline_Status data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Obj_Offline_Status getData() {
        return data;
    }
}
