package apache.rio.kluas_update.bean;

/**
 * The newest version of the app as the update server tells it. isUpdate: "1" forced, "2" through
 * the app market, else normal; isOut "1": the version is withdrawn.
 */
public class AppBean {

    private String appUrl;
    private String description;
    private String isOut;
    private String isUpdate;
    private String marketPackages;
    private String md5;
    private String version;
    private int versionCode;
    private String versionTime;

    public String getAppUrl() {
        return appUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getIsOut() {
        return isOut;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public String getMarketPackages() {
        return marketPackages;
    }

    public String getMd5() {
        return md5;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionTime() {
        return versionTime;
    }
}
