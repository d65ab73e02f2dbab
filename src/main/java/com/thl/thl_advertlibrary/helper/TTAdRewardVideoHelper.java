/*
 * Each showAdvert clears isRewarded, starts the SDK with advert_param_0 as app id and loads a
 * reward video for code id advert_param_1. The load callback only attaches the interaction
 * listener, and the cached callback shows the video. While it plays, onRewardArrived records a
 * valid reward in isRewarded. onAdClose reads that flag to choose between onSkip and handing the
 * listener to RewardVideoCancelLogger. A load error and a playback error both end in
 * onNetworkError, and the load callbacks drop the event once the activity is gone.
 */
package com.thl.thl_advertlibrary.helper;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.config.TTAdConfigManager;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;

/**
 * Loads and plays a Pangle reward video that unlocks something. The listener hears onSkip when
 * the user is to get the reward (the video watched to its reward), onPlayComplete when the video
 * ends and onNetworkError when no video could be loaded or played: no reward then.
 */
public class TTAdRewardVideoHelper {

    private static final String TAG = "TTAdRewardVideoHelper";

    public interface TTAdVideoListener {
        void onNetworkError();

        void onPlayComplete();

        void onSkip();
    }

    private final Activity activity;
    private final AdvertModel advertModel;
    /**
     * Shared by onRewardArrived and onAdClose of the current show; it stays false until the SDK
     * reports a valid reward.
     */
    private boolean isRewarded;

    public TTAdRewardVideoHelper(Activity activity, AdvertModel advertModel) {
        this.activity = activity;
        this.advertModel = advertModel;
    }

    private boolean isDestroy() {
        return activity == null || activity.isDestroyed() || activity.isFinishing();
    }

    public void showAdvert(TTAdVideoListener listener) {
        // Reset so that a reward earned in an earlier show on this helper cannot unlock this one.
        isRewarded = false;
        TTAdNative adNative = TTAdConfigManager.init(activity, advertModel.getAdvert_param_0())
                .createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(advertModel.getAdvert_param_1())
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (AdvertConfig.DEBUG) Log.e(TAG, "激励视频加载失败  code:" + code + "  message:" + message);
                if (isDestroy()) return;
                // Every load error is reported as onNetworkError, whatever its code.
                listener.onNetworkError();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Only the callbacks are attached here; the video is shown from
                // onRewardVideoCached(ad).
                if (isDestroy() || ad == null) return;
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Example: the user closes after onRewardArrived(true, ...), so the flag
                        // is true and onSkip grants the reward. If the user closes before any
                        // valid reward, the listener goes to RewardVideoCancelLogger instead.
                        if (isRewarded) {
                            listener.onSkip();
                        } else {
                            RewardVideoCancelLogger.onRewardVideoCancelled(listener);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        // This leaves isRewarded alone, since the reward decision is made only on
                        // close.
                        listener.onPlayComplete();
                    }

                    @Override
                    public void onVideoError() {
                        // A playback error is reported the same way as a load error, and the flag
                        // is left unchanged.
                        listener.onNetworkError();
                    }

                    // Ignored, because the reward is taken only from onRewardArrived.
                    @Override
                    public void onRewardVerify(boolean verify, int amount, String name, int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        // An invalid reward does not clear a flag that is already set.
                        if (isRewardValid) isRewarded = true;
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                if (isDestroy() || ad == null) return;
                // The video is shown as soon as its media is cached, over the helper's activity.
                ad.showRewardVideoAd(activity);
            }
        });
    }
}
