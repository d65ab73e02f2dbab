/*
 * Describes an available app version and decides whether and how the client should update.
 * convertFrom builds one from an AppBean and translates its isUpdate flag into updateMode, which
 * the isForceUpdate, isInnerUpdate and isMarketUpdate checks then read. isNeedUpdate compares
 * versionSn with the installed version code from AppConfig and also honours isOut.
 */
package com.minotia.client.sqm.bean.response;

import android.text.TextUtils;

import com.minotia.model.third.AppBean;

import app.config.AppConfig;

public class AppUpdateInfo {
    /**
     * 升级方式
     * 1：正常升级，2：强制升级，3：应用市场更新
     */
    private int updateMode;

    private String appUrl;
    private String description;
    /**
     * 最新版本名称 "versionName"
     */
    private String versionName;
    /**
     * 最新版本号 "versionSn"
     */
    private int versionSn;
    /**
     * 更新时间 "updateTime"
     */
    private String updateTime;
    /**
     * 是否停用
     */
    private int isOut;

    private String packageName;
    private String name;
    private String channels;
    private String channelArray;
    private String marketNames;
    private int id;
    private int packageId;
    /**
     * app md5
     */
    private String md5;

    /**
     * Copies version, description, URL, md5 and market names across. id, name, packageName,
     * packageId, channels and channelArray keep their defaults.
     */
    public static AppUpdateInfo convertFrom(AppBean appBean) {
        AppUpdateInfo updateInfo = new AppUpdateInfo();
        updateInfo.setVersionSn(appBean.getVersionCode());
        updateInfo.setVersionName(appBean.getVersion());
        updateInfo.setDescription(appBean.getDescription());
        // A missing or non-numeric isOut only prints a stack trace and leaves isOut at 0, which
        // isNeedUpdate treats as not disabled.
        try {
            updateInfo.setIsOut(Integer.parseInt(appBean.getIsOut()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateInfo.setUpdateTime(appBean.getVersionTime());
        updateInfo.setAppUrl(appBean.getAppUrl());
        updateInfo.setMd5(appBean.getMd5());
        updateInfo.setMarketNames(appBean.getMarketPackages());
        // Flag "1" gives mode 2 (forced) and "2" gives mode 3 (market). Anything else, null
        // included, gives mode 1, because equalsIgnoreCase on the literal returns false for null.
        String isUpdate = appBean.getIsUpdate();
        int mode;
        if ("1".equalsIgnoreCase(isUpdate)) {
            mode = 2;
        } else if ("2".equalsIgnoreCase(isUpdate)) {
            mode = 3;
        } else {
            mode = 1;
        }
        updateInfo.setUpdateMode(mode);
        return updateInfo;

    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getChannelArray() {
        return channelArray;
    }

    public String getChannels() {
        return channels;
    }

    /**
     * Returns a fixed fallback text when no description was set or it is empty, so this getter
     * never returns null.
     */
    public String getDescription() {
        if (TextUtils.isEmpty(description)) {
            return "修复已知Bug";
        }
        return description;
    }

    public int getId() {
        return id;
    }

    public int getIsOut() {
        return isOut;
    }

    public String getMarketNames() {
        return marketNames;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public int getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getUpdateMode() {
        return updateMode;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionSn() {
        return versionSn;
    }

    /**
     * The three mode checks exclude each other; a mode outside 1 to 3 set through setUpdateMode
     * makes all three false.
     */
    public boolean isForceUpdate() {
        return 2 == updateMode;
    }

    public boolean isInnerUpdate() {
        return 1 == updateMode;
    }

    public boolean isMarketUpdate() {
        return 3 == updateMode;
    }

    /**
     * True only when the installed version code is lower than versionSn and isOut is not 1. For
     * example, installed 10, versionSn 12 and isOut 0 give true, while isOut 1 suppresses the
     * update.
     */
    public boolean isNeedUpdate() {
        return (AppConfig.getInstance().getVersionCode() < versionSn) && (1 != isOut);
    }


    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setChannelArray(String channelArray) {
        this.channelArray = channelArray;
    }

    public void setChannels(String channels) {
        this.channels = channels;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsOut(int isOut) {
        this.isOut = isOut;
    }

    public void setMarketNames(String marketNames) {
        this.marketNames = marketNames;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUpdateMode(int updateMode) {
        this.updateMode = updateMode;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionSn(int versionSn) {
        this.versionSn = versionSn;
    }
}
