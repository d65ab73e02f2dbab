package com.minotia.client.bean;

import com.minotia.model.IBaseModel;
import com.minotia.model.Optional;

/**
 * The envelope of the /api-style account servers (pet, name): {"code":200,"msg":"...","data":...}.
 * Code 200 is success.
 */
public class BaseEntity<T> implements IBaseModel<T> {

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
