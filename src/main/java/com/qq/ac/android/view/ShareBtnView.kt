/*
 * Builds a share panel with one row of five platform buttons and, in portrait only, an optional
 * second row for clear-screen, playback speed and one extra action. The rows are rebuilt lazily:
 * setVisibility and Builder.apply both go through updateLayoutForOrientation, which compares the
 * current orientation with the cached configuration string and repopulates the rows only when they
 * differ. A click on any button hides the panel, calls the matching ShareListener or
 * ShortVideoShareListener method and then onDismiss. Platform clicks also send a report event.
 * Builder options take effect only through apply, which clears the cache to force a rebuild.
 */
package com.qq.ac.android.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.utils.ScreenUtils
import app.ralratix.beacon.ReportTarget
import app.ralratix.beacon.ViewEventListener
import app.resources4.DrawableRes2
import app.resources4.IdResources
import app.resources4.LayoutRes2
import locator.ServiceLocator

/**
 * Only the two-argument constructor is declared, so the view is created by inflating it from XML.
 */
class ShareBtnView : RelativeLayout {

    private val moduleName = "share"
    private val wechatPlatform = "wechat"
    private val momentsPlatform = "moments"
    private val qqPlatform = "qq"
    private val qzonePlatform = "qzone"
    private val weiboPlatform = "weibo"
    private var linShare: LinearLayout? = null
    private var outSideHide = true // 点击ShareBtnView是否触发关闭
    /**
     * Opaque string forwarded as the exts of every platform click report and every exposure
     * report; it is never read or interpreted here.
     */
    private var hideOnSpeedClick: String? = null
    /**
     * When false, setVisibility skips its own exposure report.
     */
    private var reportBySelf = true

    private val landscapeOrientation = "orientation_landscape"
    private val portraitOrientation = "orientation_portrait"
    /**
     * While this is empty no layout has been built yet, so the first updateLayoutForOrientation
     * call always builds one.
     */
    private var configuration: String = ""

    /**
     * Every method has an empty default, so callers override only the ones they need; onDismiss is
     * called after each button callback.
     */
    interface ShareListener {
        fun onDismiss() {}
        fun onWechatFriendShare() {}
        fun onMomentsShare() {}
        fun onQqShare() {}
        fun onQzoneShare() {}
        fun onWeiboShare() {}
        fun onCancel2() {}
        fun onExtBtnClick() {}
    }

    interface ShortVideoShareListener {
        fun onClearScreen()
        fun onSpeedClick()
    }

    private var shareBtnListener: ShareListener? = null
    private var shortVideoListener: ShortVideoShareListener? = null

    private var wechatFriendBtn = ShareButton(context).wechatFriend()
    private var wechatCircleBtn = ShareButton(context).wechatCircle()
    private var qqFriendBtn = ShareButton(context).qqFriend()
    private var qzoneBtn = ShareButton(context).qqZone()
    private var weiboBtn = ShareButton(context).sinaWeibo()
    /**
     * Starts as a blank cell; setReportVisibility restyles it as the report button.
     */
    var mExtBtn = ShareButton(context).clear()

    /**
     * A single params object is shared by every cell; its weight of 1 is set in
     * bindClickListeners, which both layout methods call before adding views.
     */
    private val buttonLayoutParams: LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    private val firstRow: LinearLayout?
    private val secondRow: LinearLayout?
    private val divider: View?
    private val cancelView: View?

    // 清屏按钮
    private val clearScreenBtn = ShareButton(context)
    /**
     * Inflated detached in the constructor and attached to secondRow only by layoutPortrait.
     */
    private val speedLayout: RelativeLayout
    private val speedValue: TextView?
    private var showClearScreen = false
    private var showSpeed = false
    /**
     * Playback speed that layoutPortrait shows in speedValue through formatScale.
     */
    private var scale = 1.0f

    // 根据configuration设置不同布局，防止横屏的要运行portrait的参数
    private fun resetOrientation() {
        configuration = ""
        updateLayoutForOrientation()
    }

