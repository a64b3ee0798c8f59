/*
 * Renders a praise toggle: a Lottie-driven icon plus a count label. Taps become local state
 * changes that are then reported to a PraiseClickListener. The init block picks the layout and
 * animation asset from the iconStyle attribute. Callers push state through setPraiseState, taps go
 * through the companion's onPraiseClick, and both end in updatePraiseState. The icon's isSelected
 * flag is the praised state that later taps read, and the loaded composition is cached for all
 * three frame helpers.
 */
package com.qq.ac.android.community

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.StyleableRes
import com.qq.ac.android.ViewIds
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.view.themeview.ThemeTextView
import app.dialog2.JumpHelper
import toast.LottieUtil
import toast.ToastHelper

/**
 * 点赞按钮
 */
class PraiseWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                             defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var iconStyle = 0       //样式
    private var praiseCount = 0     //点赞数
    private var animationPath = "lottie/community/praise.json"
    private var textStyle = 5
    private var supportPraise = true    //是否支持点赞
    private var showCount = true        //是否显示数量
    private var clickListener: PraiseClickListener? = null
    /**
     * Set by whichever frame helper first gets a successful asset load; until then each helper
     * starts its own asynchronous load from animationPath.
     */
    private var composition: LottieComposition? = null

    private var countView: ThemeTextView
    private var iconView: LottieAnimationView

    init {
        val typedArr = context.obtainStyledAttributes(attrs, StyleableRes.PraiseWidget)
        iconStyle = typedArr.getInt(StyleableRes.PraiseWidget_iconStyle, 0)
        typedArr.recycle()
        // Styles 1 and 2 pick the right and small variants; any other value, including the default
        // 0, falls back to the standard layout. animationPath is set in every branch so it matches
        // the inflated layout.
        val lottieLayoutId = when(iconStyle) {
            1 -> {
                animationPath = "lottie/community/praise_right.json"
                LayoutRes2.view_community_praise_right
            }
            2 -> {
                animationPath = "lottie/community/praise_small.json"
                LayoutRes2.view_community_praise_small
            }
            else -> {
                animationPath = "lottie/community/praise.json"
                LayoutRes2.view_community_praise
            }
        }
        // Must run before the findViewById calls, since countView and iconView come from the
        // chosen layout.
        LayoutInflater.from(context).inflate(lottieLayoutId, this)
        countView = findViewById(ViewIds.praise_count)
        iconView = findViewById(ViewIds.praise_icon)
        setOnClickListener { v -> onPraiseClick(context, this, v) }
    }

    /**
     * count is kept as praiseCount for the next tap to adjust. If an animation is already running
     * in the praised state, the frame is left alone so it is not restarted, but the label style
     * and selected flag still update.
     */
    private fun updatePraiseState(praised: Boolean, count: Int?, animate: Boolean) {
        praiseCount = count ?: 0
        if (praised) {
            if (!iconView.isAnimating) {
                if (animate) {
                    playPraiseAnimation()
                } else {
                    showPraisedFrame()
                }
            }
            countView.setTextType(2)
            iconView.isSelected = true
        } else {
            resetPraiseFrame()
            countView.setTextType(textStyle)
            iconView.isSelected = false
        }
        // A zero count hides the label for styles 1 and 2 (INVISIBLE keeps its space) and shows 点赞
        // otherwise; showCount is not consulted here.
        if(count ?: 0 == 0) {
            if (iconStyle == 1 || iconStyle == 2) {
                countView.visibility = View.INVISIBLE
            } else {
                countView.visibility = View.VISIBLE
                countView.text = "点赞"
            }
        } else {
            if(showCount) {
                countView.visibility = View.VISIBLE
                countView.text = StringFormatUtils.formatIntCount(count!!)
            } else {
                countView.visibility = View.INVISIBLE
            }
        }
    }

    private fun playPraiseAnimation() {
        if (composition != null) {
            LottieUtil.showComposition(iconView, composition!!)
        } else {
            // The frame is applied inside the listener, after this method returns, and only when
            // the load yields a non-null composition.
            LottieCompositionFactory.fromAsset(context, animationPath).addListener {
                if (it != null) {
                    composition = it
                    LottieUtil.showComposition(iconView, it)
                }
            }
        }
    }

    private fun showPraisedFrame() {
        if (composition != null) {
            LottieUtil.showFinalFrame(iconView, composition!!)
        } else {
            LottieCompositionFactory.fromAsset(context, animationPath).addListener {
                if (it != null) {
                    composition = it
                    LottieUtil.showFinalFrame(iconView, it)
                }
            }
        }
    }

    private fun resetPraiseFrame() {
        iconView.cancelAnimation()
        if (composition != null) {
            LottieUtil.showStartFrame(iconView, composition!!)
        } else {
            LottieCompositionFactory.fromAsset(context, animationPath).addListener {
                if (it != null) {
                    composition = it
                    LottieUtil.showStartFrame(iconView, it)
                }
            }
        }
    }

    fun setOnPraiseBtnClickListener(listener: PraiseClickListener?) {
        clickListener = listener
    }

    fun setPraiseState(praised: Boolean, count: Int?) {
        // Null or negative counts become 0, e.g. -3 shows the zero-count state; external updates
        // never animate.
        val count2 = (count ?: 0).coerceAtLeast(0)
        updatePraiseState(praised, count2, false)
    }

    /**
     * Takes effect on the next state update; the current label is not redrawn.
     */
    fun setSupportNumber(showCount: Boolean) {
        this.showCount = showCount
    }

    fun setSupportPraise(supportPraise: Boolean) {
        this.supportPraise = supportPraise
    }

    /**
     * textType is kept for the unpraised state, since the praised state always switches the label
     * to type 2; size is in sp.
     */
    fun setTextStyle(textType: Int, size: Float) {
        textStyle = textType
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        countView.setTextType(textType)
    }

    interface PraiseClickListener {
        /**
         * 点赞点击回掉
         * @param praised 要设置的点赞状态
         * @param count 预估的点赞数
         */
        fun onPraiseChanged(praised: Boolean, count: Int)
    }

    companion object {
        /**
         * Checks run in order. Not logged in opens login with a toast and changes nothing. Without
         * praise support, it only reports the opposite of the selected state with the unchanged
         * count. Otherwise the widget updates before the listener is called, so the listener sees
         * the new state.
         */
        private fun onPraiseClick(context: Context, widget: PraiseWidget, view: View) {
            var praiseCount2 = 0
            val loginManager = LoginManager
            if (!loginManager.isLoggedIn()) {
                JumpHelper.openLogin(context)
                ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.please_login))
                return
            }
            if(!widget.supportPraise) {
                //仅当作按钮使用
                widget.clickListener?.onPraiseChanged(!widget.iconView.isSelected, widget.praiseCount)
                return
            }
            if (!widget.iconView.isSelected) {
                if (loginManager.isLoggedIn() && !PublishPermissionManager.canPraise()) {
                    PublishPermissionManager.showPermissionDialog()
                    return
                }
                // The clamp also covers overflow: Int.MAX_VALUE plus one wraps negative and
                // becomes 0.
                praiseCount2 = (widget.praiseCount + 1).coerceAtLeast(0)
                widget.updatePraiseState(true, praiseCount2, true)
                widget.clickListener?.onPraiseChanged(true, praiseCount2)
            } else {
                // Never drops below zero, e.g. 0 stays 0, and shows the start frame without
                // animation.
                praiseCount2 = (widget.praiseCount - 1).coerceAtLeast(0)
                widget.updatePraiseState(false, praiseCount2, false)
                widget.clickListener?.onPraiseChanged(false, praiseCount2)
            }
        }
    }

}
