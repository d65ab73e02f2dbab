/*
 * Supplies the manager singleton's current user info as a function, used as a lazy initializer.
 */
package com.minotia.typhoon.ui.fragment

import com.minotia.client.sqm.bean.response.SQMUserInfo
import com.minotia.client.sqm.bean.user.SQMUserInfoManagerHelper

object UserInfoProvider : () -> SQMUserInfo {
    override fun invoke() = SQMUserInfoManagerHelper.getInstance().userInfo
}
