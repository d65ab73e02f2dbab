/*
 * Draws one banner advert into the caller's container, choosing how by its advert_type. The SDK
 * types go through loadBanner, which starts Pangle with advert_param_0 as app id and loads one
 * express banner for code id advert_param_1 at the model's size. It renders the banner and swaps
 * it into the container only once rendering succeeds. Every other type becomes an ImageView that
 * Glide fills from advert_param_0. The listener is the only way back to the caller: onAdShow when
 * something is shown, onFinish when the load or render ends without a banner.
 */
package com.thl.thl_advertlibrary.helper;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.thl.thl_advertlibrary.callback.AdvLoadListener;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.config.TTAdConfigManager;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;

import java.util.List;

/**
 * Shows one banner advert in a container: SDK adverts are loaded as banner express ads, the
 * others are images (advert_param_0) whose clicks the banner handles. A load that fails or
 * brings no ad ends with onFinish.
 */
public class BannerAdvertHelper {
    private static final String TAG = "BannerAdvertHelper";

    public void showAdvertModelItem(FragmentActivity activity, ViewGroup container, AdvertModel model,
                                    AdvLoadListener listener) {
        // Any advert_type not listed here falls to the default branch and is drawn as an image.
        switch (model.getAdvert_type()) {
            case 6:
            case 9:
            case 10:
            case 14:
            case 20:
                loadBanner(activity, container, model, listener);
                break;
            default:
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setAdjustViewBounds(true);
                // The image is added without clearing the container, so views already there stay.
                // Its width fills the container and its height follows the image, because
                // adjustViewBounds is on.
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                Glide.with(activity).load(model.getAdvert_param_0()).into(image);
                // Reported as soon as the Glide load is started, before the image has arrived.
                listener.onAdShow();
                break;
        }
    }

    private void loadBanner(FragmentActivity activity, ViewGroup container, AdvertModel model,
                            AdvLoadListener listener) {
        // init starts the SDK only on its first call, so a later banner with another app id still
        // uses the first one.
        TTAdNative adNative = TTAdConfigManager.init(activity, model.getAdvert_param_0()).createAdNative(activity);
        // One ad is requested, so ads.get(0) below is the only ad the callback can hand over.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(model.getAdvert_param_1())
                .setAdCount(1)
                .setExpressViewAcceptedSize(model.getWidth(), model.getHeight())
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (AdvertConfig.DEBUG) Log.e(TAG, "banner load failed code:" + code + " message:" + message);
                listener.onFinish();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty answer or a finishing activity also ends with onFinish, so the caller
                // is not left waiting and nothing is drawn into a closing screen.
                if (ads == null || ads.isEmpty() || activity.isFinishing()) {
                    listener.onFinish();
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        listener.onAdShow();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // The failed ad is destroyed before onFinish, and the container is left as
                        // it was.
                        ad.destroy();
                        listener.onFinish();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Clearing first means a new banner replaces the previous one instead of
                        // stacking under it.
                        container.removeAllViews();
                        container.addView(ad.getExpressAdView());
                    }
                });
                // The result of rendering comes back through the listener set above, and the view
                // reaches the container only in onRenderSuccess.
                ad.render();
            }
        });
    }
}
