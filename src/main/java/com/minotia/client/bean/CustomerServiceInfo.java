package com.minotia.client.bean;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;

/**
 * Customer-service contacts configured on the server. Kept in preferences under
 * "customer_service_info", the same way as ShareInfo.
 */
public class CustomerServiceInfo {
    private static final String KEY = "customer_service_info";

    private String email;
    private String qq;
    private String mobile;

    /** A new copy of the stored contacts (empty when none are stored). */
    public static CustomerServiceInfo getInstance() {
        return GsonUtils.fromJson(SPStaticUtils.getString(KEY, GsonUtils.toJson(new CustomerServiceInfo())),
                CustomerServiceInfo.class);
    }

    public static void update(CustomerServiceInfo info) {
        if (info == null) {
            info = new CustomerServiceInfo();
        }
        SPStaticUtils.put(KEY, GsonUtils.toJson(info));
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }
}
