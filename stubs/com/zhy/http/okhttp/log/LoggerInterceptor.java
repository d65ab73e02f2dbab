// Stand-in for okhttputils (not served): logs each request and, if asked, its response to logcat.
package com.zhy.http.okhttp.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class LoggerInterceptor implements Interceptor {
    private static final String TAG = "OkHttpUtils";
    private final String tag;
    private final boolean showResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        this.tag = TextUtils.isEmpty(tag) ? TAG : tag;
        this.showResponse = showResponse;
    }

    public LoggerInterceptor(String tag) {
        this(tag, false);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder sb = new StringBuilder("method : ").append(request.method())
                .append("\nurl : ").append(request.url());
        if (request.headers().size() > 0) {
            sb.append("\nheaders : ").append(request.headers());
        }
        if (request.body() != null && isText(request.body().contentType())) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            sb.append("\nrequestBody : ").append(buffer.readUtf8());
        }
        Log.e(tag, sb.toString());
        Response response = chain.proceed(request);
        if (showResponse) {
            ResponseBody body = response.body();
            StringBuilder rs = new StringBuilder("url : ").append(response.request().url())
                    .append("\ncode : ").append(response.code());
            if (body != null && isText(body.contentType())) {
                String text = body.string();
                rs.append("\nresponseBody : ").append(text);
                Log.e(tag, rs.toString());
                return response.newBuilder().body(ResponseBody.create(text, body.contentType())).build();
            }
            Log.e(tag, rs.toString());
        }
        return response;
    }

    private static boolean isText(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }
        String s = mediaType.toString();
        return "text".equals(mediaType.type()) || s.contains("json") || s.contains("xml")
                || s.contains("html") || s.contains("x-www-form-urlencoded");
    }
}
