/*
 * Wraps the product reply, whose product object sits under data.
 */
package garvidor.companyapp.training.Base_Partion.SingleProduct.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import garvidor.companyapp.training.BaseModel.Obj_Data;

/**
 * Gson model of a shop product's reply: the product in data.
 */
public class Ser_ShopProductSingle {
    @SerializedName("data")
    @Expose
    private Obj_Data data;

    public Obj_Data getData() {
        return data;
    }
}
