/*
 * Queries the geo API for top cities and for city lookups, each after authorize, and decodes the
 * line-based text reply into a CityResponse. Both methods share one reply format: the first line
 * is the status, and lines starting with RS and RL carry sources and links separated by |. Every
 * other line holds city rows separated by |, each with 13 fields that each start with a
 * three-hex-digit length. OK and NO_DATA go to onSuccess; any other status, or an empty reply,
 * goes to onError.
 */
package com.qweather.sdk.air;

import android.content.Context;
import android.text.TextUtils;

import info.CityExtras;
import geo.CityResponse;
import weather.Lang;
import weather.RangeCode;
import state.Status;
import listener.SdkListener;
import app.weather.WeatherHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 该类为Api接口的客户端类。
 */
public class CityApiClient extends ApiClient {

    public CityApiClient(Context context) {
        super(context);
    }

    /**
     * 查询热门城市列表。
     *
     * @param number   返回热门城市的数量。
     * @param range    搜索范围.
     * @param lang     返回语言.
     * @param listener 监听.
     */
    public void fetchTopCities(final int number, final RangeCode range, final Lang lang, final SdkListener.ErrorListener listener) {
        // The parameters are built inside the callback, so they are signed with whatever token
        // authorize left behind, which may be none.
        authorize(new ApiClient.AuthCallback() {
            @Override
            public void onComplete() {
                HashMap<String, String> params = new HashMap<>();
                if (lang != null) {
                    params.put("lang", lang.getCode());
                }
                // number is sent as given with no range check; 0 becomes "0".
                params.put("number", "" + number);
                if (range != null) {
                    params.put("range", range.getCode());
                }
                // Signing comes last so the signature covers lang, number and range; a null lang
                // or range is simply left out.
                signParams(params);
                // Only the first element of the result list is read as the reply text.
                WeatherHttpClient.getInstance().requestJson(getGeoApiBaseUrl() + "city/top", params, new HttpCallback<String>() {
                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> data) {
                        // A null or empty list skips parsing and reports an error from the else
                        // branch at the end.
                        if (data != null && data.size() > 0) {
                            String result = data.get(0);
                            String[] lines = result.split("\n");
                            CityResponse cityResponse = new CityResponse();
                            List<CityResponse.CityItem> cities = new ArrayList<>();
                            CityExtras extras = new CityExtras();
                            List<String> rl = new ArrayList<>(), rs = new ArrayList<>();
                            for (int i = 0; i < lines.length; i++) {
                                String line = lines[i];
                                // Only the very first line is treated as the status, even when it
                                // is empty.
                                if (i == 0) {
                                    cityResponse.setStatus(Status.toEnum(line));
                                } else {
                                    // "RSa|b" adds sources "a" and "b"; several RS lines
                                    // accumulate into one list in order, and RL lines fill the
                                    // links the same way.
                                    if (line.startsWith("RS")) { // RS
                                        rs.addAll(Arrays.asList(line.substring(2).split("\\|")));
                                    } else if (line.startsWith("RL")) { // RL
                                        rl.addAll(Arrays.asList(line.substring(2).split("\\|")));
                                    } else {
                                        // One line may hold several cities separated by |; a blank
                                        // line in the middle splits into one empty string and so
                                        // yields a city whose fields are all null.
                                        String[] contents = line.split("\\|");
                                        for (int j = 0; j < contents.length; j++) {
                                            CityResponse.CityItem cityItem = new CityResponse.CityItem();
                                            String row = contents[j];
                                            // 每个字段以三位十六进制长度开头
                                            for (int k = 0; k < 13; k++) {
                                                // Once a row runs out it is padded with "000", a
                                                // zero length, so each remaining field becomes null;
                                                // a row with only two fields still produces a full
                                                // item.
                                                if (TextUtils.isEmpty(row)) row = "000";
                                                String lenS = row.substring(0, 3);
                                                // The prefix is hexadecimal, so "00A" means the next
                                                // 10 characters. For row "003abc002xy", k=0 reads
                                                // "abc" and leaves "002xy", k=1 reads "xy" and
                                                // leaves "", and k=2 onward get null.
                                                int len = Integer.valueOf(lenS, 16);
                                                String value;
                                                if (len > 0) {
                                                    value = row.substring(3, len + 3);
                                                } else {
                                                    value = "";
                                                }
                                                // Empty values are stored as null, so items never
                                                // hold "".
                                                if (TextUtils.isEmpty(value)) {
                                                    value = null;
                                                }
                                                // Drops the prefix and the value just read, so the
                                                // next field's prefix starts at index 0.
                                                row = row.substring(3 + len);
                                                // k fixes each field's meaning by position from 0,
                                                // the name, to 12, the type; anything after the 13th
                                                // field of a row is ignored.
                                                switch (k) {
                                                    case 0:
                                                        cityItem.setName(value);
                                                        break;
                                                    case 1:
                                                        cityItem.setId(value);
                                                        break;
                                                    case 2:
                                                        cityItem.setLat(value);
                                                        break;
                                                    case 3:
                                                        cityItem.setLon(value);
                                                        break;
                                                    case 4:
                                                        cityItem.setAdm1(value);
                                                        break;
                                                    case 5:
                                                        cityItem.setAdm2(value);
                                                        break;

                                                    case 6:
                                                        cityItem.setTimeZone(value);
                                                        break;
                                                    case 7:
                                                        cityItem.setUtcOffset(value);
                                                        break;
                                                    case 8:
                                                        cityItem.setDst(value);
                                                        break;
                                                    case 9:
                                                        cityItem.setCountry(value);
                                                        break;
                                                    case 10:
                                                        cityItem.setRank(value);
                                                        break;
                                                    case 11:
                                                        cityItem.setFxLink(value);
                                                        break;
                                                    case 12:
                                                        cityItem.setType(value);
                                                        break;
                                                }
                                            }
                                            // Every entry in contents yields an item, even one
                                            // whose fields all came out null.
                                            cities.add(cityItem);
                                        }
                                    }
                                }
                            }
                            // When no RS or RL lines appear, the extras hold empty lists rather
                            // than null.
                            extras.setLinks(rl);
                            extras.setSources(rs);
                            cityResponse.setExtras(extras);
                            cityResponse.setCityList(cities);
                            // Parsing runs even with a null listener; the result is then dropped.
                            if (listener != null) {
                                // NO_DATA counts as success, so the listener may receive a
                                // response with an empty city list.
                                if (cityResponse.getStatus() == Status.OK || cityResponse.getStatus() == Status.NO_DATA) {
                                    listener.onSuccess(cityResponse);
                                } else {
                                    listener.onError(new RuntimeException("search data is empty, " + cityResponse.getStatus()));
                                }
                            }
                        } else {
                            if (listener != null) listener.onError(new RuntimeException("search data is empty"));
                        }
                    }
                });
            }
        });
    }

    /**
     * 查询城市信息的接口。
     *
     * @param location 需要查询的位置。
     * @param name     上级行政区划（adm）。
     * @param range    搜索范围.
     * @param number   返回结果的数量。
     * @param lang     返回语言.
     * @param listener 监听.
     */
    public void lookupCity(final String location,
                           final String name,
                           final RangeCode range,
                           final int number,
                           final Lang lang,
                           final SdkListener.ErrorListener listener) {
        // Same authorize-then-request flow as fetchTopCities, sent to city/lookup.
        authorize(new ApiClient.AuthCallback() {
            @Override
            public void onComplete() {
                HashMap<String, String> params = new HashMap<>();
                // location is put even when null or empty; signParams then removes it when it
                // signs, and the request goes out without it.
                params.put("location", location);
                if (lang != null)
                    params.put("lang", lang.getCode());
                // number is sent as given, with no range check.
                params.put("number", String.valueOf(number));
                // adm is left out only for null; an empty name is put here and then removed by
                // signParams when it signs.
                if (name != null) params.put("adm", name);
                if (range != null) params.put("range", range.getCode());
                signParams(params);
                // The reply uses the same format as city/top and is decoded by a copy of the
                // parser above, so a format change must be made in both places.
                WeatherHttpClient.getInstance().requestJson(getGeoApiBaseUrl() + "city/lookup", params, new HttpCallback<String>() {
                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }

                    @Override
                    public void onSuccess(List<String> data) {
                        if (data != null && data.size() > 0) {
                            String result = data.get(0);
                            String[] lines = result.split("\n");
                            CityResponse cityResponse = new CityResponse();
                            List<CityResponse.CityItem> cities = new ArrayList<>();
                            CityExtras extras = new CityExtras();
                            List<String> rl = new ArrayList<>(), rs = new ArrayList<>();
                            for (int i = 0; i < lines.length; i++) {
                                String line = lines[i];
                                if (i == 0) {
                                    // Only the first line is read as the status.
                                    cityResponse.setStatus(Status.toEnum(line));
                                } else {
                                    if (line.startsWith("RS")) { // RS
                                        rs.addAll(Arrays.asList(line.substring(2).split("\\|")));
                                    } else if (line.startsWith("RL")) { // RL
                                        rl.addAll(Arrays.asList(line.substring(2).split("\\|")));
                                    } else {
                                        // As in fetchTopCities, | separates cities on a line and
                                        // each city row carries 13 length-prefixed fields.
                                        String[] contents = line.split("\\|");
                                        for (int j = 0; j < contents.length; j++) {
                                            CityResponse.CityItem cityItem = new CityResponse.CityItem();
                                            String row = contents[j];
                                            // 每个字段以三位十六进制长度开头
                                            for (int k = 0; k < 13; k++) {
                                                // Rows with fewer than 13 fields are padded field by
                                                // field with zero-length prefixes, giving null
                                                // values.
                                                if (TextUtils.isEmpty(row)) row = "000";
                                                String lenS = row.substring(0, 3);
                                                // Example: prefix "010" is hex 16, so the next 16
                                                // characters form the value.
                                                int len = Integer.valueOf(lenS, 16);
                                                String value;
                                                if (len > 0) {
                                                    value = row.substring(3, len + 3);
                                                } else {
                                                    value = "";
                                                }
                                                if (TextUtils.isEmpty(value)) {
                                                    value = null;
                                                }
                                                // This cut must match the substring above, because a
                                                // wrong length would shift every later field of the
                                                // row.
                                                row = row.substring(3 + len);
                                                switch (k) {
                                                    case 0:
                                                        cityItem.setName(value);
                                                        break;
                                                    case 1:
                                                        cityItem.setId(value);
                                                        break;
                                                    case 2:
                                                        cityItem.setLat(value);
                                                        break;
                                                    case 3:
                                                        cityItem.setLon(value);
                                                        break;
                                                    case 4:
                                                        cityItem.setAdm1(value);
                                                        break;
                                                    case 5:
                                                        cityItem.setAdm2(value);
                                                        break;

                                                    case 6:
                                                        cityItem.setTimeZone(value);
                                                        break;
                                                    case 7:
                                                        cityItem.setUtcOffset(value);
                                                        break;
                                                    case 8:
                                                        cityItem.setDst(value);
                                                        break;
                                                    case 9:
                                                        cityItem.setCountry(value);
                                                        break;
                                                    case 10:
                                                        cityItem.setRank(value);
                                                        break;
                                                    case 11:
                                                        cityItem.setFxLink(value);
                                                        break;
                                                    case 12:
                                                        cityItem.setType(value);
                                                        break;
                                                }
                                            }
                                            // One CityItem per row, including rows whose fields
                                            // all came out null.
                                            cities.add(cityItem);
                                        }
                                    }
                                }
                            }
                            extras.setLinks(rl);
                            extras.setSources(rs);
                            cityResponse.setExtras(extras);
                            cityResponse.setCityList(cities);
                            if (listener != null) {
                                // Only the error text, "GeoBean" rather than "search",
                                // distinguishes these failures from those of fetchTopCities.
                                if (cityResponse.getStatus() == Status.OK || cityResponse.getStatus() == Status.NO_DATA) {
                                    listener.onSuccess(cityResponse);
                                } else {
                                    listener.onError(new RuntimeException("GeoBean data is empty, " + cityResponse.getStatus()));
                                }
                            }
                        } else {
                            // A null or empty result list reports an error without a status.
                            if (listener != null) listener.onError(new RuntimeException("GeoBean data is empty"));
                        }
                    }
                });
            }
        });
    }

}
