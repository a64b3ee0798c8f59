/*
 * Opens AI one-to-one chat pages, the main chat page and three chat dialogs, and ties IM login to
 * the app moving between background and foreground. A chat launch goes through launchChatPage,
 * then an optional reuse check, then an Intent to TUIAIC2CChatActivity. The reuse check looks in a
 * map of fragments that setCurrentTUIAIC2CChatFragment records under a characterId_storyId room
 * key. The singleton keeps mutable state across calls: tap-debounce timestamps, the room map, and
 * two flags that let handleBackToFront re-login only after handleFrontToBack has logged out
 * successfully. The same launch path is also reached from matching URLs and from a TUICore event.
 */
package com.qq.ac.tuiacmodule

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.tuiacbase.dialog.TUIChatClosenessBriefDialog
import com.qq.ac.tuiacbase.dialog.TUIChatGiftDialog
import com.qq.ac.tuiacbase.dialog.rank.TUIChatClosenessHeartbeatRankDialog
import com.qq.ac.tuiacmodule.login.TUIChatLoginWrapper
import com.qq.ac.tuiacmodule.page.chat.TUIAIC2CChatActivity
import com.qq.ac.tuiacmodule.page.chat.TUIAIC2CChatFragment
import com.qq.ac.tuiacmodule.page.main.TUIChatMainActivity
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import app.log.LogsManager
import app.tui.DeviceUtil
import app.tui.TuiCoreManager
import java.lang.ref.WeakReference
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The object is its own TUICore notification target, which is why registerEventListener passes
 * TUIChatManager itself.
 */
object TUIChatManager : ITUINotification {
    private val TAG: String = "TUIChatManager"
    /**
     * Holds the last accepted chat-page target, with a null ID stored as an empty string. A later
     * null ID never equals that empty string, so launches with a null ID are never treated as
     * double taps.
     */
    private var lastUserId: String = ""
    private var lastLaunchTime: Long = 0L
    /**
     * Holds the time of the last re-login attempt started by handleBackToFront, and feeds its 2000
     * ms debounce.
     */
    private var lastLoginTime: Long = 0L
    private var lastMainPageJumpTime: Long = 0L
    // 切后台时退登成功的标记：true 时切前台才重新登录
    private var loggedOutInBackground = false
    // 登录中标记：避免在进行 login 时重复触发登录
    private var loginInProgress = false

    /**
     * Maps a room key to weak references of chat fragments that registered while showing. The weak
     * references let the map list fragments without keeping them alive, and a reference whose
     * fragment is gone is skipped when searching.
     */
    private val chatFragmentsByRoomKey: HashMap<String, java.util.ArrayList<java.lang.ref.WeakReference<TUIAIC2CChatFragment>>> = HashMap()

    /**
     * This runs on first access to the object, so the start-C2C-page event subscription exists
     * only once something has touched TUIChatManager.
     */
    init {
        registerEventListener()
    }

    /**
     * Opens a chat page. A second call for the same ID within 600 ms of the last accepted one is
     * dropped before any reuse check or Intent is made.
     */
    @JvmStatic
    fun launchChatPage(
        activity: Activity,
        imCharacterID: String?,
        characterId: String?,
        storyId: String?,
        preSendText: String?,
        tabKey: String? = null,
        reuseExistRoom: Boolean = false
    ) {
        // 规避双击导致的跳转重复
        if (checkDoubleJumpChatPage(imCharacterID)) {
            LogsManager.debug(TAG, "launchChatPage checkDoubleJumpChatPage true userID:$imCharacterID preSendText:$preSendText")
            return
        }
        startChatActivity(activity, imCharacterID, characterId, storyId, preSendText, tabKey, reuseExistRoom)
    }

    private fun startChatActivity(
        activity: Activity,
        imCharacterID: String?,
        characterId: String?,
        storyId: String?,
        preSendText: String?,
        tabKey: String?,
        reuseExistRoom: Boolean
    ) {
        // Only when reuse is requested can an already showing room for this imCharacterID and
        // storyId absorb the launch. In that case the existing room is told to come forward by an
        // event, and no new Activity starts.
        if (reuseExistRoom) {
            if (checkExistTuiChatRoom(imCharacterID, storyId, tabKey)) {
                LogsManager.debug(TAG, "startChatActivity checkExistTuiChatRoom true userID:$imCharacterID storyId:$storyId")
                return
            }
        }
        LogsManager.debug(TAG, "startChatActivity reuseExistRoom:$reuseExistRoom userID:$imCharacterID imCharacterId:$characterId storyId:$storyId preSendText:$preSendText tabKey:$tabKey")
        // Arguments pass by position, so imCharacterID lands in the Intent as characterId and
        // characterId lands as chatId.
        startC2CActivity(activity, imCharacterID, characterId, storyId, preSendText, tabKey)
    }

