/*
 * Gson fills the fields by reflection. A reply of either kind leaves the other kind's fields at
 * their defaults (false, null or 0), so a caller reads only the fields its request returns.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Meta;

/**
 * Gson model of a page of messages (with the meta and the upload limit in kilobytes), and of the
 * reply to a sent support message (status and message).
 */
public class Ser_Message {
    private boolean status;
    private String message;
    private int max_upload_size;
    private List<Obj_Message> data;
    private Obj_Meta meta;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getMax_upload_size() {
        return max_upload_size;
    }

    public List<Obj_Message> getData() {
        return data;
    }

    public Obj_Meta getMeta() {
        return meta;
    }
}
