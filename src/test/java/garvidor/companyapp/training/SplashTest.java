/*
 * Checks the splash screen's start-up: it fetches the config, stores the api, rules and file urls
 * and fifty config entries, then requests sort_config. From there it opens login, main or offline
 * training, or it closes, depending on the settings, the login state and the network. Failure
 * paths cover a failed config falling back to stored configs or to defaults, and a blocked user
 * (401) losing the local tables behind a logout dialog. They also cover a removed device (409)
 * logged out at once, and retry on a server error or an unreadable reply. Tests edit the backend's
 * JSON data before the splash starts so that it sees different replies.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_Train;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends Screens {
    /**
     * The application context, so the preferences the splash writes can be read back here through
     * a second ClsSharedPreference.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ClsSharedPreference preference = new ClsSharedPreference(context);

    /**
     * Overwrites one key of settings.general in the backend's data before the splash asks for it,
     * for example statusForceLogin set to 0.
     */
    private void setGeneral(String key, int value) {
        backend.data().getAsJsonObject("settings").getAsJsonObject("general").addProperty(key, value);
    }

    /**
     * Makes the stored session look logged in: old data is cleared first so no earlier value
     * remains, then a uuid and the token "token" are stored, which later logout requests are
     * checked against.
     */
    private void logIn() {
        preference.clearOldData();
        preference.set_uuid("6f1c2a9e-3b4d-4e8f-9a10-2c3d4e5f6a7b");
        preference.set_api_token("token");
    }

    @Test
    public void configAndSettingsAreStoredThenLoginOpensWhenForced() {
        Splash splash = splash(new Intent());
        // With the default settings login is forced, so a signed-out user goes straight to the
        // login screen.
        assertEquals(Act_Login.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals(backend.url() + "api/", preference.getApiUrl());
        List<Obj_Configs> configs = Splash.GetConfigs(context);
        // Fifty config entries are stored, and the entry at index 24 has status 1 in the backend's
        // reply.
        assertEquals(50, configs.size());
        assertEquals(1, configs.get(24).getStatus());
        assertEquals(backend.url() + "rules", preference.getRuleUrl());
        assertEquals(backend.url() + "files/", preference.get_file_url());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainOpensWithTheLinkExtrasWhenLoginIsNotForced() {
        setGeneral("statusForceLogin", 0);
        // Link extras given to the splash are passed on unchanged to the main screen.
        Intent link = new Intent().putExtra("value_link", "course-7").putExtra("type_link", "course");
        Intent next = nextStarted(splash(link));
        assertEquals(Act_Main.class.getName(), next.getComponent().getClassName());
        assertEquals("course-7", next.getStringExtra("value_link"));
        assertEquals("course", next.getStringExtra("type_link"));
    }

    @Test
    public void anotherConfigStatusShowsTheMessageAndCloses() {
        backend.data().getAsJsonObject("config").addProperty("status", 2);
        backend.data().getAsJsonObject("config").addProperty("msg", "وەشانێکی نوێ دابەزێنە");
        // One-element arrays let the lambda hand the started splash and its toast back out, since
        // a lambda can only assign into effectively final holders.
        String[] toast = new String[1];
        Splash[] splash = new Splash[1];
        toast[0] = toastOf(() -> splash[0] = splash(new Intent()));
        assertEquals("وەشانێکی نوێ دابەزێنە", toast[0]);
        assertTrue(splash[0].isFinishing());
        assertTrue(backend.received("sort_config").isEmpty());
    }

    @Test
    public void aFailedConfigFallsBackToTheStoredConfigsOrTheDefaults() {
        // The first run stores configs; on the second run config fails with 500, yet index 24
        // still reads status 1 from the stored copy, and both runs still request sort_config.
        nextStarted(splash(new Intent()));
        backend.failNext("config", 500);
        nextStarted(splash(new Intent()));
        assertEquals(1, Splash.GetConfigs(context).get(24).getStatus());
        assertEquals(2, backend.received("sort_config").size());

        // With the stored configs removed from the training preferences, a failed config leaves 50
        // defaults with type i+1 and status 0, and the api url from the earlier run is kept.
        context.getSharedPreferences("training", Context.MODE_PRIVATE).edit().remove("configs").commit();
        backend.failNext("config", 500);
        nextStarted(splash(new Intent()));
        List<Obj_Configs> configs = Splash.GetConfigs(context);
        assertEquals(50, configs.size());
        for (int i = 0; i < 50; i++) {
            assertEquals(i + 1, configs.get(i).getType());
            assertEquals(0, configs.get(i).getStatus());
        }
        assertEquals(backend.url() + "api/", preference.getApiUrl());
    }

    @Test
    public void aBlockedUserLosesTheLocalTablesAndIsLoggedOutFromTheDialog() {
        logIn();
        SQLiteDatabase db = new DbAdapter(context).getWritableDatabase();
        // One row is put in the files table so the test can see it emptied when sort_config
        // answers 401.
        db.execSQL("INSERT INTO files DEFAULT VALUES");
        backend.failNext("sort_config", 401);
        Splash splash = splash(new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "files"));
        // The tables are cleared as soon as the dialog shows, but logout is sent only when OK is
        // tapped.
        assertTrue(backend.received("logout").isEmpty());

        // OK sends logout with the stored token, shows a toast and restarts Splash with the
        // session cleared.
        String toast = toastOf(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick());
        assertEquals("چوویتە دەرەوە", toast);
        assertEquals("token", backend.received("logout").get(0).get("api_token"));
        assertEquals(Splash.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertFalse(preference.isLoggedIn());
    }

    @Test
    public void aRemovedDeviceIsLoggedOutAtOnceEvenWhenLogoutIsUnauthorized() {
        logIn();
        backend.failNext("sort_config", 409);
        // Logout is made to fail with 401 more than once; only one logout request is seen and the
        // user is still logged out locally.
        backend.failNext("logout", 401, 2); // the rejected token is rejected again
        Splash splash = splash(new Intent());
        assertEquals(Splash.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals(1, backend.received("logout").size());
        assertFalse(preference.isLoggedIn());
    }

    @Test
    public void aServerErrorShowsRetryAndRetryStartsOver() {
        backend.failNext("sort_config", 500);
        Splash splash = splash(new Intent());
        waitFor(() -> splash.retryLayout.getVisibility() == View.VISIBLE);
        splash.findViewById(R.id.tvRetry).performClick();
        assertEquals(Act_Login.class.getName(), nextStarted(splash).getComponent().getClassName());
        // Retry starts over from config, so config is requested twice and login opens the second
        // time.
        assertEquals(2, backend.received("config").size());
    }

    @Test
    public void anUnreadableSettingsReplyShowsRetry() {
        // Status 0 on sort_config brings up retry with the errorserver toast rather than the
        // server failure one.
        backend.failNext("sort_config", 0);
        Splash splash = splash(new Intent());
        waitFor(() -> splash.retryLayout.getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.errorserver), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkOnlyALoggedInUserGoesOn() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network a signed-out user gets the check_net toast and the splash
        // finishes; after logIn the same state opens offline training with type train and never
        // requests config.
        shadowOf(cm).setActiveNetworkInfo(null);
        Splash[] splash = new Splash[1];
        assertEquals(context.getString(R.string.check_net), toastOf(() -> splash[0] = splash(new Intent())));
        assertTrue(splash[0].isFinishing());

        logIn();
        Intent next = nextStarted(splash(new Intent()));
        assertEquals(Act_Offline_Train.class.getName(), next.getComponent().getClassName());
        assertEquals("train", next.getStringExtra("type"));
        assertTrue(backend.received("config").isEmpty());
    }
}
