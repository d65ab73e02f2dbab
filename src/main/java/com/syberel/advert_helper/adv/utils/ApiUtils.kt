/*
 * Wraps the advert backend for one lifecycle owner: it fetches and caches the advert list, and
 * also fetches app config, agreement settings and IP-based location. Each public method launches
 * into the owner's lifecycle coroutine scope and reports through success/fail lambdas that are
 * invoked on the main thread. Requests go through one lazily built OkHttp client, shared by the
 * Retrofit-style service. fetchConfigAdvertList waits for both the app config and the advert list
 * before it reports. Any advert list the server returns replaces the LitePal AdvertModel table.
 */
package com.syberel.advert_helper.adv.utils

import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.cylevel.network.ApiError
import com.cylevel.network.ServiceFactory
import com.syberel.advert_helper.adv.bean.IpAddressLocationInfo
import com.thl.thl_advertlibrary.config.AdvertConfig
import com.thl.thl_advertlibrary.config.AppBuildConfig
import com.thl.thl_advertlibrary.network.bean.AdvertModel
import com.thl.thl_advertlibrary.network.bean.AgreementUpdate
import com.thl.thl_advertlibrary.network.bean.FreeTimeModel
import com.zhy.http.okhttp.log.LoggerInterceptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.collect
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import org.litepal.LitePal
import java.util.concurrent.TimeUnit

class ApiUtils(lifecycle: Lifecycle) {

    /**
     * Declaring this before okHttpClient is harmless: both are lazy and are first read only after
     * construction has finished.
     */
    private val mService: ApiService by lazy {
        ServiceFactory.getService(
            okHttpClient,
            AdvertConfig.GENERAL_HOST_BUSS,
            ApiService::class.java
        )
    }

