package qqauth;

import com.thl.tencentutils.QQUserInfo;

/**
 * Receives the outcome of a QQ login or share started through QQAuthManager.
 */
public interface QQAuthListener {
    void onLoginSuccess(QQUserInfo qqUserInfo, String openid);

    void onFailure(Exception e);

    void onShareSuccess(String msg);
}
