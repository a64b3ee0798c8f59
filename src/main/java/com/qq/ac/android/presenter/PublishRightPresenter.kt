/*
 * Caches the logged-in user's publishing rights, fetched through PublishRightModel, and answers
 * permission questions from them. loadUserRights refills userRightInfo only when it is forced,
 * when the cache is older than 30 minutes, or when the free time has passed. Every getter reads
 * the cached object, so getters return defaults until a load succeeds. Code 2 means disabled, and
 * for the account, comment, danmu, topic and user-info entries a missing entry also counts as
 * disabled. Follow and add-good are blocked only by code -116. reset clears the cache.
 */
package com.qq.ac.android.presenter

import android.text.TextUtils
import com.qq.ac.android.bean.httpresponse.GetUserPublishRightResponse.SimplePermission
import com.qq.ac.android.bean.httpresponse.GetUserPublishRightResponse.TopicPermission
import com.qq.ac.android.bean.httpresponse.GetUserPublishRightResponse.TypePermission
import com.qq.ac.android.bean.httpresponse.GetUserPublishRightResponse.UserRightInfo
import com.qq.ac.android.library.manager.PublishPermissionManager.OnFinishListener
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.model.PublishRightModel
import kotlin.math.ceil

class PublishRightPresenter : BasePresenter() {

    private val rightModel = PublishRightModel()

    var userRightInfo: UserRightInfo? = null
        private set

    /**
     * Holds the start of the last request in milliseconds. A value of 0 makes the next load go to
     * the network.
     */
    private var lastRequestTime: Long = 0

    private val cacheDuration = 30 * 60 * 1000 // 30分钟缓存时间

    val accountRightCode: Int?
        get() = userRightInfo?.accountRight?.code

    val accountRightMsg: String?
        get() {
            // A disabled account yields no message at all.
            if (isAccountRightDisabled) {
                return null
            }
            var msg: String? = userRightInfo?.accountRight?.msg
            // When a free time is present, the message is used as a format string with the
            // remaining hours as its argument. If formatting fails, the raw message is returned.
            if (!TextUtils.isEmpty(msg) && userRightInfo?.accountRight?.condition?.freeTime != null) {
                try {
                    msg = String.format(msg!!, freeTimeHours)
                } catch (igonred: Exception) {
                }

            }
            return msg
        }
    val commentText: String?
        get() = getPermissionMsg(getCommentPermission()?.text)

    val danmuText: String?
        get() = getPermissionMsg(getDanmuPermission()?.text)

    val topicText: String?
        get() = getPermissionMsg(getTopicPermission()?.text)

    val userInfoText: String?
        get() = getPermissionMsg(getUserInfoPermission()?.text)

    /**
     * These code getters fall back to 2 when no entry is loaded, the same value the disabled
     * checks treat as no permission.
     */
    val userInfoCode: Int
        get() = getUserInfoPermission()?.text?.code ?: 2

    val commentCode: Int
        get() = getCommentPermission()?.text?.code ?: 2

    val danmuCode: Int
        get() = getDanmuPermission()?.text?.code ?: 2

    val topicCode: Int
        get() = getTopicPermission()?.text?.code ?: 2

    val isAccountRightDisabled: Boolean
        get() {
            val code = accountRightCode ?: 2
            return code == 2
        }

    private val isRightsExpired: Boolean
        get() {
            // freeTime is compared in seconds since the epoch against the current second. A
            // missing freeTime never expires.
            val freeTime = userRightInfo?.accountRight?.condition?.freeTime ?: Long.MAX_VALUE
            val nowTime = System.currentTimeMillis() / 1000
            return freeTime < nowTime
        }

    private val freeTimeHours: String
        get() {
            val freeTime = userRightInfo?.accountRight?.condition?.freeTime ?: 0L
            val nowTime = System.currentTimeMillis() / 1000
            val dTime = freeTime - nowTime
            // The remaining seconds are rounded up to whole hours, with a minimum of 1. For
            // example, 3601 seconds left gives 2, and a time already passed gives 1.
            val hours: Int = if (dTime <= 0) 1 else ceil(dTime.toDouble() / (60 * 60)).toInt()
            return hours.toString()
        }

