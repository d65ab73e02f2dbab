/*
 * Sends GET and form POST requests through one shared OkHttpClient and hands each outcome back
 * through mainExecutor. getInstance lazily creates the Gson, OkHttpClient and executor statics,
 * and the request methods read those statics, so it must run before any request. requestJson and
 * requestString append params to the URL as a query string, add the same fixed headers and enqueue
 * the call; postForm sends params as a form body. requestJson delivers the body inside a
 * one-element list, while requestString and postForm share deliverBody and pass the plain string.
 * Wherever a callback would be invoked, it is skipped when the callback or the executor is null.
 */
package app.weather;

import android.os.Build;

import com.google.gson.Gson;
import com.qweather.sdk.air.HttpCallback;
import com.qweather.sdk.air.RequestCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import sdk.AppContextHolder;
import sdk.AppKeyProvider;

public class WeatherHttpClient {
    /**
     * volatile lets the double-checked lock in getInstance publish these fields fully built to
     * other threads.
     */
    public static volatile WeatherHttpClient instance;
    public static volatile OkHttpClient httpClient;
    public static volatile MainThreadExecutor mainExecutor;
    public static volatile Gson gson;

    /**
     * The outer null test skips the lock once the instance exists. Inside the lock, each static is
     * created only if still null, and instance is assigned last, so a thread that sees it non-null
     * also sees the other three.
     */
    public static WeatherHttpClient getInstance() {
        if (instance == null) {
            synchronized (WeatherHttpClient.class) {
                if (gson == null) {
                    gson = new Gson();
                }
                if (httpClient == null) {
                    httpClient = new OkHttpClient.Builder()
                            .build();
                }
                if (mainExecutor == null) {
                    mainExecutor = MainThreadExecutor.create();
                }

                if (instance == null) {
                    instance = new WeatherHttpClient();
                }
            }
        }

        return instance;
    }

    public static MainThreadExecutor getMainExecutor() {
        return mainExecutor;
    }


