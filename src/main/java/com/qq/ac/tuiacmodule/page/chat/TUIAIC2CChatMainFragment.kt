/*
 * Hosts a horizontally paged chat screen, one character per page, and relays lifecycle, reporting
 * and keyboard calls to whichever child page is primary. onCreateView wires everything in order:
 * the activity-scoped view model, bus registration, adapter setup, entering the chat, and then the
 * page listener. intoChat logs in to IM and enters the chat, seeds the adapter with the returned
 * characters, then appends a feed page. The nextPageId cursor and the loading flag are shared
 * between loadData and loadNextPage. Gift events from EventBus and TUICore either queue global
 * gift animations in globalPagHelper or open gift and brief dialogs.
 */
package com.qq.ac.tuiacmodule.page.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.qq.ac.ac.tuimodule.databinding.TuiChatFragmentBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.tuiacbase.dialog.TUIChatGiftDialog
import com.qq.ac.tuiacbase.request.TUIChatViewModel
import com.qq.ac.tuiacbase.request.bean.TUIGlobalGiftData
import com.qq.ac.tuiacbase.request.bean.TUIGlobalGiftRecords
import com.qq.ac.tuiacbase.util.TUIGiftGlobalPagHelper
import com.qq.ac.tuiacmodule.TUIChatManager
import com.qq.ac.tuiacmodule.login.TUIChatLoginWrapper
import com.qq.ac.tuiacmodule.page.adapter.TUIChatViewPage1Adapter
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.tencent.qcloud.tuikit.tuichat.bean.C2CChatInfo
import com.tencent.qcloud.tuikit.tuichat.classicui.dialog.TUIChatBriefFullScreenDialog
import app.tui.DeviceUtil
import app.event3.AIChatOffLineEvent
import app.event3.ChatPageSelectedEvent
import event.ChatPageUserInputEvent
import app.chat.model.ChatGiftSuccess
import app.chat.model.GiftAnimationInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log.LogsManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.report.facade.ReportDispatcher
import session.ChatSessionHelper

// 聊天详情页
class TUIAIC2CChatMainFragment : ComicBaseFragment(), ITUINotification {
    /**
     * Inflated from the fragment's own layoutInflater on first access; onCreateView returns its
     * root, so every other view access goes through this one instance.
     */
    private val binding by lazy {
        TuiChatFragmentBinding.inflate(layoutInflater)
    }

    /**
     * Built on first use; the provider is re-run on each call, so it reports the character of the
     * page showing at that moment, or "" when there is no primary page or chat info.
     */
    private val globalPagHelper by lazy {
        TUIGiftGlobalPagHelper(
            context,
            binding.tuiChatGiftPag,
            type = 1,
            characterIdProvider = {
                adapter?.getPrimaryFragment()?.getChatInfo()?.characterId ?: ""
            }
        )
    }
    /**
     * Paging cursor from the last non-empty feed response; an empty response leaves it unchanged,
     * so the next trigger retries the same cursor.
     */
    private var nextPageId: String? = null
    /**
     * Set to true before a next-page request and reset in its callback whatever the result, so
     * onPageSelected starts at most one such request at a time.
     */
    private var loading = false
    private var adapter: TUIChatViewPage1Adapter? = null

    private var chatInfo: C2CChatInfo? = null
    private var callback: ((Boolean) -> Unit)? = null
    private var viewModel: TUIChatViewModel? = null
    private var entryId: String? = null
    private var entryRefer: String? = null

    private val currentChatInfo: C2CChatInfo?
        get() = adapter?.getPrimaryFragment()?.getChatInfo()

