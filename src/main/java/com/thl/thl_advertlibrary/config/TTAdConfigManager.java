package com.thl.thl_advertlibrary.config;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.thl.thl_advertlibrary.permissions.PermissionController;
import com.thl.thl_advertlibrary.utils.UserAgreementHelper;

/**
 * Starts the Pangle SDK once, with the app id of the first advert that needs it, and hands out its
 * TTAdManager. The SDK's access to device data follows the user's consent (PermissionController).
 */
public class TTAdConfigManager {

    private static boolean sInit;

    public static TTAdManager init(Context context, String appId) {
        if (!sInit) {
            Context appContext = context.getApplicationContext();
            TTAdSdk.init(appContext, buildConfig(appContext, appId));
            sInit = true;
        }
        return TTAdSdk.getAdManager();
    }

    public static TTAdManager get() {
        if (!sInit) {
            throw new IllegalStateException("TTAdSdk is not init, please call TTAdConfigManager.init first");
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * Asks the user for the SDK's optional permissions only once the agreement is accepted and
     * while the activity is alive.
     */
    public static boolean checkCanRequestPermission(Activity activity) {
        return sInit && activity != null && !activity.isFinishing() && !activity.isDestroyed()
                && UserAgreementHelper.isAcceptedUserAgreement(activity);
    }

    private static TTAdConfig buildConfig(Context context, String appId) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .appName(AdvertConfig.appName)
                .debug(AdvertConfig.DEBUG)
                .supportMultiProcess(false)
                .customController(new PermissionController(context,
                        UserAgreementHelper.isAcceptedUserAgreement(context)))
                .build();
    }
}
