/*
 * Wraps the VipApi endpoints as Rx streams for login, refreshing the user, removing the account,
 * VIP prices, payment orders, order history, customer-service contact and feedback. One shared
 * instance supplies the base URL and sets up Retrofit: a logging interceptor, the request
 * interceptor chosen by AppConfig.logEnabled with the cipher key, and a JSON converter that first
 * tries to decrypt each reply. Calls with typed data pass the BaseEntity reply through
 * ResponseTransformers.dataTransformer, and calls with Object data go through optionalTransformer.
 * Several calls also write shared state: the user stored in ComplexVipUserInfoManagerHelper and
 * CustomerServiceInfo.
 */
package api;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.minotia.client.bean.CustomerServiceInfo;
import com.minotia.client.bean.LoginReq;
import com.minotia.client.pet.bean.response.Res_ali;
import com.minotia.client.pet.bean.response.WxPayBean;
import com.minotia.client.vip.bean.response.ComplexVipUserInfo;
import com.minotia.client.vip.bean.response.PayHistory;
import com.minotia.client.vip.bean.response.Res_ServerCustomer;
import com.minotia.client.vip.bean.response.Res_vipConfig;
import com.minotia.client.vip.bean.user.ComplexVipUserInfoManagerHelper;
import com.minotia.model.Optional;

import java.io.File;
import java.security.InvalidParameterException;
import java.util.List;

import app.api2.ApiRequestInterceptor;
import app.config.AppConfig;
import app.crypto.BytesEncryptor;
import app.crypto.CipherKeyProvider;
import app.net.BaseApiService;
import app.net.JsonConverterFactory;
import app.net.RetrofitConfig;
import app.util2.ResponseTransformers;
import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Client of the VIP platform (会员综合平台) on AppConfig.lovingHost (the typhoon.server setting when
 * set). User id and token come from ComplexVipUserInfoManagerHelper through ApiRequestInterceptor.
 */
public class ApiClient extends BaseApiService<VipApi> {

    private static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    @Override
    public String getBaseUrl() {
        return AppConfig.lovingHost;
    }

    @Override
    public void configure(RetrofitConfig.RetrofitConfigBuilder builder) {
        // Bodies are logged only in debug builds; at Level.NONE this interceptor prints nothing.
        builder.addInterceptor(new HttpLoggingInterceptor(msg -> Log.d(ApiRequestInterceptor.logTag, msg))
                .setLevel(AppConfig.isDebugBuild ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE));
        // Added after the logger, so in OkHttp's chain the logger sees each request before this
        // interceptor handles it.
        builder.addInterceptor(ApiRequestInterceptor.selectInterceptor(AppConfig.logEnabled, CipherKeyProvider.getKey()));
        builder.addConverterFactory(new JsonConverterFactory(GsonUtils.getGson()) {
            @Override
            public String preprocessResponse(@NonNull String bodyString) {
                // encrypted requests get encrypted replies; a plain body passes through
                if (AppConfig.logEnabled) {
                    try {
                        // decrypt throws on text that is not Base64 or was not made with this key;
                        // the empty catch then lets such a body reach the converter unchanged.
                        return new String(new BytesEncryptor(CipherKeyProvider.getKey()).decrypt(bodyString));
                    } catch (Exception ignore) {
                    }
                }
                return bodyString;
            }
        });
    }

    /** Logs in with a QQ, WeChat or mobile request; the caller saves the returned user. */
    public Observable<ComplexVipUserInfo> login(LoginReq loginReq) {
        String loginType;
        // Mobile is checked first, so a request flagged as several types is sent as mobile.
        if (loginReq.isMobileLogin()) {
            loginType = "mobile";
        } else if (loginReq.isQQLogin()) {
            loginType = "qq";
        } else if (loginReq.isWeChatLogin()) {
            loginType = "wx";
        } else {
            // Thrown while login() itself runs, before any Observable exists, so the caller gets
            // an exception rather than an onError.
            throw new InvalidParameterException("未知登录类型");
        }
        // The converted user is only returned, never stored; saving it is left to the subscriber.
        return service.login(loginType, loginReq.getOpenid(), loginReq.getAvatar(), loginReq.getNickname(),
                        loginReq.getMobile(), "1", AppConfig.getInstance().getDeviceId(Utils.getApp()))
                .compose(ResponseTransformers.dataTransformer())
                .map(res_login -> res_login.convert2UserInfo())
                .compose(ResponseTransformers.schedulerTransformer());
    }

