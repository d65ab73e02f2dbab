/*
 * Keeps the backend's app settings as one LitePal row. The class has only getters, so code cannot
 * change a loaded row's values through it.
 */
package com.thl.thl_advertlibrary.network.bean;

import org.litepal.crud.LitePalSupport;

/**
 * The app settings answered by GetAppSet (ICP record, pay channels, VIP advert rules, customer
 * service), kept as the one row of its local table.
 */
public class FreeTimeModel extends LitePalSupport {

    /**
     * Field names are used as written for both the JSON keys and the table columns, so renaming a
     * field changes which key or column fills it.
     */
    private String F_BeianCode;
    private String F_Beianur;
    private String F_PayChannel;
    private String F_PayConfirm;
    /**
     * Two int settings of the VIP advert rules; the code that reads them decides what each value
     * means.
     */
    private int F_VipNoAdOpen;
    private int F_VipNoAdOther;
    private String custom_id;
    private String custom_nickname;
    private String custom_avatar;
    private int custom_img;

    public String getF_BeianCode() {
        return F_BeianCode;
    }

    public String getF_Beianur() {
        return F_Beianur;
    }

    public String getF_PayChannel() {
        return F_PayChannel;
    }

    public String getF_PayConfirm() {
        return F_PayConfirm;
    }

    public int getF_VipNoAdOpen() {
        return F_VipNoAdOpen;
    }

    public int getF_VipNoAdOther() {
        return F_VipNoAdOther;
    }

    public String getCustom_id() {
        return custom_id;
    }

    public String getCustom_nickname() {
        return custom_nickname;
    }

    public String getCustom_avatar() {
        return custom_avatar;
    }

    public int getCustom_img() {
        return custom_img;
    }
}