    /**
     * Tries the chat-URL pattern first and the detail-URL pattern second, launching with tabKey
     * "detail" for the latter. It returns true whenever an ID was parsed, even if launchChatPage
     * then drops the launch as a double tap, so the caller treats that URL as handled.
     */
    fun checkAndShowAiChatPage(activity: Activity, url: String?): Boolean {
        val aiChatId = parseCharacterId(url)
        LogsManager.debug(TAG, "checkAndShowAiChatPage url:${url}, aiChatId:${aiChatId}")
        if (!aiChatId.isNullOrEmpty()) {
            launchChatPage(activity, aiChatId, null, null, null, null, false)
            return true
        }
        // 单独处理 detail 跳转
        val aiChatDetailId = parseDetailId(url)
        LogsManager.debug(TAG, "checkAndShowAiChatPage url:${url}, aiChatDetailId:${aiChatDetailId}")
        if (!aiChatDetailId.isNullOrEmpty()) {
            launchChatPage(activity, aiChatDetailId, null, null, null, "detail", false)
            return true
        }
        return false
    }


    /**
     * 切前台时调用，重新登录IM
     */
    fun handleBackToFront() {
        LogsManager.debug(
            TAG,
            "handleBackToFront: app back to front"
        )
        // 仅当切后台时已退登，才在切前台时重新登录
        if (!loggedOutInBackground) {
            LogsManager.debug(
                TAG,
                "handleBackToFront: no logout on front to back, skip re-login"
            )
            return
        }
        // Three gates run in order: no recorded logout, a login already running, or less than 2000
        // ms since the last attempt each cause a skip. For example, a last attempt at 10000 and
        // now at 11500 give 1500, so the call is skipped.
        val now = System.currentTimeMillis()
        // 正在登录中，避免重复触发 login
        if (loginInProgress) {
            LogsManager.debug(
                TAG,
                "handleBackToFront: login already in progress, skip"
            )
            return
        }
        // 防抖，避免短时间内频繁回前台导致重复 login
        if (now - lastLoginTime < 2000L) {
            LogsManager.debug(
                TAG,
                "handleBackToFront: called too frequently, skip. lastLoginTime=$lastLoginTime"
            )
            return
        }
        // Both values are set before loginIM starts, so a quick repeat call is stopped by the
        // in-progress or debounce gate.
        loginInProgress = true
        lastLoginTime = now
        LogsManager.debug(
            TAG,
            "handleBackToFront: start re-login IM"
        )
        // On failure loggedOutInBackground stays true, so the next return to the foreground tries
        // again once the 2000 ms window has passed.
        loginIM { result ->
            loginInProgress = false
            if (result) {
                // IM 登录成功，重置退登标记
                loggedOutInBackground = false
                LogsManager.debug(
                    TAG,
                    "handleBackToFront: re-login success"
                )
            } else {
                LogsManager.error(
                    TAG,
                    "handleBackToFront: re-login failed"
                )
            }
        }
    }

    /**
     * 切后台时调用，退登IM
     */
    fun handleFrontToBack() {
        // The status is read before logging out. Any status other than logged in skips the logout
        // and leaves loggedOutInBackground unchanged.
        val currentLoginStatus = V2TIMManager.getInstance().loginStatus
        // 仅当 IM 当前处于登录状态时才执行退登，避免未登录时继续退登
        if (currentLoginStatus == V2TIMManager.V2TIM_STATUS_LOGINED) {
            LogsManager.debug(
                TAG,
                "handleFrontToBack: start logout immediately, current loginStatus=$currentLoginStatus"
            )
            // The flag is set and the SDK uninitialized only in the success callback. After a
            // failed logout, the next foreground return therefore does not attempt a re-login.
            loginOut { result ->
                if (result) {
                    // 标记切后台时已退登，供切前台时判断是否需要重新登录
                    loggedOutInBackground = true
                    // IM 退登后反初始化 SDK
                    V2TIMManager.getInstance().unInitSDK()
                    LogsManager.debug(
                        TAG,
                        "handleFrontToBack: logout success"
                    )
                } else {
                    LogsManager.error(
                        TAG,
                        "handleFrontToBack: logout failed"
                    )
                }
            }
        } else {
            LogsManager.debug(
                TAG,
                "handleFrontToBack: skip logout, IM not logged in, loginStatus=$currentLoginStatus"
            )
        }
    }

