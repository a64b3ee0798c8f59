/*
 * Holds the app's login state in a single object: a stored login type, plus read-only accessors
 * that derive values from the account held by LoginImpl and fall back to empty strings, zero or
 * false when parts of it are absent. On startup, checkLoginType reads the saved login type and
 * account JSON from LoginPrefs, validates them and publishes the account to LoginImpl.
 * initMainProcess then adds the bound-account callback, the video-login check and a repeating
 * refresh job. startGetUserInfo fetches business info on the IO dispatcher, reports grade and
 * level changes to the LoginView, and stores the merged account and login type. init must run
 * before any call that reaches the LoginView.
 */
package com.qq.ac.android.library.manager.login

import android.app.Activity

import login.LoginPrefs
import login.LoginView

import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.BaseAccountNew
import com.qq.ac.android.bean.PhoneBindInfo
import com.qq.ac.android.bean.UserBasicInfo
import com.qq.ac.android.bean.UserBusinessInfo
import com.qq.ac.android.bean.WXAccount
import com.qq.ac.android.bean.enumstate.LoginType
import com.qq.ac.android.utils.JsonUtils

import app.log.LogsManager
import app.storage.LocalCache

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import locator.ServiceLocator

internal object InnerLoginManager {
    /**
     * This is the only input to isLogin, where any value other than NONE counts as logged in. Only
     * setLoginType writes it, mostly from checkLoginType.
     */
    private var loginType: LoginType = LoginType.NONE
    val isLogin: Boolean
        get() = (loginType !== LoginType.NONE)

    val currentLoginType: LoginType
        get() = this.loginType

    val account: BaseAccountNew
        get() {
            return LoginImpl.account
        }

    val encryptedUin: String?
        get() {
            // Returns null when logged out or when no uin is stored, so a masked value is only
            // produced from a real uin.
            if (!this.isLogin || fakedUin.isEmpty()) {
                return null
            }
            try {
                // A uin that is not a decimal Long, such as one containing letters, throws here
                // and ends in the warning and a null result.
                val l: Long = fakedUin.toLong()
                // The uin is masked with a fixed XOR value
                return ((l xor 0x140ED8L).toString())
            } catch (numberFormatException: NumberFormatException) {
                LogsManager.warn("LoginManager", "encryptUin: invalid uin format: $fakedUin")
            }

            return null
        }

    val fakedUin: String
        get() = this.account.basicInfo?.fakedUin ?: ""

    /**
     * The value 2 marks the active state here and in the other state checks below. A null
     * businessInfo gives false rather than throwing.
     */
    val isUserVip: Boolean
        get() = 2 == this.account.businessInfo?.userVipState

    val isVipOrWelroTor: Boolean
        get() = (isUserVip || 2 == this.account.businessInfo?.welroTorState)

    val welroTorState: Int
        get() = this.account.businessInfo?.welroTorState ?: 0

    val openid: String
        get() = this.account.basicInfo?.openid ?: ""

    val accessToken: String
        get() = this.account.basicInfo?.accessToken ?: ""

    val nickName: String?
        get() {
            // Business info wins over basic info. When both are null the result is an empty
            // string, so this getter never actually returns null.
            return account.businessInfo?.nickName ?: account.basicInfo?.nickName ?: ""
        }

    val qqHead: String?
        get() {
            return account.businessInfo?.qqHead ?: account.basicInfo?.qqHead ?: ""
        }

    val isWXLogin: Boolean
        get() = currentLoginType == LoginType.WX

    val isQQLogin: Boolean
        get() = currentLoginType == LoginType.QQ

    val userType: Int
        get() {
            return this.account.businessInfo?.userType ?: 0
        }

    val isUserTypeTwo: Boolean
        get() = userType == 2

    val welroTorYearState: Int
        get() {
            return account.businessInfo?.welroTorYearState ?: 0
        }

    val isWelroTorYearAndWelroTor: Boolean
        get() = (welroTorYearState == 2 && welroTorState == 2)

