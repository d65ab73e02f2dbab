package com.thl.thl_advertlibrary.callback;

/**
 * The app's user as the advert module sees it: VIP users may be spared adverts
 * (AdvertShowManager reads this through UserInfoHelper).
 */
public interface IUserinfo {

    boolean isVip();
}
