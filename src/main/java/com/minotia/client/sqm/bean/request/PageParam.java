/*
 * Tracks the current page number and page size for paged requests, starting from page 1 unless the
 * constructor is given another first page. KEY_PAGE_NUM and KEY_PAGE_SIZE hold the matching
 * parameter names.
 */
package com.minotia.client.sqm.bean.request;

public class PageParam {
    private int pageNum;
    private int pageSize = 20;
    private int firstPageNum;
    public static String KEY_PAGE_NUM = "pageNum";
    public static String KEY_PAGE_SIZE = "pageSize";

    public PageParam() {
        this.firstPageNum = 1;
        this.pageNum = 1;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Compares against the configured first page, so after new PageParam(0) page 0 counts as the
     * first page and page 1 does not.
     */
    public boolean isFirstPage() {
        return pageNum == firstPageNum;
    }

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

    public PageParam(int firstPageNum) {
        this.firstPageNum = firstPageNum;
        this.pageNum = firstPageNum;
    }
}