    /**
     * Counts as bound only when isBind is exactly 1. A missing phoneBindInfo counts as unbound.
     */
    val isPhoneBound: Boolean
        get() = this.phoneBindInfo?.isBind == 1

    val phone: String
        get() = this.phoneBindInfo?.phone ?: ""

    val phoneBindInfo: PhoneBindInfo?
        get() = this.account.businessInfo?.phoneBindInfo

    /**
     * This and the next two flags are initialized properties rather than getters. Each is
     * evaluated once, when the object is first initialized, from whatever account LoginImpl holds
     * at that moment.
     */
    val isUnionNotBound: Boolean = this.account.businessInfo?.let { businessInfo ->
        businessInfo.bindState == UserBusinessInfo.UNION_BIND_NOT
    } ?: false

    val unionWXAccount: Boolean = account.businessInfo?.let { businessInfo ->
        businessInfo.bindState == UserBusinessInfo.UNION_WX
    } ?: false

    val unionQQAccount: Boolean = account.businessInfo?.let { businessInfo ->
        businessInfo.bindState == UserBusinessInfo.UNION_QQ
    } ?: false

    val avatarBox: String?
        get() = this.account.businessInfo?.avatarBox ?: ""

    val grade: Int
        get() = this.account.businessInfo?.grade ?: 0

    val level: Int
        get() = this.account.businessInfo?.level ?: 0

    val vipExpiredTime: Long
        get() = this.account.businessInfo?.vipExpiredTime ?: 0

    val gradeText: String?
        get() = this.account.businessInfo?.gradeText

    /**
     * Set by init. Reading it earlier throws UninitializedPropertyAccessException, as with any
     * Kotlin lateinit property.
     */
    private lateinit var dependence: LoginView

    /**
     * Keeps the running refresh loop so checkRefreshLogin can cancel it before launching a new
     * one.
     */
    private var refreshJob: Job? = null

    fun init(dependence: LoginView) {
        this.dependence = dependence
    }

    fun requireDependence(): LoginView = dependence

    suspend fun startGetUserInfo(): UserBusinessInfo? {
        LogsManager.debug("LoginManager", "startGetUserInfo")

        // Both the network fetch and the account write run on the IO dispatcher. The caller
        // suspends until the business info or null comes back.
        return withContext(Dispatchers.IO) {
            val businessInfoData = LoginImpl.getBusinessInfo().data
            if (businessInfoData != null) {
                LogsManager.debug("LoginManager", "startGetUserInfo businessInfo success")

                // On the first fetch, with no cached business info, the fetched grade and level
                // are reported. On later fetches onLoginResult runs only when the grade rises, and
                // it is called with the cached grade and level. For example, cached 3 and fetched
                // 4 calls it, while cached 4 and fetched 4 does not.
                if (this@InnerLoginManager.account.businessInfo == null) {
                    this@InnerLoginManager.dependence.onLoginResult(
                        businessInfoData.grade ?: 0,
                        businessInfoData.level ?: 0
                    )
                } else {
                    val oldGrade = this@InnerLoginManager.account.businessInfo?.grade ?: -1
                    // A missing cached grade becomes -1 and fails the first test. A missing
                    // fetched grade becomes -1 and can never exceed a non-negative cached grade.
                    if (oldGrade >= 0 && oldGrade < (businessInfoData.grade ?: -1)) {
                        this@InnerLoginManager.dependence.onLoginResult(
                            this@InnerLoginManager.account.businessInfo?.grade ?: 0,
                            this@InnerLoginManager.account.businessInfo?.level ?: 0
                        )
                    }
                }

                // The level comparison must use the cached info before it is overwritten below.
                // For example, cached level 5 and fetched level 6 shows the dialog.
                if (this@InnerLoginManager.account.businessInfo != null
                    && (this@InnerLoginManager.account.businessInfo?.level ?: 0) < (businessInfoData.level ?: 0)
                ) {
                    this@InnerLoginManager.dependence.showLoginDialog()
                }

                // Replaces the cached business info, republishes the account through LoginImpl,
                // then persists the current login type.
                this@InnerLoginManager.account.businessInfo = businessInfoData
                this@InnerLoginManager.saveAccount(this@InnerLoginManager.account)

                this@InnerLoginManager.saveLoginType(this@InnerLoginManager.getLoginType())

                return@withContext businessInfoData
            } else {
                LogsManager.debug("LoginManager", "startGetUserInfo businessInfo empty")
                return@withContext null
            }
        }
    }


