/*
 * Keeps the pet client's current user as one JSON string in SharedPreferences and broadcasts each
 * change on the EventBus under the tag update_user_info. Every read deserializes a fresh
 * PetUserInfo, so edits to a returned object are lost unless they are passed back to saveUserInfo
 * or updateUserInfo.
 */
package com.minotia.client.pet.bean.user;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.minotia.client.pet.bean.response.PetUserInfo;
import com.minotia.model.IUserInfoManager;
import com.minotia.model.third.QQUserInfo;
import com.minotia.model.third.WXUserInfo;

import org.simple.eventbus.EventBus;

public class PetUserInfoManagerHelper implements IUserInfoManager<PetUserInfo> {

    private static final String USER_INFO_TAG = "user_info_pet";

    public static PetUserInfoManagerHelper getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void clearUserInfo() {
        SPStaticUtils.remove(USER_INFO_TAG, true);
        // Posts the re-read value, which after removal is the blank default user with isLogin
        // false.
        EventBus.getDefault().post(getUserInfo(), "update_user_info");
    }


    @Override
    public void updateUserInfoFromQQLogin(QQUserInfo info) {
        LogUtils.i("QQ登录返回信息：" + GsonUtils.toJson(info));
        PetUserInfo userInfo = getUserInfo();
        userInfo.setAvatar(info.getAvatar());
        userInfo.setNickname(info.getNickname());
        // Keeps the stored login flag, so a profile refresh never logs the user in or out.
        saveUserInfo(userInfo, userInfo.isLogin());
    }


    @Override
    public void updateUserInfoFromWeChatLogin(WXUserInfo info) {
        LogUtils.i("微信登录返回信息：" + GsonUtils.toJson(info));
        PetUserInfo userInfo = getUserInfo();
        userInfo.setAvatar(info.getHeadimgurl());
        userInfo.setNickname(info.getNickname());
        saveUserInfo(userInfo, userInfo.isLogin());
    }

    @Override
    public PetUserInfo getUserInfo() {
        // With nothing stored, the default is the JSON of a new PetUserInfo, so the result is a
        // blank user rather than null.
        String userInfoStr = SPStaticUtils.getString(USER_INFO_TAG, GsonUtils.toJson(new PetUserInfo()));
        return GsonUtils.fromJson(userInfoStr, PetUserInfo.class);
    }

    @Override
    public void saveUserInfo(PetUserInfo userInfo, boolean isLogin) {
        userInfo.setLogin(isLogin);
        SPStaticUtils.put(USER_INFO_TAG, GsonUtils.toJson(userInfo), true);
        // Subscribers receive a copy re-read from storage, not the object that was passed in.
        EventBus.getDefault().post(getUserInfo(), "update_user_info");
    }

    @Override
    public void updateUserInfo(PetUserInfo info, boolean isLogin) {
        PetUserInfo oldUserInfo = getUserInfo();
        // A stored id and token win over the incoming ones when present. For example, a stored id
        // of 42 with an incoming id of 0 saves 42. A stored id of 0 or an empty token keeps the
        // incoming value.
        if (oldUserInfo.getId() > 0) {
            info.setId(oldUserInfo.getId());
        }
        if (ObjectUtils.isNotEmpty(oldUserInfo.getToken())) {
            info.setToken(oldUserInfo.getToken());
        }
        saveUserInfo(info, isLogin);
    }

    public static class Holder {
        private static final PetUserInfoManagerHelper INSTANCE = new PetUserInfoManagerHelper();

        private Holder() {
        }
    }
}
