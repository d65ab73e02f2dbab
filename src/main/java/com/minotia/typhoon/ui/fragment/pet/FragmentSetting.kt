/*
 * Settings screen that shows the combined size of three cache directories, lets the user clear
 * them, and sends each settings row to an update check, an external browser page, another screen
 * hosted in GroupActivity, agreement revocation, or a confirmed sign-out or account deletion.
 * initData fills the cache label. initListener decides once, from the login state at that moment,
 * whether the two account rows show. After that, only the success callbacks handed to
 * PetLoginHelper hide those rows again. Every click handler first asks ClickThrottle.isFastClick
 * and drops the tap when it returns true.
 */
package com.minotia.typhoon.ui.fragment.pet

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import cn.lalawangluo.typhoon.R

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.selnovel.common.base.GroupActivity
import com.selnovel.common.base.app.viewbinding.BaseFragment
import com.luck.picture.lib.tools.PictureFileUtils
import com.minotia.client.pet.bean.user.PetUserInfoManagerHelper
import com.minotia.model.IUserInfo
import com.minotia.typhoon.databinding.FragmentSettingBinding
import com.minotia.utils.RxObserver
import com.thl.thl_advertlibrary.utils.UserAgreementHelper

import app.common.CacheManager
import app.common.DialogHelper
import app.common.UpdateChecker

import app.util.ClickThrottle

import login.LoginCallback
import login.PetLoginHelper

import per.goweii.anylayer.Layer

/**
 * 设置页 Fragment。
 */
class FragmentSetting : BaseFragment<FragmentSettingBinding>() {
    // Whether the logout and delete-account items may be shown at all
    private val accountActionsEnabled = true

    /**
     * Fills the cache label as soon as data is initialised, so the first figure shown is the size
     * on entry, before any clear has run.
     */
    override fun initData(savedState: Bundle) {
        updateCacheSize()
    }

    override fun initListener(view: View) {
        binding.run {
            // Login state is read only once here, so a sign-in made elsewhere does not reveal the
            // rows while this screen lives; only the callbacks below change them afterwards.
            val isLogin = PetUserInfoManagerHelper.getInstance().userInfo.isLogin
            // With the flag true the rows follow isLogin; with it false both rows stay hidden
            // whatever the login state.
            if (accountActionsEnabled) {
                itemLogout.visibility = if (isLogin) View.VISIBLE else View.GONE
                itemDeleteAccount.visibility = if (isLogin) View.VISIBLE else View.GONE
            } else {
                itemLogout.visibility = View.GONE
                itemDeleteAccount.visibility = View.GONE
            }
            itemClear.setOnClickListener { onClearCacheClick(it) }
            itemUpdate.setOnClickListener { onUpdateClick(it) }
            itemUserAgreement.setOnClickListener { onUserAgreementClick(it) }
            itemPrivacyPolicy.setOnClickListener { onPrivacyPolicyClick(it) }
            itemConsumer.setOnClickListener { onCustomerServiceClick(it) }
            itemFeedback.setOnClickListener { onFeedbackClick(it) }
            itemRevoke.setOnClickListener { onRevokeClick(it) }
            itemLogout.setOnClickListener { onLogoutClick(it) }
            itemDeleteAccount.setOnClickListener { onDeleteAccountClick(it) }
        }
    }

    override fun initView(rootView: View) {}

    /**
     * Sums the byte lengths of the app cache dir, the external cache dir and the picture library's
     * disk cache dir, then formats the total as a size string; for example 2,000 + 500 + 0 bytes
     * gives 2,500 bytes, shown at kilobyte scale.
     */
    private fun updateCacheSize() {
        var cacheSize = 0L
        cacheSize += FileUtils.getLength(activity.cacheDir)
        cacheSize += FileUtils.getLength(activity.externalCacheDir)
        cacheSize += FileUtils.getLength(PictureFileUtils.getDiskCacheDir(activity))
        binding.tvCache.text = ConvertUtils.byte2FitMemorySize(cacheSize)
    }

