/*
 * Runs a QQ login, then fetches the user's profile, and reports either a QQUserInfo with the open
 * id or an exception to QQAuthManager.listener. onCreate starts the login with this activity as
 * listener; onComplete stores the returned token and open id, then requests the profile with an
 * anonymous listener that turns each outcome into a Message with what 0 (data), 1 (error), 2
 * (cancel) or 3 (warning). LoginHandler builds the result from that message and finishes the
 * activity.
 */
package com.thl.tencentutils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;

import qqauth.QQAuthManager;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentLoginActivity extends BaseTencentActivity {
    /**
     * Created in onCreate after the login call; the profile callbacks post to it.
     */
    public LoginHandler loginHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tencent is null when the base class finished for a missing listener, and then no login
        // starts.
        if (tencent != null) {
            if (!tencent.isSessionValid()) {
                tencent.login(this, "all", this);//IUiListener 调用的是本Activity的onComplete方法
            } else {
                // A still-valid session is logged out first so a new login runs instead of reusing
                // it.
                tencent.logout(this);
                tencent.login(this, "all", this);//IUiListener 调用的是本Activity的onComplete方法
            }
        }
        loginHandler = new LoginHandler(this);
    }

    @Override
    public void onCancel() {
        super.onCancel();
        QQAuthManager.listener.onFailure(new Exception("qq登录取消！"));
        this.finish();
    }

    @Override
    public void onComplete(Object obj) {
        super.onComplete(obj);
        try {
            // getString throws JSONException when any of the three keys is absent, which lands in
            // the catch below and ends with onFailure and finish.
            JSONObject jsonObject = new JSONObject(obj.toString());
            final String accessToken = jsonObject.getString("access_token");
            final String expires = jsonObject.getString("expires_in");
            final String openId = jsonObject.getString("openid");
            // Token and open id are stored only when all three are non-empty; the profile request
            // still goes out otherwise, with whatever token the instance already holds.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(accessToken, expires);
                tencent.setOpenId(openId);
            }
            // The profile arrives asynchronously, so each callback posts to loginHandler instead
            // of finishing here; the activity stays open until the handler runs.
            UserInfo mInfo = new UserInfo(this, tencent.getQQToken());
            mInfo.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object obj) {
                    Message msg = new Message();
                    msg.obj = obj;
                    msg.what = 0;
                    loginHandler.sendMessage(msg);
                }

                @Override
                public void onCancel() {
                    Message msg = new Message();
                    msg.what = 2;
                    loginHandler.sendMessage(msg);
                }

                @Override
                public void onError(UiError uiError) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = uiError;
                    loginHandler.sendMessage(msg);
                }

                @Override
                public void onWarning(int i) {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.arg1 = i;
                    loginHandler.sendMessage(msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            QQAuthManager.listener.onFailure(e);
            this.finish();
        }
    }

    @Override
    public void onError(UiError uiError) {
        // A login error goes straight to the listener with the SDK error code and message, and the
        // activity closes.
        super.onError(uiError);
        QQAuthManager.listener.onFailure(new Exception("qq登录失败，错误码：" + uiError.errorCode + "," + uiError.errorMessage));
        this.finish();
    }

    /**
     * 通过LoginHandler的弱引用，解决Handler类需要设为static的问题
     */
    public static class LoginHandler extends Handler {
        /**
         * Weak so a pending message does not keep a destroyed activity alive; a message arriving
         * after collection is dropped without reporting anything.
         */
        public WeakReference<TencentLoginActivity> activityRef;

        public LoginHandler(TencentLoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TencentLoginActivity outer = activityRef.get();
            if (outer == null) {
                return;
            }
            if (msg.what == 0) {
                //解析获取到的用户信息
                try {
                    // Each field is read with getString or getInt, so one missing key throws and
                    // the listener gets onFailure instead of a partial QQUserInfo.
                    JSONObject response = new JSONObject(msg.obj.toString());
                    QQUserInfo qqUserInfo = new QQUserInfo();
                    qqUserInfo.setCity(response.getString("city"));
                    qqUserInfo.setProvince(response.getString("province"));
                    qqUserInfo.setGender(response.getString("gender"));
                    qqUserInfo.setNickname(response.getString("nickname"));
                    qqUserInfo.setIs_lost(response.getInt("is_lost"));
                    qqUserInfo.setFigureurl(response.getString("figureurl"));
                    qqUserInfo.setFigureurl_1(response.getString("figureurl_1"));
                    qqUserInfo.setFigureurl_2(response.getString("figureurl_2"));
                    qqUserInfo.setFigureurl_qq_2(response.getString("figureurl_qq_2"));
                    qqUserInfo.setFigureurl_qq_1(response.getString("figureurl_qq_1"));
                    qqUserInfo.setLevel(response.getString("level"));
                    qqUserInfo.setMsg(response.getString("msg"));
                    qqUserInfo.setVip(response.getString("vip"));
                    qqUserInfo.setRet(response.getInt("ret"));
                    qqUserInfo.setIs_yellow_year_vip(response.getString("is_yellow_year_vip"));
                    qqUserInfo.setYellow_vip_level(response.getString("yellow_vip_level"));
                    qqUserInfo.setIs_yellow_vip(response.getString("is_yellow_vip"));
                    if (QQAuthManager.listener != null) {
                        // The open id is read from the tencent instance that onComplete set up.
                        QQAuthManager.listener.onLoginSuccess(qqUserInfo, outer.tencent.getOpenId());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    QQAuthManager.listener.onFailure(e);
                }
            } else if (msg.what == 1) {
                UiError uiError = (UiError) msg.obj;
                if (QQAuthManager.listener != null) {
                    QQAuthManager.listener.onFailure(new Exception("qq登录失败，错误码：" + uiError.errorCode + "," + uiError.errorMessage));
                }
            } else if (msg.what == 2) {
                QQAuthManager.listener.onFailure(new Exception("qq登录取消"));
            } else if (msg.what == 3) {
                if (QQAuthManager.listener != null) {
                    // Warning code -19 gets a message asking to grant QQ read access to the shared
                    // file; other codes are reported with the number as is.
                    if (msg.arg1 == -19) {
                        QQAuthManager.listener.onFailure(new Exception("onWarning: 请授权QQ访问分享的文件的读取权限!"));
                    } else {
                        QQAuthManager.listener.onFailure(new Exception("onWarning:" + msg.arg1));
                    }
                }
            }
            // Reached for every message type, including unknown what values and parse failures, so
            // the activity closes once the profile step reports.
            outer.finish();
        }
    }
}
