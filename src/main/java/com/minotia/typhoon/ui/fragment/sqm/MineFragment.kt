/*
 * Profile tab: draws a background image, fills the user card from SQMUserInfoManagerHelper, and
 * sends each row to another screen or action. refreshUserInfo is the one place that maps the
 * current user info onto the views; it runs at view init, on the update_user_info event, and from
 * the logout and delete-account success callbacks. Every click handler shares the ClickThrottle
 * guard, and the two account actions need a dialog confirm before SQMLoginHelper is called.
 */
package com.minotia.typhoon.ui.fragment.sqm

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
import com.minotia.client.sqm.bean.user.SQMUserInfoManagerHelper
import com.minotia.model.IUserInfo
import com.minotia.model.third.ClientTye
import com.minotia.typhoon.databinding.FragmentMineBinding
import com.minotia.typhoon.ui.fragment.AboutFragment
import com.thl.thl_advertlibrary.utils.UserAgreementHelper
import app.common.DialogHelper
import app.common.DialogHelper.DialogCallback
import common.ShareHelper
import app.common.UpdateChecker
import app.util.ClickThrottle
import login.SQMLoginHelper
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode
import per.goweii.anylayer.Layer

class MineFragment : BaseFragment<FragmentMineBinding>() {

    // 初始化UI
    override fun initView(rootView: View) {
        // 背景图
        Glide.with(this)
            .load(R.mipmap.my_img_bg)
            .into(object : CustomTarget<Drawable>() {
                // Glide delivers the loaded drawable here asynchronously, and it becomes the root
                // view's background instead of going into an ImageView.
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable?>?
                ) {
                    binding.root.background = resource
                }

                // This method does nothing, so the root keeps the last drawable after the request
                // is cleared.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })


        // The card is first filled here, once the binding exists; later updates come through the
        // event handler and the account callbacks.
        refreshUserInfo()
    }


    // 当前值 UI刷新
    fun refreshUserInfo() {
        // User info is read again on every call, so each refresh shows the latest state; the
        // method writes views, so callers need the main thread, which is how the subscriber below
        // is declared.
        val userInfo = SQMUserInfoManagerHelper.getInstance().userInfo

        // Same rule as the settings screen: the logout and delete rows show only when the flag is
        // on and the user is logged in.
        if (showAccountActions) {
            binding.itemLogout.visibility =
                if (userInfo.isLogin) View.VISIBLE else View.GONE
            binding.itemDeleteAccount.visibility =
                if (userInfo.isLogin) View.VISIBLE else View.GONE
        } else {
            binding.itemLogout.visibility = View.GONE
            binding.itemDeleteAccount.visibility = View.GONE
        }

        // The avatar comes from the user info; if the load fails, the default image set with
        // error() is shown.
        Glide.with(binding.ivAvatar)
            .load(userInfo.avatar)
            .error(R.mipmap.my_ic_moren)
            .into(binding.ivAvatar)
        // Guest state: fixed texts, no VIP badge, and the button offers to open a membership.
        if (!userInfo.isLogin) {
            binding.tvUserName.setText("游客")
            binding.tvDes.setText("点击登录")
            // Clears any VIP badge left over from an earlier logged-in render, because the same
            // views are reused on every refresh.
            binding.tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            binding.btnVip.setText("开通会员")
        } else {
            binding.tvUserName.setText(userInfo.nickName)
            binding.tvDes.setText(userInfo.vipDes)
            // For a logged-in user, VIP status decides the card: a VIP gets the end badge and
            // renewal text, anyone else gets no badge and the open-membership text.
            if (userInfo.isVip) {
                binding.tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.mipmap.my_ic_vip, 0
                )
                binding.btnVip.setText("立即续费")
            } else {
                binding.tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, 0, 0
                )
                binding.btnVip.setText("开通会员")
            }
        }
    }

    /**
     * Runs on the main thread whenever an event tagged update_user_info is posted; the payload is
     * ignored and the helper's current user info is read instead.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "update_user_info")
    fun onUserInfoChangeEvent(userInfoBean: IUserInfo?) {
        refreshUserInfo()
    }

    // 初始化数据
    override fun initData(savedState: Bundle) {

    }

    override fun initListener(view: View) {
        binding.apply {
            // 设置
            cToolBar.setOnCToolBarClickListener(object : CToolBar.OnCToolBarClickListener {
                // The toolbar's right icon opens the settings screen.
                override fun onRightIV1Click() {
                    GroupActivity.start(
                        activity, FragmentSetting::class.java
                    )
                }
            })
            // 点击用户卡片
            llUser.setOnClickListener {
                // Each handler starts with this guard, so a quick second tap is dropped.
                if (ClickThrottle.isFastClick()) {
                    return@setOnClickListener
                }
                val userInfo = SQMUserInfoManagerHelper.getInstance().userInfo
                // A logged-in user who taps the card stays here; only guests are sent to the login
                // screen.
                if (userInfo.isLogin) {
                    return@setOnClickListener
                }
                GroupActivity.start(
                    activity,
                    LoginFragment::class.java
                )
            }
            // 点击VIP
            btnVip.setOnClickListener {
                if (ClickThrottle.isFastClick()) {
                    return@setOnClickListener
                }
                GroupActivity.start(
                    activity,
                    VIPCentreFragment::class.java
                )
            }
            // 用户协议
            itemUserAgreement.setOnClickListener {
                if (ClickThrottle.isFastClick()) {
                    return@setOnClickListener
                }
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("http://www.appsite.example/fcfebd3b-08f5-45be-822a-288944409aca.html")
                startActivity(intent)
            }
            // 隐私政策
            itemPrivacyPolicy.setOnClickListener {
                if (ClickThrottle.isFastClick()) {
                    return@setOnClickListener
                }
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("http://www.appsite.example/3714eacc-1f93-4cee-a437-7d7325ddcea8.html")
                startActivity(intent)
            }

            itemShare.setOnClickListener {
                if (ClickThrottle.isFastClick()) {
                    return@setOnClickListener
                }
                // The share dialog passes the chosen client type to onItemClick, which shares a
                // fixed text through that client.
                DialogHelper.showShareDialog(
                    activity,
                    /*callback*/ object : DialogCallback<ClientTye> {
                        override fun onItemClick(t: ClientTye, layer: Layer?) {
                            ShareHelper.share(
                                activity, t,
                                "发现一个好玩的应用,快来看看吧~"
                            )
                        }
                    })
            }
            itemUpdate.setOnClickListener {
                if (ClickThrottle.isFastClick()) {
                    return@setOnClickListener
                }
                UpdateChecker.getInstance().checkUpdate(activity,true)
            }
            itemFeedback.setOnClickListener {
                if (ClickThrottle.isFastClick()) {
                    return@setOnClickListener
                }
                // 跳转意见反馈
                GroupActivity.start(
                    activity,
                    FeedBackFragment::class.java
                )
            }
            itemConsumer.setOnClickListener {
                if (ClickThrottle.isFastClick()) {
                    return@setOnClickListener
                }
                // 跳转客服页
                GroupActivity.start(
                    activity,
                    CustomerServiceFragment::class.java
                )
            }
            itemAbout.setOnClickListener {
                if (ClickThrottle.isFastClick()) {
                    return@setOnClickListener
                }
                // 跳转关于我们页
                GroupActivity.start(
                    activity, AboutFragment::class.java
                )
            }
            itemRevoke.setOnClickListener {
                if (ClickThrottle.isFastClick()) {
                    return@setOnClickListener
                }
                // 撤销授权
                UserAgreementHelper.revokeUserAgreementAuthorize(activity)
            }
            // 退出登录
            itemLogout.setOnClickListener {
                if (ClickThrottle.isFastClick()) {
                    return@setOnClickListener
                }
                // The logout needs the right-hand confirm button; only onRightClick is overridden,
                // so the other button does nothing.
                DialogHelper.showOkCancel(
                    activity,
                    /*iconRes*/ R.mipmap.popus_ic_delete,
                    /*title*/ "退出登录",
                    /*desc*/ "是否确认退出当前登录账号？",
                    /*leftStr*/ "取消",
                    /*rightStr*/ "确定",
                    /*esc*/ true,
                    /*callback*/ object : DialogCallback<String?> {
                        override fun onRightClick(data: String?, layer: Layer?) {
                            // Unlike the settings screen, success calls refreshUserInfo here, so
                            // the card and row visibility are recomputed from the user info at
                            // that moment instead of being hidden directly.
                            SQMLoginHelper.signOut(activity, LogoutRefreshCallback(this@MineFragment))
                        }
                    }
                )
            }
            // 注销账号
            itemDeleteAccount.setOnClickListener {
                if (ClickThrottle.isFastClick()) {
                    return@setOnClickListener
                }
                // Same confirm flow as logout, with a warning that deleted data cannot be
                // recovered.
                DialogHelper.showOkCancel(
                    activity,
                    /*iconRes*/ R.mipmap.popus_ic_delete,
                    /*title*/ "注销账号",
                    /*desc*/ "确定要注销账号吗？一旦注销数据将无法恢复！",
                    /*leftStr*/ "取消",
                    /*rightStr*/ "确定",
                    /*esc*/ true,
                    /*callback*/ object : DialogCallback<String?> {
                        override fun onRightClick(data: String?, layer: Layer?) {
                            // On success the account deletion also goes back through
                            // refreshUserInfo, so the guest or logged-in layout follows whatever
                            // login state the helper then reports.
                            SQMLoginHelper.logoutAccount(activity, DeleteAccountRefreshCallback(this@MineFragment))
                        }
                    }
                )
            }
        }
    }

    // 是否显示退出登录和注销账号入口
    @JvmField
    val showAccountActions: Boolean = true


}
