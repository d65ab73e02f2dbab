/*
 * Adds the caller's identity and device details to each outgoing OkHttp request, either as query
 * parameters or packed into one encrypted form field. createInterceptor picks one of two
 * interceptors. Both read the current user from PetUserInfoManagerHelper on every request, so that
 * user info must be available before the first call goes out. The encrypted path still falls back
 * to plain parameters for a request whose ENCRYPTION header is NO, which lets single endpoints opt
 * out.
 */
package net.selvarel;

import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.minotia.client.pet.bean.response.PetUserInfo;
import com.minotia.client.pet.bean.user.PetUserInfoManagerHelper;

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

/**
 * 服务器的api拦截器的使用
 */
public class ApiInterceptor {

    /**
     * Tag for every debug log line written here; logging only runs when AppConfig.isDebugBuild is
     * true.
     */
    public static String logTag = "猫狗翻译";

    /**
     * 构造拦截器,延时封装用于传输的密钥
     *
     * @param isNeedEncryption 是否加密
     * @param key              密钥
     */
    public static Interceptor createInterceptor(boolean isNeedEncryption, final String key) {
        // The key is captured by the returned lambda, so it stays fixed for the life of the
        // interceptor; the plain interceptor ignores it.
        return isNeedEncryption ? encryptedInterceptor(key) : plainInterceptor();
    }

    /**
     * 构造加密拦截器
     */
    public static Interceptor encryptedInterceptor(final String key) {
        return chain -> interceptEncrypted(key, chain);
    }

    /**
     * 加密拦截:请求头ENCRYPTION为NO时按不加密处理
     */
    public static Response interceptEncrypted(String key, Interceptor.Chain chain) throws IOException {
        // User id and token are read per request rather than at construction, so a login or logout
        // takes effect on the next call.
        PetUserInfo userInfo = PetUserInfoManagerHelper.getInstance().getUserInfo();
        String user_id = String.valueOf(userInfo.getId());
        String token = userInfo.getToken();
        Request request = chain.request();
        // The header check ignores case, so "no" also skips encryption; a missing header (null)
        // selects the encrypted path.
        if ("NO".equalsIgnoreCase(request.header("ENCRYPTION"))) {
            if (AppConfig.isDebugBuild) {
                Log.d(logTag, "接口不加密==>  ur:" + request.url().toString());
            }
            request = addPlainParams(user_id, token, request);
        } else {
            request = encryptRequest(key, user_id, token, request);
        }
        return chain.proceed(request);
    }

    /**
     * 为加密请求添加请求参数
     *
     * @param key     密钥
     * @param user_id 用户id
     * @param token   登录token
     * @param request okhttp3.Request
     */
    @NonNull
    public static Request encryptRequest(String key, String user_id, String token, Request request) {
        // The new request is built from scratch, so it keeps only the URL, has a form body and is
        // always a POST; the old body, method and headers are not carried over.
        HttpUrl url = request.url();
        Set<String> querysNames = url.queryParameterNames();
        if (AppConfig.isDebugBuild) {
            Log.d(logTag, "请求地址:" + request.url().toString());
        }

        JSONObject jsonObject = new JSONObject();
        String strData = null;
        try {
            jsonObject.put("user_id", user_id);
            jsonObject.put("token", token);
            jsonObject.put("package_name", AppConfig.getInstance().getPackageName());
            jsonObject.put("version", AppConfig.getInstance().getVersionCode() + "");
            jsonObject.put("channel", AppConfig.getInstance().getChannel());
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("os_version", Build.VERSION.RELEASE);
            // Query parameters are put after the fixed fields, so a query parameter named user_id
            // or token replaces the value set above.
            for (String queryName : querysNames) {
                String queryValue = url.queryParameter(queryName);
                jsonObject.put(queryName, queryValue);
            }
            if (AppConfig.isDebugBuild) {
                Log.d(logTag, "----加密前的数据----" + jsonObject.toString());
            }
            BytesEncryptor encryptor = new BytesEncryptor(key);
            // The whole JSON text is encrypted as default-charset bytes and sent as the single
            // APIDATA form field.
            strData = encryptor.encrypt(jsonObject.toString().getBytes());
            if (AppConfig.isDebugBuild) {
                Log.d(logTag, "----加密后的数据----" + strData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("APIDATA", strData);
        return new Request.Builder()
                .url(request.url())
                .post(formBuilder.build())
                .build();
    }

    /**
     * 构造不加密拦截器
     */
    public static Interceptor plainInterceptor() {
        return chain -> interceptPlain(chain);
    }

    /**
     * 不加密拦截
     */
    public static Response interceptPlain(Interceptor.Chain chain) throws IOException {
        PetUserInfo userInfo = PetUserInfoManagerHelper.getInstance().getUserInfo();
        return chain.proceed(addPlainParams(String.valueOf(userInfo.getId()), userInfo.getToken(), chain.request()));
    }

    /**
     * 为不加密请求添加请求参数
     *
     * @param user_id 用户id
     * @param token   登录token
     * @param request okhttp3.Request
     */
    @NonNull
    public static Request addPlainParams(String user_id, String token, Request request) {
        HttpUrl url = request.url();
        HttpUrl.Builder urlbuilder = url.newBuilder();
        Set<String> querysNames = url.queryParameterNames();
        // setQueryParameter replaces rather than appends, and queryParameter returns the first
        // value, so repeated names such as a=1&a=2 collapse to a=1.
        for (String queryName : querysNames) {
            String queryValue = url.queryParameter(queryName);
            urlbuilder.setQueryParameter(queryName, queryValue);
        }
        // The fixed fields are set last, so they override any query parameter of the same name;
        // noAes is always set to 1 on this path.
        urlbuilder.setQueryParameter("user_id", user_id)
                .setQueryParameter("token", token)
                .setQueryParameter("package_name", AppConfig.getInstance().getPackageName())
                .setQueryParameter("version", AppConfig.getInstance().getVersionCode() + "")
                .setQueryParameter("channel", AppConfig.getInstance().getChannel())
                .setQueryParameter("brand", Build.BRAND)
                .setQueryParameter("model", Build.MODEL)
                .setQueryParameter("os_version", Build.VERSION.RELEASE)
                .setQueryParameter("noAes", "1");
        if (AppConfig.isDebugBuild) {
            Log.d(logTag, "请求地址:" + url.toString());
            Log.d(logTag, "请求参数：" + GsonUtils.toJson(request.body()));
        }
        // Only the URL changes; method, body and headers come from the original request.
        return request.newBuilder().method(request.method(), request.body()).url(urlbuilder.build()).build();
    }

}
