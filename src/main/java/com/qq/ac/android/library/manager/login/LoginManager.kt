package com.qq.ac.android.library.manager.login

import env.AppEnv
import android.app.Activity
import android.content.Context
import com.qq.ac.android.bean.Account
import com.qq.ac.android.bean.PhoneBindInfo
import com.qq.ac.android.bean.UserBusinessInfo
import com.qq.ac.android.bean.enumstate.LoginType
import com.qq.ac.android.constant.AppConstant
import com.qq.ac.export.ILoginService
import app.event3.WelroTorStateEvent
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus

/**
 * Every member delegates to loginService. setLoginService must run before any other call, or
 * reading the lateinit field throws UninitializedPropertyAccessException.
 */
object LoginManager {
    private lateinit var loginService: ILoginService

    fun setLoginService(service: ILoginService) {
        this.loginService = service
    }

    /** Java callers reach the object as LoginManager.getInstance() or LoginManager.instance. */
    @JvmField
    val instance: LoginManager = this

    @JvmStatic
    fun getInstance(): LoginManager = this

    fun isLoggedIn(): Boolean = loginService.isLogin()

    fun isLogin(): Boolean = isLoggedIn()

    fun isGuest(): Boolean = loginService.isGuest()

    fun isQQLogin(): Boolean = loginService.isQQLogin

    fun isWxLogin(): Boolean = loginService.isWxLogin

    fun isWXLogin(): Boolean = isWxLogin()

    fun isWxInstalled(): Boolean = loginService.wxApi.isWXAppInstalled

    fun isVip(): Boolean = loginService.isVip()

    fun isPhoneBound(): Boolean = loginService.isPhoneBound()

    fun isAutoLoginEnabled(): Boolean = loginService.isAutoLoginEnabled

    fun isTokenValid(): Boolean = loginService.isTokenValid()

    fun isSessionExpired(): Boolean = loginService.isSessionExpired()

    fun openLoginDialog(context: Context, loginType: Int) {
        loginService.openLoginDialog(context, loginType)
    }

    fun openAccountPage(context: Context, url: String?, from: ILoginService.From) {
        loginService.openAccountPage(context, url, from)
    }

    /** Opens the login page through openAccountPage; url is the page to go on to after login. */
    fun loginWithFrom(context: Context, url: String?, from: ILoginService.From) {
        openAccountPage(context, url, from)
    }

    fun startLoginForResult(activity: Activity, requestCode: Int) {
        loginService.startLoginForResult(activity, requestCode)
    }

    fun getLoginType(): LoginType{
        return loginService.loginType
    }

    fun getCurrentLoginType(): LoginType {
        return loginService.loginType
    }

    fun loginWithCallback(activity: Activity?, callback: (Boolean) -> Unit) {
        // A null activity still answers the callback, with false, so callers always get exactly
        // one result.
        activity ?: return callback.invoke(false)
        loginService.loginWithCallback(activity, callback)
    }

    /**
     * Notifies listeners, then re-fetches the business info once more after a short delay
     * if the user is not yet reported as a WelroTor member.
     */
    suspend fun refreshWelroTorState() {
        // Listeners are told before the business info is fetched, so they may read it before the
        // fetch completes.
        EventBus.getDefault().post(WelroTorStateEvent(true))
        val userBusinessInfo = getUserBusinessInfo()
        // A null result counts as not a member, so it also triggers the second fetch.
        if (userBusinessInfo?.isWelroTor() != true) {
            // This suspends rather than blocks; cancelling the calling coroutine ends the wait and
            // skips the second fetch. The second result is not read here, and no check follows it.
            delay(2000)
            getUserBusinessInfo()
        }
    }

    fun startLogin(type : LoginType) {
        loginService.startLogin(type)
    }

    fun setSessionId(token: String?) {
        loginService.setSessionId(token)
    }

    suspend fun getUserBusinessInfo(): UserBusinessInfo?{
        return loginService.fetchUserBusinessInfo()
    }

    fun savePhoneBindInfo(info: PhoneBindInfo) {
        loginService.savePhoneBindInfo(info)
    }

    fun logout() {
        loginService.logout()
    }

    fun refreshSession() {
        loginService.refreshSession()
    }

    fun getWxUnionId(): String {
        return loginService.getWxUnionId()
    }

    fun getLoginAppId(): String = getAppId()

