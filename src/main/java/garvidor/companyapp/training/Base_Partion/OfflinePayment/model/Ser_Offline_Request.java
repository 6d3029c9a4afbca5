/*
 * Gson model of the reply to an offline payment request, holding a success flag, a message, a
 * payment id and the resulting payment status code.
 */
package garvidor.companyapp.training.Base_Partion.OfflinePayment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ser_Offline_Request {

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Primitive int, so a missing key reads as 0, while the boxed status below reads as null.
     */
    @SerializedName("payment_id")
    @Expose
    private int payment_id;

    @SerializedName("offline_payment_status")
    @Expose
    private Integer offline_payment_status;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getPayment_id() {
        return payment_id;
    }

    public Integer getOffline_payment_status() {
        return offline_payment_status;
    }
}
