package com.minotia.client.pet.bean.response;

/** Customer-service contacts of the pet server; the same record as the vip platform's. */
public class Res_ServerCustomer extends com.minotia.client.vip.bean.response.Res_ServerCustomer {
}
