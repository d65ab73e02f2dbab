package com.thl.thl_advertlibrary.helper;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.config.TTAdConfigManager;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;

import java.util.List;

/**
 * Loads one Pangle interaction (pop-up) express advert of a location ("quitmulti",
 * "mainadmulti") and shows it over the activity. The listener hears onSkip when the advert
 * flow is over (no fill, render failure or closed) and onNetworkError when it could not load
 * for want of a network.
 */
public class NewTTExpressAdvHelper {

    private static final String TAG = "NewTTExpressAdvHelper";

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
    private TTNativeExpressAd expressAd;

    public NewTTExpressAdvHelper(Activity activity, AdvertModel advertModel) {
        this.activity = activity;
        this.advertModel = advertModel;
    }

    private boolean isDestroy() {
        return activity == null || activity.isDestroyed() || activity.isFinishing();
    }

    public void showAdvert(TTExpressAdvListener listener) {
        TTAdNative adNative = TTAdConfigManager.init(activity, advertModel.getAdvert_param_0())
                .createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(advertModel.getAdvert_param_1())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(300, 0)
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (AdvertConfig.DEBUG) Log.e(TAG, "插屏广告加载失败  code:" + code + "  message:" + message);
                if (isDestroy()) return;
                if (TTNativeExpressHelper.isNetworkConnected(activity)) {
                    listener.onSkip();
                } else {
                    listener.onNetworkError();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (isDestroy()) return;
                if (list == null || list.isEmpty()) {
                    listener.onSkip();
                    return;
                }
                expressAd = list.get(0);
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        listener.onAdDismiss();
                        expressAd.destroy();
                        listener.onSkip();
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        listener.onAdClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        listener.onAdShow();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        if (AdvertConfig.DEBUG) Log.e(TAG, "插屏广告渲染失败  code:" + code + "  msg:" + msg);
                        if (isDestroy()) return;
                        listener.onSkip();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (isDestroy()) return;
                        expressAd.showInteractionExpressAd(activity);
                    }
                });
                expressAd.render();
            }
        });
    }
}
