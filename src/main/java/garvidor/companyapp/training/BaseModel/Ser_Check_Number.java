/*
 * Holds a response that Gson parses. It has a Boolean status, a type, a message, an expire time,
 * an active duration and a list of ActivationMethods entries, each describing one option by type,
 * name, icon and color. Each entry also carries two unannotated flags, isLoading and
 * isNotClickable, which start false and change only through their setters.
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ser_Check_Number {

    /**
     * Non-static inner class that Gson fills from each element of activation_methods.
     */
    public class ActivationMethods{

        @Expose
        @SerializedName("type")
        private String type;

        @Expose
        @SerializedName("icon")
        private String icon;

        public boolean isNotClickable() {
            return isNotClickable;
        }

        public void setNotClickable(boolean notClickable) {
            isNotClickable = notClickable;
        }

        /**
         * Not annotated, so when Gson skips unexposed fields neither this flag nor isLoading is
         * read from JSON.
         */
        private boolean isNotClickable;
        @Expose
        @SerializedName("name")
        private String name;

        public boolean isLoading() {
            return isLoading;
        }

        public void setLoading(boolean loading) {
            isLoading = loading;
        }


        private boolean isLoading;

        @Expose
        @SerializedName("color")
        private String color;



        public String getColor() {
            return color;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
    /**
     * Boxed Boolean, so an absent or null status reads as null, and testing it directly in an if
     * unboxes it and throws NullPointerException.
     */
    @Expose
    @SerializedName("status")
    private Boolean status;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("active_duration")
    private String activeDuration;

    public String getActiveDuration() {
        return activeDuration;
    }

    public void setActiveDuration(String activeDuration) {
        this.activeDuration = activeDuration;
    }

    @Expose
    @SerializedName("message")
    private String message;


    /**
     * Boxed as well, so a missing expire_time reads as null rather than 0.
     */
    @Expose
    @SerializedName("expire_time")
    private Integer expireTime;

    public Boolean getShowActivationMethods() {
        return showActivationMethods;
    }

    public void setShowActivationMethods(Boolean showActivationMethods) {
        this.showActivationMethods = showActivationMethods;
    }

    /**
     * Stays true when the key is absent. A JSON null still overwrites it with null, which
     * getShowActivationMethods then returns.
     */
    @Expose
    @SerializedName("show_activation_methods")
    private Boolean showActivationMethods=true;

    /**
     * null, not an empty list, when the response has no activation_methods key.
     */
    @Expose
    @SerializedName(value = "activation_methods")
    private List<ActivationMethods> activationMethods;



    public List<ActivationMethods> getActivationMethods() {
        return activationMethods;
    }

    public void setActivationMethods(List<ActivationMethods> activationMethods) {
        this.activationMethods = activationMethods;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotClickable(boolean notClickable) {
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Integer expireTime) {
        this.expireTime = expireTime;
    }
}
