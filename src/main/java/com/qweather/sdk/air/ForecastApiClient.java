package com.qweather.sdk.air;

import android.content.Context;

/**
 * 该类为Api接口的客户端类。
 */
public class ForecastApiClient extends ApiClient {

    /**
     * Adds no behaviour; authorization, signing and domains come from ApiClient.
     */
    public ForecastApiClient(Context context) {
        super(context);
    }

}