    private val okHttpClient: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
            .connectTimeout(5000, TimeUnit.MILLISECONDS)
            .readTimeout(30 * 1000L, TimeUnit.MILLISECONDS)
            .writeTimeout(30 * 1000L, TimeUnit.MILLISECONDS)
            .callTimeout(30 * 1000L, TimeUnit.MILLISECONDS)
            .addNetworkInterceptor { chain ->
                chain.proceed(chain.request())
            }
            // ApiService's absolute URLs (agreement update, IP location) follow typhoon.server too.
            .addInterceptor { chain ->
                val server = System.getProperty("typhoon.server")?.toHttpUrlOrNull()
                val url = chain.request().url
                chain.proceed(if (server == null) chain.request() else chain.request().newBuilder()
                    .url(url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()).build())
            }
        // OkHttp runs application interceptors in the order they are added, so in debug builds the
        // logger sees the already rewritten URL.
        if (AdvertConfig.DEBUG) {
            builder.addInterceptor(LoggerInterceptor("【Advert】", true))
        }
        builder.build()
    }

    /**
     * Coroutines launched here are cancelled when the lifecycle is destroyed, which also drops any
     * callbacks still pending.
     */
    private val scope: LifecycleCoroutineScope = lifecycle.coroutineScope

    /**
     * 获取广告列表
     */
    private suspend fun getAdvertList(success: (List<AdvertModel>) -> Unit, fail: (ApiError) -> Unit) {
        // The request and the database work run on IO, and each callback is switched back to Main
        // below.
        withContext(Dispatchers.IO) {
            try {
                val config = AppBuildConfig.getInstance()
                val resp = mService.getAdvList(
                    channel = config.channel,
                    versionCode = config.versionCode.toString(),
                    appName = config.packageName,
                    brand = Build.BRAND.lowercase()
                )
                if (resp.isSuccessful()) {
                    if (AdvertConfig.DEBUG) LogUtils.w("获取广告数据成功。===> 广告数据:${GsonUtils.toJson(resp.data)}")
                    if (AdvertConfig.DEBUG) LogUtils.w("更新数据库广告数据开始~~~~~~")
                    // Entries with advert_type 20 are never written to the local table.
                    val list = resp.data.filter { it.advert_type != 20 }
                    delay(500L)
                    //清空数据库广告数据
                    LitePal.deleteAll(AdvertModel::class.java)
                    //存储最新广告数据
                    if (list.isNotEmpty()) LitePal.saveAll(list)
                    if (AdvertConfig.DEBUG) LogUtils.w("更新数据库广告数据完成~~~~~数据库广告数据：${GsonUtils.toJson(LitePal.findAll(AdvertModel::class.java))}")
                    withContext(Dispatchers.Main) {
                        success.invoke(resp.data)
                    }
                } else {
                    // A response that is not successful keeps the server's code and description in
                    // the ApiError.
                    if (AdvertConfig.DEBUG) LogUtils.w("获取广告数据失败===> code:${GsonUtils.toJson(ApiError.create(resp.code, resp.description))}")
                    withContext(Dispatchers.Main) {
                        fail.invoke(ApiError.create(resp.code, resp.description))
                    }
                }
            } catch (e: Exception) {
                // Any exception, including one thrown while writing to the database, is reported
                // as code -1 with a fixed message, and the cause is discarded.
                if (AdvertConfig.DEBUG) LogUtils.w("获取广告数据失败===> error:${e.message}")
                withContext(Dispatchers.Main) {
                    fail.invoke(ApiError.create(-1, "发生错误"))
                }
            }
        }
    }

    /**
     * 获取应用配置信息和广告配置信息
     */
    fun fetchConfigAdvertList(success: (List<AdvertModel>) -> Unit, fail: (ApiError) -> Unit) {
        // combine emits only after both flows have each produced a value. The app config only
        // gates the result, and the advert list is what reaches success.
        scope.launch {
            callbackFlow<FreeTimeModel> {
                AppConfigUtils.initAppConfig(Utils.getApp(),
                    onSuccess = {
                        trySend(it)
                    }, onFailure = {
                        close(it)
                    })
                // awaitClose keeps each producer open after trySend. Without it, callbackFlow
                // throws as soon as the block returns.
                awaitClose()
            }.combine(callbackFlow<List<AdvertModel>> {
                // getAdvertList suspends in this producer and invokes its lambdas on Main, which
                // then push the list into the channel or close it with the error message.
                getAdvertList(
                    success = { list ->
                        trySend(list)
                    },
                    fail = { err ->
                        close(Throwable(err.message))
                    },
                )
                awaitClose()
            }) { flowResult1, flowResult2 ->
                if (AdvertConfig.DEBUG) LogUtils.w("获取应用配置和广告配置成功====》\n应用配置:${GsonUtils.toJson(flowResult1)}   \n广告数据:${GsonUtils.toJson(flowResult2)}")
                flowResult2
            }.flowOn(Dispatchers.IO).catch {
                fail.invoke(ApiError.create(code = -1, "初始化广告及配置失败"))
            }.collect {
                // Errors thrown by this success lambda are not caught by the catch above, because
                // it sits upstream of collect.
                success(it)
            }
        }
    }

    /**
     * 获取协议配置
     */
    fun getAgreementUpdateConfig(
        success: (content: AgreementUpdate) -> Unit,
        fail: (err: ApiError) -> Unit
    ) {
        scope.launch {
            try {
                val respone = mService.getAgreementUpdateConfig(
                    packageName = AppBuildConfig.getInstance().packageName
                )
                if (respone.isSuccessful()) {
                    val data = respone.data
                    withContext(Dispatchers.Main) {
                        // A successful response with null data is still reported as a failure, so
                        // success always receives a non-null AgreementUpdate.
                        if (data == null) fail(
                            ApiError.create(
                                -1,
                                "后台未设置配置信息"
                            )
                        ) else success(data)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        // Server-side failures forward the response description, with code -1.
                        fail(ApiError.create(-1, respone.description))
                    }
                }
            } catch (e: Exception) {
                // An exception with no message is reported with an empty description.
                withContext(Dispatchers.Main) {
                    fail(ApiError.create(-1, e.message ?: ""))
                }
            }
        }
    }

    /**
     * 根据IP地址获取位置信息
     */
    fun getLocationByIPAddress(
        success: (IpAddressLocationInfo) -> Unit,
        fail: (err: ApiError) -> Unit
    ) {
        scope.launch {
            try {
                // The key joins the package name, the version code and the current date as
                // yyyy-MM-dd with commas, so the encrypted signature changes once per calendar
                // day.
                val key = AppBuildConfig.getInstance().packageName + "," + AppBuildConfig.getInstance().versionCode + "," + TimeUtils.millis2String(
                    System.currentTimeMillis(), "yyyy-MM-dd")
                val response = mService.getLocationByIPAddress(
                    sig = AESEncryptor.Encrypt(key, "YOUR_AES_KEY_16B")
                )
                // Only the status value "1" counts as success. If reading any field below throws,
                // the catch reports it as code -1 with the exception message.
                if (response["status"].asString == "1") {
                    val infoLocation = IpAddressLocationInfo(
                        infocode = response["infocode"].asString,
                        province = response["province"].asString,
                        city = response["city"].asString,
                        adcode = response["adcode"].asString,
                        rectangle = response["rectangle"].asString
                    )
                    withContext(Dispatchers.Main) {
                        success(infoLocation)
                    }
                } else {
                    // Here the failure message comes from the response's "info" field.
                    withContext(Dispatchers.Main) {
                        fail(
                            ApiError.create(
                                -1,
                                response["info"].asString ?: ""
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    fail(ApiError.create(-1, e.message ?: ""))
                }
            }
        }
    }

    /**
     * 刷新广告配置
     */
    fun updateAdvertList() {
        // The result is only logged, and only in debug builds. The network and database work still
        // runs in the lifecycle scope, because fetchConfigAdvertList launches there.
        GlobalScope.launch {
            fetchConfigAdvertList(
                success = {
                    if (AdvertConfig.DEBUG) LogUtils.i("刷新广告数据成功")
                },
                fail = {
                    if (AdvertConfig.DEBUG) LogUtils.i("刷新广告数据失败")
                }
            )
        }
    }
}
