/*
 * Holds one option of a product: the uuid identifying it and the title shown on its radio button.
 * Gson binds both fields in either direction.
 */
package garvidor.companyapp.training.Base_Partion.SingleProduct.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a product's attribute, as the product replies carry it: one value the buyer can
 * choose (its uuid is what the basket's check sends), with its title.
 */
public class Obj_Attributes {
    /**
     * When addToBasket turns the chosen options into JSON, this serialized name is the key written
     * into the basket row.
     */
    @SerializedName("attribute_uuid")
    @Expose
    private String attribute_uuid;
    @SerializedName("title")
    @Expose
    private String title;

    public String getAttribute_uuid() {
        return attribute_uuid;
    }

    public String getTitle() {
        return title;
    }
}
