/*
 * Copies bean objects field by field between the app's own model types and the types used by the
 * update, QQ and WeChat libraries, so each side can keep its own class. Each static method creates
 * a fresh target object, passes every getter result straight to the matching setter without
 * conversion, and returns the new object. Three methods turn library beans into app models, and
 * toWxPayInfo goes the other way, from the app model to the WeChat library's payment bean.
 */
package app.common;

import com.minotia.model.third.AppBean;
import com.minotia.model.third.QQUserInfo;
import com.minotia.model.third.WXUserInfo;
import com.thl.wechatutils.bean.WxPayInfo;

public class BeanConverter {
    /**
     * Builds the app-side update bean from the update library's bean, for example the one
     * UpdateChecker receives; the argument must be non-null because its getters are called
     * directly.
     */
    public static AppBean toAppBean(apache.rio.kluas_update.bean.AppBean appBean) {
        AppBean appBean1 = new AppBean();
        appBean1.setAppUrl(appBean.getAppUrl());
        appBean1.setDescription(appBean.getDescription());
        appBean1.setIsOut(appBean.getIsOut());
        appBean1.setIsUpdate(appBean.getIsUpdate());
        appBean1.setMarketPackages(appBean.getMarketPackages());
        appBean1.setMd5(appBean.getMd5());
        appBean1.setVersion(appBean.getVersion());
        appBean1.setVersionCode(appBean.getVersionCode());
        appBean1.setVersionTime(appBean.getVersionTime());
        return appBean1;
    }

    /**
     * Maps every QQ profile field, including the return code and message fields, so the app model
     * also holds the call's status alongside the profile.
     */
    public static QQUserInfo toQQUserInfo(com.thl.tencentutils.QQUserInfo qqUserInfo) {
        QQUserInfo qqUserInfo1 = new QQUserInfo();
        qqUserInfo1.setCity(qqUserInfo.getCity());
        qqUserInfo1.setFigureurl(qqUserInfo.getFigureurl());
        qqUserInfo1.setFigureurl_1(qqUserInfo.getFigureurl_1());
        qqUserInfo1.setFigureurl_2(qqUserInfo.getFigureurl_2());
        qqUserInfo1.setFigureurl_qq_1(qqUserInfo.getFigureurl_qq_1());
        qqUserInfo1.setFigureurl_qq_2(qqUserInfo.getFigureurl_qq_2());
        qqUserInfo1.setGender(qqUserInfo.getGender());
        qqUserInfo1.setIs_lost(qqUserInfo.getIs_lost());
        qqUserInfo1.setIs_yellow_vip(qqUserInfo.getIs_yellow_vip());
        qqUserInfo1.setLevel(qqUserInfo.getLevel());
        qqUserInfo1.setMsg(qqUserInfo.getMsg());
        qqUserInfo1.setNickname(qqUserInfo.getNickname());
        qqUserInfo1.setProvince(qqUserInfo.getProvince());
        qqUserInfo1.setRet(qqUserInfo.getRet());
        qqUserInfo1.setVip(qqUserInfo.getVip());
        qqUserInfo1.setYellow_vip_level(qqUserInfo.getYellow_vip_level());
        return qqUserInfo1;
    }

    /**
     * Copies the WeChat profile fields one to one; values such as privilege are handed over
     * exactly as the getter returns them.
     */
    public static WXUserInfo toWXUserInfo(com.thl.wechatutils.bean.WXUserInfo wxUserInfo) {
        WXUserInfo wxUserInfo1 = new WXUserInfo();
        wxUserInfo1.setCity(wxUserInfo.getCity());
        wxUserInfo1.setCountry(wxUserInfo.getCountry());
        wxUserInfo1.setHeadimgurl(wxUserInfo.getHeadimgurl());
        wxUserInfo1.setLanguage(wxUserInfo.getLanguage());
        wxUserInfo1.setNickname(wxUserInfo.getNickname());
        wxUserInfo1.setOpenid(wxUserInfo.getOpenid());
        wxUserInfo1.setSex(wxUserInfo.getSex());
        wxUserInfo1.setPrivilege(wxUserInfo.getPrivilege());
        wxUserInfo1.setProvince(wxUserInfo.getProvince());
        wxUserInfo1.setUnionid(wxUserInfo.getUnionid());
        return wxUserInfo1;
    }

    /**
     * Runs the opposite way to the other methods: it takes the app's payment model and produces
     * the WeChat library bean that the payment call consumes.
     */
    public static WxPayInfo toWxPayInfo(com.minotia.model.third.WxPayInfo orderInfo) {
        WxPayInfo orderInfo1 = new WxPayInfo();
        orderInfo1.setAppId(orderInfo.getAppId());
        orderInfo1.setExtData(orderInfo.getExtData());
        orderInfo1.setNonceStr(orderInfo.getNonceStr());
        orderInfo1.setPackageValue(orderInfo.getPackageValue());
        orderInfo1.setPartnerId(orderInfo.getPartnerId());
        orderInfo1.setPrepayId(orderInfo.getPrepayId());
        orderInfo1.setSign(orderInfo.getSign());
        orderInfo1.setSignType(orderInfo.getSignType());
        orderInfo1.setTimeStamp(orderInfo.getTimeStamp());
        return orderInfo1;
    }
}
