/*
 * Hosts a two-page ViewPager for one AI character, with a chat page (TUIC2CChatFragment) at index
 * 0 and a web detail page (CommonWebFragment) at index 1. onCreateView builds the pager, fills
 * chatInfo from the character and adds the chat page. onShow either logs in and calls intoChat, or
 * goes straight on when chatInfo already passes the check; onGetIntoChatFinish then feeds the chat
 * page, adds the web page and jumps by jumpType. TUICore notifications and EventBus events drive
 * page switches, dialogs, gift forwarding and leaving the page, while currentPageIndex and
 * currentFragment track the visible page for show/hide forwarding and report ids.
 */
package com.qq.ac.tuiacmodule.page.chat

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSONObject
import com.qq.ac.ac.tuimodule.databinding.TuiC2cMainFragmentLayoutBinding
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.fragment.CommonWebFragment
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.tuiacbase.dialog.CommonDialog
import com.qq.ac.tuiacbase.dialog.TUIReceiverChatGiftDialog
import com.qq.ac.tuiacbase.request.TUIChatViewModel
import com.qq.ac.tuiacbase.request.bean.TUICharacter
import com.qq.ac.tuiacbase.ui.page.adapter.ViewPagerFragmentAdapter
import com.qq.ac.tuiacbase.util.ChatPageUtil
import com.qq.ac.tuiacmodule.TUIChatManager
import com.qq.ac.tuiacmodule.login.TUIChatLoginWrapper
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.tencent.qcloud.tuicore.util.ScreenUtil
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.tuichat.bean.C2CChatInfo
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatFragment
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import com.qq.ac.android.report.beacon.ReportBuilder
import app.report.facade.ReportDispatcher
import app.tui.DeviceUtil
import app.log.LogsManager
import event.AIChatOpenMainPageEvent
import app.event3.AIChatPageFinishEvent
import app.event3.BottomNavigationEvent
import event.ChatPageUserInputEnabledEvent
import com.qq.ac.android.eventbus.event.HybridePageEvent
import event.UserClickCallBackEvent
import app.chat.model.ChatGiftSuccess
import app.chat.ChatInfoFiller
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TUIAIC2CChatFragment: ComicBaseFragment(), ITUINotification {

    companion object {
        private const val TAG = "TUIAIC2CChatFragment"

        /**
         * A null jumpType falls back to "chat" and a null jumpFrom to "common". info may be null,
         * in which case setChatInfo creates an empty C2CChatInfo when the view is built; character
         * is kept for the ids used by loadChatData and setChatInfo.
         */
        fun newInstance(
            pageData: TUICharacter,
            info: C2CChatInfo? = null,
            jumpType: String? = null,
            jumpFrom: String? = null
        ): TUIAIC2CChatFragment {
            val fragment = TUIAIC2CChatFragment()
            fragment.jumpFrom = jumpFrom ?: "common"
            fragment.character = pageData
            fragment.chatInfo = info
            fragment.jumpType = jumpType ?: "chat"
            LogsManager.debug(TAG, "newInstance: characterId: ${info?.characterId} id : ${info?.id} name: ${info?.storyName} fragment = ${fragment.hashCode()}")
            return fragment
        }
    }

    /**
     * Created once by addChatFragment and reused afterwards; it receives chatInfo, messages, gift
     * results and soft-input and layout requests.
     */
    private var chatFragment: TUIC2CChatFragment? = null
    private var webFragment: CommonWebFragment? = null
    /**
     * The page that gets onShow/onHide and supplies report ids. It stays null until a jump or a
     * page selection sets it, so the first onShow forwards nothing.
     */
    private var currentFragment: ComicBaseFragment? = null
    private var character: TUICharacter? = null
    private var chatInfo: C2CChatInfo? = null
    private var pagerAdapter: ViewPagerFragmentAdapter? = null
    /**
     * Set only in onDestroy and read through isPageDestroyed.
     */
    private var destroyed = false

    fun isPageDestroyed() : Boolean {
        return destroyed
    }

    fun getChatInfo() : C2CChatInfo? {
        return chatInfo
    }

    /**
     * Serves both as the chat page's key in pageFragments and as its pager position.
     */
    private var chatPageIndex = 0
    /**
     * True when a "detail" notification moves the pager from chat to web. onPageSelected then
     * skips its click report once and clears the flag.
     */
    private var detailJump = false
    private val chatViewModel = TUIChatViewModel()
    private var jumpType = "chat"
    private var jumpFrom = "common"
    /**
     * Ensures that when chatInfo is already valid, onShow runs onGetIntoChatFinish only on the
     * first show.
     */
    private var firstShow = true

    /**
     * Builds the detail hash, e.g. characterId "12", storyId "s1", offset "1" gives
     * "/detail/12?story_id=s1&offset=1". It is posted on the main thread after 1500 ms, and if
     * webFragment is still null at that moment nothing is sent.
     */
    private fun updateOffsetHash(offset: String) {
        // 延迟通知 H5 更新详情页 hash
        val obj = JSONObject()
        obj.put("hash", "/detail/${chatInfo?.characterId}?story_id=${chatInfo?.storyId}&offset=$offset")
        LogsManager.debug(TAG, "updateOffsetHash: ${obj.toJSONString()}")
        GlobalScope.launch(Dispatchers.Main) {
            delay(1500)
            webFragment?.sendHybridEvent(HybridePageEvent("UpdateHash", obj))
        }
    }

    /**
     * Guarded so a second onCreateView does not add another chat page. Key 0 makes it sort before
     * the web page, and it must run after setChatInfo so the new chat fragment receives the filled
     * chatInfo.
     */
    private fun addChatFragment() {
        if (chatFragment != null) {
            LogsManager.debug(TAG, "addChatFragment: chatFragment already exists")
            return
        }
        chatFragment = TUIC2CChatFragment.newInstance(chatInfo)
        pageFragments[chatPageIndex] = chatFragment!!
        pagerAdapter?.addFragment(pageFragments[chatPageIndex])
        pagerAdapter?.notifyDataSetChanged()
        LogUtil.debug(TAG, "addChatFragment: chatFragment = $chatFragment")
    }

    /**
     * Inflated lazily on first access, so every onCreateView returns the same root view.
     */
    private val binding by lazy { TuiC2cMainFragmentLayoutBinding.inflate(layoutInflater) }

    private val webPageIndex = 1

    /**
     * Starts on the chat page, matching the pager's initial item 0.
     */
    private var currentPageIndex = chatPageIndex

    private fun addPageChangeListener() {
        // Clearing first keeps repeated showFragment calls from stacking duplicate listeners.
        binding.viewPager.clearOnPageChangeListeners()
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageScrollStateChanged(state: Int) {
                LogUtil.debug(TAG, "onPageScrollStateChanged: state = $state")
            }

            // Fires for user swipes and for setCurrentItem in the jump methods. On the web page it
            // disables chat input, sends the story offset hash and reports unless detailJump is
            // set; on the chat page it re-enables input and reports with storyId, or "0" when
            // empty. Both paths hide the soft keyboard.
            override fun onPageSelected(position: Int) {
                LogUtil.debug(TAG, "onPageSelected: position = $position")
                if (position == webPageIndex) {
                    currentPageIndex = webPageIndex
                    currentFragment = webFragment
                    ChatPageUtil.setChatPageUserInputEnabled(false)
                    updateStoryOffset()
                    val builder = ReportBuilder()
                    builder.withPageInfoIds("ChatPage")
                    builder.withEventType("chat_mod")
                    builder.withCategoryName("role_main")
                    chatInfo!!.chatCustomData?.let {
                        builder.withExts(it.characterName, it.reportExtra, DeviceUtil.getDeviceId())
                    }
                    if (!detailJump) {
                        ReportDispatcher.reportClick(builder)
                    }
                    detailJump = false
                } else {

                    currentPageIndex = chatPageIndex
                    currentFragment = chatFragment
                    ChatPageUtil.setChatPageUserInputEnabled(true)
                    val builder = ReportBuilder()
                    builder.withPageInfoIds("RoleMainPage")
                    builder.withEventType("role_mod")
                    builder.withCategoryName("to_chat")
                    builder.withExts(chatInfo?.chatName,
                        if (chatInfo?.storyId.isNullOrEmpty()) "0" else chatInfo?.storyId,
                        DeviceUtil.getDeviceId())
                    ReportDispatcher.reportClick(builder)
                }
                hideSoftInput()
            }

        })
    }

    /**
     * Runs once, from onGetIntoChatFinish. The detail route ends in the characterId; a non-empty
     * storyId appends "?offset=1&story_id=<storyId>", e.g. "s1" gives
     * ".../detail/12?offset=1&story_id=s1". Key 1 places it after the chat page.
     */
    private fun addWebFragment() {
        if (webFragment != null) {
            LogsManager.debug(TAG, "addWebFragment: commonWebFragment already exists")
            return
        }
        val characterId = chatInfo?.characterId
        val storyId = chatInfo?.storyId
        var url = "https://static.example/h5_hd/znt_2024/?forbid_pull_refresh=2&ac_preloadPage=2&mode=native#/detail/$characterId"
        if (!TextUtils.isEmpty(storyId)) {
            url += "?offset=1&story_id=$storyId"
        }
        webFragment = CommonWebFragment.create(url, "MatchRolePage", true, false)
        LogUtil.debug(TAG, "addWebFragment: commonWebFragment = $webFragment")
        pageFragments[webPageIndex] = webFragment!!
        pagerAdapter?.addFragment(pageFragments[webPageIndex])
        pagerAdapter?.notifyDataSetChanged()
    }

    /**
     * Order matters: event registrations come first, and the pager is built from the still-empty
     * pageFragments. chatInfo is then filled from character before addChatFragment hands it to the
     * chat page. Data loading waits for onShow.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        LogUtil.debug(TAG, "onCreateView:  this: ${hashCode()}")
        initEvent()
        initView()
        showFragment()
        setChatInfo()
        addChatFragment()
        return binding.getRoot()
    }

    override fun onResume() {
        super.onResume()
        LogUtil.debug(TAG, "onResume:  this: ${hashCode()}")
    }

    /**
     * Forwards only to the currently visible page.
     */
    override fun onHide() {
        super.onHide()
        currentFragment?.onHide()
        LogUtil.debug(TAG, "onHide: characterId = ${chatInfo?.characterId}")
    }

    /**
     * Registers this fragment with TUIChatManager as the current one. If checkIntoChatValid fails
     * it loads data using the character's ids and an empty preSendText; otherwise only the first
     * show finishes setup. Either way the visible page gets onShow afterwards.
     */
    override fun onShow() {
        super.onShow()
        LogUtil.debug(TAG, "onShow: characterId = ${chatInfo?.characterId}")
        TUIChatManager.setCurrentTUIAIC2CChatFragment(this)
        if (!TUIChatUtils.checkIntoChatValid(chatInfo)) {
            LogsManager.debug(TAG, "onShow: loadChatData characterId = ${chatInfo?.characterId}")
            loadChatData(character?.characterId, character?.imCharacterId, character?.storyId, "")
        } else {
            LogsManager.debug(TAG, "onShow: chatInfo already haveIntoChat = ${chatInfo?.characterId}")
            if (firstShow) {
                onGetIntoChatFinish()
                firstShow = false
            }
        }
        currentFragment?.onShow()
    }

    /**
     * Shows the loading state, logs in to IM and then calls intoChat. On data it copies the result
     * into chatInfo through ChatInfoFiller before finishing setup. A login failure or null data
     * shows the error view, whose retry (set in showFragment) calls this again with the same ids;
     * a null errorMsg shows as an empty string.
     */
    private fun loadChatData(characterId: String?, chatId: String?, storyId: String?, preSendText: String?) {
        LogsManager.debug(TAG, "loadChatData: characterId = $characterId chatId = $chatId storyId = $storyId preSendText = $preSendText")
        binding.pageState.showLoading(false)
        CoroutineScope(Dispatchers.Main).launch {
            TUIChatLoginWrapper.loginIM {
                if (it) {
                    chatViewModel.intoChat(characterId, chatId, storyId, preSendText, "", DeviceUtil.getDeviceId()) { it, errorMsg ->
                        if (it != null) {
                            LogsManager.debug(TAG, "loadChatData: data success")
                            binding.pageState.hideAllStates()
                            ChatInfoFiller.instance.fill(it, chatInfo)
                            onGetIntoChatFinish()
                        } else {
                            LogsManager.debug(TAG, "loadChatData: data is null")
                            showPageError(errorMsg)
                        }
                    }
                } else {
                    LogsManager.error(TAG, "loginIM failed")
                    showPageError(null)
                }
            }
        }
    }

    private fun showPageError(errorMsg: String?) {
        binding.pageState.showErrorWithCode(false, errorMsg ?: "")
    }

    /**
     * Ignored while the page is not showing. The chat page is fed first, and the web page is added
     * before the jump, so a "detail" jumpType has a second pager item to move to.
     */
    private fun onGetIntoChatFinish() {
        LogsManager.debug(TAG, "onGetIntoChatFinish: chatInfo = ${chatInfo?.characterId}")
        if (!isShowing()) {
            LogsManager.debug(TAG, "onGetIntoChatFinish: page is not showing")
            return
        }
        setChatFragmentData()
        addWebFragment()
        jumpByJumpType()
    }


    /**
     * Ignored while not showing, for other keys, null params or a missing characterId. The
     * characterId is compared case-sensitively as a string with chatInfo's, and a null chatInfo
     * characterId never matches. Each registered subKey then maps to a restart dialog, a message
     * send, a gift dialog, a gift-success forward or an internal page jump.
     */
    override fun onNotifyEvent(key: String?, subKey: String?, param: MutableMap<String, Any?>?) {
        if (!isShowing()) {
            LogsManager.debug(TAG, "onNotifyEvent: page is not showing")
            return
        }
        if ("eventKeyMessageEvent" == key) {
            param?: return
            val characterId = param["characterId"] ?: return
            LogsManager.debug(TAG, "onNotifyEvent: characterId = $characterId subKey: $subKey")
            if (chatInfo?.characterId.equals(characterId.toString(), ignoreCase = false)) {
                if ("eventSubKeyMessageBarRestart" == subKey) {
                    showRestartDialog()
                } else if ("eventSubKeyMessageSend" == subKey) {
                    (param["message"] as? String)?.let { chatFragment?.sendMessage(it) }
                } else if ("eventSubKeyMessageReceiverChatGift" == subKey) {
                    // A non-Int code, including a missing one, is passed as -1.
                    val qualificationCode = param["QualificationCode"]
                    showGiftDialog(if (qualificationCode is Int) qualificationCode else -1)
                } else if ("eventSubKeyMessageReceiverChatGiftSuccess" == subKey) {
                    forwardGiftSuccess()
                } else if ("eventSubKeyMessageStartC2CInternalPage" == subKey) {
                    val pageType = param["c2c_page_type"]
                    val offset = param["detail_offset"].toString()
                    if (pageType is String) {
                        if ("chat" == pageType) {
                            jumpToChatPage()
                        } else if ("detail" == pageType) {
                            // Only a jump that actually leaves the chat page sets the flag, so
                            // onPageSelected skips exactly that one report.
                            detailJump = currentPageIndex != webPageIndex
                            jumpToChatDetail()
                            updateOffsetHash(offset)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends offset "1" when the character has stories (storyNum > 0) and "0" when storyNum is
     * zero, negative or missing.
     */
    private fun updateStoryOffset() {
        val chatData = chatInfo?.chatCustomData
        val storyNum = chatData?.storyNum ?: 0
        if (storyNum > 0) {
            updateOffsetHash("1")
        } else {
            updateOffsetHash("0")
        }
    }

    /**
     * The name is null when chatInfo or its custom data is null, and the daily gift count defaults
     * to 0.
     */
    private fun showGiftDialog(qualificationCode: Int) {
        val chatData = chatInfo?.chatCustomData
        TUIReceiverChatGiftDialog.show(
            mActivity,
            chatData?.characterId,
            chatData?.storyId,
            chatInfo?.let {
                chatInfo?.chatCustomData?.characterName
            },
            chatInfo?.chatCustomData?.dailyGiftChatTimes ?: 0,
            qualificationCode
        )
    }

    /**
     * Keyed by page index; showFragment adds entries in key order, so each index matches its pager
     * position.
     */
    private val pageFragments = HashMap<Int, Fragment>()

    /**
     * Saving is disabled so the pager does not restore its own state. With an offscreen limit of 1
     * and two pages, both stay alive, and the error-view retry reloads chat data with the
     * character's ids.
     */
    private fun showFragment() {
        LogsManager.debug(TAG, "showFragment: chatId: ${chatInfo?.id} characterId = ${chatInfo?.characterId} name = ${chatInfo?.chatName}")
        binding.viewPager.setSaveEnabled(false)
        pagerAdapter = ViewPagerFragmentAdapter(childFragmentManager)
        pageFragments.toSortedMap().values.forEach { pagerAdapter?.addFragment(it) }

        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.adapter = pagerAdapter

        binding.pageState.setPageStateClickListener(object : PageStateView.PageStateListener2 {

            override fun onRetry() {
                loadChatData(character?.characterId, character?.imCharacterId, character?.storyId, "")
            }
        })
        binding.pageState.hideAllStates()
        addPageChangeListener()
    }

    private fun initView() {

    }

    /**
     * The isRegistered check avoids EventBus rejecting a second registration of the same
     * subscriber. The five TUICore sub-keys are the same ones unRegisterEvent removes.
     */
    private fun initEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        TUICore.registerEvent("eventKeyMessageEvent", "eventSubKeyMessageSend", this)
        TUICore.registerEvent("eventKeyMessageEvent", "eventSubKeyMessageReceiverChatGift", this)
        TUICore.registerEvent("eventKeyMessageEvent", "eventSubKeyMessageReceiverChatGiftSuccess", this)
        TUICore.registerEvent("eventKeyMessageEvent", "eventSubKeyMessageStartC2CInternalPage", this)
        TUICore.registerEvent("eventKeyMessageEvent", "eventSubKeyMessageBarRestart", this)
    }

    /**
     * "detail" opens the web page and sends the story offset; any other value, including the
     * default "chat", opens the chat page.
     */
    private fun jumpByJumpType() {
        if ("detail" == jumpType) {
            jumpToChatDetail()
            updateStoryOffset()
        } else {
            jumpToChatPage()
        }
    }


    /**
     * Scrolls only when the index changes, which also triggers onPageSelected. currentFragment and
     * the input flag are set even when the pager is already on the web page.
     */
    private fun jumpToChatDetail() {
        LogUtil.debug(TAG, "jumpToChatDetail: chatInfo = ${chatInfo?.characterId} jumpType = $jumpType")
        if (currentPageIndex != webPageIndex) {
            currentPageIndex = webPageIndex
            binding.viewPager.setCurrentItem(currentPageIndex, true)
        }
        currentFragment =  webFragment
        ChatPageUtil.setChatPageUserInputEnabled(false)
    }

    /**
     * Mirror of jumpToChatDetail for index 0, re-enabling chat input.
     */
    private fun jumpToChatPage() {
        LogUtil.debug(TAG, "jumpToChatPage: chatInfo = ${chatInfo?.characterId} jumpType = $jumpType")
        if (currentPageIndex != chatPageIndex) {
            currentPageIndex = chatPageIndex
            binding.viewPager.setCurrentItem(chatPageIndex, true)
        }
        currentFragment = chatFragment
        ChatPageUtil.setChatPageUserInputEnabled(true)
    }

    /**
     * Bottom-aligned dialog with a filled, rounded confirm button and an outlined cancel button.
     * Cancel has no handler; confirm goes to onRestartConfirmed.
     */
    private fun showRestartDialog() {
        val positiveBg = GradientDrawable()
        positiveBg.setColor(Color.parseColor("#FF333333"))
        positiveBg.cornerRadius = ScreenUtil.dip2px(20f).toFloat()
        val negativeBg = GradientDrawable()
        negativeBg.cornerRadius = ScreenUtil.dip2px(20f).toFloat()
        negativeBg.setStroke(ScreenUtil.dip2px(1f), Color.parseColor("#FF333333"))
        val dialog = CommonDialog.Builder(mActivity)
            .setPositiveButton("确认",
                Color.parseColor("#FFFFFF"),
                { view ->
                    onRestartConfirmed(view)
                }, positiveBg)
            .setNegativeButton("取消", Color.parseColor("#FF333333"), null, negativeBg)
            .setMainTitle("重启聊天")
            .setMainContent("重启后，Ta将遗忘与你的历史对话")
            .setDialogGravity(Gravity.BOTTOM)
            .build()
        dialog.show()
    }

    fun hideSoftInput() {
        chatFragment?.hideSoftInput()
    }

    private fun forwardGiftSuccess() {
        chatFragment?.sendGiftSuccess()
    }

    private fun sendGiftSuccess() {
        chatFragment?.sendGiftSuccess()
    }

    /**
     * Restarting needs the custom data's roomId; without it the failure toast shows at once. The
     * "clear/sure" report is sent in every case, before the restart callback returns.
     */
    private fun onRestartConfirmed(view: View) {
        val chatData = chatInfo?.chatCustomData
        if (chatData != null) {
            chatViewModel.restartChat(chatInfo?.characterId, chatData.roomId) {
                if (!it!!) {
                    ToastUtil.toastShortMessage("重启失败")
                }
            }
        } else {
            ToastUtil.toastShortMessage("重启失败")
        }
        val builder = ReportBuilder()
        builder.withPageInfoIds("ChatPage")
        builder.withEventType("clear")
        builder.withCategoryName("sure")
        builder.withExts(chatInfo?.chatName, if (chatInfo?.storyId.isNullOrEmpty()) "0" else chatInfo?.storyId,
            DeviceUtil.getDeviceId())
        ReportDispatcher.reportClick(builder)
    }

    /**
     * Overwrites ids, name and background from character on every call. storyId is never null,
     * becoming "" when the character has none, so later isNullOrEmpty checks report "0".
     */
    private fun setChatInfo() {
        if (chatInfo == null) {
            LogsManager.debug(TAG, "setChatInfo: chatInfo is null")
            chatInfo = C2CChatInfo()
        }
        chatInfo?.id = character?.imCharacterId
        chatInfo?.characterId = character?.characterId
        chatInfo?.storyId = character?.storyId ?: ""
        chatInfo?.chatName = character?.name
        chatInfo?.backgroundImage = character?.backgroundImage
    }

    /**
     * Skips a chat page that has already entered the chat; when chatFragment is null nothing is
     * sent.
     */
    private fun setChatFragmentData() {
        if (chatFragment != null && chatFragment!!.haveIntoChat) {
            LogsManager.debug(TAG, "setChatFragmentData: chatFragment already haveIntoChat")
            return
        }
        LogsManager.debug(TAG, "setChatFragmentData: chatInfo = ${chatInfo?.characterId}")
        chatFragment?.onIntoChat(chatInfo)
    }

    /**
     * Posts an AIChatPageFinishEvent carrying the chat page's current background bitmap, which may
     * be null, along with jumpFrom.
     */
    private fun showNavigationMainPage() {
        withChatBackground { bgResult, background ->
            val event = AIChatPageFinishEvent(
                chatInfo?.characterId,
                chatInfo?.faceUrl,
                chatInfo?.chatName,
                background,
                true,
                jumpFrom
            )
            EventBus.getDefault().post(event)
        }
    }

    /**
     * Calls back synchronously, with processed always true.
     */
    private fun withChatBackground(callback: (processed: Boolean, background: Bitmap?) -> Unit) {
        val bitmap: Bitmap? = chatFragment?.chatBackgroundBitmap
        callback.invoke(true, bitmap)
    }

    /**
     * Only the showing instance reacts. In main-tab mode it posts the finish event, otherwise it
     * launches the main page with "home"; the match_role report is sent in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAIChatOpenMainPage(event: AIChatOpenMainPageEvent) {
        LogsManager.debug(TAG, "onUserClickCallBack: jumpFrom = $jumpFrom chatInfo name = ${chatInfo?.chatName} onShowing = ${isShowing()}")
        if (!isShowing()) {
            return
        }

        if (DeviceUtil.isMainTabMode()) {
            showNavigationMainPage()
        } else {
            TUIChatManager.launchChatMainPage(mActivity, "home")
        }

        val builder = ReportBuilder()
        builder.withPageInfoIds("ChatPage")
        builder.withEventType("chat_mod")
        builder.withCategoryName("match_role")
        builder.withExts(chatInfo?.chatName,
            if (chatInfo?.storyId.isNullOrEmpty()) "0" else chatInfo?.storyId,
            DeviceUtil.getDeviceId())
        ReportDispatcher.reportClick(builder)
    }

    /**
     * Only the showing instance reacts. It restores the bottom navigation, then posts the finish
     * event in main-tab mode or finishes the host activity otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserClickCallBack(event: UserClickCallBackEvent) {
        LogsManager.debug(TAG, "onUserClickCallBack: jumpFrom = $jumpFrom chatInfo name = ${chatInfo?.chatName} onShowing = ${isShowing()} fragment: ${this.hashCode()} mActivity: ${mActivity?.javaClass?.name}")
        if (!isShowing()) {
            return
        }
        EventBus.getDefault().post(BottomNavigationEvent(true))

        if (DeviceUtil.isMainTabMode()) {
            showNavigationMainPage()
        } else {
            mActivity?.finish()
        }
    }

    /**
     * Only type 2 is forwarded to the chat page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendGiftSuccess(event: ChatGiftSuccess) {
        if (!isShowing()) {
            return
        }
        if (event.type == 2) {
            sendGiftSuccess()
        } else if (event.type == 3) {
        }
    }

    /**
     * Not gated on isShowing, so every live instance's pager follows this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatPageUserInputEnabled(event: ChatPageUserInputEnabledEvent) {
        LogsManager.debug(TAG, "onChatPageUserInputEnabled: ${event.enabled}")
        binding.viewPager.setSlidingEnabled(event.enabled)
    }

    /**
     * The page id falls back to "ChatPage" and the refer to "" when no page is current.
     */
    override fun autoReport(): Boolean = false

    override val reportPageId: String get() {
        return currentFragment?.reportPageId ?: "ChatPage"
    }

    override val reportPageRefer: String get() {
        return currentFragment?.reportPageRefer ?: ""
    }

    /**
     * Marks the page destroyed and removes both the EventBus and TUICore registrations made in
     * initEvent.
     */
    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
        unRegisterEvent()
    }

    fun requestLayout() {
        chatFragment?.requestLayout()
    }

    private fun unRegisterEvent() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        TUICore.unRegisterEvent("eventKeyMessageEvent", "eventSubKeyMessageSend", this)
        TUICore.unRegisterEvent("eventKeyMessageEvent", "eventSubKeyMessageReceiverChatGift", this)
        TUICore.unRegisterEvent("eventKeyMessageEvent", "eventSubKeyMessageReceiverChatGiftSuccess", this)
        TUICore.unRegisterEvent("eventKeyMessageEvent", "eventSubKeyMessageStartC2CInternalPage", this)
        TUICore.unRegisterEvent("eventKeyMessageEvent", "eventSubKeyMessageBarRestart", this)
    }
}