    /**
     * Landscape layout: one row of the five platforms plus mExtBtn set GONE so it takes no cell;
     * the second row and divider stay hidden whatever the Builder flags say.
     */
    private fun layoutDefault() {
        bindClickListeners()
        firstRow?.visibility = View.VISIBLE
        secondRow?.visibility = View.GONE
        divider?.visibility = View.GONE
        // Both rows are cleared because the same button instances are reused, and adding a view
        // that still has a parent, such as mExtBtn left in secondRow by the portrait layout,
        // throws IllegalStateException.
        firstRow?.removeAllViews()
        secondRow?.removeAllViews()
        firstRow?.addView(wechatFriendBtn, buttonLayoutParams)
        firstRow?.addView(wechatCircleBtn, buttonLayoutParams)
        firstRow?.addView(qqFriendBtn, buttonLayoutParams)
        firstRow?.addView(qzoneBtn, buttonLayoutParams)
        firstRow?.addView(weiboBtn, buttonLayoutParams)
        mExtBtn.visibility = View.GONE
        firstRow?.addView(mExtBtn, buttonLayoutParams)
    }

    private fun updateLayoutForOrientation() {
        // Returning early when the orientation is unchanged stops repeated setVisibility calls
        // from rebuilding the rows and re-binding listeners.
        if (configuration == currentOrientation()) {
            return
        }
        configuration = currentOrientation()
        if (configuration == portraitOrientation) {
            layoutPortrait()
        } else {
            layoutDefault()
        }
    }

    /**
     * Portrait layout: the platforms go in the first row, and the enabled extras, mExtBtn and
     * blank spacers go in the second.
     */
    private fun layoutPortrait() {
        bindClickListeners()
        firstRow?.apply {
            visibility = View.VISIBLE
            removeAllViews()
            addView(wechatFriendBtn, buttonLayoutParams)
            addView(wechatCircleBtn, buttonLayoutParams)
            addView(qqFriendBtn, buttonLayoutParams)
            addView(qzoneBtn, buttonLayoutParams)
            addView(weiboBtn, buttonLayoutParams)
        }
        secondRow?.removeAllViews()
        if (showClearScreen) {
            secondRow?.addView(clearScreenBtn, buttonLayoutParams)
        }
        if (showSpeed) {
            secondRow?.addView(speedLayout, buttonLayoutParams)
        }
        // INVISIBLE keeps mExtBtn's cell, so the spacing of the second row does not change when
        // the report button is shown later.
        mExtBtn.visibility = View.INVISIBLE
        secondRow?.addView(mExtBtn, buttonLayoutParams)
        // Pads the second row to five cells so each cell matches a first-row button's width
        // under weight 1. With both extras and the extra button, 5 - 3 = 2 blank cells are added.
        val remain = 4 - ((if (showClearScreen) 1 else 0) + (if (showSpeed) 1 else 0))
        // 根据剩余按钮数量填充相应数量的空 clear() 视图
        for (number in 0 until remain) {
            secondRow?.addView(ShareButton(context).clear(), buttonLayoutParams)
        }
        // With no extras the row holds only blanks and the hidden extra button, so it and the
        // divider are hidden; setReportVisibility or setSaveLocalVisibility can show them again.
        if (!showClearScreen && !showSpeed) {
            secondRow?.visibility = View.GONE
            divider?.visibility = View.GONE
        } else {
            speedValue?.text = formatScale(scale)
            secondRow?.visibility = View.VISIBLE
            divider?.visibility = View.VISIBLE
        }
    }

    private fun currentOrientation(): String {
        // Any value other than landscape, including ORIENTATION_UNDEFINED, falls back to portrait.
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> return portraitOrientation
            Configuration.ORIENTATION_LANDSCAPE -> return landscapeOrientation
        }
        return portraitOrientation
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        clearScreenBtn.pic?.setBackgroundResource(DrawableRes2.shape_circle_share_extra_bg)
        clearScreenBtn.pic?.setImageResource(DrawableRes2.share_clear_screen_icon)
        val padding = ScreenUtils.dpToPxWithContext(context, 8f)
        clearScreenBtn.pic?.setPadding(padding, padding, padding, padding)
        clearScreenBtn.pic?.scaleType = ImageView.ScaleType.CENTER_CROP
        clearScreenBtn.title?.text = "一键清屏"
        // Passing attachToRoot false keeps the speed button out of this view, so layoutPortrait
        // can later add it to secondRow without a parent conflict.
        speedLayout = LayoutInflater.from(context).inflate(LayoutRes2.layout_share_speed_button, this, false) as RelativeLayout
        speedValue = speedLayout.findViewById(IdResources.speed_value)

