/*
 * A Gson model of a settings response. The top level holds URLs, version text, privacy and about
 * texts, and a nested general object. The nested object carries Android version and update fields,
 * watermark settings, support contacts, flags and wallet limits. Each field's JSON key comes from
 * @SerializedName, and the accessors only read or write the stored value.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_Settings {

    @SerializedName("server_url")
    @Expose
    private String server_url;
    @SerializedName("file_url")
    @Expose
    private String file_url;
    /**
     * Version values are kept as Strings; any comparison is up to the caller.
     */
    @SerializedName("version_app")
    @Expose
    private String version_app;
    @SerializedName("version_text")
    @Expose
    private String version_text;
    @SerializedName("new_app_url")
    @Expose
    private String new_app_url;
    @SerializedName("privacy")
    @Expose
    private String privacy;
    @SerializedName("about_us")
    @Expose
    private String about_us;
    /**
     * Null when the response has no "general" key, so callers must check before calling its
     * getters.
     */
    @SerializedName("general")
    @Expose
    private Obj_general general;


    //region get
    public String getServer_url() {
        // Each getter returns the raw deserialized value, which is null for a String when its key
        // was absent or null.
        return server_url;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getVersion_app() {
        return version_app;
    }

    public String getVersion_text() {
        return version_text;
    }

    public String getNew_app_url() {
        return new_app_url;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getAbout_us() {
        return about_us;
    }

    public Obj_general getGeneral() {
        return general;
    }
    //endregion

    //region set
    public void setServer_url(String server_url) {
        // Setters store the value without any check or normalization.
        this.server_url = server_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setVersion_app(String version_app) {
        this.version_app = version_app;
    }

    public void setVersion_text(String version_text) {
        this.version_text = version_text;
    }

    public void setNew_app_url(String new_app_url) {
        this.new_app_url = new_app_url;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setAbout_us(String about_us) {
        this.about_us = about_us;
    }

    public void setGeneral(Obj_general general) {
        this.general = general;
    }
    //endregion

    public class Obj_general {
        /**
         * Many keys repeat the top-level ones (file_url, server_url, new_app_url, about_us,
         * privacy), but they are separate fields with separate values.
         */
        @SerializedName("file_url")
        @Expose
        private String file_url;
        @SerializedName("server_url")
        @Expose
        private String server_url;
        @SerializedName("new_app_url")
        @Expose
        private String new_app_url;
        @SerializedName("about_us")
        @Expose
        private String about_us;
        @SerializedName("privacy")
        @Expose
        private String privacy;
        @SerializedName("rules_url")
        @Expose
        private String rules_url;
        @SerializedName("version_text_android")
        @Expose
        private String version_text_android;
        @SerializedName("version_android")
        @Expose
        private String version_android;
        /**
         * Integer fields hold 0 when the key is absent, so a missing key cannot be told apart from
         * an explicit 0.
         */
        @SerializedName("update_status_android")
        @Expose
        private int update_status_android;
        @SerializedName("optional_version_android")
        @Expose
        private String optional_version_android;
        @SerializedName("limited_device")
        @Expose
        private String limited_device;
        @SerializedName("show_theme_config")
        @Expose
        private int show_theme_config;
        @SerializedName("raychat_link")
        @Expose
        private String raychat_link;
        /**
         * The support number field has a getter but no setter, so it only gets a value from
         * deserialization or reflection.
         */
        @SerializedName("whatsapp_support_number")
        @Expose
        private String whatsapp_support_number;
        @SerializedName("watermark_size")
        @Expose
        private int watermark_size;
        /**
         * The color and position are kept exactly as sent; no parsing or range check happens here.
         */
        @SerializedName("watermark_color")
        @Expose
        private String watermark_color;
        @SerializedName("watermark_position")
        @Expose
        private int watermark_position;
        /**
         * The JSON key is base_url_dictionary while the accessors are named getBaseUrlDictionary
         * and setBaseUrlDictionary; only the annotation decides the key.
         */
        @SerializedName("base_url_dictionary")
        @Expose
        private String base_url_dictionary;
        @SerializedName("update_msg")
        @Expose
        private String update_msg;
        /**
         * Its getter is named isStatus_dont_show_buy_bag but returns this int, not a boolean, so
         * callers must compare the number.
         */
        @SerializedName("status_dont_show_buy_bag")
        @Expose
        private int status_dont_show_buy_bag;
        @SerializedName("config_sd_storage")
        @Expose
        private String config_sd_storage;
        @SerializedName("privacy_status")
        @Expose
        private int privacy_status;
        /**
         * This key and the wallet keys use camelCase, unlike the snake_case keys around them, and
         * must match the response exactly.
         */
        @SerializedName("statusForceLogin")
        @Expose
        private int statusForceLogin;
        /**
         * The minimum and maximum are Strings, so a caller must parse them before any numeric
         * comparison.
         */
        @SerializedName("walletChargeMinimum")
        @Expose
        private String walletChargeMinimum;
        @SerializedName("walletChargeMaximum")
        @Expose
        private String walletChargeMaximum;
        @SerializedName("chargeWalletReagentCode")
        @Expose
        private String chargeWalletReagentCode;

        //region get
        public String getFile_url() {
            return file_url;
        }

        public String getServer_url() {
            return server_url;
        }

        public String getNew_app_url() {
            return new_app_url;
        }

        public String getAbout_us() {
            return about_us;
        }

        public String getPrivacy() {
            return privacy;
        }

        public String getVersion_text_android() {
            return version_text_android;
        }

        public String getVersion_android() {
            return version_android;
        }

        public int getUpdate_status_android() {
            return update_status_android;
        }

        public String getOptional_version_android() {
            return optional_version_android;
        }

        public String getLimited_device() {
            return limited_device;
        }

        public int getShow_theme_config() {
            return show_theme_config;
        }

        public String getRaychat_link() {
            return raychat_link;
        }

        public String getWhatsapp_support_number() {
            return whatsapp_support_number;
        }

        public int getWatermark_size() {
            return watermark_size;
        }

        public String getWatermark_color() {
            return watermark_color;
        }

        public int getWatermark_position() {
            return watermark_position;
        }

        public String getBaseUrlDictionary() {
            return base_url_dictionary;
        }

        /**
         * Returns the raw int; callers must compare it to a number rather than treat it as a
         * boolean.
         */
        public int isStatus_dont_show_buy_bag() {
            return status_dont_show_buy_bag;
        }

        public String getConfig_sd_storage() {
            return config_sd_storage;
        }

        public int getPrivacy_status() {
            return privacy_status;
        }

        public int getStatusForceLogin() {
            return statusForceLogin;
        }

        public String getWalletChargeMinimum() {
            return walletChargeMinimum;
        }

        public String getWalletChargeMaximum() {
            return walletChargeMaximum;
        }

        public String getUpdate_msg() {
            return update_msg;
        }

        public String getChargeWalletReagentCode() {
            return chargeWalletReagentCode;
        }

        public String getRules_url() {
            return rules_url;
        }

        //endregion


        //region set
        public void setFile_url(String file_url) {
            // Like the top-level setters, these assign the value with no check.
            this.file_url = file_url;
        }

        public void setServer_url(String server_url) {
            this.server_url = server_url;
        }

        public void setNew_app_url(String new_app_url) {
            this.new_app_url = new_app_url;
        }

        public void setAbout_us(String about_us) {
            this.about_us = about_us;
        }

        public void setPrivacy(String privacy) {
            this.privacy = privacy;
        }

        public void setVersion_text_android(String version_text_android) {
            this.version_text_android = version_text_android;
        }

        public void setVersion_android(String version_android) {
            this.version_android = version_android;
        }

        public void setUpdate_status_android(int update_status_android) {
            this.update_status_android = update_status_android;
        }

        public void setOptional_version_android(String optional_version_android) {
            this.optional_version_android = optional_version_android;
        }

        public void setLimited_device(String limited_device) {
            this.limited_device = limited_device;
        }

        public void setShow_theme_config(int show_theme_config) {
            this.show_theme_config = show_theme_config;
        }

        public void setRaychat_link(String raychat_link) {
            this.raychat_link = raychat_link;
        }

        public void setWatermark_size(int watermark_size) {
            this.watermark_size = watermark_size;
        }

        public void setWatermark_color(String watermark_color) {
            this.watermark_color = watermark_color;
        }

        public void setWatermark_position(int watermark_position) {
            this.watermark_position = watermark_position;
        }

        /**
         * The parameter is camelCase, but the value lands in the base_url_dictionary field, which
         * serializes under that key.
         */
        public void setBaseUrlDictionary(String baseUrlDictionary) {
            this.base_url_dictionary = baseUrlDictionary;
        }

        public void setStatus_dont_show_buy_bag(int status_dont_show_buy_bag) {
            this.status_dont_show_buy_bag = status_dont_show_buy_bag;
        }

        public void setConfig_sd_storage(String config_sd_storage) {
            this.config_sd_storage = config_sd_storage;
        }

        public void setRules_url(String rules_url) {
            this.rules_url = rules_url;
        }

        public void setPrivacy_status(int privacy_status) {
            this.privacy_status = privacy_status;
        }

        public void setStatusForceLogin(int statusForceLogin) {
            this.statusForceLogin = statusForceLogin;
        }

        public void setWalletChargeMinimum(String walletChargeMinimum) {
            this.walletChargeMinimum = walletChargeMinimum;
        }

        public void setWalletChargeMaximum(String walletChargeMaximum) {
            this.walletChargeMaximum = walletChargeMaximum;
        }

        public void setUpdate_msg(String update_msg) {
            this.update_msg = update_msg;
        }

        public void setChargeWalletReagentCode(String chargeWalletReagentCode) {
            this.chargeWalletReagentCode = chargeWalletReagentCode;
        }
        //endregion

    }
}
