/*
 * Starts a loopback HttpServer on a free port that answers /status/<code> with a chosen HTTP
 * status and body. It builds a Retrofit client through RetrofitFactory pointed at that server and
 * sends each reply through ResponseTransformers.dataTransformer into an RxObserver. That
 * observer's showError override records the code and message it receives, and each test compares
 * them with what is expected. The cases covered are an HTTP error status, a business code inside a
 * 200 reply, a body that is not JSON, and a host that cannot be resolved.
 */
package com.minotia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.minotia.model.MBaseModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.net.JsonConverterFactory;
import app.net.RetrofitConfig;
import app.net.RetrofitFactory;
import app.util2.ResponseTransformers;
import io.reactivex.Observable;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** The errors RxObserver turns into messages: HTTP codes, business codes, no host, bad bodies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxObserverErrorTest {

    /**
     * Retrofit service whose one GET puts the integer into the path, so status(404) requests
     * /status/404 and the handler reads 404 back from it.
     */
    interface Api {
        @GET("/status/{code}")
        Observable<MBaseModel<String>> status(@Path("code") int code);
    }

    private HttpServer server;
    /**
     * Hold the code and message from the latest showError call; assertError reads them right after
     * call returns, so the error must reach showError on the calling thread before then.
     */
    private int lastCode;
    private String lastMessage;

    @Before
    public void setUp() throws Exception {
        // Runs before the server starts, so Utils already has the application when the first call
        // is made.
        Utils.init(RuntimeEnvironment.getApplication());
        // answers /status/<code> with that HTTP status and the body kept for it
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/status/", exchange -> {
            // The path is /status/<code>, and substring(8) drops the eight characters of
            // "/status/" to leave the number, e.g. /status/422 gives 422.
            int code = Integer.parseInt(exchange.getRequestURI().getPath().substring(8));
            String body;
            // 402 and 422 send error bodies with a message field or a per-field errors map, 200
            // sends a success status with a non-zero business code, 299 is rewritten to status 200
            // with an HTML body so the JSON converter fails, and any other code gets an empty
            // object.
            switch (code) {
                case 402: body = "{\"message\":\"余额不足\"}"; break;
                case 422: body = "{\"errors\":{\"mobile\":[\"手机号格式不正确\"]}}"; break;
                case 200: body = "{\"code\":40024,\"msg\":\"未配置分享\"}"; break;
                case 299: code = 200; body = "<html>not json</html>"; break;
                default: body = "{}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, because the non-ASCII
            // text takes several bytes per character.
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Delay 0 stops the server at once instead of waiting for open exchanges to finish.
        server.stop(0);
    }

    /**
     * Builds a fresh Retrofit client on each call with the RxJava 2 adapter and the Gson-backed
     * JsonConverterFactory, then subscribes; handleData ignores successes, so only errors leave a
     * trace in the fields.
     */
    private void call(String baseUrl, int code) {
        RetrofitConfig.RetrofitConfigBuilder builder = new RetrofitConfig.RetrofitConfigBuilder(baseUrl);
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(new JsonConverterFactory(new Gson()));
        Api api = RetrofitFactory.buildRetrofit(builder.build()).create(Api.class);
        api.status(code)
                .compose(ResponseTransformers.dataTransformer())
                .subscribe(new RxObserver<String>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void handleData(String s) {
                    }

                    @Override
                    public void showError(int c, String msg) {
                        lastCode = c;
                        lastMessage = msg;
                        // Calling super keeps RxObserver's own error handling running after the
                        // values are recorded.
                        super.showError(c, msg);
                    }
                });
    }

    /**
     * code picks the server reply, and the two expected values are what showError must have
     * received; e.g. 200 must yield the business code 40024 from the body rather than the HTTP
     * status.
     */
    private void assertError(int code, int expectedCode, String expectedMessage) {
        call("http://127.0.0.1:" + server.getAddress().getPort(), code);
        assertEquals(expectedCode, lastCode);
        assertEquals(expectedMessage, lastMessage);
    }

    @Test
    public void httpCodes() {
        assertError(404, 404, "服务暂时无法使用。请稍后再尝试！");
        assertError(403, 403, "没有权限");
        assertError(402, 402, "余额不足");
        assertError(422, 422, "手机号格式不正确");
        // 702 is not a case in the handler, so it gets "{}" and tests the fallback message, which
        // carries the code number.
        assertError(702, 702, "未知错误 702");
    }

    @Test
    public void businessCode() {
        assertError(200, 40024, "未配置分享");
    }

    @Test
    public void unreadableBodyIsAnErrorNotANull() {
        call("http://127.0.0.1:" + server.getAddress().getPort(), 299);
        // -1 is the code showError is expected to receive when the converter cannot parse the
        // body.
        assertEquals(-1, lastCode);
        // the parse error itself, not a NullPointerException for a null body
        assertTrue(lastMessage, lastMessage.contains("JSON"));
    }

    @Test
    public void unknownHost() {
        // The .invalid top-level domain never resolves, so the request fails before reaching any
        // server and the path code 404 is never used; 4 is the code expected for that failure.
        call("http://no-such-host.invalid", 404);
        assertEquals(4, lastCode);
        assertEquals("请检查网络", lastMessage);
    }
}
