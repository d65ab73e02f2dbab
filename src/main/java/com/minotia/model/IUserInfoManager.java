/*
 * Declares the store for one backend's logged-in user: reading, saving, clearing and merging it,
 * and filling in avatar and nickname from a QQ or WeChat profile.
 */
package com.minotia.model;

import com.minotia.model.third.QQUserInfo;
import com.minotia.model.third.WXUserInfo;

/**
 * The store of one backend's logged-in user.
 */
public interface IUserInfoManager<T> {

    void clearUserInfo();

    void updateUserInfoFromQQLogin(QQUserInfo qqUserInfo);

    void updateUserInfoFromWeChatLogin(WXUserInfo wxUserInfo);

    T getUserInfo();

    void saveUserInfo(T userInfo, boolean isLogin);

    void updateUserInfo(T userInfo, boolean isLogin);
}
