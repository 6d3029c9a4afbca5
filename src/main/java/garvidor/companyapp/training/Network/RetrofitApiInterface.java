/*
 * Declares every backend call as a Retrofit method, and NetModule turns it into an implementation.
 * The names in the @Field and @Query annotations decide the keys, not the parameter positions. So
 * callers must pass values in each method's own order: some methods take uuid before api_token and
 * others the reverse, and swapped strings still compile. Every call except getConfig returns
 * Observable<Response<T>>, so a non-2xx reply arrives as a Response to inspect, and only network
 * or parse failures reach onError. Retrofit leaves null @Field and @Query values out of the
 * request, which is how an optional uuid is dropped.
 */
package garvidor.companyapp.training.Network;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import garvidor.companyapp.training.BaseModel.Ser_Check_Number;
import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_AboutUs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Carets;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_MainPage;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Model.Ser_Check_BascketList;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Model.Ser_ShopProductSingle;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Answers;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Store;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Upload_File;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Vote;
import garvidor.companyapp.training.Base_Partion.OfflinePayment.model.Ser_Offline_Payment_List;
import garvidor.companyapp.training.Base_Partion.OfflinePayment.model.Ser_Offline_Request;
import garvidor.companyapp.training.Base_Partion.OfflinePayment.model.Ser_Offline_Status;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_SortConfigs;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_Delete_Image;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Check_Code;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Upload_Image;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Ser_ApplicationConfig;
import garvidor.companyapp.training.Base_Partion.Shared.model.SerSharedTrain;
import garvidor.companyapp.training.Base_Partion.Teachers.Model.Ser_Teacher_Single;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_AllTrainsProducts_Model;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;

/**
 * The backend's API. getConfig runs on the fixed config URL; every other call runs on the api_url
 * that the config reply names. The last int of most calls is the customer id (12).
 */
public interface RetrofitApiInterface {

    /**
     * Returns a plain Call instead of an Observable, so the caller must run it with execute() or
     * enqueue().
     */
    @FormUrlEncoded
    @POST("config")
    Call<Ser_ApplicationConfig> getConfig(@Field("app_key") String appKey, @Field("customer_id") int customerId);

    /**
     * A GET request, so type, customer_id and sdk travel in the query string.
     */
    @GET("sort_config")
    Observable<Response<Ser_SortConfigs>> getSort_Config(@Query("type") int type, @Query("customer_id") int customerId, @Query("sdk") int sdk);

    /**
     * Takes uuid before api_token, the reverse of get_profile. Both are strings, so a swap
     * compiles and fails only at the server.
     */
    @FormUrlEncoded
    @POST("logout")
    Observable<Response<Ser_Status_Change>> logout(@Field("uuid") String uuid, @Field("api_token") String apiToken, @Field("device_id") String deviceId, @Field("mac_address") String macAddress, @Field("device") int device, @Field("customer_id") int customerId);

    /**
     * Puts app_id before customer_id, while send_verification_code puts customer_id first. Both
     * are ints, so a mix-up compiles.
     */
    @FormUrlEncoded
    @POST("verification_method_list")
    Observable<Response<Ser_Check_Number>> verification_method_list(@Field("mobile") String mobile, @Field("code") String code, @Field("device_id") String deviceId, @Field("mac_address") String macAddress, @Field("app_id") int appId, @Field("customer_id") int customerId);

    /**
     * Here type is a String, unlike the int type parameters of other calls.
     */
    @FormUrlEncoded
    @POST("send_verification_code")
    Observable<Response<Ser_Status_Change>> send_verification_code(@Field("mobile") String mobile, @Field("code") String code, @Field("type") String type, @Field("device_id") String deviceId, @Field("mac_address") String macAddress, @Field("customer_id") int customerId, @Field("app_id") int appId);

    /**
     * Unlike the calls around it, this sends no customer_id. It sends the mobile and code with the
     * device's details, and time_zone and lang go as ints.
     */
    @FormUrlEncoded
    @POST("check_code")
    Observable<Response<Ser_User_Check_Code>> check_code(@Field("mobile") String mobile, @Field("code") String code, @Field("mac_address") String macAddress, @Field("device_serial") String deviceSerial, @Field("app_version") String appVersion, @Field("os") String os, @Field("device_cat_id") int deviceCatId, @Field("device_name") String deviceName, @Field("time_zone") int timeZone, @Field("code_type") String codeType, @Field("lang") int lang);

