/*
 * Declares the Retrofit endpoints that SqmCommonApiService calls. Each one is a POST whose whole
 * body is a prebuilt OkHttp RequestBody, and each returns an RxJava Observable of an MBaseModel
 * that wraps the typed payload. Every path begins with a slash, so Retrofit resolves it against
 * the root of the base URL's host and drops any path segment that the base URL carries. The paths
 * fall under three prefixes: commonconfig, commonpay and commonresource.
 */
package app.api;

import com.minotia.client.bean.CustomerServiceInfo;
import com.minotia.client.sqm.bean.response.AppUpdateInfo;
import com.minotia.client.sqm.bean.response.CloudImage;
import com.minotia.client.sqm.bean.response.Goods;
import com.minotia.client.sqm.bean.response.MenuList;
import com.minotia.client.sqm.bean.response.OrderInfo;
import com.minotia.client.sqm.bean.response.SQMUserInfo;
import com.minotia.client.sqm.bean.response.ShareInfo;
import com.minotia.model.MBaseModel;
import com.minotia.model.MPageModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * createOrder and createOrderInfo post to the same path. createOrder binds the payload as a plain
 * String, and createOrderInfo parses it as an OrderInfo, so the server's data field must suit
 * whichever method the caller picks.
 */
public interface SqmApiService {

    //appStart
    @POST("/commonconfig/common/appStart")
    Observable<MBaseModel<SQMUserInfo>> appStart(
            @Body RequestBody body);

    //createOrder
    @POST("/commonpay/pay/createOrder")
    Observable<MBaseModel<String>> createOrder(
            @Body RequestBody body);

    //sqmCancelUser
    @POST("/commonconfig/personal/cancel")
    Observable<MBaseModel<SQMUserInfo>> cancelUser(
            @Body RequestBody body);

    //留言
    @POST("/commonconfig/common/addLeavingMessage")
    Observable<MBaseModel<Void>> addLeavingMessage(
            @Body RequestBody body);

    //获取客服信息
    @POST("/commonconfig/common/getCsdInfog")
    Observable<MBaseModel<CustomerServiceInfo>> getCsdInfo(
            @Body RequestBody body);

    //获取菜单
    @POST("/commonconfig/menu/list")
    Observable<MBaseModel<List<MenuList>>> getMenuList(
            @Body RequestBody body);

    //获取分享设置
    @POST("/commonconfig/common/getShare")
    Observable<MBaseModel<ShareInfo>> getShare(
            @Body RequestBody body);

    //获取个人信息
    @POST("/commonconfig/personal/info")
    Observable<MBaseModel<SQMUserInfo>> getPersonalInfo(
            @Body RequestBody body);

    //查询所有产品信息接口
    @POST("/commonpay/goods/getAllGoods")
    Observable<MBaseModel<List<Goods>>> getAllGoods(
            @Body RequestBody body);

    //判断是否更新
    @POST("/commonconfig/common/packageUpdateStatus")
    Observable<MBaseModel<AppUpdateInfo>> getPackageUpdateStatus(
            @Body RequestBody body);

    //登陆
    @POST("/commonpay/personal/login")
    Observable<MBaseModel<SQMUserInfo>> loginPersonal(
            @Body RequestBody body);

    //退出
    @POST("/commonconfig/personal/quit")
    Observable<MBaseModel<SQMUserInfo>> quitPersonal(
            @Body RequestBody body);

    //创建订单
    @POST("/commonpay/pay/createOrder")
    Observable<MBaseModel<OrderInfo>> createOrderInfo(
            @Body RequestBody body);

    /**
     * This is the only endpoint here whose payload is a paged MPageModel. Callers put paging
     * fields in the body and unwrap the page themselves, as getSatelliteCloudImage does.
     */
    @POST("/commonresource/weather/SatelliteCloudImage")
    Observable<MBaseModel<MPageModel<CloudImage>>> getSatelliteCloudImages(
            @Body RequestBody body);
}