    /**
     * Handles only the start-C2C-page event; a parameter that is missing or not a String becomes
     * null.
     */
    override fun onNotifyEvent(key: String?, subKey: String?, param: Map<String, Any>?) {
        if (key == "eventKeyMessageEvent" && subKey == "eventSubKeyMessageStartC2CPage") {
            val storyId = param?.get("storyId") as? String
            val characterId = param?.get("characterId") as? String
            val imCharacterID = param?.get("chatId") as? String
            val type = param?.get("c2c_page_type") as? String
            val activity = ActivitiesManager.currentActivity()
            // Passes characterId in the imCharacterID slot and chatId in the characterId slot,
            // with c2c_page_type as the tab key. Reuse is off, so the event opens a new Activity
            // unless the 600 ms debounce drops it.
            launchChatPage(activity, characterId, imCharacterID, storyId, null, type, false)
        }
    }

    /**
     * Records a fragment under its room key only while it is alive and showing. Calling it again
     * for a fragment already listed moves that fragment to the end of its room's list.
     */
    fun setCurrentTUIAIC2CChatFragment(fragment: TUIAIC2CChatFragment) {
        if (fragment.isPageDestroyed()) {
            LogsManager.debug(TAG, "setCurrentTUIAIC2CChatFragment fragment is destroyed")
            return
        }
        if (!fragment.isShowing()) {
            LogsManager.debug(TAG, "setCurrentTUIAIC2CChatFragment fragment is not showing")
            return
        }
        LogsManager.debug(TAG, "setCurrentTUIAIC2CChatFragment fragment:${fragment.hashCode()} characterId:${fragment.getChatInfo()?.characterId} storyId:${fragment.getChatInfo()?.storyId}")
        val characterId = fragment.getChatInfo()?.characterId
        val storyId = fragment.getChatInfo()?.storyId
        // For characterId "42" and a null storyId the key is "42_null". That is the same string
        // findExistChatFragment builds from imCharacterID "42" and a null storyId.
        val roomKey = buildRoomKey(characterId, storyId)
        val fragmentList = chatFragmentsByRoomKey[roomKey]
        if (!fragmentList.isNullOrEmpty()) {
            // Finds any reference to this same fragment, so the fragment is never listed twice.
            val existFragment = fragmentList.find { it.get() == fragment }
            LogsManager.debug(TAG, "setCurrentTUIAIC2CChatFragment remove exist fragment:${existFragment?.get()?.hashCode()}")
            if (existFragment != null) {
                fragmentList.remove(existFragment)
            }
            fragmentList.add(WeakReference(fragment))
        } else {
            chatFragmentsByRoomKey[roomKey] = ArrayList<WeakReference<TUIAIC2CChatFragment>>().apply {
                add(WeakReference(fragment))
            }
        }
    }

    // 发起单聊窗口，将必要参数存入 Intent，供 ChatActivity 初始化使用
    private fun startC2CActivity(
        activity: Activity,
        characterId: String?,
        chatId: String?,
        storyId: String?,
        preText: String?,
        pageType: String?
    ) {
        // These extras are read when the chat Activity starts. chatType is fixed at 1,
        // c2c_page_from is computed at launch time, and null arguments are put as null extras.
        val intent = Intent(activity, TUIAIC2CChatActivity::class.java)
        intent.putExtra("chatType", 1)
        intent.putExtra("characterId", characterId)
        intent.putExtra("chatId", chatId)
        intent.putExtra("storyId", storyId)
        // 预发送文本存入 Intent
        intent.putExtra("preSend", preText)
        intent.putExtra("c2c_page_type", pageType)
        // 写入跳转来源
        intent.putExtra("c2c_page_from", resolveC2cPageFrom())
        activity.startActivity(intent)
    }

    /**
     * The second argument carries the storyId from startChatActivity, so the lookup key is
     * imCharacterID_storyId. The method returns true only after notifying the existing room.
     */
    private fun checkExistTuiChatRoom(
        userID: String?,
        characterId: String?,
        tabKey: String?
    ): Boolean {
        // 判断是否已存在相同聊天室，若存在则复用进入
        val existAIC2CChatFragment = findExistChatFragment(userID, characterId)
        if (existAIC2CChatFragment != null) {
            LogsManager.debug(TAG, "checkExistTuiChatRoom jumpToExistChatRoom characterId:$userID storyId:$characterId")
            notifyStartInernalPage(userID)
            return true
        }
        return false
    }

