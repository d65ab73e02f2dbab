package com.thl.thl_advertlibrary.network.bean;

/**
 * Envelope of the advert backend's form API answers: code, message and data.
 */
public class Fhad_BaseModel<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
