/*
 * Holds the process-wide message badge state: unread counts, the system and comment notice flags,
 * the prize flag and the read duration. refreshMsgNum and refreshUserRead start MessagePresenter
 * requests whose callbacks update these fields. The unread-count callback then asks
 * NoticePresenter for whichever flags are still off. Every change posts true to a LiveData, so
 * observers must re-read the getters rather than receive the changed values. Both refreshes do
 * nothing while logged out.
 */
package message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.qq.ac.android.bean.httpresponse.MsgNumResponse
import com.qq.ac.android.bean.httpresponse.UserReadInfoResponse
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.presenter.MessagePresenter
import com.qq.ac.android.presenter.NoticePresenter
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.PrefUtil
import app.view.presenter.MessageStateCallback
import app.view.presenter.ReadInfoView

object MessageManager {

    private var unsystemUnreadNum = 0
    private var systemUnreadState = 0
    private var commentNoticePending: Boolean = false
    private var systemNoticeOn: Boolean = false
    private var hasPrize: Boolean = false
    private var lastUpdateTime: Long = 0

    private var newUserStartTime: Long = 0L

    /**
     * 阅读时长
     */
    private var readDuration = -1

    /**
     * 消息状态是否变化
     */
    private val stateLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Read-only view of stateLiveData, handed out by getStateLiveData so that callers cannot post
     * to it.
     */
    private val exposedStateLiveData: LiveData<Boolean> = stateLiveData


    private val userReadCallback = object : ReadInfoView {
        override fun showReadInfo(response: UserReadInfoResponse?) {
            // response must be non-null because of the !! operator. notifyChanged fires only when
            // the prize flag or the read duration differs from the value already held.
            if (hasPrize() != response!!.hasPrize() || MessageManager.readDuration != response.readDuration) {
                setHasPrize(response.hasPrize())
                readDuration = response.readDuration
                notifyChanged()
            }

        }

        override fun showMsgNum(response: MsgNumResponse?) {
            if (response?.data != null && response.isSuccess) {
                setUnsystemUnreadNum(response.data?.unsystemUnreadNum ?: 0)
                setSystemUnreadState(response.data?.systemUnreadState ?: 0)
                notifyChanged()
            }

            // Runs after every unread-count response, failed or not, so the notice flags are still
            // fetched.
            fetchPendingStateOf()

        }

    }

    private val msgNumCallback = object : MessageStateCallback {
        override fun onSystemNoticeChanged(state: Boolean) {
            setSystemNotice(state)
            notifyChanged()
        }


        override fun onCommentNoticeChanged(state: Boolean) {
            setCommentNoticePending(state)
            notifyChanged()
        }
    }


    private val userReadPresenter = MessagePresenter(
            userReadCallback
    )

    private val msgNumPresenter = NoticePresenter(
            msgNumCallback
    )

    /**
     * Only flags that are still false are requested. A flag that is already on is not asked for
     * again until reset or resetSystemNotice clears it.
     */
    private fun fetchPendingStateOf() {
        if (!commentNoticePending) {
            msgNumPresenter.requestGiftNotice()
        }
        if (!systemNoticeOn) {
            msgNumPresenter.requestFeedbackNotice()
        }
    }

    /**
     * postValue lets the callbacks run on any thread, and several posts before the main thread
     * runs reach observers once. The value is always true, so it says only that something changed,
     * not what changed.
     */
    private fun notifyChanged() {
        stateLiveData.postValue(true)
    }


    /**
     * systemNoticeOn is left as it is; resetSystemNotice clears it separately.
     */
    fun reset() {
        commentNoticePending = false
        unsystemUnreadNum = 0
        systemUnreadState = 0
        hasPrize = false
        readDuration = -1

        notifyChanged()
    }


    fun resetSystemNotice() {
        systemNoticeOn = false
        notifyChanged()
    }

    fun hasSystemNotice(): Boolean = systemNoticeOn


    fun hasPrize() = hasPrize

    fun getUnsystemUnreadNum() = unsystemUnreadNum

    fun getSystemUnreadState() = systemUnreadState

    fun getStateLiveData(): LiveData<Boolean> {
        return exposedStateLiveData
    }

    fun getReadDuration() = readDuration

    fun refreshUserRead() {
        if (LoginManager.isLogin()) {
            userReadPresenter.loadUserReadInfo()
        }
    }


    /**
     * The text is empty when logged out or when the count is zero; for example, 5 gives "5" and
     * 150 gives "99+".
     */
    fun getUnreadBadgeText(): String {
        return if (LoginManager.isLogin() && unsystemUnreadNum > 0) {
            if (unsystemUnreadNum > 99) "99+" else unsystemUnreadNum.toString()
        } else ""
    }

    fun isSystemUnread(): Boolean {
        return systemUnreadState == 1
    }

    fun hasUnread(): Boolean {
        return unsystemUnreadNum > 0
    }

    fun refreshMsgNum(isForce: Boolean) {
        if (!LoginManager.isLogin()) {
            return
        }
        // The timestamp is set before the request, so even a failed request throttles the next
        // one. After a fetch at time t, an unforced call at t+2 min is skipped and one at t+4 min
        // fetches, since 3 * 60_000 is three minutes.
        if (isForce || System.currentTimeMillis() - lastUpdateTime > 3 * 60_000) {
            lastUpdateTime = System.currentTimeMillis()
            userReadPresenter.loadMsgNum()
        }
    }

    fun resetNewUserTime() {
        newUserStartTime = 0
    }


    fun setSystemNotice(state: Boolean) {
        systemNoticeOn = state
    }

    fun setCommentNoticePending(pending: Boolean) {
        commentNoticePending = pending
    }

    fun setHasPrize(prize: Boolean) {
        hasPrize = prize
    }

    fun setUnsystemUnreadNum(num: Int) {
        unsystemUnreadNum = num
    }

    fun setSystemUnreadState(state: Int) {
        systemUnreadState = state
    }

    fun setReadDuration(duration: Int) {
        readDuration = duration
    }

    /**
     * Only logs the start time together with the chosen duration, which is one minute in
     * debug-benefit mode and one hour otherwise.
     */
    fun startUpdateNewUserState() {
        val duration = if (PrefUtil.isDebugTodayBenefit()) {
            60 * 1000L
        } else {
            60 * 60 * 1000L
        }
        LogUtil.log(
                "MessageManager",
                "startUpdateNewUserState: $newUserStartTime duration=$duration"

        )

    }

    /** Whether the gift page was left with a red point unseen (GiftActivity sets it on pause). */
    private var newUserStateReady = false

    fun setNewUserStateReady(ready: Boolean) {
        newUserStateReady = ready
    }

    /** Clears the time of the last unread-count fetch, so the next refreshMsgNum fetches at once. */
    fun resetLastReadTime() {
        lastUpdateTime = 0
    }
}
