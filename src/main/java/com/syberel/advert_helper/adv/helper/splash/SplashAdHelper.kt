/*
 * Loads one splash ad through the ad SDK into a caller-supplied container and reports the outcome
 * to a SplashAdLoadListener. startLoad launches load in the activity's lifecycle scope. load then
 * fetches the first advert record for the "open" location off the main thread, initializes the SDK
 * with it, waits until the container has a nonzero size, and requests a splash ad sized to that
 * container. When rendering succeeds, show puts the ad view into the container and attaches
 * listeners that forward click, close and show events. A missing record, an SDK load or render
 * failure, or an exception thrown during the request goes to onFail. Every callback is ignored
 * once the activity is finishing or destroyed.
 */
package com.syberel.advert_helper.adv.helper.splash

import android.graphics.Color
import android.graphics.Rect
import android.util.Log
import android.view.ViewGroup

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.SizeUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.syberel.advert_helper.adv.helper.SplashAdLoadListener
import com.thl.thl_advertlibrary.config.AdvertConfig
import com.thl.thl_advertlibrary.config.TTAdConfigManager
import com.thl.thl_advertlibrary.utils.AdvertUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The container must be part of a layout that gets measured, because loading waits until it has a
 * real width and height.
 */
class SplashAdHelper(val activity: ComponentActivity, val container: ViewGroup) {

    companion object {
        private const val TAG = "SplashAdHelper"
        /**
         * Milliseconds, passed as the timeout argument of loadSplashAd.
         */
        private const val AD_TIME_OUT = 5 * 1000 // 加载超时时间
    }

    /**
     * Coroutines here are cancelled when the activity is destroyed, which also stops the
     * size-polling loop in measureContainerSize.
     */
    private val scope = activity.lifecycleScope
    /**
     * Assigned in load before loadSplashAd uses it, so no other method may touch it before load
     * has reached that point.
     */
    private lateinit var mTTAdNative: TTAdNative
    /**
     * Every event is sent through a safe call, so events raised while this is null are dropped.
     */
    private var mListener: SplashAdLoadListener? = null
    /**
     * Written by onSplashRenderSuccess and read only by show.
     */
    private var splashAd: CSJSplashAd? = null
    private fun isPageDestroyed(): Boolean = activity.isFinishing || activity.isDestroyed

