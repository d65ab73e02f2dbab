package peldatro.service;

import com.minotia.client.bean.BaseEntity;
import com.minotia.client.peldatro.bean.response.Res_login;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * PeldaTroAuthApi
 */
public interface PeldaTroAuthApi {
    /**
     * 发送登录请求
     */
    @POST("/api/login")
    Observable<BaseEntity<Res_login>> login(@Query("code") String type,
                                     @Query("account") String account,
                                     @Query("avatar") String avatar,
                                     @Query("nickname") String nickname,
                                     @Query("mobile") String mobile,
                                     @Query("device_type") String device_type,
                                     @Query("device_id") String device_id);

    /**
     * 发送主信息获取请求
     */
    @POST("/api/baseInfo")
    Observable<BaseEntity<Res_login>> fetchBaseInfo();
}
