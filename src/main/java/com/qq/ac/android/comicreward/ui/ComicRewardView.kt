/*
 * Shows a grid of reward items for a comic, tracks which item is selected, and updates the banner
 * area, price line, balance and action buttons to match. setData stores the reward data and calls
 * refreshUi, which fills the list, picks an initial selection and redraws each panel. Both the
 * first selection and every later tap go through setSelectItem, which notifies the host listener,
 * starts PAG and blind-box downloads, and rebuilds the buttons. Button taps report a beacon event,
 * stop when offline, set the reward type on the selected item and pass it to the host's action
 * listener. The host must call setItemSelectListener before setData, because selection calls the
 * lateinit listener.
 */
package com.qq.ac.android.comicreward.ui

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.JumpHelper
import app.dynamicview.DynamicChildView
import app.ralratix.beacon.ReportTarget
import app.image.ImageLoader
import com.qq.ac.android.library.imageload.ImageLoaderHelper
import app.log.LogsManager
import app.span.IconSpan
import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.comicreward.delegate.RewardItemAdapter
import com.qq.ac.android.comicreward.request.ComicRewardBean
import com.qq.ac.android.comicreward.request.RewardItem
import com.qq.ac.android.databinding.ComicRewardLayoutBinding
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.pag.PAGRequestImpl
import com.qq.ac.android.pag.PagViewTarget
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiAnyTypeAdapter
import com.qq.ac.android.utils.ActivityUtils2 as ActivityUtils
import com.qq.ac.android.utils.BitmapUtils
import com.qq.ac.android.utils.StringUtils as HighlightTextUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.File
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import org.libpag.PAGFile
import toast.ToastHelper

class ComicRewardView(context: Context) : ConstraintLayout(context) {

