/*
 * Snapshots the user's profile values and login-dependent visibility flags from LoginManager for
 * the user-center header card. The init block fills the fields once at construction, and refresh()
 * re-reads the same values later, so the stored fields only reflect a login change after refresh()
 * runs. displayName and welroTorIcon are computed on every read from LoginManager's live state.
 * nickname, welroTorData and expanded are set from outside.
 */
package com.qq.ac.android.user.usercenter.data

import android.view.View
import com.qq.ac.android.R
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.user.usercenter.request.api.WelroTorData
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

/**
 * 头部的 model
 */
class HeadModule : CardItem {
    /**
     * Set from outside; displayName uses it only when logged out, and a blank value passes on to
     * loginTip instead.
     */
    var nickname: String = ""

    var userName: String? = ""
        private set
    var userLevel: Int = 0
        private set
    var avatarUrl: String? = ""
        private set
    var giftCount: Int = 0
        private set
    var coinCount: Int = 0
        private set
    var welroTorData: WelroTorData? = null
    var expanded = false

    var loginTip: String? = ""
        private set

    var loginVisibility = 0
        private set

    var vipVisibility = 0
        private set

    var guestVisibility = 0
        private set

    init {
        val mgr = LoginManager
        userName = mgr.getAvatarUrl()
        userLevel = mgr.getVipLevel()
        avatarUrl = mgr.getAvatarBox()
        giftCount = mgr.getGrade()
        coinCount = mgr.getLevel()

        if (mgr.isLoggedIn()) {
            loginTip = mgr.getUserName()
        } else {
            loginTip = "点我登录"
        }
        loginVisibility = if (mgr.isLoggedIn()) View.VISIBLE else View.GONE
        // vipVisibility copies loginVisibility, so both are VISIBLE when logged in and GONE
        // otherwise, always the opposite of guestVisibility.
        vipVisibility = loginVisibility
        guestVisibility = if (mgr.isLoggedIn()) View.GONE else View.VISIBLE
    }

    override val type: String
        get() = "head"

    val displayName: String?
        get() = if (LoginManager.isLoggedIn()) {
            LoginManager.getUserName()
        } else {
            if (nickname.isBlank()) loginTip else nickname
        }

    /**
     * -1 means no icon. The first branch is checked first, and welroTorData is read only in the
     * second.
     */
    val welroTorIcon: Int
        get() {
            val mgr = LoginManager
            return when {
                mgr.isYearWelroTor() && mgr.isWelroTor() -> {
                    R.drawable.v_club_year_icon
                }

                mgr.isWelroTor() -> {
                    // A null welroTorData counts as not limited and yields the plain icon.
                    if (welroTorData?.isLimitWelroTor() == true) {
                        R.drawable.v_club_limit_icon
                    } else {
                        R.drawable.v_club_icon
                    }
                }

                else -> -1
            }
        }

    var moduleData: DynamicViewData? = null

    /**
     * Leaves nickname, welroTorData and expanded as they are.
     */
    fun refresh() {
        val mgr = LoginManager
        userName = mgr.getAvatarUrl()
        userLevel = mgr.getVipLevel()
        avatarUrl = mgr.getAvatarBox()
        giftCount = mgr.getGrade()
        coinCount = mgr.getLevel()
        loginVisibility = if (mgr.isLoggedIn()) View.VISIBLE else View.GONE
        guestVisibility = if (mgr.isLoggedIn()) View.GONE else View.VISIBLE
        vipVisibility = loginVisibility
        loginTip = if (mgr.isLoggedIn()) mgr.getUserName() else "点我登录"
    }

}
