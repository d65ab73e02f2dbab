/*
 * Supplies the interceptors, JSON converter and base URL for a BaseApiService of PetApi, and wraps
 * its calls into Observables. Each call unwraps the BaseEntity reply and switches threads through
 * ResponseTransformers. Login, profile fetch, logout and account cancellation write the user kept
 * by PetUserInfoManagerHelper and return it as read back from that store. Logout and cancellation
 * both end by logging in again as a guest. Feedback upload, payment orders and customer-service
 * config go straight to the service, and the last also updates CustomerServiceInfo.
 */
package app.petapi;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.minotia.client.bean.CustomerServiceInfo;
import com.minotia.client.bean.LoginReq;
import com.minotia.client.pet.bean.response.PetUserInfo;
import com.minotia.client.pet.bean.response.Res_ServerCustomer;
import com.minotia.client.pet.bean.response.Res_ali;
import com.minotia.client.pet.bean.response.Res_vipConfig;
import com.minotia.client.pet.bean.response.WxPayBean;
import com.minotia.client.pet.bean.user.PetUserInfoManagerHelper;
import com.minotia.model.Optional;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import app.util2.ResponseTransformers;

import app.net.BaseApiService;
import app.net.JsonConverterFactory;
import app.net.RetrofitConfig;

import app.config.AppConfig;

import okhttp3.logging.HttpLoggingInterceptor;

import app.crypto.BytesEncryptor;
import app.crypto.CipherKeyProvider;

import net.selvarel.ApiInterceptor;

import java.io.File;
import java.security.InvalidParameterException;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Reached through getInstance; the methods below call the service field inherited from
 * BaseApiService.
 */
public class PetApiServiceHelper extends BaseApiService<PetApi> {

    public static PetApiServiceHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public void configure(RetrofitConfig.RetrofitConfigBuilder builder) {
        // Each log line goes to logHttpMessage, and in non-debug builds the level NONE logs
        // nothing at all.
        builder.addInterceptor(new HttpLoggingInterceptor(PetApiServiceHelper::logHttpMessage).setLevel(AppConfig.isDebugBuild ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE));
        // Takes the same flag and key that response decryption passes to BytesEncryptor below.
        builder.addInterceptor(ApiInterceptor.createInterceptor(AppConfig.logEnabled, CipherKeyProvider.getKey()));
        // Every response body passes through preprocessResponse before Gson parses it.
        builder.addConverterFactory(new JsonConverterFactory(GsonUtils.getGson()) {
            @Override
            public String preprocessResponse(@NonNull String bodyString) {
                // responses are encrypted when this flag is set; fall back to the raw body on failure
                if (AppConfig.logEnabled) {
                    // Any exception from key lookup or decryption is dropped, and the raw body is
                    // parsed as it came.
                    try {
                        BytesEncryptor be = new BytesEncryptor(CipherKeyProvider.getKey());
                        return new String(be.decrypt(bodyString));
                    } catch (Exception ignore) {
                    }
                }
                return bodyString;
            }
        });
    }

    @Override
    public String getBaseUrl() {
        return AppConfig.petHost;
    }

    /**
     * The instance is built when this holder class is initialised, which the JVM does once, on
     * first use.
     */
    public static class SingletonHolder {
        public static final PetApiServiceHelper instance = new PetApiServiceHelper();

        public static PetApiServiceHelper getInstance() {
            return instance;
        }
    }


    // 初始化更新用户信息
    public void refreshUserInfo() {
        // Same as refreshUserInfoThen with no callback.
        refreshUserInfoThen(null);
    }