    companion object {
        private const val TAG = "TUIAIChatMainFragment"

        // Only the factory sets callback, chatInfo, entryId and entryRefer; a fragment created
        // another way has all four null.
        fun newInstance(
            chatInfo: C2CChatInfo?,
            entryId: String?,
            entryRefer: String?,
            callback: (Boolean) -> Unit,
        ): TUIAIC2CChatMainFragment {
            val fragment = TUIAIC2CChatMainFragment()
            fragment.callback = callback
            fragment.chatInfo = chatInfo
            fragment.entryId = entryId
            fragment.entryRefer = entryRefer
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The super return value is discarded; this fragment always supplies its own binding root.
        super.onCreateView(inflater, container, savedInstanceState)
        // Must run first: intoChat and loadCharacters use viewModel through safe calls and would
        // silently do nothing if it were still null.
        initViewModel()
        initEvent()
        // Runs before intoChat because intoChat shows page states and its callbacks fill the
        // adapter created here.
        initView()
        intoChat()
        loadCharacters()
        initPageListener()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.debug(TAG, "onDestroy")
        // Pairs with initEvent; without it EventBus and TUICore would keep delivering events to a
        // destroyed fragment.
        unRegisterEvent()
    }

    override fun onShow() {
        super.onShow()
        adapter?.getPrimaryFragment()?.onShow()
        // Runs after the primary page has handled its own onShow.
        TUIChatManager.handleBackToFront()
    }

    fun onKeyboardChange(isPopup: Boolean, keyboardHeight: Int) {
        LogUtil.debug(TAG, "onKeyboardChange isPopup: $isPopup keyboardHeight: $keyboardHeight")
        // Paging is turned off while the keyboard is up, so a horizontal swipe cannot switch
        // character during typing.
        binding.viewPager.setUserInputEnabled(!isPopup)
    }

    override val reportPageId: String get() {
        // Falls back to "ChatPage" when no primary page exists yet, for example before the first
        // load completes.
        return adapter?.getPrimaryFragment()?.reportPageId ?: "ChatPage"
    }

    override val reportPageRefer: String get() {
        return adapter?.getPrimaryFragment()?.reportPageRefer ?: ""
    }

    override fun onHide() {
        super.onHide()
        adapter?.getPrimaryFragment()?.onHide()
    }

    override fun autoReport(): Boolean {
        return false
    }

    fun requestLayout() {
        adapter?.getPrimaryFragment()?.requestLayout()
    }

    private fun initViewModel() {
        // Scoped to the activity, not the fragment, so the same instance and its live data are
        // shared with anything else in that activity.
        viewModel = ViewModelProvider(mActivity)[TUIChatViewModel::class.java]

        viewModel?.getGiftRecords()?.observe(viewLifecycleOwner) { gift ->
            onGlobalGiftRecords(gift)
        }
    }

    private fun onGlobalGiftRecords(giftRecords: TUIGlobalGiftRecords?) {
        LogsManager.debug(
            TAG, "tuiGlobalGiftRecords observe: data=$giftRecords"
        )
        // A null record set is passed on as an empty list.
        globalPagHelper.showGlobalGiftRecords(giftRecords?.specialGiftRecords ?: emptyList())
    }

    private fun intoChat() {
        binding.viewPager.setUserInputEnabled(true)
        // With no usable chat identity there is nothing to enter, so only the character feed is
        // requested and its empty result shows the error page.
        if (isInvalidChatInfo()) {
            LogsManager.debug(TAG, "intoChat: characterId is null")
            loadData(true)
            return
        }
        loadChatData(
            chatInfo?.characterId,
            chatInfo?.id,
            chatInfo?.storyId,
            chatInfo?.preSendMsg,
        )
    }

    private fun openGiftDialog() {
        // Prefers the page the user is looking at and falls back to the chat this fragment was
        // opened with.
        val info = currentChatInfo ?: chatInfo
        TUIChatGiftDialog.show(
            mActivity,
            info?.characterId,
            info?.storyId,
            giftMode = "normal", chatData = info?.chatCustomData,
            reportPageId = "ChatPage"
        )
    }

    private fun isInvalidChatInfo(): Boolean {
        // True also when chatInfo itself is null, because both safe calls give null and
        // isNullOrEmpty accepts null; one non-empty value of the two is enough to enter.
        return chatInfo?.characterId.isNullOrEmpty() && chatInfo?.id.isNullOrEmpty()
    }

    private fun hideSoftInput() {
        LogUtil.debug(TAG, "hideSoftInput")
        adapter?.getPrimaryFragment()?.hideSoftInput()
    }

    private fun loadData(showErrorPage: Boolean) {
        LogsManager.debug(
            TAG,
            "loadData: characterId = ${chatInfo?.characterId} nextPageId = $nextPageId"
        )
        // Requests 20 feed items keyed by the launch character id; loadNextPage calls the same
        // method with the cursor instead.
        viewModel?.getCharacterFeeds(chatInfo?.characterId, 20) {
            if (it?.data.isNullOrEmpty()) {
                // An empty feed shows the error page only on the direct path from intoChat; after
                // a successful chat entry the page is already filled, so the states are just
                // cleared.
                if (showErrorPage) {
                    binding.pageState.showError( false)
                } else {
                    binding.pageState.hideAllStates()
                }
                LogsManager.debug(TAG, "loadData: data is empty")
            } else {
                binding.pageState.hideAllStates()
                val newData = it?.data?.toList()
                if (newData?.firstOrNull()?.characterId.equals(chatInfo?.characterId) && newData != null) {
                    val first = newData.last()
                }
                // Appends to whatever the adapter already holds, such as the list set by
                // loadChatData.
                adapter?.addCharacters(newData)
                nextPageId = it?.nextPageId
                LogsManager.debug(TAG, "loadData: data success")
            }
        }
    }


    private fun loadCharacters() {
        viewModel?.getCharacters()
    }

    private fun loadChatData(
        characterId: String?,
        id: String?,
        storyId: String?,
        preText: String?
    ) {
        // Loading stays visible until the intoChat callback hides it or an error state replaces
        // it.
        binding.pageState.showLoading(false)
        LogsManager.debug(
            TAG, "loadChatData: characterId = $characterId chatId = $id storyId = $storyId preSendText = $preText"
        )
        CoroutineScope(Dispatchers.Main).launch {
            // IM login must succeed before the chat can be entered; on failure the error page with
            // its retry is shown and nothing else runs.
            TUIChatLoginWrapper.loginIM { isLoginIMSuccess ->
                if (!isLoginIMSuccess) {
                    LogsManager.error("TUIAIMainEntranceFragment", "loginIM failed")
                    binding.pageState.showError(false)
                    return@loginIM
                }
                viewModel?.intoChat(
                    characterId,
                    id,
                    storyId,
                    preSendText = preText,
                    source = "",
                    from = DeviceUtil.getQimei()
                ) { data, errorMsg ->
                    if (data != null) {
                        binding.pageState.hideLoading()
                        // An offline story stops here: other subscribers get the event, the page
                        // shows the message, and no session or characters are stored.
                        if (data.checkAIChatOffLine()) {
                            EventBus.getDefault()
                                .post(AIChatOffLineEvent("故事已下线，换个搭子聊一下吧"))
                            binding.pageState.showErrorWithCode(false, "故事已下线，换个搭子聊一下吧")
                            return@intoChat
                        }
                        // Saves the session, then gives the adapter the chat info and character
                        // list before loadData(false) appends more characters after them.
                        ChatSessionHelper.instance.saveSession(data, chatInfo)
                        adapter?.setChatInfo(chatInfo)
                        adapter?.setCharacters(data.characterList)
                        loadData(false)
                    } else {
                        LogsManager.debug(TAG, "loadChatData: data is null")
                        binding.pageState.showErrorWithCode(false, errorMsg ?: "")
                    }
                }
            }
        }
    }

    private fun loadNextPage() {
        loading = true
        LogsManager.debug(TAG, "loadNextPage: nextPageId = $nextPageId")
        // Pages with the stored cursor; a null cursor is passed through unchanged.
        viewModel?.getCharacterFeeds(nextPageId, 20) {
            loading = false
            if (it?.data.isNullOrEmpty()) {
                LogsManager.debug(TAG, "loadData: data is empty")
            } else {
                adapter?.addCharacters(it?.data)
                nextPageId = it?.nextPageId
                LogsManager.debug(TAG, "loadData: data success")
            }
        }
    }

    private fun initPageListener() {
        binding.viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                LogUtil.debug(
                    TAG, "onPageSelected: position = $position  count = ${adapter?.count} isLoading = $loading"
                )
                // Prefetches when the second-to-last page is selected: with 10 pages, selecting
                // position 8 loads more. With no adapter the right side is null, so nothing loads.
                if (position == adapter?.count?.minus(2) && !loading) {
                    loadNextPage()
                }

                // Every selection is reported as a role_slide click with the chat name of the new
                // primary page, or null if none.
                ReportBuilder().apply {
                    withCategory("ChatPage")
                    withEventType("chat_mod")
                    withCategoryName("role_slide")
                    withExts(
                        adapter?.getPrimaryFragment()?.getChatInfo()?.chatName, "",
                        DeviceUtil.getQimei()
                    )
                }.also { ReportDispatcher.reportClick(it) }
                // The selected character's id, avatar and name are broadcast only when the AI chat
                // flag is on.
                if (DeviceUtil.isAiChatEnabled()) {
                    EventBus.getDefault()
                        .post(
                            ChatPageSelectedEvent(
                                adapter?.getCurrentCharacter()?.characterId,
                                adapter?.getCurrentCharacter()?.avatar,
                                adapter?.getCurrentCharacter()?.name
                            )
                        )
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                LogUtil.debug(TAG, "onPageScrollStateChanged: state = $state")
                // The keyboard is closed as soon as a drag begins, before the page actually
                // changes.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    hideSoftInput()
                }
            }
        })
    }


    // 初始化EventBus
    private fun initEvent() {
        // EventBus delivers the three @Subscribe handlers below; the TUICore registrations route
        // both message sub-keys to onNotifyEvent.
        EventBus.getDefault().register(this)
        TUICore.registerEvent(
            "eventKeyMessageEvent",
            "eventSubKeyMessageSendGift",
            this
        )
        TUICore.registerEvent(
            "eventKeyMessageEvent",
            "eventSubKeyMessageBriefExpand",
            this
        )
    }


    private fun initView() {
        adapter = TUIChatViewPage1Adapter(childFragmentManager)
        adapter?.setJumpInfo(jumpType = entryId, jumpFrom = entryRefer)
        // Keeps one page on each side of the current one alive.
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.adapter = adapter
        binding.pageState.showLoading(false)
        binding.pageState.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            override fun onRetry() {
                // Retry repeats the whole entry path, including IM login.
                intoChat()
            }

        })
    }

    // 移除EventBus
    private fun unRegisterEvent() {
        EventBus.getDefault().unregister(this)
        TUICore.unRegisterEvent(
            "eventKeyMessageEvent",
            "eventSubKeyMessageSendGift",
            this
        )
        TUICore.unRegisterEvent(
            "eventKeyMessageEvent",
            "eventSubKeyMessageBriefExpand",
            this
        )
    }

    fun resetChat(chatInfo: C2CChatInfo?) {
        // The new chat info replaces the old one before intoChat reads it.
        this.chatInfo = chatInfo
        binding.pageState.showLoading(false)
        // A fresh adapter drops all character pages from the previous chat rather than reusing
        // them.
        adapter = TUIChatViewPage1Adapter(childFragmentManager)
        adapter?.setJumpInfo(jumpType = entryId, jumpFrom = entryRefer)
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.adapter = adapter
        // Jumps to the first page without animation so the new chat starts from its first
        // character.
        binding.viewPager.setCurrentItem(0, false)
        intoChat()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatPageUserInputEnabled(event: ChatPageUserInputEvent) {
        LogsManager.debug(
            TAG, "onChatPageUserInputEnabled: ${event.userInputEnabled}"
        )
        // Lets other components lock or unlock horizontal paging, in the same way as
        // onKeyboardChange.
        binding.viewPager.setUserInputEnabled(event.userInputEnabled)
    }


    /**========================================event bus start============================================== */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onH5ShowGlobalGiftRecordsPagAnimation(giftAnimationInfo: GiftAnimationInfo) {
        LogsManager.debug(
            "TUIAIC2CChatFragment", "onH5ShowGlobalGiftRecordsPagAnimation: characterId = ${giftAnimationInfo.characterId}"
        )
        // Hidden pages ignore the event, so only the visible fragment queues the animation.
        if (!isShowing()) {
            LogsManager.debug(TAG, "onH5ShowGlobalGiftRecordsPagAnimation: page is not showing")
            return
        }
        // 这里处理 h5 显示全局礼物记录动画的逻辑
        if (giftAnimationInfo.type != 1 || !giftAnimationInfo.isHeightLevelGift) {
            return
        }
        LogsManager.debug(
            TAG, "onH5ShowGlobalGiftRecordsPagAnimation: isHeightLevelGift show global gift records pag"
        )
        // The record is built from the signed-in user's profile and the gift info from the event,
        // with missing strings replaced by "" and no story id.
        val tuiGiftInfo = TUIGlobalGiftData(
            id = giftAnimationInfo.giftId ?: "",
            uid = LoginManager.getOpenKey(),
            nickname = LoginManager.getUserName(),
            avatar = LoginManager.getAvatarUrl(),
            giftName = giftAnimationInfo.giftName ?: "",
            giftPic = giftAnimationInfo.giftPic ?: "",
            characterId = giftAnimationInfo.characterId ?: "",
            characterName = giftAnimationInfo.characterName ?: "",
            storyId = null,
        )
        globalPagHelper.addGlobalGiftRecord(tuiGiftInfo)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowDialogGiftRecordsPagAnimation(chatGiftSuccess: ChatGiftSuccess) {
        LogsManager.debug(
            "TUIAIC2CChatFragment",
            "onShowDialogGiftRecordsPagAnimation: characterId = ${chatGiftSuccess.characterId}"
        )
        // A null gift fails the != true test too, so events without gift details are dropped;
        // unlike the H5 handler, there is no visibility check here.
        if (chatGiftSuccess.type != 1 || chatGiftSuccess.tuiChatGift?.isHeightLevelGift() != true) {
            LogsManager.debug(TAG, "onShowDialogGiftRecordsPagAnimation: not height level gift")
            return
        }
        LogsManager.debug(
            TAG,
            "onShowDialogGiftRecordsPagAnimation: isHeightLevelGift show global gift records pag"
        )
        // Same record shape as the H5 path, except the id is left as "".
        val tuiGiftInfo = TUIGlobalGiftData(
            id = "",
            uid = LoginManager.getOpenKey(),
            nickname = LoginManager.getUserName(),
            avatar = LoginManager.getAvatarUrl(),
            giftName = chatGiftSuccess.tuiChatGift?.giftName ?: "",
            giftPic = chatGiftSuccess.tuiChatGift?.giftPic ?: "",
            characterId = chatGiftSuccess.characterId ?: "",
            characterName = chatGiftSuccess.characterName ?: "",
            storyId = null,
        )
        globalPagHelper.addGlobalGiftRecord(tuiGiftInfo)

    }


    /**========================================event bus end============================================== */
    override fun onNotifyEvent(key: String?, subKey: String?, param: Map<String?, Any?>?) {
        LogsManager.debug(
            TAG,
            "onNotifyEvent key= $key subKey= $subKey  isShowing " + isShowing()
        )
        // Hidden instances return early, so only the fragment on screen opens a dialog.
        if (!isShowing()) {
            LogsManager.debug(TAG, "onNotifyEvent: page is not showing")
            return
        }
        when {
            "eventKeyMessageEvent" == key -> {
                when (subKey) {
                    "eventSubKeyMessageSendGift" -> {
                        openGiftDialog()
                    }

                    "eventSubKeyMessageBriefExpand" -> {
                        // Shows the brief for the page currently on screen; when there is no
                        // primary page, null custom data is passed.
                        TUIChatBriefFullScreenDialog.show(activity, currentChatInfo?.chatCustomData)
                    }
                }
            }
        }
    }




}
