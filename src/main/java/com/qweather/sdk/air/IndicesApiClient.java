/*
 * Fetches today's life indices for a location after authorize and turns each record of the reply
 * into an IndexData item. It builds its own signed parameters and reuses ForecastApiClient's
 * BodyCallback and Sink for parsing and status handling.
 */
package com.qweather.sdk.air;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.weather.WeatherHttpClient;
import indices.IndexData;
import listener.SdkListener;
import weather.Lang;
import weather.WeatherType;

/**
 * 该类为Api接口的客户端类。
 */
public class IndicesApiClient extends ApiClient {

    public IndicesApiClient(Context context) {
        super(context);
    }

    /**
     * Life indices of today: GET {api}indices/1d?type=2,3,... Each "F" record has 6 fields:
     * date, type, name, level, category, text.
     */
    public void getIndices1D(final String location, final Lang lang, final List<WeatherType> types, final SdkListener.LifeIndexListener listener) {
        authorize(new AuthCallback() {
            @Override
            public void onComplete() {
                HashMap<String, String> params = new HashMap<>();
                params.put("location", location);
                if (lang != null) params.put("lang", lang.getCode());
                // Builds a comma-separated list, so two types give "code1,code2". types must not
                // be null, because the loop iterates it directly; an empty list sends an empty
                // type, which signParams drops when it signs.
                StringBuilder type = new StringBuilder();
                for (WeatherType t : types) {
                    if (type.length() > 0) type.append(",");
                    type.append(t.getCode());
                }
                params.put("type", type.toString());
                // gzip is added before signParams so that it is signed.
                params.put("gzip", "y");
                signParams(params);
                // nowFields 0 and recordFields 6 parse records only; a null listener gives a null
                // Sink, and the reply is dropped.
                WeatherHttpClient.getInstance().requestJson(getApiBaseUrl() + "indices/1d", params, new ForecastApiClient.BodyCallback(listener == null ? null : new ForecastApiClient.Sink() {
                    @Override
                    public void onBody(LineBody body) {
                        IndexData data = new IndexData();
                        data.setStatus(body.status);
                        data.setSummary(body.summary);
                        data.setExtras(body.extras);
                        List<IndexData.IndexItem> items = new ArrayList<>();
                        // Each six-field record becomes one item, with f[5], the text field,
                        // stored as the description.
                        for (String[] f : body.records) {
                            IndexData.IndexItem item = new IndexData.IndexItem();
                            item.setDate(f[0]);
                            item.setType(f[1]);
                            item.setName(f[2]);
                            item.setLevel(f[3]);
                            item.setCategory(f[4]);
                            item.setDescription(f[5]);
                            items.add(item);
                        }
                        data.setDailyList(items);
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }
                }, 0, 6));
            }
        });
    }
}
