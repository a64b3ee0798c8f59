package app.account

import user.UserInfo

/**
 * Keeps the account details provider that the app sets at start.
 */
object AccountInfo2 {
    private lateinit var userInfoProvider: UserInfo

    fun setUserInfoProvider(provider: UserInfo) {
        userInfoProvider = provider
    }

    fun getLoginType(): Int = userInfoProvider.loginType
}
