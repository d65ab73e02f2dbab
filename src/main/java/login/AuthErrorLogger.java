/*
 * Writes QQ and WeChat authorization failures at info level under the "ThirdLoginHelper" tag, each
 * with the exception's localized message, for the login helpers.
 */
package login;

import com.blankj.utilcode.util.LogUtils;

public final class AuthErrorLogger {
    public static void logQQLoginError(ThirdPartyAuth.ThirdPartyAuthCallback callback, Exception e) {
        LogUtils.iTag("ThirdLoginHelper", "QQ登录授权失败：" + e.getLocalizedMessage());
    }

    public static void logWeChatLoginError(ThirdPartyAuth.ThirdPartyAuthCallback callback, Exception e) {
        LogUtils.iTag("ThirdLoginHelper", "微信登录授权失败：" + e.getLocalizedMessage());
    }
}
