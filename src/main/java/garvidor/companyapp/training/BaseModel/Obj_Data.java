/*
 * Holds one item that Gson parses from JSON. Each annotated field takes the value of the key named
 * in its @SerializedName, and the inner Obj_File carries the details of an item's file. The type
 * nests in itself through suggestedList and shop, so a response can form a tree of items. A field
 * whose key is absent keeps its starting value: null for objects, lists and boxed Integers, 0 or
 * false for primitives, or the explicit defaults set below. The three fields without @Expose hold
 * local state, which Gson leaves alone when it is built to skip unexposed fields.
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Carets;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Model.Obj_Attributes;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Model.Obj_Color;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Model.Obj_Size;

public class Obj_Data {

    /**
     * Non-static inner class, so code that creates one needs an enclosing Obj_Data instance
     * (outer.new Obj_File()); Gson fills it from an item's file object.
     */
    public class Obj_File{
        /**
         * downloadable, type and watermarkable are plain ints, so a missing key reads as 0 and
         * cannot be told apart from an explicit 0.
         */
        @Expose
        @SerializedName("downloadable")
        private int downloadable;

        @Expose
        @SerializedName("size")
        private String size;

        @Expose
        @SerializedName("time")
        private String time;

        @Expose
        @SerializedName("type")
        private int type;

        @Expose
        @SerializedName("cover")
        private String cover;

        @Expose
        @SerializedName("link")
        private ObjLink link;

        @Expose
        @SerializedName("path")
        private String path;

        @Expose
        @SerializedName("watermarkable")
        private int watermarkable;

        public String getCover() {
            return cover;
        }

        public int getDownloadable() {
            return downloadable;
        }

        public ObjLink getLink() {
            return link;
        }

        public String getPath() {
            return path;
        }

        public String getSize() {
            return size;
        }

        public String getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public int getWatermarkable() {
            return watermarkable;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDownloadable(int downloadable) {
            this.downloadable = downloadable;
        }

        public void setLink(ObjLink link) {
            this.link = link;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setWatermarkable(int watermarkable) {
            this.watermarkable = watermarkable;
        }

        @Expose
        @SerializedName("online_path")
        private String online_path;

        /**
         * When the constructor runs, this starts as an empty string rather than null, unlike
         * online_path. An explicit JSON null still overwrites it with null.
         */
        @Expose
        @SerializedName("hls_path")
        private String hls_path="";

        /**
         * The JSON key key_number lands in the camel-case field keyNumber. Only the annotation
         * value ties it to the server, so the Java field can be renamed without breaking parsing.
         */
        @Expose
        @SerializedName("key_number")
        private int keyNumber;

        public String getOnline_path() {
            return online_path;
        }

        public String getHls_path() {
            return hls_path;
        }

        public int getKeyNumber() {
            return keyNumber;
        }

        public void setOnline_path(String online_path) {
            this.online_path = online_path;
        }

        public void setHls_path(String hls_path) {
            this.hls_path = hls_path;
        }

        public void setKeyNumber(int keyNumber) {
            this.keyNumber = keyNumber;
        }
    }

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * The JSON key image is stored in imagePath, so a search for the key by field name will not
     * find it.
     */
    @Expose
    @SerializedName("image")
    private String imagePath;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("price")
    private String price;

    /**
     * Starts at -1, so an absent key and an explicit zero stay distinct. For example,
     * {"progress_percent":40} reads 40, {"progress_percent":0} reads 0, and {} reads -1.
     */
    @Expose
    @SerializedName("progress_percent")
    private int percent = -1;

    /**
     * The empty-string default makes getEx_price return "" when the key is absent. price, discount
     * and discount_price have no default and return null in that case.
     */
    @Expose
    @SerializedName("ex_price")
    private String ex_price="";

    @Expose
    @SerializedName("discount")
    private String discount;

    /**
     * Parsed as an int, while discount and discount_price stay raw strings. A value here that is
     * not a number makes the Gson parse fail.
     */
    @Expose
    @SerializedName("discount_percent")
    private int discount_percent;

    @Expose
    @SerializedName("discount_price")
    private String discount_price;

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("uuid")
    private String uuid;

    @Expose
    @SerializedName("user_uuid")
    private String user_uuid;

    @Expose
    @SerializedName("api_token")
    private String api_token;

    /**
     * Boxed, so an absent or null rate reads as null, and unboxing it into an int throws
     * NullPointerException. count and offline_payment_status behave the same way.
     */
    @Expose
    @SerializedName("rate")
    private Integer rate;

    @Expose
    @SerializedName("sort")
    private int sort;

    @Expose
    @SerializedName("bookmark")
    private int bookmark;

    @Expose
    @SerializedName("subscription")
    private int subscription;

    /**
     * The JSON key message is stored in msg.
     */
    @Expose
    @SerializedName("message")
    private String msg;

    @Expose
    @SerializedName("count")
    private Integer count;

    @Expose
    @SerializedName("payment_method")
    private int payment_method;

    /**
     * This field and the two offline_payment fields below only have getters. Gson writes them by
     * reflection, so parsing needs no setter.
     */
    @Expose
    @SerializedName("offline_payment_status")
    private java.lang.Integer offline_payment_status;

    public Integer getOffline_payment_status() {
        return offline_payment_status;
    }

    public boolean isOffline_payment_is_blocked() {
        return offline_payment_is_blocked;
    }

    @Expose
    @SerializedName("offline_payment_is_blocked")
    private boolean offline_payment_is_blocked;

    public String getOffline_payment_for_uuid() {
        return offline_payment_for_uuid;
    }

    @Expose
    @SerializedName("offline_payment_for_uuid")
    private String offline_payment_for_uuid;

    public int getPayment_method() {
        return payment_method;
    }

    /**
     * The annotation value jsonArray_attributte must match the server key letter for letter.
     * Renaming the Java field json_attribute leaves the mapping intact; changing the annotation
     * does not.
     */
    @Expose
    @SerializedName("jsonArray_attributte")
    private String json_attribute;

    @Expose
    @SerializedName("category_title")
    private String category_title;

    @Expose
    @SerializedName("parent_title")
    private String parent_title;

    @Expose
    @SerializedName("parent")
    private String parent;

    @Expose
    @SerializedName("parent_uuid")
    private String parent_uuid;

    /**
     * Filled from the nested file object into an Obj_File; null when the item has no file key.
     */
    @Expose
    @SerializedName("file")
    private Obj_File file;

    @Expose
    @SerializedName("count_children")
    private int count_children;

    /**
     * Holds elements of this same type, so Gson recurses into each one with the same defaults,
     * such as percent -1.
     */
    @Expose
    @SerializedName("suggested_list")
    private List<Obj_Data> suggestedList=null;

    @Expose
    @SerializedName("alert")
    private boolean alert;

    @Expose
    @SerializedName("next_level")
    private int next_level;

    @Expose
    @SerializedName("attributes")
    private List<Obj_Attributes> attributes=null;

    @Expose
    @SerializedName("tags")
    private List<Obj_Carets> tags=null;

    /**
     * The JSON key shopProduct lands in shop; its elements are again full Obj_Data items.
     */
    @Expose
    @SerializedName("shopProduct")
    private List<Obj_Data> shop=null;

    /**
     * Defaults to true, so only an explicit false in the JSON turns these off; a missing key
     * leaves them true.
     */
    @Expose
    @SerializedName("active_percent")
    private boolean active_percent=true;

    @Expose
    @SerializedName("check_free_file")
    private boolean checkFreeFile=true;

    @Expose
    @SerializedName("colors")
    private List<Obj_Color> colors=null;

    @Expose
    @SerializedName("sizes")
    private List<Obj_Size> sizes=null;

    @Expose
    @SerializedName("slider")
    private List<Obj_Slider> slider=null;

    public boolean isLoadingOnline() {
        return loadingOnline;
    }

    public void setLoadingOnline(boolean loadingOnline) {
        this.loadingOnline = loadingOnline;
    }

    /**
     * Public and unannotated, so it can be written directly or through setLoadingOnline; both
     * reach the same field. It starts false on each new instance, and loadingDownload works the
     * same way.
     */
    public boolean loadingOnline=false;

    public boolean isLoadingDownload() {
        return loadingDownload;
    }

    public void setLoadingDownload(boolean loadingDownload) {
        this.loadingDownload = loadingDownload;
    }

    public boolean loadingDownload=false;

    private int status=-1;


    /**
     * Each list getter returns the stored reference, or null when the key was absent. Callers need
     * a null check before iterating, and changes made through the returned list change this item.
     */
    public List<Obj_Carets> getTags() {
        return tags;
    }

    public List<Obj_Slider> getSlider() {
        return slider;
    }

    public void setSlider(List<Obj_Slider> slider) {
        this.slider = slider;
    }

    public void setTags(List<Obj_Carets> tags) {
        this.tags = tags;
    }

    public List<Obj_Attributes> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<Obj_Attributes> attributes) {
        this.attributes = attributes;
    }

    /**
     * Overwrites the -1 default, after which an absent progress_percent can no longer be
     * recognised.
     */
    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getBookmark() {
        return bookmark;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }


    public String getCategory_title() {
        return category_title;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }

    public int getCount_children() {
        return count_children;
    }

    public void setCount_children(int count_children) {
        this.count_children = count_children;
    }

    public List<Obj_Data> getSuggestedList() {
        return suggestedList;
    }

    public void setSuggestedList(List<Obj_Data> suggestedList) {
        this.suggestedList = suggestedList;
    }

    public int getNext_level() {
        return next_level;
    }

    public void setNext_level(int next_level) {
        this.next_level = next_level;
    }

    public String getParent_title() {
        return parent_title;
    }

    public void setParent_title(String parent_title) {
        this.parent_title = parent_title;
    }

    public String getParent_uuid() {
        return parent_uuid;
    }

    public void setParent_uuid(String parent_uuid) {
        this.parent_uuid = parent_uuid;
    }

    public boolean isAlert() {
        return alert;
    }

    public void setAlert(boolean alert) {
        this.alert = alert;
    }

    public Obj_File getFile() {
        return file;
    }

    public void setFile(Obj_File file) {
        this.file = file;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getPercent() {
        return percent;
    }
    public String getApi_token() {
        return api_token;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }

    public String getJson_attribute() {
        return json_attribute;
    }

    public void setJson_attribute(String json_attribute) {
        this.json_attribute = json_attribute;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public int getSubscription() {
        return subscription;
    }

    public String getEx_price() {
        return ex_price;
    }

    public void setEx_price(String ex_price) {
        this.ex_price = ex_price;
    }

    public Integer getRate() {
        return rate;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getDiscount_percent() {
        return discount_percent;
    }

    public void setDiscount_percent(int discount_percent) {
        this.discount_percent = discount_percent;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public List<Obj_Data> getShop() {
        return shop;
    }

    public void setShop(List<Obj_Data> shop) {
        this.shop = shop;
    }

    public boolean isActive_percent() {
        return active_percent;
    }

    public void setActive_percent(boolean active_percent) {
        this.active_percent = active_percent;
    }

    public boolean isCheckFreeFile() {
        return checkFreeFile;
    }

    public void setCheckFreeFile(boolean checkFreeFile) {
        this.checkFreeFile = checkFreeFile;
    }

    public List<Obj_Color> getColors() {
        return colors;
    }

    public void setColors(List<Obj_Color> colors) {
        this.colors = colors;
    }

    public List<Obj_Size> getSizes() {
        return sizes;
    }

    public void setSizes(List<Obj_Size> sizes) {
        this.sizes = sizes;
    }


}
