// Stand-in for the Pangle ad SDK (not served): it initialises at once; every ad load answers no fill.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdConfig config;
    private static boolean started;
    private static final TTAdManager MANAGER = new StandInAdManager();

    private TTAdSdk() {
    }

    public static boolean init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        return true;
    }

    /**
     * Succeeds at once and never calls fail; the real SDK reports its initialisation outcome,
     * which can be a failure.
     */
    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        init(context, adConfig);
        started = true;
        if (callback != null) {
            callback.success();
        }
    }

    public static void start(Callback callback) {
        started = true;
        if (callback != null) {
            callback.success();
        }
    }

    public static boolean isInitSuccess() {
        return config != null;
    }

    public static boolean isSdkReady() {
        return config != null && started;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