    // Refreshes the login state every two hours
    private suspend fun runRefreshLoop() {
        // The loop never ends on its own. It stops only when refreshJob is cancelled, which takes
        // effect while delay is suspended.
        while (true) {
            LogsManager.debug("LoginManager", "checkRefreshLogin loop")
            LoginImpl.checkRefreshLogin()
            delay((2 * 60 * 60 * 1000).toLong())
        }
    }

    private fun saveAccount(ban: BaseAccountNew?) {
        // A null argument throws NullPointerException through the !! operator.
        LoginImpl.account = ban!!
    }

    private fun resetLoginState() {
        LoginImpl.updateUserInfoCache()
    }

    private fun checkVideoLoginFromLocal() {
        // Only the main process asks the LoginView to check the video login.
        if (FrameworkApplication.isMainProcess) {
            LogsManager.debug("LoginManager", "checkAndParseVideoLoginFromLocal")
            dependence.checkVideoLoginFromLocal()
        }
    }

    fun getLoginType(): LoginType = loginType

    fun setLoginType(type: LoginType) {
        this.loginType = type
    }

    fun refreshLogin(activity: Activity?, callback: (Boolean) -> Unit) {
        LogsManager.error("LoginManager", "refreshLogin-->")
        LoginImpl.refreshLogin(activity, callback)
    }

    fun saveLoginType(type: LoginType) {
        LoginImpl.updateLoginCache(type)
    }

    fun setAvatarBox(s: String?) {
        this.account.businessInfo?.avatarBox = s
    }

    fun setPhoneBindInfo(info: PhoneBindInfo) {
        this.account.businessInfo?.phoneBindInfo = info
    }

    fun updateBasicInfo(info: UserBasicInfo?) {
        LoginImpl.checkAndUpdateComicBasicInfoFromVideo(info)
    }


    /** The main process's start: the stored login, the bound account, the video login and the refresh loop. */
    fun initMainProcess() {
        checkLoginType()
        if (isLogin) {
            // The LoginView receives "qq" for a QQ login and "wechat" for every other logged-in
            // type.
            dependence.onAccountBound(if (currentLoginType === LoginType.QQ) "qq" else "wechat")
        }
        checkVideoLoginFromLocal()
        checkRefreshLogin()
    }

    /** A sub-process only loads the stored login state. */
    fun initSubProcess() = checkLoginType()

