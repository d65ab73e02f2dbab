/*
 * Three static lookups on the running app's own package. Two of them fall back to a default, 0 or
 * "", instead of throwing when the package cannot be found.
 */
package com.thl.thl_advertlibrary.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Package facts sent to the advert backend: version code, channel (a manifest meta-data value)
 * and package name.
 */
public class Fhad_PackageUtil {

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Reads the int versionCode field of the package info, with no flags asked for.
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getChannelName(Context context, String metaKey) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Example: when the bundle or the key is missing the result is "". A numeric meta-data
            // value such as 3 comes back as "3" through String.valueOf.
            Object value = metaData == null ? null : metaData.get(metaKey);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