    /**
     * Returns Ser_User_Show, the same model that get_profile returns, so both replies parse into
     * one type.
     */
    @FormUrlEncoded
    @POST("show")
    Observable<Response<Ser_User_Show>> show(@Field("mobile") String mobile, @Field("code") String code, @Field("device_cat_id") int deviceCatId, @Field("customer_id") int customerId);

    /**
     * A GET request, so api_token and uuid go in the query string and appear in the request URL.
     */
    @GET("main_page")
    Observable<Response<Ser_MainPage>> get_main_page(@Query("api_token") String apiToken, @Query("uuid") String uuid, @Query("customer_id") int customerId);

    /**
     * Sends api_token before uuid, then device and customer_id as ints.
     */
    @FormUrlEncoded
    @POST("profile")
    Observable<Response<Ser_User_Show>> get_profile(@Field("api_token") String apiToken, @Field("uuid") String uuid, @Field("device") int device, @Field("customer_id") int customerId);

    /**
     * Multipart: each text value must be wrapped as a RequestBody part. The avatar part carries
     * its own form name and file name, and a ProgressRequestBody can serve as its body to report
     * upload percent.
     */
    @Multipart
    @POST("upload_avatar")
    Observable<Response<Ser_User_Upload_Image>> upload_avatar(@Part("api_token") RequestBody apiToken, @Part("uuid") RequestBody uuid, @Part("device") RequestBody device, @Part MultipartBody.Part avatar);

    /**
     * A plain form post with the same four values as get_profile, in the same order.
     */
    @FormUrlEncoded
    @POST("delete_avatar")
    Observable<Response<Ser_Delete_Image>> delete_avatar(@Field("api_token") String apiToken, @Field("uuid") String uuid, @Field("device") int device, @Field("customer_id") int customerId);

    /** The user's name, family and gender (0 man, 1 woman), as the profile's edit page saves them. */
    @FormUrlEncoded
    @POST("update_profile")
    Observable<Response<Ser_Status_Change>> update_profile(@Field("api_token") String apiToken, @Field("uuid") String uuid, @Field("name") String name, @Field("family") String family, @Field("gender") int gender, @Field("device") int device, @Field("customer_id") int customerId);

    /**
     * Takes uuid before api_token, like the other offline payment calls.
     */
    @FormUrlEncoded
    @POST("offline_request_status")
    Observable<Response<Ser_Offline_Status>> getOfflineRequestStatus(@Field("uuid") String uuid, @Field("api_token") String apiToken, @Field("product_uuid") String productUuid, @Field("subscription_id") int subscriptionId, @Field("device") int device, @Field("customer_id") int customerId);

    /**
     * address and postal_code are adjacent strings, and receive_type is an int. Unlike the status
     * call, this sends no device field.
     */
    @FormUrlEncoded
    @POST("offline_request")
    Observable<Response<Ser_Offline_Request>> submitOfflineRequest(@Field("uuid") String uuid, @Field("api_token") String apiToken, @Field("product_uuid") String productUuid, @Field("subscription_id") int subscriptionId, @Field("address") String address, @Field("postal_code") String postalCode, @Field("receive_type") int receiveType, @Field("customer_id") int customerId);

    /**
     * The offline payment screens send the user's uuid before the token, so the fields here follow
     * the values as they come.
     */
    @FormUrlEncoded
    @POST("offline_payments")
    Observable<Response<Ser_Offline_Payment_List>> getOfflinePaymentList(@Field("uuid") String uuid, @Field("api_token") String apiToken, @Field("page") int page, @Field("device") int device, @Field("customer_id") int customerId);

    /**
     * page, type and device are adjacent ints, so only their order tells them apart.
     */
    @FormUrlEncoded
    @POST("course_single")
    Observable<Response<Ser_Products_Single>> get_course_single(@Field("api_token") String apiToken, @Field("uuid") String uuid, @Field("product_uuid") String productUuid, @Field("page") int page, @Field("type") int type, @Field("device") int device, @Field("customer_id") int customerId);

    /** A teacher's page: the teacher (data) and the courses they teach (products). */
    @FormUrlEncoded
    @POST("teacher_single")
    Observable<Response<Ser_Teacher_Single>> get_teacher_single(@Field("api_token") String apiToken, @Field("uuid") String uuid, @Field("m_uuid") String teacherUuid, @Field("customer_id") int customerId);

