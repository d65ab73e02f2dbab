package com.qweather.sdk.air;

import java.util.List;

/**
 * Result of WeatherHttpClient.requestJson: the body text as a one-element list, or the failure.
 */
public interface HttpCallback<T> {
    void onError(Throwable e);

    void onSuccess(List<T> results);
}
