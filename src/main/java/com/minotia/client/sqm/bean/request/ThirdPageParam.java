/*
 * Keeps the same paging state as PageParam but counts from 0. Gson serializes pageNum as px and
 * pageSize as ps, and the same names are held in KEY_PAGE_NUM and KEY_PAGE_SIZE.
 */
package com.minotia.client.sqm.bean.request;

import com.google.gson.annotations.SerializedName;

public class ThirdPageParam {
    @SerializedName("px")
    private int pageNum;
    @SerializedName("ps")
    private int pageSize = 20;
    private int firstPageNum;
    public static String KEY_PAGE_NUM = "px";
    public static String KEY_PAGE_SIZE = "ps";

    public ThirdPageParam() {
        this.firstPageNum = 0;
        this.pageNum = 0;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isFirstPage() {
        return pageNum == firstPageNum;
    }

    /**
     * Advances by one: from the default 0, two calls give 2, and isFirstPage stays false until
     * resetPageNum restores 0.
     */
    public void nextPage() {
        setPageNum(++pageNum);
    }

    public void resetPageNum() {
        pageNum = firstPageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public ThirdPageParam(int firstPageNum) {
        this.firstPageNum = firstPageNum;
        this.pageNum = firstPageNum;
    }
}
