package com.qweather.sdk.air;

import android.content.Context;
import android.text.TextUtils;

import base.AirTextSummary;
import base.CityExtras;
import enums.Lang;
import enums.Status;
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
        // Nothing below runs until authorize calls onAuthorized, so the parameters are built only
        // after authorization.
        authorize(new AuthCallback() {
            @Override
            public void onAuthorized() {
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
                                    bundle.setStatus(Status.toEnum(line));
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
                                        // fixed order, mapped to setFirstValue through
                                        // setFifthValue. Any text left after the fifth field is
                                        // ignored.
                                        for (int k = 0; k < 5; k++) {
                                            if (TextUtils.isEmpty(info)) info = "000";
                                            int f = Integer.valueOf(info.substring(0, 3), 16);
                                            String value = (f > 0) ? info.substring(3, f + 3) : "";
                                            if (TextUtils.isEmpty(value)) value = null;
                                            info = info.substring(3 + f);
                                            switch (k) {
                                                case 0:
                                                    airInfo.setFirstValue(value);
                                                    break;
                                                case 1:
                                                    airInfo.setSecondValue(value);
                                                    break;
                                                case 2:
                                                    airInfo.setThirdValue(value);
                                                    break;
                                                case 3:
                                                    airInfo.setFourthValue(value);
                                                    break;
                                                case 4:
                                                    airInfo.setFifthValue(value);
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
                            bundle.setSummary(airSummary);
                            bundle.setExtras(airRefer);
                            bundle.setConfigItems(airDetailInfoList);

                            if (callback != null) {
                                // NO_DATA counts as success, so the callback can receive a bundle
                                // with empty lists and a null summary. Every other status,
                                // including one that Status.toEnum could not match, goes to
                                // onError with the status in the message.
                                if (bundle.getStatus() == Status.OK
                                        || bundle.getStatus() == Status.NO_DATA) {
                                    callback.onSuccess(bundle);
                                } else {
                                    callback.onError(new RuntimeException("Air daily data is empty, " + bundle.getStatus()));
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
            public void onAuthorized() {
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
                                    bundle.setStatus(Status.toEnum(line));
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
                                        // fields, appended to infoList. Field contents cannot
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
                                                        info.setFirstValue(value);
                                                        break;
                                                    case 1:
                                                        info.setSecondValue(value);
                                                        break;
                                                    case 2:
                                                        info.setThirdValue(value);
                                                        break;
                                                    case 3:
                                                        info.setFourthValue(value);
                                                        break;
                                                    case 4:
                                                        info.setFifthValue(value);
                                                        break;
                                                    case 5:
                                                        info.setSixthValue(value);
                                                        break;
                                                    case 6:
                                                        info.setSeventhValue(value);
                                                        break;
                                                    case 7:
                                                        info.setEighthValue(value);
                                                        break;
                                                    case 8:
                                                        info.setNinthValue(value);
                                                        break;
                                                    case 9:
                                                        info.setTenthValue(value);
                                                        break;
                                                    case 10:
                                                        info.setEleventhValue(value);
                                                        break;
                                                    case 11:
                                                        info.setTwelfthValue(value);
                                                        break;
                                                    case 12:
                                                        info.setThirteenthValue(value);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                            infoList.add(info);
                                        }
                                    } else {
                                        // A plain "N" line fills the single DetailExtra with 11
                                        // fields. A second such line overwrites the fields from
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
                                                    airNow.setFirstValue(value);
                                                    break;
                                                case 1:
                                                    airNow.setSecondValue(value);
                                                    break;
                                                case 2:
                                                    airNow.setThirdValue(value);
                                                    break;
                                                case 3:
                                                    airNow.setFourthValue(value);
                                                    break;
                                                case 4:
                                                    airNow.setFifthValue(value);
                                                    break;
                                                case 5:
                                                    airNow.setSixthValue(value);
                                                    break;
                                                case 6:
                                                    airNow.setSeventhValue(value);
                                                    break;
                                                case 7:
                                                    airNow.setEighthValue(value);
                                                    break;
                                                case 8:
                                                    airNow.setNinthValue(value);
                                                    break;
                                                case 9:
                                                    airNow.setTenthValue(value);
                                                    break;
                                                case 10:
                                                    airNow.setEleventhValue(value);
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
                            bundle.setSummary(airSummary);
                            bundle.setExtras(airRefer);
                            bundle.setDetailExtra(airNow);
                            bundle.setDetailInfos(infoList);

                            if (callback != null) {
                                // NO_DATA counts as success, as in getAirDaily. All other statuses
                                // are reported through onError.
                                if (bundle.getStatus() == Status.OK
                                        || bundle.getStatus() == Status.NO_DATA) {
                                    callback.onSuccess(bundle);
                                } else {
                                    callback.onError(new RuntimeException("Air now data is empty, " + bundle.getStatus()));
                                }
                            }
                        }

                    }
                });
            }
        });
    }
}
