/*
 * Serializable bean for one weight record: who it belongs to, the weight value, a time in
 * milliseconds and a fluctuation value, plus a nullable identifier.
 */
package com.minotia.typhoon.bean;

import java.io.Serializable;

public class WeightEntity implements Serializable {
    private static final long serialVersionUID = -195757896006808302L;


    /**
     * Boxed so it stays null until assigned. The empty constructor leaves weight and wave at 0.0f
     * and mills at 0.
     */
    private Long _ID  ;             //主键id

    private String user;            //使用者
    private float weight;           //体重
    private long mills;             //时间毫秒值
    /**
     * Stored as given; nothing here computes it from other records.
     */
    private float wave;             //体重波动

    public WeightEntity(Long _ID, String user, float weight, long mills, float wave) {
        this._ID = _ID;
        this.user = user;
        this.weight = weight;
        this.mills = mills;
        this.wave = wave;
    }

    public WeightEntity() {
    }

    public long getMills() {
        return mills;
    }

    public String getUser() {
        return user;
    }

    public float getWave() {
        return wave;
    }

    public float getWeight() {
        return weight;
    }

    public Long get_ID() {
        return this._ID;
    }

    public void setMills(long mills) {
        this.mills = mills;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setWave(float wave) {
        this.wave = wave;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }


    public void set_ID(Long _id) {
        this._ID = _id;
    }
}
