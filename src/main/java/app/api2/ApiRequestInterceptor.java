/*
 * Stamps every outgoing OkHttp request with the current VIP user's id and token plus app and
 * device details before passing it down the chain. selectInterceptor picks either the encrypting
 * variant or the plain one. Both variants read the user info fresh on every request. The
 * encrypting path folds these fields and the URL's query parameters into one JSON object, encrypts
 * it with the given key, and sends it as the single APIDATA form field of a POST. The suggestion
 * endpoint is the exception: it takes the plain path, which adds the fields as query parameters.
 */
package app.api2;

import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.minotia.client.vip.bean.response.ComplexVipUserInfo;
import com.minotia.client.vip.bean.user.ComplexVipUserInfoManagerHelper;

import java.io.IOException;
import java.util.Set;

import app.crypto.BytesEncryptor;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppConfig;

public class ApiRequestInterceptor {
    /**
     * Shared tag for all of this class's log output, which is written only in debug builds.
     */
    public static String logTag = "会员综合平台";

    /**
     * 选择拦截器
     * @param needEncryption 是否需要加密
     * @param aesKey 加密密钥
     * @return 对应的拦截器
     */
    public static Interceptor selectInterceptor(boolean needEncryption, String aesKey) {
        if (needEncryption) {
            return buildEncryptInterceptor(aesKey);
        } else {
            return buildPlainInterceptor();
        }
    }

    /**
     * 构建加密请求拦截器
     */
    public static Interceptor buildEncryptInterceptor(String aesKey) {
        // The lambda captures the key, so each interceptor instance encrypts with the same key for
        // its whole life.
        return chain -> interceptWithEncryption(aesKey, chain);
    }

    /**
     * 构建普通请求拦截器
     */
    public static Interceptor buildPlainInterceptor() {
        return chain -> interceptPlain(chain);
    }

    /**
     * 加密拦截器逻辑
     */
    public static Response interceptWithEncryption(String aesKey, Interceptor.Chain chain) throws IOException {
        // User info is looked up on each call rather than when the interceptor is built, so a
        // login or token change applies from the next request on.
        ComplexVipUserInfo userInfo = ComplexVipUserInfoManagerHelper.getInstance().getUserInfo();
        String user_id = String.valueOf(userInfo.getUser_id());
        String token = userInfo.getToken();
        
        Request originalRequest = chain.request();
        
        // 如果是特殊接口，不参与加密
        if (originalRequest.url().toString().endsWith("/api/suggestion")) {
            if (AppConfig.isDebugBuild) {
                Log.d(logTag, "意见反馈接口不加密。。。。。。。。。。。");
            }
            return chain.proceed(addCommonParams(user_id, token, originalRequest));
        }
        
        return chain.proceed(encryptRequest(aesKey, user_id, token, originalRequest));
    }

    /**
     * 普通拦截器逻辑
     */
    public static Response interceptPlain(Interceptor.Chain chain) throws IOException {
        ComplexVipUserInfo userInfo = ComplexVipUserInfoManagerHelper.getInstance().getUserInfo();
        String user_id = String.valueOf(userInfo.getUser_id());
        String token = userInfo.getToken();
        
        Request originalRequest = chain.request();
        return chain.proceed(addCommonParams(user_id, token, originalRequest));
    }

    /**
     * 加密请求参数
     */
    @NonNull
    public static Request encryptRequest(String aesKey, String user_id, String token,
                                                Request original) {
        HttpUrl construct_header = original.url();
        Set<String> key_set = construct_header.queryParameterNames();

        if (AppConfig.isDebugBuild) {
            Log.d(logTag, "请求地址:" + original.url().toString());
        }

        // 需要加密的数据
        JSONObject ext = new JSONObject();
        String encodeData = null;
        try {
            // These fields are written before the query parameters, so a query key such as
            // "user_id" overwrites the value set here.
            ext.put("user_id", user_id);
            ext.put("token", token);
            ext.put("package_name", AppConfig.getInstance().getPackageName());
            ext.put("version", AppConfig.getInstance().getVersionCode() + "");
            ext.put("channel", AppConfig.getInstance().getChannel());
            ext.put("brand", Build.BRAND);
            ext.put("model", Build.MODEL);
            ext.put("os_version", Build.VERSION.RELEASE);

            // queryParameter returns only the first value, so a repeated key contributes just that
            // one value to the JSON.
            for (String sub_key : key_set) {
                ext.put(sub_key, construct_header.queryParameter(sub_key));
            }
            
            if (AppConfig.isDebugBuild) {
                Log.d(logTag, "----加密前的数据----" + ext.toString());
            }
            
            BytesEncryptor mEncryptor = new BytesEncryptor(aesKey);
            // The JSON text is turned into bytes with the platform default charset before
            // encryption.
            encodeData = mEncryptor.encrypt(ext.toString().getBytes());
            
            if (AppConfig.isDebugBuild) {
                Log.d(logTag, "----加密后的数据----" + encodeData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The new request keeps the original URL, query included. It does not copy the original
        // method, headers or body, and always sends a POST whose form holds only the APIDATA
        // field.
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("APIDATA", encodeData);
        return new Request.Builder().url(original.url()).post(formBuilder.build()).build();
    }

    /**
     * 添加公共参数 (用于非加密接口及普通拦截)
     */
    @NonNull
    public static Request addCommonParams(String user_id, String token, Request original) {
        HttpUrl construct_header = original.url();
        HttpUrl.Builder headBuilder = construct_header.newBuilder();
        Set<String> key_set = construct_header.queryParameterNames();
        for (String sub_key : key_set) {
            // Re-setting each existing key collapses repeated keys to their first value; for
            // example "?a=1&a=2" becomes "?a=1".
            headBuilder.setQueryParameter(sub_key, construct_header.queryParameter(sub_key));
        }
        // These are set after the copy, so they replace any same-named query parameter from the
        // caller. "noAes"=1 is added only on this plain path.
        headBuilder.setQueryParameter("user_id", user_id)
                .setQueryParameter("token", token)
                .setQueryParameter("package_name", AppConfig.getInstance().getPackageName())
                .setQueryParameter("version", AppConfig.getInstance().getVersionCode() + "")
                .setQueryParameter("channel", AppConfig.getInstance().getChannel())
                .setQueryParameter("brand", Build.BRAND)
                .setQueryParameter("model", Build.MODEL)
                .setQueryParameter("os_version", Build.VERSION.RELEASE)
                .setQueryParameter("noAes","1");
        if (AppConfig.isDebugBuild) {
            Log.d(logTag, "请求地址:" + construct_header.toString());
            Log.d(logTag, "请求参数：" + GsonUtils.toJson(original.body()));
        }
        // The original method, body and headers are kept; only the URL is replaced.
        return original
                .newBuilder()
                .method(original.method(), original.body())
                .url(headBuilder.build())
                .build();
    }
}
