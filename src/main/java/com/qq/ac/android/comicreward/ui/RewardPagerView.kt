/*
 * Hosts a two-page pager for the comic reward dialog: page 0 is a ComicRewardView for gifts and
 * page 1 a MonthTicketVoteView for monthly-ticket votes, switched by tab clicks or swipes. setData
 * stores the bean, report target and presenter, feeds both child views, picks the starting page,
 * and then sets the pager height, the rank area and the tab icon. Page changes go through
 * OnPageChangeListener, which slides the tab cursor, recolours the tabs, refreshes the rank area
 * and notifies the presenter. Choosing a gift refreshes the rank or blind-box preview, and its
 * action button checks the balance before asking the presenter to reward.
 */
package com.qq.ac.android.comicreward.ui

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.comicreward.request.ComicRewardBean
import com.qq.ac.android.comicreward.request.RewardItem
import com.qq.ac.android.comicreward.request.TopRankItem
import com.qq.ac.android.databinding.RewardPagerViewBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringUtils

import app.image.ImageLoader2 as ImageLoader
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget

import contract.RewardPageContract

/**
 * setData must run before any tab click, cancel click or page change, because those paths read the
 * lateinit info, iReport and dialogPresent fields.
 */
class RewardPagerView : ConstraintLayout {

    /**
     * The lateinit fields below are assigned only in setData; comicRewardView is assigned earlier,
     * in initViews during init.
     */
    private lateinit var info: ComicRewardBean
    private lateinit var iReport: ReportTarget
    private lateinit var dialogPresent: RewardPageContract
    private lateinit var comicRewardView: ComicRewardView

    /**
     * Inflates with attachToParent true, so the first access (in initViews) adds the layout to
     * this view.
     */
    private val layoutBinding: RewardPagerViewBinding by lazy {
        RewardPagerViewBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    // ViewPager页面切换的监听回调，负责具体View的切换
    private val pageChangeListener = OnPageChangeListener()

    // 管理所有的页面Adapter
    private val pagerAdapter = ViewPagerAdapter()

    // 当前Tab在月票模式标签页的View
    private val monthTicketView = MonthTicketVoteView(context)

    // 当前打赏状态是否为铁粉模式
    private var ironFans = true

    // 透传的信息
    private var extraParam: String? = null

    private var pageKey = ""

    // 当前页面，-1代表尚未确定，0代表的是漫画打赏页面，1代表的是月票打赏页面
    private var currentPage: Int = -1

    // 动画文件
    private val slideToRewardAnimation = TranslateAnimation(
        0f, ScreenUtils.dpToPx(140f).toFloat(), 0f, 0f
    )
    /**
     * With fillAfter set, the cursor rests at offset 0 under the reward tab and at 140dp under the
     * ticket tab; slideToRewardAnimation ends at 140dp and slideToTicketAnimation ends at 0.
     */
    private val slideToTicketAnimation = TranslateAnimation(
        ScreenUtils.dpToPx(140f).toFloat(), 0f, 0f, 0f
    )

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        initViews()
        initAnimations()
        layoutBinding.cancel.setOnClickListener {
            dialogPresent.onCancelClick()
        }
    }

    /**
     * 解析并获取将要展示的页面对应的索引值
     * @param type 用于标识当前展示的tab页面，月票 OR 漫画打赏
     * @return 返回对应tab页面的索引值
     * */
    private fun resolvePageIndex(type: String): Int {
        // The type only matters on the first call; once currentPage is set, later setData calls
        // keep whatever tab is showing. For example, a first call with "month_ticket" gives 1, and
        // a later call with any type still gives 1 unless the user switched tabs.
        val result = if (currentPage == -1) {
            if (type == "month_ticket") {
                1
            } else {
                // The pager starts on item 0, and ViewPager does not notify listeners when set to
                // the item it already shows, so the reward-tab callback is raised here instead of
                // in onPageSelected.
                dialogPresent.onRewardTabShow()
                0
            }
        } else {
            currentPage
        }
        this.currentPage = result
        return result
    }

