package com.qweather.sdk.air;

/**
 * Result of WeatherHttpClient.requestString / postForm: the body text, or the failure.
 */
public interface RequestCallback {
    void onError(Throwable e);

    void onSuccess(String result);
}
