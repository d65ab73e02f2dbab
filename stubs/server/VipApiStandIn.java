// Stand-in for the VIP platform server (会员综合平台, AppConfig.lovingHost; not reachable here): the
// /vip/api/ paths of api.ApiClient (login, baseInfo, cancel, getConfig, vipOrder, orderList,
// suggestion). Reads the APIDATA scheme of app.api2.ApiRequestInterceptor: the form field APIDATA
// (AES text of the parameters; the reply is AES text too) or plain query parameters with noAes=1,
// multipart text fields included. Answers {"code":200,"msg":..,"data":..}. Users, orders and
// feedback live in memory; orders stay unpaid (status "1") unless a test calls markPaid.
package server;

import static server.AccountApiStandIn.parseInt;
import static server.AccountApiStandIn.plan;
import static server.AccountApiStandIn.reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class VipApiStandIn {

    /** Users by id: user_id, token, nickname, avatar, mobile, account, login_type, status (1, 2 VIP). */
    public static final Map<Integer, JsonObject> USERS = new ConcurrentHashMap<>();
    /** Orders by trade_no: trade_no, user_id, config_id, pay_type, title, order_time, status (1 unpaid, 2 paid). */
    public static final Map<String, JsonObject> ORDERS = new ConcurrentHashMap<>();
    /** Feedback as received (message, contact, user_id). */
    public static final List<Map<String, String>> FEEDBACK = new CopyOnWriteArrayList<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(8000);

    private VipApiStandIn() {
    }

    public static void register(HttpServer server) {
        server.createContext("/vip/api/", VipApiStandIn::handle);
    }

    /** A test's own call: the order is paid and its user becomes VIP for a year. */
    public static void markPaid(String tradeNo) {
        JsonObject order = ORDERS.get(tradeNo);
        if (order == null) {
            return;
        }
        order.addProperty("status", "2");
        JsonObject user = USERS.get(order.get("user_id").getAsInt());
        if (user != null) {
            user.addProperty("status", 2);
            user.addProperty("vip_expire_date",
                    new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 365L * 86400000L)));
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        boolean[] encrypted = new boolean[1];
        Map<String, String> p = AccountApiStandIn.readParams(exchange, encrypted);
        if (p == null) {
            return;
        }
        synchronized (VipApiStandIn.class) {
            route(exchange, exchange.getRequestURI().getPath().substring("/vip/api".length()), p, encrypted[0]);
        }
    }

    private static void route(HttpExchange exchange, String path, Map<String, String> p, boolean encrypted)
            throws IOException {
        int userId = parseInt(p.get("user_id"));
        JsonObject user = USERS.get(userId);
        boolean tokenOk = user != null && user.get("token").getAsString().equals(p.get("token"));
        if (!tokenOk && !path.equals("/login") && !path.equals("/getConfig") && !path.equals("/suggestion")) {
            reply(exchange, encrypted, 401, "登录已失效", null);
            return;
        }
        switch (path) {
            case "/login": {
                String code = p.get("code");
                String account = p.get("account");
                if (!"mobile".equals(code) && !"qq".equals(code) && !"wx".equals(code) || account == null) {
                    reply(exchange, encrypted, 400, "missing code or account", null);
                    return;
                }
                JsonObject found = null;
                for (JsonObject u : USERS.values()) {
                    if (account.equals(u.get("account").getAsString()) && code.equals(u.get("login_type").getAsString())) {
                        found = u;
                    }
                }
                if (found == null) {
                    int id = NEXT_ID.incrementAndGet();
                    found = new JsonObject();
                    found.addProperty("user_id", id);
                    found.addProperty("nickname", "用户" + id);
                    found.addProperty("status", 1);
                    found.addProperty("account", account);
                    found.addProperty("login_type", code);
                    USERS.put(id, found);
                }
                for (String key : new String[]{"nickname", "avatar", "mobile"}) {
                    if (p.get(key) != null && !p.get(key).isEmpty()) {
                        found.addProperty(key, p.get(key));
                    }
                }
                found.addProperty("token", UUID.randomUUID().toString());
                reply(exchange, encrypted, 200, "ok", found);
                return;
            }
            case "/baseInfo":
                reply(exchange, encrypted, 200, "ok", user);
                return;
            case "/cancel":
                USERS.remove(userId);
                ORDERS.values().removeIf(o -> o.get("user_id").getAsInt() == userId);
                reply(exchange, encrypted, 200, "ok", null);
                return;
            case "/getConfig":
                if ("price".equals(p.get("type"))) {
                    JsonArray list = new JsonArray();
                    list.add(plan("11", "月度会员", "15", "30"));
                    list.add(plan("12", "年度会员", "88", "176"));
                    reply(exchange, encrypted, 200, "ok", list);
                } else if ("contact".equals(p.get("type"))) {
                    JsonObject c = new JsonObject();
                    c.addProperty("qq", "10003");
                    c.addProperty("email", "vip@typhoon.example");
                    c.addProperty("mobile", "");
                    reply(exchange, encrypted, 200, "ok", c);
                } else {
                    reply(exchange, encrypted, 400, "unknown type", null);
                }
                return;
            case "/vipOrder": {
                String payType = p.get("pay_type");
                String configId = p.get("config_id");
                if (!"wx".equals(payType) && !"ali".equals(payType) || !"11".equals(configId) && !"12".equals(configId)) {
                    reply(exchange, encrypted, 400, "bad pay_type or config_id", null);
                    return;
                }
                String tradeNo = "VO" + System.nanoTime();
                JsonObject order = new JsonObject();
                order.addProperty("trade_no", tradeNo);
                order.addProperty("user_id", userId);
                order.addProperty("config_id", configId);
                order.addProperty("pay_type", payType);
                order.addProperty("title", "11".equals(configId) ? "月度会员" : "年度会员");
                order.addProperty("order_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                order.addProperty("status", "1");
                ORDERS.put(tradeNo, order);
                JsonObject out = new JsonObject();
                if ("ali".equals(payType)) {
                    out.addProperty("link", "out_trade_no=" + tradeNo + "&config_id=" + configId);
                } else {
                    out.addProperty("appid", "wx-stand-in");
                    out.addProperty("partnerid", "stand-in");
                    out.addProperty("prepayid", tradeNo);
                    out.addProperty("packageValue", "Sign=WXPay");
                    out.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                    out.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    out.addProperty("sign", "stand-in");
                }
                reply(exchange, encrypted, 200, "ok", out);
                return;
            }
            case "/orderList": {
                JsonArray list = new JsonArray();
                for (JsonObject o : ORDERS.values()) {
                    if (o.get("user_id").getAsInt() == userId) {
                        list.add(o);
                    }
                }
                reply(exchange, encrypted, 200, "ok", list);
                return;
            }
            case "/suggestion":
                if (p.get("message") == null || p.get("message").trim().isEmpty()) {
                    reply(exchange, encrypted, 400, "请输入反馈内容", null);
                    return;
                }
                FEEDBACK.add(p);
                reply(exchange, encrypted, 200, "ok", null);
                return;
            default:
                reply(exchange, encrypted, 404, "no such path", null);
        }
    }
}
