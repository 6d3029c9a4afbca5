/*
 * Gson model of one offline order or payment record, filled from the "data" item of the status and
 * list responses. Most getters pair an offline_* field with an offline_payment_* field and return
 * the payment one whenever it is non-null, so a response carrying both reports the payment stage.
 * getTitle and isSubscription both go through getSubscription_id, which turns a missing id into 0.
 */
package garvidor.companyapp.training.Base_Partion.OfflinePayment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_Offline_Status {

    /**
     * Status codes kept as plain ints; nothing in this class checks the value from
     * getOffline_status against them.
     */
    public static final int STATUS_PENDING_REVIEW = 0;// در انتظار بررسی
    public static final int STATUS_PENDING_PAYMENT = 1;//در انتظار تسویه
    public static final int STATUS_APPROVED = 2;//تائید شده
    public static final int STATUS_REJECTED = 3;//رد شده
    public static final int STATUS_CANCELLED = 4;//اسقاط سفارش

    @SerializedName("offline_status")
    @Expose
    private Integer offline_status;

    @SerializedName("offline_payment_status")
    @Expose
    private Integer offline_payment_status;

    @SerializedName("subscription_id")
    @Expose
    private Integer subscription_id;

    @SerializedName("subscription_title")
    @Expose
    private String subscription_title;

    @SerializedName("offline_status_title")
    @Expose
    private String offline_status_title;

    @SerializedName("offline_address")
    @Expose
    private String offline_address;
    @SerializedName("offline_postal_code")
    @Expose
    private String offline_postal_code;

    @SerializedName("created_at")
    @Expose
    private String created_at;

    @SerializedName("offline_reject_reason")
    @Expose
    private String offline_reject_reason;

    @SerializedName("offline_payment_reject_reason")
    @Expose
    private String offline_payment_reject_reason;

    /**
     * The JSON key offline_final_amount lands in offline_amount, which getOffline_amount returns
     * only when offline_payment_amount is null.
     */
    @SerializedName("offline_final_amount")
    @Expose
    private String offline_amount;

    @SerializedName("offline_payment_amount")
    @Expose
    private String offline_payment_amount;

    @SerializedName("offline_admin_note")
    @Expose
    private String offline_admin_note;
    @SerializedName("offline_payment_admin_note")
    @Expose
    private String offline_payment_admin_note;

    /**
     * Primitive, so a missing key leaves false; the boxed payment flag below stays null instead,
     * which is what lets isOffline_is_blocked fall back to this one.
     */
    @SerializedName("offline_is_blocked")
    @Expose
    private boolean offline_is_blocked;

    @SerializedName("offline_payment_is_blocked")
    @Expose
    private Boolean offline_payment_is_blocked;

    @SerializedName("product_title")
    @Expose
    private String title;

    @SerializedName("product_uuid")
    @Expose
    private String product_uuid;

    @SerializedName("time")
    @Expose
    private String time;

    public String getOffline_admin_note() {
        // A payment note of null with an order note of "x" gives "x"; any non-null payment note
        // wins, even an empty one.
        return offline_payment_admin_note != null ? offline_payment_admin_note : offline_admin_note;
    }

    public boolean isOffline_is_blocked() {
        // A non-null payment flag is unboxed and returned; when it is null, the order flag is
        // returned, which is false if its key was absent.
        return offline_payment_is_blocked != null ? offline_payment_is_blocked : offline_is_blocked;
    }

    public String getOffline_address() {
        return offline_address;
    }

    public String getOffline_amount() {
        return offline_payment_amount != null ? offline_payment_amount : offline_amount;
    }

    public String getOffline_postal_code() {
        return offline_postal_code;
    }

    public String getOffline_reject_reason() {
        return offline_payment_reject_reason != null ? offline_payment_reject_reason : offline_reject_reason;
    }

    public Integer getOffline_status() {
        // Returns null when both status keys are missing, so a caller unboxing the result has to
        // check for null first.
        return offline_payment_status!=null? offline_payment_status : offline_status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        // With subscription_id 5 and subscription_title "", this returns the product_title value;
        // with id 0 or null it returns product_title whatever the subscription title holds.
        return isSubscription() && subscription_title != null && !subscription_title.isEmpty() ? subscription_title : title;
    }

    public String getProduct_title() {
        return title;
    }

    public String getProduct_uuid() {
        return product_uuid;
    }

    public String getStatusTitle() {
        return offline_status_title;
    }

    public int getSubscription_id() {
        // A null id maps to 0, so isSubscription is false for records without a subscription.
        return subscription_id == null ? 0 : subscription_id;
    }

    public String getSubscription_title() {
        return subscription_title;
    }

    public boolean isSubscription() {
        return getSubscription_id() > 0;
    }
}