    public <T> void requestJson(String fullUrl, Map<String, String> params, final HttpCallback<T> callback) {
        try {
            if (params != null) {
                // Keys and values go in as given, with no URL encoding, in the map's iteration
                // order: {city=101, lang=en} in a LinkedHashMap gives fullUrl?city=101&lang=en. A
                // null map leaves the URL unchanged, and an empty one adds nothing, not even the
                // ?.
                Iterator<String> it = params.keySet().iterator();
                StringBuilder sbUrlParam = new StringBuilder(fullUrl);
                for (boolean first = true; it.hasNext(); ) {
                    String key = it.next();
                    if (first) {
                        sbUrlParam.append("?");
                        sbUrlParam.append(key).append("=").append(params.get(key));
                        first = false;
                        continue;
                    }
                    sbUrlParam.append("&");
                    sbUrlParam.append(key).append("=").append(params.get(key));
                }
                fullUrl = sbUrlParam.toString();
            }
            Request.Builder builder = new Request.Builder()
                    .get()
                    .url(fullUrl)
                    .addHeader("client", "android")
                    .addHeader("SdkVersion", "4.17")
                    .addHeader("version", Build.VERSION.RELEASE);
            // bid and keyId are sent only when AppContextHolder.context is set; otherwise the
            // request carries the three fixed headers alone.
            if (AppContextHolder.context != null) {
                builder.addHeader("bid", AppContextHolder.context.getPackageName());
                builder.addHeader("keyId", AppKeyProvider.getKeyId());
            }
            Request request = builder.build();

            // enqueue returns at once; the callbacks below run on OkHttp's worker thread and only
            // post results through the executor.
            Call cl = httpClient.newCall(request);
            cl.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    if (callback != null) {
                        if (null != getMainExecutor()) {
                            getMainExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(new RuntimeException(" Request weather data occurred IOException, " + e.getMessage(), e));
                                }
                            });
                        }
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    String strResult = null;
                    try {
                        // A missing body gives null, which still reaches onSuccess as the only
                        // element of the list.
                        strResult = response.body() != null ? response.body().string() : null;
                        final List all = new ArrayList<String>();
                        all.add(strResult);
                        if (callback != null) {
                            if (null != getMainExecutor()) {
                                getMainExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccess(all);
                                    }
                                });
                            }
                        }
                    } catch (final Exception e) {
                        // Any exception from reading the body or posting the success task ends up
                        // here and is wrapped in a RuntimeException.
                        if (callback != null) {
                            if (null != getMainExecutor()) {
                                getMainExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onError(new RuntimeException(" Parse weather data (json format) occurred JSONException ", e));
                                    }
                                });
                            }
                        }
                    } finally {
                        try {
                            // Closing in finally releases the connection whether reading succeeded
                            // or not; by then the body text is already held in the list.
                            response.close();
                        } catch (Exception e) {
                        }
                    }
                }
            });
        } catch (final Exception e) {
            // Reached when building the URL or request fails before anything is enqueued, for
            // example when OkHttp rejects a malformed URL.
            if (callback != null) {
                if (null != mainExecutor) {
                    mainExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(new RuntimeException(" Request weather data occurred unexpected exception, " + e.getMessage(), e));
                        }
                    });
                }
            }
        }
    }

    /**
     * Builds the URL and headers the same way as requestJson. Here the body is read on the worker
     * thread and the response is closed there, before the result is posted to the main executor.
     */
    public void requestString(String fullUrl, Map<String, String> params, final RequestCallback callback) {
        try {
            if (params != null) {
                Iterator<String> it = params.keySet().iterator();
                StringBuilder sbUrlParam = new StringBuilder(fullUrl);
                // Same query building as requestJson: values unencoded, map order, and ? only
                // before the first key.
                for (boolean first = true; it.hasNext(); ) {
                    String key = it.next();
                    if (first) {
                        sbUrlParam.append("?");
                        sbUrlParam.append(key).append("=").append(params.get(key));
                        first = false;
                        continue;
                    }
                    sbUrlParam.append("&");
                    sbUrlParam.append(key).append("=").append(params.get(key));
                }
                fullUrl = sbUrlParam.toString();
            }

            Request.Builder builder = new Request.Builder()
                    .get()
                    .url(fullUrl)
                    .addHeader("client", "android")
                    .addHeader("SdkVersion", "4.17")
                    .addHeader("version", Build.VERSION.RELEASE);
            if (AppContextHolder.context != null) {
                builder.addHeader("bid", AppContextHolder.context.getPackageName());
                builder.addHeader("keyId", AppKeyProvider.getKeyId());
            }
            Request request = builder.build();

            Call cl = httpClient.newCall(request);
            cl.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    if (callback != null) {
                        if (null != getMainExecutor()) {
                            getMainExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(new RuntimeException(" Request weather data occurred IOException, " + e.getMessage(), e));
                                }
                            });
                        }
                    }
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    // The callback receives the plain string rather than a one-element list.
                    deliverBody(response, callback);
                }
            });
        } catch (final Exception e) {
            if (callback != null) {
                if (null != mainExecutor) {
                    mainExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(new RuntimeException(" Request weather data occurred unexpected exception, " + e.getMessage(), e));
                        }
                    });
                }
            }
        }
    }

    public <T> void postForm(String fullUrl, Map<String, String> params, final RequestCallback callback) {
        // FormBody.Builder encodes keys and values itself, unlike the query strings built by the
        // GET methods.
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (params != null) {
            for (String key : params.keySet()) {
                formBuilder.add(key, params.get(key));
            }
        }

        Request.Builder builder = new Request.Builder()
                .post(formBuilder.build())
                .url(fullUrl)
                .addHeader("client", "android")
                .addHeader("SdkVersion", "4.17")
                .addHeader("version", Build.VERSION.RELEASE);
        // Only bid is added here; postForm sends no keyId header.
        if (AppContextHolder.context != null) {
            builder.addHeader("bid", AppContextHolder.context.getPackageName());
        }
        Request request = builder.build();

        // postForm has no surrounding try, so an exception while building the request, such as a
        // malformed URL, is thrown to the caller instead of going to onError.
        Call cl = httpClient.newCall(request);
        cl.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (callback != null) {
                    if (null != getMainExecutor()) {
                        getMainExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the GET methods, this message does not include
                                // e.getMessage(); the cause still carries it.
                                callback.onError(new RuntimeException(" Request weather data occurred IOException ", e));
                            }
                        });
                    }
                }
            }

            @Override
            public void onResponse(Call call, final Response response) {
                deliverBody(response, callback);
            }
        });
    }

    /**
     * For requestString and postForm: reads the body on OkHttp's worker thread and closes the
     * response there, then posts the text, or the read error, to the main executor.
     */
    private void deliverBody(Response response, final RequestCallback callback) {
        String body = null;
        Exception error = null;
        try {
            // A null body makes this throw a NullPointerException, which is caught and delivered
            // through onError like any read failure.
            body = response.body().string();
        } catch (Exception e) {
            error = e;
        } finally {
            try {
                response.close();
            } catch (Exception e) {
            }
        }
        // Copied into final locals because body and error are reassigned above, and the Runnable
        // can capture only effectively final values.
        final String result = body;
        final Exception failure = error;
        if (callback != null) {
            if (null != getMainExecutor()) {
                getMainExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Read errors are passed on as caught, without the RuntimeException
                        // wrapper that the other paths add.
                        if (failure != null) {
                            callback.onError(failure);
                            return;
                        }
                        try {
                            callback.onSuccess(result);
                        } catch (final Exception e) {
                            callback.onError(e);
                        }
                    }
                });
            }
        }
    }
}
