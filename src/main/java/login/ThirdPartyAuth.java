/*
 * Gets QQ or WeChat user info for the login helpers. authThirdParty picks the provider from the
 * client type: QQ goes through QQAuthManager.authorize, and WeChat through
 * WechatLauncher.startLogin with the activity's support fragment manager. Each outcome is logged
 * under the "ThirdLoginHelper" tag, then passed to the matching ThirdPartyAuthCallback method, or
 * dropped if the callback is null.
 */
package login;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.minotia.model.third.ClientTye;
import com.thl.tencentutils.QQUserInfo;
import com.thl.wechatutils.bean.WXUserInfo;

import java.security.InvalidParameterException;

import app.util.AppLogger;
import qqauth.QQAuthListener;
import qqauth.QQAuthManager;
import wechat.callback.WechatCallback;
import wechat.callback.WechatLauncher;

public class ThirdPartyAuth {
    public static void authQQ(Activity activity, ThirdPartyAuthCallback callback) {

        QQAuthManager.authorize(activity, new QQAuthListener() {
            @Override
            public void onLoginSuccess(QQUserInfo qqUserInfo, String openid) {
                // GsonUtils serializes the whole user info to JSON for the info log.
                AppLogger.tag("ThirdLoginHelper").info("QQ授权成功，qqUserInfo:" + com.blankj.utilcode.util.GsonUtils.toJson(qqUserInfo));

                if (callback != null) {
                    callback.onQQSuccess(qqUserInfo, openid);
                }
            }

            @Override
            public void onFailure(Exception e) {
                AppLogger.tag("ThirdLoginHelper").debug("QQ授权失败，error:" + e.getLocalizedMessage());

                // 获得三方信息出错了，上报
                if (callback != null) {
                    callback.onQQFailure(e);
                }
            }

            @Override
            public void onShareSuccess(String msg) {
            }
        });
    }

    public static void authWeChat(FragmentActivity activity, ThirdPartyAuthCallback callback) {
        // WeChat needs a FragmentActivity because the launcher takes its support fragment manager;
        // QQ accepts any Activity.
        WechatLauncher.startLogin(activity.getSupportFragmentManager(), new WechatCallback() {
            @Override
            public void onUserInfo(WXUserInfo wxUserInfo) {
                AppLogger.tag("ThirdLoginHelper").info("微信授权成功，wxUserInfo:" + com.blankj.utilcode.util.GsonUtils.toJson(wxUserInfo));

                if (callback != null) {
                    callback.onWeChatSuccess(wxUserInfo);
                }
            }

            @Override
            public void onError(Exception e) {
                AppLogger.tag("ThirdLoginHelper").info("微信授权失败，error:" + e.getLocalizedMessage());

                if (callback != null) {
                    callback.onWeChatFailure(e);
                }
            }
        });
    }

    /**
     * Example: ClientTye.QQ goes to authQQ, ClientTye.WeChat goes to authWeChat, and any other
     * value, null included, fails both comparisons and throws InvalidParameterException.
     */
    public static void authThirdParty(FragmentActivity activity, ClientTye clientTye, ThirdPartyAuthCallback callback) {
        if (ClientTye.QQ == clientTye) {
            authQQ(activity, callback);
        } else if (ClientTye.WeChat == clientTye) {
            authWeChat(activity, callback);
        } else {
            throw new InvalidParameterException("不支持该平台三方授权");
        }
    }

    /**
     * QQ and WeChat have separate methods because they deliver different user info types; only QQ
     * also supplies an openid.
     */
    public interface ThirdPartyAuthCallback {
        void onQQSuccess(QQUserInfo userInfo, String openid);

        void onWeChatSuccess(WXUserInfo userInfo);

        void onQQFailure(Exception e);

        void onWeChatFailure(Exception e);
    }
}
