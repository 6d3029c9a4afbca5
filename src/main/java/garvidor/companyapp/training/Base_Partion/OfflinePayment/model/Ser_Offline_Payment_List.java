/*
 * Gson wrapper for a list response: "data" holds the offline status records and "meta" an Obj_Meta
 * block, and either getter returns null when its key is absent.
 */
package garvidor.companyapp.training.Base_Partion.OfflinePayment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Meta;

public class Ser_Offline_Payment_List {
    @SerializedName("data")
    @Expose
    private List<Obj_Offline_Status> data;

    @SerializedName("meta")
    @Expose
    private Obj_Meta meta;

    public Obj_Meta getMeta() {
        return meta;
    }

    public List<Obj_Offline_Status> getData() {
        return data;
    }
}
