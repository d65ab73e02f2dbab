package com.thl.thl_advertlibrary.config;

import android.app.Activity;
import android.app.Application;

import com.thl.thl_advertlibrary.callback.IUserinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the advert module, filled by AdSdkConfig.init.
 */
public class AdvertConfig {

    public static boolean DEBUG = false;

    /**
     * Host of the advert backend (advert list, app settings).
     */
    public static String GENERAL_HOST_BUSS;

    public static String appName;

    private static Application application;
    private static IUserinfo userinfo;

    /**
     * Activities on which no random (hot start) advert is shown, such as the launcher.
     */
    private static final List<Class<?>> filterActivities = new ArrayList<>();

    /**
     * @param dbName not used: the advert tables live in the app's LitePal database, which the
     *               application initialises
     */
    public static void initAdvert(Application app, String dbName, IUserinfo iUserinfo) {
        application = app;
        userinfo = iUserinfo;
    }

    public static Application getApplication() {
        return application;
    }

    public static IUserinfo getUserinfo() {
        return userinfo;
    }

    public static void addFilterActivity(Class<?> activityClass) {
        if (activityClass != null && !filterActivities.contains(activityClass)) {
            filterActivities.add(activityClass);
        }
    }

    public static boolean isFilterActivity(Activity activity) {
        return filterActivities.contains(activity.getClass());
    }
}
