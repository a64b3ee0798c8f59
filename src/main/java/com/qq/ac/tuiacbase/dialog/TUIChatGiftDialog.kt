/*
 * Shows a full-screen gift dialog for one character. The header holds the user's balance,
 * closeness level, a progress bar and a top-five closeness ranking, and below it a two-page pager
 * shows the closeness gift list and the common gift list. The companion show() copies the caller's
 * ids, mode and chat data into a new instance and adds it without a back stack entry. onCreateView
 * gets the TUIChatGiftModel, observes its gift LiveData, builds the tabs and starts the first
 * fetch; every later fetch, whether after paying, after a recharge event or after a gift is sent,
 * ends in bindGiftData, which reselects the tab and rebinds the header. The specialGiftsDirty flag
 * decides whether a bind also replays the special gift records through globalPagHelper.
 */
package com.qq.ac.tuiacbase.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.chat.model.ChatGiftSuccess
import app.ralratix.beacon.ReportTarget
import app.event3.DqRechargeSuccessEvent
import app.log.LogsManager
import app.report.facade.ReportDispatcher
import app.resource.color.LayoutIds
import res.StyleIds
import app.resource.color.ViewIds
import app.tui.TuiCoreManager
import imageloader.loadImage
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.qq.ac.ac.tuiacbase.databinding.TuiChatGiftDialogLayoutBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import com.qq.ac.tuiacbase.dialog.fragment.ClosenessGiftFragment
import com.qq.ac.tuiacbase.dialog.fragment.CommonGiftFragment
import com.qq.ac.tuiacbase.dialog.rank.TUIChatClosenessHeartbeatRankDialog
import com.qq.ac.tuiacbase.request.TUIChatGiftModel
import com.qq.ac.tuiacbase.request.bean.TUIChatData
import com.qq.ac.tuiacbase.request.bean.TUIChatGiftData
import com.qq.ac.tuiacbase.request.bean.TUIGlobalGiftData
import com.qq.ac.tuiacbase.util.TUIGiftGlobalPagHelper
import com.tencent.qcloud.tuicore.util.ScreenUtil
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 聊天礼物弹窗
 *
 * 包含 Header、普通礼物 Tab 和爱心专属 Tab
 */
class TUIChatGiftDialog : BaseFullScreenDialogFragment() {

    /**
     * Inflated lazily against the activity rather than the inflater passed to onCreateView, so the
     * first access must come once the fragment is attached; initView is the first step that
     * touches it.
     */
    private val binding: TuiChatGiftDialogLayoutBinding by lazy {
        TuiChatGiftDialogLayoutBinding.inflate(LayoutInflater.from(activity), null, false)
    }
    // 角色id
    private var characterId: String? = null
    // 故事id (爱心值会使用)
    private var storyId: String? = null
    // 数据model
    private var chatGiftModel: TUIChatGiftModel? = null

    /**
     * Built on first use over the binding's PAG view, which happens in refreshSpecialGifts or
     * onSendGiftSuccess.
     */
    private val globalPagHelper by lazy { TUIGiftGlobalPagHelper(context, binding.tuiChatGiftPag, 2) }

    /**
     * Snapshot of the model's currentGifts taken at each bind; the header, progress and ranking
     * views all read from it, and it stays null until the first observed update.
     */
    private var giftData: TUIChatGiftData? = null

    /**
     * Set when the header balance opens the payment flow, so the next onResume refetches once and
     * then clears it.
     */
    private var needRefreshOnResume = false

    // 礼品模式：special/normal
    private var giftMode: String? = null

    // 特殊礼品记录是否脏
    private var specialGiftsDirty: Boolean = false

    // 页面传来的聊天数据「当在外等场景打开礼物弹窗可以不需要」
    private var chatData: TUIChatData? = null

    /**
     * Page id used in every click report and passed to both pages and the rank dialog; null falls
     * back to "ChatPage" in getReportPageId.
     */
    private var reportPageId: String? = null

