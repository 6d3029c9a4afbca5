/*
 * Each call opens the database and reads the current user's record for the file. It then inserts a
 * new record or raises the count on the existing one, and closes the database. The PDF and image
 * entry points differ only in the type stored on a new record.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Activity;

import android.content.Context;

import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;

/**
 * Records that the user opened a PDF or an image of a course: a whole view in the file's watch
 * record (view_file), counted once more on each opening and left for sending ("is_send" 0).
 */
public class ProviderSetPercent {
    private final DbAdapter dbAdapter;
    private final ClsSharedPreference sharedPreference;

    public ProviderSetPercent(Context context) {
        dbAdapter = new DbAdapter(context);
        sharedPreference = new ClsSharedPreference(context);
    }

    public void setWatchPdf(Context context, String idFile) {
        setWatch(idFile, "pdf");
    }

    public void setWatchImage(Context context, String idFile) {
        setWatch(idFile, "image");
    }

    private void setWatch(String idFile, String type) {
        String user = sharedPreference.get_uuid();
        dbAdapter.open();
        Obj_ViewFile viewFile = dbAdapter.SELECT_ViewFile(user, idFile);
        // A missing record comes back as an object whose id_file is null, and that is the sign to
        // insert one.
        if (viewFile.getId_file() == null) {
            viewFile.setId_file(idFile);
            viewFile.setId_user(user);
            viewFile.setCount_view(1);
            viewFile.setType_file(type);
            viewFile.setSource("offline");
            viewFile.setPercent_watch("100");
            viewFile.setIsSend("0");
            dbAdapter.INSERT_ViewFile(viewFile);
        } else {
            // An existing record keeps its type and source and its count rises by one, so a count
            // of 3 is written as "4", with "0" and "100" passed as on a new record.
            dbAdapter.UPDATE_Count_ViewFile(user, idFile, "0", String.valueOf(viewFile.getCount_view() + 1), "100");
        }
        dbAdapter.close();
    }
}
