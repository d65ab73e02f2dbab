// Stand-in for the QQ Connect SDK (not served): answers the signed-in user's profile, derived from
// the session's openid, on the main thread; without a valid session it answers an error.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (token == null || !token.isSessionValid()) {
            main.post(() -> listener.onError(new UiError(100030, "token is invalid", null)));
            return;
        }
        String openId = token.getOpenId();
        JSONObject user = new JSONObject();
        try {
            user.put("ret", 0);
            user.put("msg", "");
            user.put("is_lost", 0);
            user.put("nickname", "QQ用户" + openId.substring(openId.length() - 4));
            user.put("gender", (openId.charAt(0) % 2 == 0) ? "男" : "女");
            user.put("province", "");
            user.put("city", "");
            user.put("figureurl", "");
            user.put("figureurl_1", "");
            user.put("figureurl_2", "");
            user.put("figureurl_qq_1", "");
            user.put("figureurl_qq_2", "");
            user.put("level", "0");
            user.put("vip", "0");
            user.put("is_yellow_vip", "0");
            user.put("is_yellow_year_vip", "0");
            user.put("yellow_vip_level", "0");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> listener.onComplete(user));
    }
}
