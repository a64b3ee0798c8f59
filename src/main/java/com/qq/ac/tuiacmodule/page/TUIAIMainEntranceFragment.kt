/*
 * Hosts an AI chat tab that swaps a main page fragment and a one-to-one chat fragment in one
 * container, and keeps the bottom navigation bar and the container margin in step with the
 * keyboard and with events. On view creation it gets the activity-scoped chat view model and
 * registers on the EventBus. It then installs a keyboard listener and picks the first fragment
 * from login state and the focused character id. EventBus subscribers react to sent messages,
 * whisper panels, login, tab reclicks and chat-finish events. A chat-finish can play a PAG
 * animation holding the avatar bitmap: its start switches to the main page, and its end hands the
 * page data to the main fragment.
 */
package com.qq.ac.tuiacmodule.page

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.ac.tuimodule.databinding.TuiChatMainEntranceBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.util.keyboard.KeyboardStateHelper
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.tuiacbase.request.TUIChatViewModel
import com.qq.ac.tuiacbase.request.bean.TUIFocusedChatData
import com.qq.ac.tuiacmodule.bean.TUIChatPageData
import com.qq.ac.tuiacmodule.page.chat.TUIAIC2CChatMainFragment
import com.qq.ac.tuiacmodule.page.main.TUIAIMainFragment
import com.tencent.qcloud.tuikit.tuichat.bean.C2CChatInfo
import app.event3.AIChatPageFinishEvent
import app.event3.BottomNavigationEvent
import app.event3.BottomTabClickEvent
import app.event3.KeyboardChangeEvent
import app.event3.LoginEvent
import app.event3.UserSendMessageEvent
import app.event3.WhisperOpenEvent
import app.log.LogsManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGView
import app.resources2.ColorResources
import resources.DimenResources
import app.resources2.ViewIds
import app.tui.DeviceUtil

class TUIAIMainEntranceFragment : ComicBaseFragment() {

    /**
     * The child fragment last passed to showFragment; bottomNavigationMargin, onShow/onHide
     * forwarding and several event handlers branch on its type.
     */
    private var currentFragment: ComicBaseFragment? = null

    /**
     * Created once by getChatFragment and then reused, so its chat info is fixed at creation;
     * later changes go through resetChat.
     */
    private var chatFragment: TUIAIC2CChatMainFragment? = null

    /**
     * Created once by getMainFragment; any pageData passed after it exists is not applied to it.
     */
    private var mainFragment: TUIAIMainFragment? = null

    /**
     * Set from UserSendMessageEvent and cleared on a tab reclick; while true, closing the keyboard
     * keeps the navigation bar hidden.
     */
    private var hasSentMessage = false

    private var chatViewModel: TUIChatViewModel? = null

    /**
     * Built from the latest AIChatPageFinishEvent; stays null until such an event arrives, so
     * showMainFragment before that passes null.
     */
    private var pageData: TUIChatPageData? = null

    private val binding by lazy {
        TuiChatMainEntranceBinding.inflate(layoutInflater)
    }

    /**
     * Added by playCharacterAnimation and removed by resetCharacterAnimation when the animation
     * ends.
     */
    private val animationListener = object : PAGView.PAGViewListener {
        override fun onAnimationCancel(view: PAGView?) {

        }

        // Ending tears the animation view down, then hands the page data to the main fragment.
        override fun onAnimationEnd(view: PAGView?) {
            LogUtil.debug("TUIAIMainEntranceFragment", "onAnimationEnd progress ")
            resetCharacterAnimation()
        }

        override fun onAnimationRepeat(view: PAGView?) {

        }

        // The main page replaces the chat page 100 ms after the animation starts, while it is
        // still playing.
        override fun onAnimationStart(view: PAGView?) {
            LogUtil.debug("TUIAIMainEntranceFragment", "onAnimationStart progress ${view?.progress}")
            binding.root.postDelayed({
                showMainFragment()
            },100)
        }

        override fun onAnimationUpdate(view: PAGView?) {
            LogUtil.debug("TUIAIMainEntranceFragment", "onAnimationUpdate progress ${view?.progress}")
        }
    }

