/*
 * Plain bean for one app version record from the update service. Each field has a getter and
 * setter with no checks, conversions or defaults, so absent values stay null or 0.
 */
package com.minotia.model.third;

/** An app version as the update service describes it. */
public class AppBean {
    /**
     * versionCode is the only int; version and versionTime are strings.
     */
    private int versionCode;
    private String version;
    private String description;
    /**
     * isOut and isUpdate are strings, not booleans, so callers compare text values.
     */
    private String isOut;
    private String versionTime;
    private String appUrl;
    private String md5;
    /**
     * marketPackages is a single string, not a list.
     */
    private String marketPackages;
    private String isUpdate;

    public int getVersionCode() { return versionCode; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getIsOut() { return isOut; }
    public void setIsOut(String isOut) { this.isOut = isOut; }
    public String getVersionTime() { return versionTime; }
    public void setVersionTime(String versionTime) { this.versionTime = versionTime; }
    public String getAppUrl() { return appUrl; }
    public void setAppUrl(String appUrl) { this.appUrl = appUrl; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public String getMarketPackages() { return marketPackages; }
    public void setMarketPackages(String marketPackages) { this.marketPackages = marketPackages; }
    public String getIsUpdate() { return isUpdate; }
    public void setIsUpdate(String isUpdate) { this.isUpdate = isUpdate; }
}
