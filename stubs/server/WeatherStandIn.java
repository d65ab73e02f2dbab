// Stand-in for the weather API backend (not reachable here): the routes the app's weather client
// (com.qweather.sdk.air.*) calls, answered from the small data set below. It checks each request's
// signature and token the way the client makes them and replies in the client's line format.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class WeatherStandIn {

    /** The credentials the stand-in accepts (the app sets them with sdk.AppKeyProvider.init). */
    public static final String PUBLIC_ID = "HE-STANDIN-0001";
    public static final String KEY = "standin-weather-key-0001";

    /** Signed requests older or newer than this are refused. */
    private static final long MAX_CLOCK_SKEW_SECONDS = 600;
    /** A token older than this is refused, as the client renews at 15 days. */
    private static final long TOKEN_DAYS = 15;

    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter ISO_MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmXXX");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    // ---- the data set ----

    /** id, name, lat, lon, adm1, adm2, rank, sunrise, sunset, pinyin. */
    private static final String[][] CITIES = {
            {"CN101010100", "北京", "39.90499", "116.40529", "北京市", "北京", "10", "07:31", "16:53", "beijing"},
            {"CN101020100", "上海", "31.23171", "121.47264", "上海市", "上海", "11", "06:44", "16:54", "shanghai"},
            {"CN101280101", "广州", "23.12517", "113.28064", "广东省", "广州", "13", "07:03", "17:47", "guangzhou"},
            {"CN101280601", "深圳", "22.54700", "114.08595", "广东省", "深圳", "13", "06:59", "17:44", "shenzhen"},
            {"CN101210101", "杭州", "30.28746", "120.15358", "浙江省", "杭州", "11", "06:54", "17:00", "hangzhou"},
    };

    /** Now, per city: temp, feelsLike, icon, text, wind360, windDir, windScale, windSpeed, humidity, precip, pressure, vis, cloud, dew. */
    private static final String[] NOW = {
            "2,-3,100,晴,315,西北风,3,16,21,0.0,1030,30,0,-19",
            "9,6,101,多云,45,东北风,2,10,62,0.0,1025,18,40,2",
            "19,18,104,阴,0,北风,2,9,70,0.0,1018,14,90,13",
            "20,20,101,多云,90,东风,3,14,68,0.0,1016,16,50,14",
            "8,5,305,小雨,45,东北风,2,8,88,0.6,1024,8,95,6",
    };

    /** 7 days per city, ";"-separated: tempMax,tempMin,iconDay,textDay,iconNight,textNight,uvIndex. */
    private static final String[] DAILY = {
            "4,-7,100,晴,150,晴,2;3,-6,101,多云,151,多云,2;1,-8,104,阴,154,阴,1;0,-9,400,小雪,154,阴,1;2,-8,100,晴,150,晴,2;5,-6,100,晴,150,晴,2;4,-5,101,多云,151,多云,2",
            "11,5,101,多云,151,多云,2;10,4,104,阴,305,小雨,1;8,3,305,小雨,305,小雨,1;9,2,101,多云,150,晴,2;12,4,100,晴,150,晴,3;12,6,101,多云,151,多云,2;10,5,104,阴,154,阴,1",
            "23,15,104,阴,154,阴,2;22,14,101,多云,151,多云,3;24,15,100,晴,150,晴,4;25,16,100,晴,150,晴,4;23,17,305,小雨,305,小雨,1;21,14,306,中雨,305,小雨,1;22,13,101,多云,151,多云,3",
            "23,16,101,多云,151,多云,3;23,15,100,晴,150,晴,4;24,16,100,晴,150,晴,4;25,17,101,多云,151,多云,3;22,17,305,小雨,305,小雨,1;21,15,306,中雨,305,小雨,1;22,14,101,多云,151,多云,3",
            "10,5,305,小雨,305,小雨,1;9,3,104,阴,154,阴,1;11,2,101,多云,150,晴,2;13,4,100,晴,150,晴,3;12,5,101,多云,151,多云,2;9,4,305,小雨,305,小雨,1;8,2,104,阴,154,阴,1",
    };

    /** Air now, per city: aqi, pm10, pm2p5, no2, so2, co, o3. */
    private static final String[] AIR_NOW = {
            "68,85,49,42,4,0.7,38",
            "45,40,28,35,6,0.6,52",
            "38,35,22,30,7,0.5,60",
            "32,30,18,25,5,0.5,64",
            "57,60,40,38,6,0.7,45",
    };

    /** Air forecast, per city: aqi of the next 5 days. */
    private static final String[] AIR_DAILY = {
            "68,95,132,74,50",
            "45,62,80,55,40",
            "38,42,50,58,44",
            "32,36,45,52,40",
            "57,70,88,60,48",
    };

    private static final String[][] INDEX_TYPES = {
            {"2", "洗车指数"}, {"3", "穿衣指数"}, {"5", "紫外线指数"},
            {"9", "感冒指数"}, {"12", "太阳镜指数"}, {"15", "交通指数"},
    };

    private WeatherStandIn() {
    }

    public static void register(HttpServer server) {
        server.createContext("/sdk/authorize", WeatherStandIn::authorize);
        server.createContext("/v7/sdk/domain", WeatherStandIn::domain);
        server.createContext("/v7/sdk/weather/", ex -> data(ex, WeatherStandIn::weather));
        server.createContext("/v7/sdk/air/", ex -> data(ex, WeatherStandIn::air));
        server.createContext("/v7/sdk/indices/", ex -> data(ex, WeatherStandIn::indices));
        server.createContext("/v2/sdk/city/", ex -> data(ex, WeatherStandIn::city));
    }

    // ---- routes ----

    /** POST form → {"status":"ok","token":…,"time":yyyyMMddHHmmss}, or a status naming the fault. */
    private static void authorize(HttpExchange ex) throws IOException {
        Map<String, String> params = decodeForm(new String(StandInServer.readBody(ex), StandardCharsets.UTF_8));
        String fault = checkSignature(params);
        if (fault != null) {
            sendJson(ex, "{\"status\":\"" + fault + "\"}");
            return;
        }
        String time = ZonedDateTime.now(ZONE).format(STAMP);
        sendJson(ex, "{\"status\":\"ok\",\"token\":\"" + token(params.get("publicid"), time) + "\",\"time\":\"" + time + "\"}");
    }

    /** GET → the hosts to use (this server) and their lifetime in seconds. */
    private static void domain(HttpExchange ex) throws IOException {
        String fault = checkSignature(decodeQuery(ex.getRequestURI().getRawQuery()));
        if (fault != null) {
            sendJson(ex, "{\"status\":\"" + fault + "\"}");
            return;
        }
        // Every API host is this server's own address and the reply carries no status field,
        // whereas the real service hands out its own domains.
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        sendJson(ex, "{\"apiDomain\":\"" + base + "\",\"devApiDomain\":\"" + base + "\",\"geoApiDomain\":\"" + base
                + "\",\"datasetApiDomain\":\"" + base + "\",\"deadline\":3600}");
    }

    interface Route {
        /** Returns the body lines after the status line, or a status code ("400", …) alone. */
        List<String> answer(String path, Map<String, String> params, String base);
    }

    /** Signature and token first (401 on failure), then the route; the reply is line-based text. */
    private static void data(HttpExchange ex, Route route) throws IOException {
        Map<String, String> params = decodeQuery(ex.getRequestURI().getRawQuery());
        List<String> lines;
        // Each data route is answered with HTTP 200 and the outcome as the first body line, so a
        // bad signature or token shows up as the line "401", not as an HTTP status.
        if (checkSignature(params) != null || !validToken(params.get("publicid"), params.get("token"))) {
            lines = List.of("401");
        } else {
            lines = route.answer(ex.getRequestURI().getPath(), params, "http://" + ex.getRequestHeaders().getFirst("Host"));
        }
        StandInServer.send(ex, 200, "text/plain;charset=UTF-8", String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
    }

    private static List<String> weather(String path, Map<String, String> params, String base) {
        int city = cityOf(params.get("location"));
        if (city < 0) return List.of(city == -1 ? "400" : "404");
        String what = path.substring("/v7/sdk/weather/".length());
        ZonedDateTime now = ZonedDateTime.now(ZONE).truncatedTo(ChronoUnit.MINUTES);
        List<String> lines = head(base + "/weather/" + CITIES[city][0], now);
        if (what.equals("now")) {
            String[] n = NOW[city].split(",");
            StringBuilder line = new StringBuilder("N").append(field(now.format(ISO_MINUTE)));
            for (String v : n) line.append(field(v));
            lines.add(line.toString());
        } else if (what.equals("3d") || what.equals("7d")) {
            int days = what.charAt(0) - '0';
            List<String> records = new ArrayList<>();
            for (int i = 0; i < days; i++) records.add(day(city, i, now.toLocalDate()));
            lines.add("F" + String.join("|", records));
        } else if (what.equals("24h")) {
            List<String> records = new ArrayList<>();
            ZonedDateTime hour = now.truncatedTo(ChronoUnit.HOURS).plusHours(1);
            for (int i = 0; i < 24; i++, hour = hour.plusHours(1)) records.add(hour(city, hour, now.toLocalDate()));
            lines.add("F" + String.join("|", records));
        } else {
            return List.of("400");
        }
        return lines;
    }

    private static List<String> air(String path, Map<String, String> params, String base) {
        int city = cityOf(params.get("location"));
        if (city < 0) return List.of(city == -1 ? "400" : "404");
        String what = path.substring("/v7/sdk/air/".length());
        ZonedDateTime now = ZonedDateTime.now(ZONE).truncatedTo(ChronoUnit.HOURS);
        List<String> lines = head(base + "/air/" + CITIES[city][0], now);
        if (what.equals("now")) {
            String[] a = AIR_NOW[city].split(",");
            int aqi = Integer.parseInt(a[0]);
            // The primary pollutant is "PM2.5" whenever the AQI is above 50, whatever the
            // pollutant values are, unlike the real service, which names the pollutant that
            // actually leads.
            lines.add("N" + field(now.format(ISO_MINUTE)) + field(a[0]) + field(aqiLevel(aqi)) + field(aqiCategory(aqi))
                    + field(aqi > 50 ? "PM2.5" : "NA") + field(a[1]) + field(a[2]) + field(a[3]) + field(a[4]) + field(a[5]) + field(a[6]));
        } else if (what.equals("3d") || what.equals("5d")) {
            int days = what.charAt(0) - '0';
            String[] aqis = AIR_DAILY[city].split(",");
            List<String> records = new ArrayList<>();
            for (int i = 0; i < days; i++) {
                int aqi = Integer.parseInt(aqis[i]);
                records.add(field(now.toLocalDate().plusDays(i).toString()) + field(aqis[i]) + field(aqiLevel(aqi))
                        + field(aqiCategory(aqi)) + field(aqi > 50 ? "PM2.5" : "NA"));
            }
            lines.add("F" + String.join("|", records));
        } else {
            return List.of("400");
        }
        return lines;
    }

    private static List<String> indices(String path, Map<String, String> params, String base) {
        if (!path.equals("/v7/sdk/indices/1d")) return List.of("400");
        int city = cityOf(params.get("location"));
        if (city < 0) return List.of(city == -1 ? "400" : "404");
        String type = params.get("type");
        if (type == null || type.isEmpty()) return List.of("400");
        ZonedDateTime now = ZonedDateTime.now(ZONE).truncatedTo(ChronoUnit.HOURS);
        List<String> lines = head(base + "/indices/" + CITIES[city][0], now);
        List<String> records = new ArrayList<>();
        for (String[] t : INDEX_TYPES) {
            // Only these six index types exist here, so type "0" returns six records, and a
            // request naming only other types gets "204", while the real service serves more
            // types.
            if (("," + type + ",").contains("," + t[0] + ",") || type.equals("0")) {
                String[] r = index(city, t[0]);
                records.add(field(now.toLocalDate().toString()) + field(t[0]) + field(t[1]) + field(r[0]) + field(r[1]) + field(r[2]));
            }
        }
        if (records.isEmpty()) return List.of("204");
        lines.add("F" + String.join("|", records));
        return lines;
    }

    /** city/lookup (by id, "lon,lat" nearest first, or name) and city/top (by rank). */
    private static List<String> city(String path, Map<String, String> params, String base) {
        int number = 10;
        try {
            if (params.get("number") != null) number = Math.max(1, Math.min(20, Integer.parseInt(params.get("number"))));
        } catch (NumberFormatException e) {
            return List.of("400");
        }
        String range = params.get("range");
        if (range != null && !range.equals("cn") && !range.equals("world")) return List.of("400");
        List<Integer> found = new ArrayList<>();
        if (path.equals("/v2/sdk/city/top")) {
            for (int i = 0; i < CITIES.length; i++) found.add(i);
            found.sort(Comparator.comparingInt(i -> Integer.parseInt(CITIES[i][6])));
        } else if (path.equals("/v2/sdk/city/lookup")) {
            String location = params.get("location");
            if (location == null || location.isEmpty()) return List.of("400");
            double[] point = point(location);
            String adm = params.get("adm");
            for (int i = 0; i < CITIES.length; i++) {
                String[] c = CITIES[i];
                // A "lon,lat" lookup matches every listed city and only sorts them by distance,
                // however far away the point is, whereas the real geo lookup returns the places at
                // that point.
                boolean match = point != null || c[0].equals(location) || c[1].contains(location) || location.contains(c[1])
                        || c[9].startsWith(location.toLowerCase(java.util.Locale.ROOT));
                if (match && (adm == null || c[4].contains(adm) || c[5].contains(adm))) found.add(i);
            }
            if (point != null) found.sort(Comparator.comparingDouble(i -> distance(point, i)));
        } else {
            return List.of("400");
        }
        if (found.isEmpty()) return List.of("204");
        List<String> records = new ArrayList<>();
        for (int i : found.subList(0, Math.min(number, found.size()))) {
            String[] c = CITIES[i];
            records.add(field(c[1]) + field(c[0]) + field(c[2]) + field(c[3]) + field(c[4]) + field(c[5]) + field("Asia/Shanghai")
                    + field("+08:00") + field("0") + field("中国") + field(c[6]) + field(base + "/weather/" + c[0]) + field("city"));
        }
        List<String> lines = new ArrayList<>();
        lines.add("200");
        // City records are bare (no prefix letter) in the client's reading.
        lines.add(String.join("|", records));
        lines.add("RSWeatherStandIn");
        lines.add("RLlocal test data");
        return lines;
    }

    // ---- records ----

    private static List<String> head(String link, ZonedDateTime updated) {
        List<String> lines = new ArrayList<>();
        lines.add("200");
        lines.add("B" + field(updated.format(ISO_MINUTE)) + field(link));
        lines.add("RSWeatherStandIn");
        lines.add("RLlocal test data");
        return lines;
    }

    /** One daily record (27 fields); the wind and the rest of the day's values come from NOW. */
    private static String day(int city, int i, LocalDate today) {
        String[] d = DAILY[city].split(";")[i].split(",");
        String[] n = NOW[city].split(",");
        // Sunrise, sunset and the moon fields are the same on every day, and all seven days reuse
        // today's wind, humidity, precipitation, pressure, visibility and cloud from NOW, unlike a
        // real forecast, where these change from day to day.
        return field(today.plusDays(i).toString()) + field(CITIES[city][7]) + field(CITIES[city][8]) + field(null) + field(null)
                + field("盈凸月") + field("803") + field(d[0]) + field(d[1]) + field(d[2]) + field(d[3]) + field(d[4]) + field(d[5])
                + field(n[4]) + field(n[5]) + field(n[6]) + field(n[7]) + field(n[4]) + field(n[5]) + field(n[6]) + field(n[7])
                + field(n[8]) + field(n[9]) + field(n[10]) + field(n[11]) + field(n[12]) + field(d[6]);
    }

    /** One hourly record (14 fields): the day's range along a curve lowest at 05:00, highest at 14:00. */
    private static String hour(int city, ZonedDateTime time, LocalDate today) {
        int dayIndex = (int) ChronoUnit.DAYS.between(today, time.toLocalDate());
        String[] d = DAILY[city].split(";")[Math.min(dayIndex, 6)].split(",");
        String[] n = NOW[city].split(",");
        int max = Integer.parseInt(d[0]), min = Integer.parseInt(d[1]);
        int h = time.getHour();
        double phase = h >= 5 && h <= 14 ? (h - 5) / 9.0 : (h > 14 ? 1 - (h - 14) / 15.0 : 1 - (h + 10) / 15.0);
        // Hourly temperatures are not forecast data but are drawn from the day's range along a
        // cosine: Beijing today (max 4, min -7) gives -7 at 05:00 and 4 at 14:00, and at 00:00 the
        // phase is 1/3, so -7 + 11 × 0.25 = -4.25, which rounds to -4.
        long temp = Math.round(min + (max - min) * (0.5 - 0.5 * Math.cos(Math.PI * phase)));
        boolean daytime = h >= 6 && h < 18;
        // Precipitation probability is only 80 or 0, depending on whether the day's text mentions
        // rain, and wind and humidity are today's current values for every hour.
        return field(time.format(ISO_MINUTE)) + field(String.valueOf(temp)) + field(daytime ? d[2] : d[4]) + field(daytime ? d[3] : d[5])
                + field(n[4]) + field(n[5]) + field(n[6]) + field(n[7]) + field(n[8]) + field(d[3].contains("雨") ? "80" : "0")
                + field(n[9]) + field(n[10]) + field(n[12]) + field(n[13]);
    }

    /** level, category, text of one index type, from the day's forecast. */
    private static String[] index(int city, String type) {
        String[] d = DAILY[city].split(";")[0].split(",");
        String[] tomorrow = DAILY[city].split(";")[1].split(",");
        int max = Integer.parseInt(d[0]), min = Integer.parseInt(d[1]), uv = Integer.parseInt(d[6]);
        boolean wet = d[3].contains("雨") || d[3].contains("雪");
        switch (type) {
            case "2":
                return wet || tomorrow[3].contains("雨") || tomorrow[3].contains("雪")
                        ? new String[]{"3", "不宜", "未来两天有降水，不宜洗车。"}
                        : new String[]{"1", "适宜", "未来两天无降水，适宜洗车。"};
            case "3":
                if (max >= 28) return new String[]{"1", "炎热", "天气炎热，宜穿短衫、短裙等清凉夏装。"};
                if (max >= 20) return new String[]{"3", "舒适", "建议穿长袖衬衫、薄外套等。"};
                if (max >= 10) return new String[]{"5", "较冷", "建议穿夹克、毛衣等保暖衣物。"};
                return new String[]{"7", "寒冷", "天气寒冷，建议穿羽绒服、厚棉衣。"};
            case "5":
                if (uv <= 2) return new String[]{"1", "最弱", "紫外线辐射最弱，无需特别防护。"};
                if (uv <= 4) return new String[]{"2", "弱", "紫外线辐射弱，外出可涂抹低倍数防晒霜。"};
                return new String[]{"3", "中等", "紫外线辐射中等，外出宜戴帽子、涂防晒霜。"};
            case "9":
                return max - min >= 10 || min < 0
                        ? new String[]{"3", "较易发", "昼夜温差较大或气温低，较易感冒，注意增减衣物。"}
                        : new String[]{"1", "少发", "天气条件不易引起感冒。"};
            case "12":
                return d[2].equals("100")
                        ? new String[]{"4", "很必要", "日照强，外出须戴太阳镜。"}
                        : new String[]{"1", "不需要", "云量较多，不需要佩戴太阳镜。"};
            default:
                return wet
                        ? new String[]{"3", "较差", "有降水，路面湿滑，注意行车安全。"}
                        : new String[]{"1", "良好", "天气较好，路面干燥，交通状况良好。"};
        }
    }

    private static String aqiCategory(int aqi) {
        return aqi <= 50 ? "优" : aqi <= 100 ? "良" : aqi <= 150 ? "轻度污染" : aqi <= 200 ? "中度污染" : aqi <= 300 ? "重度污染" : "严重污染";
    }

    private static String aqiLevel(int aqi) {
        return String.valueOf(aqi <= 50 ? 1 : aqi <= 100 ? 2 : aqi <= 150 ? 3 : aqi <= 200 ? 4 : aqi <= 300 ? 5 : 6);
    }

    /** 3 hex digits of length, then the text; null or empty gives "000". */
    static String field(String value) {
        if (value == null) return "000";
        return String.format("%03X", value.length()) + value;
    }

    // ---- location ----

    /** City index for an id or "lon,lat" (nearest city); -1 when missing, -2 when unknown. */
    private static int cityOf(String location) {
        if (location == null || location.isEmpty()) return -1;
        double[] point = point(location);
        int best = -2;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < CITIES.length; i++) {
            if (point == null) {
                if (CITIES[i][0].equals(location)) return i;
            } else if (distance(point, i) < bestDistance) {
                bestDistance = distance(point, i);
                best = i;
            }
        }
        return best;
    }

    /** {lon, lat} of a "lon,lat" location, or null when it is not one. */
    private static double[] point(String location) {
        String[] p = location.split(",");
        if (p.length != 2) return null;
        try {
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double distance(double[] point, int city) {
        double lat = Double.parseDouble(CITIES[city][2]), lon = Double.parseDouble(CITIES[city][3]);
        double dx = (point[0] - lon) * Math.cos(Math.toRadians(lat)), dy = point[1] - lat;
        return dx * dx + dy * dy;
    }

    // ---- signature and token ----

    /**
     * null when the request is signed right: publicid known, t within the allowed skew, and sign =
     * md5 of the sorted non-empty "k=v" pairs (sign left out) joined by "&", followed by the key.
     */
    static String checkSignature(Map<String, String> params) {
        String sign = params.get("sign");
        if (!PUBLIC_ID.equals(params.get("publicid")) || sign == null) return "invalid publicid";
        long t;
        try {
            t = Long.parseLong(params.get("t"));
        } catch (NumberFormatException e) {
            return "invalid t";
        }
        if (Math.abs(System.currentTimeMillis() / 1000 - t) > MAX_CLOCK_SKEW_SECONDS) return "expired t";
        return sign.equals(sign(params, KEY)) ? null : "invalid sign";
    }

    static String sign(Map<String, String> params, String key) {
        StringBuilder base = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            String k = e.getKey().trim(), v = e.getValue() == null ? "" : e.getValue().trim();
            if (k.isEmpty() || v.isEmpty() || k.equals("sign")) continue;
            if (base.length() > 0) base.append('&');
            base.append(k).append('=').append(v);
        }
        if (base.length() > 0) base.append(key);
        return md5(base.toString());
    }

    /** A token is its issue time and a keyed digest of public id and time. */
    private static String token(String publicId, String time) {
        return time + md5(publicId + ":" + time + ":" + KEY).substring(0, 16);
    }

    private static boolean validToken(String publicId, String token) {
        if (token == null || token.length() != 30) return false;
        String time = token.substring(0, 14);
        if (!token.equals(token(publicId, time))) return false;
        try {
            ZonedDateTime issued = java.time.LocalDateTime.parse(time, STAMP).atZone(ZONE);
            return issued.plusDays(TOKEN_DAYS).isAfter(ZonedDateTime.now(ZONE));
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP helpers ----

    /** Query pairs, %XX decoded ("+" stays, as the client leaves it unencoded). */
    private static Map<String, String> decodeQuery(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            params.put(percentDecode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : percentDecode(pair.substring(eq + 1)));
        }
        return params;
    }

    /** Form pairs: "+" is a space, %XX decoded. */
    private static Map<String, String> decodeForm(String body) {
        return decodeQuery(body.replace("+", "%20"));
    }

    private static String percentDecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    private static void sendJson(HttpExchange ex, String json) throws IOException {
        StandInServer.sendJson(ex, 200, json);
    }
}
