/*
 * Builds the user center header from LoginManager. init copies the user id, level, avatar, score,
 * message count and login text, and derives the visibility flags. refresh() re-reads the same
 * values later. welroTorIcon is recomputed on each read from LoginManager's membership flags and
 * the separately assigned welroTorData. getDisplayName tries the logged-in nickname first, then a
 * non-blank nickname field, then loginText.
 */
package com.qq.ac.android.user.usercenter.data

import android.view.View
import com.qq.ac.android.R
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.user.usercenter.request.api.WelroTorData
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

class UserCenterHeadData: CardDataSource {
    companion object {
    }

    override val type: String
        get() = "head"

    /**
     * Holds LoginManager's nickname when logged in, otherwise the fixed login prompt.
     * getDisplayName falls back to it.
     */
    var loginText: String? = null
    var userId: String? = null
    var nickname: String = ""
    var level: Int = 0
    // -1 when the user holds no WelroTor membership
    val welroTorIcon: Int
        get() {
            // The year icon also requires isWelroTor(), so a year flag without active membership
            // falls through to -1.
            return if (LoginManager.isYearWelroTor() && LoginManager.isWelroTor()) {
                R.drawable.v_club_year_icon
            } else if (LoginManager.isWelroTor()) {
                // While welroTorData is null, a member gets the plain icon, never the limit icon.
                if (welroTorData?.isLimitWelroTor() == true) {
                    R.drawable.v_club_limit_icon
                } else {
                    R.drawable.v_club_icon
                }
            } else {
                -1
            }
        }
    var avatar: String? = null
    var score: Int = 0
    var messageCount: Int = 0
    /**
     * Set to View.VISIBLE when logged in and View.GONE otherwise. loggedOutVisibility gets the
     * opposite value.
     */
    var loggedInVisibility: Int = 0
    var visibility: Int = 0
    var loggedOutVisibility: Int = 0

    /**
     * Assigned from outside. Here only welroTorIcon reads it, to choose the limit icon.
     */
    var welroTorData: WelroTorData? = null

    init {
        loginText = if (LoginManager.isLogin()) {
            LoginManager.getNickName()
        } else {
            "点我登录"
        }
        userId = LoginManager.getUserId()
        level = LoginManager.getLevel()
        avatar = LoginManager.getAvatar()
        score = LoginManager.getScore()
        messageCount = LoginManager.getMessageCount()
        val login = LoginManager.isLogin()
        loggedInVisibility = if (login) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // visibility mirrors loggedInVisibility. refresh assigns it the same way, so the two stay
        // equal after either call.
        visibility = loggedInVisibility
        loggedOutVisibility = if (LoginManager.isLogin()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    var dynamicViewData: DynamicViewData? = null
    var expanded: Boolean = false

    /**
     * Example: when logged out with a blank nickname, this returns loginText, which holds the
     * login prompt. When logged out with a nickname set, it returns that nickname.
     */
    fun getDisplayName(): String? {
        return if (LoginManager.isLogin()) {
            LoginManager.getNickName()
        } else {
            if (nickname.isNotBlank()) {
                nickname
            } else {
                loginText
            }
        }
    }

    /**
     * nickname, welroTorData, dynamicViewData and expanded are left untouched here.
     */
    fun refresh() {
        // This repeats the reads done in init, so a new LoginManager-backed field needs adding in
        // both places.
        userId = LoginManager.getUserId()
        level = LoginManager.getLevel()
        avatar = LoginManager.getAvatar()
        score = LoginManager.getScore()
        messageCount = LoginManager.getMessageCount()
        loggedInVisibility = if (LoginManager.isLogin()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        loggedOutVisibility = if (LoginManager.isLogin()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        visibility = loggedInVisibility
        loginText = if (LoginManager.isLogin()) {
            LoginManager.getNickName()
        } else {
            "点我登录"
        }
    }
}
