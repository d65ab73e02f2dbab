/*
 * Fetches the agreement-update config and either shows an agreement-update dialog or goes straight
 * to the "mainadmulti" express ad. The shared state is the int stored under
 * "last_agreement_update_time": the first run seeds it, a larger f_AlertTime brings up the dialog,
 * and acceptance writes the new value. Every path that doesn't stop at the dialog or end in
 * rejection shows the ad only when AdvertShowManager.isOtherAdEnable() is true, and rejection
 * exits the app.
 */
package com.syberel.advert_helper.adv.utils

import android.util.Log
import androidx.activity.ComponentActivity
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.syberel.advert_helper.adv.AgreementStyle
import com.syberel.advert_helper.adv.AgreementUpdateDialog
import com.syberel.advert_helper.adv.CommonAdvertLoadHelper
import com.thl.thl_advertlibrary.config.AdvertConfig
import com.thl.thl_advertlibrary.helper.NewTTExpressAdvHelper
import com.thl.thl_advertlibrary.network.bean.AgreementUpdate
import com.thl.thl_advertlibrary.utils.AdvertShowManager

object AgreementUpdateHelper {

    private val TAG = "AgreementUpdateHelper"

    /**
     * 检测协议更新显示广告
     */
    @JvmStatic
    fun checkAgreementUpdateAndShowAdvert(
        activity: ComponentActivity,
        userAgreementUrl: String,
        privacyPolicyUrl: String
    ) {
        // The fail callback also ends in the same ad call, so a failed fetch still shows the ad
        // but never touches the stored time.
        ApiUtils(activity.lifecycle).getAgreementUpdateConfig(success = { config ->
            val lastAgreementUpdateTime = SPStaticUtils.getInt("last_agreement_update_time", -1)
            if (lastAgreementUpdateTime == -1) {
                // A value of -1 means no time has been stored yet: the agreement just accepted is
                // the current one, so its time is stored, no dialog appears and the ad follows.
                SPStaticUtils.put("last_agreement_update_time", config.f_AlertTime)
                if (AdvertShowManager.isOtherAdEnable()) {
                    //加载广告
                    CommonAdvertLoadHelper.showNewExpressAdv(
                        activity,
                        "mainadmulti",
                        object : NewTTExpressAdvHelper.TTExpressAdvListener {
                            // The listener methods are empty, so a skipped ad or an ad network
                            // error changes nothing in this flow.
                            override fun onSkip() {
                            }

                            override fun onNetworkError() {
                            }
                        })
                }
            } else {
                //获取协议更新信息成功
                if (AdvertConfig.DEBUG) {
                    // The whole config is serialised to JSON only for this debug log.
                    Log.d(TAG, "获取协议更新信息成功。。。。" + GsonUtils.toJson(config))
                }
                // The comparison is strict. With 3 stored and an f_AlertTime of 5, the dialog
                // shows; once acceptance writes 5, the same f_AlertTime no longer triggers it.
                if (lastAgreementUpdateTime < config.f_AlertTime) {
                    //弹出对话框
                    showAgreementUpdateDialog(activity, config, privacyPolicyUrl, userAgreementUrl)
                } else {
                    // A stored time equal to or above f_AlertTime means the current agreement was
                    // already accepted, so only the ad remains.
                    if (AdvertShowManager.isOtherAdEnable()) {
                        //加载广告
                        CommonAdvertLoadHelper.showNewExpressAdv(
                            activity,
                            "mainadmulti",
                            object : NewTTExpressAdvHelper.TTExpressAdvListener {
                                override fun onSkip() {
                                }

                                override fun onNetworkError() {
                                }
                            })
                    }
                }
            }
        }, fail = {
            if (AdvertConfig.DEBUG) {
                //获取协议更新信息失败
                Log.d(TAG, "获取协议更新信息失败：${it.message}")
            }
            if (AdvertShowManager.isOtherAdEnable()) {
                //加载广告
                CommonAdvertLoadHelper.showNewExpressAdv(
                    activity,
                    "mainadmulti",
                    object : NewTTExpressAdvHelper.TTExpressAdvListener {
                        override fun onSkip() {
                        }

                        override fun onNetworkError() {
                        }
                    })
            }
        })
    }

    /**
     * 显示协议更新对话框
     */
    private fun showAgreementUpdateDialog(
        activity: ComponentActivity,
        config: AgreementUpdate,
        privacyPolicyUrl: String,
        userAgreementUrl: String
    ) {
        // The constructor takes userAgreementUrl before privacyPolicyUrl, the reverse of this
        // method's parameter order, and each URL is passed by its own name.
        val dialog = AgreementUpdateDialog(
            activity,
            userAgreementUrl,
            privacyPolicyUrl
        )
        dialog.setListener(object : AgreementUpdateDialog.OnAgreementListener {
            override fun onShowUserAgreement() {
            }

            // The time is stored before the ad call, so acceptance is remembered even when ads are
            // disabled.
            override fun onUserAcceptAgreement() {
                SPStaticUtils.put("last_agreement_update_time", config.f_AlertTime)
                //同意协议
                if (AdvertShowManager.isOtherAdEnable()) {
                    //加载广告
                    CommonAdvertLoadHelper.showNewExpressAdv(
                        activity,
                        "mainadmulti",
                        object : NewTTExpressAdvHelper.TTExpressAdvListener {
                            override fun onSkip() {
                            }

                            override fun onNetworkError() {
                            }
                        })
                }
            }

            // The stored time is not updated here, so after a restart the next check shows the
            // dialog again.
            override fun onUserRejectAgreement() {
                //不同意协议
                AppUtils.exitApp()
            }
        })
        // The title and STYLE_01 are the same for every update; only the two URLs vary between
        // calls.
        dialog.show(activity, AgreementStyle.STYLE_01, "协议更新提示")
    }
}
