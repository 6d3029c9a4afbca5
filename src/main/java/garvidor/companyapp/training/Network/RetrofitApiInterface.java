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
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_AllTrainsProducts_Model;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;

/**
 * The backend's API. getConfig runs on the fixed config URL; every other call runs on the api_url
 * that the config reply names. The last int of most calls is the customer id (12).
 */
public interface RetrofitApiInterface {

    @FormUrlEncoded
    @POST("config")
    Call<Ser_ApplicationConfig> getConfig(@Field("app_key") String appKey, @Field("customer_id") int customerId);

    @GET("sort_config")
    Observable<Response<Ser_SortConfigs>> getSort_Config(@Query("type") int type, @Query("customer_id") int customerId, @Query("sdk") int sdk);

    @FormUrlEncoded
    @POST("logout")
    Observable<Response<Ser_Status_Change>> logout(@Field("uuid") String uuid, @Field("api_token") String apiToken, @Field("device_id") String deviceId, @Field("mac_address") String macAddress, @Field("device") int device, @Field("customer_id") int customerId);

    @FormUrlEncoded
    @POST("verification_method_list")
    Observable<Response<Ser_Check_Number>> verification_method_list(@Field("mobile") String mobile, @Field("code") String code, @Field("device_id") String deviceId, @Field("mac_address") String macAddress, @Field("app_id") int appId, @Field("customer_id") int customerId);

    @FormUrlEncoded
    @POST("send_verification_code")
    Observable<Response<Ser_Status_Change>> send_verification_code(@Field("mobile") String mobile, @Field("code") String code, @Field("type") String type, @Field("device_id") String deviceId, @Field("mac_address") String macAddress, @Field("customer_id") int customerId, @Field("app_id") int appId);

    @FormUrlEncoded
    @POST("check_code")
    Observable<Response<Ser_User_Check_Code>> check_code(@Field("mobile") String mobile, @Field("code") String code, @Field("mac_address") String macAddress, @Field("device_serial") String deviceSerial, @Field("app_version") String appVersion, @Field("os") String os, @Field("device_cat_id") int deviceCatId, @Field("device_name") String deviceName, @Field("time_zone") int timeZone, @Field("code_type") String codeType, @Field("lang") int lang);

    @FormUrlEncoded
    @POST("show")
    Observable<Response<Ser_User_Show>> show(@Field("mobile") String mobile, @Field("code") String code, @Field("device_cat_id") int deviceCatId, @Field("customer_id") int customerId);

    @GET("main_page")
    Observable<Response<Ser_MainPage>> get_main_page(@Query("api_token") String apiToken, @Query("uuid") String uuid, @Query("customer_id") int customerId);

    @FormUrlEncoded
    @POST("profile")
    Observable<Response<Ser_User_Show>> get_profile(@Field("api_token") String apiToken, @Field("uuid") String uuid, @Field("device") int device, @Field("customer_id") int customerId);

    @Multipart
    @POST("upload_avatar")
    Observable<Response<Ser_User_Upload_Image>> upload_avatar(@Part("api_token") RequestBody apiToken, @Part("uuid") RequestBody uuid, @Part("device") RequestBody device, @Part MultipartBody.Part avatar);

    @FormUrlEncoded
    @POST("delete_avatar")
    Observable<Response<Ser_Delete_Image>> delete_avatar(@Field("api_token") String apiToken, @Field("uuid") String uuid, @Field("device") int device, @Field("customer_id") int customerId);

    @FormUrlEncoded
    @POST("offline_request_status")
    Observable<Response<Ser_Offline_Status>> getOfflineRequestStatus(@Field("uuid") String uuid, @Field("api_token") String apiToken, @Field("product_uuid") String productUuid, @Field("subscription_id") int subscriptionId, @Field("device") int device, @Field("customer_id") int customerId);

    @FormUrlEncoded
    @POST("offline_request")
    Observable<Response<Ser_Offline_Request>> submitOfflineRequest(@Field("uuid") String uuid, @Field("api_token") String apiToken, @Field("product_uuid") String productUuid, @Field("subscription_id") int subscriptionId, @Field("address") String address, @Field("postal_code") String postalCode, @Field("receive_type") int receiveType, @Field("customer_id") int customerId);

    /**
     * The offline payment screens send the user's uuid before the token (their presenters name
     * the two the other way round), so the fields here follow the values as they come.
     */
    @FormUrlEncoded
    @POST("offline_payments")
    Observable<Response<Ser_Offline_Payment_List>> getOfflinePaymentList(@Field("uuid") String uuid, @Field("api_token") String apiToken, @Field("page") int page, @Field("device") int device, @Field("customer_id") int customerId);

    @FormUrlEncoded
    @POST("course_single")
    Observable<Response<Ser_Products_Single>> get_course_single(@Field("api_token") String apiToken, @Field("uuid") String uuid, @Field("product_uuid") String productUuid, @Field("page") int page, @Field("type") int type, @Field("device") int device, @Field("customer_id") int customerId);

    @FormUrlEncoded
    @POST("favorite")
    Observable<Response<Ser_Favorite_Store>> set_favorite(@Field("api_token") String apiToken, @Field("uuid") String uuid, @Field("product_uuid") String productUuid, @Field("type") int type, @Field("device") int device, @Field("customer_id") int customerId);

    @GET("shared_plans")
    Observable<Response<SerSharedTrain>> get_shared_plans(@Query("api_token") String apiToken, @Query("uuid") String uuid, @Query("product_uuid") String productUuid, @Query("customer_id") int customerId);

    @GET("shared_products")
    Observable<Response<Ser_AllTrainsProducts_Model>> get_shared_products(@Query("api_token") String apiToken, @Query("uuid") String uuid, @Query("product_uuid") String productUuid, @Query("page") int page, @Query("per_page") int perPage, @Query("customer_id") int customerId);

    @GET("shop_categories")
    Observable<Response<Ser_AllTrainsProducts_Model>> get_shop_categories(@Query("api_token") String apiToken, @Query("uuid") String uuid, @Query("parent_uuid") String parentUuid, @Query("page") int page, @Query("device") int device, @Query("customer_id") int customerId);

    @GET("shop_products")
    Observable<Response<Ser_AllTrainsProducts_Model>> get_shop_products(@Query("api_token") String apiToken, @Query("uuid") String uuid, @Query("category_uuid") String categoryUuid, @Query("page") int page, @Query("device") int device, @Query("customer_id") int customerId);

    /** The basket as a JSON array of {shopProduct_uuid, attributes_uuid, count}. */
    @FormUrlEncoded
    @POST("check_packet")
    Observable<Response<Ser_Check_BascketList>> check_packet(@Field("api_token") String apiToken, @Field("uuid") String uuid, @Field("packet") String packet, @Field("device") int device, @Field("customer_id") int customerId);

    @GET("about_us")
    Observable<Response<Ser_AboutUs>> Get_AboutUS(@Query("device") int device, @Query("customer_id") int customerId);

    @GET("carets_list")
    Observable<Response<Ser_Carets>> get_carets_list(@Header("lang") String lang, @Header("Authorization") String authorization, @Query("id_chart") int idChart, @Query("id_train") int idTrain, @Query("customer_id") int customerId);
}
