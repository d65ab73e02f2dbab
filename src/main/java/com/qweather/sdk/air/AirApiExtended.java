package com.qweather.sdk.air;

import android.content.Context;

/**
 * Adds nothing to ApiClient beyond its context constructor.
 */
public class AirApiExtended extends ApiClient {

    public AirApiExtended(Context context) {
        super(context);
    }
}
