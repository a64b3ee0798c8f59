/*
 * Keeps at most one pending home bubble and one HomeBubblePresenter in a process-wide singleton.
 * loadWaitBubble fetches bubble data at most once every 12 hours unless forced, and
 * WaitBubbleCallback stores the result as the pending bubble. showWaitBubble later displays that
 * bubble through the presenter, but only if no bubble has been shown today and the first child's
 * id differs from the stored banner id. Something is shown only after attachWaitBubble has created
 * a presenter.
 */
package com.qq.ac.android.view.bubble.homebubble

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.retrofit.BaseNetworkCallback
import com.qq.ac.android.retrofit.service.BubbleDataService
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.TimeUtils2
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import app.log.LogsManager
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object HomeBubbleManager {

    private const val TAG = "HomeBubbleManager"

    private var pendingBubble: DynamicViewData? = null

    private var bubbleView: HomeBubblePresenter? = null

    fun setPendingBubble(bubble: DynamicViewData?) {
        pendingBubble = bubble
    }

    private val haveShowBubbleToday: Boolean
        get() {
            // Both sides are in seconds; the stored show time counts as today when it is at or
            // after today's start.
            val todaySeconds = TimeUtils2.getTodayStartSeconds()
            return AppPreferences.getShowWaitBubble() >= todaySeconds
        }

    private val haveShowSameBubble: Boolean
        get() {
            // A null bubble or null or empty children gives a null id, which is compared with the
            // stored banner id as is.
            val id = pendingBubble?.children?.getOrNull(0)?.itemId
            // After clearWaitBubble the stored id is an empty string, so any non-empty item id
            // passes this check.
            return AppPreferences.getLastWaitBubbleBannerId() == id
        }

    private val needLoadBubble: Boolean
        get() {
            val lastTimeMillis = AppPreferences.getDataGetBubble()
            val current = System.currentTimeMillis()
            // 12 hours is 43,200,000 ms. With a last fetch at 08:00, a call at 19:00 is skipped
            // and one at 20:01 fetches; exactly 12 hours later is still skipped because the
            // comparison is strict.
            return current - lastTimeMillis > 12 * 60 * 60 * 1000L
        }

    private fun releaseBubbleView() {
        LogUtil.d(
            TAG,
            "onClear"
        )
        bubbleView = null
    }

    fun clearWaitBubble() {
        // Resetting the show time, banner id and gift ids first lets both the today check and the
        // same-bubble check pass again.
        AppPreferences.setShowWaitBubble(0)
        AppPreferences.setLastWaitBubbleBannerId("")
        AppPreferences.putPreference("LAST_WAIT_BUBBLE_SPECIAL_GIFT_ID", "")
        AppPreferences.putPreference("LAST_WAIT_BUBBLE_FRIEND_GIFT_ID", "")
        loadWaitBubble(true)
    }

    fun hideWaitBubble() {
        LogUtil.d(
            TAG,
            "hideWaitBubble"
        )
        bubbleView?.hide()
    }

    fun attachWaitBubble(fragment: Fragment?, floatContainer: ViewGroup?) {
        // The presenter is created once and reused, but attach runs on every call so that it is
        // bound to the latest fragment and container.
        if (bubbleView == null) {
            bubbleView = HomeBubblePresenter()
        }
        bubbleView?.attach(fragment, floatContainer)
    }

    fun loadWaitBubble(forceLoad: Boolean) {
        // The daily check runs before the force flag is looked at, so forceLoad cannot override
        // it.
        if (haveShowBubbleToday) {
            LogsManager.debug(TAG, "loadWaitBubble haveShowBubbleToday")
            return
        }

        if (!needLoadBubble && !forceLoad) {
            LogsManager.debug(
                TAG,
                "loadWaitBubble needLoadBubble forceLoad = $forceLoad"
            )
            return
        }

        RetrofitManager.getInstance()
        val waitBubbleService = RetrofitManager.getRetrofit().create(BubbleDataService::class.java)
        RetrofitExecutor.executeLegacy(
            create = {
                val channel = DeviceManager.getInstance().channelId
                val version = DeviceManager.getInstance().versionName
                val minWpoint = "" + AppPreferences.getSpecialGiftRedPointTime()
                suspendCoroutineUninterceptedOrReturn { waitBubbleService.fetchBubbleData(channel, version, minWpoint, it) }
            },
            callback = WaitBubbleCallback(),
            false,
        )
    }

    /**
     * Only the presenter is dropped; pendingBubble is kept, so a later attach followed by show can
     * still display it.
     */
    fun release() {
        releaseBubbleView()
    }

    fun showWaitBubble(): Boolean {
        if (haveShowBubbleToday) {
            LogsManager.debug(TAG, "haveShowBubbleToday")
            return false
        }

        if (haveShowSameBubble) {
            LogsManager.debug(TAG, "haveShowSameBubble")
            return false
        }

        if (pendingBubble == null) {
            LogsManager.debug(
                TAG,
                "onShowBubble error waitBubble == null"
            )
            return false
        }
        // Returns true once the checks pass, whether or not a presenter is attached.
        bubbleView?.show(pendingBubble!!)
        bubbleView?.scheduleAutoHide()

        LogUtil.d(
            TAG,
            "showWaitBubble"
        )
        return true
    }

    class WaitBubbleCallback : BaseNetworkCallback<DynamicViewData>() {
        override fun onSuccess(response: Response<DynamicViewData>) {
            // Null data leaves the previous pending bubble and fetch time unchanged, so the next
            // load that is not forced fetches again straight away.
            response.data?.also {
                LogUtil.d(
                    TAG,
                    "loadWaitBubble onSuccess hava data"
                )
                setPendingBubble(it)
                // The 12-hour gate is stamped only on a successful response that has data.
                AppPreferences.setDataGetBubble(System.currentTimeMillis())
            } ?: run {
                LogUtil.d(
                    TAG,
                    "loadWaitBubble onSuccess but no data"
                )
            }
        }

        /**
         * A failure only logs, so the next call fetches again.
         */
        override fun onFailed(response: Response<DynamicViewData>?, throwable: Throwable?) {
            LogUtil.d(
                TAG,
                "loadWaitBubble onFailed"
            )
        }
    }
}
