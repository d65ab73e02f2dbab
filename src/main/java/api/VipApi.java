/*
 * Declares the Retrofit endpoints of the VIP platform, each returning an Rx stream of a BaseEntity
 * wrapping the typed reply data. ApiClient is the only caller shown and supplies the fixed values:
 * login code, config type and pay type.
 */
package api;

import com.minotia.client.bean.BaseEntity;
import com.minotia.client.pet.bean.response.Res_ali;
import com.minotia.client.pet.bean.response.WxPayBean;
import com.minotia.client.vip.bean.response.PayHistory;
import com.minotia.client.vip.bean.response.Res_ServerCustomer;
import com.minotia.client.vip.bean.response.Res_login;
import com.minotia.client.vip.bean.response.Res_vipConfig;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Endpoints of the VIP platform (会员综合平台), all POST with query parameters that
 * ApiRequestInterceptor turns into the APIDATA form. The feedback path must end in /api/suggestion,
 * which the interceptor sends unencrypted.
 */
public interface VipApi {

    /**
     * code is the login kind ("mobile", "qq" or "wx") and account carries the third-party openid.
     */
    @POST("/vip/api/login")
    Observable<BaseEntity<Res_login>> login(
            @Query("code") String type,
            @Query("account") String account,
            @Query("avatar") String avatar,
            @Query("nickname") String nickname,
            @Query("mobile") String mobile,
            @Query("device_type") String deviceType,
            @Query("device_id") String deviceId
    );

    @POST("/vip/api/baseInfo")
    Observable<BaseEntity<Res_login>> getBaseInfo();

    @POST("/vip/api/cancel")
    Observable<BaseEntity<Object>> cancelAccount();

    /**
     * The same path is declared again below with a different reply type; the type parameter
     * decides which shape the server sends.
     */
    @POST("/vip/api/getConfig")
    Observable<BaseEntity<List<Res_vipConfig>>> getConfigList(@Query("type") String type);

    @POST("/vip/api/getConfig")
    Observable<BaseEntity<Res_ServerCustomer>> getCustomerConfig(@Query("type") String type);

    /**
     * pay_type "wx" or "ali" picks the provider, and the reply type differs to match.
     */
    @POST("/vip/api/vipOrder")
    Observable<BaseEntity<WxPayBean>> createWxOrder(@Query("pay_type") String type, @Query("config_id") String id);

    @POST("/vip/api/vipOrder")
    Observable<BaseEntity<Res_ali>> createAliOrder(@Query("pay_type") String type, @Query("config_id") String id);

    @POST("/vip/api/orderList")
    Observable<BaseEntity<List<PayHistory>>> getOrderList();

    /**
     * The only endpoint with a body instead of query parameters.
     */
    @POST("/vip/api/suggestion")
    Observable<BaseEntity<Object>> postSuggestion(@Body MultipartBody body);
}
