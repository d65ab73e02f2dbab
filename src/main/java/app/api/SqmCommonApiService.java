/*
 * Wraps the SqmApiService endpoints in RxJava streams against AppConfig.toolHost, through one
 * shared instance that InstanceHolder creates lazily. configure installs a logging interceptor and
 * a JSON converter. Before parsing, the converter replaces an encrypted "data" string in each
 * response with the decrypted JSON. Each public call builds its body through BaseReq, narrows the
 * MBaseModel response to its payload type and applies the shared scheduler transformer. Several
 * calls also write to shared stores: the user record in SQMUserInfoManagerHelper, and the static
 * CustomerServiceInfo and ShareInfo holders. cancelUser and quit clear the stored user and then
 * rerun requestAppStart, which chains an appStart request and a personal-info request.
 */
package app.api;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.minotia.client.bean.CustomerServiceInfo;
import com.minotia.client.bean.LoginReq;
import com.minotia.client.bean.VipInfoEntity;
import com.minotia.client.sqm.bean.base.BaseReq;
import com.minotia.client.sqm.bean.request.CreateOrderReq;
import com.minotia.client.sqm.bean.response.AppUpdateInfo;
import com.minotia.client.sqm.bean.response.CloudImage;
import com.minotia.client.sqm.bean.response.Goods;
import com.minotia.client.sqm.bean.response.MenuList;
import com.minotia.client.sqm.bean.response.OrderInfo;
import com.minotia.client.sqm.bean.response.SQMUserInfo;
import com.minotia.client.sqm.bean.response.ShareInfo;
import com.minotia.client.sqm.bean.user.SQMUserInfoManagerHelper;
import com.minotia.model.Optional;

