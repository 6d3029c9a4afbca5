/*
 * Gson fills this from the teacher page reply, and TeachersSinglePresenter passes it to the view
 * unchanged on a 200. A field stays null when the reply lacks its key, so either getter may return
 * null.
 */
package garvidor.companyapp.training.Base_Partion.Teachers.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Teacher;

/**
 * Gson model of a teacher's page: the teacher and the courses they teach.
 */
public class Ser_Teacher_Single {
    @SerializedName("data")
    @Expose
    private Obj_Teacher data;
    @SerializedName("products")
    @Expose
    private List<Obj_Data> products;

    public Obj_Teacher getData() {
        return data;
    }

    public List<Obj_Data> getProducts() {
        return products;
    }
}