    /**
     * 初始化切换tab的动画效果
     * */
    private fun initAnimations() {
        slideToRewardAnimation.duration = 300L
        // fillAfter keeps the cursor at the animation's end offset; without it the cursor would
        // jump back once the 300ms slide ends.
        slideToRewardAnimation.fillAfter = true

        slideToTicketAnimation.duration = 300L
        slideToTicketAnimation.fillAfter = true
    }

    /**
     * Slide animation function（反向播放）
     */
    private fun animateTabCursorReverse() {
        // Runs after currentPage already holds the destination page, so it picks the animation
        // that ends under that tab: reward plays slideToTicketAnimation (ending at 0), ticket
        // plays slideToRewardAnimation (ending at 140dp).
        if (isRewardTab()) {
            layoutBinding.tabCursor.startAnimation(slideToTicketAnimation)
        } else {
            layoutBinding.tabCursor.startAnimation(slideToRewardAnimation)
        }
    }

    /**
     * 初始化具体的View，包括颜色标签View，ViewPage，Adapter等
     * */
    private fun initViews() {
        comicRewardView = ComicRewardView(context)
        // Selecting a gift only refreshes the rank area; the action button goes through
        // onItemSelected, where the balance is checked.
        comicRewardView.setItemSelectListener(
            itemSelectListener = {
                refreshMyRank()
            }, actionBtnClickListener = {
                onItemSelected(it)
            }
        )
        layoutBinding.viewpager.adapter = pagerAdapter
        pagerAdapter.notifyDataSetChanged()

        layoutBinding.viewpager.addOnPageChangeListener(pageChangeListener)

        // Tab Click Listener 漫画标签页监听
        layoutBinding.tabReward.setOnClickListener {
            // Changing the item this way reaches onPageSelected, which does the tab and rank
            // updates; the click handler only adds the report event.
            layoutBinding.viewpager.setCurrentItem(0)
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(iReport)
                    .withEventType("intercept_tab")
                    .withCategoryName("reward_tab")
            )
        }

