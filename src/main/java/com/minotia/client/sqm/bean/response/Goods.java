/*
 * Describes one purchasable goods item with prices, titles and flags. It is Serializable with a
 * fixed serialVersionUID and exposes only getters, and convert2VipEntity turns it into a
 * VipInfoEntity.
 */
package com.minotia.client.sqm.bean.response;

import com.minotia.client.bean.VipInfoEntity;

import java.io.Serializable;

public class Goods implements Serializable {
    /**
     * adType	广告标志
     * createTime	创建时间
     * disPrice	优惠后金额
     * expDateStr	过期时间文字表述
     * expTimes	相加时间
     * goodsType	商品类型
     * id	商品ID
     * orgPrice	原价金额
     * recommend	是否被推荐
     * signalMark	标志
     * sort	排序字段
     * subTitle	副标题
     * title	标题
     */
    private static final long serialVersionUID = -6567223360273679780L;
    private int adType;
    private String createTime;
    private double disPrice;
    private String expDateStr;
    private String expTimes;
    private int goodsType;
    private long id;
    private double orgPrice;
    private int recommend;
    private String signalMark;
    private int sort;
    private String subTitle;
    private String title;

    /**
     * Ids and prices become strings through String.valueOf, so id 7 gives "7" and a price of 10
     * gives "10.0". recommend becomes true only when it equals 1. adType, createTime, expDateStr,
     * expTimes, goodsType and signalMark are not copied.
     */
    public VipInfoEntity convert2VipEntity() {
        VipInfoEntity infoEntity = new VipInfoEntity();
        infoEntity.setId(String.valueOf(id));
        infoEntity.setDisPrice(String.valueOf(disPrice));
        infoEntity.setOrgPrice(String.valueOf(orgPrice));
        infoEntity.setTitle(title);
        infoEntity.setSubTitle(subTitle);
        infoEntity.setRecommend(recommend == 1);
        infoEntity.setSort(sort);
        return infoEntity;
    }

    public int getAdType() {
        return adType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getDisPrice() {
        return disPrice;
    }

    public String getExpDateStr() {
        return expDateStr;
    }

    public String getExpTimes() {
        return expTimes;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public long getId() {
        return id;
    }

    public double getOrgPrice() {
        return orgPrice;
    }

    public int getRecommend() {
        return recommend;
    }

    public String getSignalMark() {
        return signalMark;
    }

    public int getSort() {
        return sort;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Follows the same rule as the conversion: only the value 1 counts as recommended, so 0, 2 or
     * any other value gives false.
     */
    public boolean isRecommend() {
        return recommend == 1;
    }
}
