package com.thl.thl_advertlibrary.utils;

import com.thl.thl_advertlibrary.callback.IUserinfo;
import com.thl.thl_advertlibrary.config.AdvertConfig;

/**
 * The VIP state of the app's user, from the IUserinfo given to AdSdkConfig.init.
 */
public class UserInfoHelper {

    public static boolean isVipUser() {
        IUserinfo userinfo = AdvertConfig.getUserinfo();
        return userinfo != null && userinfo.isVip();
    }
}
