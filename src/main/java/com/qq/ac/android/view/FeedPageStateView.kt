/*
 * An overlay with two sections, a loading section driven by a Lottie animation and an error
 * section with a message, a retry button and a network-check button. showLoading and showError
 * both call hideAll first, so at most one section is visible at a time. Button clicks go to an
 * optional PageStateClickListener.
 */
package com.qq.ac.android.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.activity.NetDetectActivity
import app.dialog2.JumpHelper

class FeedPageStateView : RelativeLayout, View.OnClickListener {
    private val stateLoading = 1
    private val stateError = 2

    private var loadingLayout: View? = null

    private var loadingLottie: LottieAnimationView? = null


    private var errorLayout: View? = null
    private var networkErrorTips: TextView? = null
    private var retryButton: View? = null
    private var netDetectButton: TextView? = null

    private var listener: PageStateClickListener? = null
    private var hintView: View? = null


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Runs after the superclass constructor, inflating the layout into this view and caching its
     * children; only the retry and network-check buttons are wired to onClick.
     */
    init {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_feed_page_state, this)
        loadingLayout = findViewById(ViewIds.loading_layout)
        loadingLottie = findViewById(ViewIds.loading_lottie)

        errorLayout = findViewById(ViewIds.lin_error)
        networkErrorTips = findViewById(ViewIds.tv_network_error_tips)
        retryButton = findViewById(ViewIds.retry_button)
        netDetectButton = findViewById(ViewIds.test_netdetect)
        retryButton?.setOnClickListener(this)
        netDetectButton?.setOnClickListener(this)
    }
    /**
     * Also hides the view itself; GONE means it takes no layout space.
     */
    fun hideAll() {
        hideLoading()
        hideError()
        visibility = View.GONE
    }

    fun hideError() {
        errorLayout?.visibility = View.GONE
    }

    /**
     * Cancels the animation so it does not keep running while hidden.
     */
    fun hideLoading() {
        loadingLayout?.apply {
            visibility = View.GONE
            loadingLottie?.cancelAnimation()
        }
    }
    fun showError(showhint: Boolean, tips: String) {
        hideAll()
        visibility = View.VISIBLE
        errorLayout?.visibility = View.VISIBLE
        // An empty tips string falls back to the default network error text.
        if (TextUtils.isEmpty(tips)) {
            networkErrorTips?.text = context.getText(StringResourceIds.feed_net_error)
        } else {
            networkErrorTips?.text = tips
        }
        // hintView is only reached through safe calls, so this does nothing while it is null.
        if (showhint) {
            hintView?.visibility = View.VISIBLE
        } else {
            hintView?.visibility = View.GONE
        }
    }


    fun showLoading(showhint: Boolean) {
        hideAll()
        visibility = View.VISIBLE
        loadingLayout?.visibility = View.VISIBLE
        if (showhint) {
            hintView?.visibility = View.VISIBLE
        } else {
            hintView?.visibility = View.GONE
        }
        // Started after the section is made visible, since hideLoading in hideAll cancelled it.
        loadingLottie?.playAnimation()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.back -> {
                listener?.onBackClick()
            }
            ViewIds.retry_button -> {
                listener?.onRetryClick()
            }
            // The network-check activity is opened before the listener is told, even when no
            // listener is set.
            ViewIds.test_netdetect -> {
                JumpHelper.startActivityOfClass(context, NetDetectActivity::class.java)
                listener?.onNetDetectClick()
            }
            else -> {

            }
        }
    }

    /**
     * Holds one listener at a time; a new call replaces the previous one.
     */
    fun setPageStateClickListener(listener: PageStateClickListener) {
        this.listener = listener
    }
    interface PageStateClickListener {

        /**
         * Every method has an empty default body, so implementers override only the ones they
         * need.
         */
        fun onRetryClick() {
        }

        fun onNetDetectClick() {
        }

        fun onBackClick() {
        }
    }
}
