package com.thl.thl_advertlibrary.network.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One advert of the advert list (GetAllAdList), stored in the local table. advert_location is the
 * place it is shown at ("open", "quitmulti", "mainadmulti", "apptab", "neirong1", ...); for SDK
 * adverts advert_param_0 is the SDK app id and advert_param_1 the code id, for app tabs
 * advert_param_1 is the page URL, advert_param_3 its title and advert_param_0/4 the icon URLs.
 */
public class AdvertModel extends LitePalSupport {

    private String advert_location;
    private String advert_title;
    private int advert_type;
    private String advert_param_0;
    private String advert_param_1;
    private String advert_param_2;
    private String advert_param_3;
    private String advert_param_4;
    private int width;
    private int height;

    public String getAdvert_location() {
        return advert_location;
    }

    public void setAdvert_location(String advert_location) {
        this.advert_location = advert_location;
    }

    public String getAdvert_title() {
        return advert_title;
    }

    public void setAdvert_title(String advert_title) {
        this.advert_title = advert_title;
    }

    public int getAdvert_type() {
        return advert_type;
    }

    public void setAdvert_type(int advert_type) {
        this.advert_type = advert_type;
    }

    public String getAdvert_param_0() {
        return advert_param_0;
    }

    public void setAdvert_param_0(String advert_param_0) {
        this.advert_param_0 = advert_param_0;
    }

    public String getAdvert_param_1() {
        return advert_param_1;
    }

    public void setAdvert_param_1(String advert_param_1) {
        this.advert_param_1 = advert_param_1;
    }

    public String getAdvert_param_2() {
        return advert_param_2;
    }

    public void setAdvert_param_2(String advert_param_2) {
        this.advert_param_2 = advert_param_2;
    }

    public String getAdvert_param_3() {
        return advert_param_3;
    }

    public void setAdvert_param_3(String advert_param_3) {
        this.advert_param_3 = advert_param_3;
    }

    public String getAdvert_param_4() {
        return advert_param_4;
    }

    public void setAdvert_param_4(String advert_param_4) {
        this.advert_param_4 = advert_param_4;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