import app.config.AppConfig;
import app.crypto.CipherKeyProvider;
import app.net.BaseApiService;
import app.net.JsonConverterFactory;
import app.net.RetrofitConfig;
import app.util2.AesCipher;
import app.util2.ResponseTransformers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SqmCommonApiService extends BaseApiService<SqmApiService> {

    public static SqmCommonApiService getInstance() {

        return InstanceHolder.getInstance();
    }

    @Override
    public String getBaseUrl() {
        return AppConfig.toolHost;
    }

    /**
     * Adds two pieces to the builder. The first is an HTTP logger that prints full bodies in debug
     * builds and only request and response lines otherwise. The second is the decrypting converter
     * defined below.
     */
    @Override
    public void configure(RetrofitConfig.RetrofitConfigBuilder builder) {

        //日志拦截器
        builder.addInterceptor(new HttpLoggingInterceptor(SqmCommonApiService::logMessage)
                .setLevel(AppConfig.isDebugBuild ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC));

        //转换自定义的json
        builder.addConverterFactory(new JsonConverterFactory(GsonUtils.getGson()) {

            // Returns the text that the converter should parse in place of the raw body.
            @Override
            public String preprocessResponse(@NonNull String rawResponse) {
                try {

                    JSONObject wrapper = new JSONObject(rawResponse);
                    // optString yields an empty string when the response has no data key, so such
                    // responses skip decryption and are only reserialized.
                    String encryptText = wrapper.optString("data");
                    if (ObjectUtils.isNotEmpty(encryptText)) {
                        String decryptJsonString = AesCipher.decrypt(encryptText, CipherKeyProvider.getKey());

                        // nextValue reads the first JSON value of the plaintext to choose how to
                        // store it. Text like "[{...},{...}]" becomes a JSONArray that Gson can
                        // bind to List<Goods>, and "{...}" becomes a JSONObject. Anything else is
                        // stored as the decrypted text unchanged, which String payloads such as
                        // createOrder's can read.
                        Object root = new JSONTokener(decryptJsonString).nextValue();
                        if (root instanceof JSONObject) {
                            wrapper.put("data", new JSONObject(decryptJsonString));
                        } else if (root instanceof JSONArray) {
                            wrapper.put("data", new JSONArray(decryptJsonString));
                        } else {
                            wrapper.put("data", decryptJsonString);
                        }
                    }
                    return wrapper.toString();
                } catch (Exception ignored) {
                    return rawResponse;
                }
            }
        });
    }

    private static void logMessage(String s) {
        Log.d("SQMCommonApiServiceHelp", s);
    }

    public void refresh() {

        // With a null callback, nothing extra runs after success, and failures are only logged.
        refreshUserInfo(null);
    }

    /**
     * Subscribes without keeping the Disposable. The callback runs only after both requests in
     * requestAppStart succeed and both results have been saved. Any failure goes to
     * onAppStartError.
     */
    public void refreshUserInfo(@Nullable Runnable callback) {

        requestAppStart()
                .compose(ResponseTransformers.schedulerTransformer())
                .subscribe(
                        sqmUserInfo -> SqmCommonApiService.onAppStartSuccess(callback, sqmUserInfo),
                        SqmCommonApiService::onAppStartError
                );
    }

    /**
     * The user record was already saved inside the requestAppStart chain, so this step only logs
     * and runs the optional callback.
     */
    private static void onAppStartSuccess(Runnable callback, SQMUserInfo q) throws Exception {

        LogUtils.i("appStart调用成功，保存用户信息。");

        if (callback != null)
            callback.run();
    }

    private static void onAppStartError(Throwable error) throws Exception {

        LogUtils.w("appStart调用失败，error" +
                "Message：" + error.getMessage());
    }

    /**
     * Emits the decrypted payload as a String; createOrderInfo posts to the same path but parses
     * an OrderInfo.
     */
    public Observable<String> createOrder(CreateOrderReq req) {
        return service.createOrder(BaseReq.getCommonRequestBody(req))
                .compose(ResponseTransformers.dataTransformer())
                .compose(ResponseTransformers.schedulerTransformer());
    }

    public Observable<OrderInfo> createOrderInfo(CreateOrderReq req) {
        return service.createOrderInfo(BaseReq.getCommonRequestBody(req))
                .compose(ResponseTransformers.dataTransformer())
                .compose(ResponseTransformers.schedulerTransformer());

    }

    /**
     * Sends the stored user's id as a one-element int array under "ids". On success, the stored
     * user is cleared before requestAppStart is called, so the follow-up request builds its
     * parameters from whatever the cleared store returns. The stream emits the personal info from
     * that chain, not the cancel response.
     */
    public Observable<SQMUserInfo> cancelUser() {

        // 参数
        Map<String, Object> params = new HashMap<>();
        params.put("ids", new int[]{SQMUserInfoManagerHelper.getInstance().getUserInfo().getId()});
        // 注销，注销完毕调用appStart重新获取个人信息
        return service.cancelUser(BaseReq.getCommonRequestBody(params))
                .compose(ResponseTransformers.dataTransformer())
                .map(SqmCommonApiService::clearUserInfoOnCancel)
                .flatMap(this::onCancelDone)
                .compose(ResponseTransformers.schedulerTransformer());
    }

    private static SQMUserInfo clearUserInfoOnCancel(SQMUserInfo info) throws Exception {

        SQMUserInfoManagerHelper.getInstance().clearUserInfo();
        return info;
    }

    private ObservableSource<SQMUserInfo> onCancelDone(SQMUserInfo info) throws Exception {

        return requestAppStart();
    }

    //获取sqm商品VIP信息
    public Observable<List<VipInfoEntity>> getVipInfoList() {
        // Flattens the goods list into single items, converts each one with convert2VipEntity, and
        // gathers them again with toList, which emits once when the source completes. Order is
        // kept because fromIterable emits synchronously inside flatMap. An empty goods list yields
        // an empty list.
        return service.getAllGoods(BaseReq.getCommonRequestBody(null))
                .compose(ResponseTransformers.dataTransformer())
                .flatMap(SqmCommonApiService::toObservable)
                .map(Goods::convert2VipEntity)
                .toList()
                .toObservable()
                .compose(ResponseTransformers.schedulerTransformer());
    }

    // 将 List 转换为 Observable
    private static ObservableSource<Goods> toObservable(List<Goods> goods) throws Exception {
        return Observable.fromIterable(goods);
    }

    // 获取app的升级信息
    public Observable<AppUpdateInfo> getAppUpdateInfo() {
        // This is the only request in the class built with getCommonRequestBodyNoEncrypt. Its
        // response still passes through the same converter preprocessing.
        return service.getPackageUpdateStatus(BaseReq.getCommonRequestBodyNoEncrypt(null))
                .compose(ResponseTransformers.dataTransformer())
                .compose(ResponseTransformers.schedulerTransformer());
    }

    public Observable<SQMUserInfo> requestAppStart() {


        // The store is read at call time, so callers that clear it first, as cancelUser and quit
        // do, send the cleared values.
        SQMUserInfo sqmUserInfo = SQMUserInfoManagerHelper.getInstance().getUserInfo();

        LogUtils.i("=========userInfo:userId:" + sqmUserInfo.getId() + " isVip:" + sqmUserInfo.isVip() +
                "  nickName:" + sqmUserInfo.getNickname() + " avatar:" + sqmUserInfo.getAvatar());

        // 参数
        Map<String, Object> params = new HashMap<>();
        // Optional fields are sent only when set: an id of 0 and an empty mobile, avatar or
        // nickname are left out. For example, a record with id 0 and only the nickname "A" sends
        // nickname "A" plus userType, which is always sent.
        if (sqmUserInfo.getId() != 0) {
            params.put("userId", sqmUserInfo.getId());
        }
        if (ObjectUtils.isNotEmpty(sqmUserInfo.getMobile())) {
            params.put("mobile", sqmUserInfo.getMobile());
        }
        if (ObjectUtils.isNotEmpty(sqmUserInfo.getAvatar())) {
            params.put("avatar", sqmUserInfo.getAvatar());
        }
        if (ObjectUtils.isNotEmpty(sqmUserInfo.getNickname())) {
            params.put("nickname", sqmUserInfo.getNickname());
        }
        params.put("userType", sqmUserInfo.getUserType());
        // The appStart reply is saved first. Personal info is then requested with the same params
        // map and saved as well. The emitted value is the personal-info response.
        return service.appStart(BaseReq.getCommonRequestBody(params))
                .compose(ResponseTransformers.dataTransformer())
                .map(SqmCommonApiService::saveAppStartUserInfo)
                .flatMap(info -> fetchUserInfo(params, info))
                .compose(ResponseTransformers.schedulerTransformer());
    }

    private static SQMUserInfo saveAppStartUserInfo(SQMUserInfo info) throws Exception {
        // The stored login flag is read before the save and passed in, so the save keeps it. The
        // method returns the record read back from the store, not the raw response.
        SQMUserInfoManagerHelper.getInstance().saveUserInfo(info, SQMUserInfoManagerHelper.getInstance().getUserInfo().isLogin());
        SQMUserInfo userInfo = SQMUserInfoManagerHelper.getInstance().getUserInfo();
        LogUtils.i("appStart~~~ 更新用户信息。" + GsonUtils.toJson(userInfo));
        return userInfo;
    }

    private static SQMUserInfo saveFetchedUserInfo(SQMUserInfo info) throws Exception {
        // Unlike saveAppStartUserInfo, this returns the response object itself rather than the
        // stored record read back.
        SQMUserInfoManagerHelper.getInstance().saveUserInfo(info, SQMUserInfoManagerHelper.getInstance().getUserInfo().isLogin());
        LogUtils.i("getUserInfo~~~ 获取到用户信息：" + GsonUtils.toJson(SQMUserInfoManagerHelper.getInstance().getUserInfo()));
        return info;
    }

    private ObservableSource<SQMUserInfo> fetchUserInfo(Map<String, Object> params, SQMUserInfo info) throws Exception {

        return service.getPersonalInfo(BaseReq.getCommonRequestBody(params))
                .compose(ResponseTransformers.dataTransformer())
                .map(SqmCommonApiService::saveFetchedUserInfo);
    }


    public Observable<CustomerServiceInfo> getCustomerServiceInfo() {
        // update refreshes the shared CustomerServiceInfo holder before the item reaches
        // subscribers, so the holder changes even when a subscriber ignores the value.
        return service.getCsdInfo(BaseReq.getCommonRequestBody(null))
                .compose(ResponseTransformers.dataTransformer())
                .map(SqmCommonApiService::updateCustomerService)
                .compose(ResponseTransformers.schedulerTransformer());
    }

    /**
     * The lint check for an ignored Disposable is suppressed. The real work happens in the map
     * step of getCustomerServiceInfo, and the subscriber only logs.
     */
    @SuppressLint("CheckResult")
    public void refreshCustomerService() {

        getCustomerServiceInfo().subscribe(
                SqmCommonApiService::onCustomerServiceUpdated,
                SqmCommonApiService::onCustomerServiceError
        );
    }

    private static CustomerServiceInfo updateCustomerService(CustomerServiceInfo q) throws Exception {
        // 更新客服信息
        CustomerServiceInfo.update(q);
        LogUtils.i("更新客服信息成功：" + CustomerServiceInfo.getInstance().toString());
        return q;
    }

    private static void onCustomerServiceUpdated(CustomerServiceInfo q) throws Exception {
        LogUtils.i("更新客服信息成功...");
    }

    private static void onCustomerServiceError(Throwable throwable) throws Exception {
    }

    public Observable<Optional<Void>> leaveMessage(String connectInfo, String content) {
        // Sends the stored user's id and nickname together with the caller's contact details and
        // message text.
        SQMUserInfo userInfo = SQMUserInfoManagerHelper.getInstance().getUserInfo();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userInfo.getId());
        map.put("userName", userInfo.getNickname());
        //联系方式
        map.put("contact", connectInfo);
        //内容
        map.put("message", content);
        // No data comes back, so the result travels as an Optional (a null item would end the
        // stream in a NullPointerException).
        return service.addLeavingMessage(BaseReq.getCommonRequestBody(map))
                .compose(ResponseTransformers.optionalTransformer())
                .compose(ResponseTransformers.schedulerTransformer());
    }

    /**
     * Follows the same steps as cancelUser but with an empty body: clear the stored user, then
     * rerun requestAppStart and emit its result.
     */
    public Observable<SQMUserInfo> quit() {

        return service.quitPersonal(BaseReq.getCommonRequestBody(null))
                .compose(ResponseTransformers.dataTransformer())
                .map(SqmCommonApiService::clearUserInfoOnQuit)
                .flatMap(this::onQuitDone)
                .compose(ResponseTransformers.schedulerTransformer());
    }

    private static SQMUserInfo clearUserInfoOnQuit(SQMUserInfo info) throws Exception {
        // 清除用户信息
        SQMUserInfoManagerHelper.getInstance().clearUserInfo();
        return info;
    }


    private ObservableSource<SQMUserInfo> onQuitDone(SQMUserInfo info) throws Exception {

        return requestAppStart();
    }


    public Observable<List<MenuList>> getMenuList() {
        return service.getMenuList(BaseReq.getCommonRequestBody(null))
                .compose(ResponseTransformers.dataTransformer())
                .compose(ResponseTransformers.schedulerTransformer());
    }

    public Observable<ShareInfo> getShareInfo() {
        // ShareInfo.update writes the result into the shared holder before it is emitted, the same
        // pattern as the customer service info.
        return service.getShare(BaseReq.getCommonRequestBody(null))
                .compose(ResponseTransformers.dataTransformer())
                .map(SqmCommonApiService::updateShareInfo)
                .compose(ResponseTransformers.schedulerTransformer());
    }

    private static ShareInfo updateShareInfo(ShareInfo shareInfo) throws Exception {
        ShareInfo.update(shareInfo);
        LogUtils.i("更新分享信息成功：" + ShareInfo.getInstance().toString());
        return shareInfo;
    }

    public Observable<CloudImage> getSatelliteCloudImage(String cnType) {
        Map<String, Object> params = new HashMap<>();
        // Asks for the first page, of up to 20 items, for today's date as read from the device
        // clock.
        params.put("date", TimeUtils.millis2String(System.currentTimeMillis(), "yyy-MM-dd"));
        params.put("type", cnType);
        // First page of up to 20; only its first item is used.
        params.put("pageSize", 20);
        params.put("pageNum", 1);
        return service.getSatelliteCloudImages(BaseReq.getCommonRequestBody(params))
                .compose(ResponseTransformers.dataTransformer())
                .map(metaModel -> {
                    // An empty page becomes a blank CloudImage, so subscribers still receive one
                    // item instead of an empty stream.
                    if (metaModel.getData().isEmpty())
                        return new CloudImage();
                    return metaModel.getData().get(0);
                })
                .compose(ResponseTransformers.schedulerTransformer());
    }

    public Observable<SQMUserInfo> login(LoginReq req) {
        // Emits the login response without writing it to the user store, unlike the appStart
        // chain.
        return service.loginPersonal(BaseReq.getCommonRequestBody(req))
                .compose(ResponseTransformers.dataTransformer())
                .compose(ResponseTransformers.schedulerTransformer());
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first accessed. Java runs class initialization once, so
         * every caller of getInstance gets this same object.
         */
        public static final SqmCommonApiService instance = new SqmCommonApiService();

        public static SqmCommonApiService getInstance() {
            return InstanceHolder.instance;
        }
    }
}