        // 月票标签页监听
        layoutBinding.tabTicket.setOnClickListener {
            layoutBinding.viewpager.setCurrentItem(1)
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(iReport)
                    .withEventType("intercept_tab")
                    .withCategoryName("month_ticket_tab")
            )
        }
        // 初始化星礼物布局的显示状态
        updateStarGiftVisibility()
    }

    /**
     * 检查余额是否足够购买对应item
     * @return 是否足够购买当前选中礼物
     * */
    private fun canAffordItem(item: RewardItem): Boolean {
        // A ten-reward item is checked against its ten-pack price, matching the count of 10 sent
        // in onItemSelected.
        val price = if (item.isTenRewardType()) {
            item.getTenPrice()
        } else {
            item.getPrice()
        }
        // A missing user or account counts as a balance of 0, so any positive price fails.
        // Example: ten price 100 with dqCount 80 gives false.
        val value = info.userInfo?.account?.dqCount ?: 0
        return price <= value
    }

    /**
     * 用户选中了具体的打赏物品，余额足够时交给dialogPresent发起打赏，否则走余额不足的处理
     * */
    private fun onItemSelected(item: RewardItem) {
        val canAfford = canAffordItem(item)
        if (canAfford) {
            // count is 10 or 1 to match the price that canAffordItem checked.
            dialogPresent.doReward(
                comicId = info.getComicId(),
                rewardId = item.rewardId,
                extraParam = extraParam,
                count = if (item.isTenRewardType()) {
                    10
                } else {
                    1
                }
                )
        } else {
            dialogPresent.onBalanceNotEnough(ComicRewardView.getRewardModule())
        }
    }

    /**
     * 上报用户点击打赏榜中用户头像
     * */
    private fun reportUserClick(uid: String) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(iReport)
                .withEventType("comic_reward_top")
                .withCategoryName("user")
                .withExts(uid)
        )
    }

    /**
     * 更新礼物预览榜单或打赏排行榜
     * */
    private fun updateRankPreview(item: RewardItem, rankList: List<TopRankItem>?) {
        // An item with a blind-box list shows the preview panel in place of the top-three rank
        // header; otherwise the header shows only for exactly three entries.
        if (item.hasBlindBoxList()) {
            layoutBinding.rankHeaderLayout.visibility = View.GONE
            layoutBinding.rewardPreviewLayout.root.visibility = View.VISIBLE

            layoutBinding.rewardPreviewLayout.root.setBackgroundResource(
                if (item.isBlindBox()) {
                    DrawableRes2.comic_reward_preview_list
                } else {
                    DrawableRes2.comic_reward_preview_list_lottery
                }
            )
            layoutBinding.rewardPreviewLayout.previewTopTitle.text =
                if (item.isBlindBox()) "部分可抽出礼物展示" else "福袋可开出的部分奖励展示"
            val blindBoxView1 = layoutBinding.rewardPreviewLayout.firstBlindItem
            bindBlindBoxItem(item, 0, blindBoxView1)

            val blindBoxView2 = layoutBinding.rewardPreviewLayout.secondBlindItem
            bindBlindBoxItem(item, 1, blindBoxView2)

            val blindBoxView3 = layoutBinding.rewardPreviewLayout.thirdBlindItem
            bindBlindBoxItem(item, 2, blindBoxView3)
        } else {
            if ((rankList?.size ?: 0) == 3) {
                setRankLayout(rankList)
                layoutBinding.rankHeaderLayout.visibility = View.VISIBLE
            } else {
                layoutBinding.rankHeaderLayout.visibility = View.GONE
            }
            layoutBinding.rewardPreviewLayout.root.visibility = View.GONE
        }
    }

    /**
     * 绑定预览榜单中单个View的数据
     * @param item 当前选中的礼物对象
     * @param index 绑定的礼物/道具/星礼物位于榜单中的下标索引
     * @param itemView 对应的预览列表View
     * */
    private fun bindBlindBoxItem(item: RewardItem, index: Int, itemView: RewardPreView) {
        val size = item.blindBoxExtraInfo?.rewardList?.size ?: 0
        // Only indexes within the reward list show. For example, a list of 2 shows the first two
        // preview views and hides the third.
        if (index < size) {
            itemView.visibility = View.VISIBLE
            itemView.setData(item.blindBoxExtraInfo?.rewardList?.get(index) ?: return)
        } else {
            itemView.visibility = View.GONE
        }
    }

    /**
     * 更新星礼物布局的Visibility
     * */
    private fun updateStarGiftVisibility() {
        // Off the reward tab, or with no gift selected, this leaves the layout visible;
        // onPageSelected hides it directly on the ticket tab.
        val cardGameSelectItem = if (isRewardTab()) getCardGameSelectItem() else null
        if (cardGameSelectItem == null) {
            layoutBinding.starGiftLayout.visibility = View.VISIBLE
            return
        } else {
            if (cardGameSelectItem.isStarGift()) {
                layoutBinding.starGiftLayout.visibility = View.VISIBLE
            } else {
                layoutBinding.starGiftLayout.visibility = View.GONE
            }
        }
    }

    /**
     * 刷新我的打赏排名
     * */
    private fun refreshMyRank() {
        val rankList = getRankList()
        // Both the rank list and the "my rank" string come from the active tab's data.
        val myRankString = if (isRewardTab()) info.getComicRewardMyRank() else info.getMonthTicketMyRank()
        val selectItem = if (isRewardTab()) {
            getCardGameSelectItem()
        } else {
            null
        }
        // On the ticket tab selectItem is null, so only the plain top-three layout is used there.
        if (selectItem != null) {
            updateRankPreview(selectItem, rankList)
        } else {
            setRankLayout(rankList)
        }
        // Each (start, end) pair in result.first is coloured with highLightColor over the text in
        // result.second, so the offsets must index into that returned text.
        val result = StringUtils.extractBracketedPositions(myRankString)
        val spannableString = SpannableStringBuilder(result.second)
        for (position in result.first) {
            spannableString.setSpan(
                ForegroundColorSpan(highLightColor), position.first, position.second,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        layoutBinding.myRankText.text = spannableString
        // Only the reward tab re-evaluates the star-gift layout, because the ticket tab keeps it
        // hidden.
        if (isRewardTab()) {
            updateStarGiftVisibility()
        }
    }

    /**
     * 更新Tab标签的颜色及三角标的显示
     * */
    private fun updateTabColors() {
        val isRewardTab = isRewardTab()
        if (isRewardTab) {
            layoutBinding.tabReward.setTextColor(darkTextColor)
            layoutBinding.tabTicket.setTextColor(lightTextColor)
            layoutBinding.tabRewardTriangle.visibility = View.VISIBLE
            layoutBinding.tabTicketTriangle.visibility = View.GONE
        } else {
            layoutBinding.tabReward.setTextColor(lightTextColor)
            layoutBinding.tabTicket.setTextColor(darkTextColor)
            layoutBinding.tabRewardTriangle.visibility = View.GONE
            layoutBinding.tabTicketTriangle.visibility = View.VISIBLE
        }
    }

    /**
     * 更新ViewPage可展示的高度
     * */
    private fun updateViewPagerHeight() {
        val layoutParams = layoutBinding.viewpager.layoutParams
        // More than six gifts gets the taller pager. For example, 7 items gives 464dp and 6 items
        // gives 410dp.
        layoutParams.height = if ((info.getRewardList()?.size ?: 0) > 6) {
            largeListHeight
        } else {
            smallListHeight
        }
        layoutBinding.viewpager.layoutParams = layoutParams
    }

    /**
     * 获取打赏排名
     * */
    private fun getRankList(): List<TopRankItem>? {
        return if (isRewardTab()) {
            info.getComicRewardRankList()
        } else {
            info.getMonthTicketRankList()
        }
    }

    private fun setRankLayout(list: List<TopRankItem>?) {
        layoutBinding.rewardPreviewLayout.root.visibility = View.GONE
        // Anything other than exactly three entries, including null, hides the header. Each avatar
        // click opens that user's card and reports the uid.
        if (list != null && list.size == 3) {
            layoutBinding.rankHeaderLayout.visibility = View.VISIBLE
            layoutBinding.rankFirst.setData(list[0], click = {
                JumpHelper.openUserCard(ActivityUtils2.getActivity(context), it.uid)
                reportUserClick(it.uid)
            })

            layoutBinding.rankSecond.setData(list[1], click = {
                JumpHelper.openUserCard(ActivityUtils2.getActivity(context), it.uid)
                reportUserClick(it.uid)
            })
            layoutBinding.rankThird.setData(list[2], click = {
                JumpHelper.openUserCard(ActivityUtils2.getActivity(context), it.uid)
                reportUserClick(it.uid)
            })
        } else {
            layoutBinding.rankHeaderLayout.visibility = View.GONE
        }
    }

    /**
     * ViewPage Adapter,负责管理具体的页面View
     * */
    inner class ViewPagerAdapter : PagerAdapter() {
        /**
         * The same two view instances are handed out each time: position 0 is the reward view and
         * any other position is the ticket view.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = if (position == 0) {
                comicRewardView
            } else {
                monthTicketView
            }
            container.addView(view)
            return view
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // The views themselves act as the page keys, so a plain equality check is enough.
            return view == obj
        }

        override fun getCount(): Int {
            return 2
        }
    }

    inner class OnPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int, positionOffset: Float, positionOffsetPixels: Int
        ) {}

        override fun onPageSelected(position: Int) {
            // currentPage still holds the previous page here, so animateTabCursor picks its
            // direction from the page being left. When setData lands on page 1, currentPage is
            // already 1, so no slide plays here and setData animates instead.
            if (currentPage != position) {
                animateTabCursor()
            }
            currentPage = position
            updateTabColors()
            refreshMyRank()
            // The presenter is told which tab is now visible on every selection, after the rank
            // area has been refreshed.
            if (currentPage == 0) {
                dialogPresent.onRewardTabShow()
                updateStarGiftVisibility()
            } else {
                dialogPresent.onMonthTicketTabShow()
                // Hidden explicitly, because updateStarGiftVisibility would show the layout on
                // this tab.
                layoutBinding.starGiftLayout.visibility = View.GONE
            }
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * Slide animation function
     */
    private fun animateTabCursor() {
        if (isRewardTab()) {
            layoutBinding.tabCursor.startAnimation(slideToRewardAnimation)
        } else {
            layoutBinding.tabCursor.startAnimation(slideToTicketAnimation)
        }
    }

    /**
     * The initial value -1 counts as not the reward tab, so before setData every tab-dependent
     * getter takes the ticket branch.
     */
    fun isRewardTab(): Boolean = currentPage == 0

    fun getCardGameSelectItem(): RewardItem? = comicRewardView.selectedItem

    fun getRewardCurPageName(): String {
        return if (isRewardTab()) "comic_reward_page" else "month_ticket_page"
    }

    fun getRewardId() = comicRewardView.getRewardId()

    fun getSelectedBuyPrice(): Int = comicRewardView.getSelectedBuyPrice()

    /**
     * Reads from whichever tab is active, so callers get ticket values when the ticket page is
     * showing.
     */
    fun getSelectedVoteCount(): Int {
        return if (isRewardTab()) {
            comicRewardView.getSelectedVoteCount()
        } else {
            monthTicketView.selectedVoteCount
        }
    }

    fun getSelectedVoteItemIndex(): Int {
        return if (isRewardTab()) {
            comicRewardView.getSelectedVoteItemIndex()
        } else {
            monthTicketView.selectedVoteItemIndex
        }
    }

    /**
     * 设置具体的展示数据
     * */
    fun setData(
        info: ComicRewardBean,
        type: String,
        pendingRewardId: String?,
        iReport: ReportTarget,
        dialogPresent: RewardPageContract,
        extraParam: String?,
    ) {
        // The fields are assigned before setCurrentItem, because that call can fire
        // onPageSelected, which reads info and dialogPresent.
        this.info = info
        this.iReport = iReport
        this.dialogPresent = dialogPresent
        this.extraParam = extraParam
        ironFans = info.isIronFans()
        comicRewardView.setData(info, pendingRewardId, iReport, ironFans)
        monthTicketView.setData(info, iReport, dialogPresent,ironFans)
        // No smooth scroll is used, so the starting page appears at once; the cursor is positioned
        // by the reverse animation just after.
        layoutBinding.viewpager.setCurrentItem(resolvePageIndex(type), false)
        animateTabCursorReverse()
        updateViewPagerHeight()
        refreshMyRank()
        // An empty or null icon URL hides the tab icon; otherwise it is shown and loaded.
        if (TextUtils.isEmpty(info.getComicRewardTabIcon())) {
            layoutBinding.tabRewardIcon.visibility = View.GONE
        }else{
            layoutBinding.tabRewardIcon.visibility = View.VISIBLE
            ImageLoader.getInstance().load(context,info.getComicRewardTabIcon(),layoutBinding.tabRewardIcon)
        }
    }

    /**
     * The colours are parsed and the dp heights converted to pixels once, when the companion is
     * first used.
     */
    companion object {
        private val highLightColor = Color.parseColor("#FF613E")
        private val darkTextColor = Color.parseColor("#333333")
        private val lightTextColor = Color.parseColor("#999999")
        private val smallListHeight = ScreenUtils.dpToPx(410f)
        private val middleListHeight = ScreenUtils.dpToPx(354f)
        private val largeListHeight = ScreenUtils.dpToPx(464f)
        private val largeListHeight2 = ScreenUtils.dpToPx(408f)
    }
}
