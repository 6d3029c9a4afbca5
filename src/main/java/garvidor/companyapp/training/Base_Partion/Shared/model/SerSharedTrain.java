/*
 * Top level of the plans reply. It holds the user's subscription flag, three display texts and the
 * list of plans. Each field is filled by Gson from the matching key, and the class only reads them
 * back.
 */
package garvidor.companyapp.training.Base_Partion.Shared.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the plans reply: the user's subscription state, the texts above and below the
 * plans, and the plans.
 */
public class SerSharedTrain {
    /**
     * A missing key leaves this primitive false, which reads the same as "not subscribed".
     */
    @SerializedName("subscription_status")
    @Expose
    private boolean subscription_status;
    @SerializedName("subscription_message")
    @Expose
    private String subscription_message;
    @SerializedName("subscription_description")
    @Expose
    private String subscription_description;
    @SerializedName("subscription_description_bottom")
    @Expose
    private String subscription_description_bottom;
    /**
     * Stays null when the reply has no data key. getData returns this same list object, not a
     * copy. A selected flag set on one of its plans is therefore seen by everyone holding this
     * reply.
     */
    @SerializedName("data")
    @Expose
    private List<ObjSharedTrain> data;

    public boolean isSubscription_status() {
        return subscription_status;
    }

    public String getSubscription_message() {
        return subscription_message;
    }

    public String getSubscription_description() {
        return subscription_description;
    }

    public String getSubscription_description_bottom() {
        return subscription_description_bottom;
    }

    public List<ObjSharedTrain> getData() {
        return data;
    }
}