    override fun getDialogTheme(): Int {
        return StyleIds.TranslucentFullScreenDialog
    }

    /**
     * Order matters: the model must exist before initEvent observes it and before initData
     * fetches, and the observer is attached before the fetch so the first result reaches
     * bindGiftData.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        initModel()
        initEvent()
        initView()
        initData()
        return binding.root
    }

    /**
     * Pairs with the EventBus registration in initEvent, so recharge and gift-success events stop
     * reaching this instance once it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 已经打开的时候充值成功，刷新
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onDqRechargeSuccessEvent(event: DqRechargeSuccessEvent) {
        // Delivered on a background thread; it only asks the model to fetch again, and the result
        // comes back through the gifts observer.
        LogUtil.debug("TUIChatGiftDialog", "onDqRechargeSuccessEvent")
        reloadGiftData()
    }

    override fun onResume() {
        super.onResume()
        LogUtil.debug("TUIChatGiftDialog", "onResume: characterId=$characterId")
        // One-shot flag: a payment started from the header sets it, and this refetch picks up the
        // new balance when the dialog returns to the foreground.
        if (needRefreshOnResume) {
            reloadGiftData()
            needRefreshOnResume = false
        }
    }

    override fun allowInitSystemBarConfig(): Boolean {
        return false
    }

    private fun initData() {
        val giftModel = chatGiftModel ?: return
        // Marked dirty before the first fetch so the first bindGiftData replays the special gift
        // records once.
        specialGiftsDirty = true
        // A null characterId is sent as an empty string.
        giftModel.fetchCharacterGifts(characterId.orEmpty())
        // 优先使用外部传入的 storyId，只有在外部 storyId 为空时，才从 chatData 中兜底补齐
        if (storyId.isNullOrEmpty()) {
            // The fetch above takes only the character id, so filling storyId afterwards does not
            // change what it requests.
            chatData?.storyId?.let {
                storyId = it
            }
        }
    }

    /**
     * Scoped to this dialog; the same instance is handed to both pager pages through newInstance.
     */
    private fun initModel() {
        chatGiftModel = ViewModelProvider(this).get(TUIChatGiftModel::class.java)
    }

    private fun initEvent() {
        val chatGiftModel = chatGiftModel
        if (chatGiftModel == null) {
            LogsManager.debug("TUIChatGiftDialog", "initEvent: chatGiftViewModel is null")
            return
        }
        // gifts is nullable, and if the model exposes no LiveData nothing ever binds. The emitted
        // value itself is unused, because bindGiftData rereads currentGifts.
        chatGiftModel.gifts?.observe(viewLifecycleOwner) {
            LogsManager.debug("TUIChatGiftDialog", "tuiChatGiftData observe: data=$it")
            bindGiftData()
        }
        // Both subscriber methods below depend on this registration, which onDestroy undoes.
        EventBus.getDefault().register(this)
    }

    private fun initView() {
        initTabs()
    }

