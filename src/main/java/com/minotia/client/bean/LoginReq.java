/*
 * Holds the fields of a login request and builds them from the app's user record plus a WeChat or
 * QQ profile. Each factory copies the user id, mobile and profile data, then stamps the type code
 * that the isXxxLogin checks read back.
 */
package com.minotia.client.bean;

import com.minotia.model.IUserInfo;
import com.minotia.model.third.QQUserInfo;
import com.minotia.model.third.WXUserInfo;

public class LoginReq {

    /**
     * 用户类型 1 手机号登录 2 微信登录 3 qq 登录
     */
    private int userType;
    /**
     * 头像
     */
    private String avatar;
    /**
     * 昵称
     */
    private String nickname;
    /**
     * 对应第三方登录返回的openid 微信 qq登录专用
     */
    private String openid;
    /**
     * 用户id
     */
    private long userId;

    private String mobile;


    /**
     * Avatar and nickname come from the app user record, and only the openid comes from the WeChat
     * profile. Long.parseLong throws NumberFormatException if getUserID() is null or not a number,
     * such as "abc".
     */
    public static LoginReq createFromWXUserInfo(IUserInfo info, WXUserInfo wxUserInfo) {
        LoginReq req = new LoginReq();
        req.setUserId(Long.parseLong(info.getUserID()));
        req.setAvatar(info.getAvatar());
        req.setNickname(info.getNickName());
        req.setMobile(info.getMobile());
        req.setOpenid(wxUserInfo.getOpenid());
        req.setUserType(2);
        return req;
    }


    /**
     * Unlike the WeChat path, avatar and nickname come from the QQ profile, and the openid is
     * passed in separately. The user id must still parse as a long.
     */
    public static LoginReq createFromQQUserInfo(IUserInfo info, QQUserInfo qqUserInfo, String openid) {
        LoginReq req = new LoginReq();
        req.setUserId(Long.parseLong(info.getUserID()));
        req.setAvatar(qqUserInfo.getAvatar());
        req.setNickname(qqUserInfo.getNickname());
        req.setMobile(info.getMobile());
        req.setOpenid(openid);
        req.setUserType(3);
        return req;
    }


    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public long getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Neither factory here sets type 1, so this is true only after setUserType(1).
     */
    public boolean isMobileLogin() {
        return userType == 1;
    }

    public boolean isQQLogin() {
        return userType == 3;
    }

    public boolean isWeChatLogin() {
        return userType == 2;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
