/*
 * Renders one challenge card from a DySubViewActionBase item and drives its start-challenge and
 * claim-reward flows. The view is its own LifecycleOwner and ViewModelStoreOwner, so it can hold a
 * ChallengeItemModel and observe that model's two LiveData streams without a hosting fragment.
 * setData stores the item and its report context, then runs the bind steps in a fixed order,
 * because later steps read state that earlier ones set. Button clicks call the model; its results
 * come back through the observers, which call setData again with the returned item, post an
 * EventBus event and show dialogs or toasts.
 */
package com.qq.ac.android.challenge.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.challenge.ChallengeDialogs
import app.challenge.ChallengeReport
import app.challenge.event.ChallengeRewardEvent
import app.challenge.event.ChallengeStartEvent
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget
import app.image.ImageLoader2
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.challenge.ChallengeItemModel
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringUtils
import com.qq.ac.android.utils.ViewVisibilityUtils
import com.qq.ac.android.utils.clickDelay as setDelayedClickListener
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import org.greenrobot.eventbus.EventBus
import toast.ToastHelper
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

/**
 * The owner interfaces are implemented here so that ViewModelProvider(this) and
 * LiveData.observe(this) work on a plain view; the lifecycle is driven by construction, attach and
 * detach.
 */
class ChallengeView : ConstraintLayout, ViewModelStoreOwner, LifecycleOwner {

    /**
     * Created on first access through ViewModelProvider(this), which reads viewModelStore, so that
     * field must be assigned before anything touches this property.
     */
    private val challengeItemModel: ChallengeItemModel by lazy { ViewModelProvider(this).get(ChallengeItemModel::class.java) }

    private val twinkleView: TwinkleView
    /**
     * Holds at most three option views, rebuilt by bindOptions; their list order defines the
     * 1-based index used for reporting and for starting a challenge.
     */
    private val options = mutableListOf<ChallengeOptions>()
    private val lifecycleRegistry = LifecycleRegistry(this)
    private var viewModelStore: ViewModelStore

    /**
     * lateinit: setData must run before any click handler or LiveData result reads it, or access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var reporter: ReportTarget
    private lateinit var infoData: DySubViewActionBase
    private var modId: String = ""
    private var itemIndex = -1
    private var modPosition = -1
    /**
     * Starts as the custom type and is replaced by resolveChallengeType in bindTitle on every
     * bind; bindButton and bindTitle read it afterwards.
     */
    private var challengeType = "CHALLENGE_TYPE_CUSTOM"

    /**
     * Read only inside bindDescription, so a change made by applyDisabledStyle shows on the next
     * bind.
     */
    private var descColor = Color.parseColor("#999999")

    private val backgroundImage: RoundImageView
    private val picContainer: ViewGroup
    private val picImage: RoundImageView
    private val picSubTitleMask: View
    private val picSubTitle: TextView
    private val messageBackground: View
    private val tipsText: TextView
    private val tipsPic: ImageView
    private val titleText: TextView
    private val deadlinePic: ImageView
    private val deadlineText: TextView
    private val actionButton: TextView
    private val optionsLayout: LinearLayout
    private val progressLayout: ConstraintLayout
    private val challengeProgress: ProgressBar
    private val challengeDesc: TextView
    private val challengeTip: ImageView
    private val challengeArrow: ImageView
    private val challengeButton: TextView

    /**
     * The item's view type string picks the card state: "1" normal, "2" progress, "3" claimable,
     * "4" received; any other value matches none of these and hides the action button.
     */
    private val isRewardReceived: Boolean get() = infoData.view?.type == "4"
    private val isRewardClaimable get() = infoData.view?.type == "3"
    private val isProgressChallenge get() = infoData.view?.type == "2"
    private val isNormalChallenge get() = infoData.view?.type == "1"
    private val isWelrotorMode get() = challengeType == "CHALLENGE_TYPE_WELROTOR"
    /**
     * 1-based position of the first selected option, 0 when there are no options or none is
     * selected; e.g. three options with the second selected gives 2.
     */
    private val selectIndex: Int
        get() {
            if (options.isEmpty()) {
                return 0
            }
            options.forEachIndexed { index, dy ->
                if (dy.isItemSelected()) {
                    return index + 1
                }
            }
            return 0
        }
    /**
     * Data of the first selected option, or null when there is none; its view title and itemId
     * feed the challenge dialog and startChallenge.
     */
    private val selectReward: DySubViewActionBase?
        get() {
            if (options.isEmpty()) {
                return null
            }
            options.forEachIndexed { index, dy ->
                if (dy.isItemSelected()) {
                    return dy.getData()
                }
            }
            return null
        }

