package com.qweather.sdk.air;

import android.content.Context;
import android.text.TextUtils;

import info.AirTextSummary;
import info.CityExtras;
import weather.Lang;
import state.Status;
import app.weather.WeatherHttpClient;
import listener.SdkListener;
import app.model.DetailBundle;
import app.model.ShareBundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 空气质量
 */

public class AirApi extends ApiClient {

    public AirApi(Context context) {
        super(context);
    }

    /**
     * Requests daily air-quality forecasts for a location and reports a ShareBundle through the
     * callback. A null callback is allowed; the request still runs and its result is dropped. A
     * null lang leaves the "lang" parameter out of the request.
     */
    public void getAirDaily(final String location, final Lang lang, final int range, final SdkListener.AirDailyCallback callback) {
        // Nothing below runs until authorize calls onComplete, so the parameters are built only
        // after authorization.
        authorize(new AuthCallback() {
            @Override
            public void onComplete() {
                final HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                if (lang != null) {
                    params.put("lang", lang.getCode());
                }
                params.put("gzip", "y");

                signParams(params);

                String apiHost = getApiBaseUrl() + "air/3d";
                // Only a range of exactly 5 selects the five-day path; 3, 0 or any other value
                // falls back to the three-day path.
                if (range == 5) {
                    apiHost = getApiBaseUrl() + "air/5d";
                }



                WeatherHttpClient.getInstance().requestJson(apiHost, params, new HttpCallback<String>() {
                    @Override
                    public void onError(Throwable error) {
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> results) {
                        // A null or empty result list ends here without calling either onSuccess
                        // or onError.
                        if(results != null && results.size()>0){

                            String data = results.get(0);
                            // The body is line-based. The first line is always the status. Other
                            // lines are told apart by their prefix letters.
                            final String[] lines = data.split("\n");
                            final ShareBundle bundle = new ShareBundle();
                            final AirTextSummary airSummary = new AirTextSummary();
                            final List<String> resultSources = new ArrayList<>();
                            final List<String> resultLinks = new ArrayList<>();
                            final List<ShareBundle.ConfigItem> airDetailInfoList = new ArrayList<>();

                            for (int i = 0; i < lines.length; i++) {
                                String line = lines[i];

                                // This is not an else-if chain, so the status line is still
                                // checked against the prefixes below.
                                if (i == 0) {
                                    bundle.setBaseInfo(Status.toEnum(line));
                                }

                                if (line.startsWith("RS")) {
                                    line = line.substring(2);
                                    // Sources and links are plain "|"-separated lists. Several RS
                                    // or RL lines append to the same list rather than replacing
                                    // it.
                                    String[] sources = line.split("\\|");
                                    resultSources.addAll(Arrays.asList(sources));
                                }

                                if (line.startsWith("RL")) {
                                    line = line.substring(2);
                                    String[] links = line.split("\\|");
                                    resultLinks.addAll(Arrays.asList(links));
                                }

                                // 字段格式：3位十六进制长度 + 内容
                                if (line.startsWith("B")) {
                                    line = line.substring(1);
                                    // The summary line carries exactly two length-prefixed fields.
                                    // For example, "B003abc002de" gives "abc" then "de".
                                    for (int j = 0; j < 2; j++) {
                                        // Once the line runs out, it is padded with "000" (length
                                        // zero). Missing trailing fields therefore become null
                                        // instead of failing the substring below.
                                        if (TextUtils.isEmpty(line)) line = "000";
                                        // The three hex digits give the content length, at most
                                        // 0xFFF = 4095 characters. For example, "00C" means the
                                        // next 12 characters. At least that many characters must
                                        // follow the prefix.
                                        int f = Integer.valueOf(line.substring(0, 3), 16);
                                        String temp = (f > 0) ? line.substring(3, f + 3) : "";
                                        // Zero-length fields are stored as null, never as an empty
                                        // string.
                                        if (TextUtils.isEmpty(temp)) temp = null;
                                        line = line.substring(3 + f);
                                        switch (j) {
                                            case 0:
                                                airSummary.setFirstValue(temp);
                                                break;
                                            case 1:
                                                airSummary.setSecondValue(temp);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }

                                if (line.startsWith("F")) {
                                    line = line.substring(1);
                                    // Each "|"-separated piece is one forecast item. Because the
                                    // split runs before the lengths are read, field contents
                                    // cannot contain "|". String.split drops trailing empty
                                    // pieces. An empty piece in the middle still adds an item
                                    // whose five values are all null.
                                    String[] airLines = line.split("\\|");
                                    for (int j = 0; j < airLines.length; j++) {
                                        final ShareBundle.ConfigItem airInfo = new ShareBundle.ConfigItem();
                                        String info = airLines[j];
                                        // Each item has exactly five length-prefixed fields in a
                                        // fixed order (fxDate, aqi, level, category, primary),
                                        // stored as name, title, subtitle, url, icon. Any text
                                        // left after the fifth field is ignored.
                                        for (int k = 0; k < 5; k++) {
                                            if (TextUtils.isEmpty(info)) info = "000";
                                            int f = Integer.valueOf(info.substring(0, 3), 16);
                                            String value = (f > 0) ? info.substring(3, f + 3) : "";
                                            if (TextUtils.isEmpty(value)) value = null;
                                            info = info.substring(3 + f);
                                            switch (k) {
                                                case 0:
                                                    airInfo.setName(value);
                                                    break;
                                                case 1:
                                                    airInfo.setTitle(value);
                                                    break;
                                                case 2:
                                                    airInfo.setSubtitle(value);
                                                    break;
                                                case 3:
                                                    airInfo.setUrl(value);
                                                    break;
                                                case 4:
                                                    airInfo.setIcon(value);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        airDetailInfoList.add(airInfo);
                                    }
                                }
                            }

                            final CityExtras airRefer = new CityExtras();
                            airRefer.setSources(resultSources);
                            airRefer.setLinks(resultLinks);
                            bundle.setExtraInfo(airSummary);
                            bundle.setStatusInfo(airRefer);
                            bundle.setItems(airDetailInfoList);

                            if (callback != null) {
                                // NO_DATA counts as success, so the callback can receive a bundle
                                // with empty lists and a null summary. Every other status,
                                // including one that Status.toEnum could not match, goes to
                                // onError with the status in the message.
                                if (bundle.getBaseInfo() == Status.OK
                                        || bundle.getBaseInfo() == Status.NO_DATA) {
                                    callback.onSuccess(bundle);
                                } else {
                                    callback.onError(new RuntimeException("Air daily data is empty, " + bundle.getBaseInfo()));
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests current air quality for a location and reports a DetailBundle through the callback.
     * It takes the same null handling for lang and callback as getAirDaily, and it builds its
     * parameters the same way.
     */
    public void getAirNow(final String location, final Lang lang, final SdkListener.AirNowCallback callback) {
        authorize(new AuthCallback() {
            @Override
            public void onComplete() {
                final HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                if (lang != null) {
                    params.put("lang", lang.getCode());
                }
                params.put("gzip", "y");

                signParams(params);

                final String apiHost = getApiBaseUrl() + "air/now";
                WeatherHttpClient.getInstance().requestJson(apiHost, params, new HttpCallback<String>() {

                    @Override
                    public void onError(Throwable error) {
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> results) {
                        // A null or empty result list ends here without calling either onSuccess
                        // or onError.
                        if(results != null && results.size()>0){
                            String data = results.get(0);
                            final String[] lines = data.split("\n");
                            final DetailBundle bundle = new DetailBundle();
                            final AirTextSummary airSummary = new AirTextSummary();
                            final List<String> resultSources = new ArrayList<>();
                            final List<String> resultLinks = new ArrayList<>();
                            final DetailBundle.DetailExtra airNow = new DetailBundle.DetailExtra();
                            final List<DetailBundle.DetailInfo> infoList = new ArrayList<>();
                            for (int i = 0; i < lines.length; i++) {
                                String line = lines[i];

                                // This is not an else-if chain, so the status line is still
                                // checked against the prefixes below.
                                if (i == 0) {
                                    bundle.setBaseInfo(Status.toEnum(line));
                                }

                                // Several RS or RL lines append to the same list.
                                if (line.startsWith("RS")) {
                                    line = line.substring(2);
                                    String[] sources = line.split("\\|");
                                    resultSources.addAll(Arrays.asList(sources));
                                }

                                if (line.startsWith("RL")) {
                                    line = line.substring(2);
                                    String[] links = line.split("\\|");
                                    resultLinks.addAll(Arrays.asList(links));
                                }

                                // 字段格式：3位十六进制长度 + 内容
                                if (line.startsWith("B")) {
                                    line = line.substring(1);
                                    // The field format and padding are the same as in getAirDaily.
                                    // An exhausted line yields null for each remaining field.
                                    for (int j = 0; j < 2; j++) {
                                        if (TextUtils.isEmpty(line)) line = "000";
                                        int f = Integer.valueOf(line.substring(0, 3), 16);
                                        String temp = (f > 0) ? line.substring(3, f + 3) : "";
                                        if (TextUtils.isEmpty(temp)) temp = null;
                                        line = line.substring(3 + f);
                                        switch (j) {
                                            case 0:
                                                airSummary.setFirstValue(temp);
                                                break;
                                            case 1:
                                                airSummary.setSecondValue(temp);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }

                                if (line.startsWith("N")) {
                                    // "NS" must be tested before the bare "N" case, because an NS
                                    // line also starts with "N". It would otherwise be parsed as
                                    // the 11-field current reading.
                                    if (line.startsWith("NS")) {
                                        line = line.substring(2);
                                        // Each "|"-separated piece becomes one DetailInfo with 13
                                        // fields (pubTime, name, id, aqi, level, category,
                                        // primary, pm10, pm2p5, no2, so2, co, o3), appended to
                                        // infoList. Field contents cannot
                                        // contain "|", and trailing empty pieces are dropped by
                                        // split.
                                        String[] airLines = line.split("\\|");
                                        for (int j = 0; j < airLines.length; j++) {
                                            final DetailBundle.DetailInfo info = new DetailBundle.DetailInfo();
                                            String ret = airLines[j];
                                            for (int k = 0; k < 13; k++) {
                                                // Padding with "000" lets a short piece end early.
                                                // Its remaining fields become null.
                                                if (TextUtils.isEmpty(ret)) ret = "000";
                                                int f = Integer.valueOf(ret.substring(0, 3), 16);
                                                String value = (f > 0) ? ret.substring(3, f + 3) : "";
                                                if (TextUtils.isEmpty(value)) value = null;
                                                ret = ret.substring(3 + f);
                                                switch (k) {
                                                    case 0:
                                                        info.setName(value);
                                                        break;
                                                    case 1:
                                                        info.setTitle(value);
                                                        break;
                                                    case 2:
                                                        info.setCode(value);
                                                        break;
                                                    case 3:
                                                        info.setType(value);
                                                        break;
                                                    case 4:
                                                        info.setPrice(value);
                                                        break;
                                                    case 5:
                                                        info.setUnit(value);
                                                        break;
                                                    case 6:
                                                        info.setImageUrl(value);
                                                        break;
                                                    case 7:
                                                        info.setRemark(value);
                                                        break;
                                                    case 8:
                                                        info.setSummary(value);
                                                        break;
                                                    case 9:
                                                        info.setDetail(value);
                                                        break;
                                                    case 10:
                                                        info.setLevel(value);
                                                        break;
                                                    case 11:
                                                        info.setRegion(value);
                                                        break;
                                                    case 12:
                                                        info.setStatus(value);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                            infoList.add(info);
                                        }
                                    } else {
                                        // A plain "N" line fills the single DetailExtra with 11
                                        // fields (pubTime, aqi, level, category, primary, pm10,
                                        // pm2p5, no2, so2, co, o3; aqi is the label, pm10 the
                                        // country, pm2p5 the state, no2 the phone, so2 the fax,
                                        // co the mobile, o3 the zipCode). A second such line
                                        // overwrites the fields from
                                        // the first, unlike NS lines, which accumulate.
                                        line = line.substring(1);
                                        for (int j = 0; j < 11; j++) {
                                            if (TextUtils.isEmpty(line)) line = "000";
                                            int f = Integer.valueOf(line.substring(0, 3), 16);
                                            String value = (f > 0) ? line.substring(3, f + 3) : "";
                                            if (TextUtils.isEmpty(value)) value = null;
                                            line = line.substring(3 + f);
                                            switch (j) {
                                                case 0:
                                                    airNow.setOwner(value);
                                                    break;
                                                case 1:
                                                    airNow.setLabel(value);
                                                    break;
                                                case 2:
                                                    airNow.setEmail(value);
                                                    break;
                                                case 3:
                                                    airNow.setAddress(value);
                                                    break;
                                                case 4:
                                                    airNow.setCity(value);
                                                    break;
                                                case 5:
                                                    airNow.setCountry(value);
                                                    break;
                                                case 6:
                                                    airNow.setState(value);
                                                    break;
                                                case 7:
                                                    airNow.setPhone(value);
                                                    break;
                                                case 8:
                                                    airNow.setFax(value);
                                                    break;
                                                case 9:
                                                    airNow.setMobile(value);
                                                    break;
                                                case 10:
                                                    airNow.setZipCode(value);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                }

                            }
                            final CityExtras airRefer = new CityExtras();
                            airRefer.setSources(resultSources);
                            airRefer.setLinks(resultLinks);
                            bundle.setExtraInfo(airSummary);
                            bundle.setStatusInfo(airRefer);
                            bundle.setDetailExtra(airNow);
                            bundle.setDetails(infoList);

                            if (callback != null) {
                                // NO_DATA counts as success, as in getAirDaily. All other statuses
                                // are reported through onError.
                                if (bundle.getBaseInfo() == Status.OK
                                        || bundle.getBaseInfo() == Status.NO_DATA) {
                                    callback.onSuccess(bundle);
                                } else {
                                    callback.onError(new RuntimeException("Air now data is empty, " + bundle.getBaseInfo()));
                                }
                            }
                        }

                    }
                });
            }
        });
    }
}
