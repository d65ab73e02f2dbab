/*
 * Login callback that, on success, redraws the given MineFragment from current user info; errors
 * are ignored.
 */
package com.minotia.typhoon.ui.fragment.sqm

import com.minotia.model.IUserInfo
import login.LoginCallback

internal class DeleteAccountRefreshCallback(
    private val fragment: MineFragment
) : LoginCallback {
    override fun onSuccess(userInfo: IUserInfo?) {
        fragment.refreshUserInfo()
    }

    override fun onError(errorCode: Int, errorMessage: String?) {
    }
}
