/*
 * Keeps the signed-in user's profile as one JSON string in SharedPreferences-backed storage under
 * a single key, and parses it into a fresh SQMUserInfo on each getUserInfo call. Every write path
 * ends in saveUserInfo or a removal. Each then broadcasts the re-read profile on the event bus
 * under the update_user_info tag.
 */
package com.minotia.client.sqm.bean.user;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.minotia.client.sqm.bean.response.SQMUserInfo;
import com.minotia.model.IUserInfoManager;
import com.minotia.model.third.QQUserInfo;
import com.minotia.model.third.WXUserInfo;

import org.simple.eventbus.EventBus;

public class SQMUserInfoManagerHelper implements IUserInfoManager<SQMUserInfo> {

    /**
     * Holder-based lazy singleton: INSTANCE is built once, on first use of Holder, and JVM class
     * initialisation guarantees a single construction.
     */
    public static class Holder {
        private static final SQMUserInfoManagerHelper INSTANCE = new SQMUserInfoManagerHelper();

        private Holder() {
        }
    }

    public static SQMUserInfoManagerHelper getInstance() {
        return Holder.INSTANCE;
    }

    private static final String USER_INFO_TAG = "user_info_sqm";

    @Override
    public void clearUserInfo() {
        SPStaticUtils.remove(USER_INFO_TAG, true);
        // After removal getUserInfo falls back to a default new SQMUserInfo, so listeners receive
        // an empty profile rather than null.
        EventBus.getDefault().post(getUserInfo(), "update_user_info");
    }

    @Override
    public void updateUserInfoFromQQLogin(QQUserInfo qqUserInfo) {
        LogUtils.i("QQ登录返回信息：" + GsonUtils.toJson(qqUserInfo));
        SQMUserInfo sqmUserInfo = getUserInfo();
        sqmUserInfo.setAvatar(qqUserInfo.getAvatar());
        sqmUserInfo.setNickname(qqUserInfo.getNickname());
        // Passes the stored login flag back in, so a third-party profile update never logs the
        // user in or out.
        saveUserInfo(sqmUserInfo, sqmUserInfo.isLogin());
    }

    @Override
    public void updateUserInfoFromWeChatLogin(WXUserInfo wxUserInfo) {
        LogUtils.i("微信登录返回信息：" + GsonUtils.toJson(wxUserInfo));
        SQMUserInfo sqmUserInfo = getUserInfo();
        sqmUserInfo.setAvatar(wxUserInfo.getHeadimgurl());
        sqmUserInfo.setNickname(wxUserInfo.getNickname());
        saveUserInfo(sqmUserInfo, sqmUserInfo.isLogin());
    }

    @Override
    public SQMUserInfo getUserInfo() {
        // Each call parses a new object, so changes to the result are not stored until it is
        // passed to saveUserInfo.
        return GsonUtils.fromJson(
                SPStaticUtils.getString(USER_INFO_TAG, GsonUtils.toJson(new SQMUserInfo())),
                SQMUserInfo.class);
    }

    @Override
    public void saveUserInfo(SQMUserInfo userInfo, boolean isLogin) {
        userInfo.setLogin(isLogin);
        // The true flag commits synchronously before the broadcast below reads the value back.
        SPStaticUtils.put(USER_INFO_TAG, GsonUtils.toJson(userInfo), true);
        EventBus.getDefault().post(getUserInfo(), "update_user_info");
    }

    @Override
    public void updateUserInfo(SQMUserInfo userInfo, boolean isLogin) {
        SQMUserInfo sqmUserInfo = getUserInfo();
        // Ids of 0 or below and empty tokens in the new info are taken from the stored profile.
        // For example, a response with id 0 and a fresh token keeps the old id and the new token.
        if (userInfo.getId() <= 0) {
            userInfo.setId(sqmUserInfo.getId());
        }
        if (ObjectUtils.isEmpty(userInfo.getToken())) {
            userInfo.setToken(sqmUserInfo.getToken());
        }
        saveUserInfo(userInfo, isLogin);
    }
}
