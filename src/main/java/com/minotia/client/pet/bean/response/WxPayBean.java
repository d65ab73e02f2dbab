package com.minotia.client.pet.bean.response;

import com.minotia.model.third.WxPayInfo;

/** A created WeChat order: the fields of the WeChat Pay request. */
public class WxPayBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public WxPayInfo convert2WxPayInfo() {
        WxPayInfo info = new WxPayInfo();
        info.setAppId(appid);
        info.setPartnerId(partnerid);
        info.setPrepayId(prepayid);
        info.setPackageValue(packageValue);
        info.setNonceStr(noncestr);
        info.setTimeStamp(timestamp);
        info.setSign(sign);
        return info;
    }

    public String getPrepayid() {
        return prepayid;
    }
}