    private fun onClearCacheClick(view: View) {
        if (ClickThrottle.isFastClick()) {
            return
        }
        // Clearing runs asynchronously. The label is recomputed only inside handleData, after the
        // observable emits, so it reflects what is left on disk rather than being reset to zero up
        // front.
        CacheManager.getInstance()
            .clearCacheAsync(activity)
            .subscribe(object : RxObserver<Boolean>(activity, true) {
                override fun handleData(aBoolean: Boolean) {
                    ToastUtils.showShort("清除完成")
                    updateCacheSize()
                }
            })
    }

    private fun onUpdateClick(view: View) {
        if (ClickThrottle.isFastClick()) {
            return
        }
        UpdateChecker.getInstance().checkUpdate(activity, true)
    }

    private fun onUserAgreementClick(view: View) {
        if (ClickThrottle.isFastClick()) {
            return
        }
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://www.docs-host.example/fcfebd3b-08f5-45be-822a-288944409aca.html")
            )
        )
    }

    private fun onPrivacyPolicyClick(view: View) {
        if (ClickThrottle.isFastClick()) {
            return
        }
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://www.docs-host.example/3714eacc-1f93-4cee-a437-7d7325ddcea8.html")
            )
        )
    }

    private fun onCustomerServiceClick(view: View) {
        if (ClickThrottle.isFastClick()) {
            return
        }
        GroupActivity.start(activity, CustomerServiceFragment::class.java)
    }

    private fun onFeedbackClick(view: View) {
        if (ClickThrottle.isFastClick()) {
            return
        }
        GroupActivity.start(activity, FeedBackFragment::class.java)
    }

    private fun onRevokeClick(view: View) {
        if (ClickThrottle.isFastClick()) {
            return
        }
        UserAgreementHelper.revokeUserAgreementAuthorize(activity)
    }

    private fun onLogoutClick(view: View) {
        if (ClickThrottle.isFastClick()) {
            return
        }
        // The dialog callback overrides only the right button, so cancelling or dismissing does
        // nothing; confirming starts sign-out.
        DialogHelper.showOkCancel(
            activity,
            R.mipmap.popus_ic_delete,
            "退出登录",
            "是否确认退出当前登录账号？",
            "取消",
            "确定",
            true,
            object : DialogHelper.DialogCallback<String> {
                override fun onRightClick(t: String?, anyLayer: Layer?) {
                    PetLoginHelper.signOut(activity, LogoutCallback(binding))
                }
            }
        )
    }

    private fun onDeleteAccountClick(view: View) {
        if (ClickThrottle.isFastClick()) {
            return
        }
        DialogHelper.showOkCancel(
            activity,
            R.mipmap.popus_ic_delete,
            "注销账号",
            "确定要注销账号吗？一旦注销数据将无法恢复！",
            "取消",
            "确定",
            true,
            object : DialogHelper.DialogCallback<String> {
                override fun onRightClick(t: String?, anyLayer: Layer?) {
                    PetLoginHelper.logoutAccount(activity, DeleteAccountCallback(binding))
                }
            }
        )
    }

    /**
     * Holds only the binding. On success it hides both account rows directly, whatever the enable
     * flag. On error nothing changes, so the rows stay visible for another try.
     */
    private class LogoutCallback(private val binding: FragmentSettingBinding) : LoginCallback {
        override fun onSuccess(userInfo: IUserInfo?) {
            binding.itemLogout.visibility = View.GONE
            binding.itemDeleteAccount.visibility = View.GONE
        }

        override fun onError(errorCode: Int, errorMessage: String?) = Unit
    }

    /**
     * Has the same effect as LogoutCallback but is passed to account deletion: success hides both
     * rows, and failure leaves them as they are.
     */
    private class DeleteAccountCallback(private val binding: FragmentSettingBinding) : LoginCallback {
        override fun onSuccess(userInfo: IUserInfo?) {
            binding.itemLogout.visibility = View.GONE
            binding.itemDeleteAccount.visibility = View.GONE
        }

        override fun onError(errorCode: Int, errorMessage: String?) = Unit
    }
}
