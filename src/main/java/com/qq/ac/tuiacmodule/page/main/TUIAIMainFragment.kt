/*
 * Hosts a two-page tab screen, a conversation list at pager index 0 and a web page at index 1,
 * inside a ViewPager2 that users cannot swipe. onCreateView builds the view, fills the adapter,
 * picks the starting tab and registers for EventBus and TUICore events; onDestroy unregisters
 * them. The selected page is kept in currentFragment, and onShow/onHide are forwarded only to it,
 * with the visible flag dropping repeated calls. A character card can be filled from an EventBus
 * event or by callers, and tapping it either asks for login or starts a chat page through a
 * TUICore notification. Login events redo IM login and rebuild both pages.
 */
package com.qq.ac.tuiacmodule.page.main

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import app.image.ImageLoader

import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.ac.tuimodule.databinding.TuiChatMainFragmentBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.view.fragment.CommonWebFragment
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.tuiacbase.ui.page.adapter.ViewPager2FragmentAdapter
import com.qq.ac.tuiacmodule.TUIChatManager
import com.qq.ac.tuiacmodule.bean.TUIChatPageData
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.tencent.qcloud.tuikit.tuiconversation.classicui.page.TUIConversationFragment

import app.log.LogsManager
import app.event3.ChatPageSelectedEvent
import app.event3.LoginEvent
import app.report.facade.ReportDispatcher
import app.resources2.ColorResources
import app.resources2.DrawableIds
import app.tui.DeviceUtil
import app.tui.TuiCoreManager

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 软件主页
 */
class TUIAIMainFragment : ComicBaseFragment(), ITUINotification {

    //聊天页面类型
    private var pageType: String? = null

    //页面数据
    private var pageData: TUIChatPageData? = null

    //对话
    private var conversationFragment: TUIConversationFragment? = null
    //搭子
    private var webFragment: CommonWebFragment? = null

    /**
     * Set only by selectChatTab and selectPartnerTab, and it is the only child that receives
     * forwarded onShow/onHide; it stays null until reloadPages has run.
     */
    private var currentFragment: ComicBaseFragment? = null

    /**
     * Inflated on first access and then kept for the fragment's lifetime, so every method touches
     * this one view tree.
     */
    private val binding by lazy { TuiChatMainFragmentBinding.inflate(layoutInflater) }

    /**
     * Created once; each reloadPages swaps its fragment list instead of building a new adapter.
     */
    private val fragmentAdapter by lazy { ViewPager2FragmentAdapter(this) }

