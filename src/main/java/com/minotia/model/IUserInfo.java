package com.minotia.model;

/**
 * What the account screens read from a stored user, whichever backend it came from.
 */
public interface IUserInfo {

    String getAvatar();

    String getNickName();

    String getMobile();

    String getUserID();

    int getLoginType();

    boolean isLogin();

    boolean isVip();

    /** A line describing the membership, e.g. its expiry. */
    String getVipDes();

    boolean isVipExpired();

    String getVipExpiredTime();

    String getVipExpireDate();
}