    private fun initTabs() {
        // 设置 ViewPager2 适配器
        binding.viewPager.adapter = GiftPagerAdapter(this)
        // 关联 TabLayout 和 ViewPager2
        TabLayoutMediator(binding.giftTabLayout, binding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()
        // Only tab 1 has a custom title view, so only its text color is switched here; tab 0 keeps
        // the TabLayout's own styling.
        binding.giftTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.position == 1) {
                    val customView = tab.customView
                    if (customView != null) {
                        customView.findViewById<TextView>(ViewIds.tui_gift_tab_title)?.apply {
                            setTextColor(Color.parseColor("#FF8FFF"))
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.position == 1) {
                    val customView = tab.customView
                    if (customView != null) {
                        customView.findViewById<TextView>(ViewIds.tui_gift_tab_title)?.apply {
                            setTextColor(Color.parseColor("#FFFFFF"))
                        }
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // 设置弹窗可取消
        setCancelable(true)

        // 点击背景关闭弹窗
        binding.root.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Called by the mediator for each adapter position: position 0 gets a plain text label, and
     * position 1 inflates the custom layout holding the title and the free-gift marker that
     * updateGiftTabs toggles.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> {
                tab.text = "心动赠礼"
            }

            1 -> {
                tab.setCustomView(LayoutIds.tui_chat_gift_dialog_tab_custom_view)
                tab.customView?.findViewById<TextView>(ViewIds.tui_gift_tab_title)?.apply {
                    text = "聊天道具"
                }
            }
        }
    }

    /**
     * Runs on every model update. If currentGifts is null it returns before touching any view;
     * otherwise it updates the tabs, header, closeness bar, ranking and, when dirty, the special
     * records, in that order.
     */
    private fun bindGiftData() {
        giftData = chatGiftModel?.currentGifts
        if (giftData == null) {
            LogsManager.debug("TUIChatGiftDialog", "setViewData: tUIChatGiftData is null")
            return
        }
        updateGiftTabs()
        // 绑定视图事件
        bindViews()
        // 绑定rank头像
        bindRankAvatars()
        // 特殊礼品数据刷新
        refreshSpecialGifts()
    }

    private fun updateGiftTabs() {
        // "special" selects page 0, while "normal", null and any other value select page 1; show()
        // defaults to "special", so callers that omit the mode open page 0.
        val targetTabIndex = when (giftMode) {
            "special" -> 0
            "normal" -> 1
            else -> 1
        }
        // Posted to run after the current main-thread message. Colors are then set directly
        // because, when the target tab is already selected, no selection callback fires to recolor
        // tab 1.
        binding.viewPager.post {
            binding.viewPager.setCurrentItem(targetTabIndex, false)
            updateTabColors(targetTabIndex)
        }
        // 免费礼品逻辑
        binding.giftTabLayout.getTabAt(1)?.view?.findViewById<TextView>(ViewIds.tui_gift_tab_icon)
            .apply {
                // The marker on tab 1 shows only when checkHaveFreeGift returns true; a null
                // giftData hides it.
                val isFree = giftData?.checkHaveFreeGift() == true
                if (isFree) this?.visibility = View.VISIBLE else this?.visibility = View.GONE
            }
    }

    /**
     * Mirrors the selection listener for a page change that raised no tab callback: tab 1 gets the
     * highlight color when selected and white otherwise, and other tabs are left as they are.
     */
    private fun updateTabColors(selectedPosition: Int) {
        // 遍历每个 Tab 位置，更新标题颜色
        for (i in 0 until binding.giftTabLayout.tabCount) {
            binding.giftTabLayout.getTabAt(i)?.let { tab ->
                val isSelected = i == selectedPosition
                if (i == 1) {
                    tab.customView?.findViewById<TextView>(ViewIds.tui_gift_tab_title)?.apply {
                        if (isSelected) {
                            setTextColor(Color.parseColor("#FF8FFF"))
                        } else {
                            setTextColor(Color.parseColor("#FFFFFF"))
                        }
                    }
                }
            }
        }
    }

    private fun bindViews() {
        // 绑定Header视图
        bindHeader()
        // 绑定Closeness视图
        bindCloseness()
    }

    /**
     * Click listeners are reassigned on every bind, which replaces them instead of stacking them.
     */
    private fun bindHeader() {
        binding.ivCharacterHeaderImg.loadImage(giftData?.character?.avatar)
        binding.ivCharacterHostImg.loadImage(LoginManager.getAvatarUrl())
        binding.giftTitleText.text = giftData?.balance.toString()
        // Opens the payment flow with the "gift" source and marks both a resume refresh and a
        // special-record replay. With no activity neither happens, but the click is still
        // reported.
        binding.giftTitleLayout.setOnClickListener {
            activity?.let { activity ->
                TuiCoreManager.getDependence().startDqPay(activity, "gift")
                needRefreshOnResume = true
                specialGiftsDirty = true
            }
            ReportDispatcher.reportClick(
                ReportBuilder()
                    .withPageInfoIds(getReportPageId(), getReportPageRefer2())
                    .withEventType("gift_popup")
                    .withCategory("my_coin")
                    .withExts(characterId, "", getSourceType())
            )
        }
        binding.giftLayoutHeaderRuleText.setOnClickListener {
            showClosenessBriefDialog()
        }
        binding.giftLayoutHeaderRuleArrow.setOnClickListener {
            showClosenessBriefDialog()
        }
        binding.giftLayoutHeaderText.text = giftData?.getCurrentLevelName()
        binding.giftLayoutHeaderTop.setOnClickListener {
            showClosenessBriefDialog()
        }
    }

    /**
     * Opens the brief dialog for the same character, story and chat data, reports the click and
     * then dismisses this dialog, so the brief dialog takes its place.
     */
    private fun showClosenessBriefDialog() {
        TUIChatClosenessBriefDialog.show(
            activity,
            characterId.orEmpty(),
            storyId,
            chatData,
            "ChatPage"
        )
        ReportDispatcher.reportClick(
            ReportBuilder()
                .withPageInfoIds(getReportPageId(), getReportPageRefer2())
                .withEventType("gift_popup")
                .withCategory("intimacy_schedule")
                .withExts(characterId, "", getSourceType())
        )
        dismiss()
    }

    /**
     * Two layouts. At or above the top level value, the progress text is hidden, the level badge
     * is shown and the bar fills the width; otherwise the bar width is the affinity's share of a
     * 210dp track. With no data both values default to 0, and 0 >= 0 selects the top-level layout.
     */
    private fun bindCloseness() {
        val currentAffinity = giftData?.userCloseness ?: 0
        val maxLevelValue = giftData?.getMaxLevelValue() ?: 0
        val isMaxLevel = currentAffinity >= maxLevelValue
        if (isMaxLevel) {
            binding.giftLayoutHeaderProgressText.visibility = View.GONE
            binding.giftLayoutHeaderFullLevelImg.visibility = View.VISIBLE
            binding.giftLayoutHeaderFullLevelImg.loadImage(giftData?.getCurrentLevel()?.pic)
            binding.giftLayoutHeaderProgressBar.visibility = View.VISIBLE
            // 最高级进度条铺满
            val layoutParams = binding.giftLayoutHeaderProgressBar.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.giftLayoutHeaderProgressBar.layoutParams = layoutParams
        } else {
            binding.giftLayoutHeaderFullLevelImg.visibility = View.GONE
            binding.giftLayoutHeaderProgressLayout.visibility = View.VISIBLE
            binding.giftLayoutHeaderText.visibility = View.VISIBLE
            binding.giftLayoutHeaderProgressText.visibility = View.VISIBLE
            binding.giftLayoutHeaderProgressText.text = giftData?.getCurrentProgressText()
            // 计算进度条宽度（从0到最大宽度的比例）
            val maxBarWidthDp = 210f
            // Example: an affinity of 150 against a current level maximum of 300, with 210dp
            // converting to 630px, gives 150 / 300 * 630 = 315px.
            val maxBarWidthPx = ScreenUtil.getPxByDp(maxBarWidthDp)
            val currentLevelMaxValue = giftData?.getCurrentLevelMaxValue() ?: 0
            // A zero or missing level maximum gives width 0 instead of a division by zero.
            val progressWidth = if (currentLevelMaxValue > 0) {
                (currentAffinity.toFloat() / currentLevelMaxValue * maxBarWidthPx).toInt()
            } else {
                0
            }
            // Width 0, which includes zero affinity, hides the bar with INVISIBLE, so it still
            // keeps its layout space.
            if (progressWidth <= 0) {
                binding.giftLayoutHeaderProgressBar.visibility = View.INVISIBLE
            } else {
                binding.giftLayoutHeaderProgressBar.visibility = View.VISIBLE
                // 设置进度条宽度
                val layoutParams = binding.giftLayoutHeaderProgressBar.layoutParams
                layoutParams.width = progressWidth
                binding.giftLayoutHeaderProgressBar.layoutParams = layoutParams
            }
        }
    }

    /**
     * Fills up to five avatar slots in list order. Entries past the fifth are ignored, and slots
     * without an entry keep whatever was bound before.
     */
    private fun bindRankAvatars() {
        // 加载头像
        giftData?.let { input ->
            // 用户亲密度排名
            val userClosenessRank = input.userClosenessRank
            if (userClosenessRank != null) {
                val size = userClosenessRank.size
                for (i in 0 until size) {
                    val item = userClosenessRank[i]
                    when (i) {
                        0 -> {
                            binding.giftLayoutHeaderRank1.loadImage(item.avatar)
                            binding.giftLayoutHeaderRank1.setOnClickListener {
                                openUserProfile(item.uid)
                            }
                        }

                        1 -> {
                            binding.giftLayoutHeaderRank2.loadImage(item.avatar)
                            binding.giftLayoutHeaderRank2.setOnClickListener {
                                openUserProfile(item.uid)
                            }
                        }

                        2 -> {
                            binding.giftLayoutHeaderRank3.loadImage(item.avatar)
                            binding.giftLayoutHeaderRank3.setOnClickListener {
                                openUserProfile(item.uid)
                            }
                        }

                        3 -> {
                            binding.giftLayoutHeaderRank4.loadImage(item.avatar)
                            binding.giftLayoutHeaderRank4.setOnClickListener {
                                openUserProfile(item.uid)
                            }
                        }

                        4 -> {
                            binding.giftLayoutHeaderRank5.loadImage(item.avatar)
                            binding.giftLayoutHeaderRank5.setOnClickListener {
                                openUserProfile(item.uid)
                            }
                        }
                    }
                }
            }
        }
        // 绑定点击事件
        binding.giftLayoutHeaderRankText.setOnClickListener {
            // 打开排行榜弹窗
            TUIChatClosenessHeartbeatRankDialog.show(
                requireActivity(),
                characterId.orEmpty(),
                storyId,
                chatData = chatData,
                pageId = getReportPageId()
            )
            specialGiftsDirty = true
            ReportDispatcher.reportClick(
                ReportBuilder()
                    .withPageInfoIds(getReportPageId(), getReportPageRefer2())
                    .withEventType("gift_popup")
                    .withCategory("ranking")
                    .withExts(characterId, "", getSourceType())
            )
            // Dismissed after the rank dialog is shown and the click reported, so the rank dialog
            // takes this dialog's place.
            dismiss()
        }
    }

    /**
     * Resolves the activity from the context for the user card, then reports a "user" click;
     * unlike the header actions, it leaves this dialog open.
     */
    private fun openUserProfile(uid: String?) {
        TuiCoreManager.getDependence().openUserCard(
            ActivityUtils2.getActivity(context),
            uid
        )
        ReportDispatcher.reportClick(
            ReportBuilder()
                .withPageInfoIds(getReportPageId(), getReportPageRefer2())
                .withEventType("gift_popup")
                .withCategory("user")
                .withExts(characterId, "", getSourceType())
        )
    }

    /**
     * Runs on the main thread. The gift list is refetched for any character, but the sent-gift
     * record is added only when the event's character id equals this dialog's, with two nulls
     * counting as equal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendGiftSuccess(event: ChatGiftSuccess) {
        // Cleared first so the bind caused by this refetch does not replay the full special record
        // list; only the single record built below is added.
        specialGiftsDirty = false
        reloadGiftData()
        if (event.characterId != characterId) {
            LogsManager.debug(
                "TUIChatGiftDialog",
                "onShowDialogGiftRecordsPagAnimation: characterId not match " + event.characterId
            )
            return
        }
        LogsManager.debug(
            "TUIChatGiftDialog",
            "onShowDialogGiftRecordsPagAnimation: characterId = " + event.characterId
        )
        // Combines the logged-in user as sender, the event's gift and character, and this dialog's
        // storyId.
        val data = TUIGlobalGiftData(
            id = event.tuiChatGift?.id.toString(),
            uid = LoginManager.getOpenKey(),
            nickname = LoginManager.getUserName(),
            avatar = LoginManager.getAvatarUrl(),
            giftName = event.tuiChatGift?.giftName.orEmpty(),
            giftPic = event.tuiChatGift?.giftPic.orEmpty(),
            characterName = event.characterName.orEmpty(),
            characterId = event.characterId.orEmpty(),
            storyId = storyId
        )
        globalPagHelper.addGlobalGiftRecord(data)
    }

    /**
     * Only requests a fetch; the views change when the model's gifts LiveData emits and the
     * observer calls bindGiftData.
     */
    private fun reloadGiftData() {
        chatGiftModel?.fetchCharacterGifts(characterId.orEmpty())
    }

    /**
     * Replays at most once per dirty mark: a missing list passes an empty mutable list, and
     * clearing the flag makes later binds skip the replay until something marks it again.
     */
    private fun refreshSpecialGifts() {
        // 特殊礼品设置数据
        if (specialGiftsDirty) {
            globalPagHelper.showGlobalGiftRecords(giftData?.specialGiftRecords?.toMutableList() ?: mutableListOf())
            specialGiftsDirty = false
        }
    }

    /**
     * 显示礼物弹窗
     */
    companion object Launcher {
        /**
         * Standard Kotlin entry. Java callers can also use this via static call.
         *
         * @param giftMode 礼品模式：special/normal，默认special
         */
        @JvmStatic
        fun show(
            activity: FragmentActivity?,
            characterId: String?,
            storyId: String?,
            giftMode: String? = "special",
            chatData: TUIChatData? = null,
            reportPageId: String? = null
        ) {
            // A null activity shows nothing.
            activity ?: return
            val fragmentManager = activity.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // The fields are set before the transaction commits, so they are in place when
            // onCreateView runs.
            val dialog = TUIChatGiftDialog().apply {
                this.characterId = characterId
                this.storyId = storyId
                this.giftMode = giftMode
                this.chatData = chatData
                this.reportPageId = reportPageId
            }
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state; every instance uses the same tag.
            transaction.add(dialog, "tag").commitAllowingStateLoss()
        }
    }

    /**
     * ViewPager2 适配器
     */
    private inner class GiftPagerAdapter(
        fragment: Fragment
    ) : FragmentStateAdapter(fragment) {
        /**
         * Fixed at two pages, matching the two positions handled by configureTab and
         * createFragment.
         */
        override fun getItemCount(): Int = 2

        /**
         * Both pages receive the same chatGiftModel and this dialog's ids and report values as
         * they stand when the page is created.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> ClosenessGiftFragment.newInstance(
                    position,
                    characterId,
                    storyId,
                    chatGiftModel,
                    getReportPageId(),
                    getReportPageRefer2()
                )

                1 -> CommonGiftFragment.newInstance(
                    position,
                    characterId,
                    storyId,
                    chatGiftModel,
                    getReportPageId(),
                    getReportPageRefer2()
                )

                else -> Fragment() // 不应该发生
            }
        }
    }

    /**
     * Maps the mode to the report source: "normal" gives "chat", and "special", null or any other
     * value gives "intimacy".
     */
    private fun getSourceType(): String {
        return when (giftMode) {
            "special" -> {
                "intimacy"
            }

            "normal" -> {
                "chat"
            }

            else -> "intimacy"
        }
    }

    private fun getReportPageId(): String {
        return reportPageId ?: "ChatPage"
    }

    /**
     * The refer comes from the hosting activity only when it implements ReportTarget; otherwise
     * reports carry null.
     */
    private fun getReportPageRefer2(): String? {
        return if (activity is ReportTarget) {
            (activity as ReportTarget).reportPageRefer
        } else {
            null
        }
    }
}
