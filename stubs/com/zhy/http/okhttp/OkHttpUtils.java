// Stand-in for okhttputils (com.zhy:okhttputils, not served): request builders over one OkHttpClient;
// execute() runs the call on OkHttp's threads and reports to the Callback on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpUtils {
    private static volatile OkHttpUtils instance;
    private final OkHttpClient okHttpClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public OkHttpUtils(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient == null ? new OkHttpClient() : okHttpClient;
    }

    /**
     * Each call replaces the shared instance with one built on the given client. The library's
     * initClient keeps the first instance it made and ignores later clients.
     */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        synchronized (OkHttpUtils.class) {
            instance = new OkHttpUtils(okHttpClient);
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils(null);
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    @SuppressWarnings("unchecked")
    public void execute(final RequestCall requestCall, Callback callback) {
        final Callback cb = callback == null ? Callback.CALLBACK_DEFAULT : callback;
        final int id = requestCall.getId();
        // onBefore is posted to the main thread here, so it can run after the call has been
        // enqueued. The library calls it from RequestCall.execute on the caller's thread, before
        // enqueueing.
        mainHandler.post(() -> cb.onBefore(requestCall.getRequest(), id));
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e, cb, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (call.isCanceled()) {
                        fail(call, new IOException("Canceled!"), cb, id);
                        return;
                    }
                    if (!cb.validateReponse(r, id)) {
                        fail(call, new IOException("request failed , reponse's code is : " + r.code()), cb, id);
                        return;
                    }
                    Object result = cb.parseNetworkResponse(r, id);
                    mainHandler.post(() -> {
                        cb.onResponse(result, id);
                        cb.onAfter(id);
                    });
                } catch (Exception e) {
                    fail(call, e, cb, id);
                }
            }
        });
    }

    private void fail(Call call, Exception e, Callback cb, int id) {
        mainHandler.post(() -> {
            cb.onError(call, e, id);
            cb.onAfter(id);
        });
    }
}
