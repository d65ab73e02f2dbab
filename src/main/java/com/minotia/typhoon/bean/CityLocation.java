/*
 * Holds one city's identity, coordinates, province, skin asset path and collected flag as a
 * serializable bean. Instances come from the full constructor, from the empty constructor plus
 * setters, or from from(), which copies four fields from a geo lookup item. getLocation joins the
 * two coordinate strings with longitude first.
 */
package com.minotia.typhoon.bean;

import java.io.Serializable;

import geo.CityResponse;

public class CityLocation implements Serializable {

    /**
     * Fixed value, so serialized instances stay readable while the field set stays the same;
     * changing it breaks reading data serialized earlier.
     */
    private static final long serialVersionUID = -195757896006808301L;


    /**
     * Boxed so it can stay null until an identifier is assigned.
     */
    private Long _ID;
    private String cityID;
    private String cityName;
    private String latitude;
    private String longitude;
    private String province;
    private String skinAssets;

    private boolean collect;


    public CityLocation(Long _ID, String cityID, String cityName, String province, String skinAssets, String latitude, String longitude, boolean collect) {
        this._ID = _ID;
        this.cityID = cityID;
        this.cityName = cityName;
        this.province = province;
        this.skinAssets = skinAssets;
        this.latitude = latitude;
        this.longitude = longitude;
        this.collect = collect;
    }

    public CityLocation() {
    }


    /**
     * Copies only the ID, name, latitude and longitude. _ID, province and skinAssets stay null and
     * collect stays false, so callers must set them when they need them.
     */
    public static CityLocation from(CityResponse.CityItem item) {
        CityLocation cityLocation = new CityLocation();
        cityLocation.setCityID(item.getCityId());
        cityLocation.setCityName(item.getCityName());
        cityLocation.setLatitude(item.getLatitude());
        cityLocation.setLongitude(item.getLongitude());
        return cityLocation;
    }


    public String getCityID() {
        return cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public boolean getCollect() {
        return this.collect;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * Longitude comes before latitude, so 116.4 and 39.9 give "116.4,39.9". A null part prints as
     * "null".
     */
    public String getLocation() {
        return longitude + "," + latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getSkinAssets() {
        return skinAssets;
    }


    public Long get_ID() {
        return this._ID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSkinAssets(String skinAssets) {
        this.skinAssets = skinAssets;
    }


    public void set_ID(Long _id) {
        this._ID = _id;
    }
}