    // 初始化更新用户信息
    public void refreshUserInfoThen(@Nullable Runnable callback) {
        // The stored user chooses the path. Id 0 means there is no account yet, so a guest login
        // creates one; otherwise the profile is fetched again. The last two branches differ only
        // in their log text.
        PetUserInfo localInfo = PetUserInfoManagerHelper.getInstance().getUserInfo();
        if (localInfo.getId() == 0) {//游客
            // The callback runs only on success; on failure the error is logged and the callback
            // is skipped.
            guestLogin().subscribe(petUserInfo -> {
                LogUtils.i("猫狗翻译 以游客身份登录 成功：" + GsonUtils.toJson(localInfo));
                if (callback != null) callback.run();
            }, throwable -> LogUtils.i("猫狗翻译 以游客身份登录 失败"));
        } else if (localInfo.isLogin()) {//有效登录
            fetchUserInfo().subscribe(petUserInfo -> {
                LogUtils.i("猫狗翻译 更新用户个人信息 成功：" + GsonUtils.toJson(localInfo));
                if (callback != null) callback.run();
            }, throwable -> {
                LogUtils.w("猫狗翻译 更新用户个人信息 失败");
            });
        } else {//游客刷新
            fetchUserInfo().subscribe(petUserInfo -> {
                LogUtils.i("猫狗翻译 更新游客个人信息 成功：" + GsonUtils.toJson(localInfo));
                if (callback != null) callback.run();
            }, throwable -> {
                LogUtils.w("猫狗翻译 更新游客个人信息 失败");
            });
        }
    }

    public Observable<PetUserInfo> fetchUserInfo() {
        // dataTransformer yields the reply's data. The map replaces the stored profile while
        // keeping its current login flag, then returns the stored user rather than the raw reply.
        return service.getBaseInfo().compose(ResponseTransformers.dataTransformer())
                .map(res_login -> {
                    LogUtils.i("猫狗翻译 获取到个人信息 成功：" + GsonUtils.toJson(res_login));
                    PetUserInfoManagerHelper.getInstance().updateUserInfo(
                            res_login.convert2UserInfo(),
                            PetUserInfoManagerHelper.getInstance().getUserInfo().isLogin()
                    );
                    return PetUserInfoManagerHelper.getInstance().getUserInfo();
                })
                .compose(ResponseTransformers.schedulerTransformer());
    }

    public Observable<List<Res_vipConfig>> fetchVipConfigs() {
        // price selects the VIP price list from the shared getConfig endpoint.
        return service.getConfigList("price")
                .compose(ResponseTransformers.dataTransformer())
                .compose(ResponseTransformers.schedulerTransformer());
    }

    public Observable<PetUserInfo> login(@Nullable LoginReq loginReq) {
        String loginType;
        String openid;
        String headURL;
        String nickName;
        String phoneNumber;
        // A null request is a guest login, sent as type skip with every other field null. Retrofit
        // leaves null query values out of the URL.
        if (loginReq == null) {
            loginType = "skip";
            openid = null;
            headURL = null;
            nickName = null;
            phoneNumber = null;
        } else if (loginReq.isMobileLogin()) {
            loginType = "mobile";
            {
                openid = loginReq.getOpenid();
                headURL = loginReq.getAvatar();
                phoneNumber = loginReq.getMobile();
                nickName = loginReq.getNickname();
            }
        } else if (loginReq.isQQLogin()) {
            loginType = "qq";
            {
                openid = loginReq.getOpenid();
                headURL = loginReq.getAvatar();
                phoneNumber = loginReq.getMobile();
                nickName = loginReq.getNickname();
            }
        } else if (loginReq.isWeChatLogin()) {
            loginType = "wx";
            {
                openid = loginReq.getOpenid();
                headURL = loginReq.getAvatar();
                phoneNumber = loginReq.getMobile();
                nickName = loginReq.getNickname();
            }
        } else {
            // This is thrown directly from login, before any Observable exists, so the caller gets
            // it rather than a subscriber's error handler.
            throw new InvalidParameterException("未知登录类型");
        }
        String deviceId = AppConfig.getInstance().getDeviceId(Utils.getApp());
        // device_type is always sent as 1, together with the app's device id.
        return service.login(
                loginType,
                openid,
                headURL,
                nickName,
                phoneNumber,
                "1",
                deviceId
        ).compose(ResponseTransformers.dataTransformer())
                .map(res_login -> {
                    LogUtils.i("猫狗翻译 " + loginType + " 登录成功：" + GsonUtils.toJson(res_login));
                    // The user is saved as logged in for every type except skip, so a guest
                    // session is stored with the flag false.
                    PetUserInfoManagerHelper.getInstance().saveUserInfo(
                            res_login.convert2UserInfo(),
                            !"skip".equals(loginType)
                    );
                    return PetUserInfoManagerHelper.getInstance().getUserInfo();
                }).compose(ResponseTransformers.schedulerTransformer());
    }