    /**
     * Remembers whether onShow was the last call delivered, so repeated onShow or onHide calls
     * reach currentFragment only once.
     */
    private var visible: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Order matters: initView shows the loading placeholder that reloadPages hides, and the
        // adapter must be attached before restoreTab calls setCurrentItem.
        initView()
        setupViewPager()
        reloadPages()
        initEvent()
        return binding.root
    }

    private fun setupViewPager() {
        binding.viewPager.adapter = fragmentAdapter
    }

    /**
     * Runs at creation and again after each successful IM login, so every call replaces both page
     * instances with new ones.
     */
    private fun reloadPages() {
        createPages()
        restoreTab()
        fragmentAdapter.notifyDataSetChanged()
        binding.placeholderLoading.hide()
    }

    private fun restoreTab() {
        // Kotlin's nullable equals returns false for null, so a missing pageType opens the partner
        // tab (index 1); only "history" opens the chat tab (index 0).
        val pageType = this.pageType
        if (pageType.equals("history")) {
            selectChatTab()
        } else {
            selectPartnerTab()
        }
    }

    /**
     * List order fixes the pager indices: selectChatTab uses 0, selectPartnerTab uses 1, and the
     * avatar click report checks currentItem against 0, so reordering needs matching changes
     * there.
     */
    private fun createPages() {
        val fragments: MutableList<Fragment> = ArrayList()
        conversationFragment = TUIConversationFragment()
        fragments.add(conversationFragment!!)
        var url = "https://gtimgcdn.ac.qq.com/h5_hd/znt_2024/?forbid_pull_refresh=2&ac_preloadPage=2&background_color=181A1F&mode=native#/home-lite"
        // If appendTrackingParams returns null, the unmodified url is kept.
        url = appendTrackingParams(url)?:url
        // "MatchRolePage" is also the report title used for avatar clicks while index 1 is
        // current.
        webFragment = CommonWebFragment.create(url, "MatchRolePage",true,false)
        fragments.add(webFragment!!)
        fragmentAdapter.setFragments(fragments)
    }

    private fun initEvent() {
        // EventBus rejects a second registration of the same subscriber, so this must run at most
        // once before unRegisterEvent.
        EventBus.getDefault().register(this)
        TUICore.registerEvent(
            "eventKeyMessageEvent",
            "EVENT_SUB_KEY_MESSAGE_START_MAIN_ACTIVITY",
            this
        )
    }

    private fun initView() {
        // Transparent status bar with light icons, with a keyboard-aware layout.
        ImmersionBar.with(this).transparentStatusBar()
            .keyboardEnable(true)
            .statusBarDarkFont(false)
            .init()
        // With swiping off, pages change only through the two select methods, which keeps tab
        // visuals and currentFragment in step with the pager.
        binding.viewPager.isUserInputEnabled = false
        // The pager does not save or restore its own position; restoreTab chooses the page
        // instead.
        binding.viewPager.isSaveEnabled = false
        binding.viewPager.setBackgroundColor(resources.getColor(ColorResources.colorBackground))
        binding.placeholderLoading.setTransparent()
        binding.placeholderLoading.setBackgroundColor(resources.getColor(ColorResources.colorBackground))
        binding.placeholderLoading.show()
        binding.clChat.setOnClickListener {
            selectChatTab()
        }
        binding.clPartner.setOnClickListener {
            selectPartnerTab()
        }
        // pageData must be set before the view is created (newInstance does this); later
        // showCharacter calls do not re-run this visibility check.
        binding.clTitle.visibility = if (pageData?.showTitle == true) View.VISIBLE else View.GONE
        if (pageData?.showTitle != true) {
            // Without the title bar, the pager is pushed below the transparent status bar by that
            // bar's height, notch included.
            binding.viewPager.run {
                (layoutParams as? ConstraintLayout.LayoutParams)?.run {
                    topMargin = ScreenNotchUtils.getStatusBarHeightWithNotch(mActivity)
                }
                // Assigning layoutParams back triggers a relayout with the new top margin.
                this.layoutParams = layoutParams
            }
        }
        binding.ivClose.setOnClickListener {
            // Finishes the whole host activity, not just this fragment.
            mActivity.finish()
        }
    }


    private fun selectChatTab() {
        binding.tvTitle.text = "对话"
        // Each selector sets title, icons and colors, jumps the pager without animation and
        // records currentFragment, so all four must change together.
        binding.ivChat.background = activity?.getDrawable(DrawableIds.tui_chat_main_con_select)
        binding.tvChat.setTextColor(resources.getColor(ColorResources.colorTabSelect))
        binding.ivPartner.background =
            activity?.getDrawable(DrawableIds.tui_chat_main_partner_unselect)
        binding.tvPartnerText.setTextColor(resources.getColor(ColorResources.colorTabUnSelect))
        binding.viewPager.setCurrentItem(0, false)
        currentFragment = conversationFragment
    }

    /**
     * Appends is_tab and ADTAG unless the text "is_tab" appears anywhere in the url. When
     * DeviceUtil.isSupported() is false both get empty values, for example "...&is_tab=&ADTAG=".
     * Uri.Builder adds them to the query part, before the "#" fragment.
     */
    private fun appendTrackingParams(url: String?): String? {
        var finalUrl = url
        if (url?.contains("is_tab") != true) {
            val builder = Uri.parse(url).buildUpon()
            builder.appendQueryParameter("is_tab", if (DeviceUtil.isSupported()) "2" else "")
            builder.appendQueryParameter(
                "ADTAG",
                if (DeviceUtil.isSupported()) "event.4140.tab" else ""
            )
            finalUrl = builder.build().toString()
        }
        return finalUrl
    }

    private fun selectPartnerTab() {
        binding.tvTitle.text = "搭子"
        binding.ivChat.background =
            activity?.getDrawable(DrawableIds.tui_chat_main_con_unselect)
        binding.tvChat.setTextColor(resources.getColor(ColorResources.colorTabUnSelect))
        binding.ivPartner.background = activity?.getDrawable(DrawableIds.tui_chat_main_partner_select)
        binding.tvPartnerText.setTextColor(resources.getColor(ColorResources.colorTabSelect))
        binding.viewPager.setCurrentItem(1, false)
        currentFragment = webFragment
    }

    override fun onHide() {
        super.onHide()
        LogUtil.debug("TUIAIMainFragment","onHide")
        // Example: onShow, onShow, onHide gives the current page exactly one onShow and one
        // onHide.
        if (!visible) {
            LogUtil.debug("TUIAIMainFragment",TUIAIMainFragment::class.java.simpleName+" -- onHide return")
            return
        }
        visible = false
        currentFragment?.onHide()
    }

    override fun onShow() {
        super.onShow()
        LogUtil.debug("TUIAIMainFragment","onShow")
        if (visible) {
            LogUtil.debug("TUIAIMainFragment",TUIAIMainFragment::class.java.simpleName+" -- onShow return")
            return
        }
        visible = true
        currentFragment?.onShow()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, TUICore notifications and EventBus events no longer reach this fragment.
        unRegisterEvent()
    }

    private fun unRegisterEvent() {
        EventBus.getDefault().unregister(this)
        TUICore.unRegisterEvent(
            "eventKeyMessageEvent",
            "EVENT_SUB_KEY_MESSAGE_START_MAIN_ACTIVITY",
            this
        )
    }

    /**
     * Empty page id and autoReport false: this fragment reports no page view itself; only avatar
     * clicks are reported.
     */
    override val reportPageId: String get() {
        return ""
    }

    override fun autoReport(): Boolean {
        return false
    }

    /**
     * True after either show method has made the card visible; only showCharacterAnimated(null)
     * hides it.
     */
    fun isCharacterIconVisible(): Boolean {
        return binding.characterIcon.visibility == View.VISIBLE
    }

    fun showCharacter(pageData: TUIChatPageData?) {
        // A null argument leaves the card unchanged, unlike showCharacterAnimated, which hides it.
        if (pageData == null) return
        this.pageData = pageData
        binding.characterIcon.visibility = View.VISIBLE
        ImageLoader.showImage(binding.ivCharacter, this.pageData?.avatar)
        binding.ivCharacterTitle.text = this.pageData?.name
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatPageSelected(event: ChatPageSelectedEvent) {
        LogsManager.debug("TUIAIMainFragment", "onChatPageSelected")
        val characterId = event.characterId()
        val avatar = event.avatar()
        val chatName = event.name()
        showCharacter(TUIChatPageData(characterId, chatName, avatar, false))
    }

    /**
     * Fades the card in from alpha 0 to 1 over 200 ms and installs the click handler. The
     * animation is attached to the view rather than started directly.
     */
    fun showCharacterAnimated(pageData: TUIChatPageData?) {
        if (pageData == null) {
            binding.characterIcon.visibility = View.GONE
            return
        }
        this.pageData = pageData
        binding.characterIcon.visibility = View.VISIBLE
        ImageLoader.showImage(binding.ivCharacter, this.pageData?.avatar)
        binding.ivCharacterTitle.text = this.pageData?.name
        binding.characterIcon.visibility = View.VISIBLE
        val alphaAnimation: Animation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.duration = 200
        binding.characterIcon.animation = alphaAnimation
        binding.characterIcon.setOnClickListener {
            // When logged out, the click only opens login; the user must tap again afterwards.
            if (!LoginManager.isLoggedIn()) {
                TuiCoreManager.getDependence().openLogin(context)
                return@setOnClickListener
            }
            val param = hashMapOf<String, Any>()
            // read the current page data at click time, not the one passed in
            val characterId = this.pageData?.characterId ?: ""
            // An empty string is sent when pageData has no characterId.
            param["characterId"] = characterId
            param["c2c_page_type"] = "chat"
            TUICore.notifyEvent(
                "eventKeyMessageEvent",
                "eventSubKeyMessageStartC2CPage",
                param
            )
            ReportBuilder().also { builder ->
                if (binding.viewPager.currentItem == 0) {
                    builder.title = "ConvListPage"
                } else {
                    builder.title = "MatchRolePage"
                }
                builder.withEventType("role_avatar")
                builder.withCategoryName("role_avatar")
                builder.withExts(this.pageData?.name)
                ReportDispatcher.reportClick(builder)
            }

        }
    }

    /**
     * Delivered on a background thread. The two checks are independent. On login, the IM login
     * callback rebuilds the pages, and the current conversationFragment is notified at once. On
     * logout, IM logout runs and the conversation page is notified.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun login(event: LoginEvent) {
        if (event.isLoggedIn()) {
            TUIChatManager.loginIM {
                reloadPages()
                LogsManager.debug("TUIAIMainFragment", "loginIM $it")
            }
            conversationFragment?.loginIn()
        }
        if (event.isLoggedOut()) {
            TUIChatManager.loginOut {
                LogsManager.debug("TUIAIMainFragment", "loginOut $it")
            }
            conversationFragment?.loginOut()
        }
    }

    /**
     * Reacts only to the start-main-activity sub-event; "history" selects the chat tab and any
     * other value selects the partner tab.
     */
    override fun onNotifyEvent(subComponent: String?, event: String?, param: MutableMap<String, Any>?) {
        if ("eventKeyMessageEvent".equals(subComponent) && "EVENT_SUB_KEY_MESSAGE_START_MAIN_ACTIVITY".equals(
                event
            )
        ) {
            when (param?.get("main_page_type") as String) {
                "history" -> {
                    selectChatTab()
                }

                else -> {
                    selectPartnerTab()
                }
            }
        }
    }


    companion object {

        /**
         * pageData is assigned before the fragment is attached, so initView can read showTitle.
         */
        @JvmStatic
        fun newInstance(pageData: TUIChatPageData?): TUIAIMainFragment {
            return TUIAIMainFragment().apply {
                this.pageData = pageData
            }
        }

    }
}
