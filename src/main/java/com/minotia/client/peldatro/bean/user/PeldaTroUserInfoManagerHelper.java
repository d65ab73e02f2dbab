/*
 * Stores the name server's user as one JSON string in preferences and posts the re-read user on
 * the event bus after each write or clear. Every read parses a new object, so callers edit a copy,
 * and the change lasts only once it goes through saveUserInfo or updateUserInfo.
 */
package com.minotia.client.peldatro.bean.user;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.minotia.client.peldatro.bean.response.PeldaTroUserInfo;
import com.minotia.model.IUserInfoManager;
import com.minotia.model.third.QQUserInfo;
import com.minotia.model.third.WXUserInfo;

import org.simple.eventbus.EventBus;

/**
 * Keeps the name server's user as JSON in preferences under "user_info_peldatro", the way
 * PetUserInfoManagerHelper keeps the pet user. Every change is posted on "update_user_info".
 */
public class PeldaTroUserInfoManagerHelper implements IUserInfoManager<PeldaTroUserInfo> {

    private static final String USER_INFO_TAG = "user_info_peldatro";

    private static final PeldaTroUserInfoManagerHelper INSTANCE = new PeldaTroUserInfoManagerHelper();

    public static PeldaTroUserInfoManagerHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public void clearUserInfo() {
        // The true commits synchronously, so the post right after reads an empty default user.
        SPStaticUtils.remove(USER_INFO_TAG, true);
        EventBus.getDefault().post(getUserInfo(), "update_user_info");
    }

    @Override
    public void updateUserInfoFromQQLogin(QQUserInfo info) {
        // The QQ head picture and nickname overwrite the stored ones; the current login flag is
        // kept.
        PeldaTroUserInfo userInfo = getUserInfo();
        userInfo.setAvatar(info.getAvatar());
        userInfo.setNickname(info.getNickname());
        saveUserInfo(userInfo, userInfo.isLogin());
    }

    @Override
    public void updateUserInfoFromWeChatLogin(WXUserInfo info) {
        PeldaTroUserInfo userInfo = getUserInfo();
        userInfo.setAvatar(info.getHeadimgurl());
        userInfo.setNickname(info.getNickname());
        saveUserInfo(userInfo, userInfo.isLogin());
    }

    @Override
    public PeldaTroUserInfo getUserInfo() {
        String userInfoStr = SPStaticUtils.getString(USER_INFO_TAG, GsonUtils.toJson(new PeldaTroUserInfo()));
        return GsonUtils.fromJson(userInfoStr, PeldaTroUserInfo.class);
    }

    @Override
    public void saveUserInfo(PeldaTroUserInfo userInfo, boolean isLogin) {
        userInfo.setLogin(isLogin);
        SPStaticUtils.put(USER_INFO_TAG, GsonUtils.toJson(userInfo), true);
        // Posts a fresh read rather than the passed object, so listeners get what was actually
        // stored.
        EventBus.getDefault().post(getUserInfo(), "update_user_info");
    }

    @Override
    public void updateUserInfo(PeldaTroUserInfo info, boolean isLogin) {
        PeldaTroUserInfo oldUserInfo = getUserInfo();
        // Stored id and token win over the incoming ones: a stored id of 42 with an incoming 7
        // saves 42, while a stored id of 0 keeps the incoming value.
        if (oldUserInfo.getId() > 0) {
            info.setId(oldUserInfo.getId());
        }
        if (ObjectUtils.isNotEmpty(oldUserInfo.getToken())) {
            info.setToken(oldUserInfo.getToken());
        }
        saveUserInfo(info, isLogin);
    }
}
