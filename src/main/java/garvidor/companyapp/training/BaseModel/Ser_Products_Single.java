/*
 * Maps a single-product response. data wraps an Obj_Product, in which config holds int switches
 * for bookmarking, commenting, discussion and quizzes, information holds the product's own fields,
 * list holds child items as Obj_Data, and parent holds the enclosing item; max_size sits beside
 * data. The nesting of the types mirrors the JSON,
 * {"data":{"config":{},"information":{},"list":[],"meta":{},"parent":{}},"max_size":0}. Any part
 * whose key is missing comes back null, so readers check each step of chains such as
 * getData().getInformation().
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Carets;

public class Ser_Products_Single {

    /**
     * Non-static inner class, so code that builds one needs an enclosing Ser_Products_Single; Gson
     * fills it from the data object.
     */
    public class Obj_Product {

        @Expose
        @SerializedName("config")
        private Obj_Config config;

        @Expose
        @SerializedName("information")
        private Obj_Information information;

        /**
         * Elements reuse Obj_Data, so each carries that type's defaults; for example, a child
         * without progress_percent reads -1.
         */
        @Expose
        @SerializedName("list")
        private List<Obj_Data> list;

        @Expose
        @SerializedName("meta")
        private Obj_Meta meta;

        /**
         * Also an Obj_Data, so the enclosing item exposes the same getters as the children in
         * list.
         */
        @Expose
        @SerializedName("parent")
        private Obj_Data parent;

        public Obj_Config getConfig() {
            return config;
        }

        public Obj_Information getInformation() {
            return information;
        }

        public List<Obj_Data> getList() {
            return list;
        }

        public Obj_Meta getMeta() {
            return meta;
        }

        public Obj_Data getParent() {
            return parent;
        }

        public void setConfig(Obj_Config config) {
            this.config = config;
        }

        public void setInformation(Obj_Information information) {
            this.information = information;
        }

        public void setList(List<Obj_Data> list) {
            this.list = list;
        }

        public void setMeta(Obj_Meta meta) {
            this.meta = meta;
        }

        public void setParent(Obj_Data parent) {
            this.parent = parent;
        }
    }

    /**
     * Each switch is an int read from JSON. A missing key reads 0, the same as an explicit 0.
     */
    public class Obj_Config {

        @Expose
        @SerializedName("bookmark_able")
        private int bookmark_able;

        @Expose
        @SerializedName("comment_able")
        private int comment_able;

        @Expose
        @SerializedName("discuss_able")
        private int discuss_able;

        @Expose
        @SerializedName("quiz_able")
        private int quiz_able;

        public int getBookmark_able() {
            return bookmark_able;
        }

        public int getComment_able() {
            return comment_able;
        }

        public int getDiscuss_able() {
            return discuss_able;
        }

        public int getQuiz_able() {
            return quiz_able;
        }

        public void setBookmark_able(int bookmark_able) {
            this.bookmark_able = bookmark_able;
        }

        public void setComment_able(int comment_able) {
            this.comment_able = comment_able;
        }

        public void setDiscuss_able(int discuss_able) {
            this.discuss_able = discuss_able;
        }

        public void setQuiz_able(int quiz_able) {
            this.quiz_able = quiz_able;
        }
    }

    /**
     * Carries several keys also present in Obj_Data (price, ex_price, progress_percent,
     * subscription, payment_method) but with its own defaults, so values do not carry over between
     * the two types. It is static so Gson builds it with its initializers (support_status 1).
     */
    public static class Obj_Information {

        @Expose
        @SerializedName("uuid")
        private String uuid;

        @Expose
        @SerializedName("image")
        private String image;

        @Expose
        @SerializedName("title")
        private String title;

        @Expose
        @SerializedName("description")
        private String description;

        @Expose
        @SerializedName("price")
        private String price;

        /**
         * Unlike Obj_Data's ex_price, this has no empty-string default, so a missing key gives
         * null.
         */
        @Expose
        @SerializedName("ex_price")
        private String ex_price;
        @Expose
        @SerializedName("bookmark")
        private int bookmark;

        @Expose
        @SerializedName("continuous")
        private int continuous;

        /**
         * Starts at 0, not -1 as in Obj_Data, so {} and {"progress_percent":0} both read 0 here.
         */
        @Expose
        @SerializedName("progress_percent")
        private int percent;

        @Expose
        @SerializedName("subscription")
        private int subscription;

        @Expose
        @SerializedName("introduce_count")
        private int introduce_count;

        /**
         * Only a getter is offered; Gson fills the field by reflection.
         */
        @Expose
        @SerializedName("payment_method")
        private int payment_method;

        @Expose
        @SerializedName("limit_access_message")
        private String limit_access_message;

        @Expose
        @SerializedName("introduce_status")
        private int introduce_status;

        @Expose
        @SerializedName("rule_link_status")
        private int rule_link_status;

        @Expose
        @SerializedName("rule_link_text")
        private String rule_link_text;

        @Expose
        @SerializedName("remember_status")
        private int remember_status;

        /**
         * The JSON key is the camel-case userAccessCount itself, unlike the snake-case keys around
         * it.
         */
        @Expose
        @SerializedName("userAccessCount")
        private int userAccessCount;

        /**
         * Both lists stay null when their key is absent, so getSlider and getTags need null checks
         * before use.
         */
        @Expose
        @SerializedName("slider")
        private List<Obj_Slider> slider = null;

        @Expose
        @SerializedName("tags")
        private List<Obj_Carets> tags = null;

        public int getSupport_status() {
            return support_status;
        }

        public void setSupport_status(int support_status) {
            this.support_status = support_status;
        }

        /**
         * The initializer runs before Gson fills fields, so {} reads 1, while {"support_status":0}
         * reads 0.
         */
        @Expose
        @SerializedName("support_status")
        private int support_status=1;




        public int getUserAccessCount() {
            return userAccessCount;
        }

        public void setUserAccessCount(int userAccessCount) {
            this.userAccessCount = userAccessCount;
        }

        public String getEx_price() {
            return ex_price;
        }



        public int getBookmark() {
            return bookmark;
        }

        public int getContinuous() {
            return continuous;
        }

        public int getPercent() {
            return percent;
        }

        public int getSubscription() {
            return subscription;
        }

        public List<Obj_Carets> getTags() {
            return tags;
        }

        public int getIntroduce_count() {
            return introduce_count;
        }

        public void setIntroduce_count(int introduce_count) {
            this.introduce_count = introduce_count;
        }

        public String getLimit_access_message() {
            return limit_access_message;
        }

        public void setLimit_access_message(String limit_access_message) {
            this.limit_access_message = limit_access_message;
        }

        public int getIntroduce_status() {
            return introduce_status;
        }

        public void setIntroduce_status(int introduce_status) {
            this.introduce_status = introduce_status;
        }

        public int getPayment_method() {
            return payment_method;
        }


        public int getRule_link_status() {
            return rule_link_status;
        }

        public void setRule_link_status(int rule_link_status) {
            this.rule_link_status = rule_link_status;
        }

        public String getRule_link_text() {
            return rule_link_text;
        }

        public void setRule_link_text(String rule_link_text) {
            this.rule_link_text = rule_link_text;
        }

        public int getRemember_status() {
            return remember_status;
        }

        public void setRemember_status(int remember_status) {
            this.remember_status = remember_status;
        }

        public void setBookmark(int bookmark) {
            this.bookmark = bookmark;
        }

        public void setContinuous(int continuous) {
            this.continuous = continuous;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public void setTags(List<Obj_Carets> tags) {
            this.tags = tags;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }



        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }


        public List<Obj_Slider> getSlider() {
            return slider;
        }

        public void setSlider(List<Obj_Slider> slider) {
            this.slider = slider;
        }

    }

    @Expose
    @SerializedName("data")
    private Obj_Product data;

    /**
     * A plain int, so a response without max_size reads 0.
     */
    @Expose
    @SerializedName("max_size")
    private int max_size;

    /**
     * Returns null when the response had no data key, which makes every nested getter unreachable.
     */
    public Obj_Product getData() {
        return data;
    }

    public int getMax_size() {
        return max_size;
    }

    public void setData(Obj_Product data) {
        this.data = data;
    }

    public void setMax_size(int max_size) {
        this.max_size = max_size;
    }
}
