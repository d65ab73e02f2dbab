package com.minotia.model;

/**
 * The SQM server's envelope: {"code":200,"msg":"...","data":...}. Code 200 is success; any other
 * code is a business error carried by msg.
 */
public class MBaseModel<T> implements IBaseModel<T> {

    public static final int CODE_SUCCESS = 200;

    private int code;
    private String msg;
    private T data;
    private String apiUrl;

    @Override
    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public String getApiUrl() {
        return apiUrl;
    }

    @Override
    public Optional<T> transform() {
        return new Optional<>(data);
    }
}