    // 查找同一房间下正在显示且未销毁的聊天窗口
    private fun findExistChatFragment(
        userId: String?,
        characterId: String?,
    ): com.qq.ac.tuiacmodule.page.chat.TUIAIC2CChatFragment? {
        val roomKey = buildRoomKey(userId, characterId)
        val fragmentList = chatFragmentsByRoomKey[roomKey]
        if (fragmentList.isNullOrEmpty()) {
            return null
        }
        // Returns the first fragment that is still referenced, showing and not destroyed, or null
        // if none qualifies. List order is registration order, with re-registered fragments moved
        // to the end.
        fragmentList.forEach { fragment ->
            val chatFragment = fragment.get()
            if (chatFragment != null && chatFragment.isShowing() && !(chatFragment.isPageDestroyed())) {
                return chatFragment
            }
        }
        return null
    }

    /**
     * Null parts become the text "null", so a null character and a null story still form the key
     * "null_null".
     */
    private fun buildRoomKey(characterId: String?, storyId: String?): String {
        return "${characterId}_${storyId}"
    }

    /**
     * 解析当前单聊窗口页面来源。
     */
    private fun resolveC2cPageFrom(): String {
        // Yields "navigation" only when the main activity is on top and the device is in
        // navigation mode; every other case yields "common".
        return if (TuiCoreManager.getDependence().isMainActivityOnTop() && DeviceUtil.isNavigationMode()) {
            "navigation"
        } else {
            "common"
        }
    }

    private fun registerEventListener() {
        TUICore.registerEvent("eventKeyMessageEvent", "eventSubKeyMessageStartC2CPage", TUIChatManager)
    }

    // 发出内部事件，通知已存在的聊天室
    private fun notifyStartInernalPage(userID: String?) {
        // The event carries only the ID, using an empty string for null, and always page type
        // "chat", whatever tabKey the launch had.
        val param = HashMap<String, Any>()
        param["characterId"] = userID ?: ""
        param["c2c_page_type"] = "chat"
        TUICore.notifyEvent("eventKeyMessageEvent", "eventSubKeyMessageStartC2CInternalPage", param)
    }

    fun loginIM(callback: (result: Boolean) -> Unit) {
        // The wrapper is started from a new coroutine on the main dispatcher, so loginIM returns
        // before the result arrives. When the callback runs depends on the wrapper.
        CoroutineScope(Dispatchers.Main).launch {
            TUIChatLoginWrapper.loginIM { callback(it) }
        }
    }

    /**
     * Unlike loginIM, this calls the wrapper directly on the caller's thread.
     */
    fun loginOut(callback: (result: Boolean) -> Unit) {
        TUIChatLoginWrapper.logout { callback(it) }
    }

    private fun checkDoubleJumpChatPage(userID: String?): Boolean {
        val nowTime = System.currentTimeMillis()
        // Example: after an accepted launch at 1000 ms, a repeat for the same ID at 1400 ms is
        // dropped. A dropped call does not update the time, so a repeat at 1700 ms passes (700 ≥
        // 600). A different ID always passes.
        if (nowTime - lastLaunchTime < 600/* 反连点检测，600ms */ && userID == lastUserId) {
            return true
        }
        lastLaunchTime = nowTime
        lastUserId = userID ?: ""
        return false
    }

    private fun checkDoubleJumpMainPage(): Boolean {
        val nowTime = System.currentTimeMillis()
        // Uses the same 600 ms window but checks no target, so of any two main-page launches
        // inside it the second is dropped, whatever their types.
        if (nowTime - lastMainPageJumpTime < 600) {
            return true
        }
        lastMainPageJumpTime = nowTime
        return false
    }

    /**
     * 唤起AI闭密度规则弹窗
     */
    fun launchChatAiClosenessBriefDialog(activity: Activity, chatId: String?, characterId: String?, recordId: String?) {
        LogsManager.debug(TAG, "launchChatAiClosenessBriefDialog characterId:$chatId pageId:$recordId")
        // Uses the given activity if it is a FragmentActivity that is not finishing. Otherwise it
        // falls back to the current top activity under the same test, and only logs an error when
        // neither qualifies.
        if (activity is FragmentActivity && !activity.isFinishing) {
            TUIChatClosenessBriefDialog.show(activity, chatId, characterId, null, recordId)
        } else {
            val topActivity = ActivitiesManager.currentActivity()
            if (topActivity is FragmentActivity && !topActivity.isFinishing) {
                TUIChatClosenessBriefDialog.show(topActivity, chatId, characterId, null, recordId)
            } else {
                LogsManager.error(TAG, "launchChatAiGiftDialog activity is not FragmentActivity")
            }
        }
    }

