package com.minotia.client.pet.bean.response;

/** A created Alipay order: the order string the Alipay SDK takes. */
public class Res_ali {
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
