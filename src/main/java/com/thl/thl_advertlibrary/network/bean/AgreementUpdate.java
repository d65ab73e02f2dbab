/*
 * Plain mutable holder for an alert's title, content, integer time and type, and a package string,
 * each read and written through its own getter and setter with no checks.
 */
package com.thl.thl_advertlibrary.network.bean;

public class AgreementUpdate {

    private String F_AlertTitle;
    private String F_AlertContent;
    /**
     * Unset ints read as 0 and unset strings as null, so a missing time or type cannot be told
     * apart from zero.
     */
    private int F_AlertTime;
    private int F_AlertType;
    private String F_Package;

    public String getF_AlertContent() {
        return F_AlertContent;
    }

    public int getF_AlertTime() {
        return F_AlertTime;
    }

    public String getF_AlertTitle() {
        return F_AlertTitle;
    }

    public int getF_AlertType() {
        return F_AlertType;
    }

    public String getF_Package() {
        return F_Package;
    }

    public void setF_AlertContent(String f_AlertContent) {
        F_AlertContent = f_AlertContent;
    }

    public void setF_AlertTime(int f_AlertTime) {
        F_AlertTime = f_AlertTime;
    }

    public void setF_AlertTitle(String f_AlertTitle) {
        F_AlertTitle = f_AlertTitle;
    }

    public void setF_AlertType(int f_AlertType) {
        F_AlertType = f_AlertType;
    }

    public void setF_Package(String f_Package) {
        F_Package = f_Package;
    }
}