    /**
     * 唤起AI闭密度排行榜弹窗
     */
    fun launchChatAiClosenessRankDialog(activity: Activity, chatId: String?, characterId: String?, tabKey: String?,recordId: String?) {
        LogsManager.debug(TAG, "launchChatAiClosenessRankDialog characterId:$chatId storyId" + characterId + ", tabKey:$tabKey" + " pageId:$recordId")
        // Follows the same activity fallback as the brief dialog, and also passes tabKey.
        if (activity is FragmentActivity && !activity.isFinishing) {
            TUIChatClosenessHeartbeatRankDialog.show(activity, chatId, characterId, tabKey, null, recordId)
        } else {
            val topActivity = ActivitiesManager.currentActivity()
            if (topActivity is FragmentActivity && !topActivity.isFinishing) {
                TUIChatClosenessHeartbeatRankDialog.show(topActivity, chatId, characterId, tabKey, null, recordId)
            } else {
                LogsManager.error(TAG, "launchChatAiGiftDialog activity is not FragmentActivity")
            }
        }
    }

    fun launchChatAiGiftDialog(activity: Activity, chatId: String?, characterId: String?, tabKey: String?,recordId: String?) {
        // Follows the same activity fallback as the other two dialog launchers.
        if (activity is FragmentActivity && !activity.isFinishing) {
            TUIChatGiftDialog.show(activity, chatId, characterId, tabKey, null, recordId)
        } else {
            val topActivity = ActivitiesManager.currentActivity()
            if (topActivity is FragmentActivity && !topActivity.isFinishing) {
                TUIChatGiftDialog.show(topActivity, chatId, characterId, tabKey, null, recordId)
            } else {
                LogsManager.error(TAG, "launchChatAiGiftDialog activity is not FragmentActivity")
            }
        }
    }

    /**
     * 传入 null 或空时以 home 类型启动主页面，否则以传入的类型启动
     */
    fun launchChatMainPage(activity: Activity, mainPageType: String?) {
        if (checkDoubleJumpMainPage()) {
            LogsManager.debug(TAG, "launchChatMainPage checkDoubleJumpMainPage true")
            return
        }
        val intent = Intent(activity, TUIChatMainActivity::class.java)
        // An empty string is treated like null, so "" also opens the "home" type.
        if (mainPageType.isNullOrEmpty()) {
            intent.putExtra("main_page_type", "home")
        } else {
            intent.putExtra("main_page_type", mainPageType)
        }
        activity.startActivity(intent)
    }

    private fun parseCharacterId(url: String?): String? {
        if (url.isNullOrEmpty()) {
            return null
        }
        // 正则：匹配任意包含 gtimg 的子域名、固定 h5_hd/znt_2024 路径和 chat/character/{数字}，捕获数字部分
        val pattern = Pattern.compile(
            "^https?://[^.]*gtimg[^.]*\\.ac\\.qq\\.com/h5_hd/znt_2024/[^#]*?#(/portal)?/chat/character/(\\d+)(/.*)?"
        )
        // The whole URL must match, not just a part of it. It needs an http or https scheme, a
        // first host label containing gtimg followed by the fixed domain and path, and then, after
        // the first #, an optional /portal and /chat/character/ with digits and an optional tail.
        // For a fragment "#/portal/chat/character/42/x", group 2 is "42".
        val matcher = pattern.matcher(url)
        return if (matcher.matches()) {
            matcher.group(2) // 第二捕获组：纯数字
        } else {
            null
        }
    }

    /**
     * 解析详情页面跳转
     */
    private fun parseDetailId(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        val pattern = Pattern.compile(
            "^https?://[^.]*gtimg[^.]*\\.ac\\.qq\\.com/h5_hd/znt_2024/[^#]*?#(/portal)?/detail/(\\d+)(/.*)?"
        )
        val matcher = pattern.matcher(url)
        // Applies the same rules as parseCharacterId, with /detail/ in place of /chat/character/.
        // A non-numeric ID fails the match and gives null.
        return if (matcher.matches()) matcher.group(2) else null
    }
}
