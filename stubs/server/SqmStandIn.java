// Stand-in for the SQM config/pay/resource server (not reachable here): serves the paths that
// app.api.SqmApiService posts to, reading the request envelope of BaseReq (plain
// {"cipher":200,"noAes":1,"content":{...}} or encrypted {"packageName":..,"content":"<AES>"})
// and answering {"code":200,"msg":..,"data":..}; an encrypted request gets its data as AES text.
// Users, orders and messages are kept in memory. Orders stay unpaid unless a test marks them paid.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.crypto.CipherKeyProvider;

public final class SqmStandIn {

    public static final int CODE_OK = 200;
    public static final int CODE_BAD_REQUEST = 400;
    public static final int CODE_TOKEN = 401;
    public static final int CODE_NO_USER = 404;
    /** No share info configured (DialogHelper knows this code). */
    public static final int CODE_NO_SHARE = 40024;

    /** The satellite cloud image types, by type code. */
    private static final Map<String, String> CLOUD_TYPES = Map.of(
            "1", "FY4B", "2", "FY2G可见光", "3", "FY2G增强图", "4", "FY2G黑白图", "8", "FY2G圆盘图");
    /** Users by id. */
    public static final Map<Integer, JsonObject> USERS = new ConcurrentHashMap<>();
    /** Orders by order number: goodsId, payType, userId, paid. */
    public static final Map<String, JsonObject> ORDERS = new ConcurrentHashMap<>();
    /** Feedback messages as received. */
    public static final List<JsonObject> MESSAGES = new CopyOnWriteArrayList<>();
    /** Whether the last request came in the encrypted envelope. */
    public static volatile boolean lastEncrypted;
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1000);

    private static String baseUrl;

    private SqmStandIn() {
    }

    public static void register(HttpServer server) {
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        String[] paths = {
                "/commonconfig/common/appStart", "/commonconfig/personal/info", "/commonpay/personal/login",
                "/commonconfig/personal/quit", "/commonconfig/personal/cancel", "/commonpay/goods/getAllGoods",
                "/commonpay/pay/createOrder", "/commonconfig/common/getCsdInfog",
                "/commonconfig/common/addLeavingMessage", "/commonconfig/menu/list", "/commonconfig/common/getShare",
                "/commonconfig/common/packageUpdateStatus", "/commonresource/weather/SatelliteCloudImage",
        };
        for (String path : paths) {
            server.createContext(path, SqmStandIn::handle);
        }
        server.createContext("/commonresource/image/", SqmStandIn::image);
    }

    /** Marks an order paid and makes its user a member for a year (tests only). */
    public static void markPaid(String orderNo) {
        JsonObject order = ORDERS.get(orderNo);
        if (order == null) {
            return;
        }
        order.addProperty("paid", true);
        JsonObject user = USERS.get(order.get("userId").getAsInt());
        if (user != null) {
            user.addProperty("vip", 1);
            user.addProperty("vipExpireDate",
                    new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 365L * 86400000L)));
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            StandInServer.sendJson(exchange, 405, "{}");
            return;
        }
        String body = new String(StandInServer.readBody(exchange), StandardCharsets.UTF_8);
        JsonObject content;
        boolean encrypted;
        try {
            JsonObject root = JsonParser.parseString(body).getAsJsonObject();
            JsonElement c = root.get("content");
            if (c != null && c.isJsonObject()
                    && root.has("cipher") && root.get("cipher").getAsInt() == 200
                    && root.has("noAes") && root.get("noAes").getAsInt() == 1) {
                encrypted = false;
                content = c.getAsJsonObject();
            } else if (c != null && c.isJsonPrimitive() && root.has("packageName")) {
                encrypted = true;
                content = JsonParser.parseString(decrypt(c.getAsString())).getAsJsonObject();
            } else {
                reply(exchange, false, CODE_BAD_REQUEST, "bad envelope", null);
                return;
            }
        } catch (RuntimeException e) {
            reply(exchange, false, CODE_BAD_REQUEST, "bad envelope", null);
            return;
        }
        for (String key : new String[]{"deviceId", "packageName", "channel", "deviceType", "userId"}) {
            if (!content.has(key)) {
                reply(exchange, encrypted, CODE_BAD_REQUEST, "missing " + key, null);
                return;
            }
        }
        lastEncrypted = encrypted;
        String path = exchange.getRequestURI().getPath();
        synchronized (SqmStandIn.class) {
            route(exchange, path, content, encrypted);
        }
    }

    private static void route(HttpExchange exchange, String path, JsonObject content, boolean encrypted)
            throws IOException {
        int userId = content.get("userId").getAsInt();
        JsonObject user = USERS.get(userId);
        String token = content.has("token") ? content.get("token").getAsString() : null;
        // withoutToken=1 (the plain, debug envelope) asks for no token check
        boolean withoutToken = content.has("withoutToken") && content.get("withoutToken").getAsInt() == 1;
        boolean tokenOk = user != null && (withoutToken || token != null && token.equals(str(user, "token")));
        switch (path) {
            case "/commonconfig/common/appStart":
                if (user == null) {
                    user = newUser(content);
                }
                reply(exchange, encrypted, CODE_OK, "ok", user);
                return;
            case "/commonconfig/personal/info":
                if (user == null) {
                    reply(exchange, encrypted, CODE_NO_USER, "用户不存在", null);
                } else if (!tokenOk) {
                    reply(exchange, encrypted, CODE_TOKEN, "登录已失效", null);
                } else {
                    reply(exchange, encrypted, CODE_OK, "ok", user);
                }
                return;
            case "/commonpay/personal/login": {
                String openid = str(content, "openid");
                JsonObject found = null;
                for (JsonObject u : USERS.values()) {
                    if (openid != null && openid.equals(str(u, "openid"))) {
                        found = u;
                    }
                }
                if (found == null) {
                    found = user != null ? user : newUser(content);
                    found.addProperty("openid", openid);
                }
                for (String key : new String[]{"nickname", "avatar", "mobile", "userType"}) {
                    if (content.has(key)) {
                        found.add(key, content.get(key));
                    }
                }
                found.addProperty("token", UUID.randomUUID().toString());
                reply(exchange, encrypted, CODE_OK, "ok", found);
                return;
            }
            case "/commonconfig/personal/quit":
                if (!tokenOk) {
                    reply(exchange, encrypted, CODE_TOKEN, "登录已失效", null);
                    return;
                }
                user.addProperty("token", UUID.randomUUID().toString());
                reply(exchange, encrypted, CODE_OK, "ok", user);
                return;
            case "/commonconfig/personal/cancel": {
                if (!tokenOk) {
                    reply(exchange, encrypted, CODE_TOKEN, "登录已失效", null);
                    return;
                }
                JsonArray ids = content.has("ids") ? content.getAsJsonArray("ids") : new JsonArray();
                for (JsonElement id : ids) {
                    if (id.getAsInt() == userId) {
                        USERS.remove(userId);
                    }
                }
                reply(exchange, encrypted, CODE_OK, "ok", user);
                return;
            }
            case "/commonpay/goods/getAllGoods":
                reply(exchange, encrypted, CODE_OK, "ok", goods());
                return;
            case "/commonpay/pay/createOrder": {
                if (user == null) {
                    reply(exchange, encrypted, CODE_NO_USER, "用户不存在", null);
                    return;
                }
                int payType = content.has("payType") ? content.get("payType").getAsInt() : 0;
                if (payType != 1 && payType != 2 || !content.has("goodsId")) {
                    reply(exchange, encrypted, CODE_BAD_REQUEST, "bad order", null);
                    return;
                }
                String orderNo = "SO" + System.nanoTime();
                JsonObject order = new JsonObject();
                order.addProperty("orderNo", orderNo);
                order.add("goodsId", content.get("goodsId"));
                order.addProperty("payType", payType);
                order.addProperty("userId", userId);
                order.addProperty("paid", false);
                ORDERS.put(orderNo, order);
                // The Alipay order string holds only out_trade_no and total_amount, while a real
                // Alipay order string also carries fields such as app_id and method and a sign.
                if (payType == 2) {
                    // Alipay: the order string the Alipay SDK takes
                    reply(exchange, encrypted, CODE_OK, "ok", new com.google.gson.JsonPrimitive(
                            "out_trade_no=" + orderNo + "&total_amount=" + price(content.get("goodsId").getAsLong())));
                } else {
                    JsonObject pay = new JsonObject();
                    pay.addProperty("appid", "wx-stand-in");
                    pay.addProperty("partnerid", "stand-in");
                    pay.addProperty("prepayid", orderNo);
                    pay.addProperty("packageValue", "Sign=WXPay");
                    pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                    pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    // The sign is fixed text here, while WeChat Pay's app-payment parameters carry
                    // a signature computed over the other fields.
                    pay.addProperty("sign", "stand-in");
                    reply(exchange, encrypted, CODE_OK, "ok", pay);
                }
                return;
            }
            case "/commonconfig/common/getCsdInfog": {
                JsonObject info = new JsonObject();
                info.addProperty("email", "service@typhoon.example");
                info.addProperty("qq", "10001");
                info.addProperty("mobile", "");
                reply(exchange, encrypted, CODE_OK, "ok", info);
                return;
            }
            case "/commonconfig/common/addLeavingMessage":
                if (str(content, "message") == null || str(content, "message").trim().isEmpty()) {
                    reply(exchange, encrypted, CODE_BAD_REQUEST, "留言内容不能为空", null);
                    return;
                }
                MESSAGES.add(content);
                reply(exchange, encrypted, CODE_OK, "ok", null);
                return;
            case "/commonconfig/menu/list":
                reply(exchange, encrypted, CODE_OK, "ok", menus());
                return;
            case "/commonconfig/common/getShare": {
                JsonObject share = new JsonObject();
                share.addProperty("title", "台风路径");
                share.addProperty("description", "实时台风路径与天气");
                share.addProperty("url", baseUrl + "/share");
                share.addProperty("icon", baseUrl + "/commonresource/image/share.png");
                reply(exchange, encrypted, CODE_OK, "ok", share);
                return;
            }
            case "/commonconfig/common/packageUpdateStatus": {
                JsonObject update = new JsonObject();
                update.addProperty("updateMode", 1);
                update.add("versionSn", content.get("code"));
                update.add("versionName", content.get("version"));
                update.addProperty("isOut", 0);
                update.add("packageName", content.get("packageName"));
                update.addProperty("description", "");
                reply(exchange, encrypted, CODE_OK, "ok", update);
                return;
            }
            case "/commonresource/weather/SatelliteCloudImage": {
                String type = str(content, "type");
                int pageNum = content.has("pageNum") ? content.get("pageNum").getAsInt() : 1;
                int pageSize = content.has("pageSize") ? content.get("pageSize").getAsInt() : 10;
                String date = str(content, "date");
                // one image per type and day
                JsonArray records = new JsonArray();
                if (type != null && date != null && (pageNum - 1) * pageSize < 1) {
                    JsonObject image = new JsonObject();
                    image.addProperty("id", Math.abs(type.hashCode() % 100000));
                    image.addProperty("imgUrl", baseUrl + "/commonresource/image/cloud-" + Math.abs(type.hashCode()) + ".png");
                    image.addProperty("recordDate", Integer.parseInt(date.replace("-", "")));
                    image.addProperty("recordTime", date + " 08:00:00");
                    image.addProperty("typeName", CLOUD_TYPES.get(type));
                    records.add(image);
                }
                JsonObject page = new JsonObject();
                page.addProperty("total", type == null ? 0 : 1);
                page.addProperty("pageNum", pageNum);
                page.addProperty("pageSize", pageSize);
                page.add("data", records);
                reply(exchange, encrypted, CODE_OK, "ok", page);
                return;
            }
            default:
                reply(exchange, encrypted, CODE_NO_USER, "no such path", null);
        }
    }

    private static JsonObject newUser(JsonObject content) {
        int id = NEXT_ID.incrementAndGet();
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("token", UUID.randomUUID().toString());
        user.addProperty("nickname", content.has("nickname") ? str(content, "nickname") : "游客" + id);
        user.addProperty("avatar", str(content, "avatar"));
        user.addProperty("mobile", str(content, "mobile"));
        user.add("deviceId", content.get("deviceId"));
        user.add("deviceType", content.get("deviceType"));
        user.addProperty("userType", content.has("userType") ? content.get("userType").getAsInt() : 1);
        user.addProperty("vip", 0);
        user.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        USERS.put(id, user);
        return user;
    }

    private static JsonArray goods() {
        JsonArray list = new JsonArray();
        list.add(good(1, "月度会员", 30, 18, 0, "30"));
        list.add(good(2, "年度会员", 365, 98, 1, "365"));
        return list;
    }

    private static JsonObject good(long id, String title, int days, double price, int recommend, String times) {
        JsonObject g = new JsonObject();
        g.addProperty("id", id);
        g.addProperty("title", title);
        g.addProperty("subTitle", days + "天");
        g.addProperty("disPrice", price);
        g.addProperty("orgPrice", price * 2);
        g.addProperty("recommend", recommend);
        g.addProperty("expTimes", times);
        g.addProperty("goodsType", 1);
        g.addProperty("sort", (int) id);
        return g;
    }

    private static double price(long goodsId) {
        for (JsonElement g : goods()) {
            if (g.getAsJsonObject().get("id").getAsLong() == goodsId) {
                return g.getAsJsonObject().get("disPrice").getAsDouble();
            }
        }
        return 0;
    }

    private static JsonArray menus() {
        JsonArray groups = new JsonArray();
        JsonObject group = new JsonObject();
        group.addProperty("id", "1");
        group.addProperty("groupName", "健康指南");
        group.addProperty("groupSign", "health");
        group.addProperty("sortValue", 1);
        JsonArray items = new JsonArray();
        String[] names = {"感冒指数", "运动指数", "穿衣指数"};
        for (int i = 0; i < names.length; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("id", String.valueOf(i + 1));
            m.addProperty("menuGroupId", "1");
            m.addProperty("menuName", names[i]);
            m.addProperty("menuIcon", baseUrl + "/commonresource/image/menu-" + i + ".png");
            m.addProperty("link", baseUrl + "/menu/" + (i + 1));
            m.addProperty("linkType", 1);
            m.addProperty("menuStatus", 1);
            m.addProperty("isDefault", i == 0);
            m.addProperty("sortValue", i + 1);
            items.add(m);
        }
        group.add("menuList", items);
        groups.add(group);
        return groups;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static void reply(HttpExchange exchange, boolean encrypted, int code, String msg, JsonElement data)
            throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        if (data != null) {
            if (encrypted) {
                out.addProperty("data", encrypt(data.toString()));
            } else {
                out.add("data", data);
            }
        }
        StandInServer.sendJson(exchange, 200, out.toString());
    }

    // AES/ECB/PKCS5 with Base64, the scheme of the app's AesCipher, under the shared key setting.
    static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key());
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("not decryptable", e);
        }
    }

    private static SecretKeySpec key() {
        return new SecretKeySpec(CipherKeyProvider.getKey().getBytes(StandardCharsets.UTF_8), "AES");
    }

    /** Images the responses link to: a small solid PNG whose colour follows the name. */
    private static void image(HttpExchange exchange) throws IOException {
        // Every image path, including satellite cloud and menu icons, gets a generated
        // solid-colour 64×64 PNG rather than real picture content.
        int rgb = exchange.getRequestURI().getPath().hashCode() & 0xFFFFFF;
        StandInServer.send(exchange, 200, "image/png", png(64, 64, rgb));
    }

    static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(rgb >> 16 & 0xFF);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, width);
        writeInt(ihdr, height);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16 & 0xFF);
        out.write(v >>> 8 & 0xFF);
        out.write(v & 0xFF);
    }
}
