/*
 * Serializable bean for one reminder. It holds the name, a time in milliseconds, a sort type, a
 * pinned flag, a skin image path, a repeat setting and a nullable identifier.
 */
package com.minotia.typhoon.bean;

import java.io.Serializable;

public class Reminder implements Serializable {

    /**
     * Fixed value that keeps serialized reminders compatible across builds as long as the fields
     * stay the same.
     */
    private static final long serialVersionUID = -195757896006808322L;

    /**
     * Boxed so it stays null until an identifier is assigned. Under the empty constructor the
     * primitive fields default to 0 and false.
     */
    private Long _ID ;              //主键id

    private String name;            //名称
    private long millisTime;        //提醒时间
    private String sortType;        //类型
    private boolean isTop;          //是否置顶
    private String skinAssetsPath;  //皮肤图片资源路径
    private String repeat;          //重复


    public Reminder(Long _ID, String name, long millisTime, String sortType, boolean isTop, String skinAssetsPath, String repeat) {
        this._ID = _ID;
        this.name = name;
        this.millisTime = millisTime;
        this.sortType = sortType;
        this.isTop = isTop;
        this.skinAssetsPath = skinAssetsPath;
        this.repeat = repeat;
    }

    public Reminder() {
    }

    /**
     * The accessors are named getIsTop/setIsTop, so bean-style tools see the property as isTop
     * rather than top.
     */
    public boolean getIsTop() {
        return this.isTop;
    }

    public long getMillisTime() {
        return millisTime;
    }

    public String getName() {
        return name;
    }

    public String getRepeat() {
        return this.repeat;
    }

    public String getSkinAssetsPath() {
        return skinAssetsPath;
    }

    public String getSortType() {
        return sortType;
    }

    public Long get_ID() {
        return this._ID;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public void setMillisTime(long millisTime) {
        this.millisTime = millisTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setSkinAssetsPath(String skinAssetsPath) {
        this.skinAssetsPath = skinAssetsPath;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }


    public void set_ID(Long _id) {
        this._ID = _id;
    }
}
