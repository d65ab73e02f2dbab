/*
 * Sets up the app at process start in a fixed order: the utility library first, then the app
 * config, the local database, the advert SDK and the weather API keys. It also keeps a single
 * ViewModelStore for the whole process, so view models fetched through it outlive any one
 * activity.
 */
package com.minotia.typhoon;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.blankj.utilcode.util.Utils;
import com.minotia.client.sqm.bean.user.SQMUserInfoManagerHelper;
import com.syberel.advert_helper.adv.config.AdSdkConfig;
import com.thl.thl_advertlibrary.utils.Fhad_PackageUtil;

import org.litepal.LitePal;

import app.config.AppConfig;
import sdk.AppContextHolder;
import sdk.AppKeyProvider;
import cn.lalawangluo.typhoon.R;

/**
 * The application: owns the app-wide ViewModelStore that the activities and fragments share, and
 * runs the start-up set-up.
 */
public class MyApplication extends Application implements ViewModelStoreOwner {

    private static MyApplication instance;
    private final ViewModelStore viewModelStore = new ViewModelStore();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any of the set-up runs, so getInstance works for code called during it.
        // Utils.init must come before the preference reads the utility library serves.
        instance = this;
        Utils.init(this);
        // Debug is taken from the build's debuggable flag, not from a build constant.
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package must exist, so a failed lookup is treated as fatal.
            throw new IllegalStateException(e);
        }
        // The channel is the manifest's UMENG_CHANNEL, the one the advert backend is told too.
        AppConfig.init(getPackageName(), packageInfo.versionName, packageInfo.versionCode,
                Fhad_PackageUtil.getChannelName(this, "UMENG_CHANNEL"), debug);
        // Advert list and app settings tables.
        LitePal.initialize(this);
        // The VIP check is a lambda, so the stored SQM user is read when the advert SDK calls it,
        // not once at start-up.
        AdSdkConfig.init(this, !debug, debug, getString(R.string.app_name), null,
                () -> SQMUserInfoManagerHelper.getInstance().getUserInfo().isVip(), true);
        // Weather API: context and credentials (manifest meta-data).
        AppContextHolder.context = this;
        Bundle metaData;
        try {
            metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // Missing meta-data leaves the weather keys uninitialized instead of failing start-up;
            // absent entries within it become empty strings.
            metaData = null;
        }
        if (metaData != null) {
            AppKeyProvider.init(metaData.getString("WEATHER_PUBLIC_ID", ""), metaData.getString("WEATHER_KEY", ""),
                    metaData.getString("WEATHER_KEY_ID", ""));
        }
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }
}
