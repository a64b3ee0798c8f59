/*
 * Caches the logged-in user's community privacy switches from the server and shows one-time
 * dialogs that ask the user to reopen hidden sections. fetchUserCommunityPrivacyStates fills the
 * cache and posts a CommunityPrivacyChangedEvent, and the is*Open getters read that cache.
 * openFollowGuide and openTopicGuide check the cache and a per-open-key record in PrivacyConfig,
 * then store the key so the guide is not offered again. They report an exposure and show a dialog
 * whose listeners report clicks and, on confirm, call setUserCommunityPrivacyState. That method
 * stops when offline; on success it writes the new state into the cache before handing the
 * response to the caller's callback.
 */
package com.qq.ac.android.library.manager.privacy

import app.dialog2.DialogHelper
import event.CommunityPrivacyChangedEvent
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.manager.privacy.config.PrivacyConfig
import com.qq.ac.android.library.manager.privacy.request.bean.CommunityPrivacyResponse
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import org.greenrobot.eventbus.EventBus
import profile.privacy.CommunityPrivacyApi
import toast.ToastHelper

/**
 * 隐私管理
 */
@Suppress("unused", "PrivatePropertyName", "PropertyName", "MemberVisibilityCanPrivate")
object PrivacyManager {
    /**
     * This is loaded from EasySharedPreferences on every read, so each guide check sees the record
     * as it is stored at that moment.
     */
    private val cacheConfig
        get() = EasySharedPreferences.load(PrivacyConfig::class.java)

    /**
     * 缓存Response
     */
    private var cachedResponse: CommunityPrivacyResponse? = null

    /**
     * 卡牌展示
     */
    val isCardGameOpen: Boolean get() = cachedResponse?.isCardGameOpen() ?: false

    /**
     * 原创漫画
     */
    val isAuthorComicOpen: Boolean get() = cachedResponse?.isAuthorComicOpen() ?: false

    /**
     * 在读章节
     */
    val isReadHistoryOpen: Boolean get() = cachedResponse?.isReadHistoryOpen() ?: false

    /**
     * 粉丝列表
     */
    val isUserFansOpen: Boolean get() = cachedResponse?.isUserFansOpen() ?: false

    /**
     * 帖子列表
     */
    val isTopicOpen: Boolean get() = cachedResponse?.isTopicOpen() ?: false

    /**
     * 开启“卡牌展示”状态
     */
    private fun requestCardShowState(listener: ((String) -> Unit)) {
        // This sends state 2 for card_show_state. The listener gets the type string only if the
        // request succeeds.
        setUserCommunityPrivacyState("card_show_state", 2, createStateCallback("card_show_state", listener))
    }

    /**
     * 开启“帖子”状态
     */
    private fun requestPostTopicState(listener: ((String) -> Unit)) {
        setUserCommunityPrivacyState("post_topic_state", 2, createStateCallback("post_topic_state", listener))
    }

    /**
     * 开启“在看”状态
     */
    private fun requestReadHistoryState(listener: ((String) -> Unit)) {
        setUserCommunityPrivacyState("read_history_state", 2, createStateCallback("read_history_state", listener))
    }

    /**
     * The follow guide is due only when the current open key is not in the "|"-joined
     * guideOpenFollowAndFans record and the cached fans switch is off. An empty cache counts as
     * off.
     */
    private fun shouldShowFollowGuide(): Boolean {
        val guideOpenFollowAndFansCurrent = cacheConfig.guideOpenFollowAndFans
        val openKey = LoginManager.getOpenKey()
        return !guideOpenFollowAndFansCurrent.contains(openKey ?: "") && !isUserFansOpen
    }

    @JvmStatic
    fun isCacheEmpty(): Boolean {
        return cachedResponse == null
    }

    /**
     * The topic guide is due when the key is not recorded and either topics or reading history is
     * off. The card switch plays no part in this decision.
     */
    private fun shouldShowTopicGuide(): Boolean {
        val guideOpenTopicAndReadingCurrent = cacheConfig.guideOpenTopicAndReading
        val openKey = LoginManager.getOpenKey()
        return !guideOpenTopicAndReadingCurrent.contains(openKey ?: "") && (!isTopicOpen || !isReadHistoryOpen)
    }

