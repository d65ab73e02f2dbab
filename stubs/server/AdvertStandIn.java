// Stand-in for the advert backend (not reachable here), answering from its small data file
// stubs/server/advert-data.json: the app settings (GetAppSet), the advert list (GetAllAdList) by the
// request's channel, version and brand, the agreement-update check, the IP location lookup, the
// customer-service web chat page, and the update server's newest-version query and APK download.
// The Pangle stand-in answers every advert of the list with no fill.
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public final class AdvertStandIn {

    /** The data file; the system property typhoon.advert.data names another one. */
    private static final String DATA = System.getProperty("typhoon.advert.data", "stubs/server/advert-data.json");

    private AdvertStandIn() {
    }

    public static void register(HttpServer server) {
        server.createContext("/Browser/AdApi/GetAppSet", AdvertStandIn::appSet);
        server.createContext("/LR_WaterMark/AppData/GetAllAdList", AdvertStandIn::advertList);
        server.createContext("/Api/AppApi/Agreement", AdvertStandIn::agreement);
        server.createContext("/Browser/GPSApi/ip", AdvertStandIn::ipLocation);
        server.createContext("/chat-client/index.html", AdvertStandIn::chat);
        server.createContext("/AppUpdate/GetNewVersion", AdvertStandIn::newVersion);
        server.createContext("/AppUpdate/apk/", AdvertStandIn::apk);
    }

    private static JsonObject data() throws IOException {
        return JsonParser.parseString(Files.readString(Path.of(DATA))).getAsJsonObject();
    }

    private static String ok(String codeKey, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty(codeKey, 200);
        body.addProperty("code".equals(codeKey) ? "msg" : "info", "成功");
        body.add("data", data);
        return body.toString();
    }

    /** Form POST (stringEntity = JSON of the app's package, version, channel; code = 0). */
    private static void appSet(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            StandInServer.sendJson(exchange, 405, "{\"code\":405,\"msg\":\"POST only\",\"data\":null}");
            return;
        }
        Map<String, String> form = parse(new String(StandInServer.readBody(exchange), StandardCharsets.UTF_8));
        String entity = form.get("stringEntity");
        if (entity == null || !entity.contains("\"F_Package\"")) {
            StandInServer.sendJson(exchange, 200, "{\"code\":400,\"msg\":\"缺少应用信息\",\"data\":null}");
            return;
        }
        StandInServer.sendJson(exchange, 200, ok("code", data().get("appSet")));
    }

    /** GET ?channel&versionCode&appName&brand: the rows of the data file matching all three. */
    private static void advertList(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        if (query.get("appName") == null || query.get("appName").isEmpty()) {
            StandInServer.sendJson(exchange, 200, "{\"code\":400,\"msg\":\"缺少包名\",\"data\":[]}");
            return;
        }
        int version;
        try {
            version = Integer.parseInt(query.getOrDefault("versionCode", ""));
        } catch (NumberFormatException e) {
            StandInServer.sendJson(exchange, 200, "{\"code\":400,\"msg\":\"版本号无效\",\"data\":[]}");
            return;
        }
        JsonArray adverts = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("adverts")) {
            JsonObject row = e.getAsJsonObject();
            if (matches(row, "channel", query.get("channel")) && matches(row, "brand", query.get("brand"))
                    && version >= row.get("minVersion").getAsInt()) {
                adverts.add(row.get("advert"));
            }
        }
        StandInServer.sendJson(exchange, 200, ok("code", adverts));
    }

    private static boolean matches(JsonObject row, String key, String value) {
        String want = row.get(key).getAsString();
        return "*".equals(want) || want.equalsIgnoreCase(value);
    }

    /** GET ?package: the agreement's last change (F_AlertTime, seconds). */
    private static void agreement(HttpExchange exchange) throws IOException {
        String pkg = parse(exchange.getRequestURI().getRawQuery()).getOrDefault("package", "");
        JsonObject agreement = data().getAsJsonObject("agreement");
        agreement.addProperty("F_Package", pkg);
        StandInServer.sendJson(exchange, 200, ok("code", agreement));
    }

    /** GET ?sig (the app's encrypted day key) [&ip]: the location of the caller's address. */
    private static void ipLocation(HttpExchange exchange) throws IOException {
        String sig = parse(exchange.getRequestURI().getRawQuery()).get("sig");
        if (sig == null || sig.isEmpty()) {
            StandInServer.sendJson(exchange, 200, "{\"status\":\"0\",\"info\":\"INVALID_SIG\"}");
            return;
        }
        // The reply is the same ip entry from the data file whatever ip or sig is sent; sig is
        // only checked for being non-empty, where a real lookup answers for the given address.
        StandInServer.sendJson(exchange, 200, data().get("ip").toString());
    }

    /** The web chat page CustomerUtils opens (query: user, agent and app). */
    private static void chat(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String agent = query.getOrDefault("custom_nickname", "客服").replace("<", "&lt;");
        String html = "<html><head><meta charset=\"utf-8\"><title>联系客服</title></head><body><p>"
                + agent + "：您好，请问有什么可以帮您？</p></body></html>";
        StandInServer.send(exchange, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** GET ?appname&channel: the newest version of the channel, its APK URL on this server and MD5. */
    private static void newVersion(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        if (query.get("appname") == null || query.get("appname").isEmpty()) {
            StandInServer.sendJson(exchange, 200, "{\"status\":400,\"info\":\"缺少包名\",\"data\":null}");
            return;
        }
        JsonObject data = data();
        for (JsonElement e : data.getAsJsonArray("versions")) {
            JsonObject row = e.getAsJsonObject();
            if (matches(row, "channel", query.get("channel"))) {
                JsonObject version = row.getAsJsonObject("data");
                String path = version.get("appUrl").getAsString();
                String apk = path.substring(path.lastIndexOf('/') + 1);
                version.addProperty("appUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + path);
                version.addProperty("md5", md5(data.getAsJsonObject("apks").get(apk).getAsString()));
                StandInServer.sendJson(exchange, 200, ok("status", version));
                return;
            }
        }
        StandInServer.sendJson(exchange, 200, "{\"status\":404,\"info\":\"没有该渠道的版本\",\"data\":null}");
    }

    private static void apk(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonElement apk = data().getAsJsonObject("apks").get(path.substring(path.lastIndexOf('/') + 1));
        if (apk == null) {
            StandInServer.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        // The body is the text stored under this name in the data file, not an APK archive, though
        // it is sent with the APK MIME type; newVersion hashes this same text for its md5.
        StandInServer.send(exchange, 200, "application/vnd.android.package-archive",
                apk.getAsString().getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(String content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