    /**
     * Order matters: the view model must exist before showInitialFragment reads the focused
     * character id, and the lazy binding is first inflated inside setupKeyboardListener when it
     * sets the margin.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The super result is discarded; this fragment's own binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        initViewModel()
        initEvent()
        setupKeyboardListener()
        showInitialFragment()
        return binding.root
    }

    private fun initEvent() {
        // Paired with unRegisterEvent, which runs in onDestroy.
        EventBus.getDefault().register(this)
    }

    private fun unRegisterEvent() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * 初始化 ViewModel
     */
    private fun initViewModel() {
        // Scoped to the activity, so the instance and its focused character data are shared with
        // other fragments of that activity.
        chatViewModel = ViewModelProvider(mActivity)[TUIChatViewModel::class.java]
    }

    override fun autoReport(): Boolean {
        return false
    }

    override val reportPageId: String get() {
        return ""
    }

    /**
     * 设置键盘监听器
     */
    private fun setupKeyboardListener() {
        // currentFragment is still null here, so this sets 30 dp; showInitialFragment recomputes
        // the margin once a fragment is chosen.
        setContainerBottomMargin(bottomNavigationMargin())
        // keyboardEnable(false) leaves keyboard handling to the listener below rather than to
        // ImmersionBar.
        ImmersionBar.with(this).transparentStatusBar().keyboardEnable(false).statusBarDarkFont(false).init()
        activity?.let {
            // All three active callbacks end in onKeyboardChange: onKeyboardChanged passes its own
            // flag, onHide2 reports hidden with height 0, and onKeyboardShow reports shown.
            KeyboardStateHelper(it).stateListener = (object : KeyboardStateHelper.KeyboardHeightListener {
                override fun onKeyboardChanged(isPopup: Boolean, keyboardHeight: Int) {
                    LogUtil.debug("TUIAIMainEntranceFragment", "onKeyboardChange onStart: isPopup=$isPopup, keyboardHeight=$keyboardHeight")
                    onKeyboardChange(isPopup, keyboardHeight)
                    if (isPopup) {
                        // Only heights from a popup are stored, so a close reporting 0 never
                        // overwrites the saved keyboard height.
                        AppPreferences.setKeyBoardHeight(keyboardHeight)
                    }
                }

                override fun onHide2() {
                    LogUtil.debug("TUIAIMainEntranceFragment", "onKeyboardChange onClosed")
                    onKeyboardChange(false, 0)
                }

                override fun onPrepare() {}
                override fun onKeyboardShow(keyboardHeight: Int) {
                    LogUtil.debug("TUIAIMainEntranceFragment", "onKeyboardChange onOpened: keyboardHeight=$keyboardHeight")
                    onKeyboardChange(true, keyboardHeight)
                }
            })
        }
    }

    /**
     * 处理键盘状态变化
     */
    private fun onKeyboardChange(isPopup: Boolean, keyboardHeight: Int) {
        // Navigation handling runs before dispatch, so the container margin is already updated
        // when the chat fragment and subscribers hear of the change.
        LogsManager.debug("TUIAIChatMainFragment", "isPopup $isPopup keyboardHeight $keyboardHeight")
        // 根据键盘状态控制导航栏显示
        handleKeyboardVisibility(isPopup, keyboardHeight)
        
        // 分发键盘状态变化事件
        dispatchKeyboardChange(isPopup, keyboardHeight)
    }

    /**
     * Copied from the chat info when the chat fragment is created; checkRefreshData rebuilds the
     * chat info from them after login.
     */
    private var characterId:String? = null
    private var storyId:String? = null

    private var focusedChatData: TUIFocusedChatData? = null

