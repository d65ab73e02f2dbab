// Stand-in for the Pangle ad SDK (not served): a location handed to the SDK.
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
    double getLatitude();

    double getLongitude();
}
