/*
 * Renders one challenge card from a DySubViewActionBase: setData stores the data and report
 * target, then redraws the text, action button and progress bar from the view type string and the
 * login state. The view is its own LifecycleOwner and ViewModelStoreOwner, so it can host
 * ChallengeItemModel and observe its reward LiveData without a Fragment. A reward click calls
 * challengeItemModel.getReward. The observer then either shows an error or QQ-binding dialog, or
 * feeds the returned item back into setData and broadcasts a ChallengeRewardEvent.
 */
package com.qq.ac.android.challenge.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.challenge.ChallengeCenterActivity
import com.qq.ac.android.challenge.ChallengeItemModel
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringFormatUtils2
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import app.image.ImageLoader2
import app.ralratix.beacon.ReportTarget
import app.challenge.ChallengeDialogs
import app.challenge.ChallengeReport
import app.challenge.event.ChallengeRewardEvent
import toast.ToastHelper
import app.dialog2.JumpHelper
import org.greenrobot.eventbus.EventBus

class ChallengeItem : ConstraintLayout, ViewModelStoreOwner, LifecycleOwner {
    companion object {
        /**
         * Computed once when the class first loads and shared by every item; on a 1080 px wide
         * screen this gives 378 px, used as the progress bar width.
         */
        private var coverWidth = (ScreenUtils.getScreenWidth() * 0.35f).toInt()
    }

