/*
 * Saves and restores a video login session from VideoLoginManager as a single ObjectBox record.
 * saveLogin copies the manager's login type, tokens, profile and VIP fields into the first stored
 * record, or into a new one if none exists. restoreLogin later maps that record back into the
 * manager's info objects. The login type is stored as an integer code, and the token's remaining
 * lifetime is stored as an elapsedRealtime deadline. clearLogin drops every record, after which
 * restoreLogin does nothing.
 */
package com.qq.ac.android.library.db.facade

import android.os.SystemClock
import com.qq.ac.android.bean.UserBasicInfo
import com.qq.ac.android.bean.enumstate.LoginType
import com.qq.ac.android.library.manager.login.VideoLoginManager
import com.qq.ac.android.library.manager.login.bean.VideoTokenInfo
import com.qq.ac.android.library.manager.login.bean.VideoUserInfo
import com.qq.ac.android.library.manager.login.bean.VideoVipInfo
import com.qq.ac.database.entity.VideoLoginPO
import app.database.model.BoxStoreHolder
import io.objectbox.Box

/**
 *
 *<p>
 *    视频登陆数据保存
 *</p>
 *
 */
object VideoLoginFacade {
    /**
     * Resolved only once by lazy. If the store is not ready at first access, null is cached and
     * every later call does nothing.
     */
    private val box: Box<VideoLoginPO>? by lazy {
        BoxStoreHolder.getStoreIfReady()?.boxFor(VideoLoginPO::class.java)
    }

    fun restoreLogin() {
        // restore data
        val login = getLastLogin()
        val loginType = parseLoginType(login?.loginType)
        // A missing record passes null to parseLoginType and gives NONE. So the converters below
        // only run when a record exists, and otherwise the manager is left untouched.
        if (loginType == LoginType.NONE) return

        VideoLoginManager.loginType = loginType
        VideoLoginManager.userBasicInfo = toUserBasicInfo(login)
        VideoLoginManager.videoUserInfo = toUserInfo(login)
        VideoLoginManager.vipInfo = toVipInfo(login)
        VideoLoginManager.tokenInfo = toTokenInfo(login)
    }

    fun saveLogin() {
        val login = getLastLogin() ?: VideoLoginPO()
        login.loginType = getLoginTypeCode()
        login.accessToken = VideoLoginManager.getAccessToken()
        login.openId = VideoLoginManager.getOpenid()
        // Turns the remaining lifetime into a deadline. For example, 3600000 remaining at elapsed
        // time 1000 is stored as 3601000, and toTokenInfo read at elapsed time 601000 gives back
        // 3000000.
        login.videoSessionExpire = (VideoLoginManager.getTokenExpireTime() ?: 0L) + SystemClock.elapsedRealtime()

        login.vuid = VideoLoginManager.getVideoUid()
        login.vsession = VideoLoginManager.getVideoSessionKey()
        login.nickName = VideoLoginManager.getNickName()
        login.qqHead = VideoLoginManager.getQqHead()
        login.fakeUid = VideoLoginManager.getFakedUin()

        login.vipState = getLoginStatus()
        login.vipLevel = VideoLoginManager.vipLevel
        login.vipExpireTime = VideoLoginManager.vipExpireTimeStr

        box?.put(login)
    }

    fun clearLogin() {
        box?.removeAll()
    }

    private fun getLastLogin(): VideoLoginPO? {
        return box?.query()?.build()?.findFirst()
    }

    private fun getLoginStatus(): Int {
        // Throws if vipState is null, so saveLogin needs it to be set first.
        return VideoLoginManager.vipState!!
    }

    /**
     * These codes must match parseLoginType: QQ is 1, WX is 2, and anything else is 0, which
     * restores as NONE.
     */
    private fun getLoginTypeCode(): Int {
        return when (VideoLoginManager.loginType) {
            LoginType.QQ -> 1
            LoginType.WX -> 2
            else -> 0
        }
    }

    private fun parseLoginType(code: Int?): LoginType {
        return when (code) {
            1 -> LoginType.QQ
            2 -> LoginType.WX
            else -> LoginType.NONE
        }
    }

    private fun toUserBasicInfo(po: VideoLoginPO?): UserBasicInfo? {
        if (po == null) return null
        return UserBasicInfo().apply {
            accessToken = po.accessToken
            openid = po.openId
            fakedUin = po.fakeUid
        }
    }

    private fun toTokenInfo(po: VideoLoginPO?): VideoTokenInfo? {
        if (po == null) return null
        val remainTime = (po.videoSessionExpire ?: 0L) - SystemClock.elapsedRealtime()
        return VideoTokenInfo(po.vuid, po.vsession, remainTime)
    }

    private fun toUserInfo(po: VideoLoginPO?): VideoUserInfo? {
        if (po == null) return null
        return VideoUserInfo(po.nickName, po.qqHead)
    }


    private fun toVipInfo(po: VideoLoginPO?): VideoVipInfo? {
        if (po == null) return null
        // The first argument is the stored vipState, or 1 when that is null; the last argument is
        // always 0.
        return VideoVipInfo(getVipLevel(po), po.vipExpireTime, po.vipLevel, 0)
    }

    private fun getVipLevel(po: VideoLoginPO): Int {
        return po.vipState ?: 1
    }
}
