/*
 * Gson maps the reply's "data" object to AboutUs, which holds the SocialNetworks and Communication
 * objects under their own keys, and callers walk down the getters from getAboutUs. Any level is
 * null when its key is absent, so each getter's result needs a check before the next call.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the about-us request: the centre's social pages and its ways to be reached.
 */
public class Ser_AboutUs {
    @SerializedName("data")
    private AboutUs aboutUs;

    public AboutUs getAboutUs() {
        return aboutUs;
    }

    public static class AboutUs {
        @SerializedName("social_networks")
        private SocialNetworks socialNetworks;
        @SerializedName("communication")
        private Communication communication;

        public SocialNetworks getSocialNetworks() {
            return socialNetworks;
        }

        public Communication getCommunication() {
            return communication;
        }
    }

    /**
     * Each value is the page's name or link on that network ("" when the centre has none).
     */
    public static class SocialNetworks {
        private String telegram, whatsapp, instagram, eitaa, bale, rubika, soroush, shad, youtube, facebook, twitter, website, aparat;

        public String getTelegram() {
            return telegram;
        }

        public String getWhatsapp() {
            return whatsapp;
        }

        public String getInstagram() {
            return instagram;
        }

        public String getEitaa() {
            return eitaa;
        }

        public String getBale() {
            return bale;
        }

        public String getRubika() {
            return rubika;
        }

        public String getSoroush() {
            return soroush;
        }

        public String getShad() {
            return shad;
        }

        public String getYoutube() {
            return youtube;
        }

        public String getFacebook() {
            return facebook;
        }

        public String getTwitter() {
            return twitter;
        }

        public String getWebsite() {
            return website;
        }

        public String getAparat() {
            return aparat;
        }
    }

    /**
     * The phone numbers (comma separated), email, address, and the about text (HTML).
     */
    public static class Communication {
        /**
         * phone, email and address also match their keys by name, while aboutUs needs the
         * annotation because its key is "about_us". Splitting the comma-separated phone string is
         * left to callers.
         */
        private String phone, email, address;
        @SerializedName("about_us")
        private String aboutUs;

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }

        public String getAboutUs() {
            return aboutUs;
        }
    }
}
