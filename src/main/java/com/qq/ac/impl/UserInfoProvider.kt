/*
 * Exposes user and device details as computed properties, so each read goes to LoginManager or
 * DeviceManager again and nothing is cached.
 */
package com.qq.ac.impl

import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.QimeiManager
import user.UserInfo

class UserInfoProvider : UserInfo {
    override val channel: String
        get() = DeviceManager.getInstance().channel

    override val loginType: Int
        get() = if (!LoginManager.isWxLogin() && LoginManager.isWxInstalled()) {
            2
        } else {
            1
        }

    override val userAccount: String
        get() = LoginManager.getUserAccount()

    override val openId: String
        get() = LoginManager.getOpenId()

    override val openKeyLong: Long
        get() = LoginManager.getOpenKey().toLongOrNull() ?: 0L

    override suspend fun getQimei(): String {
        return QimeiManager.getQimei36()
    }

    override val appVersion: String
        get() = DeviceManager.getInstance().getVersionName()

    override val loginAppId: String
        get() = when {
            LoginManager.isWxLogin() -> LoginManager.getLoginAppId()
            LoginManager.isWxInstalled() -> LoginManager.getLoginAppId()
            else -> ""
        }

    override val isDebug: Boolean
        get() = false
}
