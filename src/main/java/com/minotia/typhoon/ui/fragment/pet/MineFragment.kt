/*
 * Profile screen that renders the current user (avatar, name, status text, VIP badge and button
 * label) and offers rows leading to settings, login, the VIP centre, external documents, sharing,
 * an update check, feedback, customer service, about, agreement revocation, sign-out and account
 * deletion. updateUserView is the single rendering path. initView calls it, the update_user_info
 * event calls it, and the sign-out and deletion callbacks call it on success. It always re-reads
 * user info from PetUserInfoManagerHelper, so every caller renders the same state. Each click
 * handler drops the tap when ClickThrottle.isFastClick returns true.
 */
package com.minotia.typhoon.ui.fragment.pet

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View

import cn.lalawangluo.typhoon.R

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.selnovel.common.base.GroupActivity
import com.selnovel.common.base.app.viewbinding.BaseFragment
import com.selnovel.library.view.CToolBar
import com.minotia.client.pet.bean.user.PetUserInfoManagerHelper
import com.minotia.model.IUserInfo
import com.minotia.model.third.ClientTye
import com.minotia.typhoon.databinding.FragmentMineBinding
import com.minotia.typhoon.ui.fragment.AboutFragment
import com.thl.thl_advertlibrary.utils.UserAgreementHelper

import app.common.DialogHelper
import common.ShareHelper
import app.common.UpdateChecker

import app.util.ClickThrottle

import login.LoginCallback
import login.PetLoginHelper

import per.goweii.anylayer.Layer

import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

/**
 * 我的页 Fragment。
 */
class MineFragment : BaseFragment<FragmentMineBinding>() {
    // Whether the logout and delete-account items may be shown at all
    private val accountActionsEnabled = true

    override fun initData(savedState: Bundle) {}

    override fun initListener(view: View) {
        binding.run {
            // Only the toolbar's first right icon is handled. It opens the settings screen, which
            // sets its own copy of the account rows.
            cToolBar.setOnCToolBarClickListener(object : CToolBar.OnCToolBarClickListener {
                override fun onRightIV1Click() {
                    GroupActivity.start(activity, FragmentSetting::class.java)
                }
            })

            llUser.setOnClickListener { onUserPanelClick(it) }
            btnVip.setOnClickListener { onVipClick(it) }
            itemUserAgreement.setOnClickListener { onUserAgreementClick(it) }
            itemPrivacyPolicy.setOnClickListener { onPrivacyPolicyClick(it) }
            itemShare.setOnClickListener { onShareClick(it) }
            itemUpdate.setOnClickListener { onUpdateClick(it) }
            itemFeedback.setOnClickListener { onFeedbackClick(it) }
            itemConsumer.setOnClickListener { onCustomerServiceClick(it) }
            itemAbout.setOnClickListener { onAboutClick(it) }
            itemRevoke.setOnClickListener { onRevokeClick(it) }
            itemLogout.setOnClickListener { onLogoutClick(it) }
            itemDeleteAccount.setOnClickListener { onDeleteAccountClick(it) }
        }
    }

    override fun initView(rootView: View) {
        // The image goes into a CustomTarget so the drawable can be set as the root view's
        // background. onLoadCleared is empty, so the last background set stays in place.
        Glide.with(this)
            .load(R.mipmap.my_img_bg)
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    binding.root.background = resource
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        // Renders user data right away, without waiting for the background image to finish
        // loading.
        updateUserView()
    }

