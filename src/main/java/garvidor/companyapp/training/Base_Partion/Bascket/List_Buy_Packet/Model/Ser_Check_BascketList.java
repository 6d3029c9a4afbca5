/*
 * Gson fills data from the reply's "data" array, and data stays null if the reply has no such
 * array. A missing status stays 0, so that product reads as one that can't be bought.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the basket check's reply: one entry per product sent, in the same order, whose
 * status is 0 when the product can't be bought.
 */
public class Ser_Check_BascketList {
    @SerializedName("data")
    @Expose
    private List<Obj_Check> data;

    public List<Obj_Check> getData() {
        return data;
    }

    public static class Obj_Check {
        @SerializedName("status")
        @Expose
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
