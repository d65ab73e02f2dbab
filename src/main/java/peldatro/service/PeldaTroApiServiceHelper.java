/*
 * Builds the login and user-profile calls on top of the Retrofit-backed base service and keeps the
 * returned user in the shared user-info manager. Each request goes through the same chain: the raw
 * call, a data transformer that unwraps the response, a map step that saves or updates the
 * manager's copy and returns it, then a scheduler transformer. configure sets up logging, a common
 * request interceptor and a JSON converter that can decrypt response text before parsing.
 * refreshUserInfoWithCallback picks a guest login or a profile fetch from the stored user's state,
 * and one shared instance is reached through getInstance.
 */
package peldatro.service;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.AppConfig;
import app.net.BaseApiService;
import app.net.JsonConverterFactory;
import app.net.RetrofitConfig;
import app.util2.ResponseTransformers;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.minotia.client.bean.LoginReq;
import com.minotia.client.peldatro.bean.response.Res_login;
import com.minotia.client.peldatro.bean.response.PeldaTroUserInfo;
import com.minotia.client.peldatro.bean.user.PeldaTroUserInfoManagerHelper;

import io.reactivex.Observable;

import okhttp3.logging.HttpLoggingInterceptor;

import app.crypto.BytesEncryptor;
import app.crypto.CipherKeyProvider;

import interceptor.RequestInterceptor;

import java.security.InvalidParameterException;

/**
 * PeldaTroApiServiceHelper
 */
public class PeldaTroApiServiceHelper extends BaseApiService<PeldaTroAuthApi>{

    /**
     * 账号登录，使用 InvalidParameterException 表示参数非法（未知的登录类型）
     */
    public Observable<PeldaTroUserInfo> loginByRequest(@Nullable LoginReq request) {
        String loginType;
        String openid, avatar, nickname, mobile;
        if (request == null) {
            // A null request is the guest path: type "skip" with every user field null, which
            // saveLoginUserInfo later treats as not logged in.
            loginType = "skip";
            openid = avatar = nickname = mobile = null;
        }
        else {
            // Check order matters: mobile is tested before QQ and WeChat, so a request that
            // reports more than one type logs in as mobile. The exception for an unknown type is
            // thrown directly by this method before any Observable exists, so callers see it as a
            // thrown exception rather than an onError signal.
            if (request.isMobileLogin()) {
                loginType = "mobile";
            }
            else if (request.isQQLogin()) {
                loginType = "qq";
            }
            else if (request.isWeChatLogin()) {
                loginType = "wx";
            }
            else {
                // 否则抛出异常
                throw new InvalidParameterException("未知登录类型");
            }

            openid = request.getOpenid();
            avatar = request.getAvatar();
            nickname = request.getNickname();
            mobile = request.getMobile();
        }

        // 获取设备编号
        final String deviceId = AppConfig.getInstance().getDeviceId(Utils.getApp());
        // Copied into a final local because loginType is assigned in several branches, so the map
        // lambda cannot capture it.
        final String type = loginType;
        // 发起网络访问
        return service.login(type, openid, avatar, nickname, mobile, "1", deviceId)
                .compose(ResponseTransformers.dataTransformer())
                .map(it -> saveLoginUserInfo(type, it))
                .compose(ResponseTransformers.schedulerTransformer());
    }

    /**
     * 保存用户信息
     * @param type              登录类型
     * @param serverRet         服务器返回的登录数据
     */
    public static PeldaTroUserInfo saveLoginUserInfo(String type, Res_login serverRet) throws Exception {
        LogUtils.i("周易起名 " + type + " 登录成功：" + GsonUtils.toJson(serverRet));
        // The saved flag is false only for type "skip", so a guest login stores the user as not
        // logged in and every other type as logged in. Afterwards the manager's current user is
        // returned, not the converted object.
        PeldaTroUserInfoManagerHelper.getInstance().saveUserInfo(serverRet.convert2UserInfo(),
                type.equals("skip") ? false : true);
        return PeldaTroUserInfoManagerHelper.getInstance().getUserInfo();
    }

    /**
     * 游客登录
     */
    public Observable<PeldaTroUserInfo> loginAsGuest() {
        // A guest login is simply the null-request path of loginByRequest.
        return loginByRequest(null);
    }

    /**
     * 配置网络请求的参数
     * @param builder           配置工具
     */
    @Override
    public void configure(RetrofitConfig.RetrofitConfigBuilder builder) {
        // log 输出
        builder.addInterceptor(new HttpLoggingInterceptor(PeldaTroApiServiceHelper::logDebug)
                .setLevel(AppConfig.isDebugBuild ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE));
        // 公共拦截器
        builder.addInterceptor(RequestInterceptor.create());
        // Json转换
        builder.addConverterFactory(new JsonConverterFactory(GsonUtils.getGson()){
            // Response bodies are encrypted when requests are (AppConfig.logEnabled), so the key
            // must match the one the server uses. The bytes are decoded with the platform default
            // charset, which is UTF-8 on Android.
            @Override
            public String preprocessResponse(@NonNull String response) {
                // When AppConfig.logEnabled is false the body goes to the JSON parser unchanged;
                // otherwise the whole string is first decrypted with the provider's key, and the
                // decrypted text is logged in debug builds only.
                if (!AppConfig.logEnabled)
                    return response;
                String keyString = CipherKeyProvider.getKey();
                BytesEncryptor encryptor = new BytesEncryptor(keyString);
                byte[] bytes = encryptor.decrypt(response);
                String decryptedString = new String(bytes);
                if (AppConfig.isDebugBuild)
                    Log.d(RequestInterceptor.TAG, "周易起名响应解密后数据：" + decryptedString);
                return decryptedString;
            }
        });
    }