    private fun dispatchKeyboardChange(isPopup: Boolean, keyboardHeight: Int) {
        EventBus.getDefault().post(KeyboardChangeEvent(isPopup, keyboardHeight))
        // The chat fragment is called directly as well as through the bus; it is null until
        // getChatFragment has run.
        chatFragment?.onKeyboardChange(isPopup, keyboardHeight)
    }

    /**
     * 处理键盘显示/隐藏时的导航栏显示逻辑
     */
    private fun handleKeyboardVisibility(isPopup: Boolean, keyboardHeight: Int) {
        // keyboardHeight is not used; only isPopup and hasSentMessage decide. Example: the
        // keyboard closes (false) after a message was sent (true), so the bar stays hidden with
        // margin 0.
        when {
            // 键盘打开
            isPopup -> hideNavigationBar()
            // 键盘关闭且有消息，隐藏导航栏
            hasSentMessage -> hideNavigationBar()
            // 键盘关闭且无消息，显示导航栏
            else -> showNavigationBar()
        }
    }

    /**
     * 隐藏底部导航栏
     */
    private fun hideNavigationBar() {
        // Outside the navigation AI chat page the margin and the bar are left untouched.
        if (!DeviceUtil.isAIChatNavigationPage()) {
            LogsManager.debug(
                "TUIAIMainEntranceFragment",
                "hideNavigationBar: not in navigation AI chat page, no need to hide"
            )
            return
        }
        LogsManager.debug("TUIAIMainEntranceFragment", "hideNavigationBar: hiding navigation bar")
        setContainerBottomMargin(0)
        postBottomNavigationEvent(BottomNavigationEvent(false))
    }

    /**
     * 设置容器底部边距
     */
    private fun setContainerBottomMargin(bottomMargin: Int) {
        // The cast requires the container to sit in a ConstraintLayout; assigning layoutParams
        // back makes the change take effect.
        val layoutParams = binding.fragmentContainer.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(0, 0, 0, bottomMargin)
        binding.fragmentContainer.layoutParams = layoutParams
    }

    /**
     * 显示导航栏
     */
    private fun showNavigationBar() {
        LogsManager.debug("TUIAIMainEntranceFragment", "showNavigationBar: show navigation bar")
        setContainerBottomMargin(bottomNavigationMargin())
        postBottomNavigationEvent(BottomNavigationEvent(true))
    }

    /**
     * 主页使用底部导航栏高度，其它页面使用 30dp
     */
    private fun bottomNavigationMargin(): Int {
        // Example: with the main fragment shown, the margin is the bottom_navigation_height
        // dimension; with the chat fragment shown or nothing yet shown, it is 30 dp converted to
        // pixels.
        if (currentFragment is TUIAIMainFragment) {
            return resources.getDimension(DimenResources.bottom_navigation_height).toInt()
        }
        return ScreenUtils.dpToPx(30f)
    }

    /**
     * 发送底部导航栏事件
     */
    private fun postBottomNavigationEvent(event: BottomNavigationEvent) {
        LogUtil.debug("TUIAIChatMainFragment", "showBottomNavigationEvent: ${event.isShow}")
        // The chat fragment relayouts because the container margin may just have changed.
        chatFragment?.requestLayout()
        EventBus.getDefault().post(event)
    }

    /**
     * 显示初始 Fragment
     */
    private fun showInitialFragment() {
        // Logged-in users with a focused character open straight into chat; everyone else gets the
        // main page with empty page data.
        if (LoginManager.isLoggedIn()) {
            val characterId = chatViewModel?.getFocusedCharacterId()
            if (characterId.isNullOrEmpty()) {
                showFragment(getMainFragment(TUIChatPageData(null, null, null, false)))
            } else {
                showFragment(getChatFragment())
            }
        } else {
            showFragment(getMainFragment(TUIChatPageData(null, null, null, false)))
        }
        // Runs after showFragment so currentFragment is set and the margin matches the fragment
        // shown.
        showNavigationBar()
    }

