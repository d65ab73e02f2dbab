/*
 * Lists settings rows and wires each to a single action once the fragment's listeners are set up.
 * Two rows open AboutFragment or FeedBackFragment inside a GroupActivity host, one withdraws the
 * user-agreement authorization, and two open web pages through startURL.
 */
package com.minotia.typhoon.ui.fragment

import android.os.Bundle
import android.view.View
import com.selnovel.common.base.GroupActivity
import com.selnovel.common.base.app.viewbinding.BaseFragment
import com.minotia.typhoon.databinding.FragmentSettingsBinding
import com.minotia.typhoon.ui.fragment.sqm.FeedBackFragment
import com.syberel.advert_helper.adv.utils.startURL
import com.thl.thl_advertlibrary.utils.UserAgreementHelper

class SettingsFragment : BaseFragment<FragmentSettingsBinding>() {

    override fun initView(rootView: View) {
    }

    override fun initData(savedState: Bundle) {
    }

    /**
     * Every entry below acts only when isFastClick() returns false, and a tap does nothing otherwise.
     */
    override fun initListener(view: View) {
        binding.itemAbout.setOnClickListener {
            if (!isFastClick()) {
                // The fragment class is passed to GroupActivity, which hosts it as a separate
                // screen.
                GroupActivity.start(activity, AboutFragment::class.java)
            }
        }
        binding.itemFeedback.setOnClickListener {
            if (!isFastClick()) {
                GroupActivity.start(activity, FeedBackFragment::class.java)
            }
        }
        binding.itemRevoke.setOnClickListener {
            if (!isFastClick()) {
                // Withdrawal is handed to UserAgreementHelper with the current activity.
                UserAgreementHelper.revokeUserAgreementAuthorize(activity)
            }
        }
        binding.itemPrivacyCollect.setOnClickListener {
            if (!isFastClick()) {
                // The page opens via the activity's startURL extension.
                activity.startURL("http://www.app-site.example/4908be28-96a4-459b-95a8-1b38a4e3e0e1.html")
            }
        }
        binding.itemPrivacyShare.setOnClickListener {
            if (!isFastClick()) {
                activity.startURL("http://www.app-site.example/b7059df6-f6ef-474b-b38b-1c3e00e4bde8.html")
            }
        }
    }

}
