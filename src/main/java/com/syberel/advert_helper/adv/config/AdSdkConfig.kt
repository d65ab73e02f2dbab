/*
 * Sets up the advert library once per process. init picks the server host and hands the app name,
 * database name and user callback to AdvertConfig. It passes the launcher activity class to
 * addFilterActivity and can register a lifecycle helper. Every call after the first does nothing,
 * so later settings are dropped.
 */
package com.syberel.advert_helper.adv.config

import android.app.Application
import com.syberel.advert_helper.R
import com.syberel.advert_helper.adv.ActivityLifecycleCallbackHelper
import com.thl.thl_advertlibrary.callback.IUserinfo
import com.thl.thl_advertlibrary.config.AdvertConfig

object AdSdkConfig {

    private const val GENERAL_HOST_BUSS = "http://api.adhost.example:8080"
    private const val GENERAL_HOST_BUSS_TEST = "http://test.adhost.example"

    /**
     * Set at the end of the first init and never reset.
     */
    private var isInit = false

    private fun getLaunch(application: Application): Class<*>? {
        val packageName = application.packageName
        // Returns null when the package has no launcher intent; Class.forName below throws if the
        // named class cannot be loaded.
        val launchIntent = application.packageManager.getLaunchIntentForPackage(packageName) ?: return null
        val mainActivityName = launchIntent.component?.className
        return mainActivityName?.let { Class.forName(it) }
    }

    /**
     * @param isRelease 是否是正式包 true-正式包， false-测试包
     * @param isShowLog 是否打印日志 true-打印日志，false-不打印日志
     * @param appName 应用名称，默认为 app_name 字符串，建议设置为真实应用名称
     * @param dbName 任务数据库存储存储名称，非必须设置，不同应用设置不同的名称，避免数据库异常
     */
    @JvmOverloads
    @JvmStatic
    fun init(
        application: Application,
        isRelease: Boolean,
        isShowLog: Boolean,
        appName: String = application.resources.getString(R.string.app_name),
        dbName:String?=null,
        iUserinfo: IUserinfo,
        showRandomAdvert: Boolean = true
    ) {
        if (!isInit)
        {
            AdvertConfig.DEBUG = isShowLog
            // A set typhoon.server system property overrides isRelease. Otherwise release builds
            // get the production host and test builds the test host.
            AdvertConfig.GENERAL_HOST_BUSS = System.getProperty("typhoon.server")
                ?: if (isRelease) GENERAL_HOST_BUSS else GENERAL_HOST_BUSS_TEST
            AdvertConfig.appName = appName
            AdvertConfig.initAdvert(application,dbName,iUserinfo)
            AdvertConfig.addFilterActivity(getLaunch(application))
            if (showRandomAdvert) {
                application.registerActivityLifecycleCallbacks(ActivityLifecycleCallbackHelper())
            }
        }
        isInit = true
    }
}
