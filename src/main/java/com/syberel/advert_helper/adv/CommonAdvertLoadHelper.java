/*
 * Static helpers that share one pattern: look up or receive an AdvertModel, stop early when the
 * activity is gone or AdvertShowManager forbids it, then hand off to an SDK helper. The two pop-up
 * helpers report the no-advert case through the listener's onSkip. loadContentBanner instead sets
 * the container's visibility itself, loading one express advert, rendering it and tying its
 * destruction to the activity lifecycle.
 */
package com.syberel.advert_helper.adv;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.config.TTAdConfigManager;
import com.thl.thl_advertlibrary.helper.NewTTExpressAdvHelper;
import com.thl.thl_advertlibrary.helper.TTAdRewardVideoHelper;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.utils.AdvertShowManager;
import com.thl.thl_advertlibrary.utils.AdvertUtils;

import java.util.List;

/**
 * Entry points the screens use to show adverts of a location; each one checks that an advert is
 * configured there and allowed for the user (AdvertShowManager) before loading it.
 */
public class CommonAdvertLoadHelper {

    private static final String TAG = "CommonAdvertLoadHelper";

    /**
     * Shows the pop-up express advert of a location; the listener hears onSkip at once when there
     * is none to show.
     */
    public static void showNewExpressAdv(Activity activity, String location,
                                         NewTTExpressAdvHelper.TTExpressAdvListener listener) {
        // A gone activity returns without any listener call, so in that case the caller hears
        // nothing.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        AdvertModel model = AdvertUtils.searchFirstAdvertByLocation(location);
        if (model == null || AdvertShowManager.isAdDisableShow(model)) {
            listener.onSkip();
            return;
        }
        new NewTTExpressAdvHelper(activity, model).showAdvert(listener);
    }

    /**
     * Plays the reward video ("Lock" location when no advert is given); with none to show, the
     * reward is granted at once (onSkip).
     */
    public static void showRewardedVideoAdv(Activity activity, AdvertModel model,
                                            TTAdRewardVideoHelper.TTAdVideoListener listener) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        // A passed model wins; otherwise the first advert configured at the Lock location is used.
        AdvertModel advert = model != null ? model : AdvertUtils.searchFirstAdvertByLocation("Lock");
        // Unlike showNewExpressAdv, this also honours isOtherAdDisable.
        if (advert == null || AdvertShowManager.isOtherAdDisable() || AdvertShowManager.isAdDisableShow(advert)) {
            listener.onSkip();
            return;
        }
        new TTAdRewardVideoHelper(activity, advert).showAdvert(listener);
    }

    /**
     * Loads an express banner of a content location into the container; the container stays
     * hidden when there is no advert or none is allowed.
     */
    public static void loadContentBanner(AppCompatActivity activity, ViewGroup container, AdvertModel model) {
        // With no container there is nothing to show or hide, so it returns silently.
        if (container == null) return;
        if (activity == null || model == null || AdvertShowManager.isOtherAdDisable()
                || AdvertShowManager.isAdDisableShow(model)) {
            container.setVisibility(View.GONE);
            return;
        }
        // Param 0 of the model initialises the SDK, and param 1 is the code id of the slot.
        TTAdNative adNative = TTAdConfigManager.init(activity, model.getAdvert_param_0()).createAdNative(activity);
        // Screen width in dp: 1080 px at density 3.0 gives 360; that width and a height of 0 are
        // passed as the accepted express size.
        int widthDp = (int) (container.getResources().getDisplayMetrics().widthPixels
                / container.getResources().getDisplayMetrics().density);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(model.getAdvert_param_1())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(widthDp, 0)
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Logged only in debug builds; either way the container is hidden.
                if (AdvertConfig.DEBUG) Log.e(TAG, "内容广告加载失败  code:" + code + "  message:" + message);
                container.setVisibility(View.GONE);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // The activity may be gone by the time the load answers; every loaded advert is
                // then destroyed and the container is left as it is.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    if (list != null) {
                        for (TTNativeExpressAd item : list) item.destroy();
                    }
                    return;
                }
                if (list == null || list.isEmpty()) {
                    container.setVisibility(View.GONE);
                    return;
                }
                // One advert is requested, so only the first is used.
                TTNativeExpressAd ad = list.get(0);
                // The advert is destroyed with the activity; the observer removes itself first, so
                // this runs only once.
                activity.getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            source.getLifecycle().removeObserver(this);
                            ad.destroy();
                        }
                    }
                });
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure hides the container even if it held an earlier advert.
                        container.setVisibility(View.GONE);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Clearing first makes a repeated load into the same container replace the
                        // earlier advert instead of stacking it.
                        container.removeAllViews();
                        container.addView(view);
                        container.setVisibility(View.VISIBLE);
                    }
                });
                // Rendering reports back through the listener above; the container is shown only
                // from onRenderSuccess.
                ad.render();
            }
        });
    }
}
