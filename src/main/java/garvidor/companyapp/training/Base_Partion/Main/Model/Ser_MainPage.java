/*
 * Gson fills each list from the key of the same name. A key missing from the reply makes its
 * getter return null rather than an empty list, so an adapter such as Adapter_Slider, whose
 * getItemCount calls size(), must not be handed that null.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_Slider;

/**
 * Gson model of the main-page reply: the slider, the shop's products and the teachers.
 */
public class Ser_MainPage {
    @SerializedName("slider")
    @Expose
    private List<Obj_Slider> slider;
    @SerializedName("shop")
    @Expose
    private List<Obj_Data> shop;
    @SerializedName("teachers")
    @Expose
    private List<Obj_Teacher> teachers;

    public List<Obj_Slider> getSlider() {
        return slider;
    }

    public List<Obj_Data> getShop() {
        return shop;
    }

    public List<Obj_Teacher> getTeachers() {
        return teachers;
    }
}
