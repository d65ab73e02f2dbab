/*
 * A helper is built for one activity and one advert, and showAdvert then starts the SDK with
 * advert_param_0 as app id and asks for a full-screen video for code id advert_param_1. The ad is
 * wired and shown in two steps: onFullScreenVideoAdLoad only attaches the interaction listener,
 * and onFullScreenVideoCached(ad) shows it. The isShown flag lets a helper show at most one ad.
 * Each load callback that acts first checks that the activity is still alive and drops the event
 * otherwise.
 */
package com.thl.thl_advertlibrary.helper;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.config.TTAdConfigManager;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;

/**
 * Loads the Pangle "new interstitial" (full-screen) advert of a location ("quitmulti",
 * "mainadmulti") and shows it over the activity. The listener hears onSkip when the advert flow
 * is over (no fill or closed) and onNetworkError when it could not load for want of a network.
 */
public class NewTTExpressAdvHelper {

    private static final String TAG = "NewTTExpressAdvHelper";

    /**
     * Only onSkip and onNetworkError must be implemented; the other three default to doing
     * nothing.
     */
    public interface TTExpressAdvListener {
        void onSkip();

        void onNetworkError();

        default void onAdClicked() {
        }

        default void onAdShow() {
        }

        default void onAdDismiss() {
        }
    }

    private final Activity activity;
    private final AdvertModel advertModel;
    /**
     * Set when the ad is shown and never cleared, so calling showAdvert again on the same helper
     * loads an ad but does not show it.
     */
    private boolean isShown;

    public NewTTExpressAdvHelper(Activity activity, AdvertModel advertModel) {
        this.activity = activity;
        this.advertModel = advertModel;
    }

    /**
     * A null, finishing or destroyed activity counts as gone, and the callbacks then stay silent.
     */
    private boolean isDestroy() {
        return activity == null || activity.isDestroyed() || activity.isFinishing();
    }

    public void showAdvert(TTExpressAdvListener listener) {
        TTAdNative adNative = TTAdConfigManager.init(activity, advertModel.getAdvert_param_0())
                .createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(advertModel.getAdvert_param_1())
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (AdvertConfig.DEBUG) Log.e(TAG, "插屏广告加载失败  code:" + code + "  message:" + message);
                if (isDestroy()) return;
                // A failed load while a network is present counts as no fill and ends the flow
                // through onSkip. With no network the caller gets onNetworkError instead.
                if (TTNativeExpressHelper.isNetworkConnected(activity)) {
                    listener.onSkip();
                } else {
                    listener.onNetworkError();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Nothing is shown here, because only the callbacks are attached; showing waits
                // for the cached callback.
                if (isDestroy() || ad == null) return;
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        listener.onAdShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        listener.onAdClicked();
                    }

                    @Override
                    public void onAdClose() {
                        // onAdDismiss comes before onSkip, so the caller can tidy up before moving
                        // on.
                        listener.onAdDismiss();
                        listener.onSkip();
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
            }

            // The cached callback without an argument is ignored, because only the one that
            // carries the ad can show it.
            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // Shown once its media is cached, so it plays without waiting.
                if (isDestroy() || ad == null || isShown) return;
                isShown = true;
                ad.showFullScreenVideoAd(activity);
            }
        });
    }
}
