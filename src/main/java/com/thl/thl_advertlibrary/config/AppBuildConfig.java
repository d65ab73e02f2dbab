/*
 * Each getter except getAppName reads AppConfig's singleton again on every call, so the values
 * change whenever AppConfig's do. Only the app name comes straight from the platform, as the label
 * of the given context's application.
 */
package com.thl.thl_advertlibrary.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.config.AppConfig;

/**
 * The app's identity as the advert and update code reads it: the values come from
 * app.config.AppConfig, which MyApplication initialises.
 */
public class AppBuildConfig {

    /**
     * Created eagerly; the private constructor keeps it the only instance.
     */
    private static final AppBuildConfig INSTANCE = new AppBuildConfig();

    public static AppBuildConfig getInstance() {
        return INSTANCE;
    }

    private AppBuildConfig() {
    }

    public String getPackageName() {
        return AppConfig.getInstance().getPackageName();
    }

    public String getVersionName() {
        return AppConfig.getInstance().getVersionName();
    }

    public int getVersionCode() {
        return AppConfig.getInstance().getVersionCode();
    }

    public String getChannel() {
        return AppConfig.getInstance().getChannel();
    }

    public String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // getApplicationLabel returns a CharSequence, which String.valueOf turns into a String.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public String getCustomDeviceID(Context context) {
        return AppConfig.getInstance().getDeviceId(context);
    }
}
