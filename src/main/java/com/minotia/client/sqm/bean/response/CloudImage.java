/*
 * Carries one cloud image record with its URL, a numeric record date, a text record time and a
 * type name, all through plain getters and setters.
 */
package com.minotia.client.sqm.bean.response;

public class CloudImage {
    private int id;
    private String imgUrl;
    private int recordDate;
    private String recordTime;
    private String typeName;

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * The date is held as an int while the time is a String, so the two are read and formatted
     * separately.
     */
    public int getRecordDate() {
        return recordDate;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setRecordDate(int recordDate) {
        this.recordDate = recordDate;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
