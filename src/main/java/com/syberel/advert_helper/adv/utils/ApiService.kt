/*
 * Declares Retrofit endpoints, all suspend functions, for an IP-based location lookup, the ad
 * list, app settings and the agreement-update config. Three return DataResponse wrappers around
 * library beans, while the IP lookup returns a raw Gson JsonObject.
 */
package com.syberel.advert_helper.adv.utils

import com.google.gson.JsonObject
import com.cylevel.network.DataResponse
import com.thl.thl_advertlibrary.network.bean.AdvertModel
import com.thl.thl_advertlibrary.network.bean.AgreementUpdate
import com.thl.thl_advertlibrary.network.bean.FreeTimeModel
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Two endpoints use absolute URLs, which Retrofit uses in place of the client's base URL, and the
 * rest resolve against that base. A null ip is left out of the query, and getAppSet sends its
 * channel argument under the form field stringEntity.
 */
interface ApiService {

  /**
   * 根据IP获取地址信息
   */
  @GET("http://browser.app-backend.example/Browser/GPSApi/ip")
  suspend fun getLocationByIPAddress(
    @Query("ip") ip: String? = null,
    @Query("sig") sig: String
  ): JsonObject

  /**
   * 获取所有广告信息
   */
  @GET("/LR_WaterMark/AppData/GetAllAdList")
  suspend fun getAdvList(
    @Query("channel")//渠道
    channel: String,
    @Query("versionCode")//版本号
    versionCode: String,
    @Query("appName")//包名
    appName: String,
    @Query("brand")//品牌
    brand: String
  ): DataResponse<List<AdvertModel>>

  /**
   * 获取应用设置
   *
   * @param channel    渠道
   * @param code 验证码
   */
  @POST("/Browser/AdApi/GetAppSet")
  @FormUrlEncoded
  suspend fun getAppSet(
    @Field("stringEntity")
    channel: String,
    @Field("code")
    code: String,
  ): DataResponse<FreeTimeModel>

  /**
   * 获取协议更新信息
   */
  @GET("http://browser.app-backend.example/Api/AppApi/Agreement")
  suspend fun getAgreementUpdateConfig(
    @Query("package") packageName: String
  ): DataResponse<AgreementUpdate>
}
