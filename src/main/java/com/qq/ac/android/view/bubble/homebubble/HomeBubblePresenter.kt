/*
 * Shows one bubble above the home page's bottom navigation bar, built from the first child of a
 * DynamicViewData. attach must run before show, so that the inflated view has a container to join
 * and the image load has a fragment context. show makes the bubble visible at once. Its title,
 * entry animation, click listener, saved preferences and view report wait until the background
 * image has loaded, and a failed load hides it again. A click jumps to the action's target,
 * reports the click and hides the bubble, while scheduleAutoHide leaves a delayed hide to
 * HomeBubbleManager.
 */
package com.qq.ac.android.view.bubble.homebubble

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target as GlideTarget
import com.qq.ac.android.AnimResources
import com.qq.ac.android.DimenRes
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.TimeUtils2
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import app.image.ImageLoader2
import app.log.LogsManager
import app.ralratix.beacon.ReportTarget

class HomeBubblePresenter {

    /**
     * These views are inflated on the first show call and reused by every later call.
     */
    private var bubbleView: ViewGroup? = null
    private var waitLayout: View? = null
    private var bubbleText: TextView? = null
    private var backgroundImage: ImageView? = null
    private var clickView: View? = null

    private val logTag = "HomeBubbleManager"
    private var fragment: Fragment? = null
    private var handler: Handler? = null
    private val bubbleTag = "home_bubble"
    private var bubbleAction: DySubViewActionBase? = null
    private var container: ViewGroup? = null

    /**
     * Built once, so each successful image load attaches the same listener instance.
     */
    private val _clickListener = View.OnClickListener { v ->
        onBubbleClick(this, v)
    }

    fun attach(fragment: Fragment?, container: ViewGroup?) {
        this.fragment = fragment
        this.container = container
    }

    fun show(data: DynamicViewData?) {
        // Only the first call inflates and adds the view to the container. A view inflated with a
        // null parent has no layout params until addView gives it some.
        if (bubbleView == null) {
            bubbleView = (LayoutInflater.from(FrameworkApplication.getInstance())
                    .inflate(LayoutRes2.bubble_home_page, null) as ViewGroup?)
            waitLayout = bubbleView?.findViewById(ViewIds.wait_layout)
            bubbleText = bubbleView?.findViewById<View>(ViewIds.wait_bubble_text) as TextView
            backgroundImage = bubbleView?.findViewById<View>(ViewIds.wait_bubble_background) as ImageView
            clickView = bubbleView?.findViewById(ViewIds.wait_bubble_click)
            container?.addView(bubbleView)
        }
        adjustLayoutParams()
        bubbleAction = data?.children?.getOrNull(0)
        // The old listener is cleared so the bubble can't be clicked until the new image is ready
        // and onResourceReady attaches it again.
        clickView?.setOnClickListener(null)
        LogsManager.debug(logTag, "onShowBubble")
        // The bubble needs both an action and a context to be shown; without either it is set to
        // GONE.
        if (bubbleAction != null && fragment?.context != null) {
            bubbleView?.visibility = View.VISIBLE
            val pic = bubbleAction?.view?.pic

            // fragment is non-null here because the check above read its context.
            ImageLoader2.getInstance()
                    .loadDrawable(fragment!!.context, pic, backgroundImage, BubbleImageListener())
        } else {
            bubbleView?.visibility = View.GONE
            LogsManager.debug(logTag, "onShowBubble error bubbleData null")
        }
    }

    // Pins the bubble to the bottom of the container, just above the bottom navigation bar.
    private fun adjustLayoutParams(): Boolean {
        if (container == null) {
            return false
        }
        val view = bubbleView ?: return false
        // This cast throws ClassCastException unless the container gives its children
        // RelativeLayout params.
        val lp = (view.layoutParams ?: return false) as RelativeLayout.LayoutParams
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        // getDimension returns pixels as a float, and toInt drops the fraction.
        val bottomNavigationHeight = view.resources.getDimension(DimenRes.bottom_navigation_height).toInt()
        lp.bottomMargin = bottomNavigationHeight
        bubbleView?.layoutParams = lp
        return true
    }

    // Asks the manager to hide the bubble after five seconds.
    fun scheduleAutoHide() {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        // Each call posts its own callback, and none is removed, so two calls cause two hides.
        handler?.postDelayed({ dismissDelayed() }, 5000L)
    }

    private fun dismissDelayed() {
        HomeBubbleManager.hideWaitBubble()
    }

    /**
     * The jump passes the fragment's from id only when the fragment is a ReportTarget, and null
     * otherwise. Any exception from the jump or the report is caught and printed, so a click does
     * not crash the page.
     */
    private fun jumpAndReport() {
        bubbleAction?.let {
            try {
                fragment?.activity?.let { activity ->
                    PubJumpType.startToJump(activity, it, (fragment as? ReportTarget)?.getFromId(bubbleTag), bubbleTag)
                }
                if (fragment is ReportTarget) {
                    BeaconReportUtil.reportClick(
                            ReportBuilder()
                                    .setReport(fragment as ReportTarget)
                                    .setModuleId(bubbleTag)
                                    .setAction(it.action)
                                    .setIndex(1)
                                    .setSubIndex("1")
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun onBubbleClick(presenter: HomeBubblePresenter, v: View) {
        // Only the click view's id acts. The jump runs before hide, while bubbleAction still holds
        // the clicked action.
        when (v.id) {
            ViewIds.wait_bubble_click -> {
                presenter.jumpAndReport()
                presenter.hide()
            }
        }
    }

    fun hide() {
        bubbleView?.visibility = View.GONE
    }

    /**
     * This is an inner class so it can read the presenter's current views and bubbleAction.
     */
    inner class BubbleImageListener : RequestListener<Drawable> {
        override fun onResourceReady(resource: Drawable?, model: Any?, target: GlideTarget<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            LogsManager.debug(logTag, "onResourceReady")
            // bubbleAction is read when the callback runs, not when the load started. A later show
            // call that swapped the action changes which title and item id are used here.
            if (bubbleAction != null) {
                bubbleText?.text = bubbleAction?.view?.title
                val animation = AnimationUtils.loadAnimation(FrameworkApplication.getInstance(), AnimResources.wait_bubble_anim)
                bubbleView?.startAnimation(animation)
                // Stores the start of today in seconds and the item id, which records that this
                // bubble was shown today.
                AppPreferences.setShowWaitBubble(TimeUtils2.getTodayStartSeconds())
                AppPreferences.setLastWaitBubbleBannerId(bubbleAction?.itemId)
                clickView?.setOnClickListener(_clickListener)
                if (fragment is ReportTarget) {
                    BeaconReportUtil.reportView(
                            ReportBuilder()
                                    .setReport(fragment as ReportTarget)
                                    .setModuleId(bubbleTag)
                                    .setAction(bubbleAction?.action)
                                    .setIndex(1)
                                    .setSubIndex("1")
                    )
                }
            }
            // Returning false lets Glide go on to deliver the drawable to its target as usual.
            return false
        }

        override fun onLoadFailed(e: GlideException?, model: Any?, target: GlideTarget<Drawable>?, isFirstResource: Boolean): Boolean {
            LogsManager.error(logTag, "onLoadFailed: $e")
            // A failed load hides the bubble, so it never stays visible without its image and
            // text.
            bubbleView?.visibility = View.GONE
            return false
        }
    }
}
