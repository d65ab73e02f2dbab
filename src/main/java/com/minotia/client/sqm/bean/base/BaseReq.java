/*
 * Wraps a request body in the JSON envelope sent to the server. When AppConfig.logEnabled is set,
 * the merged parameters are encrypted with AesCipher into a string. Otherwise they are nested as a
 * plain object beside the cipher and noAes markers.
 */
package com.minotia.client.sqm.bean.base;

import com.blankj.utilcode.util.LogUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppConfig;
import app.util2.AesCipher;
import app.crypto.CipherKeyProvider;

public class BaseReq {


    public BaseContent content;

    public int cipher;
    public int noAes;


    public static RequestBody getCommonRequestBody(Object body) {
        if (AppConfig.logEnabled) {
            return getEncryptRequestBody(body);
        }
        return getRequestBody(body);
    }

    public static RequestBody getCommonRequestBodyNoEncrypt(Object body) {
        return getRequestBody(body);
    }


    /**
     * The envelope holds packageName plus content, where content is the encrypted string of
     * BaseContent.getJSONObject(body).
     */
    private static RequestBody getEncryptRequestBody(Object body) {
        JSONObject rootObj = new JSONObject();
        try {
            rootObj.put("packageName", AppConfig.getInstance().getPackageName());
            String json = BaseContent.getJSONObject(body).toString();
            String cipherStr = AesCipher.encrypt(json, CipherKeyProvider.getKey());
            LogUtils.i("加密", "密文:" + cipherStr);
            rootObj.put("content", cipherStr);
        } catch (JSONException e) {
            LogUtils.w("API 请求参数序列化失败，请检查！！！");
        }
        return RequestBody.create(rootObj.toString(), MediaType.parse("application/json;charset=UTF-8"));
    }

    private static RequestBody getRequestBody(Object body) {
        JSONObject rootObj = new JSONObject();
        try {
            // The marker values are written as given. Here content is a nested object, not a
            // string.
            rootObj.put("cipher", 200);
            rootObj.put("noAes", 1);
            JSONObject jsonObject = BaseContent.getJSONObject(body);
            rootObj.put("content", jsonObject);
        } catch (JSONException e) {
            LogUtils.w("API 请求参数序列化失败，请检查！！！");
        }
        return RequestBody.create(rootObj.toString(), MediaType.parse("application/json;charset=UTF-8"));
    }
}
