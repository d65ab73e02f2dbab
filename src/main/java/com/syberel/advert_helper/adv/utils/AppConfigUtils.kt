/*
 * Reads the one cached FreeTimeModel row from LitePal and uses it to drive UI: the ICP filing
 * label, which payment options a VIP purchase screen shows, and whether the agreement checkbox
 * must be ticked. initAppConfig posts device and package details to the GetAppSet endpoint. On a
 * non-null reply it replaces the cached row before calling onSuccess, so the UI helpers see
 * whatever the last successful fetch stored. The helpers only read the cache at call time and
 * never fetch. With an empty cache they hide the ICP label, leave the payment views untouched and
 * hide the agreement checkbox.
 */
package com.syberel.advert_helper.adv.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.blankj.utilcode.util.NetworkUtils
import com.cylevel.network.ServiceFactory
import app.util.ClickThrottle
import com.thl.thl_advertlibrary.config.AdvertConfig.DEBUG
import com.thl.thl_advertlibrary.config.AdvertConfig.GENERAL_HOST_BUSS
import com.thl.thl_advertlibrary.network.bean.Fhad_BaseCallBack
import com.thl.thl_advertlibrary.network.bean.Fhad_BaseModel
import com.thl.thl_advertlibrary.network.bean.FreeTimeModel
import com.thl.thl_advertlibrary.utils.Fhad_PackageUtil
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.log.LoggerInterceptor
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import org.litepal.LitePal

object AppConfigUtils {


    /**
     * 协程管理
     */
    private val scope: CoroutineScope = MainScope()

