package com.thl.thl_advertlibrary.network.bean;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * okhttputils callback that parses the JSON answer into the subclass's type argument and hands it
 * to success().
 */
public abstract class Fhad_BaseCallBack<T> extends Callback<T> {

    private final Type type;

    protected Fhad_BaseCallBack() {
        Type superclass = getClass().getGenericSuperclass();
        type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        return new Gson().fromJson(response.body().string(), type);
    }

    @Override
    public void onResponse(T response, int id) {
        success(response);
    }

    public abstract void success(T result);
}
