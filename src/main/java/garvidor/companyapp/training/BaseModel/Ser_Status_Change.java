/*
 * status stays null when the reply lacks it. isStatus reads both null and false as no change,
 * while getStatus hands on the raw Boolean.
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a reply that only tells whether a change was made.
 */
public class Ser_Status_Change {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return Boolean.TRUE.equals(status);
    }
}
