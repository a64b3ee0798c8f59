/*
 * Opens a single-character AI chat. The base class calls initChat, and a C2CChatInfo there leads
 * to reading the page type and source extras and placing one main chat fragment in the container.
 * That call also registers this activity with EventBus and TUICore and starts keyboard tracking.
 * Keyboard changes are both broadcast on EventBus and passed straight to the main fragment.
 * Offline and page-finish events or the message-bar-close notification end the activity, and
 * onDestroy removes both registrations.
 */
package com.qq.ac.tuiacmodule.page.chat

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.library.manager.ThemeManager
import com.qq.ac.android.library.util.keyboard.KeyboardStateHelper
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.tuiacbase.ui.page.adapter.ViewPagerFragmentAdapter
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.tuichat.bean.C2CChatInfo
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIBaseChatActivity
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.TUICustomViewPager
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import app.tui.DeviceUtil
import app.event3.AIChatOffLineEvent
import app.event3.AIChatPageFinishEvent
import app.event3.KeyboardChangeEvent
import app.event3.WhisperOpenEvent2
import app.log.LogsManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.resources2.AnimRes
import app.resources2.LayoutRes2
import app.resources2.ViewIds

class TUIAIC2CChatActivity : TUIBaseChatActivity(), ITUINotification {
    private var viewPager: TUICustomViewPager? = null
    private var chatInfo: C2CChatInfo? = null
    private var mainFragment: TUIAIC2CChatMainFragment? = null
    /**
     * Both values are overwritten from intent extras in getIntentData before the fragment is
     * built, falling back to these defaults when an extra is missing.
     */
    private var pageType: String = "chat" // c2c_page_type
    private var pageFrom: String = "common" // c2c_page_from | common

    companion object {
        private val TAG: String = TUIAIC2CChatActivity::class.java.simpleName
    }

    /**
     * commitAllowingStateLoss lets the replace go through even after the activity state was saved,
     * at the cost of it not being restored.
     */
    private fun showChatPager() {
        mainFragment = TUIAIC2CChatMainFragment.newInstance(chatInfo, pageType, pageFrom) {
        }
        // 替换到容器中
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.fragment_container, mainFragment!!)
            .commitAllowingStateLoss()
    }

    private fun closeChat() {
        finish()
    }

    private fun getIntentData() {
        pageType = intent.getStringExtra("c2c_page_type") ?: "chat"
        pageFrom = intent.getStringExtra("c2c_page_from") ?: "common"
    }

    /**
     * EventBus throws when the same subscriber registers twice, hence the check.
     */
    private fun initEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        TUICore.registerEvent("eventKeyMessageEvent", "eventSubKeyMessageBarClose", this)
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        LogUtil.debug(TAG, "onCreate $this taskId $taskId")
        super.onNewCreate(savedInstanceState)
        initView()
    }

    override fun getLayoutId(): Int {
        return LayoutRes2.tui_chat_c2c_main_activity
    }

    /**
     * Both report values come from the main fragment and are empty until showChatPager has run.
     */
    override val reportPageId: String get() {
        return mainFragment?.reportPageId ?: ""
    }

    override val reportPageRefer: String get() {
        return mainFragment?.reportPageRefer ?: ""
    }

    private fun initView() {
        ViewPagerFragmentAdapter(supportFragmentManager)
        viewPager = findViewById(ViewIds.view_pager)
        // The pager keeps no saved view state across recreation.
        viewPager?.setSaveEnabled(false)
    }

    override fun initChat(currentChatInfo: ChatInfo) {
        TUIChatLog.i(TAG, "inti chat $currentChatInfo")
        // A non-C2C chat info only shows a toast and returns, so no fragment is placed and no
        // events or keyboard listener are registered.
        if (currentChatInfo !is C2CChatInfo) {
            LogsManager.debug(TAG, "init C2C chat failed , chatInfo = $currentChatInfo")
            ToastUtil.toastShortMessage("通往二次元的网络故障啦")
            return
        }
        // Must precede showChatPager because the fragment is created from pageType and pageFrom.
        getIntentData()
        chatInfo = currentChatInfo
        showChatPager()
        initEvent()
        // The keyboard is not handled by ImmersionBar here; KeyboardStateHelper below reports it
        // instead.
        ImmersionBar.with(this)
            .transparentStatusBar()
            .keyboardEnable(false)
            .statusBarDarkFont(false)
            .init()
        // onPrepare is left empty; hide, show and change all go through onKeyboardChange, and a
        // hide reports height 0.
        KeyboardStateHelper(this).stateListener = (object : KeyboardStateHelper.KeyboardHeightListener {
            override fun onHide2() {
                LogUtil.debug(TAG, "onKeyboardChange onClosed")
                onKeyboardChange(false, 0)
            }

            override fun onPrepare() {
            }

            override fun onKeyboardShow(keyboardHeight: Int) {
                LogUtil.debug(TAG, "onKeyboardChange onOpened: keyboardHeight=$keyboardHeight")
                onKeyboardChange(true, keyboardHeight)
            }

            override fun onKeyboardChanged(isPopup: Boolean, keyboardHeight: Int) {
                LogUtil.debug(TAG, "onKeyboardChange onStart: isPopup=$isPopup, keyboardHeight=$keyboardHeight")
                onKeyboardChange(isPopup, keyboardHeight)
                // Only heights seen while the keyboard is up are saved, so closing it does not
                // overwrite the stored height.
                if (isPopup) {
                    AppPreferences.setKeyBoardHeight(keyboardHeight)
                }
            }
        })
    }

    /**
     * mainFragment is null before showChatPager, so the direct call is skipped then, while the
     * EventBus post still happens.
     */
    private fun onKeyboardChange(isPopup: Boolean, keyboardHeight: Int) {
        LogUtil.debug("TUIAIChatMainFragment", "isPopup $isPopup keyboardHeight $keyboardHeight")
        EventBus.getDefault().post(KeyboardChangeEvent(isPopup, keyboardHeight))
        mainFragment?.onKeyboardChange(isPopup, keyboardHeight)
    }


    override fun onResume() {
        super.onResume()
        ThemeManager.restoreActivity(this)
    }

    override fun onNotifyEvent(key: String?, subKey: String?, param: Map<String?, Any?>?) {
        // Only this exact key and sub-key pair closes the chat; other notifications are ignored.
        if ("eventKeyMessageEvent" == key && "eventSubKeyMessageBarClose" == subKey) {
            closeChat()
        }
    }

    /**
     * Undoes both registrations made in initEvent; the isRegistered check also covers the case
     * where initChat returned early.
     */
    private fun unRegisterEvent() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        TUICore.unRegisterEvent("eventKeyMessageEvent", "eventSubKeyMessageBarClose", this)
    }

    /**
     * Delivered on the main thread, so the toast and finish run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAIChatOffLine(event: AIChatOffLineEvent) {
        ToastUtil.toastShortMessage(event.message)
        closeChat()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAIChatPageFinish(event: AIChatPageFinishEvent) {
        closeChat()
    }

    override fun finish() {
        super.finish()
        // Replaces the close animation with a fade-out only when the device setting allows exit
        // animations.
        if (DeviceUtil.isExitAnimationEnabled()) {
            overridePendingTransition(0, AnimRes.fade_out)
        }
    }

    override fun onBackPressed() {
        // Posted before the default back handling finishes the activity.
        EventBus.getDefault().post(WhisperOpenEvent2(false, false))
        super.onBackPressed()
    }

    override fun onDestroy() {
        unRegisterEvent()
        super.onDestroy()
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    override fun autoReport(): Boolean {
        return false
    }

}
