/*
 * Receives a login response and merges it into the user record returned by
 * ComplexVipUserInfoManagerHelper. convert2UserInfo takes the object from getUserInfo and changes
 * it in place. Only fields that the response actually carries are overwritten, then the same
 * instance is returned. Values already in the record survive wherever the response is blank or
 * zero.
 */
package com.minotia.client.vip.bean.response;

import com.blankj.utilcode.util.ObjectUtils;
import com.minotia.client.vip.bean.user.ComplexVipUserInfoManagerHelper;

public class Res_login {


    private String avatar;
    private String nickname;
    private String login_type;
    private int status;
    private String vip_expire_date;
    private int available_times;
    private int user_id;
    private String token;
    private String invite;          //邀请码
    private int everyday_limit;     //每日上限
    private String user_account;    //用户账号


    public int getAvailable_times() {
        return available_times;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getEveryday_limit() {
        return everyday_limit;
    }

    public String getInvite() {
        return invite;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getNickname() {
        return nickname;
    }

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getUser_account() {
        return user_account;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getVip_expire_date() {
        return vip_expire_date;
    }

    public void setAvailable_times(int available_times) {
        this.available_times = available_times;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEveryday_limit(int everyday_limit) {
        this.everyday_limit = everyday_limit;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setVip_expire_date(String vip_expire_date) {
        this.vip_expire_date = vip_expire_date;
    }


    public ComplexVipUserInfo convert2UserInfo() {
        // The returned object is modified directly, so any other holder of the same reference sees
        // the new values at once.
        ComplexVipUserInfo userInfo = ComplexVipUserInfoManagerHelper.getInstance().getUserInfo();
        // Numbers count as present only when above zero. A response with available_times 0 or
        // status 0 therefore keeps the stored value; for example, a stored count of 5 stays 5.
        if (user_id > 0) {
            userInfo.setUser_id(user_id);
        }
        // Strings are applied only when ObjectUtils.isNotEmpty holds, so a null or empty token,
        // nickname or date does not wipe the stored one.
        if (ObjectUtils.isNotEmpty(token)) {
            userInfo.setToken(token);
        }
        if (ObjectUtils.isNotEmpty(login_type)) {
            userInfo.setLogin_type(login_type);
        }
        if (ObjectUtils.isNotEmpty(avatar)) {
            userInfo.setAvatar(avatar);
        }
        if (ObjectUtils.isNotEmpty(nickname)) {
            userInfo.setNickname(nickname);
        }
        if (status > 0) {
            userInfo.setStatus(status);
        }
        // Goes through setVipExpireDate, which writes the same field as setVip_expire_date.
        if (ObjectUtils.isNotEmpty(vip_expire_date)) {
            userInfo.setVipExpireDate(vip_expire_date);
        }
        if (available_times > 0) {
            userInfo.setAvailable_times(available_times);
        }
        if (ObjectUtils.isNotEmpty(user_account)) {
            userInfo.setUser_account(user_account);
        }
        if (everyday_limit > 0) {
            userInfo.setEveryday_limit(everyday_limit);
        }

        // The login flag is not touched here; it has to be set separately with setLogin.
        return userInfo;
    }
}
