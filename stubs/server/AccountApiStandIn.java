// Stand-in for the /api-style account servers (pet server petHost and name server nameHost; not
// reachable here): /api/login, baseInfo, getConfig, vipOrder, cancel, suggestion. Reads the
// APIDATA scheme of net.selvarel.ApiInterceptor: either the form field APIDATA (AES text of the
// parameters; the reply body is then AES text too) or plain query parameters with noAes=1.
// Answers {"code":200,"msg":..,"data":..}. Users, orders and suggestions live in memory; orders
// stay unpaid.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class AccountApiStandIn {

    public static final int CODE_OK = 200;
    public static final int CODE_BAD_REQUEST = 400;
    public static final int CODE_TOKEN = 401;

    /** Users by id: user_id, token, nickname, avatar, mobile, account, status (1 normal, 2 VIP). */
    public static final Map<Integer, JsonObject> USERS = new ConcurrentHashMap<>();
    /** Feedback messages as received (message, contact, user_id). */
    public static final List<Map<String, String>> SUGGESTIONS = new CopyOnWriteArrayList<>();
    /** VIP orders by number: user_id, pay_type, config_id, paid (always false). */
    public static final Map<String, JsonObject> ORDERS = new ConcurrentHashMap<>();
    /** Whether the last request came as APIDATA. */
    public static volatile boolean lastEncrypted;
    private static final AtomicInteger NEXT_ID = new AtomicInteger(5000);

    private AccountApiStandIn() {
    }

    public static void register(HttpServer server) {
        server.createContext("/api/", AccountApiStandIn::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        boolean[] encrypted = new boolean[1];
        Map<String, String> params = readParams(exchange, encrypted);
        if (params == null) {
            return;
        }
        lastEncrypted = encrypted[0];
        synchronized (AccountApiStandIn.class) {
            route(exchange, exchange.getRequestURI().getPath(), params, encrypted[0]);
        }
    }

    /**
     * The request's parameters, from the APIDATA form field (encrypted[0] is then set) or from plain
     * fields with noAes=1, with the common fields checked; null once an error has been answered.
     * The VIP platform stand-in reads its requests the same way.
     */
    static Map<String, String> readParams(HttpExchange exchange, boolean[] encrypted) throws IOException {
        byte[] raw = StandInServer.readBody(exchange);
        Map<String, String> params = new ConcurrentHashMap<>();
        parseQuery(exchange.getRequestURI().getRawQuery(), params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            Map<String, String> form = new ConcurrentHashMap<>();
            parseQuery(new String(raw, StandardCharsets.UTF_8), form);
            if (form.containsKey("APIDATA")) {
                encrypted[0] = true;
                try {
                    JsonObject data = JsonParser.parseString(SqmStandIn.decrypt(form.get("APIDATA"))).getAsJsonObject();
                    params.clear();
                    for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                        if (!e.getValue().isJsonNull()) {
                            params.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                } catch (RuntimeException e) {
                    reply(exchange, false, CODE_BAD_REQUEST, "bad APIDATA", null);
                    return null;
                }
            } else {
                params.putAll(form);
            }
        } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(new String(raw, StandardCharsets.UTF_8), contentType, params);
        }
        if (!encrypted[0] && !"1".equals(params.get("noAes"))) {
            reply(exchange, false, CODE_BAD_REQUEST, "neither APIDATA nor noAes", null);
            return null;
        }
        for (String key : new String[]{"user_id", "package_name", "version", "channel"}) {
            if (!params.containsKey(key)) {
                reply(exchange, encrypted[0], CODE_BAD_REQUEST, "missing " + key, null);
                return null;
            }
        }
        return params;
    }

    private static void route(HttpExchange exchange, String path, Map<String, String> p, boolean encrypted)
            throws IOException {
        int userId = parseInt(p.get("user_id"));
        JsonObject user = USERS.get(userId);
        boolean tokenOk = user != null && user.get("token").getAsString().equals(p.get("token"));
        switch (path) {
            case "/api/login": {
                String code = p.get("code");
                String account = p.get("account");
                JsonObject found = null;
                if ("skip".equals(code)) {
                    found = tokenOk ? user : null;
                } else if (account != null) {
                    for (JsonObject u : USERS.values()) {
                        if (account.equals(str(u, "account"))) {
                            found = u;
                        }
                    }
                } else if (!"mobile".equals(code)) {
                    reply(exchange, encrypted, CODE_BAD_REQUEST, "missing account", null);
                    return;
                }
                if (found == null) {
                    int id = NEXT_ID.incrementAndGet();
                    found = new JsonObject();
                    found.addProperty("user_id", id);
                    found.addProperty("nickname", "游客" + id);
                    found.addProperty("status", 1);
                    found.addProperty("account", account);
                    USERS.put(id, found);
                }
                for (String key : new String[]{"nickname", "avatar", "mobile"}) {
                    if (p.get(key) != null) {
                        found.addProperty(key, p.get(key));
                    }
                }
                found.addProperty("login_type", code);
                found.addProperty("token", UUID.randomUUID().toString());
                reply(exchange, encrypted, CODE_OK, "ok", found);
                return;
            }
            case "/api/baseInfo":
                if (!tokenOk) {
                    reply(exchange, encrypted, CODE_TOKEN, "登录已失效", null);
                } else {
                    reply(exchange, encrypted, CODE_OK, "ok", user);
                }
                return;
            case "/api/getConfig":
                if ("price".equals(p.get("type"))) {
                    JsonArray list = new JsonArray();
                    list.add(plan("1", "月度会员", "18", "36"));
                    list.add(plan("2", "年度会员", "98", "196"));
                    reply(exchange, encrypted, CODE_OK, "ok", list);
                } else if ("contact".equals(p.get("type"))) {
                    JsonObject c = new JsonObject();
                    c.addProperty("qq", "10002");
                    c.addProperty("email", "pet@typhoon.example");
                    c.addProperty("mobile", "");
                    reply(exchange, encrypted, CODE_OK, "ok", c);
                } else {
                    reply(exchange, encrypted, CODE_BAD_REQUEST, "unknown type", null);
                }
                return;
            case "/api/vipOrder": {
                if (!tokenOk) {
                    reply(exchange, encrypted, CODE_TOKEN, "登录已失效", null);
                    return;
                }
                String orderNo = "PO" + System.nanoTime();
                JsonObject order = new JsonObject();
                order.addProperty("user_id", userId);
                order.addProperty("pay_type", p.get("pay_type"));
                order.addProperty("config_id", p.get("config_id"));
                order.addProperty("paid", false);
                if ("ali".equals(p.get("pay_type"))) {
                    JsonObject ali = new JsonObject();
                    ali.addProperty("link", "out_trade_no=" + orderNo + "&config_id=" + p.get("config_id"));
                    ORDERS.put(orderNo, order);
                    reply(exchange, encrypted, CODE_OK, "ok", ali);
                } else if ("wx".equals(p.get("pay_type"))) {
                    JsonObject wx = new JsonObject();
                    wx.addProperty("appid", "wx-stand-in");
                    wx.addProperty("partnerid", "stand-in");
                    wx.addProperty("prepayid", orderNo);
                    wx.addProperty("packageValue", "Sign=WXPay");
                    wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                    wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    // The sign is fixed text here, while WeChat Pay's app-payment parameters carry
                    // a signature computed over the other fields.
                    wx.addProperty("sign", "stand-in");
                    ORDERS.put(orderNo, order);
                    reply(exchange, encrypted, CODE_OK, "ok", wx);
                } else {
                    reply(exchange, encrypted, CODE_BAD_REQUEST, "unknown pay_type", null);
                }
                return;
            }
            case "/api/cancel":
                if (!tokenOk) {
                    reply(exchange, encrypted, CODE_TOKEN, "登录已失效", null);
                    return;
                }
                USERS.remove(userId);
                reply(exchange, encrypted, CODE_OK, "ok", null);
                return;
            case "/api/suggestion":
                if (p.get("message") == null || p.get("message").trim().isEmpty()) {
                    reply(exchange, encrypted, CODE_BAD_REQUEST, "请输入反馈内容", null);
                    return;
                }
                SUGGESTIONS.add(p);
                reply(exchange, encrypted, CODE_OK, "ok", null);
                return;
            default:
                reply(exchange, encrypted, 404, "no such path", null);
        }
    }

    static JsonObject plan(String id, String title, String price, String origin) {
        JsonObject o = new JsonObject();
        o.addProperty("config_id", id);
        o.addProperty("type", "vip");
        o.addProperty("title", title);
        o.addProperty("sub_title", title);
        o.addProperty("price", price);
        o.addProperty("origin", origin);
        return o;
    }

    static void reply(HttpExchange exchange, boolean encrypted, int code, String msg, JsonElement data)
            throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        if (data != null) {
            out.add("data", data);
        }
        String body = encrypted ? SqmStandIn.encrypt(out.toString()) : out.toString();
        StandInServer.send(exchange, 200, encrypted ? "text/plain;charset=UTF-8" : "application/json;charset=UTF-8",
                body.getBytes(StandardCharsets.UTF_8));
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    // Text fields of a multipart/form-data body (files are skipped).
    static void parseMultipart(String body, String contentType, Map<String, String> into) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || part.substring(0, head).contains("filename=")) {
                continue;
            }
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]+)\"").matcher(part.substring(0, head));
            if (m.find()) {
                String value = part.substring(head + 4);
                if (value.endsWith("\r\n")) {
                    value = value.substring(0, value.length() - 2);
                }
                into.put(m.group(1), value);
            }
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