    /**
     * Yields tip text, text colour and background drawable. Countdown reads tags[0] and custom
     * reads tags[1]; resolveChallengeType returns those two types only when tags has at least two
     * entries. Any other type yields an empty string, white and 0.
     */
    private val tipsTextAndColor: Triple<String?, Int, Int>
        get() {
            return if (challengeType == "CHALLENGE_TYPE_COUNTDOWN") {
                Triple(
                    infoData.view?.tags?.get(0),
                    tagCountdownColor,
                    R.drawable.challenge_tips_countdown_bg
                )
            } else if (challengeType == "CHALLENGE_TYPE_CUSTOM") {
                Triple(
                    infoData.view?.tags?.get(1),
                    customTagColor,
                    R.drawable.challenge_tips_custom_bg
                )
            } else {
                Triple("", Color.WHITE, 0)
            }
        }

    /**
     * Pixel sizes are computed once from the screen metrics when the class is first loaded; e.g. a
     * 1080px-wide screen gives a progressWidth of 378px.
     */
    companion object {
        private const val styleDefault = "STYLE_DEFAULT"
        private const val styleGame = "STYLE_GAME"
        private var optionMargin = ScreenUtils.dpToPx(6f)
        private var progressWidth = (0.35f * ScreenUtils.getScreenWidth()).toInt()
        private var headerBigHeight = ScreenUtils.dpToPx(108f)
        private var headerBigWidth = ScreenUtils.dpToPx(143f)
        private var headerBigPicHeight = ScreenUtils.dpToPx(85f)
        private var headerMallHeight = ScreenUtils.dpToPx(98f)
        private var headerMallWidth = ScreenUtils.dpToPx(124f)
        private var headerMallPicHeight = ScreenUtils.dpToPx(73f)
        private var descHighlightColor = Color.parseColor("#FF613E")
        private var customTagColor = Color.parseColor("#FD7D61")
        private var welrotorButtonColor = Color.parseColor("#FFCF25")
        private var tagCountdownColor = Color.parseColor("#68BEFD")
    }

