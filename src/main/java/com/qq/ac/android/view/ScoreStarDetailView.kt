/*
 * Displays a rating summary panel for one target: the user's own star score in a header, the
 * average grade with a per-star percentage breakdown or a not-yet-rated block, and a footer that
 * links to a topic or search page. setData records the target and asks a SolriNiaPresenter to load
 * grades, showing a loading state meanwhile. The StartStopView callbacks then switch between the
 * detail and error layouts, and onStart fills every view from the presenter's getters. Clicks go
 * to a ScoreActionListener, and the footer jump needs an Activity from setActivity, which should
 * come before setData so the loading tip resolves too.
 */
package com.qq.ac.android.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.resources4.IdResources
import resources.LayoutResources
import app.resources4.StringResources
import app.resources4.StyleableRes
import app.storage.JumpActions
import com.qq.ac.android.presenter.SolriNiaPresenter
import com.qq.ac.android.utils.StringUtils
import com.qq.ac.android.view.themeview.TScanTextView
import locator.ServiceLocator
import ui.view.StartStopView

class ScoreStarDetailView : RelativeLayout, View.OnClickListener, StartStopView,
    PageStateView.PageStateListener2 {

    private var pageStateView: PageStateView? = null
    private var clickListener: ScoreActionListener? = null
    private var activity: Activity? = null
    private var targetId: String? = null
    private var extraId: String? = null
    /**
     * Passed to every requestGrade call; the value 2 also suppresses the footer in setData.
     */
    private var scoreType: Int = 1
    /**
     * Created in initView with this view as its StartStopView; all bound text and rates are read
     * back from it.
     */
    private var presenter: SolriNiaPresenter? = null

    //遮罩头部
    private var topLine: View? = null
    private var topLayout: View? = null
    private var topTextLayout: View? = null
    private var starView: CustomScoreStarView? = null
    private var closeButton: ImageView? = null

    private var detailLayout: View? = null
    private var errorLayout: View? = null
    private var errorCloseButton: ImageView? = null

    //已评分状态
    private var contentLayout: View? = null
    //评分滚动条
    private var scoreNumView: TScanTextView? = null
    private var scoreDesView: TextView? = null
    private var progressFive: ProgressBar? = null
    private var progressFour: ProgressBar? = null
    private var progressThree: ProgressBar? = null
    private var progressTwo: ProgressBar? = null
    private var progressOne: ProgressBar? = null
    //评分滚动条百分比
    private var percentFive: TextView? = null
    private var percentFour: TextView? = null
    private var percentThree: TextView? = null
    private var percentTwo: TextView? = null
    private var percentOne: TextView? = null

    //未评分状态
    private var noCommitLayout: View? = null

    //遮罩尾部
    private var bottomLayout: View? = null
    private var bottomLine: View? = null
    private var commitText: TextView? = null

    //是否显示遮罩头部
    private var showHeader: Boolean = true
    //是否显示遮罩尾部
    private var showBottom: Boolean = true

    constructor(context: Context) : super(context) {
        initView()
    }

    /**
     * Only this constructor reads the show_header and show_bottom attributes (both default true)
     * and applies them. The context-only constructor keeps the header and footer as the layout
     * defines them.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val tArray = getContext().obtainStyledAttributes(
            attrs, StyleableRes.ScoreStarDetailView
        )
        showHeader = tArray.getBoolean(StyleableRes.ScoreStarDetailView_show_header, true)
        showBottom = tArray.getBoolean(StyleableRes.ScoreStarDetailView_show_bottom, true)
        tArray.recycle()

        initView()
        applyVisibility()
    }

    private fun initView() {
        presenter = SolriNiaPresenter(this)
        // Inflated without a parent and then added, so the layout root's own layout parameters are
        // not applied; addView gives it the RelativeLayout defaults.
        val contentView = LayoutInflater.from(context).inflate(LayoutResources.score_star_finish_view, null, false)
        topLayout = contentView.findViewById(IdResources.score_top_layout)
        topLine = contentView.findViewById(IdResources.score_top_line)
        topTextLayout = contentView.findViewById(IdResources.score_top_text_layout)
        starView = contentView.findViewById(IdResources.score_header_star)
        closeButton = contentView.findViewById(IdResources.score_header_detail_close)

        contentLayout = contentView.findViewById(IdResources.score_content_layout)
        scoreNumView = contentView.findViewById(IdResources.score_num)
        scoreDesView = contentView.findViewById(IdResources.score_num_des)
        progressFive = contentView.findViewById(IdResources.score_progress_five)
        progressFour = contentView.findViewById(IdResources.score_progress_four)
        progressThree = contentView.findViewById(IdResources.score_progress_three)
        progressTwo = contentView.findViewById(IdResources.score_progress_two)
        progressOne = contentView.findViewById(IdResources.score_progress_one)
        percentFive = contentView.findViewById(IdResources.score_progress_five_percent)
        percentFour = contentView.findViewById(IdResources.score_progress_four_percent)
        percentThree = contentView.findViewById(IdResources.score_progress_three_percent)
        percentTwo = contentView.findViewById(IdResources.score_progress_two_percent)
        percentOne = contentView.findViewById(IdResources.score_progress_one_percent)

        noCommitLayout = contentView.findViewById(IdResources.score_no_commit_layout)
        bottomLine = contentView.findViewById(IdResources.score_bottom_line)
        bottomLayout = contentView.findViewById(IdResources.score_bottom_layout)
        commitText = contentView.findViewById(IdResources.score_commit_text)

        // The retry callback of this page state view lands in onRetry.
        pageStateView = contentView.findViewById(IdResources.page_state)
        pageStateView?.setPageStateClickListener(this)
        detailLayout = contentView.findViewById(IdResources.score_detail_layout)
        errorLayout = contentView.findViewById(IdResources.score_detail_error)
        errorCloseButton = contentView.findViewById(IdResources.score_detail_error_close)

        // The header text and star submit a score, both close buttons hide the panel, and the
        // footer jumps; onClick tells them apart by view id.
        topTextLayout?.setOnClickListener(this)
        starView?.setOnClickListener(this)
        closeButton?.setOnClickListener(this)
        errorCloseButton?.setOnClickListener(this)
        bottomLayout?.setOnClickListener(this)

        addView(contentView)
    }

    private fun bindProgress(progressBar: ProgressBar?, textView: TextView?, type: Int) {
        // A null presenter gives 0. The bar takes the value truncated by toInt, while the label
        // shows it as returned, so a rate of 42 gives a bar at 42 and the text 42%.
        val percent = presenter?.getRate(type) ?: 0
        progressBar?.progress = percent.toInt()
        textView?.text = "$percent%"
    }

    private fun bindCommitText() {
        commitText?.text = presenter?.getTopicText()
    }

    private fun bindScoreData() {
        scoreNumView?.text = presenter?.getGrade()
        scoreDesView?.text = presenter?.getGradeCountText()
        bindProgress(progressFive, percentFive, STAR_FIVE)
        bindProgress(progressFour, percentFour, STAR_FOUR)
        bindProgress(progressThree, percentThree, STAR_THREE)
        bindProgress(progressTwo, percentTwo, STAR_TWO)
        bindProgress(progressOne, percentOne, STAR_ONE)
    }

    private fun bindStarScore() {
        val userScore = presenter?.getUserGrade() ?: 0
        starView?.score = userScore
    }

    /**
     * A state of 2 shows the rated content and 1 shows the not-rated block. Any other value,
     * including a null state, leaves both visibilities as they were.
     */
    private fun bindScoreState() {
        val displayState = presenter?.getDisplayState()
        if (displayState == STATE_FINISHED) {
            contentLayout?.visibility = View.VISIBLE
            noCommitLayout?.visibility = View.GONE
        } else if (displayState == STATE_UNFINISHED) {
            contentLayout?.visibility = View.GONE
            noCommitLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * 根据配置显示或隐藏头部和底部
     */
    private fun applyVisibility() {
        if (showHeader) {
            topLayout?.visibility = View.VISIBLE
            topLine?.visibility = View.VISIBLE
        } else {
            topLayout?.visibility = View.GONE
            topLine?.visibility = View.GONE
        }

        if (showBottom) {
            bottomLayout?.visibility = View.VISIBLE
            bottomLine?.visibility = View.VISIBLE
        } else {
            bottomLayout?.visibility = View.GONE
            bottomLine?.visibility = View.GONE
        }
    }

    /**
     * Throws if ServiceLocator has no JumpActions registered, because of the non-null assertion.
     */
    private fun getJump(): JumpActions = ServiceLocator.getService(JumpActions::class.java)!!

    /**
     * Makes this view visible again, undoing a hide from a close click. It then swaps in the
     * detail layout and binds the state, star score, grade data and footer text in turn.
     */
    override fun onStart() {
        visibility = View.VISIBLE
        detailLayout?.visibility = View.VISIBLE
        errorLayout?.visibility = View.GONE
        pageStateView?.hideAllStates()
        bindScoreState()
        bindStarScore()
        bindScoreData()
        bindCommitText()
    }

    /**
     * Shows the error layout in place of the detail layout; its close button still reaches
     * onClose.
     */
    override fun onStop() {
        detailLayout?.visibility = View.GONE
        errorLayout?.visibility = View.VISIBLE
        pageStateView?.hideAllStates()
    }

    /**
     * Skips the request when no target is set or it is blank, whereas onRetry sends an empty
     * string for a null targetId.
     */
    public fun reload() {
        if (!StringUtils.isBlank(targetId)) {
            presenter?.requestGrade(targetId!!, scoreType)
        }
    }

    fun setData(targetId: String, scoreType: Int, extraId: String?) {
        this.targetId = targetId
        this.scoreType = scoreType
        this.extraId = extraId

        // Clears showBottom and hides the footer and its line. A later setData with another type
        // does not restore them, though setBottomShow can show the footer layout.
        if (scoreType == SCORE_TYPE_TOPIC_NO_SCORE) {
            //不显示底部遮罩
            showBottom = false
            bottomLayout?.visibility = View.GONE
            bottomLine?.visibility = View.GONE
        }

        // The tip text is read through the activity, so it is null when setActivity has not been
        // called yet.
        pageStateView?.showLoadingWithTips(false, activity?.resources?.getString(StringResources.cat_now_loading_time_msg))
        presenter?.requestGrade(targetId, scoreType)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == IdResources.score_top_text_layout || id == IdResources.score_header_star) {
            // Missing ids are sent as empty strings. The presenter is asserted non-null, which
            // holds once initView has run.
            clickListener?.onSubmitScore(targetId ?: "", extraId ?: "", presenter!!.getUserGrade())
        } else if (id == IdResources.score_header_detail_close || id == IdResources.score_detail_error_close) {
            visibility = View.GONE
            clickListener?.onClose()
        } else if (id == IdResources.score_bottom_layout && activity != null) {
            val jump = getJump()
            if (TextUtils.isEmpty(extraId)) {
                jump.openTopic(activity!!, targetId)
            } else {
                jump.openSearch(activity!!, extraId, targetId)
            }
            clickListener?.onJumpDone()
        }
    }

    @Override
    override fun onRetry() {
        pageStateView?.showLoading(false)
        presenter?.requestGrade(targetId ?: "", scoreType)
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    fun setClickViewListener(listener: ScoreActionListener) {
        clickListener = listener
    }

    /**
     * Changes only the footer layout, not its divider line or the showBottom flag.
     */
    fun setBottomShow(visibility: Int) {
        bottomLayout?.visibility = visibility
    }

    /**
     * Likewise changes only topLayout, leaving topLine as it is.
     */
    fun setHeaderShow(visibility: Int) {
        topLayout?.visibility = visibility
    }

    interface ScoreActionListener {
        fun onSubmitScore(targetId: String, extraId: String, score: Int)
        fun onClose()
        fun onJumpDone()
    }

    companion object {
        /**
         * Star levels passed to the presenter's getRate, one per progress row.
         */
        private const val STAR_FIVE = 5
        private const val STAR_FOUR = 4
        private const val STAR_THREE = 3
        private const val STAR_TWO = 2
        private const val STAR_ONE = 1

        /**
         * Values compared against the presenter's getDisplayState in bindScoreState.
         */
        private const val STATE_FINISHED = 2
        private const val STATE_UNFINISHED = 1

        private const val SCORE_TYPE_TOPIC_NO_SCORE = 2
    }
}