    private fun createApi(): CommunityPrivacyApi {
        return RetrofitManager.getRetrofit().create(CommunityPrivacyApi::class.java)
    }

    @JvmStatic
    fun clearCache() {
        cachedResponse = null
    }

    /**
     * All three topic-dialog requests share this factory, so each gets its own callback tagged
     * with its type.
     */
    private fun createStateCallback(type: String, listener: ((String) -> Unit)): ResponseCallback<Any> {
        return StateUpdateCallback(listener, type)
    }

    /**
     * On success, the type is passed back to the listener. The toast is shown only for
     * read_history_state, so confirming the topic dialog ends in at most one toast rather than
     * three. Failures are dropped silently.
     */
    internal class StateUpdateCallback(
        val listener: ((String) -> Unit),
        val type: String
    ) : ResponseCallback<Any> {

        override fun onSuccess(response: Response<Any>) {
            listener.invoke(type)
            if (type == "read_history_state") {
                ToastHelper.showDefaultToast("恭喜大大回到地球！权限开启成功！")
            }
        }

        override fun onFailed(response: Response<Any>?, e: Throwable?) {}
    }

    /**
     * Types other than the four listed are ignored. When no response is cached, nothing changes,
     * because every branch uses safe calls.
     */
    private fun updateCachedState(type: String, state: Int) {
        when (type) {
            "read_history_state" -> cachedResponse?.readHistoryState = state
            "user_fans_state" -> cachedResponse?.userFansState = state
            "post_topic_state" -> cachedResponse?.postTopicState = state
            "card_show_state" -> cachedResponse?.cardShowState = state
        }
    }

    @JvmStatic
    fun fetchUserCommunityPrivacyStates() {
        // On success, the whole cache is replaced and observers are told through EventBus to
        // re-read the getters. On failure, the previous cache stays as it was.
        RetrofitExecutor.executeLegacy({
            createApi().getCommunityPrivacyStates()
        }, object : ResponseCallback<CommunityPrivacyResponse> {
            override fun onSuccess(response: Response<CommunityPrivacyResponse>) {
                cachedResponse = response.data
                EventBus.getDefault().post(CommunityPrivacyChangedEvent())
            }

            override fun onFailed(response: Response<CommunityPrivacyResponse>?, e: Throwable?) {}
        })
    }

    /**
     * The close button only reports a close_follow click and changes no state.
     */
    class CloseFollowListener(private val activity: BaseActionBarActivity) : CommonDialog.NegativeClickListener {

