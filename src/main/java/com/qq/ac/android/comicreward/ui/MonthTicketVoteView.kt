/*
 * A vertical panel where the user picks how many month tickets to vote for a comic, sees the
 * comic's rank and iron-fans progress, and submits the vote. The class is its own LifecycleOwner
 * and ViewModelStoreOwner, so it can observe CardGameModel.giftResult without a hosting fragment.
 * Selection state lives in voteManager, and the six BuyMtItemView options map to indices 0 to 5 in
 * selectVoteItem. The sure button calls voteManager.submitVote; the onCardGameResult callback then
 * either sends a card-game gift first or goes straight to submitVote. submitVote derives the rank
 * figures and passes them to the presenter. setData must run before any refresh, because
 * rewardInfo is lateinit.
 */
package com.qq.ac.android.comicreward.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.dialog2.DialogHelper
import app.ralratix.beacon.ReportTarget
import app.image.ImageLoader
import app.image.ImageLoader2
import app.resource3.Resource
import app.span.IconSpan
import app.vote.MonthTicketVotePresenter
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.ComicCardGameGift
import com.qq.ac.android.bean.IronFansInfo
import com.qq.ac.android.bean.VoteSuccessAd
import com.qq.ac.android.cardgame.request.CardGameModel
import com.qq.ac.android.comicreward.request.ComicRewardBean
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.utils.BitmapUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.utils.StringFormatUtils2
import com.qq.ac.android.view.BuyMtItemView
import com.qq.ac.android.view.themeview.TScanTextView
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.ac.android.view.uistandard.text.T14TextView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import toast.ToastHelper
import reward.IMonthTicketVoteView
import contract.RewardPageContract

/**
 * Serves as the vote view for MonthTicketVotePresenter and handles clicks for all option items,
 * the tips button and the sure button.
 */
class MonthTicketVoteView : LinearLayout, IMonthTicketVoteView, View.OnClickListener, ViewModelStoreOwner, LifecycleOwner {
    /**
     * Set only by setData; updateIronFansView and onCardGameResult read it, so calling either
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var rewardInfo: ComicRewardBean

    /**
     * Only used when the user is not an iron fan, to pick between the points message and the
     * generic encouragement message.
     */
    private var hasIronFans: Boolean = false

    private var presenter: RewardPageContract? = null

    private var reportProvider: ReportTarget? = null

    /**
     * Delegates to voteManager, so it reflects the count stored by the latest updateVoteSelection
     * or setSelectedCount call.
     */
    val selectedVoteCount: Int
        get() = voteManager.getVoteCount()

    val selectedVoteItemIndex: Int
        get() = voteManager.getSelectedIndex()

    private var ironFansDescription: TextView? = null

    private var ironDefaultMsg: TextView? = null

    private var numText: TScanTextView? = null

    private var rankNumText: TScanTextView? = null

    private var mtOneView: BuyMtItemView? = null

    private var mtTenView: BuyMtItemView? = null

    private var mtTwentyFiveView: BuyMtItemView? = null

    private var mtHundredView: BuyMtItemView? = null

    private var mtCustomView: BuyMtItemView? = null

    private var mtAllView: BuyMtItemView? = null

    private var sureBtn: TextView? = null

    private var firstItemLayout: View? = null

    private var secondItemLayout: View? = null

    private var rankMsgText: ThemeTextView? = null

    private var titleText: T14TextView? = null

    private var mtAccountMsg: ThemeTextView? = null

    private var ironFansLayout: View? = null

    private var tipsBtn: View? = null

    private var noRankImage: ImageView? = null

    private var cardGameGift: ComicCardGameGift? = null

    private var ironFansInfo: IronFansInfo? = null

    /**
     * Holds the image request started by the latest updateIronFansView call; a callback whose
     * target no longer matches is stale and gets ignored.
     */
    private var awardIconTarget: CustomTarget<Bitmap>? = null

    private val highlightColor = Color.parseColor("#FFFF00")

    /**
     * Award icon bitmaps are scaled to this square size in pixels before being wrapped in an
     * IconSpan.
     */
    private val iconSize = ScreenUtils.dpToPx(28f)

    /**
     * Passed as the status argument of sendCardGameGift.
     */
    private val successType = "succeed"

    /**
     * Applied to both item rows in setData, giving each row a fixed height of 90dp.
     */
    private val itemHeight = ScreenUtils.dpToPx(90f)

    private val voteManager = MonthTicketVotePresenter(this)

    private var voteSuccessAd: VoteSuccessAd? = null

    /**
     * Lets refreshViews apply the default option only on its first run, so later refreshes keep
     * the user's current choice.
     */
    private var firstShow = true

