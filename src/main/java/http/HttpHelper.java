package http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plain asynchronous GET. The body of a successful answer reaches the callback on the main thread;
 * a failure is only logged.
 */
public class HttpHelper {

    private static final String TAG = "HttpHelper";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface HttpCallback {
        void onSuccess(String result);
    }

    public static void request(String url, HttpCallback callback) {
        CLIENT.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "request failed: " + url, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        Log.e(TAG, "request failed: " + url + " HTTP " + response.code());
                        return;
                    }
                    String result = body.string();
                    new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(result));
                }
            }
        });
    }
}
