// Stand-in for the Pangle ad SDK (not served): the manager that hands out no-fill loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

final class StandInAdManager implements TTAdManager {

    @Override
    public TTAdNative createAdNative(Context context) {
        return new StandInAdNative();
    }

    @Override
    public void requestPermissionIfNecessary(Context context) {
        // The stand-in needs no permission.
    }

    @Override
    public String getSDKVersion() {
        return "stand-in";
    }
}