    val minVideoLength: Int?
        get() = getTopicPermission()?.video?.condition?.minVideoLength

    val maxVideoLength: Int?
        get() = getTopicPermission()?.video?.condition?.maxVideoLength

    /**
     * This is null when there is no topic entry, and 0 when a topic exists but its ratio is
     * missing.
     */
    val imageRatio: Int?
        get() = getTopicPermission()?.let { it.image?.condition?.heightWidthRatio ?: 0 }

    val isCommentDisabled: Boolean
        get() = isPermissionDisabled(getCommentPermission()?.text)

    val isDanmuDisabled: Boolean
        get() = isPermissionDisabled(getDanmuPermission()?.text)

    val isTopicDisabled: Boolean
        get() = isPermissionDisabled(getTopicPermission()?.text)

    val isUserInfoDisabled: Boolean
        get() = isPermissionDisabled(getUserInfoPermission()?.text)

    /**
     * A missing topic means disabled. A topic with no image entry is not disabled, because a null
     * code never equals 2.
     */
    val isImageDisabled: Boolean
        get() = getTopicPermission()?.let { it.image?.code == 2 } ?: true

    val isVideoDisabled: Boolean
        get() = getTopicPermission()?.let { it.video?.code == 2 } ?: true

    val isFollowAllowed: Boolean
        get() {
            // A missing follow entry defaults to 0, so only an explicit -116 blocks following.
            val followCode = userRightInfo?.sceneRight?.follow?.code ?: 0
            return followCode != -116
        }

    val isAddGoodAllowed: Boolean
        get() {
            val addGoodCode = userRightInfo?.sceneRight?.addGood?.code ?: 0
            return addGoodCode != -116
        }

    fun reset() {
        userRightInfo = null
        lastRequestTime = 0
    }

    /**
     * @param permission code 2: 没有权限
     */
    private fun isPermissionDisabled(permission: TypePermission?): Boolean {
        if (permission == null) {
            return true
        }
        return permission.code == 2
    }

    private fun getPermissionMsg(permission: TypePermission?): String? = permission?.msg

    fun loadUserRights(forceRefresh: Boolean, listener: OnFinishListener?) {
        // When logged out, the call returns without invoking the listener.
        if (!LoginManager.isLoggedIn()) {
            return
        }
        // A cache hit needs loaded data, no forced refresh, a request under 30 minutes old and a
        // free time not yet passed. On a hit the listener fires at once.
        if (userRightInfo != null
                && !forceRefresh
                && System.currentTimeMillis() - lastRequestTime <= cacheDuration
                && !isRightsExpired
            ) {
            listener?.onFinish()
            return
        }
        // The time is stamped when the request starts, not when it returns.
        lastRequestTime = System.currentTimeMillis()
        val subscription =
                rightModel.getPublishRight()
                .subscribeOn(ioThread)
                .observeOn(mainLooper)
                .subscribe({ response ->
                    userRightInfo = response.data
                    listener?.onFinish()
                }, {
                    // An error clears the timestamp so the next call retries, and any earlier
                    // userRightInfo is kept.
                    lastRequestTime = 0
                    listener?.onFinish()
                })
        addSubscribes(subscription)
    }

    private fun getUserInfoPermission(): SimplePermission? = userRightInfo?.sceneRight?.userInfo

    private fun getCommentPermission(): SimplePermission? = userRightInfo?.sceneRight?.comment

    private fun getDanmuPermission(): SimplePermission? = userRightInfo?.sceneRight?.danmu

    private fun getTopicPermission(): TopicPermission? = userRightInfo?.sceneRight?.topic

    /** The publish manager's allowed checks: the topic's image or video entry is not disabled. */
    val isImageAllowed: Boolean
        get() = !isImageDisabled

    /**
     * Both allowed flags are true only when a topic entry exists and its media entry's code is not
     * 2.
     */
    val isVideoAllowed: Boolean
        get() = !isVideoDisabled

    /** A restriction on the account as a whole (the account right's disabled state). */
    fun hasRestriction(): Boolean = isAccountRightDisabled
}
