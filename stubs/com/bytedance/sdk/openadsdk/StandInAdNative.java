// Stand-in for the Pangle ad SDK (not served): every load answers no fill, later on the main
// thread, through the caller's error callback.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

final class StandInAdNative implements TTAdNative {

    static final int NO_FILL = 20001;
    static final String NO_FILL_MSG = "no fill";

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * Unlike the Pangle SDK, which requests an ad and may deliver one, each load here ignores the
     * slot and the timeout and posts a no-fill error to the main thread.
     */
    @Override
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        main().post(() -> listener.onSplashLoadFail(new CSJAdError(NO_FILL, NO_FILL_MSG)));
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        main().post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        main().post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
    }

    @Override
    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        main().post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        main().post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        main().post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
    }
}
