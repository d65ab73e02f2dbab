// Stand-in for WeChat's web sign-in API (not reachable here): the routes sns/oauth2/access_token,
// sns/oauth2/refresh_token and sns/userinfo of the local stand-in server. A code is good once; it
// gives an access token, a refresh token, and the user the code names: the part before its first
// dot (the whole code if none) gives the openid (with the app id) and the unionid.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class WechatStandIn {

    /** Seconds an access token lasts, as WeChat answers. */
    static final int EXPIRES_IN = 7200;

    /** One signed-in user: the app's openid and the unionid. */
    private static final class Grant {
        final String appId;
        final String openId;
        final String unionId;

        Grant(String appId, String openId, String unionId) {
            this.appId = appId;
            this.openId = openId;
            this.unionId = unionId;
        }
    }

    private static final Set<String> USED_CODES = ConcurrentHashMap.newKeySet();
    private static final Map<String, Grant> ACCESS_TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, Grant> REFRESH_TOKENS = new ConcurrentHashMap<>();
    private static final AtomicLong ISSUED = new AtomicLong();

    private WechatStandIn() {
    }

    public static void register(HttpServer server) {
        server.createContext("/sns/oauth2/access_token", exchange -> answer(exchange, accessToken(query(exchange))));
        server.createContext("/sns/oauth2/refresh_token", exchange -> answer(exchange, refreshToken(query(exchange))));
        server.createContext("/sns/userinfo", exchange -> answer(exchange, userInfo(query(exchange))));
    }

    static JsonObject accessToken(Map<String, String> q) {
        String appId = q.get("appid");
        String code = q.get("code");
        if (isEmpty(appId)) {
            return error(41002, "appid missing");
        }
        // The secret only has to be non-empty; WeChat also rejects an appsecret that does not
        // belong to the app.
        if (isEmpty(q.get("secret"))) {
            return error(41004, "appsecret missing");
        }
        if (!"authorization_code".equals(q.get("grant_type"))) {
            return error(40002, "invalid grant_type");
        }
        if (isEmpty(code)) {
            return error(41008, "missing code");
        }
        // Any non-empty code not seen before is accepted and maps to a user, whereas WeChat
        // rejects codes it did not issue.
        if (!USED_CODES.add(appId + "\n" + code)) {
            return error(40163, "code been used");
        }
        String user = code.indexOf('.') > 0 ? code.substring(0, code.indexOf('.')) : code;
        return issue(new Grant(appId, "o" + hash("openid:" + appId + ":" + user).substring(0, 27),
                "u" + hash("unionid:" + user).substring(0, 27)));
    }

    static JsonObject refreshToken(Map<String, String> q) {
        if (!"refresh_token".equals(q.get("grant_type"))) {
            return error(40002, "invalid grant_type");
        }
        Grant grant = q.get("refresh_token") == null ? null : REFRESH_TOKENS.get(q.get("refresh_token"));
        if (grant == null || !grant.appId.equals(q.get("appid"))) {
            return error(40030, "invalid refresh_token");
        }
        return issue(grant);
    }

    static JsonObject userInfo(Map<String, String> q) {
        Grant grant = q.get("access_token") == null ? null : ACCESS_TOKENS.get(q.get("access_token"));
        if (grant == null) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        if (!grant.openId.equals(q.get("openid"))) {
            return error(40003, "invalid openid");
        }
        JsonObject user = new JsonObject();
        user.addProperty("openid", grant.openId);
        user.addProperty("nickname", "微信用户" + grant.unionId.substring(grant.unionId.length() - 4));
        user.addProperty("sex", grant.unionId.charAt(1) % 2 == 0 ? 1 : 2);
        user.addProperty("language", "zh_CN");
        user.addProperty("province", "");
        user.addProperty("city", "");
        user.addProperty("country", "");
        user.addProperty("headimgurl", "");
        user.add("privilege", new JsonArray());
        user.addProperty("unionid", grant.unionId);
        return user;
    }

    private static JsonObject issue(Grant grant) {
        long n = ISSUED.incrementAndGet();
        String accessToken = hash("access:" + grant.openId + ":" + n);
        String refreshToken = hash("refresh:" + grant.openId + ":" + n);
        // Tokens stay valid for as long as the process runs, because expires_in is only reported
        // and never enforced, whereas WeChat access tokens stop working after that time.
        ACCESS_TOKENS.put(accessToken, grant);
        REFRESH_TOKENS.put(refreshToken, grant);
        JsonObject token = new JsonObject();
        token.addProperty("access_token", accessToken);
        token.addProperty("expires_in", EXPIRES_IN);
        token.addProperty("refresh_token", refreshToken);
        token.addProperty("openid", grant.openId);
        token.addProperty("scope", "snsapi_userinfo");
        token.addProperty("unionid", grant.unionId);
        return token;
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errcode", code);
        error.addProperty("errmsg", message);
        return error;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    /** WeChat answers errors with HTTP 200 too. */
    private static void answer(HttpExchange exchange, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
