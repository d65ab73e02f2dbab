package login;

import com.blankj.utilcode.util.q_2;

public final class AuthErrorLogger {
    /**
     * Only the exception's localized message is logged, under the ThirdLoginHelper tag.
     */
    public static void logQQLoginError(ThirdPartyAuth.ThirdPartyAuthCallback callback, Exception e) {
        q_2.j("ThirdLoginHelper", "QQ登录授权失败：" + e.getLocalizedMessage());
    }

    public static void logWeChatLoginError(ThirdPartyAuth.ThirdPartyAuthCallback callback, Exception e) {
        q_2.j("ThirdLoginHelper", "微信登录授权失败：" + e.getLocalizedMessage());
    }
}