    private fun showMainFragment() {
        // Guard stops a repeated call, such as the animation start after an earlier switch, from
        // replacing the fragment again.
        if (currentFragment is TUIAIMainFragment) {
            LogsManager.debug(
                "TUIAIMainEntranceFragment",
                "onShowMainFragment: currentFragment is TUIAIMainFragment"
            )
            return
        }
        // pageData only reaches the main fragment if it is created by this call; an existing
        // instance keeps its first arguments.
        showFragment(getMainFragment(pageData))
        showNavigationBar()
    }

    /**
     * 获取或创建聊天 Fragment
     */
    private fun getChatFragment(): TUIAIC2CChatMainFragment {
        if (chatFragment == null) {
            // The focused character and story are read only on the first call; later calls return
            // the same instance with this chat info.
            val chatInfo = C2CChatInfo().apply {
                characterId = chatViewModel?.getFocusedCharacterId()
                storyId = chatViewModel?.getFocusedStoryId()
            }
            focusedChatData = chatViewModel?.getFocusedChatData()
            this.characterId = chatInfo.characterId
            this.storyId = chatInfo.storyId
           
            chatFragment = TUIAIC2CChatMainFragment.newInstance(
                chatInfo,
                "chat",
                "navigation",
            ) {
            }
        }
        return chatFragment!!
    }

    /**
     * 获取或创建主页 Fragment
     */
    private fun getMainFragment(pageData: TUIChatPageData?): TUIAIMainFragment {
        if (mainFragment == null) {
            mainFragment = TUIAIMainFragment.newInstance(pageData)
        }
        return mainFragment!!
    }

