/*
 * Holds a WeChat order as the server returns it and turns it into the WxPayInfo that the payment
 * step takes.
 */
package com.minotia.client.sqm.bean.response;

import com.minotia.model.third.WxPayInfo;

/** A created WeChat order: the fields the WeChat Pay request needs. */
public class OrderInfo {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Named packageValue because package is a Java keyword.
     */
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String signType;

    /**
     * Copies each of the eight fields across, renaming to WxPayInfo's camel case (appid to appId,
     * noncestr to nonceStr). extData is not set and stays null. Each call builds a new object.
     */
    public WxPayInfo convert2WxPayInfo() {
        WxPayInfo info = new WxPayInfo();
        info.setAppId(appid);
        info.setPartnerId(partnerid);
        info.setPrepayId(prepayid);
        info.setPackageValue(packageValue);
        info.setNonceStr(noncestr);
        info.setTimeStamp(timestamp);
        info.setSign(sign);
        info.setSignType(signType);
        return info;
    }

    public String getAppid() { return appid; }
    public String getPartnerid() { return partnerid; }
    public String getPrepayid() { return prepayid; }
    public String getPackageValue() { return packageValue; }
    public String getNoncestr() { return noncestr; }
    public String getTimestamp() { return timestamp; }
    public String getSign() { return sign; }
    public String getSignType() { return signType; }
}