    /** Refreshes the stored user from the server, keeping its login state. */
    public Observable<ComplexVipUserInfo> fetchUserInfo() {
        return service.getBaseInfo()
                .compose(ResponseTransformers.dataTransformer())
                .map(res_login -> {
                    ComplexVipUserInfoManagerHelper helper = ComplexVipUserInfoManagerHelper.getInstance();
                    // The current isLogin flag is passed back in, so a refresh never changes
                    // whether the user counts as logged in. The helper's stored user is returned,
                    // not the freshly converted one.
                    helper.updateUserInfo(res_login.convert2UserInfo(), helper.getUserInfo().isLogin());
                    return helper.getUserInfo();
                })
                .compose(ResponseTransformers.schedulerTransformer());
    }

    /** Deletes the account on the server (注销账号), then forgets it locally. */
    public Observable<ComplexVipUserInfo> logout() {
        // The local user is cleared only after the server reports success. This chain and
        // signOut's chain add no schedulerTransformer, so threading is left to the caller.
        return service.cancelAccount()
                .compose(ResponseTransformers.optionalTransformer())
                .map(o -> {
                    ComplexVipUserInfoManagerHelper.getInstance().clearUserInfo();
                    return ComplexVipUserInfoManagerHelper.getInstance().getUserInfo();
                });
    }

    /** Logs out (退出登录): forgets the stored user and token; nothing is sent. */
    public Observable<ComplexVipUserInfo> signOut() {
        // fromCallable defers the clearing until subscription; calling signOut without subscribing
        // changes nothing.
        return Observable.fromCallable(() -> {
            ComplexVipUserInfoManagerHelper.getInstance().clearUserInfo();
            return ComplexVipUserInfoManagerHelper.getInstance().getUserInfo();
        });
    }

    /** After a payment: refreshes the logged-in user (VIP state) from the server; errors are dropped. */
    @SuppressLint("CheckResult")
    public void refreshUserInfo() {
        // A user_id of zero or less counts as not logged in, so no request is made.
        if (ComplexVipUserInfoManagerHelper.getInstance().getUserInfo().getUser_id() > 0) {
            fetchUserInfo().subscribe(u -> LogUtils.i("会员综合平台 更新用户信息成功"), e -> LogUtils.w("会员综合平台 更新用户信息失败"));
        }
    }

    public Observable<List<Res_vipConfig>> getVipConfigs() {
        // Same getConfig endpoint as getCustomerServer; the type "price" selects the price list.
        return service.getConfigList("price")
                .compose(ResponseTransformers.dataTransformer())
                .compose(ResponseTransformers.schedulerTransformer());
    }

    public Observable<WxPayBean> createWxPayOrder(String configId) {
        return service.createWxOrder("wx", configId)
                .compose(ResponseTransformers.dataTransformer())
                .compose(ResponseTransformers.schedulerTransformer());
    }

    public Observable<Res_ali> createAliPayOrder(String configId) {
        return service.createAliOrder("ali", configId)
                .compose(ResponseTransformers.dataTransformer())
                .compose(ResponseTransformers.schedulerTransformer());
    }

    /** The user's orders, paid or not. */
    public Observable<List<PayHistory>> queryPayHistory() {
        return service.getOrderList()
                .compose(ResponseTransformers.dataTransformer())
                .compose(ResponseTransformers.schedulerTransformer());
    }

    /** Customer-service contact; a success also updates CustomerServiceInfo. */
    public Observable<Res_ServerCustomer> getCustomerServer() {
        return service.getCustomerConfig("contact")
                .compose(ResponseTransformers.dataTransformer())
                .map(res -> {
                    // Runs after dataTransformer, so CustomerServiceInfo is updated only from a
                    // successful reply.
                    CustomerServiceInfo.update(res.convertCustomerServerInfo());
                    return res;
                })
                .compose(ResponseTransformers.schedulerTransformer());
    }

    @SuppressLint("CheckResult")
    public void fetchCustomerServiceInfo() {
        // Failures are dropped without logging.
        getCustomerServer().subscribe(res -> LogUtils.i("更新客服信息成功：" + res), e -> {
        });
    }

    /** Content is required, contact optional; at most three photos (img[0..2]). */
    public Observable<Optional<Object>> submitFeedback(@Nullable String contact, @NonNull String content,
                                                       @Nullable List<File> photos) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("message", content);
        // A null contact is sent as an empty field, so the part is always present.
        builder.addFormDataPart("contact", contact == null ? "" : contact);
        if (photos != null) {
            // Extra photos are ignored: with five files only img[0], img[1] and img[2] are sent; a
            // null list sends the two text parts only.
            for (int i = 0; i < photos.size() && i < 3; i++) {
                File file = photos.get(i);
                builder.addFormDataPart("img[" + i + "]", file.getName(), RequestBody.create(file, MultipartBody.FORM));
            }
        }
        return service.postSuggestion(builder.build())
                .compose(ResponseTransformers.optionalTransformer())
                .compose(ResponseTransformers.schedulerTransformer());
    }
}
