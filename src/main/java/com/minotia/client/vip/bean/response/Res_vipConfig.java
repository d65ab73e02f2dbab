/*
 * Describes one membership purchase option from the server and turns it into a VipInfoEntity. Only
 * the id, prices and titles are copied across.
 */
package com.minotia.client.vip.bean.response;

import com.minotia.client.bean.VipInfoEntity;

import com.google.gson.annotations.SerializedName;

public class Res_vipConfig {
    private String config_id;       //VIP对应id
    private String type;            //类型
    /**
     * Gson fills this field from the JSON key origin and also accepts origin_price, so either
     * spelling from the server lands here.
     */
    @SerializedName(alternate = {"origin_price"}, value = "origin")
    private String origin_price;    //原价
    private String price;           //折扣价
    private String title;           //标题
    private String sub_title;       //副标题
    private String value;

    public String getConfig_id() {
        return config_id;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public String getPrice() {
        return price;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setConfig_id(String config_id) {
        this.config_id = config_id;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * price becomes the discount price and origin_price the original price. type and value are not
     * carried into the entity.
     */
    public VipInfoEntity convert2VipEntity() {
        VipInfoEntity entity = new VipInfoEntity();
        entity.setId(config_id);
        entity.setDisPrice(price);
        entity.setOrgPrice(origin_price);
        entity.setTitle(title);
        entity.setSubTitle(sub_title);
        return entity;
    }
}
