/*
 * Builds the "mine" tab. It has a user card with avatar, name, description and VIP state, a VIP
 * button, and rows for legal pages, sharing, updates, feedback, support, about, consent
 * revocation, logout and account deletion. refreshUserInfo is the one place that maps the shared
 * ComplexVipUserInfo onto these views. It is called on first view setup, after a successful logout
 * or deletion, and whenever an event tagged update_user_info arrives. Each click handler passes
 * through ClickThrottle first, then navigates with GroupActivity, opens an external page or shows
 * a dialog. The toolbar's right icon opens FragmentSetting.
 */
package com.minotia.typhoon.ui.fragment.vip

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import cn.lalawangluo.typhoon.R
import com.bumptech.glide.Glide
import com.selnovel.common.base.GroupActivity
import com.selnovel.common.base.app.viewbinding.BaseFragment
import com.selnovel.library.view.CToolBar
import com.minotia.client.vip.bean.response.ComplexVipUserInfo
import com.minotia.client.vip.bean.user.ComplexVipUserInfoManagerHelper
import com.minotia.model.IUserInfo
import com.minotia.model.third.ClientTye
import com.minotia.typhoon.databinding.FragmentMineBinding
import com.minotia.typhoon.ui.fragment.AboutFragment
import com.thl.thl_advertlibrary.utils.UserAgreementHelper
import app.common.DialogHelper
import common.ShareHelper
import app.common.UpdateChecker
import app.util.ClickThrottle
import login.AccountLoginHelper
import login.LoginCallback
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode
import per.goweii.anylayer.Layer

/**
 * "我的"界面
 */
class MineFragment : BaseFragment<FragmentMineBinding>() {

    /**
     * 控制账号相关按钮的显示
     * 如不需要登录功能，可设置为 false
     */
    private val showAccountButtons: Boolean = true

    override fun initData(savedInstanceState: Bundle) {

    }

    override fun initListener(view: View) {
        bindView {
            // Only the right-icon callback is overridden here; the other toolbar callbacks keep
            // the interface's own bodies.
            cToolBar.setOnCToolBarClickListener(object : CToolBar.OnCToolBarClickListener {

                override fun onRightIV1Click() {
                    GroupActivity.start(activity, FragmentSetting::class.java)
                }
            })
            
            // 用户卡片点击
            llUser.setOnClickListener { onUserCardClick() }
            
            // VIP按钮点击
            btnVip.setOnClickListener { onVipClick() }

            // 用户协议
            itemUserAgreement.setOnClickListener { onUserAgreementClick() }
            
            // 隐私协议
            itemPrivacyPolicy.setOnClickListener { onPrivacyPolicyClick() }
            
            // 应用分享
            itemShare.setOnClickListener { onShareClick() }
            
            // 版本更新
            itemUpdate.setOnClickListener { onUpdateClick() }
            
            // 意见反馈
            itemFeedback.setOnClickListener { onFeedbackClick() }
            
            // 客服中心
            itemConsumer.setOnClickListener { onCustomerServiceClick() }
            
            // 关于我们
            itemAbout.setOnClickListener { onAboutClick() }
            
            // 隐私政策授权管理
            itemRevoke.setOnClickListener { onRevokeClick() }
            
            // 注销登录
            itemLogout.setOnClickListener { onLogoutClick() }
            
            // 注销账号
            itemDeleteAccount.setOnClickListener { onDeleteAccountClick() }
        }
     

    }
    
