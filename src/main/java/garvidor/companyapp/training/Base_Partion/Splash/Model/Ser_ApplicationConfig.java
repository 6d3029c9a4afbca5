/*
 * The config reply as Gson reads it. Callers check status and then read the URL and configs, or
 * the message, to match.
 */
package garvidor.companyapp.training.Base_Partion.Splash.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the config reply: status 1 carries the API URL and the configs, another status a
 * message to show.
 */
public class Ser_ApplicationConfig {

    /**
     * A missing key leaves this primitive 0, which reads the same as an unsuccessful status.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("api_url")
    @Expose
    private String apiUrl;
    /**
     * Stays null when the configs key is absent.
     */
    @SerializedName("configs")
    @Expose
    private List<Obj_Configs> configs;
    @SerializedName("msg")
    @Expose
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public List<Obj_Configs> getConfigs() {
        return configs;
    }

    public String getMsg() {
        return msg;
    }
}
