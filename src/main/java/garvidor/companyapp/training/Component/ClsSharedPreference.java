/*
 * Wraps the private "training" SharedPreferences file and the stored sort-config reply behind
 * typed getters and setters. Values the app sets itself, such as the token, user details and
 * player choices, live in preferences and are written with apply, so reads see them at once while
 * the disk write happens later. Server settings are read through getGeneral, which loads the saved
 * sortConfig model on every call and falls back to an empty general block when none is saved.
 * clearOldData should run before other reads after an update, since it wipes every key.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Settings;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_SortConfigs;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Ser_ApplicationConfig;
import garvidor.companyapp.training.Data.DbSettingManager;

/**
 * The app's stored values. The server's settings are read from the sort-config reply that Splash
 * saves, the user from what the activation replies stored.
 */
public class ClsSharedPreference {
    private final Context context;
    private final SharedPreferences pref;

    public ClsSharedPreference(Context context) {
        this.context = context;
        pref = context.getSharedPreferences("training", Context.MODE_PRIVATE);
    }

    /**
     * With no saved sortConfig, a fresh Obj_general is returned, so the server getters give its
     * default values instead of failing.
     */
    private Obj_Settings.Obj_general getGeneral() {
        Ser_SortConfigs sortConfigs = DbSettingManager.getInstance(context).getModel("sortConfig", Ser_SortConfigs.class);
        return sortConfigs == null ? new Obj_Settings().new Obj_general() : sortConfigs.getSettings().getGeneral();
    }

    /**
     * Values stored by an older version of the app are dropped once after an update.
     */
    public void clearOldData() {
        // The default 0 means a first install also clears. Example: a stored 5 with VERSION_CODE 7
        // clears everything and stores 7; the next call sees 7 < 7 as false and keeps the data.
        if (pref.getInt("version_code", 0) < BuildConfig.VERSION_CODE) {
            // Editor.clear is applied before the puts in the same edit, so the new version code
            // survives the clear.
            pref.edit().clear().putInt("version_code", BuildConfig.VERSION_CODE).apply();
        }
    }

    public void setMainVersionApp(boolean mainVersionApp) {
        pref.edit().putBoolean("main_version_app", mainVersionApp).apply();
    }

    public void setApiUrl(String apiUrl) {
        pref.edit().putString("api_url", apiUrl).apply();
    }

    public String getApiUrl() {
        return pref.getString("api_url", "");
    }

    public void set_Percent_Active(boolean percentActive) {
        pref.edit().putBoolean("percent_active", percentActive).apply();
    }

    public void setListConfigs(Ser_ApplicationConfig applicationConfig) {
        pref.edit().putString("configs", new Gson().toJson(applicationConfig.getConfigs())).apply();
    }

    public List<Obj_Configs> getListConfigs() {
        // Returns null when no configs were saved, since Gson yields null for a null string.
        return new Gson().fromJson(pref.getString("configs", null), new TypeToken<List<Obj_Configs>>() {
        }.getType());
    }

    public void setBaseUrlDictionary(String baseUrlDictionary) {
        pref.edit().putString("base_url_dictionary", baseUrlDictionary).apply();
    }

    public void setRuleUrl(String ruleUrl) {
        pref.edit().putString("rule_url", ruleUrl).apply();
    }

    public String getRuleUrl() {
        return pref.getString("rule_url", "");
    }

    public void setStatusForceLogin(int statusForceLogin) {
        pref.edit().putInt("status_force_login", statusForceLogin).apply();
    }

    public int getStatusForceLogin() {
        return pref.getInt("status_force_login", 0);
    }

    /**
     * Like every server-setting getter, this calls getGeneral afresh, so it reflects the latest
     * saved sortConfig without a restart.
     */
    public String get_file_url() {
        return getGeneral().getFile_url();
    }

    public String getVERSION_TEXT() {
        return getGeneral().getVersion_text_android();
    }

