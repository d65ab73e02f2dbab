// Stand-in for the advert backend (not reachable here): the app settings (GetAppSet), the advert
// list (GetAllAdList) and the agreement-update check the advert module calls, and the update
// server's newest-version query. No advert is configured, so the list is empty and the screens
// take their no-advert paths; the newest version is the installed one.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class AdvertStandIn {

    private AdvertStandIn() {
    }

    public static void register(HttpServer server) {
        server.createContext("/Browser/AdApi/GetAppSet", AdvertStandIn::appSet);
        server.createContext("/LR_WaterMark/AppData/GetAllAdList", AdvertStandIn::advertList);
        server.createContext("/Api/AppApi/Agreement", AdvertStandIn::agreement);
        server.createContext("/AppUpdate/GetNewVersion", AdvertStandIn::newVersion);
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
        // No ICP record shown, both pay channels, VIP users see adverts like everyone else.
        StandInServer.sendJson(exchange, 200, "{\"code\":0,\"msg\":\"成功\",\"data\":{"
                + "\"F_BeianCode\":\"\",\"F_Beianur\":\"\",\"F_PayChannel\":\"12\",\"F_PayConfirm\":\"0\","
                + "\"F_VipNoAdOpen\":0,\"F_VipNoAdOther\":0}}");
    }

    /** GET ?channel&versionCode&appName&brand: the adverts of the app; none are configured. */
    private static void advertList(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        if (query.get("appName") == null || query.get("appName").isEmpty()) {
            StandInServer.sendJson(exchange, 200, "{\"code\":400,\"msg\":\"缺少包名\",\"data\":[]}");
            return;
        }
        StandInServer.sendJson(exchange, 200, "{\"code\":200,\"msg\":\"成功\",\"data\":[]}");
    }

    /** GET ?package: the agreement's last change; 0 = never changed since install. */
    private static void agreement(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String pkg = query.getOrDefault("package", "");
        StandInServer.sendJson(exchange, 200, "{\"code\":200,\"msg\":\"成功\",\"data\":{"
                + "\"F_AlertTitle\":\"\",\"F_AlertContent\":\"\",\"F_AlertTime\":0,\"F_AlertType\":0,"
                + "\"F_Package\":\"" + pkg.replace("\"", "") + "\"}}");
    }

    /** GET ?appname&channel: version 1.0.0 (code 1), the manifest's; nothing to update. */
    private static void newVersion(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        if (query.get("appname") == null || query.get("appname").isEmpty()) {
            StandInServer.sendJson(exchange, 200, "{\"status\":400,\"info\":\"缺少包名\",\"data\":null}");
            return;
        }
        StandInServer.sendJson(exchange, 200, "{\"status\":200,\"info\":\"成功\",\"data\":{"
                + "\"version\":\"1.0.0\",\"versionCode\":1,\"isUpdate\":\"0\",\"isOut\":\"0\","
                + "\"appUrl\":\"\",\"md5\":\"\",\"description\":\"\",\"marketPackages\":\"\","
                + "\"versionTime\":\"\"}}");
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
