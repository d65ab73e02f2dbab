/*
 * Settings screen: when data is initialised it adds up the sizes of three cache directories and
 * shows the total, and its listener setup wires each row to an action or another screen. Every
 * click handler first asks ClickThrottle and drops rapid repeat taps. Logout and account deletion
 * first need a confirm dialog, then go to SQMLoginHelper, whose success callback hides those two
 * rows in this fragment's own binding. The cache row clears asynchronously and recomputes the size
 * once the clear reports back.
 */
package com.minotia.typhoon.ui.fragment.sqm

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
import com.minotia.client.sqm.bean.user.SQMUserInfoManagerHelper
import com.minotia.typhoon.databinding.FragmentSettingBinding
import com.minotia.utils.RxObserver
import com.thl.thl_advertlibrary.utils.UserAgreementHelper
import app.common.CacheManager
import app.common.DialogHelper
import app.common.DialogHelper.DialogCallback
import app.common.UpdateChecker
import app.util.ClickThrottle
import login.SQMLoginHelper
import per.goweii.anylayer.Layer

class FragmentSetting : BaseFragment<FragmentSettingBinding>() {

    override fun initView(rootView: View) {

    }

    override fun initData(savedState: Bundle) {
        refreshCacheSize()
    }

    /**
     * Adds the byte lengths of the internal cache dir, the external cache dir and the picture
     * library's disk cache dir, then formats the sum as a readable size; for example 1,048,576 +
     * 524,288 + 0 bytes gives 1,572,864 bytes, which is shown in the MB range. It runs on init and
     * again after a clear, and it writes to a view.
     */
    private fun refreshCacheSize() {
        // Long, so the sum of several directories can hold sizes past the Int range of about 2 GB.
        var size = 0L
        size += FileUtils.getLength(activity.cacheDir)
        // externalCacheDir can be null on Android when shared storage is not available.
        size += FileUtils.getLength(activity.externalCacheDir)
        size += FileUtils.getLength(PictureFileUtils.getDiskCacheDir(activity))
        binding.tvCache.text = ConvertUtils.byte2FitMemorySize(size)
    }

    override fun initListener(view: View) {
        binding.apply {
            // Login state is read once, when listeners are bound; after that only the logout and
            // delete callbacks change these rows.
            val isLogin =SQMUserInfoManagerHelper.getInstance().userInfo.isLogin
            
            // With the flag on, the logout and delete rows show only for a logged-in user; with it
            // off, both stay hidden whatever the login state.
            if (showAccountActions) {
                itemLogout.visibility = if (isLogin) View.VISIBLE else View.GONE
                itemDeleteAccount.visibility = if (isLogin) View.VISIBLE else View.GONE
            } else {
                itemLogout.visibility = View.GONE
                itemDeleteAccount.visibility = View.GONE
            }

            itemClear.setOnClickListener {
                // Each handler starts with this guard, so a quick second tap is dropped instead of
                // repeating the action.
                if (ClickThrottle.isFastClick()) {
                    return@setOnClickListener
                }
                // The clear runs asynchronously; the observer is told when it finishes, then shows
                // a toast and recomputes the size so the label shows what remains.
                CacheManager.getInstance().clearCacheAsync(activity)
                        .subscribe(object : RxObserver<Boolean>(activity,true) {
                            override fun handleData(cleared: Boolean) {
                                ToastUtils.showShort("清除完成")
                                // 重新计算缓存大小
                                refreshCacheSize()
                            }
                        })
            }
            itemUpdate.setOnClickListener {
                if (ClickThrottle.isFastClick()) {
                    return@setOnClickListener
                }
                UpdateChecker.getInstance().checkUpdate(activity,true)
            }
            itemUserAgreement.setOnClickListener {
                if (ClickThrottle.isFastClick()) {
                    return@setOnClickListener
                }
                // An implicit VIEW intent opens the agreement page in whichever app handles web
                // links.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("http://www.appsite.example/fcfebd3b-08f5-45be-822a-288944409aca.html")
                startActivity(intent)
            }
            itemPrivacyPolicy.setOnClickListener {
                if (ClickThrottle.isFastClick()) {
                    return@setOnClickListener
                }
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("http://www.appsite.example/3714eacc-1f93-4cee-a437-7d7325ddcea8.html")
                startActivity(intent)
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
            itemRevoke.setOnClickListener {
                if (ClickThrottle.isFastClick()) {
                    return@setOnClickListener
                }
                // 撤销授权
                UserAgreementHelper.revokeUserAgreementAuthorize(activity)
            }
            itemLogout.setOnClickListener {
                if (ClickThrottle.isFastClick()) {
                    return@setOnClickListener
                }
                // Logout does not run on the tap itself: it waits for the right-hand confirm
                // button, and only onRightClick is overridden, so the left button signs nothing
                // out.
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
                            // this@apply is this screen's binding, so on success the callback
                            // hides the logout and delete rows here.
                            SQMLoginHelper.signOut(activity, LogoutUiCallback(this@apply))
                        }
                    })
            }
            itemDeleteAccount.setOnClickListener {
                if (ClickThrottle.isFastClick()) {
                    return@setOnClickListener
                }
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
                            // Same confirm flow as logout, but it calls logoutAccount; on success
                            // DeleteAccountUiCallback hides the same two rows.
                            SQMLoginHelper.logoutAccount(activity, DeleteAccountUiCallback(this@apply))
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
