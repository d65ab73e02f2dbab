/*
 * Shows the settings screen: it adds up the sizes of the app cache, the external cache and the
 * picture-selector cache into one label, and gives each row its own click handler. Each handler
 * first asks ClickThrottle whether the tap came too fast and returns if so. It then opens a page,
 * starts an update check or shows a confirmation dialog. Logout and account deletion go through
 * AccountLoginHelper and hide their own rows on success. Those rows start visible only when the
 * shared user info says the user is logged in.
 */
package com.minotia.typhoon.ui.fragment.vip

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
import com.minotia.client.vip.bean.user.ComplexVipUserInfoManagerHelper
import com.minotia.model.IUserInfo
import com.minotia.typhoon.databinding.FragmentSettingBinding
import com.minotia.utils.RxObserver
import com.thl.thl_advertlibrary.utils.UserAgreementHelper
import app.common.CacheManager
import app.common.DialogHelper
import app.common.UpdateChecker
import app.util.ClickThrottle
import login.AccountLoginHelper
import login.LoginCallback
import per.goweii.anylayer.Layer

/**
 * 设置页面（包含用户设置和应用信息）
 */
class FragmentSetting : BaseFragment<FragmentSettingBinding>() {
    
    /**
     * 控制账号相关按钮的显示
     * 如不需要登录功能，可设置为 false
     */
    private val showAccountButtons: Boolean = true
    
    override fun initData(savedInstanceState: Bundle) {
        // The cache label is filled in during data setup, and again after each successful clear in
        // onClearCacheClick.
        updateCacheSize()
    }

    override fun initListener(view: View) {
        bindView {
            // Login state is read once, when the listeners are bound. After that, only the success
            // callbacks below change the account rows. Example: with showAccountButtons true and
            // isLogin false, both rows become GONE.
            val isLogin = ComplexVipUserInfoManagerHelper.getInstance().userInfo.isLogin

            // 控制账号相关按钮的显示
            if (showAccountButtons) {
                itemLogout.visibility = if (isLogin) View.VISIBLE else View.GONE
                itemDeleteAccount.visibility = if (isLogin) View.VISIBLE else View.GONE
            } else {
                // 如果不需要登录功能，隐藏所有账号相关按钮
                itemLogout.visibility = View.GONE
                itemDeleteAccount.visibility = View.GONE
            }

            itemClear.setOnClickListener { onClearCacheClick() }
            itemUpdate.setOnClickListener { onUpdateClick() }
            itemUserAgreement.setOnClickListener { onUserAgreementClick() }
            itemPrivacyPolicy.setOnClickListener { onPrivacyPolicyClick() }
            itemConsumer.setOnClickListener { onCustomerServiceClick() }
            itemFeedback.setOnClickListener { onFeedbackClick() }
            itemRevoke.setOnClickListener { onRevokeClick() }
            itemLogout.setOnClickListener { onLogoutClick() }
            itemDeleteAccount.setOnClickListener { onDeleteAccountClick() }
        }
    }
    
    private fun onClearCacheClick() {
        // 防止连点
        if (ClickThrottle.isFastClick()) {
            return
        }

        // The clear runs through an observable. updateCacheSize is called only in handleData,
        // after the clear has delivered its result, so the sizes are not read again while the
        // delete is still running.
        CacheManager.getInstance().clearCacheAsync(activity)
            .subscribe(object : RxObserver<Boolean>(activity, true){
                override fun handleData(b: Boolean) {
                    ToastUtils.showShort("清除完成")
                    updateCacheSize()
                }
            })
    }
    
    fun updateCacheSize() {
        // All three locations come from the hosting activity, so this method needs the fragment to
        // be attached when it runs, including when it is called from the clear callback.
        val cacheSize = FileUtils.getLength(activity.cacheDir)
        val externalCacheSize = FileUtils.getLength(activity.externalCacheDir)
        val pictureCacheSize = FileUtils.getLength(PictureFileUtils.getDiskCacheDir(activity))
        
        // The three byte counts are added first and formatted once. ConvertUtils picks the unit,
        // so a total of 1536 bytes is shown in kilobytes rather than as a raw byte count.
        val sizeStr = ConvertUtils.byte2FitMemorySize(cacheSize + externalCacheSize + pictureCacheSize)
        bindView {
            tvCache.text = sizeStr
        }
    }
    
    private fun onUpdateClick() {
        // 防止连点
        if (ClickThrottle.isFastClick()) {
            return
        }
        UpdateChecker.getInstance().checkUpdate(activity, true)
    }
    
    private fun onUserAgreementClick() {
        // 防止连点
        if (ClickThrottle.isFastClick()) {
            return
        }
        // Both legal pages open outside the app, in whatever handles ACTION_VIEW for the address.
        // MineFragment opens the same two addresses.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-site.example/fcfebd3b-08f5-45be-822a-288944409aca.html"))
        startActivity(intent)
    }
    
    private fun onPrivacyPolicyClick() {
        // 防止连点
        if (ClickThrottle.isFastClick()) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-site.example/3714eacc-1f93-4cee-a437-7d7325ddcea8.html"))
        startActivity(intent)
    }
    
    private fun onCustomerServiceClick() {
        // 防止连点
        if (ClickThrottle.isFastClick()) {
            return
        }
        // Nothing imports CustomerServiceFragment, so this name resolves to the class in this
        // package. It is hosted inside GroupActivity, like the feedback page.
        GroupActivity.start(activity, CustomerServiceFragment::class.java)
    }

    private fun onFeedbackClick() {
        // 防止连点
        if (ClickThrottle.isFastClick()) {
            return
        }
        GroupActivity.start(activity, FeedBackFragment::class.java)
    }

    private fun onRevokeClick() {
        // 防止连点
        if (ClickThrottle.isFastClick()) {
            return
        }
        // Revoking consent is left entirely to UserAgreementHelper, and this screen does not
        // change its own views afterwards.
        UserAgreementHelper.revokeUserAgreementAuthorize(activity)
    }
    
    private fun onLogoutClick() {
        // 防止连点
        if (ClickThrottle.isFastClick()) {
            return
        }

        // The action is wired only to the right-hand button (确定); this callback gives the left
        // button (取消) nothing to do.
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
                    // signOut reports back through LoginCallback. Only success touches the UI: it
                    // hides both account rows, since they no longer apply once the session has
                    // ended.
                    AccountLoginHelper.signOut(activity, object : LoginCallback {
                        override fun onSuccess(userInfo: IUserInfo?) {
                            bindView {
                                itemLogout.visibility = View.GONE
                                itemDeleteAccount.visibility = View.GONE
                            }
                        }

                        override fun onError(code: Int, msg: String?) {

                        }
                    })
                }
            }

        )
    }
    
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
                    // Deletion calls logoutAccount, which is separate from signOut above, but its
                    // success affects the rows in the same way.
                    AccountLoginHelper.logoutAccount(activity, object : LoginCallback {
                        override fun onSuccess(userInfo: IUserInfo?) {
                            // 注销成功后隐藏按钮
                            bindView {
                                itemLogout.visibility = View.GONE
                                itemDeleteAccount.visibility = View.GONE
                            }
                        }

                        override fun onError(code: Int, msg: String?) {

                        }
                    })
                }
            }

        )
    }

    /**
     * No view setup is needed here; visibility and listeners are set in initListener.
     */
    override fun initView(view: View) {

    }
}
