package com.minotia.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of records inside an SQM response's data: {"total":n,"pageNum":p,"pageSize":s,"data":[...]}.
 */
public class MPageModel<T> {

    private int total;
    private int pageNum;
    private int pageSize;
    private List<T> data;

    /** The records of this page; never null. */
    public List<T> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public int getTotal() {
        return total;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }
}