    /**
     * 接口基础地址
     */
    @Override
    public String getBaseUrl() {
        return AppConfig.nameHost;
    }

    /**
     * 日志输出
     * @param message           日志消息
     */
    public static void logDebug(String message) {
        // Serves as the HTTP logging sink, and its messages are tagged with this class's simple
        // name.
        Log.d(PeldaTroApiServiceHelper.class.getSimpleName(), message);
    }

    /**
     * 信息重置
     */
    public void refreshUserInfo() {
        this.refreshUserInfoWithCallback(null);
    }

    /**
     * 信息重置
     */
    public void refreshUserInfoWithCallback(@Nullable Runnable callback) {
        PeldaTroUserInfo userInfo = PeldaTroUserInfoManagerHelper.getInstance().getUserInfo();
        // An id of 0 sends a guest login. Otherwise the stored user is refreshed through
        // fetchUserInfo, and logged-in and guest users differ only in which handlers run. The
        // callback runs only on success; every failure handler just logs, so a caller waiting on
        // the callback gets no signal when a request fails.
        if (userInfo.getId() == 0) {
            this.loginAsGuest()
                    .subscribe(ret -> onGuestLoginSuccess(userInfo, callback, ret), e -> onGuestLoginFailure(e));
        }
        else if (userInfo.isLogin()) {
            this.fetchUserInfo()
                    .subscribe(ret -> onUpdateUserInfoSuccess(userInfo, callback, ret), e -> onUpdateUserInfoFailure(e));
        }
        else {
            this.fetchUserInfo()
                    .subscribe(ret -> onUpdateGuestInfoSuccess(userInfo, callback, ret), e -> onUpdateGuestInfoFailure(e));
        }
    }

    public static void onUpdateGuestInfoFailure(Throwable e) throws Exception {
        LogUtils.w("周易起名 更新游客个人信息 失败");
    }

    public static void onUpdateGuestInfoSuccess(PeldaTroUserInfo userInfo, Runnable callback, PeldaTroUserInfo ret) throws Exception {
        LogUtils.i("周易起名 更新游客个人信息 成功：" + GsonUtils.toJson(userInfo));
        if (callback != null) callback.run();
    }

    public static void onUpdateUserInfoFailure(Throwable e) throws Exception {
        LogUtils.w("周易起名 更新用户个人信息 失败");
    }

    public static void onUpdateUserInfoSuccess(PeldaTroUserInfo userInfo, Runnable callback, PeldaTroUserInfo ret) throws Exception {
        LogUtils.i("周易起名 更新用户个人信息 成功：" + GsonUtils.toJson(userInfo));
        if (callback != null) callback.run();
    }

    public static void onGuestLoginFailure(Throwable e) throws Exception {
        LogUtils.i("周易起名 以游客身份登录 失败");
    }

    public static void onGuestLoginSuccess(PeldaTroUserInfo userInfo, Runnable callback, PeldaTroUserInfo ret) throws Exception {
        LogUtils.i("周易起名 以游客身份登录 成功：" + GsonUtils.toJson(userInfo));
        if (callback != null) callback.run();
    }

    /**
     * 获取用户信息
     */
    public Observable<PeldaTroUserInfo> fetchUserInfo() {
        return service.fetchBaseInfo()
                .compose(ResponseTransformers.dataTransformer())
                .map(serverRet -> applyUserInfo(serverRet))
                .compose(ResponseTransformers.schedulerTransformer());
    }

    /**
     * 更新用户信息
     */
    public static PeldaTroUserInfo applyUserInfo(Res_login serverRet) throws Exception {
        LogUtils.i("周易起名 获取到个人信息 成功：" + GsonUtils.toJson(serverRet));
        // Passes the current login state back in, so refreshing the profile does not change
        // whether the stored user counts as logged in.
        PeldaTroUserInfoManagerHelper.getInstance().updateUserInfo(serverRet.convert2UserInfo(),
                PeldaTroUserInfoManagerHelper.getInstance().getUserInfo().isLogin());
        return PeldaTroUserInfoManagerHelper.getInstance().getUserInfo();
    }

    /**
     * 单例持有类
     */
    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialised, which the JVM does once on first
         * access, so the instance is built lazily and only once without explicit locking.
         */
        public final static PeldaTroApiServiceHelper instance = new PeldaTroApiServiceHelper();

        public static PeldaTroApiServiceHelper getInstance() {
            return instance;
        }
    }

    /**
     * 获取实例对象
     */
    public static PeldaTroApiServiceHelper getInstance() {
        return SingletonHolder.getInstance();
    }
}
