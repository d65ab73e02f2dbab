package com.minotia.client.pet.bean.response;

import com.minotia.client.sqm.bean.response.OrderInfo;

/** A created WeChat order of the pet server: the same WeChat Pay fields as the SQM order. */
public class WxPayBean extends OrderInfo {
}
