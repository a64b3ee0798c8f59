/*
 * Hosts a Lottie loading animation whose playback follows this view's visibility, over one of
 * three backgrounds. The backgrounds are the theme background colour, the black_3 colour or fully
 * transparent. When inflated from XML, bg_state picks the background: 1, 2 or 3, with a missing or
 * unknown value treated as translucent. The one-argument constructor passes no attributes, so no
 * background is set. The three background setters can be called later to switch between them.
 */
package com.qq.ac.android.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.qq.ac.android.R
import com.qq.ac.android.utils.ThemeColors

class ThreePointLoadingView : RelativeLayout {
    private val hasBgState = 1
    private val translucentState = 2
    private val transparentState = 3

    private var loadingView: LottieAnimationView? = null

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(attrs)
    }

    fun initView(attrs: AttributeSet?) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_three_point_loading, this)
        // loadingView stays null until this assignment, which is why setVisibility uses null-safe
        // calls on it.
        loadingView = rootView.findViewById(R.id.loading_lottie)
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ThreePointLoading)
            // The default of translucentState means an absent bg_state attribute gives the black_3
            // background.
            val state = a.getInt(R.styleable.ThreePointLoading_bg_state, translucentState)
            a.recycle()
            if (state == hasBgState)
                setHasBgLoading()
            else if (state == translucentState)
                setTranslucentLoading()
            else if (state == transparentState)
                setTransparentLoading()
            else
                setTranslucentLoading()
        }
    }

    //有背景
    fun setHasBgLoading() {
        setBackgroundColor(ContextCompat.getColor(context, ThemeColors.getBackgroundColor()))
    }

    //半透明背景
    fun setTranslucentLoading() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.black_3))
    }

    /** 透明背景 */
    fun setTransparentLoading() {
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * 监听显隐属性来控制动画的播放和停止
     */
    override fun setVisibility(visibility: Int) {
        // The base class updates the visibility flag first; the animation is then started or
        // paused to match.
        super.setVisibility(visibility)
        when (visibility) {
            View.VISIBLE -> {
                loadingView?.playAnimation()
            }
            // The animation is paused only if it is running, so hiding an idle view makes no call
            // on the animation.
            View.INVISIBLE, View.GONE -> {
                if (loadingView != null && loadingView!!.isAnimating)
                    loadingView!!.pauseAnimation()
            }
        }
    }

}