    /**
     * Inflates the layout with this view as parent and attaches it on first access, which happens
     * in init.
     */
    private val binding: ComicRewardLayoutBinding by lazy {
        ComicRewardLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Items are diffed by equals alone, so an item that changes in place compares equal and
     * DiffUtil sees no change.
     */
    private val adapter = ComicMultiAnyTypeAdapter(getDiffCallback())
    private val gridLayoutManager = GridLayoutManager(context, SPAN_COUNT, RecyclerView.VERTICAL, false)
    /**
     * Set only by setData; every method that reads it must run after the first setData call.
     */
    private lateinit var info: ComicRewardBean
    /**
     * Carries setData's isIronFans flag, which picks the spark-value empty text and the
     * detail-page jump.
     */
    private var ironFansEnabled: Boolean = false
    var selectedItem: RewardItem? = null
    /**
     * Reward id to preselect on the next setRewardList; it is cleared to "" after one use so later
     * refreshes fall back to the default choice.
     */
    private var pendingRewardId: String? = null
    /**
     * List index that setRewardList scrolls to once the list is submitted.
     */
    private var scrollPosition: Int = 0
    private var reportParams: ReportTarget? = null
    private lateinit var itemSelectListener: (rewardItem: RewardItem) -> Unit
    private lateinit var actionBtnClickListener: (rewardItem: RewardItem) -> Unit
    /**
     * Adapter index of the current selection, used to refresh the old cell when another item is
     * tapped; -1 until something is selected.
     */
    var selectedItemPosition: Int = -1

    /**
     * Type 1 loads the one-open PAG into ironFansBg and type 2 the ten-open PAG into
     * ironFansEmpty; PagLoadCallback writes the downloaded path back onto the item by the same
     * type.
     */
    private fun showIronFansPags(item: RewardItem) {
        if (!TextUtils.isEmpty(item.getOneOpenDynamicPagPic())) {
            loadPag(binding.ironFansBg, item, item.getOneOpenDynamicPagPic(), 1)
        }
        if (!TextUtils.isEmpty(item.getTenOpenDynamicPagPic())) {
            loadPag(binding.ironFansEmpty, item, item.getTenOpenDynamicPagPic(), 2)
        }
    }

    /**
     * Downloads each blind-box picture ahead of time; nothing here shows the result.
     */
    private fun loadBlindBoxImages(item: RewardItem) {
        for (pic in item.getBlindBoxRewardPicList()) {
            ImageLoader.getInstance(context).downloadFile(pic)
        }
    }

    /**
     * Resets alpha and hides all four buttons first, so the branch below only has to make its own
     * buttons visible.
     */
    private fun updateButtonLayout(item: RewardItem) {
        binding.buttonLayout.alpha = 1f
        binding.normalButton.visibility = View.GONE
        binding.imageButton.visibility = View.GONE
        binding.oneButton.visibility = View.GONE
        binding.tenButton.visibility = View.GONE
        if (item.isCanReward()) {
            setCanRewardButtonLayout(item)
        } else {
            setCanNotRewardButtonLayout(item)
        }
    }

    /**
     * For itemCount 10 the text is "送礼10次 送福袋*10"; the span starts at the first "送", index 0, so
     * the whole string gets 12sp.
     */
    private fun buildSendGiftText(itemCount: Int): CharSequence {
        val text = "送礼${itemCount}次 送福袋*$itemCount"
        val spannable = SpannableString(text)
        spannable.setSpan(AbsoluteSizeSpan(12, true), text.indexOf("送"), text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * Returns true when offline, after showing a toast, so callers stop when it returns true.
     */
    private fun checkNetwork(): Boolean {
        val isNotNetwork = !NetworkStateManager.getInstance().isConnected
        if (isNotNetwork) {
            ToastHelper.showErrorToast(context.getString(R.string.no_network_please_check))
        }
        return isNotNetwork
    }

    /**
     * Skips a request that matches a running or finished task for the same resource; otherwise the
     * old request is cancelled before the new one is attached and started.
     */
    private fun loadPag(view: View, item: RewardItem, pagUrl: String, type: Int) {
        val target = PagLoadCallback(view, item, type)
        val old = target.getRequest()
        val newRequest = PAGRequestImpl(pagUrl, target)
        LogsManager.debug(TAG, "load: $old $newRequest")
        // 同一资源已在加载或已加载完成时不再重复请求
        if (old != null && old.isSameTask(newRequest)) {
            // Finished and loaded: nothing more to do.
            if (old.isLoaded()) {
                return
            }
            // Completed but not loaded: copy the cached file path onto the item for the same type
            // PagLoadCallback would use.
            if (old.isCompleted() && old is PAGRequestImpl) {
                when (type) {
                    1 -> item.oneOpenDynamicPagPicPath = old.getFilePath()
                    2 -> item.tenOpenDynamicPagPicPath = old.getFilePath()
                }
                return
            }
        }
        old?.cancel()
        target.setRequest(newRequest)
        newRequest.start()
    }

    /**
     * The list comes first because setRewardList sets selectedItem, and the panels after it all
     * read that selection.
     */
    private fun refreshUi() {
        setRewardList()
        updateIronFansLayout()
        updatePayMessage()
        updateBalance()
        bindButtonClicks()
    }

    /**
     * Reported from the ten-times button.
     */
    private fun reportPayClick() {
        BeaconReportUtil.reportPageClick(ReportBuilder()
            .withPageInfo(reportParams)
            .withEventType(REWARD_MODULE)
            .withCategoryName(TEN_REWARD_MODULE))
    }

    /**
     * Exts is "1" when the selected item is a star gift and "0" otherwise, including when nothing
     * is selected.
     */
    private fun reportRewardClick() {
        BeaconReportUtil.reportPageClick(ReportBuilder()
            .withPageInfo(reportParams)
            .withEventType(REWARD_MODULE)
            .withCategoryName(REWARD_BUTTON_MODULE)
            .withExts(if ((selectedItem?.isStarGift() == true)) "1" else "0"))
    }

    /**
     * Shared by the star-value text and the question icon.
     */
    private fun reportRuleClick() {
        BeaconReportUtil.reportPageClick(ReportBuilder()
            .withPageInfo(reportParams)
            .withEventType(REWARD_MODULE)
            .withCategoryName(PAY_RULE_MODULE))
    }

    private fun updateBalance() {
        binding.balance.text = "我的点券：${info.getBalance()}"
    }

    /**
     * Listeners are replaced on each refresh, so repeated setData calls leave one handler per
     * button.
     */
    private fun bindButtonClicks() {
        binding.normalButton.setOnClickListener {
            reportRewardClick()
            if (checkNetwork()) {
                return@setOnClickListener
            }
            // Reward type 1 is the single send; the ten button uses 2.
            selectedItem?.setRewardType(1)
            val rewardItem = selectedItem
            if (rewardItem == null) {
                ToastHelper.showErrorToast("大大您还没有挑选好礼物哦～")
            } else {
                // Even with a selection, the host listener only runs if the item can be rewarded;
                // on a non-rewardable item without its own button this button is shown dimmed but
                // does nothing.
                if (rewardItem.isCanReward()) {
                    actionBtnClickListener(rewardItem)
                }
            }
        }
        binding.imageButton.setOnClickListener {
            reportRewardClick()
            if (checkNetwork()) {
                return@setOnClickListener
            }
            // Any missing piece (selection, button action or hosting Activity) ends the click
            // without jumping.
            val rewardItem = selectedItem ?: return@setOnClickListener
            val viewAction = rewardItem.button?.action ?: return@setOnClickListener
            val activity: Activity = ActivityUtils.getActivity(this.context) ?: return@setOnClickListener
            PubJumpType.startToJump(activity, DynamicChildView.toJumpAction(viewAction), reportParams, reportParams?.getFromId(REWARD_MODULE), REWARD_MODULE)
        }
        binding.oneButton.setOnClickListener {
            reportRewardClick()
            if (checkNetwork()) {
                return@setOnClickListener
            }
            selectedItem?.setRewardType(1)
            // These two buttons only become visible through setCanRewardButtonLayout, reached from
            // setSelectItem, so a selection exists when they can be tapped.
            actionBtnClickListener(selectedItem!!)
        }
        binding.tenButton.setOnClickListener {
            reportPayClick()

            if (checkNetwork()) {
                return@setOnClickListener
            }
            selectedItem?.setRewardType(2)
            actionBtnClickListener(selectedItem!!)
        }
    }

    /**
     * Shows the item detail panel when the selection has a banner or iron-fans mode is on;
     * otherwise, including with no selection, it shows the empty state.
     */
    private fun updateIronFansLayout() {
        binding.ironFansLayout.setOnClickListener {
            onIronFansClick(it)
        }
        val target = selectedItem
        return if (target != null && (target.hasBanner() || ironFansEnabled)) {
            binding.ironFansEmpty.visibility = View.GONE
            updateItemRewardPic()
            updateIronFansDescription()
        } else {
            showEmptyIronFans()
        }
    }

    /**
     * A banner jump takes priority over the iron-fans detail page; both stop if the context has no
     * Activity.
     */
    private fun onIronFansClick(view: View) {
        val target = selectedItem
        if (target?.hasBanner() == true) {
            BeaconReportUtil.reportClick(ReportBuilder()
                .withPageInfo(reportParams)
                .withEventType(DIRECTIONS_MODULE)
                .withViewAction(selectedItem?.banner?.action)
                .withExts(selectedItem?.rewardId))
            selectedItem?.banner?.action?.let {
                PubJumpType.startToJump(
                    ActivityUtils.getActivity(this.context) ?: return,
                    DynamicChildView.toJumpAction(it)
                    ,null,
                    null,
                    ""
                )
            }
        } else if (ironFansEnabled) {
            PubJumpType.startToJump(ActivityUtils.getActivity(this.context) ?: return, ViewAction(
                "comic/iron_fans/detail",
                ActionParams(comicId = info.comicDetail?.comicId.toString())
            ), reportParams?.getFromId(""))
        }
    }

    /**
     * Uses equals for both identity and contents, so any unequal pair is treated as a different
     * item.
     */
    private fun getDiffCallback(): DiffUtil.ItemCallback<Any> {
        return object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Banner items hide the text with INVISIBLE rather than GONE, so they keep its space in the
     * layout.
     */
    private fun updateIronFansDescription() {
        val target = selectedItem
        if (target?.hasBanner() == true) {
            binding.ironFansDescription.visibility = View.INVISIBLE
            return
        }
        binding.ironFansDescription.visibility = View.VISIBLE
        if ((selectedItem?.isStarGift() == true)) {
            // Star gifts get a fixed two-line tip at a 50dp height and hide the reward picture and
            // text.
            binding.ironFansDescription.text = "送出【${selectedItem?.tip}】标签的礼物可以将作品推荐到首页！\n礼物等级越高展示时间越长～"
            binding.ironFansDescription.setTextColor( Color.parseColor("#8D3D20"));
            binding.ironFansDescription.maxLines = 2
            binding.ironFansDescription.layoutParams = binding.ironFansDescription.layoutParams.apply {
                if (this is ConstraintLayout.LayoutParams) {
                    height = ScreenUtils.dpToPx(50f)
                }
            }
            binding.itemRewardPic.visibility = View.GONE
            binding.itemRewardText.visibility = View.GONE
        } else {
            binding.ironFansDescription.layoutParams = binding.ironFansDescription.layoutParams.apply {
                if (this is ConstraintLayout.LayoutParams) {
                    height = ScreenUtils.dpToPx(32f)
                }
            }
            binding.ironFansDescription.maxLines = 1
            // Bracketed parts of the second message are returned as ranges and drawn in the
            // highlight color.
            val pair = HighlightTextUtils.extractBracketedPositions(info.getRewardSecondMsg(selectedItem))
            val positions: List<Pair<Int, Int>> = pair.first
            val outputText: String = pair.second

            val keywordColor = HIGHLIGHT_COLOR
            val spannable = SpannableStringBuilder(outputText)
            positions.forEach { (start, end) ->
                spannable.setSpan(
                    ForegroundColorSpan(keywordColor),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            // When the next level icon applies it loads asynchronously; the text is set at once
            // below and set again once the icon arrives.
            if (info.isUpdate(selectedItem)) {
                ImageLoader.getInstance(context).displayBitmap(info.getNextAwardIcon(), null, glideTarget = object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // Drops a late bitmap if the user picked another item meanwhile, compared
                        // by reference against the item captured at call time.
                        if (selectedItem !== target) {
                            return
                        }
                        // A placeholder character is appended and covered by an IconSpan, so the
                        // icon, scaled to REWARD_MARGIN square, sits after the text.
                        spannable.append("u")
                        val span = IconSpan(context, BitmapUtils.scaleBitmap(resource, REWARD_MARGIN, REWARD_MARGIN))
                        spannable.setSpan(span, spannable.length - 1, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        binding.ironFansDescription.text = spannable
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
            }
            binding.ironFansDescription.setTextColor(Color.parseColor("#FFFFFFFF"))
            binding.ironFansDescription.text = spannable
        }
    }

    private fun updatePayMessage() {
        val target = selectedItem
        // A non-empty ten-times description replaces the price line with the blind-box message.
        if (!TextUtils.isEmpty(target?.getTenDesc())) {
            binding.payMsgLayout.visibility = View.INVISIBLE
            binding.blindBoxPayMsg.visibility = View.VISIBLE
            binding.blindBoxPayMsg.text = target?.getTenDesc();
        } else {
            val payCount: String
            val loveCount: String

            val builder = StringBuilder()
            if (selectedItem == null) {
                payCount = "0点券"
                loveCount = "(0星耀值"
            } else {
                // For example, price 60 and reward count 12000 give "60点券" and " (" plus the count
                // formatted to one digit and "星耀值 ".
                payCount = "${selectedItem?.getPrice()}点券"
                loveCount = builder.append(" (")
                    .append(StringFormatUtils.formatCountWithDigits((selectedItem?.getRewardCount() ?: 0).toLong(), 1))
                    .append("星耀值 ").toString()
            }

            binding.payMsgLayout.visibility = View.VISIBLE
            binding.blindBoxPayMsg.visibility = View.INVISIBLE
            binding.dqCount.text = payCount
            binding.payValue.text = loveCount
        }

    }

    /**
     * Opens the reward rule page from comicReward's ruleUrl with sharing enabled.
     */
    private fun onRuleClick(context: Context) {
        reportRuleClick()
        context.let {
            JumpHelper.openWebPageWithShare(it, info.comicReward?.ruleUrl, "", true)
        }
    }

    private fun onQuestionClick(context: Context) {
        reportRuleClick()
        context.let {
            JumpHelper.openWebPageWithShare(it, info.comicReward?.ruleUrl, "", true)
        }
    }

    /**
     * Registers the item binder on each call; its callback runs when a cell is tapped.
     */
    private fun setRewardList() {
        adapter.register(RewardItem::class.java, RewardItemAdapter { position, item, holder ->
            if (item != selectedItem) {
                selectedItem?.isSelected = false
                adapter.notifyItemChanged(selectedItemPosition)
                selectedItem = item
                selectedItemPosition = position
                selectedItem?.isSelected = true
                holder.bindItem(selectedItem)
                setSelectItem(item)
                updateIronFansLayout()
                updatePayMessage()
            }
        })
        // With no pending id the default is index 1 when there are two or more items, else index
        // 0; an empty or null list returns here, before the list is submitted or resized.
        if (TextUtils.isEmpty(pendingRewardId)) {
            val position = info.getRewardList()
                ?.let { if (it.size >= 2) 1 else 0 }
                ?: 0
            val item = info.getRewardList()?.getOrNull(position) ?: return
            item.isSelected = true
            selectedItemPosition = position
            scrollPosition = position
            setSelectItem(item)
        } else {
            // Every match is selected in turn, so with duplicate ids the last match ends up
            // selected; with no match nothing is selected.
            info.getRewardList()?.forEachIndexed { index, rewardItem ->
                if (rewardItem.rewardId == pendingRewardId) {
                    rewardItem.isSelected = true
                    setSelectItem(rewardItem)
                    selectedItemPosition = index
                    scrollPosition = index
                }
            }
        }
        pendingRewardId = ""
        adapter.submitList(info.getRewardList())
        binding.itemList.scrollToPosition(scrollPosition)
        binding.itemList.layoutParams = binding.itemList.layoutParams.apply {
            // More than 6 items (over two rows of 3) gets the 264dp height, otherwise 212dp.
            height = if ((info.getRewardList()?.size ?: 0) > 6) {
                LIST_HEIGHT_TALL
            } else {
                LIST_HEIGHT_SHORT
            }
        }
    }

    /**
     * Fills the picture, first message and background for the selection; does nothing when nothing
     * is selected.
     */
    private fun updateItemRewardPic() {
        val item = selectedItem ?: return
        binding.itemRewardPic.visibility = if (item.isStarGift()) View.GONE else View.VISIBLE
        ImageLoader.forView(binding.itemRewardPic).displayCover(item.pic,
            binding.itemRewardPic)

        if (item.hasBanner()) {
            binding.itemRewardText.visibility = View.INVISIBLE
        } else {
            binding.itemRewardText.visibility = View.VISIBLE
            val pair = HighlightTextUtils.extractBracketedPositions(info.getRewardFirstMsg(selectedItem))
            val positions: List<Pair<Int, Int>> = pair.first
            val outputText: String = pair.second

            val keywordColor = HIGHLIGHT_COLOR
            val spannable = SpannableStringBuilder(outputText)
            positions.forEach { (start, end) ->
                spannable.setSpan(ForegroundColorSpan(keywordColor), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            binding.itemRewardText.text = spannable

        }
        // Background order: banner picture, then gold mine, silver mine, star gift, and the spark
        // image as fallback; a banner also logs a view event.
        if (selectedItem?.hasBanner() == true) {
            BeaconReportUtil.reportView(ReportBuilder()
                .withPageInfo(reportParams)
                .withEventType(DIRECTIONS_MODULE)
                .withViewAction(selectedItem?.banner?.action)
                .withExts(selectedItem?.rewardId))
            ImageLoader.forView(binding.ironFansBg).displayCover(item.banner?.pic, binding.ironFansBg)
        } else if ((selectedItem?.isGoldMine() == true)) {
            binding.ironFansBg.setImageResource(R.drawable.comic_reward_gold_mine_bg);
        } else if ((selectedItem?.isSilverMine() == true)) {
            binding.ironFansBg.setImageResource(R.drawable.comic_reward_silver_mine_bg);
        } else if ((selectedItem?.isStarGift() == true)) {
            binding.ironFansBg.setImageResource(R.drawable.comic_reward_star_gift_mine_bg);
        } else {
            binding.ironFansBg.setImageResource(R.drawable.comic_reward_spark_bg)
        }
    }

    /**
     * With no custom button the plain button is shown at 0.3 alpha; with one, its image is loaded
     * into imageButton.
     */
    private fun setCanNotRewardButtonLayout(item: RewardItem) {
        if (item.button == null) {
            binding.buttonLayout.alpha = 0.3f
            binding.normalButton.visibility = View.VISIBLE
        } else {
            binding.imageButton.visibility = View.VISIBLE
            ImageLoaderHelper.getInstance()
                .loadImage(binding.imageButton.context, item.button!!.pic, binding.imageButton)
        }
    }

    private fun setCanRewardButtonLayout(item: RewardItem) {
        // Plain items get one button; blind boxes and lottery boxes get the one and ten buttons
        // with their prices, and blind boxes use "抽取" labels instead of the gift text.
        if (!item.isBlindBox() && !item.isLotteryBox()) {
            binding.normalButton.visibility = View.VISIBLE
        } else {
            binding.oneButton.visibility = View.VISIBLE
            binding.tenButton.visibility = View.VISIBLE
            binding.oneDqCount.text = "${item.getPrice()}"
            binding.tenDqCount.text = "${item.getTenPrice()}"
            binding.oneRewardCount.text = if (item.isBlindBox()) "抽取1次" else buildSendGiftText(1)
            binding.tenRewardCount.text = if (item.isBlindBox()) "抽取10次" else buildSendGiftText(10)
        }
    }

    /**
     * Single entry point for a selection change: marks the item, tells the host, then starts PAG
     * and picture downloads and rebuilds the buttons.
     */
    private fun setSelectItem(item: RewardItem) {
        selectedItem = item
        selectedItem?.isSelected = true
        itemSelectListener(item)
        showIronFansPags(item)
        loadBlindBoxImages(item)
        updateButtonLayout(item)
    }

    /**
     * 铁粉区域的空状态
     */
    private fun showEmptyIronFans() {
        // With iron fans on, the point count is wrapped in brackets so it can be highlighted like
        // the other messages.
        binding.ironFansEmpty.visibility = View.VISIBLE

        val text = if (ironFansEnabled) {
            "投道具可获取火花值，当前[${info.getIronFansPoints()}]火花值"
        } else "作者大大期待你的投喂哦～"

        val pair = HighlightTextUtils.extractBracketedPositions(text)
        val positions: List<Pair<Int, Int>> = pair.first
        val outputText: String = pair.second

        val keywordColor = HIGHLIGHT_COLOR
        val spannable = SpannableStringBuilder(outputText)
        positions.forEach { (start, end) ->
            spannable.setSpan(ForegroundColorSpan(keywordColor), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        binding.ironFansEmpty.text = spannable

        // Hides the detail views and resets the background that the non-empty branch may have
        // replaced.
        binding.itemRewardText.visibility = View.GONE
        binding.itemRewardPic.visibility = View.GONE
        binding.ironFansDescription.visibility = View.GONE
        binding.ironFansBg.setImageResource(R.drawable.comic_reward_spark_bg)
    }

    /**
     * Returns "" when nothing is selected.
     */
    fun getRewardId(): String {
        return selectedItem?.rewardId ?: ""
    }

    fun getSelectedBuyPrice(): Int {
        return selectedItem?.coinPrize ?: 0
    }

    fun getSelectedVoteCount(): Int {
        return selectedItem?.coinPrize ?: 0
    }

    /**
     * One-based position of the selection; a missing selection gives indexOf -1 and a null list
     * gives 0, so both return 0 + 1 = 1... wait, only a null list gives 1, a missing item gives 0.
     */
    fun getSelectedVoteItemIndex(): Int {
        return (info.getRewardList()?.indexOf(selectedItem) ?: 0) + 1
    }

    /**
     * Stores the inputs and redraws everything; it needs setItemSelectListener first, or the
     * lateinit listener throws.
     */
    fun setData(info: ComicRewardBean, selectedRewardId: String?, reportTarget: ReportTarget?, isIronFans: Boolean) {
        this.info = info
        this.pendingRewardId = selectedRewardId
        this.reportParams = reportTarget
        this.ironFansEnabled = isIronFans
        refreshUi()
    }

    fun setItemSelectListener(
        itemSelectListener: (rewardItem: RewardItem) -> Unit,
        actionBtnClickListener: (rewardItem: RewardItem) -> Unit,
    ) {
        this.itemSelectListener = itemSelectListener
        this.actionBtnClickListener = actionBtnClickListener
    }

    /**
     * Records the downloaded PAG file path on the item (type 1 for one-open, 2 for ten-open); the
     * loaded PAGFile is only logged.
     */
    class PagLoadCallback(private val parentView: View, private val item: RewardItem, val type: Int) : PagViewTarget {
        override val view: View
            get() = parentView

        override fun onLoadSuccess(file: File) {
            val pagFile = PAGFile.Load(file.path)
            if (type == 1) {
                item.oneOpenDynamicPagPicPath = file.path
            } else if (type == 2) {
                item.tenOpenDynamicPagPicPath = file.path
            }
            LogsManager.debug(TAG, "onResourceReady: pagFile=$pagFile file=$file  type:$type")
        }


        override fun onRetry() {
        }

        override fun onLoadError(loadError: Int, throwable: Throwable?) {
            LogsManager.error(TAG, "onLoadFailed: $loadError $throwable")
        }
    }

    /**
     * The dp sizes are converted once, when the companion is first used.
     */
    companion object {
        private const val TAG = "ComicRewardView"
        private const val PAG_PAGE_NAME = "comic_reward_page"
        private const val SPAN_COUNT = 3
        private val LIST_HEIGHT_TALL: Int = ScreenUtils.dpToPx(264f)
        private val LIST_HEIGHT_SHORT: Int = ScreenUtils.dpToPx(212f)
        private val HIGHLIGHT_COLOR = Color.parseColor("#FFFF00")
        private val REWARD_MODULE = "comic_reward"
        private val DIRECTIONS_MODULE = "comic_reward_directions"
        private val REWARD_BUTTON_MODULE = "comic_reward"
        private val TEN_REWARD_MODULE = "comic_reward_10x"
        private val PAY_RULE_MODULE = "reward_pay_rule"
        private val REWARD_MARGIN: Int = ScreenUtils.dpToPx(24f)

        /**
         * Returns the PAG page name, not REWARD_MODULE.
         */
        fun getRewardModule(): String {
            return PAG_PAGE_NAME
        }
    }

    /**
     * Placed after the property declarations so that adapter and gridLayoutManager exist when the
     * list is wired up; touching binding here inflates the layout.
     */
    init {

        binding.payValue.setOnClickListener {
            onRuleClick(context)
        }
        binding.questionPic.setOnClickListener {
            onQuestionClick(context)
        }
        // Without an item animator, selection redraws through notifyItemChanged happen without a
        // change animation.
        binding.itemList.itemAnimator = null
        binding.itemList.adapter = adapter
        binding.itemList.layoutManager = gridLayoutManager
        binding.itemList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                val itemCount = parent.adapter?.itemCount ?: 0
                // Start index of a partial last row; when the count divides by 3 it equals
                // itemCount.
                val lastRowStart = itemCount - itemCount % SPAN_COUNT
                // 最后一行使用更大的底部间距
                val bottomOffset =
                    if (position < lastRowStart && (lastRowStart != itemCount || lastRowStart - SPAN_COUNT > position)) ScreenUtils.dpToPx(
                        6f
                    ) else ScreenUtils.dpToPx(
                        20f
                    )
                outRect.left = 0
                outRect.right = 0
                outRect.top = 0
                outRect.bottom = bottomOffset
            }
        })


    }
}
