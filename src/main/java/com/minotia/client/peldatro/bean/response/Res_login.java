package com.minotia.client.peldatro.bean.response;

import android.text.TextUtils;

import com.minotia.client.peldatro.bean.user.PeldaTroUserInfoManagerHelper;

/**
 * Login / base-info response of the name server; the same record as the pet server's, merged
 * into the name server's own stored user.
 */
public class Res_login extends com.minotia.client.pet.bean.response.Res_login {

    /** Writes the values present onto the stored PeldaTroUserInfo and returns it. */
    @Override
    public PeldaTroUserInfo convert2UserInfo() {
        PeldaTroUserInfo userInfo = PeldaTroUserInfoManagerHelper.getInstance().getUserInfo();
        if (getUser_id() > 0) {
            userInfo.setId(getUser_id());
        }
        if (!TextUtils.isEmpty(getToken())) {
            userInfo.setToken(getToken());
        }
        if (!TextUtils.isEmpty(getAvatar())) {
            userInfo.setAvatar(getAvatar());
        }
        if (!TextUtils.isEmpty(getNickname())) {
            userInfo.setNickname(getNickname());
        }
        if (getStatus() > 0) {
            userInfo.setStatus(getStatus());
        }
        if (!TextUtils.isEmpty(getVip_expire_date())) {
            userInfo.setVipExpireDate(getVip_expire_date());
        }
        return userInfo;
    }
}