    fun getAppId(): String {
        // The Wx branch is checked first, so it wins if both flags are true. An empty string is
        // returned when neither flag is set.
        if (isWxLogin()){
            return loginService.getWxAppId()
        }
        if (isQQLogin()){
            return AppConstant.QQ_APP_ID
        }
        return ""
    }

    fun getAvatarBox(): String? = loginService.avatarBox

    fun getAvatarUrl(): String? {
        return loginService.getAvatarUrl()
    }

    fun getHead(): String? = getAvatarUrl()

    fun getAccessToken(): String {
        return loginService.getAccessToken()
    }

    fun getOpenKey(): String {
        return loginService.getOpenKey()
    }

    /** The user id, as UserInfoProviderImpl gives it: the open key. */
    fun getUserId(): String = getOpenKey()

    fun getSessionId(): String? {
        return loginService.getSessionId()
    }

    /** The uin the server knows the user by, as CommentInfo compares it: the session id, or "" when logged out. */
    fun getUin(): String {
        return if (isLoggedIn()) getSessionId() ?: "" else ""
    }

    /** The logged-in account's faked uin, which the login keeps in AppEnv; "" when there is none. */
    fun getFakeUin(): String = AppEnv.fakedUin

    fun getSkey(): String {
        return loginService.getSkey()
    }

    /** The QQ sign-in's lskey, which the older screens send in their cookies; this login keeps none: "". */
    fun getLskey(): String = ""

    /**
     * The QQ sign-in's wtlogin A2 and st tickets, which the live-room SDK's login takes. This login
     * signs in to QQ through the open SDK (open id and access token) and holds no wtlogin account,
     * so, as the older LoginManager answers without a QQ account: null.
     */
    fun getA2(): ByteArray? = null

    fun getSt(): ByteArray? = null

    fun getUid(): String {
        return loginService.getUid()
    }


    fun getCookie(): String? {
        return loginService.getCookie()
    }

    fun getPhone(): String? {
        return loginService.getPhone()
    }

    fun getLoginStatus(): Int {
        return loginService.getLoginStatus()
    }

    fun getName(): String? {
        return loginService.getName()
    }

    fun getNickName(): String? = getName()

    fun getUserName(): String? = getName()

    fun getRefreshToken(): String {
        return loginService.getRefreshToken()
    }

    fun getPhoneBindInfo() :PhoneBindInfo?{
        return loginService.getPhoneBindInfo()
    }

    fun getLastLoginTime() :Long{
        return loginService.getLastLoginTime()
    }

    fun getOpenId(): String {
        return loginService.getOpenId()
    }

    fun getUserAccount(): String = getOpenId()

    fun getAuthLevel() : Int{
        return loginService.authLevel
    }

    fun getVipLevel(): Int {
        return loginService.vipLevel
    }

    fun getGrade(): Int = loginService.grade

    fun getLevel(): Int = loginService.level

    fun getVip_expired_time(): Long = loginService.vipExpiredTime

    /** Membership and year membership are held at state 2, as UserBusinessInfo.isWelroTor reads it. */
    fun isWelroTor(): Boolean = getAuthLevel() == 2

    fun isYearWelroTor(): Boolean = loginService.welroTorYearState == 2

    fun getWelroTorYearState(): Int = loginService.welroTorYearState

    fun getVipType(): Int {
        return loginService.getVipType()
    }

    fun getWxAppId(): String {
        return loginService.getWxAppId()
    }

    fun getUserKey(): String {
        return loginService.getUserKey()
    }

    /** The login's token-refresh request path, as the login service gives it (User/refreshAccessToken). */
    fun getRefreshTokenPath(): String = loginService.getCookie()

    /** The QQ number of a QQ login: the account's uid, as the older LoginManager's getUin gave it for QQ. */
    fun getQQ(): String = getUid()

    /** The login keeps no artist (creator) state: its account and business info hold no such flag. */
    fun isArtist(): Boolean = false

    /** The login keeps no talent state: its account and business info hold no such flag. */
    fun isTalent(): Boolean = false

    /**
     * The signed-in account in the older screens' form (uid, nick name, head, ticket sent as "st",
     * skey, VIP, level), read from this login's members; null when no one is signed in.
     */
    fun getAccount(): Account? {
        if (!isLoggedIn()) return null
        val account = Account()
        account.uid = getUid().toLongOrNull() ?: 0L
        account.nickName = getNickName()
        account.qqheader_url = getAvatarUrl()
        account.ticket = getAccessToken()
        account.skey = getSkey()
        account.vip = isVip()
        account.level = getLevel()
        account.lastlogintime = getLastLoginTime()
        return account
    }
}
