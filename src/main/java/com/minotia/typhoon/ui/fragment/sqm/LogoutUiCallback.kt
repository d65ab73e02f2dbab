/*
 * On success, hides the logout and delete-account rows of the settings binding it holds, since
 * those rows are only shown to a logged-in user; errors change nothing.
 */
package com.minotia.typhoon.ui.fragment.sqm

import android.view.View
import com.minotia.model.IUserInfo
import com.minotia.typhoon.databinding.FragmentSettingBinding
import login.LoginCallback

internal class LogoutUiCallback(
    private val binding: FragmentSettingBinding
) : LoginCallback {
    override fun onSuccess(userInfo: IUserInfo?) {
        binding.itemLogout.visibility = View.GONE
        binding.itemDeleteAccount.visibility = View.GONE
    }

    override fun onError(errorCode: Int, errorMessage: String?) {
    }
}
