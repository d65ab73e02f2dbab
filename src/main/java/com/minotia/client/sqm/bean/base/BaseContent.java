/*
 * Gathers the common request parameters from the stored SQM user and the app configuration, then
 * merges them with a request body into one JSONObject. getInstance builds a new snapshot on each
 * call, so a token or user change shows up on the next request without any reset. Both body
 * builders in BaseReq use getJSONObject to build their payload.
 */
package com.minotia.client.sqm.bean.base;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.minotia.client.sqm.bean.response.SQMUserInfo;
import com.minotia.client.sqm.bean.user.SQMUserInfoManagerHelper;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppConfig;

public class BaseContent {

    private static BaseContent instance;

    private String token;
    private int userId;
    private String channel;
    private String deviceId;
    private int deviceType;
    private long versionCode;
    private String version;
    private int withoutToken;
    private String packageName;

    private boolean isLogin;

    /**
     * Despite its name, this method reads the user record and config afresh and returns a new
     * object each time. The static field only keeps the last object built.
     */
    public static BaseContent getInstance() {
        SQMUserInfo userInfo = SQMUserInfoManagerHelper.getInstance().getUserInfo();
        BaseContent baseContent = new BaseContent();
        baseContent.token = userInfo.getToken();
        baseContent.userId = userInfo.getId();
        baseContent.channel = AppConfig.getInstance().getChannel();
        baseContent.deviceId = AppConfig.getInstance().getDeviceId(Utils.getApp());
        // Every request from this client sends a fixed device type of 2.
        baseContent.deviceType = 2;
        baseContent.versionCode = AppConfig.getInstance().getVersionCode();
        baseContent.version = AppConfig.getInstance().getVersionName();
        baseContent.packageName = AppConfig.getInstance().getPackageName();
        baseContent.withoutToken = AppConfig.logEnabled ? 0 : 1;
        baseContent.isLogin = userInfo.isLogin();
        instance = baseContent;
        return baseContent;
    }

    public static JSONObject getJSONObject(Object body) throws JSONException {
        BaseContent o = getInstance();
        JSONObject jsonObject = new JSONObject();

        // A null or empty token is left out of the payload entirely rather than sent as an empty
        // value.
        if (!TextUtils.isEmpty(o.getToken())) {
            jsonObject.put("token", o.getToken());
        }
        jsonObject.put("userId", o.getUserId());
        jsonObject.put("channel", o.getChannel());
        jsonObject.put("deviceId", o.getDeviceId());
        jsonObject.put("deviceType", o.getDeviceType());
        jsonObject.put("packageName", o.getPackageName());
        jsonObject.put("code", o.getVersionCode());
        jsonObject.put("version", o.getVersion());
        jsonObject.put("withoutToken", o.getWithoutToken());
        // userType is always sent as 1 here, but a body field of the same name replaces it during
        // the merge below.
        jsonObject.put("userType", 1);

        // merge the body's own fields into the common parameters
        if (body != null) {
            String content = GsonUtils.toJson(body);
            JSONObject bodyJSONObject = new JSONObject(content);
            Iterator<String> keys = bodyJSONObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Body keys overwrite the common ones. For example, a body serialized as
                // {"userId":5} replaces the userId taken from the stored user.
                jsonObject.put(key, bodyJSONObject.get(key));
            }
        }

        return jsonObject;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getToken() {
        return token;
    }

    public int getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public int getWithoutToken() {
        return withoutToken;
    }

    public boolean isLogin() {
        return isLogin;
    }
}
