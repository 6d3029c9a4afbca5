/*
 * Gson fills the three counts by their JSON names and leaves 0 for any that is missing.
 * Act_Course_Single asks for no file page past lastPage, so a 0 there means no further page.
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a paged list's meta: the page size, the last page and the total count.
 */
public class Obj_Meta {
    @SerializedName("per_page")
    @Expose
    private int perPage;
    @SerializedName("last_page")
    @Expose
    private int lastPage;
    @SerializedName("total")
    @Expose
    private int total;

    public int getPerPage() {
        return perPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    public int getTotal() {
        return total;
    }
}
