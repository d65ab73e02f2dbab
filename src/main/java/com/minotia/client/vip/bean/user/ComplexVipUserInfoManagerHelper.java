/*
 * Stores the member platform's user as one JSON string in preferences and posts the re-read user
 * on the event bus after each write or clear. Each read parses a new copy, so edits last only once
 * they go through saveUserInfo or updateUserInfo.
 */
package com.minotia.client.vip.bean.user;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.minotia.client.vip.bean.response.ComplexVipUserInfo;
import com.minotia.model.IUserInfoManager;
import com.minotia.model.third.QQUserInfo;
import com.minotia.model.third.WXUserInfo;

import org.simple.eventbus.EventBus;

/**
 * Keeps the member platform's user as JSON in preferences under "user_info_vip", the way
 * PetUserInfoManagerHelper keeps the pet user. Every change is posted on "update_user_info".
 */
public class ComplexVipUserInfoManagerHelper implements IUserInfoManager<ComplexVipUserInfo> {

    private static final String USER_INFO_TAG = "user_info_vip";

    private static final ComplexVipUserInfoManagerHelper INSTANCE = new ComplexVipUserInfoManagerHelper();

    public static ComplexVipUserInfoManagerHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public void clearUserInfo() {
        // Committed synchronously, so the read that follows falls back to a fresh
        // ComplexVipUserInfo, and that empty user is what gets posted.
        SPStaticUtils.remove(USER_INFO_TAG, true);
        EventBus.getDefault().post(getUserInfo(), "update_user_info");
    }

    @Override
    public void updateUserInfoFromQQLogin(QQUserInfo info) {
        ComplexVipUserInfo userInfo = getUserInfo();
        // Unlike the name-server store, this one leaves the mapping of the QQ profile to
        // ComplexVipUserInfo itself; the login flag read here is saved back unchanged.
        userInfo.updateUserInfoFromQQLogin(info);
        saveUserInfo(userInfo, userInfo.isLogin());
    }

    @Override
    public void updateUserInfoFromWeChatLogin(WXUserInfo info) {
        ComplexVipUserInfo userInfo = getUserInfo();
        userInfo.updateUserInfoFromWeChatLogin(info);
        saveUserInfo(userInfo, userInfo.isLogin());
    }

    @Override
    public ComplexVipUserInfo getUserInfo() {
        String userInfoStr = SPStaticUtils.getString(USER_INFO_TAG, GsonUtils.toJson(new ComplexVipUserInfo()));
        return GsonUtils.fromJson(userInfoStr, ComplexVipUserInfo.class);
    }

    @Override
    public void saveUserInfo(ComplexVipUserInfo userInfo, boolean isLogin) {
        userInfo.setLogin(isLogin);
        SPStaticUtils.put(USER_INFO_TAG, GsonUtils.toJson(userInfo), true);
        // Listeners receive what was stored, read again from preferences, not the caller's object.
        EventBus.getDefault().post(getUserInfo(), "update_user_info");
    }

    @Override
    public void updateUserInfo(ComplexVipUserInfo info, boolean isLogin) {
        ComplexVipUserInfo oldUserInfo = getUserInfo();
        // When they are set, the stored user_id and token are kept over the incoming ones: a
        // stored user_id of 5 with an incoming 9 saves 5, and a stored 0 keeps 9.
        if (oldUserInfo.getUser_id() > 0) {
            info.setUser_id(oldUserInfo.getUser_id());
        }
        if (ObjectUtils.isNotEmpty(oldUserInfo.getToken())) {
            info.setToken(oldUserInfo.getToken());
        }
        saveUserInfo(info, isLogin);
    }
}
