/*
 * Decides whether an advert may be shown by combining three sources: the first FreeTimeModel row
 * in the LitePal database, the user's VIP or paid status, and a locally stored force-disable
 * switch. The config flags are read again from the database on every check. The paid flag lives
 * only in this object's memory and starts false. Each enable method is the negation of its disable
 * counterpart, and only the splash check also honours the force-disable switch.
 */
package com.thl.thl_advertlibrary.utils

import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.Utils
import com.thl.thl_advertlibrary.network.bean.AdvertModel
import com.thl.thl_advertlibrary.network.bean.FreeTimeModel
import org.litepal.LitePal

/**
 * 广告显示控制
 */
object AdvertShowManager {
    private const val TAG = "AdvertShowManager"

    /**
     *获取服务器应⽤配置
     */
    private val appConfig: FreeTimeModel?
        get() = LitePal.findFirst(FreeTimeModel::class.java)

    /**
     * 是否已付费
     */
    private var isPaid = false

    /**
     * 广告是否禁⽌显⽰
     * 特权⽤⼾禁⽌开屏，禁⽌除开屏外其它⼴告
     * @param model 广告模型
     */
    @JvmStatic
    fun isAdDisableShow(model: AdvertModel): Boolean {
        //只控制下⾯这⼏种广告显⽰
        if (!(model.advert_type == 6
                        || model.advert_type == 7
                        || model.advert_type == 8
                        || model.advert_type == 9)) {
            // Types other than 6 to 9 are never blocked here, and this path ignores the
            // force-disable switch.
            return false
        }
        //根据开屏 其它⼴告 特权⽤⼾的设置
        val isVipNoAdShow = if (model.advert_location
                        == "open") isVipNoSplashAd else isVipNoOtherAd

        Log.d(TAG,
                "VIP广告配置===> " + "isVipNoSplashAd：" + isVipNoSplashAd + "" + "  isVipNoOtherAd:" + isVipNoOtherAd)
        // Example: with location "open", f_VipNoAdOpen set to 1, and a user who is not VIP but has
        // paid, this returns true and the ad is blocked; with f_VipNoAdOpen set to 0 the ad is
        // shown whatever the user's status.
        return isVipNoAdShow && (UserInfoHelper.isVipUser() || isPaid)
    }

    /**
     * 广告是否可以显示
     *
     * @param model （需要显示的广告）
     * @return true 可以显示  false 禁⽌显示
     */
    @JvmStatic
    fun isAdEnableShow(model: AdvertModel): Boolean {
        return !isAdDisableShow(model)
    }

    /**
     * 开屏广告是否禁⽌显⽰
     *
     * @return true 禁⽌ false 不禁⽌
     */
    @JvmStatic
    fun isSplashAdDisable(): Boolean {
        //开屏广告禁⽌显⽰
        return isVipNoSplashAd && (UserInfoHelper.isVipUser() || isPaid) || isForceDisableAdv
    }

    /**
     * 开屏广告可以显⽰
     *
     * @return true  可以显⽰ false 禁⽌显示
     */
    @JvmStatic
    fun isSplashAdEnable(): Boolean {
        return !isSplashAdDisable()
    }

    /**
     * 除开屏广告外是否禁⽌显⽰
     *
     * @return true 禁⽌ false 不禁⽌
     */
    @JvmStatic
    fun isOtherAdDisable(): Boolean {
        //不是VIP但是购买的情况下也禁⽌
        return isVipNoOtherAd && (UserInfoHelper.isVipUser() || isPaid)
    }

    /**
     * 除开屏外其它广告是否可以显示
     *
     * @return true 可以显示 false 禁⽌显示
     */
    @JvmStatic
    fun isOtherAdEnable(): Boolean {
        return !isOtherAdDisable()
    }

    @JvmStatic
    fun isPaid(): Boolean {
        // The value is not saved anywhere, so it reads false in a new process until setPaid is
        // called.
        return isPaid
    }

    @JvmStatic
    fun setPaid(isPaid: Boolean) {
        this.isPaid = isPaid
    }

    /**
     * VIP⽤⼾禁⽌显⽰所有⼴告
     *
     * @return true 所有⼴告都控制是 false 只控制开屏⼴告
     */
    private val isVipNoOtherAd: Boolean
        private get() {
            // This local holds the f_VipNoAdOther result despite its name, and the log line below
            // labels it the same way.
            var isVipNoSplashAd = false
            val appConfig = appConfig
            // With no config row the flag stays false, so VIP and paid users still see ads.
            if (appConfig != null) {
                isVipNoSplashAd = appConfig.f_VipNoAdOther == 1
            }
            Log.d(TAG, "VIP广告配置===> isVipNoSplashAd：$isVipNoSplashAd")
            return isVipNoSplashAd
        }

    /**
     * VIP⽤⼾禁⽌显⽰开屏⼴告
     *
     * @return true:控制开屏广告， false: 控制指定广告
     */
    private val isVipNoSplashAd: Boolean
        private get() {
            var isVipNoSplashAd = false
            val appConfig = appConfig
            if (appConfig != null) {
                isVipNoSplashAd = appConfig.f_VipNoAdOpen == 1
            }
            Log.d(TAG, "VIP广告配置===> isVipNoSplashAd：$isVipNoSplashAd")
            return isVipNoSplashAd
        }

    /**
     * 是否强制禁止广告（本地保存的开关）
     */
    @JvmStatic
    val isForceDisableAdv: Boolean
        get() {
            val sharedPreferences = Utils.getApp().getSharedPreferences("advert_controller", Context.MODE_PRIVATE)
            // A missing key defaults to false, so ads are allowed until the switch is turned on.
            return sharedPreferences.getBoolean("force_disable_advert", false)
        }

    @JvmStatic
    fun setForceDisableAdv(forceDisableAdv: Boolean) {
        val sharedPreferences = Utils.getApp().getSharedPreferences("advert_controller", Context.MODE_PRIVATE)
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the next isForceDisableAdv read already sees the new value.
        sharedPreferences.edit().putBoolean("force_disable_advert", forceDisableAdv).apply()
    }
}
