/*
 * Gson fills this from a paged list reply; the same shape carries courses, products and shop
 * categories.
 */
package garvidor.companyapp.training.Base_Partion.Training.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_Meta;

/**
 * Gson model of a page of courses or products, with the list's meta; a page of the shop's
 * categories comes as its parents.
 */
public class Ser_AllTrainsProducts_Model {
    @SerializedName("data")
    @Expose
    private List<Obj_Data> data;
    @SerializedName("meta")
    @Expose
    private Obj_Meta meta;
    @SerializedName("parents")
    @Expose
    private List<Obj_TrainsCategory_Model> parents;

    public List<Obj_Data> getData() {
        return data;
    }

    public Obj_Meta getMeta() {
        return meta;
    }

    /**
     * Null when the reply carries no "parents" key.
     */
    public List<Obj_TrainsCategory_Model> getParents() {
        return parents;
    }
}