    public Observable<PetUserInfo> guestLogin() {
        return login(null);
    }

    public Observable<PetUserInfo> logout() {
        // Clearing runs inside flatMap, so nothing is removed until the returned Observable is
        // subscribed. The emitted value is the new guest user.
        return Observable.just("退出登录").flatMap(this::clearUserThenGuestLogin);
    }

    private ObservableSource<PetUserInfo> clearUserThenGuestLogin(String s) throws Exception {
        //真正清除用户的地方
        PetUserInfoManagerHelper.getInstance().clearUserInfo();
        return guestLogin();
    }

    private static void logHttpMessage(String msg) {
        Log.d("PetApiServiceHelper", msg);
    }

    public Observable<Optional<Object>> submitFeedback(
            @Nullable String sContact,//可选
            @NonNull String sContent,//必填
            @Nullable List<File> photos
    ) {
        // A missing contact is sent as an empty string, so the contact part is always present.
        String nullable = sContact == null ? "" : sContact;
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("message", sContent);
        builder.addFormDataPart("contact", nullable);
        // At most three photos are attached, named img[0] to img[2]. With five files, the loop
        // adds three and breaks when i reaches 3; a null or empty list adds none.
        if (photos != null) {
            int i = 0;
            for (File file : photos) {
                // Each part takes the file's own name and the file contents, with
                // multipart/form-data as its media type.
                builder.addFormDataPart("img" + "[" + i + "]", file.getName(), RequestBody.create(file, MultipartBody.FORM));
                i++;
                if (i == 3) break;
            }
        }
        MultipartBody q = builder.build();

        // The reply carries no data needed here, so it goes through optionalTransformer into an
        // Optional instead of through dataTransformer.
        return service.postSuggestion(q)
                .compose(ResponseTransformers.optionalTransformer())
                .compose(ResponseTransformers.schedulerTransformer());
    }

    public Observable<WxPayBean> createWxPay(String configId) {
        // wx and ali pick the payment kind on the shared vipOrder endpoint, and configId is sent
        // unchanged as config_id.
        return service.createWxOrder("wx", configId)
                .compose(ResponseTransformers.dataTransformer())
                .compose(ResponseTransformers.schedulerTransformer());
    }
    public Observable<Res_ali> createAliPay(String configId) {
        return service.createAliOrder("ali", configId)
                .compose(ResponseTransformers.dataTransformer())
                .compose(ResponseTransformers.schedulerTransformer());
    }

    /**
     * The subscription swallows errors, so the only lasting effect is the CustomerServiceInfo
     * update inside fetchCustomerService.
     */
    @SuppressLint("CheckResult")
    public void refreshCustomerService() {
        fetchCustomerService().subscribe(res_serverCustomer -> {
            LogUtils.i("更新客服信息成功...");
        }, throwable -> {
        });
    }

    public Observable<Res_ServerCustomer> fetchCustomerService() {
        // contact selects the customer-service entry of getConfig. The map stores it in
        // CustomerServiceInfo before passing the reply on.
        return service.getCustomerConfig("contact")
                .compose(ResponseTransformers.dataTransformer())
                .map(res_serverCustomer -> {
                    CustomerServiceInfo.update(res_serverCustomer.convertCustomerServerInfo());
                    LogUtils.i("更新客服信息成功：" + CustomerServiceInfo.getInstance().toString());
                    return res_serverCustomer;
                }).compose(ResponseTransformers.schedulerTransformer());
    }

    public Observable<PetUserInfo> cancelAccount() {
        // An error answer fails here and leaves the user stored; the call runs off the main thread.
        return service.cancelAccount()
                .compose(ResponseTransformers.optionalTransformer())
                .map(res_voidBaseEntity -> {
                    LogUtils.i("猫狗翻译 注销账号成功");
                    // The stored user is cleared first, then flatMap starts a guest login, and
                    // that guest user is what subscribers receive.
                    PetUserInfoManagerHelper.getInstance().clearUserInfo();
                    return res_voidBaseEntity;
                }).flatMap(v -> guestLogin())
                .compose(ResponseTransformers.schedulerTransformer());
    }
}
