/*
 * Holds an order request for one goods id and a numeric pay type. The pay type can be set as a raw
 * number or derived from a PayClient value.
 */
package com.minotia.client.sqm.bean.request;

import com.minotia.model.third.PayClient;

import java.security.InvalidParameterException;

public class CreateOrderReq {
    private long goodsId; // 商品ID
    private long payType; // 支付类型 1=微信支付,2=支付宝支付

    public CreateOrderReq() {
    }

    public long getGoodsId() {
        return goodsId;
    }

    public long getPayType() {
        return payType;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Stores the number without checking it; only the PayClient overload limits the value to 1 or
     * 2.
     */
    public void setPayType(long payType) {
        this.payType = payType;
    }

    public CreateOrderReq(long goodsId, long payType) {
        this.goodsId = goodsId;
        this.payType = payType;
    }

    /**
     * Maps PayClient.WeChat to 1 and PayClient.AliPay to 2. Any other value, null included, throws
     * InvalidParameterException and leaves payType unchanged, so the PayClient constructor also
     * throws for such values.
     */
    public void setPayType(PayClient payClient) {
        if (payClient == PayClient.WeChat) {
            this.payType = 1;
        } else if (payClient == PayClient.AliPay) {
            this.payType = 2;
        } else {
            throw new InvalidParameterException("不支持的支付类型");
        }
    }

    public CreateOrderReq(long goodsId, PayClient payClient) {
        this.goodsId = goodsId;
        setPayType(payClient);
    }
}