    /**
     * Owned by this view alone, so challengeItemModel lives as long as this store does.
     */
    private var modelStore: ViewModelStore = ViewModelStore()
    private lateinit var bgPic: RoundImageView
    private lateinit var title: TextView
    private lateinit var pic: ImageView
    private lateinit var button: TextView
    private lateinit var desc: TextView
    private lateinit var arrow: View
    private lateinit var deadlinePic: ImageView
    private lateinit var deadlineText: TextView
    private lateinit var progressLayout: View
    private lateinit var challengeProgress: ProgressBar
    private lateinit var challengeDesc: TextView
    private lateinit var challengeTip: ImageView
    private lateinit var challengeArrow: View
    private lateinit var challengeButton: TextView
    private lateinit var iReport: ReportTarget
    private lateinit var infoData: DySubViewActionBase
    /**
     * Driven by hand: ON_CREATE in initView, ON_RESUME on attach and ON_PAUSE on detach.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    private var grayColor = Color.parseColor("#999999")
    private var highlightColor = Color.parseColor("#FF613E")
    /**
     * Lazy, so the provider is only built the first time the model is touched, which is in
     * initLiveData during construction.
     */
    private val challengeItemModel by lazy {
        ViewModelProvider(this).get(ChallengeItemModel::class.java)
    }

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(LayoutRes2.challenge_item, this)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(LayoutRes2.challenge_item, this)
        initView()
    }

    /**
     * Runs from both constructors right after inflation, so every lateinit view field is bound
     * before setData can run. The observer is registered here, but it reads iReport, which setData
     * assigns later.
     */
    private fun initView() {
        bgPic = findViewById(ViewIds.bg_pic)
        bgPic.setBorderRadiusInDP(8)
        title = findViewById(ViewIds.title)
        pic = findViewById(ViewIds.pic)
        button = findViewById(ViewIds.button)
        desc = findViewById(ViewIds.desc)
        arrow = findViewById(ViewIds.arrow)
        deadlinePic = findViewById(ViewIds.deadline_pic)
        deadlineText = findViewById(ViewIds.deadline_text)
        progressLayout = findViewById(ViewIds.progress_layout)
        challengeProgress = findViewById(ViewIds.challenge_progress)
        challengeDesc = findViewById(ViewIds.challenge_desc)
        challengeTip = findViewById(ViewIds.challenge_tip)
        challengeArrow = findViewById(ViewIds.challenge_arrow)
        challengeButton = findViewById(ViewIds.challenge_button)
        // Moving to CREATED lets observe() register; LiveData delivers nothing until
        // onAttachedToWindow raises the state past STARTED.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        initLiveData()
    }

    /**
     * Every optional view is hidden first, so a reused item never keeps visibility from a previous
     * type.
     */
    private fun refreshContent() {
        title.text = infoData.view?.title
        deadlineText.visibility = View.GONE
        deadlinePic.visibility = View.GONE
        desc.visibility = View.GONE
        arrow.visibility = View.GONE
        // 任务型
        if (isTaskType() && infoData.view?.buttons?.isNotEmpty() == true) {
            desc.visibility = View.VISIBLE
            arrow.visibility = View.VISIBLE
            desc.text = infoData.view?.buttons?.get(0)?.title
        } else {
            deadlineText.visibility = View.VISIBLE
            deadlinePic.visibility = View.VISIBLE
            ImageLoader2.getInstance().load(context, infoData.view?.icon, deadlinePic)
            deadlineText.text = infoData.view?.description
        }
    }

    /**
     * Shown only when the type is "2", extra is present and the user is logged in. Otherwise the
     * layout is hidden, so logged-out users never see progress.
     */
    private fun refreshProgress() {
        if (isProgressType() && infoData.extra != null && LoginManager.isLoggedIn()) {
            progressLayout.visibility = View.VISIBLE
            val params = progressLayout.layoutParams
            params.width = coverWidth
            progressLayout.layoutParams = params
            // With finishCount 5 and count 3 the bar fills three fifths; a missing value becomes
            // 0.
            challengeProgress.max = infoData.extra?.finishCount ?: 0
            challengeProgress.progress = infoData.extra?.count ?: 0
            updateDescription()
            if (TextUtils.isEmpty(infoData.extra?.tip)) {
                challengeTip.visibility = View.GONE
            } else {
                challengeTip.visibility = View.VISIBLE
                challengeTip.setOnClickListener {
                    ChallengeReport.reportSimpleChallengeRule(iReport)
                    ChallengeReport.reportIconPopupExpose(iReport)
                    val tip = infoData.extra?.tip.orEmpty()
                    ChallengeDialogs.showTipDialog(context, tip)
                }
            }
            val buttonList = infoData.view?.buttons
            // The arrow and button are hidden only when the button list exists and is empty;
            // otherwise the first entry supplies the label and the jump action.
            if (buttonList != null && buttonList.size == 0) {
                challengeArrow.visibility = View.GONE
                challengeButton.visibility = View.GONE
            } else {
                val buttonItem = infoData.view?.buttons?.get(0)
                challengeArrow.visibility = View.VISIBLE
                challengeButton.visibility = View.VISIBLE
                challengeButton.text = buttonItem?.title
                challengeButton.setOnClickListener {
                    ChallengeReport.reportSimpleChallengeMore(iReport)
                    // The cast requires the item to be inflated with an Activity context; any
                    // other context throws on click.
                    val activity = context as Activity
                    buttonItem?.action?.let { action ->
                        PubJumpType.startToJump(activity, action, "")
                    }
                }
            }
        } else {
            progressLayout.visibility = View.GONE
        }
    }

    /**
     * Order matters: refreshButton hides progressLayout, so refreshProgress must run after it to
     * be able to show the bar again.
     */
    private fun refreshAll() {
        refreshContent()
        refreshButton()
        refreshProgress()
    }

    private fun refreshButton() {
        button.visibility = View.GONE
        pic.visibility = View.GONE
        progressLayout.visibility = View.GONE
        // The first match wins. Logged out takes priority over every type, then "4", "3" and "1".
        // Type "2" shows neither the button nor the pic here.
        when {
            !LoginManager.isLoggedIn() -> showButton("登录后参与", DrawableRes2.challenge_button_normal_bg)
            isAlreadyRewarded() -> showButton("已领取", DrawableRes2.challenge_button_reward_already_bg)
            isRewardable() -> showButton("领取奖励", DrawableRes2.challenge_button_normal_bg)
            isTaskType() -> pic.visibility = View.VISIBLE
        }
        // The listener is set for every state. Clicks only act when logged out (open login) or
        // when the type is "3" (request the reward); for type "4" they do nothing.
        button.setOnClickListener {
            if (!LoginManager.isLoggedIn()) {
                val id = infoData.view?.itemId.orEmpty()
                ChallengeReport.reportChallengeLogin(iReport, 0, id)
                JumpHelper.openLogin(context)
            } else if (isRewardable()) {
                val id = infoData.view?.itemId.orEmpty()
                ChallengeReport.reportSimpleChallengeReward(iReport, id)
                infoData.view?.itemId?.let { itemId ->
                    challengeItemModel.getReward(itemId)
                }
            }
        }
    }

    private fun showButton(text: String, backgroundRes: Int) {
        button.visibility = View.VISIBLE
        button.text = text
        button.setBackgroundResource(backgroundRes)
    }

    /**
     * All four type checks compare the string exactly, and a null view makes each of them false.
     */
    private fun isAlreadyRewarded(): Boolean {
        return infoData.view?.type == "4"
    }

    private fun isRewardable(): Boolean {
        return infoData.view?.type == "3"
    }

    private fun isProgressType(): Boolean {
        return infoData.view?.type == "2"
    }

    private fun isTaskType(): Boolean {
        return infoData.view?.type == "1"
    }

    /**
     * extractBracketedPositions returns the stripped text together with index pairs. The pairs
     * index into that returned string, not the raw description. Each pair is colored with
     * highlightColor over the gray base.
     */
    private fun updateDescription() {
        challengeDesc.setTextColor(grayColor)
        val description = infoData.extra?.description.orEmpty()
        val (positionList, strResult) = StringFormatUtils2.extractBracketedPositions(description)
        val builder = SpannableStringBuilder(strResult)
        positionList.forEach {
            builder.setSpan(
                ForegroundColorSpan(highlightColor), it.first, it.second,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        challengeDesc.text = builder
    }


    private fun initLiveData() {
        challengeItemModel.rewardLiveData.observe(this) {
            if (it != null) {
                when (it.status) {
                    // A null payload means a plain failure and shows the network-error toast. A
                    // payload carrying an action shows the QQ-binding dialog, whose confirm jumps
                    // with that action.
                    Status.ERROR -> {
                        if (it.data == null) {
                            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error))
                        }
                        it.data?.action?.let { action ->
                            ChallengeReport.reportQqPopupShow(iReport)
                            ChallengeDialogs.showBindQQDialog(context, null, null) {
                                val activity = context as Activity
                                PubJumpType.startToJump(activity, action, "")
                            }
                        }
                    }
                    Status.SUCCESS -> {
                        // The returned item replaces the current data through setData, so the card
                        // redraws in its new state and sends another exposure report.
                        it.data?.data?.let { data ->
                            setData(data, iReport)
                            ChallengeReport.reportSucceedPopup(iReport)
                            ChallengeDialogs.showBindPrompt(context)
                            // Other listeners get the updated item and the page id, with an empty
                            // string when the id is null.
                            EventBus.getDefault().post(
                                ChallengeRewardEvent(
                                    data,
                                    iReport.reportPageId ?: ""
                                )
                            )
                            BeaconReporter.reportEventAction(
                                iReport,
                                "challenge",
                                iReport.reportPageId,
                                data.view?.itemId ?: "",
                                0,
                                null
                            )
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    override fun getViewModelStore(): ViewModelStore {
        return modelStore
    }

    /**
     * ON_RESUME passes through STARTED, which activates the LiveData observer and delivers any
     * pending reward result.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After ON_PAUSE the registry sits at STARTED, which LiveData still counts as active.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    /**
     * This must be called before any click or reward result, since both read the lateinit infoData
     * and iReport. Each call re-renders everything and re-registers the click listener.
     */
    fun setData(data: DySubViewActionBase, iReport: ReportTarget) {
        this.infoData = data
        this.iReport = iReport
        refreshAll()
        // A click on the whole item only does something for type "1": it reports the click and
        // opens the challenge center with the view id, or an empty id when that is missing.
        setOnClickListener {
            if (isTaskType()) {
                ChallengeReport.reportSimpleChallenge(iReport, infoData.view?.itemId ?: "")
                ChallengeCenterActivity.start(context, infoData.view?.id ?: "")
            }
        }
        // The exposure is reported on every call, including the call made after a successful
        // reward.
        ChallengeReport.reportSimpleChallengeExpose(iReport, infoData.view?.type ?: "", infoData.view?.itemId ?: "")
    }
}
