/*
 * Turns a WeChat SDK response, delivered as a Handler message, into a call on
 * WechatLauncher.callback, then closes the activity that received it. A successful login starts a
 * two-step HTTP chain: the auth code is exchanged for an access token and open id, and these fetch
 * the user's profile, which is passed to onUserInfo. Every other outcome goes to onResult on
 * success or to onError with a short message.
 */
package wechat.callback;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.thl.tencentutils.R;
import com.thl.wechatutils.bean.WXAccessTokenEntity;
import com.thl.wechatutils.bean.WXBaseRespEntity;
import com.thl.wechatutils.bean.WXUserInfo;

import java.lang.ref.WeakReference;

import http.HttpHelper;

public class WechatResultHandler extends Handler {

    /**
     * Held weakly so a pending message does not keep a finished activity alive; messages that
     * arrive after the activity is collected are dropped.
     */
    public WeakReference<Activity> activityRef;

    public WechatResultHandler(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * The WeChat API host: the typhoon.server setting when set, else WeChat's own.
     */
    private static String apiHost() {
        // When set, the typhoon.server system property replaces the default host for both requests
        // below.
        return System.getProperty("typhoon.server", "https://api.weixin.qq.com");
    }

    /**
     * 获取个人用户信息
     */
    public void fetchWechatUserInfo(String token, String openId) {
        HttpHelper.request(apiHost() + "/sns/userinfo?access_token=" + token + "&openid=" + openId, new HttpHelper.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                JsonObject json = gson.fromJson(result, JsonObject.class);
                // A null parse, as from an empty body, or any non-zero errcode counts as failure,
                // and the raw response text becomes the error message.
                if (json == null || (json.has("errcode") && json.get("errcode").getAsInt() != 0)) {
                    if (WechatLauncher.callback != null) {
                        WechatLauncher.callback.onError(new Exception(result));
                    }
                    return;
                }
                WXUserInfo wxUser = gson.fromJson(json, WXUserInfo.class);
                if (WechatLauncher.callback != null) {
                    WechatLauncher.callback.onUserInfo(wxUser);
                }
            }
        });
    }

    /**
     * 获取微信的accesstoken接口(第二步)
     */
    public void fetchAccessToken(String appId, String appSecret, String code) {
        String url = apiHost() + "/sns/oauth2/access_token?grant_type=authorization_code&appid=" + appId + "&secret=" + appSecret + "&code=" + code;
        HttpHelper.request(url, new HttpHelper.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                WXAccessTokenEntity wxAccessTokenEntity = gson.fromJson(result, WXAccessTokenEntity.class);
                // A response lacking either access_token or openid counts as failed; only a
                // complete pair moves on to the profile request.
                if (wxAccessTokenEntity == null || wxAccessTokenEntity.getAccess_token() == null
                        || wxAccessTokenEntity.getOpenid() == null) {
                    if (WechatLauncher.callback != null) {
                        WechatLauncher.callback.onError(new Exception(result));
                    }
                    return;
                }
                fetchWechatUserInfo(wxAccessTokenEntity.getAccess_token(), wxAccessTokenEntity.getOpenid());
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        if (!(msg.obj instanceof BaseResp)) {
            return;
        }
        // If the activity is gone, no callback fires, even for a successful response.
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        BaseResp resp = (BaseResp) msg.obj;
        //判断是何种操作
        String result, action = "";
        // Type 2 is labelled share, 1 login and 5 pay; any other type leaves the label empty, so
        // the message reads just "成功！" or similar.
        switch (resp.getType()) {
            case 2:
                action = "分享";
                break;
            case 1:
                action = "登录";
                break;
            case 5:
                action = "支付";
                break;
            default:
                break;
        }
        //判断错误码
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = action + "成功！";
                // For login, a Gson round trip copies the code into WXBaseRespEntity, and the
                // token exchange runs asynchronously. The activity finishes at once, and the
                // result arrives later through onUserInfo or onError, never through onResult.
                if (resp.getType() == 1) {
                    Gson gson = new Gson();
                    String userJson = gson.toJson(resp);
                    WXBaseRespEntity baseRespEntity = gson.fromJson(userJson, WXBaseRespEntity.class);
                    fetchAccessToken(activity.getString(R.string.WxAppId), activity.getString(R.string.WxAppSecret), baseRespEntity.getCode());
                    activity.finish();
                    return;
                }
                if (WechatLauncher.callback != null) {
                    WechatLauncher.callback.onResult(result);
                }
                activity.finish();
                return;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = action + "被拒绝！";
                break;
            case BaseResp.ErrCode.ERR_COMM:
            // Both codes map to the same unsupported-device message.
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = "该设备不支持此操作！";
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                result = action + "失败！";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = action + "取消！";
                break;
            default:
                result = action + "异常！";
                break;
        }
        //仅在取消结果上不显示错误码，其余全部显示
        if (resp.errCode != BaseResp.ErrCode.ERR_USER_CANCEL) {
            result += "错误码：" + resp.errCode;
        }
        if (WechatLauncher.callback != null) {
            WechatLauncher.callback.onError(new Exception(result));
        }
        activity.finish();
    }

}
