/*
 * Declares the pet server's Retrofit endpoints as RxJava Observables. Every one is a POST whose
 * reply is wrapped in BaseEntity. Parameters travel as query strings, except for the suggestion
 * upload, which sends a multipart body.
 */
package app.petapi;

import com.minotia.client.bean.BaseEntity;
import com.minotia.client.pet.bean.response.Res_ServerCustomer;
import com.minotia.client.pet.bean.response.Res_ali;
import com.minotia.client.pet.bean.response.Res_login;
import com.minotia.client.pet.bean.response.Res_vipConfig;
import com.minotia.client.pet.bean.response.WxPayBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PetApi {


    /**
     * The first argument is sent as the code query parameter, and the helper passes the login kind
     * there: skip, mobile, qq or wx.
     */
    @POST("/api/login")
    Observable<BaseEntity<Res_login>> login(
            @Query("code") String type,
            @Query("account") String account,
            @Query("avatar") String avatar,
            @Query("nickname") String nickname,
            @Query("mobile") String mobile,
            @Query("device_type") String deviceType,
            @Query("device_id") String deviceId
    );


    @POST("/api/cancel")
    Observable<BaseEntity<Void>> cancelAccount();

    /**
     * Shares /api/getConfig with getConfigList, and the type value picks the config. The helper
     * sends contact here and price there.
     */
    @POST("/api/getConfig")
    Observable<BaseEntity<Res_ServerCustomer>> getCustomerConfig(@Query("type") String type);

    /**
     * Uses the same endpoint as createAliOrder; only the pay_type sent and the class the reply is
     * parsed into differ.
     */
    @POST("/api/vipOrder")
    Observable<BaseEntity<WxPayBean>> createWxOrder(@Query("pay_type") String type,
                                                    @Query("config_id") String id);
    @POST("/api/vipOrder")
    Observable<BaseEntity<Res_ali>> createAliOrder(@Query("pay_type") String type,
                                                    @Query("config_id") String id);


    @POST("/api/getConfig")
    Observable<BaseEntity<List<Res_vipConfig>>> getConfigList(@Query("type") String type);

    @POST("/api/baseInfo")
    Observable<BaseEntity<Res_login>> getBaseInfo();

    /**
     * This is the only endpoint carrying this header, and the only one sending a body instead of
     * query parameters.
     */
    @Headers("ENCRYPTION: NO")
    @POST("/api/suggestion")
    Observable<BaseEntity<Object>> postSuggestion(@Body MultipartBody body);
}
