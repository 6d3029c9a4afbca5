/*
 * Gson fills both fields by reflection; a missing key leaves status false and file_uuid null.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model;

/**
 * Gson model of an uploaded file: whether it was taken, and the uuid a message names it by.
 */
public class Ser_Upload_File {
    private boolean status;
    private String file_uuid;

    public boolean isStatus() {
        return status;
    }

    public String getFile_uuid() {
        return file_uuid;
    }
}
