package com.minotia.client.pet.bean.response;

/** One VIP plan of the pet server; the same record as the vip platform's. */
public class Res_vipConfig extends com.minotia.client.vip.bean.response.Res_vipConfig {
}