    /**
     * type and device are adjacent ints here as well. The reply parses into Ser_Favorite_Store.
     */
    @FormUrlEncoded
    @POST("favorite")
    Observable<Response<Ser_Favorite_Store>> set_favorite(@Field("api_token") String apiToken, @Field("uuid") String uuid, @Field("product_uuid") String productUuid, @Field("type") int type, @Field("device") int device, @Field("customer_id") int customerId);

    /**
     * A GET request whose product_uuid picks the product; api_token and uuid go in the URL.
     */
    @GET("shared_plans")
    Observable<Response<SerSharedTrain>> get_shared_plans(@Query("api_token") String apiToken, @Query("uuid") String uuid, @Query("product_uuid") String productUuid, @Query("customer_id") int customerId);

    /**
     * page and per_page are adjacent ints. The reply uses the same list model as the shop category
     * and shop product lists.
     */
    @GET("shared_products")
    Observable<Response<Ser_AllTrainsProducts_Model>> get_shared_products(@Query("api_token") String apiToken, @Query("uuid") String uuid, @Query("product_uuid") String productUuid, @Query("page") int page, @Query("per_page") int perPage, @Query("customer_id") int customerId);

    /**
     * A null parent_uuid is left out of the query string.
     */
    @GET("shop_categories")
    Observable<Response<Ser_AllTrainsProducts_Model>> get_shop_categories(@Query("api_token") String apiToken, @Query("uuid") String uuid, @Query("parent_uuid") String parentUuid, @Query("page") int page, @Query("device") int device, @Query("customer_id") int customerId);

    /**
     * Lists one category's products, chosen by category_uuid, one page at a time.
     */
    @GET("shop_products")
    Observable<Response<Ser_AllTrainsProducts_Model>> get_shop_products(@Query("api_token") String apiToken, @Query("uuid") String uuid, @Query("category_uuid") String categoryUuid, @Query("page") int page, @Query("device") int device, @Query("customer_id") int customerId);

    /** A shop product with its images, attributes, colours and sizes. */
    @GET("shop_product")
    Observable<Response<Ser_ShopProductSingle>> get_shop_product(@Query("api_token") String apiToken, @Query("uuid") String uuid, @Query("product_uuid") String productUuid, @Query("device") int device, @Query("customer_id") int customerId);

    /** The basket as a JSON array of {shopProduct_uuid, attributes_uuid, count}. */
    @FormUrlEncoded
    @POST("check_packet")
    Observable<Response<Ser_Check_BascketList>> check_packet(@Field("api_token") String apiToken, @Field("uuid") String uuid, @Field("packet") String packet, @Field("device") int device, @Field("customer_id") int customerId);

    /**
     * Needs no token or uuid, only device and customer_id.
     */
    @GET("about_us")
    Observable<Response<Ser_AboutUs>> Get_AboutUS(@Query("device") int device, @Query("customer_id") int customerId);

    /**
     * The only call that sends HTTP headers: lang and Authorization go as headers, and the chart
     * and train ids go in the query.
     */
    @GET("carets_list")
    Observable<Response<Ser_Carets>> get_carets_list(@Header("lang") String lang, @Header("Authorization") String authorization, @Query("id_chart") int idChart, @Query("id_train") int idTrain, @Query("customer_id") int customerId);

    //region discussions and support messages
    /**
     * A page of discussions: a course's (product_uuid), else the user's own. The discussion
     * screen sends the user's uuid before the token, and a page size of 0 (the server's own size).
     */
    @FormUrlEncoded
    @POST("questions")
    Observable<Response<Ser_Message>> get_question(@Field("uuid") String uuid, @Field("api_token") String apiToken, @Field("product_uuid") String productUuid, @Field("webinar_uuid") String webinarUuid, @Field("sort_field") String sortField, @Field("sort") String sort, @Field("category_id") int categoryId, @Field("sub_category_id") int subCategoryId, @Field("search") String search, @Field("page") int page, @Field("per_page") int perPage, @Field("customer_id") int customerId);

    /**
     * Returns the same Ser_Message model as get_question. search and sort are adjacent strings.
     */
    @FormUrlEncoded
    @POST("discuss_search")
    Observable<Response<Ser_Message>> get_discuss_search(@Field("uuid") String uuid, @Field("api_token") String apiToken, @Field("product_uuid") String productUuid, @Field("search") String search, @Field("sort") String sort, @Field("page") int page, @Field("per_page") int perPage, @Field("customer_id") int customerId);

