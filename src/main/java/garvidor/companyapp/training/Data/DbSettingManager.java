/*
 * Each call opens the database, reads or writes one settings row, and closes it again, so no
 * connection is held between calls. Gson turns the model into JSON on save and back into the given
 * type on load.
 */
package garvidor.companyapp.training.Data;

import android.content.Context;

import com.google.gson.Gson;

/**
 * Keeps whole reply models under a key, as JSON in the app's settings table.
 */
public class DbSettingManager {
    private final DbAdapter dbAdapter;

    private DbSettingManager(Context context) {
        // The application context keeps the helper from holding on to an Activity.
        dbAdapter = new DbAdapter(context.getApplicationContext());
    }

    public static DbSettingManager getInstance(Context context) {
        return new DbSettingManager(context);
    }

    public void saveModel(String key, Object model) {
        dbAdapter.open();
        dbAdapter.SAVE_SETTING(key, new Gson().toJson(model));
        dbAdapter.close();
    }

    public <T> T getModel(String key, Class<T> type) {
        dbAdapter.open();
        String json = dbAdapter.GET_SETTING(key);
        dbAdapter.close();
        // A key that was never saved gives a null string, and Gson returns null for it, so the
        // caller gets null.
        return new Gson().fromJson(json, type);
    }
}
