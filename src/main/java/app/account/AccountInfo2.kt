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

    // The pay calls read the provider's values under these names (YwPay hands them on as its order
    // fields: appId, sessionKey, userGuid, qimei, version).
    fun loginType(): Int = userInfoProvider.loginType
    fun deviceId(): String = userInfoProvider.loginAppId
    fun deviceModel(): String = userInfoProvider.userAccount
    fun serverTime(): Long = userInfoProvider.openKeyLong
    suspend fun userToken(): String = userInfoProvider.getQimei()
    fun sessionKey(): String = userInfoProvider.appVersion
    fun openId(): String = userInfoProvider.openId
    fun channel(): String = userInfoProvider.channel
    fun isDebugLogEnabled(): Boolean = userInfoProvider.isDebug
}
