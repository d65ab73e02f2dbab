/*
 * Holds customer-service contact details from a response and copies them into a
 * CustomerServiceInfo.
 */
package com.minotia.client.vip.bean.response;

import androidx.annotation.NonNull;

import com.minotia.client.bean.CustomerServiceInfo;

public class Res_ServerCustomer {


    private String qq;
    private String email;
    private String mobile;

    public CustomerServiceInfo convertCustomerServerInfo() {
        CustomerServiceInfo info = new CustomerServiceInfo();
        info.setEmail(getEmail());
        info.setMobile(getMobile());
        info.setQq(getQq());
        return info;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getQq() {
        // The literal text "null" or "NULL" becomes an empty string, while a real null passes
        // through. convertCustomerServerInfo reads through this getter, so it copies the cleaned
        // value.
        if ("null".equals(qq) || "NULL".equals(qq)) {
            return "";
        }
        return qq;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    @NonNull
    @Override
    public String toString() {
        // Builds the JSON by hand from the raw fields. A null qq therefore appears as quoted null
        // text, and the email is written under the key mail.
        return "{\"qq\":\"" + qq + "\",\"mail\":\"" + email + "\",\"mobile\":\"" + mobile + "\"}";
    }
}