    /**
     * Runs on the main thread for events posted with the update_user_info tag. The payload is
     * ignored, and the view is rebuilt from the manager's current user info.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "update_user_info")
    fun onUserInfoChangeEvent(userInfo: IUserInfo?) {
        updateUserView()
    }

    /**
     * Reads user info once and drives every user-dependent view from it: the account rows, the
     * avatar, and a three-way choice of name, status, badge and button label.
     */
    private fun updateUserView() {
        val userInfo = PetUserInfoManagerHelper.getInstance().userInfo
        binding.run {
            val isLogin = userInfo.isLogin
            if (accountActionsEnabled) {
                itemLogout.visibility = if (isLogin) View.VISIBLE else View.GONE
                itemDeleteAccount.visibility = if (isLogin) View.VISIBLE else View.GONE
            } else {
                itemLogout.visibility = View.GONE
                itemDeleteAccount.visibility = View.GONE
            }
            val avatar = userInfo.avatar
            // If the avatar fails to load, the default avatar resource is shown instead.
            Glide.with(ivAvatar)
                .load(avatar)
                .error(R.mipmap.my_ic_moren)
                .into(ivAvatar)
            // Guests get no badge and a join label on btnVip.
            if (!userInfo.isLogin) {
                tvUserName.text = "游客"
                tvDes.text = "点击登录"
                tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                btnVip.text = "开通会员"
            } else {
                tvUserName.text = userInfo.nickName
                tvDes.text = userInfo.vipDes
                // A VIP user gets the badge at the end of the name and the renew label. A
                // logged-in non-VIP user gets the badge cleared and the same join label as a
                // guest.
                if (userInfo.isVip) {
                    // Relative bounds put the badge on the end side, which is the left in
                    // right-to-left layouts; zero in the other slots means no drawable there.
                    tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0,
                        R.mipmap.my_ic_vip, 0
                    )
                    btnVip.text = "立即续费"
                } else {
                    tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    btnVip.text = "开通会员"
                }
            }
        }
    }

    /**
     * A tap on the panel does nothing for a logged-in user; only guests are sent to the login
     * screen.
     */
    private fun onUserPanelClick(view: View) {
        if (ClickThrottle.isFastClick()) {
            return
        }
        if (PetUserInfoManagerHelper.getInstance().userInfo.isLogin) {
            return
        }
        GroupActivity.start(activity, LoginFragment::class.java)
    }

    private fun onVipClick(view: View) {
        if (ClickThrottle.isFastClick()) {
            return
        }
        GroupActivity.start(activity, VIPCentreFragment::class.java)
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

    /**
     * Opens the customer service fragment from the sqm package. This is a different class from the
     * same-named one in this package, which the settings screen opens.
     */
    private fun onCustomerServiceClick(view: View) {
        if (ClickThrottle.isFastClick()) {
            return
        }
        GroupActivity.start(
            activity,
            com.minotia.typhoon.ui.fragment.sqm.CustomerServiceFragment::class.java
        )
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

    private fun onShareClick(view: View) {
        if (ClickThrottle.isFastClick()) {
            return
        }
        // The share dialog reports the chosen client type through onItemClick. That type is passed
        // to ShareHelper along with a fixed message.
        DialogHelper.showShareDialog(
            activity,
            object : DialogHelper.DialogCallback<ClientTye> {
                override fun onItemClick(t: ClientTye, anyLayer: Layer?) {
                    ShareHelper.share(activity, t, "发现一个好玩的应用,快来看看吧~")
                }
            })
    }

    private fun onUpdateClick(view: View) {
        if (ClickThrottle.isFastClick()) {
            return
        }
        UpdateChecker.getInstance().checkUpdate(activity, true)
    }

    private fun onAboutClick(view: View) {
        if (ClickThrottle.isFastClick()) {
            return
        }
        GroupActivity.start(activity, AboutFragment::class.java)
    }

    private fun onLogoutClick(view: View) {
        if (ClickThrottle.isFastClick()) {
            return
        }
        // Only the right button is handled. Confirming starts sign-out with a callback that
        // redraws this screen.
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
                    PetLoginHelper.signOut(activity, LogoutCallback(this@MineFragment))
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
                    PetLoginHelper.logoutAccount(activity, DeleteAccountCallback(this@MineFragment))
                }
            }
        )
    }

    /**
     * Holds the fragment rather than the binding. On success it redraws through updateUserView, so
     * the rows follow whatever login state the manager reports afterwards. Errors leave the screen
     * unchanged.
     */
    private class LogoutCallback(private val fragment: MineFragment) : LoginCallback {
        override fun onSuccess(userInfo: IUserInfo?) {
            fragment.updateUserView()
        }

        override fun onError(errorCode: Int, errorMessage: String?) = Unit
    }

    /**
     * Works like LogoutCallback but for account deletion: success redraws from current user info,
     * and failure changes nothing.
     */
    private class DeleteAccountCallback(private val fragment: MineFragment) : LoginCallback {
        override fun onSuccess(userInfo: IUserInfo?) {
            fragment.updateUserView()
        }

        override fun onError(errorCode: Int, errorMessage: String?) = Unit
    }
}