    /**
     * Restores login state from LoginPrefs. For QQ, empty JSON means NONE. An account passing
     * check() becomes the current account and caches its fakedUin as recommend_history_uin, while
     * a failing one sets QQ and then logs out. For WX, the BaseAccountNew form is tried first and
     * also needs a non-empty openid. Otherwise the JSON is parsed as WXAccount, converted, and its
     * login type persisted. Any other stored value, or any exception, leaves NONE.
     */
    fun checkLoginType() {
        try {
            LogsManager.debug("LoginManager", "checkLoginType")
            var loginInfo: String?
            var ban: BaseAccountNew?
            var account: WXAccount?
            val loginPrefs: LoginPrefs = LoginPrefs.INSTANCE
            val loginType = loginPrefs.getLoginTypeValue()
            LogsManager.debug("LoginManager", "checkLoginType getLoginType=$loginType")
            if (loginType == LoginType.QQ.ordinal) {
                // The last login type is recorded before the stored JSON is examined, so it stays
                // recorded even when the account turns out empty.
                loginPrefs.setLastLoginType(LoginType.QQ.ordinal)
                loginInfo = loginPrefs.getLoginBean()
                if (loginInfo == null || loginInfo == "") {
                    LogsManager.debug("LoginManager", "checkLoginType QQ loginInfo is empty")
                    setLoginType(LoginType.NONE)
                    return
                } else {
                    LogsManager.debug("LoginManager", "checkLoginType QQ loginInfo length=${loginInfo.length}")
                    ban = JsonUtils.fromJson(loginInfo, BaseAccountNew::class.java)
                    if (ban != null && ban.check()) {
                        setLoginType(LoginType.QQ)
                        saveAccount(ban)
                        resetLoginState()
                        ServiceLocator.getService(
                            LocalCache::class.java
                        )!!.put(
                            "recommend_history_uin", ban.basicInfo?.fakedUin
                        )
                    } else {
                        // The type is set to QQ before doLogout runs, so isLogin is true while
                        // LoginImpl.doLogout executes.
                        setLoginType(LoginType.QQ)
                        doLogout()
                    }
                }
                return
            }
            if (loginType == LoginType.WX.ordinal) {
                loginPrefs.setLastLoginType(LoginType.WX.ordinal)
                loginInfo = loginPrefs.getLoginBean()
                if (loginInfo == null || loginInfo == "") {
                    LogsManager.debug("LoginManager", "checkLoginType WX loginInfo is empty")
                    setLoginType(LoginType.NONE)
                } else {
                    LogsManager.debug("LoginManager", "checkLoginType WX loginInfo length=${loginInfo.length}")
                    ban = JsonUtils.fromJson(loginInfo, BaseAccountNew::class.java)
                    if (ban != null && ban.check() && !ban.basicInfo?.openid.isNullOrEmpty()) {
                        setLoginType(LoginType.WX)
                        saveAccount(ban)
                        resetLoginState()
                        ServiceLocator.getService(
                            LocalCache::class.java
                        )!!.put(
                            "recommend_history_uin", ban.basicInfo?.fakedUin
                        )
                        return
                    }
                    // This branch handles WX data that fails the BaseAccountNew checks by parsing
                    // the same JSON as WXAccount. Unlike the path above, it calls saveLoginType
                    // here but not resetLoginState.
                    account = JsonUtils.fromJson(
                        loginInfo,
                        WXAccount::class.java
                    )
                    if (account != null) {
                        setLoginType(LoginType.WX)
                        ban = account.toBaseAccountNew()
                        saveAccount(ban)
                        ServiceLocator.getService(
                            LocalCache::class.java
                        )!!.put(
                            "recommend_history_uin", account.fakedUin
                        )
                        saveLoginType(LoginType.WX)
                    } else {
                        setLoginType(LoginType.NONE)
                    }
                    return
                }
                return
            }
            setLoginType(LoginType.NONE)
        } catch (e: Exception) {
            // Any parse or storage failure ends in the logged-out state rather than propagating to
            // the caller.
            LogsManager.debug("LoginManager", "checkLoginType exeption=" + e.message)
            setLoginType(LoginType.NONE)
        }
    }


    fun checkRefreshLogin() {
        LogsManager.debug("LoginManager", "checkRefreshLogin")
        // Nothing is launched or cancelled while logged out.
        if (isLogin) {
            // Cancelling first means repeated calls while logged in restart the loop rather than
            // stacking several loops.
            refreshJob?.cancel()
            // GlobalScope ties the loop to the process lifetime rather than to any screen.
            // Dispatchers.IO keeps the refresh calls off the main thread.
            refreshJob = GlobalScope.launch(Dispatchers.IO) {
                runRefreshLoop()
            }
        }
    }

    fun loadLoginState() {
        LoginImpl.resetLoginState()
    }

    fun clearLoginState() {
        LoginImpl.resetPlayerLogin()
    }

    fun doLogin(type: LoginType, ctx: Activity, from: From) {
        LogsManager.debug("LoginManager", "doLogin")
        // Only logs and delegates to LoginImpl. The login type held here is not changed by this
        // call.
        LoginImpl.doLogin(type, ctx, from)
    }

    fun doLogout() {
        LogsManager.debug("LoginManager", "doLogout")
        // Delegates to LoginImpl without changing loginType here, so isLogin reflects a logout
        // only once something calls setLoginType.
        LoginImpl.doLogout()
    }
}