    /**
     * Both constructors do the same setup: inflate, look up children, build the sub-title mask,
     * create the store, move the lifecycle to CREATED, then observe. The store must exist before
     * observeLiveData touches the lazy ViewModel.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.challenge_view, this)
        backgroundImage = findViewById(R.id.challenge_background)
        backgroundImage.setType(1)
        backgroundImage.setBorderRadiusInDP(8)
        backgroundImage.setCorner(3)
        picContainer = findViewById(R.id.pic_container)
        picImage = findViewById(R.id.pic)
        picImage.setType(1)
        picImage.setBorderRadiusInDP(8)
        picSubTitleMask = findViewById(R.id.pic_sub_title_mask)
        val radius = ScreenUtils.dpToPx(8f).toFloat()
        // The cornerRadii pairs run top-left, top-right, bottom-right, bottom-left, so only the
        // bottom corners are rounded, by the same 8dp as picImage's border radius.
        val subTitleMaskBg = GradientDrawable()
        // ARGB colour with alpha 0x80 over black, so the image shows through behind the sub-title.
        subTitleMaskBg.setColor(0x80000000.toInt())
        subTitleMaskBg.cornerRadii = floatArrayOf(
            0f, 0f, 0f, 0f,
            radius, radius, radius, radius
        )
        picSubTitleMask.background = subTitleMaskBg
        picSubTitle = findViewById(R.id.pic_sub_title)
        messageBackground = findViewById(R.id.message_background)
        tipsText = findViewById(R.id.tips_text)
        tipsPic = findViewById(R.id.tips_pic)
        titleText = findViewById(R.id.title)
        deadlinePic = findViewById(R.id.deadline_pic)
        deadlineText = findViewById(R.id.deadline_text)
        actionButton = findViewById(R.id.button)
        optionsLayout = findViewById(R.id.options_layout)
        progressLayout = findViewById(R.id.progress_layout)
        challengeProgress = findViewById(R.id.challenge_progress)
        challengeDesc = findViewById(R.id.challenge_desc)
        challengeTip = findViewById(R.id.challenge_tip)
        challengeArrow = findViewById(R.id.challenge_arrow)
        challengeButton = findViewById(R.id.challenge_button)
        twinkleView = findViewById(R.id.twinkle_view)
        viewModelStore = ViewModelStore()
        // Moves the lifecycle to CREATED only; LiveData delivers to an observer once the owner is
        // at least STARTED, which happens in onAttachedToWindow.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        observeLiveData()
    }

    /**
     * Same setup as the two-argument constructor, for views created in code.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.challenge_view, this)
        backgroundImage = findViewById(R.id.challenge_background)
        backgroundImage.setType(1)
        backgroundImage.setBorderRadiusInDP(8)
        backgroundImage.setCorner(3)
        picContainer = findViewById(R.id.pic_container)
        picImage = findViewById(R.id.pic)
        picImage.setType(1)
        picImage.setBorderRadiusInDP(8)
        picSubTitleMask = findViewById(R.id.pic_sub_title_mask)
        val radius = ScreenUtils.dpToPx(8f).toFloat()
        val subTitleMaskBg = GradientDrawable()
        subTitleMaskBg.setColor(0x80000000.toInt())
        subTitleMaskBg.cornerRadii = floatArrayOf(
            0f, 0f, 0f, 0f,
            radius, radius, radius, radius
        )
        picSubTitleMask.background = subTitleMaskBg
        picSubTitle = findViewById(R.id.pic_sub_title)
        messageBackground = findViewById(R.id.message_background)
        tipsText = findViewById(R.id.tips_text)
        tipsPic = findViewById(R.id.tips_pic)
        titleText = findViewById(R.id.title)
        deadlinePic = findViewById(R.id.deadline_pic)
        deadlineText = findViewById(R.id.deadline_text)
        actionButton = findViewById(R.id.button)
        optionsLayout = findViewById(R.id.options_layout)
        progressLayout = findViewById(R.id.progress_layout)
        challengeProgress = findViewById(R.id.challenge_progress)
        challengeDesc = findViewById(R.id.challenge_desc)
        challengeTip = findViewById(R.id.challenge_tip)
        challengeArrow = findViewById(R.id.challenge_arrow)
        challengeButton = findViewById(R.id.challenge_button)
        twinkleView = findViewById(R.id.twinkle_view)
        viewModelStore = ViewModelStore()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        observeLiveData()
    }

    /**
     * Both observers run on the main thread through LiveData and reuse the reporter, modId,
     * itemIndex and modPosition stored by the last setData, so a result re-binds the card with its
     * original report context.
     */
    private fun observeLiveData() {
        challengeItemModel.challengeLiveData.observe(this) { challengeItemRes ->
            challengeItemRes?.let {
                // LOADING and any other status fall to the empty branch; only the final outcome
                // changes the card.
                when (challengeItemRes.status) {
                    Status.ERROR -> {
                        showError()
                    }
                    Status.SUCCESS -> {
                        // A success whose inner item is null is ignored, leaving the current card
                        // as it is.
                        challengeItemRes.data?.getData()?.let {
                            setData(it, reporter, modId, itemIndex, modPosition)

                            // The page id falls back to "" when the reporter has none.
                            EventBus.getDefault().post(ChallengeStartEvent(it, reporter.reportPageId ?: ""))
                            startTwinkle()
                        }
                    }
                    else -> {}
                }
            }
        }
        challengeItemModel.rewardLiveData.observe(this) { rewardRes ->
            rewardRes?.let {
                when (rewardRes.status) {
                    Status.ERROR -> {
                        // An error without data only shows a toast from its message and code; an
                        // error whose data carries an action instead shows the bind dialog whose
                        // confirm jumps through that action.
                        if (rewardRes.data == null) {
                            showError(rewardRes.message, rewardRes.code)
                        }
                        rewardRes.data?.action?.let { action ->
                            ChallengeReport.reportQqPopupShow(reporter)
                            ChallengeDialogs.showBindQQDialog(context, rewardRes.data!!.msg, rewardRes.data!!.msg) {
                                // The cast requires the view's context to be an Activity.
                                PubJumpType.startToJump(context as Activity, action, reporter.getFromId(""))
                            }
                        }
                    }
                    Status.SUCCESS -> {
                        // After re-binding with the returned item, the success popup, the reward
                        // event and the beacon action all use that same item; the beacon item id
                        // falls back to "".
                        rewardRes.data?.data?.let {
                            setData(it, reporter, modId, itemIndex, modPosition)

                            ChallengeReport.reportSucceedPopup(reporter)
                            ChallengeDialogs.showBindPrompt(context)
                            EventBus.getDefault().post(
                                ChallengeRewardEvent(
                                    it,
                                    reporter.reportPageId ?: ""
                                )
                            )

                            BeaconReporter.reportEventAction(
                                reporter,
                                "challenge",
                                reporter.reportPageId,
                                it.view?.itemId ?: "",
                                0,
                                null
                            )
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * With no background URL the image is hidden and the message area takes the full-card
     * drawable; with one, the image shows and the message area takes the half drawable. bindPic
     * reads the visibility set here, so this must run before it.
     */
    private fun bindBackground() {
        val (backgroundVisibility, messageBackgroundResource) = if (TextUtils.isEmpty(
                infoData.view?.background
            )
        ) {
            Pair(View.GONE, R.drawable.challenge_message_full_bg)
        } else {
            Pair(View.VISIBLE, R.drawable.challenge_message_half_bg)
        }
        backgroundImage.visibility = backgroundVisibility
        ImageLoader2.getInstance().load(context, infoData.view?.background, backgroundImage)
        messageBackground.setBackgroundResource(messageBackgroundResource)
        // The click is reported before the login check, so logged-out taps are still counted.
        backgroundImage.setOnClickListener {

            ChallengeReport.reportNavigationShow(
                reporter,
                infoData.action,
                itemIndex,
                modPosition,
                infoData.view?.type ?: "",
                infoData.view?.itemId ?: ""
            )

            if (!LoginManager.isLoggedIn()) {
                JumpHelper.openLogin(context)
                return@setOnClickListener
            }

            // 如果taskId为空,则需要将itemId赋值给他
            if (TextUtils.isEmpty(infoData.action?.params?.taskId)) {
                // This writes into the shared item's action params, so the filled taskId persists
                // for later taps and re-binds.
                infoData.action?.params?.taskId = infoData.view?.itemId
            }

            // The cast requires an Activity context; a missing action ends the click after
            // reporting.
            val activity = context as Activity
            val action = infoData.action ?: return@setOnClickListener
            PubJumpType.startToJump(activity, action, reporter.getFromId(""))
        }
    }

    /**
     * Label and style are picked in order: logged out, received, claimable, normal (welrotor or
     * plain); any other state hides the button. The click handler re-checks login and state when
     * tapped, not when bound, and bindTitle must run first because isWelrotorMode reads
     * challengeType.
     */
    private fun bindButton() {

        actionButton.visibility = View.VISIBLE
        // Keeps a reference to the LoginManager object so later checks can use the shorter name.
        val login = LoginManager
        val (backgroundResource, textColor, buttonText) = if (!login.isLoggedIn()) {
            Triple(
                R.drawable.challenge_button_normal_bg,
                Color.WHITE,
                "登录后参与"
            )
        } else if (isRewardReceived) {
            Triple(
                R.drawable.challenge_button_reward_already_bg,
                Color.WHITE,
                "已领取"
            )
        } else if (isRewardClaimable) {
            Triple(
                R.drawable.challenge_button_normal_bg,
                Color.WHITE,
                "领取奖励"
            )
        } else if (isNormalChallenge) {
            if (isWelrotorMode) {
                Triple(
                    R.drawable.challenge_button_welrotor_bg,
                    welrotorButtonColor,
                    "开启挑战"
                )
            } else {
                Triple(
                    R.drawable.challenge_button_normal_bg,
                    Color.WHITE,
                    "开启挑战"
                )
            }
        } else {
            // Hidden for progress items and unknown types; the empty triple still runs through the
            // three setters below.
            actionButton.visibility = View.GONE
            Triple(
                0,
                0,
                ""
            )
        }
        actionButton.setBackgroundResource(backgroundResource)
        actionButton.setTextColor(textColor)
        actionButton.text = buttonText
        // Registered through the project's delayed click helper, imported under this alias.
        actionButton.setDelayedClickListener {

            if (!LoginManager.isLoggedIn()) {
                ChallengeReport.reportChallengeLogin(reporter, selectIndex, infoData.view?.itemId ?: "")
                JumpHelper.openLogin(context)
                return@setDelayedClickListener
            }

            if (isNormalChallenge) {
                ChallengeReport.reportChallengeStart(reporter, selectIndex, infoData.view?.itemId ?: "")
                // In welrotor mode, a non-expired token shows the vip dialog instead of starting the
                // challenge.
                if (isWelrotorMode && !login.isWelroTor()) {
                    ChallengeReport.reportVPopupExpose(reporter)
                    ChallengeDialogs.showVipDialog(context, setButtonLoginCallback())
                    return@setDelayedClickListener
                } else {
                    // 避免多次弹出挑战弹窗
                    if (challengeItemModel.isChallengeLoading) {
                        return@setDelayedClickListener
                    }
                    ChallengeReport.reportChallengePopupExpose(reporter)
                    // The dialog's one callback is its start click, which the reward callback takes
                    // as false.
                    val rewardCallback = setButtonRewardCallback()
                    ChallengeDialogs.showChallengeDialog(
                        context,
                        selectReward?.view?.title ?: ""
                    ) { rewardCallback(false) }
                    return@setDelayedClickListener
                }
            }

            // A claim sends itemId to getReward; the result returns through rewardLiveData, which
            // re-binds the card and shows the success popup or an error.
            if (isRewardClaimable) {
                ChallengeReport.reportChallengeReward(reporter, infoData.view?.itemId ?: "")
                infoData.view?.itemId?.let { challengeItemModel.getReward(it) }
                return@setDelayedClickListener
            }
        }
    }

    /**
     * Returns a (Boolean) -> Unit lambda. false reports the ignore-unlock event and starts the
     * challenge with the selected option's itemId and its 1-based index as a string, e.g. "2" for
     * the second option; true only reports a module click. Nothing starts when no option is
     * selected.
     */
    private fun setButtonRewardCallback() = { checkType: Boolean ->
        if (!checkType) {
            ChallengeReport.reportIgnoreUnlock(reporter)

            selectReward?.let {
                challengeItemModel.startChallenge(selectReward?.view?.itemId ?: "", selectIndex.toString())
            }
            Unit
        } else {
            ChallengeReport.reportChallengePopupModuleClick(reporter)
        }
    }

    /**
     * The returned lambda takes no arguments and only reports the vip popup's close click.
     */
    private fun setButtonLoginCallback() = {
        ChallengeReport.reportVPopupCloseClick(reporter)
        Unit
    }

    /**
     * extractBracketedPositions returns cleaned text plus (start, end) pairs used directly as span
     * offsets into that text, each painted in descHighlightColor. EXCLUSIVE_INCLUSIVE means text
     * inserted at a span's end would extend it.
     */
    private fun bindDescription() {
        challengeDesc.setTextColor(descColor)
        val (positions, cleanedText) = StringUtils.extractBracketedPositions(infoData.extra?.description ?: "")
        val styledText = SpannableStringBuilder(cleanedText)
        positions.forEach {
            styledText.setSpan(
                ForegroundColorSpan(descHighlightColor), it.first, it.second,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        challengeDesc.text = styledText
    }

    /**
     * Sets challengeType as a side effect, which bindButton relies on later in setData. Tips are
     * shown only for normal items whose type is not the default one: welrotor shows the decoration
     * image, custom and countdown show a coloured tag.
     */
    private fun bindTitle() {
        titleText.text = infoData.view?.title
        ImageLoader2.getInstance().load(context, infoData.view?.icon, deadlinePic)
        deadlineText.text = infoData.view?.description
        challengeType = resolveChallengeType()
        if (challengeType == "CHALLENE_TYPE_DEFAULT" || !isNormalChallenge) {
            tipsText.visibility = View.GONE
            tipsPic.visibility = View.GONE
            return
        }

        if (isWelrotorMode) {
            tipsText.visibility = View.GONE
            tipsPic.visibility = View.VISIBLE
            ImageLoader2.getInstance().load(context, infoData.view?.decoration, tipsPic)
            // The click is reported before the login check; logged-in users open the club join
            // page with URL params built from modId.
            tipsPic.setOnClickListener {
                ChallengeReport.reportViconClick(reporter)

                if (!LoginManager.isLoggedIn()) {
                    JumpHelper.openLogin(context)
                    return@setOnClickListener
                }
                JumpHelper.openWeexPage(
                    context as Activity, null,
                    "v_club/join",
                    reporter.getReportUrlParams(modId)
                )
            }
        } else {
            tipsPic.visibility = View.GONE
            val (tipsTextString, tipsTextColor, tipsBackground) = tipsTextAndColor
            // An empty tag string hides the tip even when the type is custom or countdown.
            if (TextUtils.isEmpty(tipsTextString)) {
                tipsText.visibility = View.GONE
            } else {
                tipsText.visibility = View.VISIBLE
                tipsText.text = tipsTextString
                tipsText.setTextColor(tipsTextColor)
                tipsText.setBackgroundResource(tipsBackground)
            }
        }
    }

    /**
     * Views are removed first so a re-bind never stacks old options. Non-normal items or an empty
     * child list hide the row with INVISIBLE, which keeps its space in the layout, unlike GONE.
     */
    private fun bindOptions() {
        optionsLayout.removeAllViews()

        if (!isNormalChallenge || infoData.children?.isEmpty() == true) {
            optionsLayout.visibility = View.INVISIBLE
            return
        }

        optionsLayout.visibility = View.VISIBLE
        options.clear()

        // One params object is shared by every option; weight 1 with MATCH_PARENT splits the row
        // evenly, with 6dp on each side of each option.
        val optionLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).also {
            it.weight = 1f
            it.rightMargin = optionMargin
            it.leftMargin = optionMargin
        }

        infoData.children?.size
        // Only the first three children become options and the first starts selected; e.g. five
        // children give three views with option 1 selected, so selectIndex is 1.
        infoData.children?.forEachIndexed { index, it ->
            val optionView = ChallengeOptions(context)
            optionView.setData(it)
            // Each option gets its own listener holding that view, giving single-choice behaviour.
            optionView.setOnClickListener(OptionClickListener(optionView))
            if (index == 0) {
                optionView.setItemSelected(true)
                optionsLayout.addView(optionView, optionLayoutParams)
                options.add(optionView)
            } else if (index < 3) {
                optionView.setItemSelected(false)
                optionsLayout.addView(optionView, optionLayoutParams)
                options.add(optionView)
            }
        }
    }

    /**
     * Shown only when there is a pic URL and the background is visible, so it depends on
     * bindBackground having run. The image is loaded asynchronously while the sub-title visibility
     * is set at once.
     */
    private fun bindPic() {
        if (TextUtils.isEmpty(infoData.view?.pic) || backgroundImage.visibility == View.GONE) {
            picContainer.visibility = View.GONE
            picSubTitleMask.visibility = View.GONE
            picSubTitle.visibility = View.GONE
            return
        }

        picContainer.visibility = View.VISIBLE
        ImageLoader2.getInstance().loadBitmapInto(
            context,
            infoData.view?.pic,
            picImage,
            object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide continue with its normal failure handling on the
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Width keeps the bitmap's aspect at the fixed height set by setHeaderBig or
                    // setHeadermall, clamped to at least the height and at most the container's
                    // max width minus 6dp. E.g. height 200 and a 400x200 bitmap give 400; a
                    // 100x200 bitmap gives 100, raised to 200.
                    resource?.let { bitmap ->
                        val imageLayoutParams = picImage.layoutParams
                        val imageHeight = imageLayoutParams.height
                        // Skipped when the height is not a fixed positive size or the bitmap has a
                        // zero dimension, which also avoids dividing by zero.
                        if (imageHeight > 0 && bitmap.height > 0 && bitmap.width > 0) {
                            val maxWidth =
                                (picContainer.layoutParams as ConstraintLayout.LayoutParams).matchConstraintMaxWidth - ScreenUtils.dpToPx(
                                    6f
                                )
                            val imageWidth = (imageHeight * (bitmap.width.toFloat() / bitmap.height)).toInt()
                                .coerceAtLeast(imageHeight)
                                .coerceAtMost(maxWidth)
                            imageLayoutParams.width = imageWidth
                            picImage.layoutParams = imageLayoutParams

                            // The mask and sub-title get the same width so they sit exactly under
                            // the resized image.
                            picSubTitleMask.layoutParams = picSubTitleMask.layoutParams.also {
                                it.width = imageWidth
                            }
                            picSubTitle.layoutParams = picSubTitle.layoutParams.also {
                                it.width = imageWidth
                            }
                        }
                    }
                    // Returning false lets Glide still set the bitmap into picImage after the
                    // resize.
                    return false
                }
            })
        val picSubText = infoData.view?.tip
        if (TextUtils.isEmpty(picSubText)) {
            picSubTitleMask.visibility = View.GONE
            picSubTitle.visibility = View.GONE
            return
        }

        picSubTitleMask.visibility = View.VISIBLE
        picSubTitle.visibility = View.VISIBLE
        picSubTitle.text = picSubText
    }

    /**
     * Shown only for logged-in users on progress items that carry extra data. Missing counts fall
     * back to 0; e.g. finishCount 5 with count 3 fills the bar to 60%.
     */
    private fun bindProgress() {

        if (!isProgressChallenge || infoData.extra == null || !LoginManager.isLoggedIn()) {
            progressLayout.visibility = View.GONE
            return
        }

        progressLayout.visibility = View.VISIBLE
        progressLayout.layoutParams = progressLayout.layoutParams.also {
            it.width = progressWidth
        }
        challengeProgress.max = infoData.extra?.finishCount ?: 0
        challengeProgress.progress = infoData.extra?.count ?: 0
        bindDescription()
        if (TextUtils.isEmpty(infoData.extra?.tip)) {
            challengeTip.visibility = View.GONE
        } else {
            challengeTip.visibility = View.VISIBLE
            // The tip dialog reads extra.tip when tapped, so it shows the text of the item bound
            // at that time.
            challengeTip.setOnClickListener {
                ChallengeReport.reportChallengeRule(reporter)
                ChallengeReport.reportIconPopupExpose(reporter)

                ChallengeDialogs.showTipDialog(context, infoData.extra?.tip ?: "")
            }
        }

        val buttonListCount = infoData.view?.buttons?.size ?: 0
        if (buttonListCount == 0) {
            challengeArrow.visibility = View.GONE
            challengeButton.visibility = View.GONE
            return
        }

        // Only the first button is used; its action is read on tap, and a null action ends the
        // click after reporting.
        val buttonString = infoData.view?.buttons?.get(0)
        challengeArrow.visibility = View.VISIBLE
        challengeButton.visibility = View.VISIBLE
        challengeButton.text = buttonString?.title
        challengeButton.setOnClickListener {
            ChallengeReport.reportChallengeMore(reporter)

            PubJumpType.startToJump(context as Activity, buttonString?.action ?: return@setOnClickListener, "")
        }
    }

    /**
     * Precedence: a decoration means welrotor. Fewer than two tags means default. Otherwise a
     * non-empty tags[1] means custom, then a non-empty tags[0] means countdown, else default.
     */
    private fun resolveChallengeType(): String {
        if (!TextUtils.isEmpty(infoData.view?.decoration)) {
            return "CHALLENGE_TYPE_WELROTOR"
        }

        if ((infoData.view?.tags?.size ?: 0) <= 1) {
            return "CHALLENE_TYPE_DEFAULT"
        }

        if (!TextUtils.isEmpty(infoData.view?.tags?.get(1))) {
            return "CHALLENGE_TYPE_CUSTOM"
        }

        if (!TextUtils.isEmpty(infoData.view?.tags?.get(0))) {
            return "CHALLENGE_TYPE_COUNTDOWN"
        }

        return "CHALLENE_TYPE_DEFAULT"
    }

    /**
     * Defaults let the LiveData error path call it with no arguments. A message with code 3 shows
     * an error toast and any other message a notice; with no message the text depends on whether
     * the network is connected.
     */
    private fun showError(message: String? = "", code: Int? = 0) {
        if (!TextUtils.isEmpty(message)) {
            if (code != null && code == 3) {
                ToastHelper.showErrorToast(message!!)
            } else {
                ToastHelper.showNoticeToast(message!!)
            }
        } else {
            if (NetworkStateManager.getInstance().isConnected) {
                ToastHelper.showNoticeToast(
                    FrameworkApplication.getInstance()
                        .getString(R.string.net_error_try_again)
                )
            } else {
                ToastHelper.showNoticeToast(
                    FrameworkApplication.getInstance().getString(R.string.net_error)
                )
            }
        }
    }

    /**
     * Stops the animation that startTwinkle begins after a successful challenge start.
     */
    fun stopTwinkle() {
        twinkleView.stopAnimation()
    }

    /**
     * Sets the big header's background height and the pic container's max width; the pic height is
     * 6dp smaller, matching the 6dp taken from the max width in bindPic. Call before binding so
     * the resize reads these values.
     */
    fun setHeaderBig() {
        val backgroundImageLayoutParams = backgroundImage.layoutParams
        backgroundImageLayoutParams.height = headerBigHeight
        backgroundImage.layoutParams = backgroundImageLayoutParams

        val picContainerLayoutParams = (picContainer.layoutParams as ConstraintLayout.LayoutParams).also {
            it.matchConstraintMaxWidth = headerBigWidth
        }
        picContainer.layoutParams = picContainerLayoutParams

        val picImageLayoutParams = picImage.layoutParams
        picImageLayoutParams.height = headerBigPicHeight - ScreenUtils.dpToPx(6f)
        picImage.layoutParams = picImageLayoutParams
    }

    /**
     * Same as setHeaderBig with the smaller header sizes.
     */
    fun setHeadermall() {
        val backgroundImageLayoutParams = backgroundImage.layoutParams
        backgroundImageLayoutParams.height = headerMallHeight
        backgroundImage.layoutParams = backgroundImageLayoutParams

        val picContainerLayoutParams = (picContainer.layoutParams as ConstraintLayout.LayoutParams)
            .also { it.matchConstraintMaxWidth = headerMallWidth }
        picContainer.layoutParams = picContainerLayoutParams

        val picImageLayoutParams = picImage.layoutParams
        picImageLayoutParams.height = headerMallPicHeight - ScreenUtils.dpToPx(6f)
        picImage.layoutParams = picImageLayoutParams
    }

    fun startTwinkle() {
        twinkleView.startAnimation()
    }

    /**
     * Dims the card; descColor only applies on the next bindDescription, so call it before setData
     * for the description to turn white.
     */
    fun applyDisabledStyle() {
        descColor = Color.WHITE
        titleText.setTextColor(Color.WHITE)
        deadlineText.setTextColor(Color.WHITE)
        messageBackground.alpha = 0.1f
        twinkleView.alpha = 0.3f
        deadlineText.alpha = 0.6f
        challengeDesc.alpha = 0.6f
        challengeTip.alpha = 0.6f
        challengeButton.alpha = 0.6f
        challengeArrow.alpha = 0.6f
    }

    override fun getLifecycle() = lifecycleRegistry
    override fun getViewModelStore() = viewModelStore
    /**
     * ON_RESUME raises the lifecycle from CREATED through STARTED to RESUMED, activating the
     * observers so they receive the latest pending value.
     */
    override fun onAttachedToWindow() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        super.onAttachedToWindow()
    }

    /**
     * ON_PAUSE lowers the lifecycle to STARTED.
     */
    override fun onDetachedFromWindow() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onDetachedFromWindow()
    }

    /**
     * Reports once per item id and type through the reporter's record. An item that is not visible
     * enough returns before being recorded, so a later call can still report it. The navigation
     * event is sent only for cards with a background image.
     */
    fun reportExposure() {
        val dataId = infoData.view?.itemId ?: ""
        val dataType = infoData.view?.type ?: ""
        if (!reporter.checkIsNeedReport(dataId, dataType)) {
            return
        }
        if (!ViewVisibilityUtils.isVisibleEnough(this)) {
            return
        }
        ChallengeReport.reportModuleClick(
            reporter,
            modId,
            itemIndex,
            modPosition,
            infoData.action,
            infoData.view?.type ?: "",
            infoData.view?.itemId ?: ""
        )
        if (!TextUtils.isEmpty(infoData.view?.background)) {
            ChallengeReport.reportNavigationClick(
                reporter,
                infoData.action,
                modPosition,
                itemIndex,
                infoData.view?.type ?: "",
                infoData.view?.itemId ?: ""
            )
        }
        reporter.addAlreadyReportId(dataId, dataType)
    }

    /**
     * Stores the item and its report context, then binds in an order that matters: background
     * before pic (visibility), title before button (challenge type). Each LiveData success calls
     * this again with the returned item.
     */
    fun setData(
        data: DySubViewActionBase,
        iReport: ReportTarget,
        modId: String,
        itemIndex: Int,
        modPosition: Int,
    ) {
        infoData = data
        this.reporter = iReport
        this.modId = modId
        this.itemIndex = itemIndex
        this.modPosition = modPosition

        bindBackground()
        bindPic()
        bindTitle()
        bindButton()
        bindProgress()
        bindOptions()
    }

    /**
     * Clears every option, then selects the tapped one, so at most one option is selected and
     * selectIndex and selectReward follow the last tap.
     */
    private inner class OptionClickListener internal constructor(private val optionView: ChallengeOptions) :
        OnClickListener {
        override fun onClick(v: View?) {
            for (option in options) {
                option.setItemSelected(false)
            }
            optionView.setItemSelected(true)
        }
    }
}
