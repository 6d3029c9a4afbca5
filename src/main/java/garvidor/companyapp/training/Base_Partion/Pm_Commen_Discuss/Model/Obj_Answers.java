/*
 * Gson fills the private fields by reflection, so the class needs no setters; a message's file
 * reuses Obj_Message.Obj_File, and fields absent from the JSON stay null or 0.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model;

/**
 * Gson model of one message of a support question's thread: type "admin" for the support's
 * answers, else the user's own.
 */
public class Obj_Answers {
    private String type, status_message, description;
    private int status;
    private Obj_Message.Obj_File file;

    public String getType() {
        return type;
    }

    public String getStatus_message() {
        return status_message;
    }

    public int getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public Obj_Message.Obj_File getFile() {
        return file;
    }
}
