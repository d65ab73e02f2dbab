/*
 * Answers the ad SDK's custom-controller queries about which device data it may collect. The
 * privacy flag and application context are fixed at construction. Location, phone state, Wi-Fi
 * state and external-storage writes are allowed only when that flag is true and the matching
 * runtime permission is granted. The IMEI query gets a custom device ID, and the other queries
 * defer to the base class.
 */
package com.thl.thl_advertlibrary.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.thl.thl_advertlibrary.config.AppBuildConfig;

/**
 *Describe: 隐私控制
 */

public class PermissionController extends TTCustomController {

    private final Context mContext;
    private final boolean isAcceptedPrivacy;

    public PermissionController(final Context context, final boolean isAcceptedPrivacy) {
        // Keeping the application context rather than the caller's avoids holding an Activity
        // alive for as long as the SDK keeps this controller.
        this.mContext = context.getApplicationContext();
        this.isAcceptedPrivacy = isAcceptedPrivacy;
    }

    @Override
    public boolean alist() {
        return false;
    }

    @Override
    public String getAndroidId() {
        return super.getAndroidId();
    }

    @Override
    public String getDevImei() {
        // Returns the app's custom device ID in place of a hardware IMEI, whatever the privacy
        // flag says.
        return AppBuildConfig.getInstance().getCustomDeviceID(mContext);
    }

    @Override
    public String getDevOaid() {
        return super.getDevOaid();
    }

    @Override
    public LocationProvider getTTLocation() {
        return super.getTTLocation();
    }

    @Override
    public boolean isCanUseAndroidId() {
        return super.isCanUseAndroidId();
    }

    @Override
    public boolean isCanUseLocation() {
        // Short-circuits: with the flag false it returns false without checking the permission;
        // with the flag true and coarse location denied it also returns false.
        return isAcceptedPrivacy && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean isCanUsePermissionRecordAudio() {
        return super.isCanUsePermissionRecordAudio();
    }

    @Override
    public boolean isCanUsePhoneState() {
        return isAcceptedPrivacy && ContextCompat.checkSelfPermission(mContext,Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean isCanUseWifiState() {
        return isAcceptedPrivacy && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean isCanUseWriteExternal() {
        // Follows the same rule as the other checks, so a privacy-accepted user who has not
        // granted write-storage access still gets false.
        return isAcceptedPrivacy && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }



}