    private fun showFragment(fragment: ComicBaseFragment) {
        // currentFragment changes at once even though the transaction commits asynchronously;
        // commitAllowingStateLoss lets the swap run after state has been saved.
        currentFragment = fragment
        childFragmentManager.beginTransaction()
            .replace(ViewIds.fragment_container, fragment)
            .commitAllowingStateLoss()
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserHaveSendMessage(event: UserSendMessageEvent) {
        // Only the flag changes; the bar reacts at the next keyboard change.
        hasSentMessage = event.isSent
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWhisperOpenEvent(event: WhisperOpenEvent) {
        LogUtil.debug("TUIAIMainEntranceFragment", "onWhisperOpenEvent: open=${event.isOpen}")
        // An open whisper panel shows the bar with its margin; closing hides it, subject to the
        // navigation-page check in hideNavigationBar.
        if (event.isOpen) {
            showNavigationBar()
        } else {
            hideNavigationBar()
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAIChatPageFinish(event: AIChatPageFinishEvent) {
        // The fourth argument is passed as false, as in showInitialFragment.
        pageData = TUIChatPageData(avatar = event.avatar, name = event.name, characterId = event.characterId, false)
        LogsManager.debug(
            "TUIAIMainEntranceFragment",
            "onAIChatPageFinish: characterId ${event.characterId} avatar ${event.avatar} name ${event.name}"
        )
        showPageFinish(event.isAnimation, event.bitmap)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBottomTabClickEvent(event: BottomTabClickEvent) {
        // Reclicking tab 0 while chat is shown returns to the main page and clears hasSentMessage,
        // so a later keyboard close shows the bar again.
        if(event.reClickIndex == 0){
            if(currentFragment is TUIAIC2CChatMainFragment){
                hasSentMessage = false
                showMainFragment()
            }
        }
    }
    private fun showPageFinish(isAnimation: Boolean, avatarBitmap: Bitmap?) {
        // The background is set before either path, so both the animated and the direct switch
        // show it.
        binding.fragmentContainer.setBackgroundColor(resources.getColor(ColorResources.colorBackground))
        if (isAnimation) {
            playCharacterAnimation(avatarBitmap)
        } else {
            showMainFragment()
        }
    }

    private fun playCharacterAnimation(avatarBitmap: Bitmap?) {
        binding.characterAnimation.visibility = View.VISIBLE
        binding.characterAnimation.addListener(animationListener)
        binding.characterAnimation.setRepeatCount(1)
        val pagView = binding.characterAnimation
        // A play already running is stopped before the new composition is loaded.
        if (pagView.isPlaying) {
            pagView.stop()
        }
        val composition =
            PAGFile.Load(context?.assets, "pag/ai_chat/ai_chat_main_page_anim.pag")
        pagView.composition = composition
        // Cast back to PAGFile so image layer 0 can be replaced by the avatar; with no bitmap the
        // file keeps its own image.
        val avatarImage = pagView.composition as PAGFile

        avatarBitmap?.let {
            avatarImage.replaceImage(0, PAGImage.FromBitmap(it))
        }

        pagView.play()

    }

    private fun resetCharacterAnimation() {
        binding.characterAnimation.stop()
        // Clearing the composition and hiding the view leaves it ready for the next
        // playCharacterAnimation.
        binding.characterAnimation.setComposition(null)
        binding.characterAnimation.removeListener(animationListener)
        binding.characterAnimation.visibility = View.GONE
        // Posting defers the hand-off until the current animation callback has returned.
        binding.characterAnimation.post {
            showFragmentAfterAnimation()
        }
    }

    private fun showFragmentAfterAnimation() {
        try {
            // A visible character icon gets a plain update, otherwise an animated one; with no
            // main fragment nothing happens, and exceptions are only logged.
            if(mainFragment?.isCharacterIconVisible() == true) {
                mainFragment?.showCharacter(pageData)
            }else{
                mainFragment?.showCharacterAnimated(pageData)
            }
        } catch (e: Exception) {
            LogUtil.error("TUIAIMainEntranceFragment", "onAnimationEnd post error: ${e.message}")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(event: LoginEvent) {
        // Only a shown chat page is refreshed on login; the main page is left as it is.
        if(event.isLoggedIn()){
            LogsManager.debug("TUIAIChatMainFragment", "login: success refresh data")
            if (currentFragment is TUIAIC2CChatMainFragment) {
                checkRefreshData()
            }
        }
    }

    private fun checkRefreshData() {
        // Locals are captured because the apply block's receiver also has characterId and storyId
        // properties.
        val characterId = characterId
        val storyId = storyId
        val chatInfo = C2CChatInfo().apply {
            this.characterId = characterId
            this.storyId = storyId
        }
        LogsManager.debug("TUIAIMainEntranceFragment", "checkRefreshData: characterId $characterId")
        // The reset uses the ids captured when the chat fragment was created, not a fresh read
        // from the view model.
        chatFragment?.resetChat(chatInfo)
    }


    override fun onDestroy() {
        super.onDestroy()
        unRegisterEvent()
    }

    override fun onShow() {
        super.onShow()
        // A logged-out user never gets the chat page on show: it switches to the main page first,
        // so onShow below reaches the main fragment.
        if(!LoginManager.isLoggedIn() && currentFragment is TUIAIC2CChatMainFragment){
            LogsManager.debug("TUIAIMainEntranceFragment", "onShow: currentFragment is TUIAIC2CChatMainFragment, switch to TUIAIMainFragment")
            showMainFragment()
        }
        LogUtil.debug("TUIAIMainEntranceFragment", "onShow: currentFragment is ${currentFragment?.javaClass?.simpleName}")
        currentFragment?.onShow()
    }
    override fun onHide() {
        super.onHide()
        LogUtil.debug("TUIAIMainEntranceFragment", "onHide: currentFragment is ${currentFragment?.javaClass?.simpleName}")
        // Forwarded so the shown child fragment follows this tab's visibility.
        currentFragment?.onHide()
    }

}