    /**
     * Starts with no events; initViewModel sends ON_CREATE, and attach/detach send ON_RESUME and
     * ON_PAUSE.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    /**
     * Lazy because ViewModelProvider(this) reads viewModelStore, which only exists once
     * initViewModel has assigned modelStore.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[CardGameModel::class.java]
    }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    private lateinit var modelStore: ViewModelStore

    override fun getViewModelStore(): ViewModelStore = modelStore

    /**
     * Both constructors run the same setup, so a change to one must be copied to the other. The
     * custom and "all" items start with a count of 0 and fixed labels, and initViewModel runs
     * last, after every view is bound.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_mt_vote, this)
        orientation = VERTICAL
        isClickable = true
        titleText = findViewById(ViewIds.title)
        numText = findViewById(ViewIds.num_text)
        rankNumText = findViewById(ViewIds.rank_num)
        noRankImage = findViewById(ViewIds.no_rank)
        rankMsgText = findViewById(ViewIds.rank_msg)
        firstItemLayout = findViewById(ViewIds.first_item_layout)
        secondItemLayout = findViewById(ViewIds.second_item_layout)
        ironFansLayout = findViewById(ViewIds.iron_fans_layout)
        ironFansDescription = findViewById(ViewIds.iron_fans_description)
        ironDefaultMsg = findViewById(ViewIds.iron_default_msg)
        mtOneView = findViewById(ViewIds.vote_mt_one)
        mtOneView?.setMsg(voteManager.getVoteOptionMin(), "")
        mtTenView = findViewById(ViewIds.vote_mt_10)
        mtTenView?.setMsg(voteManager.getVoteOptionSecond(), "")
        mtTwentyFiveView = findViewById(ViewIds.vote_mt_25)
        mtTwentyFiveView?.setMsg(voteManager.getVoteOptionThird(), "")
        mtHundredView = findViewById(ViewIds.vote_mt_100)
        mtHundredView?.setMsg(voteManager.getVoteOptionMax(), "")
        mtCustomView = findViewById(ViewIds.vote_mt_custom)
        mtCustomView?.setMsg(0, "", "自定义")
        mtAllView = findViewById(ViewIds.vote_mt_all)
        mtAllView?.setMsg(0, "", "全部月票")
        mtAccountMsg = findViewById(ViewIds.mt_account_msg)
        tipsBtn = findViewById(ViewIds.tips_btn)
        sureBtn = findViewById(ViewIds.sure_btn)
        mtOneView?.setOnClickListener(this)
        mtTenView?.setOnClickListener(this)
        mtTwentyFiveView?.setOnClickListener(this)
        mtHundredView?.setOnClickListener(this)
        mtAllView?.setOnClickListener(this)
        tipsBtn?.setOnClickListener(this)
        sureBtn?.setOnClickListener(this)
        mtCustomView?.setOnClickListener(this)
        initViewModel()
    }

    /**
     * Same setup as the single-argument constructor, used when the view is inflated from XML with
     * attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_mt_vote, this)
        orientation = VERTICAL
        isClickable = true
        titleText = findViewById(ViewIds.title)
        numText = findViewById(ViewIds.num_text)
        rankNumText = findViewById(ViewIds.rank_num)
        noRankImage = findViewById(ViewIds.no_rank)
        rankMsgText = findViewById(ViewIds.rank_msg)
        firstItemLayout = findViewById(ViewIds.first_item_layout)
        secondItemLayout = findViewById(ViewIds.second_item_layout)
        ironFansLayout = findViewById(ViewIds.iron_fans_layout)
        ironFansDescription = findViewById(ViewIds.iron_fans_description)
        ironDefaultMsg = findViewById(ViewIds.iron_default_msg)
        mtOneView = findViewById(ViewIds.vote_mt_one)
        mtOneView?.setMsg(voteManager.getVoteOptionMin(), "")
        mtTenView = findViewById(ViewIds.vote_mt_10)
        mtTenView?.setMsg(voteManager.getVoteOptionSecond(), "")
        mtTwentyFiveView = findViewById(ViewIds.vote_mt_25)
        mtTwentyFiveView?.setMsg(voteManager.getVoteOptionThird(), "")
        mtHundredView = findViewById(ViewIds.vote_mt_100)
        mtHundredView?.setMsg(voteManager.getVoteOptionMax(), "")
        mtCustomView = findViewById(ViewIds.vote_mt_custom)
        mtCustomView?.setMsg(0, "", "自定义")
        mtAllView = findViewById(ViewIds.vote_mt_all)
        mtAllView?.setMsg(0, "", "全部月票")
        mtAccountMsg = findViewById(ViewIds.mt_account_msg)
        tipsBtn = findViewById(ViewIds.tips_btn)
        sureBtn = findViewById(ViewIds.sure_btn)
        mtOneView?.setOnClickListener(this)
        mtTenView?.setOnClickListener(this)
        mtTwentyFiveView?.setOnClickListener(this)
        mtHundredView?.setOnClickListener(this)
        mtAllView?.setOnClickListener(this)
        tipsBtn?.setOnClickListener(this)
        sureBtn?.setOnClickListener(this)
        mtCustomView?.setOnClickListener(this)
        initViewModel()
    }

    /**
     * Rebuilds the iron-fans text for the currently selected count, showing either the iron-fans
     * description or the default message. The pair's second value is the text that goes into the
     * builder, and its first value supplies start/end ranges that get the highlight color.
     */
    private fun updateIronFansView() {
        // Clearing the target first means an icon still loading from an earlier call fails the
        // identity check when it arrives.
        awardIconTarget = null
        if (rewardInfo.isIronFans()) {
            ironFansDescription?.visibility = View.VISIBLE
            ironDefaultMsg?.visibility = View.GONE
            val pair = StringFormatUtils2.extractBracketedPositions(rewardInfo.getMonthTicketIronMsg(selectedVoteCount))
            val spannableStringBuilder = SpannableStringBuilder(pair.second)
            for (position in pair.first) {
                spannableStringBuilder.setSpan(ForegroundColorSpan(highlightColor), position.first, position.second, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            // When isUpdate holds for the selected count, the next award icon is loaded
            // asynchronously and appended to the text after it arrives.
            if (rewardInfo.isUpdate(selectedVoteCount)) {
                ImageLoader.with(context)
                        .displayBitmap(
                                rewardInfo.getNextAwardIcon(), null,
                                glideTarget = object : CustomTarget<Bitmap>() {
                                    init {
                                        awardIconTarget = this
                                    }

                                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                        // Drops results from superseded requests, for example
                                        // after the user switches options quickly, so an old icon
                                        // is not appended to a stale builder.
                                        if (awardIconTarget !== this) return
                                        // placeholder character that the award icon span covers
                                        spannableStringBuilder.append("u")
                                        val iconSpan = IconSpan(
                                                context,
                                                BitmapUtils.scaleBitmap(resource, iconSize, iconSize)
                                        )
                                        // The IconSpan covers exactly the one placeholder
                                        // character just appended (length - 1 to length).
                                        spannableStringBuilder.setSpan(iconSpan, spannableStringBuilder.length - 1, spannableStringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                        ironFansDescription?.setText(spannableStringBuilder)
                                    }

                                    override fun onLoadCleared(placeholder: Drawable?) {}

                                }
                        )
            }
            // Sets the text right away without the icon; the image callback sets it again once the
            // bitmap is ready.
            ironFansDescription?.setText(spannableStringBuilder)
        } else {
            ironFansDescription?.visibility = View.GONE
            ironDefaultMsg?.visibility = View.VISIBLE
            // When hasIronFans is true, the current iron-fans points are inserted into the
            // message; otherwise a fixed encouragement line is shown.
            val msg = if (hasIronFans) {
                "投月票可获取火花值，当前" + rewardInfo.getIronFansPoints() + "火花值"
            } else {
                "作者大大期待你的投喂哦～"
            }
            val pair = StringFormatUtils2.extractBracketedPositions(msg)
            val spannableStringBuilder = SpannableStringBuilder(pair.second)
            for (position in pair.first) {
                spannableStringBuilder.setSpan(ForegroundColorSpan(highlightColor), position.first, position.second, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            ironDefaultMsg?.setText(spannableStringBuilder)
        }

    }

    /**
     * The order matters: modelStore must exist before viewModel is first touched. The observer is
     * registered while the lifecycle is CREATED, so it only receives values once ON_RESUME (on
     * attach) moves the lifecycle past STARTED.
     */
    private fun initViewModel() {
        modelStore = ViewModelStore()
        lifecycleRegistry.handleLifecycleEvent(Event.ON_CREATE)
        viewModel.giftResult.observe(this) {
            onVoteStatusChanged(it)
        }
    }

    /**
     * An error and a success both continue to submitVote, so a failed gift request does not block
     * the vote result. Loading and other states are ignored.
     */
    private fun onVoteStatusChanged(resource: Resource<*>) {
        when (resource.status) {
            Status.ERROR -> {
                submitVote(voteSuccessAd, cardGameGift, ironFansInfo)
            }

            Status.SUCCESS -> {
                submitVote(voteSuccessAd, cardGameGift, ironFansInfo)
            }

            else -> {}
        }
    }

    private fun updateSureButton() {
        sureBtn?.text = voteManager.getVoteButtonText()
    }

    /**
     * Reports the click first. If a custom count already exists, the custom item is selected
     * before the dialog opens. The dialog callback stores the chosen count, and selectVoteItem(5)
     * then reads it back through getSelectedCount.
     */
    private fun showCustomVoteDialog() {
        BeaconReportUtil.reportPageClick(
                ReportBuilder()
                        .withPageInfo(reportProvider)
                        .withEventType("ticket_send")
                        .withCategory("customize_send")
        )
        if (voteManager.getSelectedCount() > 0) {
            selectVoteItem(5)
        }
        DialogHelper.showMonthTicketCountDialog(
                context, voteManager.getTicketSummary(),
                voteManager.getSelectedCount(), reportProvider
        ) { count ->
            mtCustomView?.setMsg(count, "")
            voteManager.setSelectedCount(count)
            selectVoteItem(5)
        }
    }

    /**
     * Keeps the ad, gift and iron-fans info in fields, because the giftResult observer calls
     * submitVote later and needs them.
     */
    override fun onCardGameResult(
        msg: String,
        voteSuccessAd: VoteSuccessAd?,
        cardGameGift: ComicCardGameGift?,
        ironFansInfo: IronFansInfo?
    ) {
        this.voteSuccessAd = voteSuccessAd
        this.cardGameGift = cardGameGift
        this.ironFansInfo = ironFansInfo
        // With a gift, the card image is preloaded and the gift request is sent; submitVote then
        // runs from onVoteStatusChanged. If the gift has no action, the elvis return submits
        // directly and exits without a request.
        if (cardGameGift != null) {
            ImageLoader2.getInstance().preload(context, cardGameGift.getCardUrl())
            viewModel.sendCardGameGift(
                    cardGameGift.action ?: return submitVote(voteSuccessAd, cardGameGift, ironFansInfo),
                    rewardInfo.getComicId(),
                    1,
                    reportProvider?.reportPageId ?: "",
                    successType,
            )
        } else {
            submitVote(voteSuccessAd, cardGameGift, ironFansInfo)
        }
    }

    /**
     * Builds the vote result figures from the rank and passes them to the presenter. rankInt 1:
     * ticketCount is the comic's own total and needTickets adds this vote, so 500 tickets plus 10
     * votes gives 500 and 510. Ranks 2 to 100: the gap to the previous comic plus one, so prev 800
     * and own 700 give 101, and a 10-ticket vote leaves 91. Any other rankInt value uses the
     * rank-list bottom count the same way.
     */
    private fun submitVote(
        ad: VoteSuccessAd?, cardGameGift: ComicCardGameGift?,
        ironFansInfo: IronFansInfo?
    ) {
        val rankInt = StringFormatUtils.toInt(voteManager.getRankText())
        val comicName = voteManager.getComicTitle()
        val voteCount = voteManager.getVoteCount()
        val ticketCount: Int
        val needTickets: Int
        if (rankInt == 1) {
            ticketCount = voteManager.getComicTicketCount()
            needTickets = ticketCount + voteCount
        } else if (rankInt in 2..100) {
            ticketCount = voteManager.getPrevTicketCount() - voteManager.getComicTicketCount() + 1
            needTickets = ticketCount - voteManager.getVoteCount()
        } else {
            ticketCount = voteManager.getRankBottomTicketCount().toInt() - voteManager.getComicTicketCount() + 1
            needTickets = ticketCount - voteManager.getVoteCount()
        }
        presenter?.onVoteSubmitted(
                comicName,
                voteCount,
                ticketCount,
                needTickets,
                rankInt,
                voteManager.isVoteForbidden() ?: false,
                ad,
                cardGameGift,
                ironFansInfo
        )
        // selectedVoteItemIndex is zero-based, so one is added before reporting.
        presenter?.reportVoteEvent(
                4,
                1,
                voteCount,
                selectedVoteItemIndex + 1
        )
        voteManager.postVoteSuccessEvent()
    }

    /**
     * Refreshes title, rank block, description and ticket summary from voteManager, then the
     * iron-fans text and the button label. The rank number and no-rank image are mutually
     * exclusive.
     */
    private fun refreshViews() {
        titleText?.text = "《${voteManager.getComicTitle()}》"
        if (voteManager.hasRank()) {
            numText?.visibility = View.VISIBLE
            rankNumText?.visibility = View.VISIBLE
            noRankImage?.visibility = View.GONE
            rankNumText?.text = voteManager.getRankText()
        } else {
            numText?.visibility = View.GONE
            rankNumText?.visibility = View.GONE
            noRankImage?.visibility = View.VISIBLE
        }
        rankMsgText?.text = voteManager.getDescriptionText()
        mtAccountMsg?.text = voteManager.getTicketSummary()
        updateIronFansView()
        updateSureButton()
        if (firstShow) {
            firstShow = false
            selectVoteItem(voteManager.getVoteOptionPosition())
        }
    }

    /**
     * Assigning the layout params back is what requests a new layout with the height; a null view
     * or null params does nothing.
     */
    private fun setItemHeight(itemView: View?) {
        val params: ViewGroup.LayoutParams? = itemView?.layoutParams
        params?.height = itemHeight
        itemView?.layoutParams = params
    }

    /**
     * Hides the loading shown by the sure button, shows the message, and posts the failure event.
     */
    override fun onVoteError(msg: String) {
        presenter?.dismissVoteLoading()
        ToastHelper.showErrorToast(msg)
        voteManager.postVoteFailEvent()
    }

    /**
     * Exactly one item is highlighted for indices 0 to 5, and any other index clears all of them
     * and records a count of 0. Index 0 votes all available tickets, 1 to 4 use the preset
     * options, and 5 uses the custom count from the dialog. The text and button are refreshed
     * after the selection is stored, because both read the new count.
     */
    fun selectVoteItem(index: Int) {
        mtAllView?.setSelect(index == 0)
        mtOneView?.setSelect(index == 1)
        mtTenView?.setSelect(index == 2)
        mtTwentyFiveView?.setSelect(index == 3)
        mtHundredView?.setSelect(index == 4)
        mtCustomView?.setSelect(index == 5)

        val voteCount = when (index) {
            1 -> voteManager.getVoteOptionMin()
            2 -> voteManager.getVoteOptionSecond()
            3 -> voteManager.getVoteOptionThird()
            4 -> voteManager.getVoteOptionMax()
            5 -> voteManager.getSelectedCount()
            0 -> voteManager.getAvailableVoteCount()
            else -> 0
        }
        voteManager.updateVoteSelection(index, voteCount)
        updateIronFansView()
        updateSureButton()
    }

    override fun onVoteFinished() {
    }

    /**
     * ON_RESUME on attach activates the giftResult observer.
     */
    override fun onAttachedToWindow() {
        lifecycleRegistry.handleLifecycleEvent(Event.ON_RESUME)
        super.onAttachedToWindow()
    }

    /**
     * The custom item opens the dialog instead of selecting directly; the selection happens in the
     * dialog callback.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.vote_mt_all -> selectVoteItem(0)
            ViewIds.vote_mt_one -> selectVoteItem(1)
            ViewIds.vote_mt_10 -> selectVoteItem(2)
            ViewIds.vote_mt_25 -> selectVoteItem(3)
            ViewIds.vote_mt_100 -> selectVoteItem(4)
            ViewIds.vote_mt_custom -> showCustomVoteDialog()
            ViewIds.tips_btn -> DialogHelper.showMonthTicketRuleDialog(ActivityUtils2.getActivity(context))
            ViewIds.sure_btn -> {
                // Without a network connection it only shows a toast and returns, so no loading is
                // shown and no request is made.
                if (!NetworkStateManager.getInstance().isConnected) {
                    ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.no_network_please_check))
                    return
                }
                // When canVote is false, the presenter's login request is called instead of
                // submitting.
                if (voteManager.canVote()) {
                    presenter?.showVoteLoading()
                    voteManager.submitVote(
                            presenter?.getComicId(),
                            presenter?.reportTarget?.reportPageId
                    )
                } else {
                    presenter?.requestLogin(true)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        lifecycleRegistry.handleLifecycleEvent(Event.ON_PAUSE)
        super.onDetachedFromWindow()
    }


    /**
     * rewardInfo and the voteManager bean must be set before refreshViews, which reads both
     * through updateIronFansView and voteManager's getters. The row heights are fixed here each
     * time data is set.
     */
    fun setData(
            info: ComicRewardBean, iReport: ReportTarget,
            dialogPresent: RewardPageContract, hasIronFans: Boolean
    ) {
        rewardInfo = info
        voteManager.setRewardBean(info)
        reportProvider = iReport
        presenter = dialogPresent
        this.hasIronFans = hasIronFans
        setItemHeight(firstItemLayout)
        setItemHeight(secondItemLayout)
        refreshViews()
    }
}