        // Inflated into this view, so the rows, divider and cancel view are found by id on this
        // view.
        LayoutInflater.from(context).inflate(LayoutRes2.detail_share_layout, this)
        linShare = findViewById(IdResources.lin_share)
        firstRow = findViewById(IdResources.layout1)
        secondRow = findViewById(IdResources.layout2)
        divider = findViewById(IdResources.line)
        firstRow?.gravity = Gravity.CENTER
        secondRow?.gravity = Gravity.CENTER
        cancelView = findViewById(IdResources.cancel_share)
        // Taps that reach this view itself dismiss the panel only while outSideHide is true.
        setOnClickListener {
            if (outSideHide) {
                visibility = View.GONE
                shareBtnListener?.onDismiss()
            }
        }
        scale = 1.0f
    }

    /**
     * The !! throws NullPointerException if no ViewEventListener is registered with
     * ServiceLocator.
     */
    private fun getReport(): ViewEventListener = ServiceLocator.get(ViewEventListener::class.java)!!

    /**
     * Collects the second-row options and writes them to the view only in apply, so a partly
     * configured Builder leaves the view unchanged.
     */
    class Builder(private val view: ShareBtnView) {
        private var showClearScreen = false
        private var showSpeed = false
        private var scale = 1.0f

        fun showClearScreen(show: Boolean): Builder {
            showClearScreen = show
            return this
        }

        fun showSpeedWithScale(showSpeed: Boolean, scale: Float): Builder {
            this.showSpeed = showSpeed
            this.scale = scale
            return this
        }

        fun apply() {
            view.showClearScreen = showClearScreen
            view.showSpeed = showSpeed
            view.scale = scale
            // Clearing the cache forces a rebuild even if the orientation has not changed, so the
            // new flags show at once.
            view.resetOrientation()
        }
    }

    fun builder(): Builder = Builder(this)

    fun setOutSideHide(outSideHide: Boolean) {
        this.outSideHide = outSideHide
    }

    fun setReportBySelf(mReportBySelf: Boolean) {
        reportBySelf = mReportBySelf
    }

    fun setReportVisibility(value: Int) {
        // When hidden, mExtBtn becomes INVISIBLE in portrait, keeping its cell, and GONE in
        // landscape, where it has no reserved cell. When shown, the second row and divider are
        // made visible as well.
        if (value == View.INVISIBLE || value == View.GONE) {
            if (configuration == portraitOrientation) {
                mExtBtn.visibility = View.INVISIBLE
            } else {
                mExtBtn.visibility = View.GONE
            }
        } else {
            secondRow?.visibility = value
            divider?.visibility = value
            mExtBtn.visibility = value
            mExtBtn.reportStyle()
        }
    }

    fun setSaveLocalVisibility(value: Int) {
        if (value == View.INVISIBLE || value == View.GONE) {
            if (configuration == portraitOrientation) {
                mExtBtn.visibility = View.INVISIBLE
            } else {
                mExtBtn.visibility = View.GONE
            }
        } else {
            secondRow?.visibility = value
            divider?.visibility = value
            mExtBtn.visibility = value
        }
    }

    /**
     * hideOnSpeedClick is stored alongside the listener and is attached to later reports.
     */
    fun setShareBtnClickListener(listener: ShareListener, hideOnSpeedClick: String?) {
        shareBtnListener = listener
        this.hideOnSpeedClick = hideOnSpeedClick
    }

    fun setShortVideoShareListener(listener: ShortVideoShareListener) {
        shortVideoListener = listener
    }

    /**
     * Whole values keep one decimal and others print as they are: 2f gives "2.0" and 1.25f gives
     * "1.25".
     */
    private fun formatScale(value: Float): String {
        val longValue = value.toLong()
        return if (value == longValue.toFloat()) {
            "$longValue.0"
        } else {
            "$value"
        }
    }

    private fun bindClickListeners() {
        // The weight is set here, before either layout calls addView, so every cell in a row gets
        // equal width. The listeners are reassigned on each rebuild, which replaces them rather
        // than stacking them.
        buttonLayoutParams.weight = 1f
        wechatFriendBtn.setOnClickListener {
            visibility = View.GONE
            shareBtnListener?.onWechatFriendShare()
            shareBtnListener?.onDismiss()
            // Unlike setVisibility, this path casts without checking, so the view's context must
            // implement ReportTarget.
            getReport().onEvent(ReportBuilder()
                .withPageInfo(context as ReportTarget)
                .withEventType(moduleName)
                .withCategoryName(wechatPlatform)
                .withExts(hideOnSpeedClick))
        }

        wechatCircleBtn.setOnClickListener {
            visibility = View.GONE
            shareBtnListener?.onMomentsShare()
            shareBtnListener?.onDismiss()
            getReport().onEvent(ReportBuilder()
                .withPageInfo(context as ReportTarget)
                .withEventType(moduleName)
                .withCategoryName(momentsPlatform)
                .withExts(hideOnSpeedClick))
        }

        qqFriendBtn.setOnClickListener {
            visibility = View.GONE
            shareBtnListener?.onQqShare()
            shareBtnListener?.onDismiss()
            getReport().onEvent(ReportBuilder()
                .withPageInfo(context as ReportTarget)
                .withEventType(moduleName)
                .withCategoryName(qqPlatform)
                .withExts(hideOnSpeedClick))
        }

        qzoneBtn.setOnClickListener {
            visibility = View.GONE
            shareBtnListener?.onQzoneShare()
            shareBtnListener?.onDismiss()
            getReport().onEvent(ReportBuilder()
                .withPageInfo(context as ReportTarget)
                .withEventType(moduleName)
                .withCategoryName(qzonePlatform)
                .withExts(hideOnSpeedClick))
        }

        weiboBtn.setOnClickListener {
            visibility = View.GONE
            shareBtnListener?.onWeiboShare()
            shareBtnListener?.onDismiss()
            getReport().onEvent(ReportBuilder()
                .withPageInfo(context as ReportTarget)
                .withEventType(moduleName)
                .withCategoryName(weiboPlatform)
                .withExts(hideOnSpeedClick))
        }

        // The extra, clear-screen, speed and cancel buttons send no report event.
        mExtBtn.setOnClickListener {
            visibility = View.GONE
            shareBtnListener?.onExtBtnClick()
            shareBtnListener?.onDismiss()
        }

        clearScreenBtn.setOnClickListener {
            visibility = View.GONE
            shortVideoListener?.onClearScreen()
            shareBtnListener?.onDismiss()
        }

        speedLayout.setOnClickListener {
            visibility = View.GONE
            shortVideoListener?.onSpeedClick()
            shareBtnListener?.onDismiss()
        }

        cancelView?.setOnClickListener {
            visibility = View.GONE
            shareBtnListener?.onCancel2()
            shareBtnListener?.onDismiss()
        }
    }

    override fun setVisibility(visibility: Int) {
        // The layout is refreshed before the view becomes visible, so a rotation while hidden is
        // picked up on the next show.
        updateLayoutForOrientation()
        super.setVisibility(visibility)
        // The exposure report is sent only for VISIBLE, only when reportBySelf is set, and only if
        // the context is a ReportTarget.
        if (visibility == View.VISIBLE && reportBySelf && context is ReportTarget) {
            getReport().onExposure(ReportBuilder()
                .withPageInfo(context as ReportTarget)
                .withEventType(moduleName)
                .withExts(hideOnSpeedClick))
        }
    }

    override fun startAnimation(animation: Animation) {
        // The animation is attached to the inner container instead of being started on this view,
        // and super is not called.
        linShare?.animation = animation
    }
}