    private suspend fun load() {
        // The lookup runs on the IO dispatcher, and the code after it resumes in the lifecycle
        // scope's dispatcher, which is the main thread.
        val model = withContext(Dispatchers.IO) {
            AdvertUtils.searchFirstAdvertByLocation("open")
        }
        // Without a record the SDK is never initialized, and the caller gets a single onFail.
        if (model == null) {
            Log.d(TAG, "未获取到广告数据。。。。。。。")
            mListener?.onFail("未获取到广告数据")
            return
        }

        Log.d(TAG, "获取到广告数据。。。。。。。model codeId:${model.advert_param_1} type:${model.advert_title}")
        // advert_param_0 is used to initialize the SDK, while advert_param_1 is the code id placed
        // in the AdSlot.
        mTTAdNative = TTAdConfigManager.init(activity.applicationContext, model.advert_param_0).createAdNative(activity)

        //如果应用内有下载类广告，直接调用以下代码
        if (TTAdConfigManager.checkCanRequestPermission(activity)) {
            TTAdConfigManager.get().requestPermissionIfNecessary(activity)
        }
        // Suspends until layout has given the container a size, so the ad is requested at the
        // container's real dimensions.
        val adSize = measureContainerSize(container)
        // Kept transparent while loading; onSplashAdShow switches it to black once the ad is
        // visible.
        container.setBackgroundColor(Color.TRANSPARENT)
        try {
            if (AdvertConfig.DEBUG) Log.e(
                TAG,
                "开始渲染穿山甲广告，renderStartTime:${System.currentTimeMillis()}"
            )
            // These are pixels. The express size is converted to dp, so a 1080 px width at density
            // 3 becomes 360 dp.
            val adHeight = adSize.height()
            val adWidth = adSize.width()
            //step3:创建AdSlot, 设置广告请求参数
            val adSlot = AdSlot.Builder()
                .setCodeId(model.advert_param_1)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(adWidth, adHeight)
                .setExpressViewAcceptedSize(SizeUtils.px2dp(adWidth.toFloat()).toFloat(), SizeUtils.px2dp(adHeight.toFloat()).toFloat())
                .setAdLoadType(TTAdLoadType.LOAD)
                .build()
            // Only a successful render leads to display; onSplashLoadSuccess just logs.
            mTTAdNative.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {

                override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                    if (isPageDestroyed()) return
                    // 开屏广告渲染成功回调
                    Log.e(TAG, "onSplashRenderSuccess~~~~~~~")
                    splashAd = ad
                    // A null ad is stored but leads to neither show nor onFail.
                    if (ad != null) show()
                }

                override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd?) {
                    if (isPageDestroyed()) return
                    // 开屏广告加载成功回调
                    Log.e(TAG, "onSplashLoadSuccess~~~~~~~")
                }

                override fun onSplashLoadFail(error: CSJAdError?) {
                    if (isPageDestroyed()) return
                    Log.e(TAG, "onSplashLoadFail~~~~~~~error:" + error?.msg)
                    mListener?.onFail(error?.msg)
                }

                override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                    if (isPageDestroyed()) return
                    // 开屏广告渲染失败回调
                    Log.e(TAG, "onSplashRenderFail~~~~~~~error:" + error?.msg)
                    mListener?.onFail(error?.msg)
                }
            }, AD_TIME_OUT)
        } catch (e: Exception) {
            // Reached only for exceptions thrown while the request is being built or sent, not for
            // errors reported later through the callbacks.
            if (AdvertConfig.DEBUG) Log.e(TAG, "加载穿山甲广告错误，直接跳过。。。", e)

            mListener?.onFail(e.message)
        }

    }

    /**
     * Checks again every 100 ms and returns only when both dimensions are nonzero, for example
     * Rect(0, 0, 1080, 1920).
     */
    private suspend fun measureContainerSize(container: ViewGroup): Rect {
        while (true) {
            if (container.width == 0 || container.height == 0) {
                Log.d(TAG, "测量广告加载的尺寸为====》0")
                delay(100)
            } else {
                val width = container.width
                val height = container.height
                Log.d(TAG, "测量广告加载的尺寸为===》width:$width  height:$height")
                return Rect(0, 0, width, height)
            }
        }
    }

    /**
     * Only SplashAdListener forwards events to mListener. The card, click-eye and download
     * listeners log or do nothing.
     */
    private fun setSplashListeners(ad: CSJSplashAd) {
        ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdClick(csjSplashAd: CSJSplashAd) {
                // 点击回调
                Log.e(TAG, "onSplashAdClick....")
                // The log line runs before the destroyed check, so the event is logged even when
                // it is dropped.
                if (isPageDestroyed()) return
                mListener?.onAdClick()
            }

            override fun onSplashAdClose(
                csjSplashAd: CSJSplashAd,
                closeType: Int
            ) {
                // 关闭回调
                Log.e(TAG, "onSplashAdClose....")
                if (isPageDestroyed()) return
                mListener?.onAdClose()
            }


            override fun onSplashAdShow(csjSplashAd: CSJSplashAd) {
                // 广告展示时的回调
                Log.e(TAG, "onSplashAdShow....")
                if (isPageDestroyed()) return
                // Replaces the transparent background set in show now that the ad is on screen.
                container.setBackgroundColor(Color.BLACK)
                mListener?.onAdShow()
            }

        })

        // These handlers only log; the destroyed checks have no later statements to guard.
        ad.setSplashCardListener(object : CSJSplashAd.SplashCardListener {

            override fun onSplashCardReadyToShow(csjSplashAd: CSJSplashAd) {
                Log.e(TAG, "onSplashCardReadyToShow....")
                if (isPageDestroyed()) return
            }

            override fun onSplashCardClick() {
                Log.e(TAG, "onSplashCardClick....")
                if (isPageDestroyed()) return

            }

            override fun onSplashCardClose() {
                Log.e(TAG, "onSplashCardClose....")
                if (isPageDestroyed()) return

            }
        })


        ad.setSplashClickEyeListener(object : CSJSplashAd.SplashClickEyeListener {

            override fun onSplashClickEyeReadyToShow(csjSplashAd: CSJSplashAd) {
                Log.e(TAG, "onSplashClickEyeReadyToShow....")
                if (isPageDestroyed()) return
            }

            override fun onSplashClickEyeClick() {
                Log.e(TAG, "onSplashClickEyeClick....")
                if (isPageDestroyed()) return

            }

            override fun onSplashClickEyeClose() {
                Log.e(TAG, "onSplashClickEyeClose....")
                if (isPageDestroyed()) return

            }
        })

        // All download callbacks are empty, so download progress is not reported to the caller.
        ad.setDownloadListener(object : TTAppDownloadListener {
            override fun onIdle() {

            }

            override fun onDownloadActive(
                totalBytes: Long,
                currBytes: Long,
                fileName: String,
                appName: String
            ) {

            }

            override fun onDownloadPaused(
                totalBytes: Long,
                currBytes: Long,
                fileName: String,
                appName: String
            ) {

            }

            override fun onDownloadFailed(
                totalBytes: Long,
                currBytes: Long,
                fileName: String,
                appName: String
            ) {

            }

            override fun onDownloadFinished(
                totalBytes: Long,
                fileName: String,
                appName: String
            ) {

            }

            override fun onInstalled(fileName: String, appName: String) {

            }
        })

    }

    /**
     * Clears whatever the container held before adding the ad view, then attaches listeners to
     * that same ad object.
     */
    private fun show() {
        splashAd?.let { ad ->
            container.removeAllViews()
            container.setBackgroundColor(Color.TRANSPARENT)
            ad.showSplashView(container)
            setSplashListeners(ad)
        }
    }

    /**
     * Must be called before startLoad, or early failures are lost.
     */
    fun setSplashAdLoadListener(listener: SplashAdLoadListener) {
        mListener = listener
    }

    /**
     * Each call launches an independent load that reassigns mTTAdNative and splashAd.
     */
    fun startLoad() {
        scope.launch { load() }
    }

}
