package com.minotia.model.third;

/** The payment app an order is paid with. */
public enum PayClient {
    WeChat, AliPay
}
