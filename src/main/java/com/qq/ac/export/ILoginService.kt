/*
 * Declares the account and session contract: starting login or phone binding, logging out,
 * refreshing the session, opening account and login screens, and reading the signed-in user's
 * identity, tokens, VIP state and profile fields. Callers see only these signatures, since the
 * interface holds no state and no default bodies of its own. How each member behaves, including
 * what the Int status and level values mean, is left to the implementing class.
 */
package com.qq.ac.export

import android.app.Activity
import android.content.Context
import com.qq.ac.android.bean.PhoneBindInfo
import com.qq.ac.android.bean.UserBusinessInfo
import com.qq.ac.android.bean.enumstate.LoginType
import com.tencent.mm.opensdk.openapi.IWXAPI

interface ILoginService {
    fun startLogin(loginType: LoginType)

    fun startLoginForResult(
        activity: Activity,
        on_login_finish: Int
    )

    fun startBindPhone(activity: Activity)
    fun logout()
    fun refreshSession()

    /**
     * Tells openAccountPage which of its two entry points is opening the page.
     */
    enum class From {
        Comic,
        TvkPlayer
    }

    fun openAccountPage(
        context: Context,
        callback: String?,
        from: From
    )

    fun openLoginDialog(
        context: Context,
        failHandle: Int
    )

    /**
     * Both callbacks take no arguments, so a caller learns only whether the request to url with
     * params succeeded, never what came back.
     */
    fun doRequest(
        url: String,
        params: HashMap<String, String>,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    )

    fun startQQQuickLogin(key: String?)

    /**
     * Non-null, so every implementation must hand out a WeChat API handle even when the current
     * login type is not WeChat.
     */
    val wxApi: IWXAPI
    val isWxLogin: Boolean

    val isQQLogin: Boolean
    val loginCount: Int
    val authLevel: Int

    val isAutoLoginEnabled: Boolean
    val loginType: LoginType

    val vipLevel: Int

    /** The user's grade and level from the business info. */
    val grade: Int
    val level: Int

    /** When the VIP membership ends, from the business info (0 when none is known). */
    val vipExpiredTime: Long

    /** The year membership's state (2: held). */
    val welroTorYearState: Int

    /** The frame drawn around the user's head picture. */
    val avatarBox: String?

    fun loginWithCallback(
        activity: Activity,
        callback: (Boolean) -> Unit
    )

    fun isVip(): Boolean
    fun isPhoneBound(): Boolean
    /**
     * Nullable, unlike the Boolean from isPhoneBound, so callers reading bind details must handle
     * a missing value; savePhoneBindInfo is the matching write.
     */
    fun getPhoneBindInfo(): PhoneBindInfo?
    fun savePhoneBindInfo(phoneBindInfo: PhoneBindInfo)
    fun getLoginStatus(): Int
    fun isLogin(): Boolean
    fun isSessionExpired(): Boolean
    fun getGUID(): String
    fun getUid(): String
    fun getWxAppId(): String
    fun getAvatarUrl(): String?
    fun getPhone(): String?
    fun getAccessToken(): String
    fun getRefreshToken(): String
    fun getName(): String?
    fun getWxUnionId(): String
    fun getHeadImage(): String?

    fun isTokenValid(): Boolean

    fun isGuest(): Boolean

    fun getCookie(): String

    /**
     * Suspends, so it can only be called from a coroutine, and the nullable result leaves every
     * caller to handle the case where no business info comes back.
     */
    suspend fun fetchUserBusinessInfo(): UserBusinessInfo?

    fun getSessionId(): String

    fun getOpenKey(): String
    fun getLastLoginTime(): Long
    fun setSessionId(id: String?)
    fun getSkey(): String
    fun getOpenId(): String
    fun getVipType(): Int
    fun getUserKey(): String
}