    /**
     * Names the message both by message_uuid and by the int message_title_id.
     */
    @FormUrlEncoded
    @POST("destroy_message_title")
    Observable<Response<Ser_Status_Change>> destroy_messageTitle(@Field("uuid") String uuid, @Field("api_token") String apiToken, @Field("message_uuid") String messageUuid, @Field("message_title_id") int messageTitleId, @Field("customer_id") int customerId);

    /** A vote on a message: status 1 like, -1 dislike; the same vote again takes it back. */
    @FormUrlEncoded
    @POST("vote")
    Observable<Response<Ser_Vote>> submit_vote(@Field("uuid") String uuid, @Field("api_token") String apiToken, @Field("message_id") int messageId, @Field("flag") String flag, @Field("status") int status, @Field("device") int device, @Field("customer_id") int customerId);

    /** A discussion's page: the discussion, then the comments under it. */
    @FormUrlEncoded
    @POST("discuss_single")
    Observable<Response<Ser_Message>> get_discuss_single(@Field("uuid") String uuid, @Field("api_token") String apiToken, @Field("message_uuid") String messageUuid, @Field("customer_id") int customerId);

    /**
     * Like upload_avatar, every text value goes as a RequestBody part, and type and category are
     * parts too. No customer_id part is sent.
     */
    @Multipart
    @POST("upload_file")
    Observable<Response<Ser_Upload_File>> upload_file(@Part("api_token") RequestBody apiToken, @Part("uuid") RequestBody uuid, @Part("type") RequestBody type, @Part("category") RequestBody category, @Part("device") RequestBody device, @Part MultipartBody.Part file);

    /**
     * Takes fourteen fields, nine of them strings in a row. Null strings such as an absent
     * product_uuid or parent_uuid are left out of the form, so passing values in the right order
     * matters.
     */
    @FormUrlEncoded
    @POST("store_message")
    Observable<Response<Ser_Message_Store>> store_message(@Field("uuid") String uuid, @Field("api_token") String apiToken, @Field("description") String description, @Field("title") String title, @Field("file_uuid") String fileUuid, @Field("product_uuid") String productUuid, @Field("webinar_uuid") String webinarUuid, @Field("parent_uuid") String parentUuid, @Field("tags") String tags, @Field("kind") int kind, @Field("type_product") int typeProduct, @Field("link") String link, @Field("device") int device, @Field("customer_id") int customerId);

    /**
     * question_uuid names the support question the message belongs to. The reply parses into
     * Ser_Message.
     */
    @FormUrlEncoded
    @POST("support_message")
    Observable<Response<Ser_Message>> send_support_message(@Field("uuid") String uuid, @Field("api_token") String apiToken, @Field("description") String description, @Field("file_uuid") String fileUuid, @Field("product_uuid") String productUuid, @Field("question_uuid") String questionUuid, @Field("customer_id") int customerId);

    /** The user's support questions (of a course, or all with no product_uuid), newest first. */
    @FormUrlEncoded
    @POST("support_messages")
    Observable<Response<Ser_Message>> get_support_messages(@Field("uuid") String uuid, @Field("api_token") String apiToken, @Field("product_uuid") String productUuid, @Field("customer_id") int customerId);

    /** A support question's thread: the question, the user's replies and the support's answers. */
    @FormUrlEncoded
    @POST("support_answers")
    Observable<Response<Ser_Answers>> get_support_answers(@Field("uuid") String uuid, @Field("api_token") String apiToken, @Field("question_uuid") String questionUuid, @Field("customer_id") int customerId);
    //endregion

    /** One message of the box with its whole text; opening it marks it read. */
    @FormUrlEncoded
    @POST("message_single")
    Observable<Response<Ser_Message>> get_message_single(@Field("uuid") String uuid, @Field("api_token") String apiToken, @Field("message_uuid") String messageUuid, @Field("customer_id") int customerId);

    /** The message box: the user's messages, newest first (status 0 unread); one is deleted with destroy_messageTitle. */
    @FormUrlEncoded
    @POST("messages")
    Observable<Response<Ser_Message>> get_messages(@Field("uuid") String uuid, @Field("api_token") String apiToken, @Field("customer_id") int customerId);
}