    /**
     * The newest version code that the server names (0 when it names none).
     */
    public int getLastVersion() {
        try {
            // A null and a non-numeric version string both throw NumberFormatException, so either
            // gives 0; "14" gives 14.
            return Integer.parseInt(getGeneral().getVersion_android());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isForceUpdate() {
        // Only 1 forces an update; any other value, including the fallback default, does not.
        return getGeneral().getUpdate_status_android() == 1;
    }

    public String getNewAppUrl() {
        return getGeneral().getNew_app_url();
    }

    /**
     * The server's setting that hides paying from the wallet ("bag").
     */
    public boolean isNotShowBuyBag() {
        return getGeneral().isStatus_dont_show_buy_bag() == 1;
    }

    public boolean isSdAccess() {
        // The literal "1" is on the calling side, so a null setting reads as false.
        return "1".equals(getGeneral().getConfig_sd_storage());
    }

    //region video player
    /**
     * The player keeps each file's position and resumes from it unless this is turned off.
     */
    public boolean get_auto_play() {
        // Defaults to true, so resuming stays on until the key is stored as false.
        return pref.getBoolean("auto_play", true);
    }

    public void setLastResizeMode(int lastResizeMode) {
        pref.edit().putInt("last_resize_mode", lastResizeMode).apply();
    }

    public int getLastResizeMode() {
        // 0 until a resize mode is stored.
        return pref.getInt("last_resize_mode", 0);
    }

    public void setLastSpeedVideoPlayer(float lastSpeedVideoPlayer) {
        pref.edit().putFloat("last_speed_video_player", lastSpeedVideoPlayer).apply();
    }

    public float getLastSpeedVideoPlayer() {
        // Normal speed, 1.0, until a speed is stored.
        return pref.getFloat("last_speed_video_player", 1.0f);
    }

    /**
     * The watermark's colour ("" for none), size (dp) and position, as the server's settings say.
     */
    public String get_wm_color() {
        String color = getGeneral().getWatermark_color();
        // Null becomes "", so callers can test for no colour with isEmpty.
        return color == null ? "" : color;
    }

    public int get_wm_size() {
        return getGeneral().getWatermark_size();
    }

    public int get_wm_position() {
        return getGeneral().getWatermark_position();
    }

    /**
     * How long the watermark stays in a corner (ms); 0 keeps its own time, as the settings name none.
     */
    public long get_wm_time() {
        return pref.getLong("wm_time", 0);
    }

    public String get_phone() {
        return pref.getString("phone", "");
    }
    //endregion

    //region user
    public void submitCodePhone(String codePhone) {
        pref.edit().putString("code_phone", codePhone).apply();
    }

    public void set_expire_time(Integer expireTime) {
        // A null expiry is stored as 0, because putInt needs a primitive.
        pref.edit().putInt("expire_time", expireTime == null ? 0 : expireTime).apply();
    }

    public void set_active_duration(String activeDuration) {
        pref.edit().putString("active_duration", activeDuration).apply();
    }

    public void submitTimerCode(long timerCode) {
        pref.edit().putLong("timer_code", timerCode).apply();
    }

    public void set_phone(String phone) {
        pref.edit().putString("phone", phone).apply();
    }

    public void set_uuid(String uuid) {
        pref.edit().putString("uuid", uuid).apply();
    }

    public String get_uuid() {
        return pref.getString("uuid", "");
    }

    public void set_api_token(String apiToken) {
        pref.edit().putString("api_token", apiToken).apply();
    }

    public String get_api_token() {
        return pref.getString("api_token", "");
    }

    public void setName(String name) {
        pref.edit().putString("name", name).apply();
    }

    public void setFamily(String family) {
        pref.edit().putString("family", family).apply();
    }

    public String getName() {
        return pref.getString("name", "");
    }

    public String getFamily() {
        return pref.getString("family", "");
    }

    public void setgender(int gender) {
        pref.edit().putInt("gender", gender).apply();
    }

    public int getgender() {
        return pref.getInt("gender", 0);
    }

    public void setWallet(String wallet) {
        pref.edit().putString("wallet", wallet).apply();
    }

    public void set_max_size_upload(int maxSizeUpload) {
        pref.edit().putInt("max_size_upload", maxSizeUpload).apply();
    }

    public int get_max_size_upload() {
        return pref.getInt("max_size_upload", 0);
    }

    /**
     * Whether a course was bought since the course page loaded, so that it loads again.
     */
    public boolean getBuycourse() {
        return pref.getBoolean("buy_course", false);
    }

    public void setfav_course(boolean favCourse) {
        pref.edit().putBoolean("fav_course", favCourse).apply();
    }

    public void set_frg_profile(boolean frgProfile) {
        pref.edit().putBoolean("frg_profile", frgProfile).apply();
    }

    public void SetPhotoProfile(String photoProfile) {
        // Null is stored as "", so getPhotoProfile never returns null.
        pref.edit().putString("photo_profile", photoProfile == null ? "" : photoProfile).apply();
    }

    public void SetPhotProfile(String photoProfile) {
        // Delegates so that both spellings write the same key.
        SetPhotoProfile(photoProfile);
    }

    public String getPhotoProfile() {
        return pref.getString("photo_profile", "");
    }

    public void SetPathFile(String pathFile) {
        pref.edit().putString("path_file", pathFile).apply();
    }

    public String getPathFile() {
        // Unlike the other strings, this defaults to null, so callers must handle a path that was
        // never stored.
        return pref.getString("path_file", null);
    }

    public boolean isLoggedIn() {
        // Logged in means a non-empty stored token; the default "" reads as logged out.
        return !get_api_token().isEmpty();
    }

    public void logoutUser() {
        // Removes only the user's identity, token, photo and file path; gender, wallet, basket
        // count, player choices and server settings stay.
        pref.edit().remove("uuid").remove("api_token").remove("name").remove("family").remove("phone")
                .remove("photo_profile").remove("path_file").apply();
    }
    //endregion

    //region basket
    /** The number of rows in the basket. */
    public void setcount_paket(int count) {
        pref.edit().putInt("count_paket", count).apply();
    }
    //endregion

    /**
     * The online support chat's address, as the server's settings name it (raychat_link).
     */
    public String get_Rey_Chat_Url() {
        return getGeneral().getRaychat_link();
    }

    //region discussions
    /** Whether the discussions list loads again when it shows (a new discussion was sent). */
    public void setReload(boolean reload) {
        pref.edit().putBoolean("reload", reload).apply();
    }

    public boolean getReload() {
        return pref.getBoolean("reload", false);
    }

    public void set_frg_mydiscuss(boolean frgMyDiscuss) {
        pref.edit().putBoolean("frg_mydiscuss", frgMyDiscuss).apply();
    }

    public void Set_like_dislike_my(boolean likeDislikeMy) {
        pref.edit().putBoolean("like_dislike_my", likeDislikeMy).apply();
    }

    public boolean get_like_dislike_my() {
        // False until a value is stored.
        return pref.getBoolean("like_dislike_my", false);
    }

    /** The voice that Dialog_Play_Voice plays. */
    public void setLinkVoiceComment(String link) {
        pref.edit().putString("link_voice_comment", link).apply();
    }

    public String getLinkVoiceComment() {
        return pref.getString("link_voice_comment", "");
    }
    //endregion
}
