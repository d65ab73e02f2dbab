/*
 * Opens a customer-service chat page for the current user. contactCustomer posts the app's
 * version, channel, package and device brand to the GetAppSet endpoint, and its asynchronous
 * callback reads the assigned agent from the response. getContactUrl then merges the agent and
 * user details, substituting defaults for empty values, into a query string on the chat-client
 * page, which is opened in WebViewActivity on the UI thread. Request errors only show a toast.
 */
package com.syberel.advert_helper.adv.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.selnovel.common.web.WebViewActivity;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.config.AppBuildConfig;
import com.thl.thl_advertlibrary.network.bean.Fhad_BaseCallBack;
import com.thl.thl_advertlibrary.network.bean.Fhad_BaseModel;
import com.thl.thl_advertlibrary.network.bean.FreeTimeModel;
import com.thl.thl_advertlibrary.utils.Fhad_PackageUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Locale;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerUtils {
    /**
     * The default chat host, used when the typhoon.server system property is not set.
     */
    public static final String BASE_URL_SCAT = "http://oss.chatservice.example";

    /**
     * user_id, nickname and avatar may be empty, because getContactUrl replaces empty values with
     * guest defaults.
     */
    public static void contactCustomer(final Activity context, final String user_id, final String nickname, final String avatar) {
        String url = AdvertConfig.GENERAL_HOST_BUSS + "/Browser/AdApi/GetAppSet";
        JSONObject jsonObject = new JSONObject();
        // If a put fails, the partly filled object is still sent.
        try {
            jsonObject.put("F_VersionCode", "" + Fhad_PackageUtil.getVersionCode(context));
            jsonObject.put("F_Channel", Fhad_PackageUtil.getChannelName(context, "UMENG_CHANNEL"));
            jsonObject.put("F_Package", Fhad_PackageUtil.getPackageName(context));
            jsonObject.put("IsVip", "1");
            jsonObject.put("Brand", Build.MANUFACTURER.toLowerCase(Locale.ROOT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON travels as a form field named stringEntity, together with a fixed code of "0".
        // The call returns immediately and the result arrives later in the callback.
        OkHttpUtils
                .post()
                .url(url)
                .addParams("stringEntity", jsonObject.toString())
                .addParams("code", "0")
                .build()
                .execute(new Fhad_BaseCallBack<Fhad_BaseModel<FreeTimeModel>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The toast text depends on whether the device is connected, which
                        // separates a server failure from a local network problem.
                        if(NetworkUtils.isConnected()) {
                            ToastUtils.showShort("获取客服信息失败!");
                        }else{
                            ToastUtils.showShort("你的网络出问题了!");
                        }
                    }

                    @Override
                    public void success(Fhad_BaseModel<FreeTimeModel> fhad_baseModel) {
                        // Null data means no agent was assigned, which leads to the fixed default
                        // agent in the else branch.
                        if (fhad_baseModel.getData() != null) {
                            FreeTimeModel freeTimeModel = fhad_baseModel.getData();
                            String custom_id = String.valueOf(freeTimeModel.getCustom_id());
                            String custom_nickname = freeTimeModel.getCustom_nickname();
                            String custom_avatar = freeTimeModel.getCustom_avatar();
                            int custom_img = freeTimeModel.getCustom_img();
                            // The response comes back after a delay, so the activity may already
                            // be finishing or destroyed by then. In that case no page is started.
                            if(context!=null&&!context.isFinishing()&&!context.isDestroyed()) {
                                String url = getContactUrl(custom_id, custom_nickname, custom_avatar, user_id, nickname, avatar, custom_img);
                                Log.d("联系客服", url);
                                // Starting an activity from the callback is routed through
                                // runOnUiThread, so it works whichever thread the callback runs
                                // on.
                                context.runOnUiThread(()-> WebViewActivity.start(context, "联系客服", url, true, true));
                            }
                        } else {
                            // No assigned agent: fall back to the default one
                            String url = getContactUrl("11556", "客服", "https://resource.chatassets.example/chat/imgs/ic_kefu.png", user_id, nickname, avatar, 0);
                            Log.d("联系客服", "未分配客服信息,连接到默认客服。。。");
                            Log.d("联系客服", url);
                            context.runOnUiThread(()->WebViewActivity.start(context, "联系客服", url, true, true));
                        }
                    }
                });
    }

    /**
     * Builds the chat-client URL by filling each empty argument with a default. For example, an
     * empty user_id with device ID d1 becomes the guest prefix plus "_d1" in the user_id field,
     * and an empty nickname becomes the guest label.
     */
    private static String getContactUrl(String custom_id,String custom_nickname, String custom_avatar,
                                        String user_id,String nickname, String avatar, int custom_img) {
        // The app name and device ID come from the application context through Utils.getApp(), not
        // from the calling activity.
        String app_name = AppBuildConfig.getInstance().getAppName(Utils.getApp());
        String deviceId = AppBuildConfig.getInstance().getCustomDeviceID(Utils.getApp());
        // Agent ID 11556 matches the default agent used when the server assigns none.
        if (TextUtils.isEmpty(custom_id)) {
            custom_id = "11556";
        }
        if (TextUtils.isEmpty(custom_nickname)) {
            // With no agent nickname, the app name plus a service suffix is shown instead.
            custom_nickname = app_name + "客服";
        }
        if (TextUtils.isEmpty(custom_avatar)) {
            custom_avatar = "https://resource.chatassets.example/chat/imgs/ic_kefu.png";
        }
        if (TextUtils.isEmpty(nickname)) {
            nickname = "游客";
        }

        // the chat host follows the typhoon.server setting, like the app's other hosts
        String contactUrl = System.getProperty("typhoon.server", BASE_URL_SCAT) + "/chat-client/index.html?user_id=" + Uri.encode(TextUtils.isEmpty(user_id) ? "游客_" + deviceId : user_id)
                + "&device_id=" + deviceId
                + "&avatar=" + Uri.encode(TextUtils.isEmpty(avatar) ? "https://resource.chatassets.example/chat/imgs/ic_yonghu.png" : avatar)
                + "&nickname=" + Uri.encode(nickname)
                + "&package_name=" + AppBuildConfig.getInstance().getPackageName()
                + "&custom_id=" + custom_id
                + "&custom_nickname=" + Uri.encode(custom_nickname)
                + "&custom_avatar=" + Uri.encode(custom_avatar)
                + "&app_name=" + app_name
                + "&app_version=" + AppBuildConfig.getInstance().getVersionName()
                + "&channel=" + AppBuildConfig.getInstance().getChannel()
                + "&custom_img=" + custom_img
                + "&android_req_permission=1";

        // This result is both logged and passed as the page URL to WebViewActivity.
        return contactUrl;
    }
}
