package com.minotia.model.third;

/** The third-party app a login or a share goes through. */
public enum ClientTye {
    UNKNOWN, WeChat, PYQ, QQ, Qzone, WEIBO
}
