/*
 * Shows a full-screen splash ad in a transparent, edge-to-edge window and closes itself when the
 * ad ends. start opens it with no transition animation. onCreate makes the window and system bars
 * transparent and hands a full-size FrameLayout to SplashAdHelper. The listener then finishes the
 * activity on close or failure.
 */
package com.syberel.advert_helper.adv

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity

import com.syberel.advert_helper.adv.helper.SplashAdLoadListener
import com.syberel.advert_helper.adv.helper.splash.SplashAdHelper

class FullAdActivity : FragmentActivity() {
    companion object {
        private const val TAG = "FullAdActivity"

        @JvmStatic
        fun start(context: Activity) {
            context.startActivity(Intent(context, FullAdActivity::class.java))
            // Passing 0 for both animations turns off the default transition; the call comes after
            // startActivity so it applies to that launch.
            context.overridePendingTransition(0, 0);
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置全屏背景
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 1. 沉浸式状态栏
        window.statusBarColor = Color.TRANSPARENT
        // 2. 沉浸式导航栏
        window.navigationBarColor = Color.TRANSPARENT
        // 3. Android P及以上去除导航栏分割线
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // navigationBarDividerColor exists only from API 28, hence the version check.
            window.navigationBarDividerColor = Color.TRANSPARENT
        }


        // 1. 启用全面屏模式（让内容延伸到状态栏/导航栏）
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // 2. 系统栏可通过滑动临时显示
        WindowCompat.getInsetsController(window, window.decorView)?.apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }

        // The container is set as the content view before the helper receives it, so the helper
        // gets an attached, full-size view.
        val contentContainer = FrameLayout(this).also {
            setContentView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        val splashHelper = SplashAdHelper(this, contentContainer)
        // The listener is set before startLoad, so an early close or failure can still finish this
        // activity.
        splashHelper.setSplashAdLoadListener(object : SplashAdLoadListener {
            override fun onAdShow() {
                Log.d(TAG, "onAdShow~~~~")
            }

            override fun onAdClick() {
                Log.d(TAG, "onAdClick~~~~")
            }

            override fun onAdClose() {
                Log.d(TAG, "onAdClose~~~~")
                finish()
                overridePendingTransition(0, 0);
            }

            override fun onFail(msg: String) {
                Log.d(TAG, "onFail~~~~msg:$msg")
                finish()
                overridePendingTransition(0, 0);
            }
        })
        splashHelper.startLoad()
    }
}