    /**
     * 刷新用户信息显示
     */
    fun refreshUserInfo() {
        // The user info is read again on every call, so each refresh shows whatever the manager
        // holds at that moment.
        val userInfo: ComplexVipUserInfo = ComplexVipUserInfoManagerHelper.getInstance().userInfo

        bindView {
            // 控制账号相关按钮的显示
            if (showAccountButtons) {
                itemLogout.visibility = if (userInfo.isLogin) View.VISIBLE else View.GONE
                itemDeleteAccount.visibility = if (userInfo.isLogin) View.VISIBLE else View.GONE
            } else {
                // 如果不需要登录功能，隐藏所有账号相关按钮
                itemLogout.visibility = View.GONE
                itemDeleteAccount.visibility = View.GONE
            }

            // The request is tied to the ImageView. If the avatar fails to load, the default
            // picture is shown instead.
            Glide.with(ivAvatar)
                .load(userInfo.avatar)
                .error(R.mipmap.my_ic_moren)  // 加载失败时显示默认图片
                .into(ivAvatar)
            
            // 设置昵称
            if (!userInfo.isLogin) {
                // 未登录，显示"游客"
                tvUserName.text = "游客"
                tvDes.text = "点击登录"

                // 移除VIP图标
                tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                btnVip.text = "开通会员"
            } else {
                tvUserName.text = userInfo.nickName
                tvDes.text =  userInfo.vipDes

                // A logged-in user splits on isVip. A VIP gets the icon at the end of the name and
                // a renewal label (立即续费). Anyone else gets no icon and the open-membership label,
                // the same as a guest.
                if (userInfo.isVip) {
                    // VIP用户，设置VIP图标
                    tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.my_ic_vip, 0)
                    btnVip.text = "立即续费"

                } else {
                    // 普通用户，移除VIP图标
                    tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    btnVip.text = "开通会员"
                }
            }
        }

    }
    
    /**
     * 用户卡片点击
     */
    private fun onUserCardClick() {
        // 防止连点
        if (ClickThrottle.isFastClick()) {
            return
        }
        // Logged-in users get no action from the card. Only guests are sent to LoginFragment, so
        // the card also serves as the login entry.
        if (ComplexVipUserInfoManagerHelper.getInstance().userInfo.isLogin) {
            return
        }
        // 未登录，跳转到登录页面
        GroupActivity.start(activity, LoginFragment::class.java)
    }
    
    /**
     * VIP按钮点击
     */
    private fun onVipClick() {
        // 防止连点
        if (ClickThrottle.isFastClick()) {
            return
        }
        // No login check happens here, so guests reach VIPCentreFragment too.
        GroupActivity.start(activity, VIPCentreFragment::class.java)
    }
    
    /**
     * 注销登录
     */
    private fun onLogoutClick() {
        // 防止连点
        if (ClickThrottle.isFastClick()) {
            return
        }
        
        DialogHelper.showOkCancel(
            activity,
            R.mipmap.popus_ic_delete,
            "退出登录",
            "是否确认退出当前登录账号？",
            "取消",
            "确定",
            true,
            object : DialogHelper.DialogCallback<String> {
                override fun onRightClick(data: String?, anyLayer: Layer?) {
                    // On success the whole card is redrawn through refreshUserInfo rather than by
                    // hiding rows directly. This switches the texts, icon, button label and
                    // account rows to the guest state together.
                    AccountLoginHelper.signOut(activity, object : LoginCallback {
                        override fun onSuccess(userInfo: IUserInfo?) {
                            refreshUserInfo()
                        }

                        override fun onError(code: Int, msg: String?) {

                        }
                    })
                }
            }

        )
    }
    
    /**
     * 注销账号
     */
    private fun onDeleteAccountClick() {
        // 防止连点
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
                override fun onRightClick(data: String?, anyLayer: Layer?) {
                    // Deletion calls logoutAccount and, like sign-out, redraws the card only when
                    // the callback reports success.
                    AccountLoginHelper.logoutAccount(activity, object : LoginCallback {
                        override fun onSuccess(userInfo: IUserInfo?) {
                            // 注销成功后刷新
                            refreshUserInfo()
                        }

                        override fun onError(code: Int, msg: String?) {

                        }
                    })
                }
            }

        )
    }
    
    /**
     * 用户协议
     */
    private fun onUserAgreementClick() {
        // 防止连点
        if (ClickThrottle.isFastClick()) {
            return
        }
        // These are the same two pages as on the settings screen, opened outside the app through
        // ACTION_VIEW.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-site.example/fcfebd3b-08f5-45be-822a-288944409aca.html"))
        startActivity(intent)
    }
    
    /**
     * 隐私协议
     */
    private fun onPrivacyPolicyClick() {
        // 防止连点
        if (ClickThrottle.isFastClick()) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-site.example/3714eacc-1f93-4cee-a437-7d7325ddcea8.html"))
        startActivity(intent)
    }
    
    /**
     * 应用分享
     */
    private fun onShareClick() {
        // 防止连点
        if (ClickThrottle.isFastClick()) {
            return
        }
        
        // The dialog reports the chosen target as a ClientTye in onItemClick. That value, which
        // may be null, is passed on unchanged together with a fixed invitation text.
        DialogHelper.showShareDialog(
            activity,
            object : DialogHelper.DialogCallback<ClientTye> {
                override fun onItemClick(data: ClientTye?, anyLayer: Layer?) {
                    ShareHelper.share(activity, data, "发现一个好玩的应用,快来看看吧~")
                }
            }
        )
    }
    
    /**
     * 版本更新
     */
    private fun onUpdateClick() {
        // 防止连点
        if (ClickThrottle.isFastClick()) {
            return
        }
        UpdateChecker.getInstance().checkUpdate(activity, true)
    }
    
    /**
     * 意见反馈
     */
    private fun onFeedbackClick() {
        // 防止连点
        if (ClickThrottle.isFastClick()) {
            return
        }
        GroupActivity.start(activity, FeedBackFragment::class.java)
    }
    
    /**
     * 客服中心
     */
    private fun onCustomerServiceClick() {
        // 防止连点
        if (ClickThrottle.isFastClick()) {
            return
        }
        // This is fully qualified, so it opens the CustomerServiceFragment from the sqm package,
        // not the class of that name that FragmentSetting reaches in this package.
        GroupActivity.start(activity, com.minotia.typhoon.ui.fragment.sqm.CustomerServiceFragment::class.java)
    }
    
    /**
     * 关于我们
     */
    private fun onAboutClick() {
        // 防止连点
        if (ClickThrottle.isFastClick()) {
            return
        }
        GroupActivity.start(activity, AboutFragment::class.java)
    }
    
    /**
     * 隐私政策授权管理
     */
    private fun onRevokeClick() {
        // 防止连点
        if (ClickThrottle.isFastClick()) {
            return
        }
        UserAgreementHelper.revokeUserAgreementAuthorize(activity)
    }

    override fun initView(view: View) {
        // 加载背景图
        Glide.with(this)
            .load(R.mipmap.my_img_bg)
            .into(object : com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
                    binding.root.background = resource
                }
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        // The card is filled here once the views exist; later refreshes come from the account
        // callbacks and the event subscriber.
        refreshUserInfo()

    }

    /**
     * Posts tagged update_user_info are delivered on the main thread, which refreshUserInfo needs
     * because it changes views. The payload is ignored, and the manager's current user info is
     * read instead.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "update_user_info")
    fun onUserInfoChangeEvent(userInfo: IUserInfo?) {
        refreshUserInfo()
    }
}
