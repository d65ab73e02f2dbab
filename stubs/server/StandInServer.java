// Stand-in for the app's remote servers (not reachable here): one local HTTP server on 127.0.0.1
// that the route classes below register their paths on. start() sets the system property
// typhoon.server, from which the app takes every host it calls.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** The system property holding the base URL (http://127.0.0.1:PORT). */
    public static final String PROPERTY = "typhoon.server";

    /**
     * The route classes, one line each. Each has {@code static void register(HttpServer)};
     * a class not (yet) in the build is skipped.
     */
    private static final String[] ROUTES = {
            "server.SqmStandIn",
            "server.AccountApiStandIn",
            "server.WeatherStandIn",
            "server.AdvertStandIn",
            "server.WechatStandIn",
            "server.VipApiStandIn",
    };

    private static HttpServer server;
    private static ExecutorService executor;
    private static String baseUrl;

    private StandInServer() {
    }

    /** Starts the server once (later calls return the same URL) and sets {@link #PROPERTY}. */
    public static synchronized String start() {
        if (server == null) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                for (String name : ROUTES) {
                    register(s, name);
                }
                executor = Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stand-in-server");
                    t.setDaemon(true);
                    return t;
                });
                s.setExecutor(executor);
                s.start();
                server = s;
                baseUrl = "http://127.0.0.1:" + s.getAddress().getPort();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        System.setProperty(PROPERTY, baseUrl);
        return baseUrl;
    }

    /** Stops the server and clears {@link #PROPERTY}. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
            baseUrl = null;
        }
        System.clearProperty(PROPERTY);
    }

    private static void register(HttpServer s, String className) {
        Class<?> cls;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return;
        }
        try {
            Method m = cls.getMethod("register", HttpServer.class);
            m.invoke(null, s);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("route " + className + " did not register", e);
        }
    }

    // ---- helpers for the route classes ----

    public static byte[] readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