        override fun onClick() {
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(activity).withEventType("open_follow")
                    .withCategory("close_follow")
            )
        }
    }

    class OpenFollowConfirmListener(private val activity: BaseActionBarActivity) : CommonDialog.PositiveClickListener {
        class FollowSuccessToastCallback : ResponseCallback<Any> {
            override fun onSuccess(response: Response<Any>) {
                ToastHelper.showDefaultToast("恭喜大大回到地球！权限开启成功！")
            }

            override fun onFailed(response: Response<Any>?, e: Throwable?) {}
        }

        override fun onClick() {
            // This passes the toast callback, not a listener. The cached fans state is updated
            // inside setUserCommunityPrivacyState before the toast runs.
            setUserCommunityPrivacyState("user_fans_state", 2, FollowSuccessToastCallback())
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(activity)
                    .withEventType("open_follow")
                    .withCategory("open_follow")
            )
        }
    }

    fun openFollowGuide(activity: BaseActionBarActivity) {
        if (shouldShowFollowGuide()) {
            // The key is recorded before the dialog is shown, so dismissing it still counts as
            // seen. For example, a record "|a" becomes "|a|b" for open key b.
            EasySharedPreferences.load(PrivacyConfig::class.java).apply {
                guideOpenFollowAndFans = guideOpenFollowAndFans + "|" + LoginManager.getOpenKey()
                apply()
            }
            BeaconReportUtil.reportPageMod(
                ReportBuilder().withPageInfo(activity).withEventType("open_follow")
            )
            DialogHelper.showOpenNowDialog(
                activity,
                "打开关注/粉丝列表",
                "为了保护大大的隐私，我们隐藏了您的关注&粉丝信息。快手动打开吧！",
                OpenFollowConfirmListener(activity),
                CloseFollowListener(activity)
            )
        }
    }

    /**
     * The method receives the type of each request that succeeds, so a caller can refresh each
     * section separately.
     */
    class OpenTopicConfirmListener(
        private val method: ((String) -> Unit),
        private val activity: BaseActionBarActivity
    ) : CommonDialog.PositiveClickListener {
        override fun onClick() {
            // These are three independent requests. The method may run up to three times, once for
            // each type that succeeds, in whatever order the responses arrive.
            requestPostTopicState(method)
            requestReadHistoryState(method)
            requestCardShowState(method)
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(activity)
                    .withEventType("open_topic")
                    .withCategory("open_topic")
            )
        }
    }

    class CloseTopicListener(private val activity: BaseActionBarActivity) : CommonDialog.NegativeClickListener {
        override fun onClick() {
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(activity).withEventType("open_topic")
                    .withCategory("close_topic")
            )
        }
    }

    fun openTopicGuide(activity: BaseActionBarActivity, method: ((String) -> Unit)) {
        if (shouldShowTopicGuide()) {
            // As with the follow guide, the record is written first, so this dialog is offered
            // once per open key whatever the user chooses.
            EasySharedPreferences.load(PrivacyConfig::class.java).apply {
                guideOpenTopicAndReading = guideOpenTopicAndReading + "|" + LoginManager.getOpenKey()
                apply()
            }
            BeaconReportUtil.reportPageMod(
                ReportBuilder().withPageInfo(activity).withEventType("open_topic")
            )
            DialogHelper.showOpenNowDialog(
                activity,
                "打开帖子/在看/卡牌列表",
                "为了保护大大的隐私，我们隐藏了您的帖子&在看&卡牌信息。快手动打开吧！",
                OpenTopicConfirmListener(method, activity),
                CloseTopicListener(activity)
            )
        }
    }

    /**
     * This is the only path here that changes a privacy state on the server, and both guides'
     * confirm actions use it.
     */
    fun setUserCommunityPrivacyState(
        type: String,
        state: Int,
        callback: ResponseCallback<Any>?
    ) {
        // When offline, this shows the network error toast and returns without calling the
        // callback, so neither the listeners nor the success toast run.
        if (!NetworkStateManager.getInstance().isConnected) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error))
            return
        }
        RetrofitExecutor.executeLegacy({
            createApi().setCommunityPrivacyState(type, state)
        }, object : ResponseCallback<Any> {
            // 设置成功后同步本地缓存的状态
            override fun onSuccess(response: Response<Any>) {
                // The cache is updated before the callback, so a listener that reads isTopicOpen
                // and the other getters already sees the new value.
                updateCachedState(type, state)
                callback?.onSuccess(response)
            }

            // Failures are forwarded unchanged, and the cache is left untouched.
            override fun onFailed(response: Response<Any>?, e: Throwable?) {
                callback?.onFailed(response, e)
            }
        })
    }

    /** After a follow: when the system has the app's notifications off, asks to open their settings. */
    fun checkNotificationPermission(activity: android.app.Activity) {
        // The dialog appears only when notifications are disabled. Confirming it opens the
        // notification settings with request code 0.
        if (!com.qq.ac.android.utils.NotificationHelper.isNotificationEnabled(activity)) {
            DialogHelper.showNotificationPermissionDialog(activity, object : CommonDialog.PositiveClickListener {
                override fun onClick() {
                    com.qq.ac.android.utils.NotificationHelper.openNotificationSettings(activity, 0)
                }
            })
        }
    }
}
