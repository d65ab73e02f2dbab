package com.minotia.client.pet.bean.response;

import android.text.TextUtils;

import com.minotia.client.pet.bean.user.PetUserInfoManagerHelper;

/**
 * Login / base-info response of the pet server. Its values are merged into the stored user.
 */
public class Res_login {
    private int user_id;
    private String token;
    private String avatar;
    private String nickname;
    private String mobile;
    private String openid;
    private int status;
    private String vip_expire_date;

    /**
     * Writes onto the stored PetUserInfo and returns it. Only values present in the response
     * replace the stored ones; the login flag is not touched.
     */
    public PetUserInfo convert2UserInfo() {
        PetUserInfo userInfo = PetUserInfoManagerHelper.getInstance().getUserInfo();
        if (user_id > 0) {
            userInfo.setId(user_id);
        }
        if (!TextUtils.isEmpty(token)) {
            userInfo.setToken(token);
        }
        if (!TextUtils.isEmpty(avatar)) {
            userInfo.setAvatar(avatar);
        }
        if (!TextUtils.isEmpty(nickname)) {
            userInfo.setNickname(nickname);
        }
        if (!TextUtils.isEmpty(mobile)) {
            userInfo.setMobile(mobile);
        }
        if (!TextUtils.isEmpty(openid)) {
            userInfo.setOpenid(openid);
        }
        if (status > 0) {
            userInfo.setStatus(status);
        }
        if (!TextUtils.isEmpty(vip_expire_date)) {
            userInfo.setVipExpireDate(vip_expire_date);
        }
        return userInfo;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getStatus() {
        return status;
    }

    public String getVip_expire_date() {
        return vip_expire_date;
    }
}