    /**
     * OkHttpClient 借助 by lazy 它是线程安全的
     */
    private val okHttpClient: OkHttpClient by lazy {
        // Connecting may take 5 s, while each read and write may take 30 s; callTimeout also caps
        // the whole call, redirects included, at 30 s.
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            .connectTimeout(5000, TimeUnit.MILLISECONDS)
            .readTimeout(30000, TimeUnit.MILLISECONDS)
            .writeTimeout(30000, TimeUnit.MILLISECONDS)
            .callTimeout(30000, TimeUnit.MILLISECONDS)
            .addNetworkInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    return chain.proceed(chain.request())
                }
            })
        // Request and response logging is added only in debug builds.
        if (DEBUG) {
            // 打印拦截器
            builder.addInterceptor(LoggerInterceptor("【Advert】", true))
        }
        builder.build()
    }

    /**
     * 接口 初始化 by lazy 它是线程安全的
     */
    private val mService: ApiService by lazy {
        // Built on first access, which also forces okHttpClient to be built, so the service always
        // talks to GENERAL_HOST_BUSS through that client.
        ServiceFactory.getService(
            okHttpClient,
            GENERAL_HOST_BUSS,
            ApiService::class.java
        )
    }

    /**
     * 本地缓存
     */
    fun getAppConfig(): FreeTimeModel? {
        // findFirst yields null when the table is empty; initAppConfig deletes all rows before
        // saving, so at most one row is expected here.
        return LitePal.findFirst(FreeTimeModel::class.java)
    }

    /**
     * 展示ICP
     */
    @JvmStatic
    @SuppressLint("SetTextI18n")
    fun setAppICPCode(tv: TextView) {

        //获取本地广告配置信息
        val appConfigLocal: FreeTimeModel? = getAppConfig()

        //ICP备案号
        val F_BeianCode: String = getAppICPCode(appConfigLocal)

        //ICP跳转地址
        val F_Beianur: String = getBeiAnUrl(appConfigLocal)

        // This also covers an empty cache, because getAppICPCode then returns "". INVISIBLE keeps
        // the label's layout space, whereas GONE would not.
        if (TextUtils.isEmpty(F_BeianCode)) {
            //设置看不见
            tv.setVisibility(View.INVISIBLE)
        } else {
            //设置看见
            tv.setVisibility(View.VISIBLE)

            // 设置监听
            tv.setOnClickListener { v ->
                if (ClickThrottle.isFastClick()) return@setOnClickListener
                // startActivity throws when no installed app can handle the URI, so the catch
                // keeps a tap from crashing the app.
                try {
                    v.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(F_Beianur)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            //设置文本内容
            tv.text = "ICP备案号：$F_BeianCode >"

            //创建按压效果
            val textViewBg = StateListDrawable()
            // StateListDrawable uses the first state set that matches, so the pressed entry must
            // come before the empty set, which matches every state.
            textViewBg.addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(-2004318072))
            // The fallback is a fully transparent color, so the label has no background when it is
            // not pressed.
            textViewBg.addState(intArrayOf(), ColorDrawable(0))
            tv.background = textViewBg
        }

    }


    /**
     * 初始化本地广告配置信息
     *
     * onSuccess 成功，返回服务器广告配置信息
     *
     * onFailure 失败，返回错误对象
     */
    @JvmStatic
    fun initAppConfig(
        context: Context,
        onSuccess: (FreeTimeModel) -> Unit,
        onFailure: (Exception) -> Unit
    ) {

        val applicationContext = context.applicationContext

        val url = GENERAL_HOST_BUSS + ("/Browser/AdApi/GetAppSet")

        val jsonObject = JSONObject()
        try {
            jsonObject.put(
                "F_VersionCode",
                Fhad_PackageUtil.getVersionCode(applicationContext).toString() + ""
            )
            jsonObject.put(
                "F_Channel",
                Fhad_PackageUtil.getChannelName(applicationContext, "UMENG_CHANNEL")
            )
            jsonObject.put("F_Package", Fhad_PackageUtil.getPackageName(applicationContext))

            jsonObject.put("IsVip", "1")
            // Locale.ROOT keeps lowercasing independent of the device language, e.g. the Turkish
            // locale would otherwise change how "I" is mapped.
            jsonObject.put("Brand", Build.MANUFACTURER.lowercase(Locale.ROOT))

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The JSON travels as a form field named stringEntity, not as a JSON request body.
        val build = OkHttpUtils.post()
            .url(url)
            .addParams("stringEntity", jsonObject.toString())
            .addParams("code", "0")
            .build()

        build.execute(object : Fhad_BaseCallBack<Fhad_BaseModel<FreeTimeModel>>() {
            override fun success(result: Fhad_BaseModel<FreeTimeModel>) {
                if (result.data != null) {

                    val data: FreeTimeModel? = result.data

                    //保存到本地
                    LitePal.deleteAll(FreeTimeModel::class.java)
                    data?.let { kotlin.collections.setOf(it) }
                        ?.let { LitePal.saveAll(it) }

                    // data was checked non-null above, so the assertion cannot trigger here.
                    onSuccess.invoke(data!!)
                } else {
                    onFailure.invoke(Exception("配置数据为空"))
                }
            }

            // The connectivity check only picks the debug log message; onFailure is called with
            // the original exception either way.
            override fun onError(call: Call, e: Exception, id: Int) {
                if (NetworkUtils.isConnected()) {
                    if (DEBUG) Log.e("AdvHelper", "更新APP配置信息失败", e)
                } else {
                    if (DEBUG) Log.e("AdvHelper", "更新APP配置信息失败,请检查网络是否正常！")
                }
                onFailure.invoke(e)
            }
        })
    }

    /**
     * 获取备案号
     */
    private fun getAppICPCode(appConfig: FreeTimeModel?): String {
        //ICP备案号
        return appConfig?.f_BeianCode ?: ""
    }

    /**
     * 获取备案跳转地址
     */
    private fun getBeiAnUrl(appConfig: FreeTimeModel?): String {
        //ICP跳转地址
        return appConfig?.f_Beianur ?: "https://beian.miit.gov.cn"
    }

    /**
     * 是否只支持微信支付，F_PayChannel: "1"
     */
    private fun isOnlySupportWeChatPay(appConfig: FreeTimeModel? = getAppConfig()): Boolean {
        // Kotlin's nullable String?.equals returns false when the config or f_PayChannel is null,
        // because the other side "1" is non-null; the comparison ignores case and needs an exact
        // match, so "12" does not count as "1".
        return appConfig?.f_PayChannel.equals("1", true) as Boolean
    }

    /**
     * 是否只支持支付宝支付，F_PayChannel: "2"
     */
    private fun isOnlySupportAlipayPay(appConfig: FreeTimeModel? = getAppConfig()): Boolean {
        return appConfig?.f_PayChannel.equals("2", true) as Boolean
    }

    /**
     * 是否同时支持微信和支付宝支付，F_PayChannel: "12"
     */
    private fun isBothSupportWeChatAlipayPay(appConfig: FreeTimeModel? = getAppConfig()): Boolean {
        return appConfig?.f_PayChannel.equals("12", true) as Boolean
    }

    /**
     * 是否不支持任何支付，F_PayChannel: "0"
     */
    private fun isNoneSupportPay(appConfig: FreeTimeModel? = getAppConfig()): Boolean {
        return appConfig?.f_PayChannel.equals("0", true) as Boolean
    }

    /**
     * 更新付款界面的支付元素是否置灰或隐藏
     *
     * 不传入 payClickView 时不处理付款按钮
     */
    @JvmStatic
    @JvmOverloads
    @SuppressLint("SetTextI18n")
    fun setPayClientEnable(
        weiChat: View?,
        alipay: View?,
        payClickView: View? = null
    ) {

        //加载配置
        val appConfig: FreeTimeModel? = getAppConfig()

        // Without a cached config nothing is changed. A f_PayChannel value outside "1", "2", "12"
        // and "0" also falls through every branch and leaves the views as they were.
        appConfig?.let {
            if (isOnlySupportWeChatPay(appConfig)) {
                weiChat?.visibility = View.VISIBLE
                // After 200 ms the WeChat option is clicked, so it starts selected through its own
                // click handler. In the "12" case below, WeChat is likewise preselected rather
                // than Alipay.
                weiChat?.postDelayed({ weiChat.performClick() }, 200)

                alipay?.visibility = View.GONE
            } else if (isOnlySupportAlipayPay(appConfig)) {
                weiChat?.visibility = View.GONE
                alipay?.visibility = View.VISIBLE
                alipay?.postDelayed({ alipay.performClick() }, 200)
            } else if (isBothSupportWeChatAlipayPay(appConfig)) {
                weiChat?.visibility = View.VISIBLE
                weiChat?.postDelayed({ weiChat.performClick() }, 200)
                alipay?.visibility = View.VISIBLE
            } else if (isNoneSupportPay(appConfig)) {
                weiChat?.visibility = View.GONE
                alipay?.visibility = View.GONE

                // A TextView button stays visible but disabled with an explanatory label. Any
                // other view is hidden, and a null payClickView is left alone.
                if (payClickView is TextView) {
                    payClickView.text = "暂不支持开通VIP"
                    payClickView.isEnabled = false
                    // The same label and disabled state are applied again after 1000 ms,
                    // overwriting any change made to the button within that second.
                    payClickView.postDelayed({
                        payClickView.text = "暂不支持开通VIP"
                        payClickView.isEnabled = false
                    }, 1000)
                } else
                    payClickView?.visibility = View.GONE
            }
        }
    }

    /**
     * 设置协议
     */
    @JvmStatic
    fun setOpenVipAgreement(
        checkBox: CheckBox,
        tv: TextView,
        vipAgreementURL: String,
        privacyPolicyURL: String
    ) {

        //加载配置
        val appConfig: FreeTimeModel? =
            getAppConfig()

        //付款确认，1，显示协议，其他或无，不显示
        if (appConfig != null && "1" == appConfig.f_PayConfirm) {
            //显示协议
            checkBox.visibility = View.VISIBLE
            // Unchecked, so the user must tick it.
            checkBox.isChecked = false //需选中
        } else {
            //不显示协议
            checkBox.visibility = View.GONE
            // Checked while hidden, so code that reads isChecked before paying still proceeds when
            // no agreement is required.
            checkBox.isChecked = true //无需选中
        }

        val source1 = SpannableStringBuilder("开通即视为您已阅读、理解并同意")
        val source2: SpannableStringBuilder =
            SpannableStringBuilder(
                "《会员服务协议》"
            )

        // Local classes capture the URL parameters, so each span opens its own link through
        // ACTION_VIEW.
        class Span1 : ClickableSpan() {
            override fun onClick(widget: View) {
                widget.context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(vipAgreementURL)
                    )
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                // The link takes the theme's link color with no underline, so it reads as colored
                // text.
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }

        val source3: SpannableStringBuilder =
            SpannableStringBuilder(
                "《隐私政策》"
            )

        class Span2 : ClickableSpan() {
            override fun onClick(widget: View) {
                widget.context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(privacyPolicyURL)
                    )
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }
        // Each span covers its whole bracketed title, and EXCLUSIVE_EXCLUSIVE keeps it from
        // growing over text appended next to it.
        source2.setSpan(Span1(), 0, source2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        source3.setSpan(Span2(), 0, source3.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // append changes source1 in place and returns it, so finalSource is that same builder
        // holding the sentence, both links and the joining character.
        val finalSource = source1.append(source2).append("及").append(source3)
        tv.text = finalSource
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tv.movementMethod = LinkMovementMethod.getInstance()
    }

}
