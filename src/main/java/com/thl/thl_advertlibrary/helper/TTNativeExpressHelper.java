/*
 * Loads express feed ads for an Activity through the ad SDK, using the first advert model stored
 * for location "flow". The constructor looks up that model and builds a native ad loader.
 * showAdvertModel checks the model, initialises the manager, may request permissions, rebuilds the
 * loader and calls showVideo. showVideo sends a request and reports back through
 * TTAdVideoListener: the ad list on success, otherwise onSkip or onNetworkError depending on
 * connectivity. Call setAdCount before showAdvertModel for the count to apply to that request.
 */
package com.thl.thl_advertlibrary.helper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.config.TTAdConfigManager;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.utils.AdvertUtils;

import java.util.List;

public class TTNativeExpressHelper {
    private static final String TAG = "TTNativeExpressHelper";
    /**
     * Number of ads per request, kept within 1..3 by setAdCount; it defaults to 1.
     */
    private int adCount = 1;

    /**
     * After a load while the activity is alive, exactly one of these methods is called once; if
     * the activity is gone, none is called.
     */
    public interface TTAdVideoListener {
        void onSkip();

        void onNetworkError();

        void onAdsData(List<TTNativeExpressAd> ads);
    }


    Activity activity;
    TTAdNative mTTAdNative;
    AdvertModel advertModel;


    public TTNativeExpressHelper(Activity activity) {
        /**
         * 查询信息流广告
         */
        this.activity = activity;
        // With no "flow" model, the loader stays unset and showAdvertModel later answers onSkip
        // without calling showVideo.
        AdvertModel advertModel = AdvertUtils.searchFirstAdvertByLocation("flow");
        this.advertModel = advertModel;

        if (advertModel == null) {
            return;
        }

        TTAdManager ttAdManager = TTAdConfigManager.init(activity, advertModel.getAdvert_param_0());
        mTTAdNative = ttAdManager.createAdNative(activity);
    }


    /**
     * Returns true for a null, destroyed or finishing activity, so the load callbacks can drop
     * results that arrive after the screen is gone.
     */
    private boolean isDestroy() {
        if (activity == null
                || activity.isDestroyed()
                || activity.isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when an active network exists and is connected; callers use it to choose
     * between onSkip and onNetworkError.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }


    /**
     * 加载信息流广告
     *
     * @param listener
     */
    private void showVideo(TTAdVideoListener listener) {

        // The code id comes from advert_param_1, the count from adCount, and the accepted width is
        // 320 with a height of 0.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(advertModel.getAdvert_param_1())
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(320, 0)
                .build();

        // Results arrive later through this callback, so the activity is checked again inside each
        // branch.
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (AdvertConfig.DEBUG)
                    Log.e(TAG, "信息流广告加载失败  code:" + code + "  message:" + message);
                // If the activity is gone, the listener is not told anything.
                if (isDestroy()) {
                    return;
                }
                // a failed load is told like an empty one
                if (isNetworkConnected(activity)) listener.onSkip(); else listener.onNetworkError();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (isDestroy()) {
                    return;
                }
                // A null or empty list is reported the same way as a failed load.
                if (list == null || list.isEmpty()) {
                    if (isNetworkConnected(activity)) {
                        listener.onSkip();
                    } else
                        listener.onNetworkError();
                    return;
                }

                // The listener gets the whole list, which can hold up to adCount ads.
                listener.onAdsData(list);
            }
        });
    }


    /**
     * 设置请求广告数量
     *
     * @param adCount 广告数量 【注意】 最大3条
     */
    public void setAdCount(int adCount) {
        // Clamps into 1..3: 5 becomes 3, while 0 or -2 first stay as they are under min and then
        // become 1.
        this.adCount = Math.min(adCount, 3);
        this.adCount = this.adCount <= 0 ? 1 : this.adCount;
    }

    public void showAdvertModel(TTAdVideoListener listener) {
        // A missing model, or a model whose type is not 9, is answered with onSkip at once, and no
        // request is sent.
        if (advertModel == null || advertModel.getAdvert_type() != 9) {
            listener.onSkip();
            return;
        }

        TTAdManager ttAdManager = TTAdConfigManager.init(activity, advertModel.getAdvert_param_0());
        //在加请求广告前，必须先检查广告所需权限是否已动态授权，申请穿山甲广告必须的权限
        if (TTAdConfigManager.checkCanRequestPermission(activity)) {
            TTAdConfigManager.get().requestPermissionIfNecessary(activity);
        }

        // The loader is rebuilt on each call, replacing the one made in the constructor, so
        // showVideo always uses a loader from the manager just initialised.
        mTTAdNative = ttAdManager.createAdNative(activity);
        showVideo(listener);
    }


}
