/*
 * Fetches current, daily and hourly weather from the main API after authorize, each with the
 * signed parameters from params(). Every reply goes through BodyCallback, which parses the first
 * result with LineBody.parse. The parse is given a field count for the single now line and a field
 * count for each forecast record, and successful bodies go to a Sink. Each Sink copies the fields
 * by position into a catalog item and passes the catalog to the listener. IndicesApiClient reuses
 * BodyCallback and Sink.
 */
package com.qweather.sdk.air;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.weather.WeatherHttpClient;
import listener.SdkListener;
import peldatro.catalog.ContentCatalog;
import peldatro.catalog.ProductCatalog;
import peldatro.catalog.ServiceCatalog;
import weather.Lang;
import weather.UnitSystem;

/**
 * 该类为Api接口的客户端类。
 */
public class ForecastApiClient extends ApiClient {

    public ForecastApiClient(Context context) {
        super(context);
    }

    /**
     * Current weather: GET {api}weather/now. The "N" line has 15 fields: obsTime, temp,
     * feelsLike, icon, text, wind360, windDir, windScale, windSpeed, humidity, precip, pressure,
     * vis, cloud, dew.
     */
    public void getWeatherNow(final String location, final Lang lang, final UnitSystem unit, final SdkListener.NowListener listener) {
        // The request is sent only after authorize calls back, so the parameters are signed with
        // the token present at that moment.
        authorize(new AuthCallback() {
            @Override
            public void onComplete() {
                // nowFields 15 and recordFields 0 decode only the now line. A null listener gives
                // a null Sink, and BodyCallback then drops everything, so the listener calls below
                // never see null.
                WeatherHttpClient.getInstance().requestJson(getApiBaseUrl() + "weather/now", params(location, lang, unit), new BodyCallback(listener == null ? null : new Sink() {
                    @Override
                    public void onBody(LineBody body) {
                        ContentCatalog catalog = new ContentCatalog();
                        catalog.setSummary(body.status);
                        catalog.setDetail(body.summary);
                        catalog.setMeta(body.extras);
                        // When body.now is null, the catalog goes out without a featured item.
                        if (body.now != null) {
                            // Indexes 0 to 14 follow the 15 fields requested and are copied in
                            // reply order.
                            String[] f = body.now;
                            ContentCatalog.ContentItem now = new ContentCatalog.ContentItem();
                            now.setAuthor(f[0]);
                            now.setSummary(f[1]);
                            now.setHeadline(f[2]);
                            now.setDate(f[3]);
                            now.setSource(f[4]);
                            now.setLink(f[5]);
                            now.setCover(f[6]);
                            now.setThumbnail(f[7]);
                            now.setTag(f[8]);
                            now.setBody(f[9]);
                            now.setKeyword(f[10]);
                            now.setLang(f[11]);
                            now.setCategory(f[12]);
                            now.setNote(f[13]);
                            now.setRank(f[14]);
                            catalog.setFeatured(now);
                        }
                        // Reached only after BodyCallback has accepted the status.
                        listener.onSuccess(catalog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Receives transport errors, parse exceptions and rejected statuses alike.
                        listener.onError(e);
                    }
                }, 15, 0));
            }
        });
    }

    /**
     * Daily forecast: GET {api}weather/{days}d (3, 7, 10, 15 or 30). Each "F" record has 27
     * fields: fxDate, sunrise, sunset, moonrise, moonset, moonPhase, moonPhaseIcon, tempMax,
     * tempMin, iconDay, textDay, iconNight, textNight, wind360Day, windDirDay, windScaleDay,
     * windSpeedDay, wind360Night, windDirNight, windScaleNight, windSpeedNight, humidity, precip,
     * pressure, vis, cloud, uvIndex.
     */
    public void getWeatherDaily(final String location, final int days, final Lang lang, final UnitSystem unit, final SdkListener.SevenDayListener listener) {
        authorize(new AuthCallback() {
            @Override
            public void onComplete() {
                // days goes into the path unchecked, so 7 gives weather/7d; nowFields 0 and
                // recordFields 27 request forecast records only.
                WeatherHttpClient.getInstance().requestJson(getApiBaseUrl() + "weather/" + days + "d", params(location, lang, unit), new BodyCallback(listener == null ? null : new Sink() {
                    @Override
                    public void onBody(LineBody body) {
                        ProductCatalog catalog = new ProductCatalog();
                        catalog.setSummary(body.status);
                        catalog.setDetail(body.summary);
                        catalog.setMeta(body.extras);
                        List<ProductCatalog.ProductItem> items = new ArrayList<>();
                        // One item per record in reply order; with no records the list is empty
                        // rather than null.
                        for (String[] f : body.records) {
                            ProductCatalog.ProductItem day = new ProductCatalog.ProductItem();
                            day.setName(f[0]);
                            day.setCategory(f[1]);
                            day.setBrand(f[2]);
                            day.setCode(f[3]);
                            day.setColor(f[4]);
                            day.setSize(f[5]);
                            day.setExtra(f[6]);
                            day.setPrice(f[7]);
                            day.setOriginalPrice(f[8]);
                            day.setStock(f[9]);
                            day.setUnit(f[10]);
                            day.setImage(f[11]);
                            day.setDescription(f[12]);
                            day.setWeight(f[13]);
                            day.setSku(f[14]);
                            day.setBarcode(f[15]);
                            day.setMaterial(f[16]);
                            day.setOrigin(f[17]);
                            day.setGrade(f[18]);
                            day.setSeason(f[19]);
                            day.setStyle(f[20]);
                            day.setTag(f[21]);
                            day.setRemark(f[22]);
                            day.setStatus(f[23]);
                            day.setUrl(f[24]);
                            day.setVideo(f[25]);
                            day.setSpec(f[26]);
                            items.add(day);
                        }
                        catalog.setItems(items);
                        listener.onSuccess(catalog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }
                }, 0, 27));
            }
        });
    }

    /**
     * Hourly forecast: GET {api}weather/{hours}h (24, 72 or 168). Each "F" record has 14 fields:
     * fxTime, temp, icon, text, wind360, windDir, windScale, windSpeed, humidity, pop, precip,
     * pressure, cloud, dew.
     */
    public void getWeatherHourly(final String location, final int hours, final Lang lang, final UnitSystem unit, final SdkListener.HourlyListener listener) {
        authorize(new AuthCallback() {
            @Override
            public void onComplete() {
                // hours goes into the path unchecked, so 24 gives weather/24h; each record is
                // parsed with 14 fields.
                WeatherHttpClient.getInstance().requestJson(getApiBaseUrl() + "weather/" + hours + "h", params(location, lang, unit), new BodyCallback(listener == null ? null : new Sink() {
                    @Override
                    public void onBody(LineBody body) {
                        ServiceCatalog catalog = new ServiceCatalog();
                        catalog.setSummary(body.status);
                        catalog.setDetail(body.summary);
                        catalog.setMeta(body.extras);
                        List<ServiceCatalog.ServiceItem> items = new ArrayList<>();
                        // Indexes 0 to 13 match the 14 record fields requested.
                        for (String[] f : body.records) {
                            ServiceCatalog.ServiceItem hour = new ServiceCatalog.ServiceItem();
                            hour.setTitle(f[0]);
                            hour.setType(f[1]);
                            hour.setLevel(f[2]);
                            hour.setAmount(f[3]);
                            hour.setRemark(f[4]);
                            hour.setTags(f[5]);
                            hour.setRegion(f[6]);
                            hour.setPhone(f[7]);
                            hour.setAddress(f[8]);
                            hour.setRating(f[9]);
                            hour.setOpenHours(f[10]);
                            hour.setLatitude(f[11]);
                            hour.setLongitude(f[12]);
                            hour.setNote(f[13]);
                            items.add(hour);
                        }
                        catalog.setItems(items);
                        listener.onSuccess(catalog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }
                }, 0, 14));
            }
        });
    }

    /** location, lang, unit and gzip=y, signed. */
    HashMap<String, String> params(String location, Lang lang, UnitSystem unit) {
        // Shared by all three forecast calls; signParams must stay last, because any entry added
        // after it would not be covered by the signature.
        HashMap<String, String> params = new HashMap<>();
        // A null location is put here and removed by signParams when it signs.
        params.put("location", location);
        if (lang != null) params.put("lang", lang.getCode());
        if (unit != null) params.put("unit", unit.getCode());
        // Requests a compressed reply; it is added before signing, so it is signed.
        params.put("gzip", "y");
        signParams(params);
        return params;
    }

    /** Receives a parsed body with a success status, or the failure. */
    interface Sink {
        /**
         * Called only with a body that passed isSuccess.
         */
        void onBody(LineBody body);

        void onError(Throwable e);
    }

    /**
     * Parses the body text; OK and NO_DATA go to onBody, any other status, an empty body or a
     * malformed field to onError. A null sink drops the result.
     */
    static class BodyCallback implements HttpCallback<String> {
        /**
         * Null when the caller gave no listener.
         */
        private final Sink sink;
        /**
         * Field count for the now line; 0 when the reply is not expected to carry one.
         */
        private final int nowFields;
        /**
         * Field count for each forecast record, passed to LineBody.parse together with nowFields.
         */
        private final int recordFields;

        /**
         * All three fields are final, and each request builds its own instance.
         */
        BodyCallback(Sink sink, int nowFields, int recordFields) {
            this.sink = sink;
            this.nowFields = nowFields;
            this.recordFields = recordFields;
        }

        @Override
        public void onError(Throwable e) {
            if (sink != null) sink.onError(e);
        }

        @Override
        public void onSuccess(List<String> results) {
            // Without a sink the reply is not even parsed, so malformed bodies go unnoticed.
            if (sink == null) return;
            // A null first element is treated as an empty reply too.
            if (results == null || results.isEmpty() || results.get(0) == null) {
                sink.onError(new RuntimeException("Weather data is empty"));
                return;
            }
            LineBody body;
            // Only the first element of the list is parsed.
            try {
                body = LineBody.parse(results.get(0), nowFields, recordFields);
            } catch (RuntimeException e) {
                sink.onError(e);
                return;
            }
            if (body.isSuccess()) {
                sink.onBody(body);
            } else {
                // The message carries the rejected status.
                sink.onError(new RuntimeException("Weather data is empty, " + body.status));
            }
        }
    }
}
