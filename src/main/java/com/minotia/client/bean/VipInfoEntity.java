/*
 * Describes one selectable VIP purchase option, with its prices kept as strings. A checked flag
 * lets a list mark the chosen option through Android's Checkable interface.
 */
package com.minotia.client.bean;

import android.widget.Checkable;

public class VipInfoEntity implements Checkable {
    private String disPrice;
    private String id;
    private boolean isRecommend;
    private String orgPrice;
    private int sort;
    private String subTitle;
    private String title;

    /**
     * Transient, so Gson and Java serialization skip it. A freshly parsed option starts unchecked,
     * and the selection stays UI-only state.
     */
    private transient boolean checked;

    public String getDisPrice() {
        return disPrice;
    }

    public String getId() {
        return id;
    }

    public String getOrgPrice() {
        return orgPrice;
    }

    public int getSort() {
        return sort;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDisPrice(String disPrice) {
        this.disPrice = disPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrgPrice(String orgPrice) {
        this.orgPrice = orgPrice;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Flips only this option's flag in place. For single selection, callers must clear the other
     * options themselves.
     */
    @Override
    public void toggle() {
        checked = !checked;
    }
}
