/*
 * Hosts a WebView that shows one of two web pages, chosen through a TabLayout. The first page
 * loads when the listeners are set up, and each later tab selection reloads the view with the page
 * matching the tab's label. Links followed inside a page are loaded back into the same WebView.
 */
package com.minotia.typhoon.ui.fragment

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.material.tabs.TabLayout
import com.selnovel.common.base.app.viewbinding.BaseFragment
import com.minotia.typhoon.databinding.FragmentH5Binding
import com.syberel.advert_helper.adv.web.WebSettingsUtils

class H5Fragment : BaseFragment<FragmentH5Binding>() {
    // lazy 委托，确保只在第一次访问时初始化
    private val webView by lazy { binding.webView }
    override fun initData(savedState: Bundle) {}

    override fun initListener(view: View) {
        // 初始加载
        loadUrl("http://typhoon.nmc.cn/web.html")

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tabs are matched by their visible text, and any other label loads nothing.
                when (tab?.text) {
                    "台风路径" -> loadUrl("http://typhoon.nmc.cn/web.html")
                    "潮汐数据" -> loadUrl("https://www.chaoxb.com/")
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    override fun initView(rootView: View) {
        WebSettingsUtils.initWebViewConfig(binding.webView)
        binding.webView.settings.apply {
            WebSettingsUtils.initWebSettings(this)
        }
        // 页面内跳转
        binding.webView.webViewClient = UrlWebViewClient()
    }

    private fun loadUrl(url: String) {
        binding.webView.loadUrl(url)
    }


    // 自定义WebViewClient处理页面内跳转
    class UrlWebViewClient : WebViewClient() {
        /**
         * The newer request-based overload calls this one by default, so both navigation paths end
         * here.
         */
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            url?.let { view?.loadUrl(it) }
            // Returning true tells the WebView that the client handled the navigation itself, so
            // followed links stay inside this view.
            return true
        }
    }
}
