/*
 * Holds one company entry with code, name, icon URL, phone and a use type, using only plain
 * getters and setters with no validation.
 */
package com.minotia.client.sqm.bean.response;

public class CompanyInfo {
    private String companyCode;
    private String companyName;
    private String iconUrl;
    /**
     * The id is kept as a String, unlike some sibling response beans that use numeric ids, so
     * compare it with equals.
     */
    private String id;
    /**
     * Typed as Object, so any value passed to setSorted is stored as is, and callers must check
     * its type before use.
     */
    private Object sorted;
    private String tel;
    private int useType;

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public Object getSorted() {
        return sorted;
    }

    public String getTel() {
        return tel;
    }

    public int getUseType() {
        return useType;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSorted(Object sorted) {
        this.sorted = sorted;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }
}
