/*
 * Fetches a server-driven bubble, shows it above a host container at most once per calendar day,
 * and reports its exposure and clicks. init stores the host, loadBubble fetches data into
 * waitBubble, and the scroll listener calls tryShowBubble once the visible home modules span index
 * 4. tryShowBubble checks the daily limit and the last shown id before calling showBubble, which
 * inflates the views once, displays the first child and then persists the day and id.
 * scheduleAutoHide hides the bubble after five seconds. releaseHost drops the host and views, so
 * init must run again before the bubble can be shown.
 */
package com.qq.ac.android.library.manager

import android.content.Context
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.network.NetworkManager as RequestClientManager
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.library.common.UserTaskHelper
import com.qq.ac.android.library.imageload.ImageLoaderHelper
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.report.beacon.BeaconReportUtil
import com.qq.ac.android.report.beacon.ReportBean
import com.qq.ac.android.report.mtareport.IMta
import com.qq.ac.android.retrofit.AppRequestCallback
import com.qq.ac.android.retrofit.service.BubbleDataService
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.SharedPreferencesUtil
import com.qq.ac.android.view.dynamicview.DynamicViewBase
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.uistandard.custom.HomeItemBaseView

object WaitBubbleManager {
    private const val TAG = "WaitBubbleManager"
    /**
     * 12 * 60 * 60 * 1000 = 43,200,000 ms, which fits in Int before the conversion to Long.
     */
    private const val DEFAULT_DELAY = (12 * 60 * 60 * 1000).toLong() // 两次加载气泡的最短间隔

    //页面
    private var context: Context? = null
    /**
     * The host page used for reports; onBubbleClicked also needs it to be a Fragment to reach an
     * Activity.
     */
    private var mta: IMta? = null
    /**
     * updateLayoutParams casts the bubble's params to RelativeLayout.LayoutParams, and those
     * params come from this container's addView, so the container must be a RelativeLayout.
     */
    private var parentContainer: ViewGroup? = null

    //气泡
    private var waitBubble: DynamicViewData? = null

    /**
     * A non-null value marks the views as inflated; showBubble inflates only while it is null, and
     * releaseHost resets it.
     */
    private var bubbleView: ViewGroup? = null
    private var bubbleLayout: View? = null            // 话框布局
    private var bubbleText: TextView? = null           // 气泡文字框
    private var bubbleBackground: ImageView?= null     // 气泡背景
    /**
     * The child shown last; onBubbleClicked reads its dyMtaInfo for the click report.
     */
    private var currentItem: DySubViewActionBase? = null

    /**
     * Created lazily on the main looper so the delayed hide runs on the UI thread.
     */
    private var handler: Handler? = null

    //监听
    val scrollListener: RecyclerView.OnScrollListener
        get() = OnRecyclerScrollListener()

    /**
     * A single listener instance is shared across every inflation of the bubble layout.
     */
    private val onClickListener = View.OnClickListener { onBubbleClicked() }

    fun init(iMta: IMta, parentContainer: ViewGroup?) {
        this.mta = iMta
        // The application context is used rather than the host's, so holding it does not keep a
        // page alive; each call replaces the host and the container.
        context = FrameworkApplication.getInstance()
        this.parentContainer = parentContainer
    }

    fun resetBubble() {
        // A zero show time makes isShownToday false, and clearing the last id makes
        // isSameBubbleShown false, so the forced load below can run and its bubble can be shown.
        SharedPreferencesUtil.setWaitBubbleShowTime(0L)
        SharedPreferencesUtil.setLastWaitBubbleId("")
        SharedPreferencesUtil.putString("LAST_WAIT_BUBBLE_SPECIAL_GIFT_ID", "")
        SharedPreferencesUtil.putString("LAST_WAIT_BUBBLE_FRIEND_GIFT_ID", "")
        loadBubble(true)
    }

    fun loadBubble(forceLoad: Boolean) {
        // The daily check comes first, so even forceLoad is skipped after a bubble was shown
        // today.
        if (isShownToday()) {
            LogUtil.log(TAG, "loadWaitBubble haveShowBubbleToday")
        } else {
            if (needLoadBubble() || forceLoad) {
                val service = RequestClientManager.getInstance().getRetrofit().create(BubbleDataService::class.java)
                RetrofitExecutor.execute({
                    val token = DeviceManager.getInstance().getToken()
                    val qua = DeviceManager.getInstance().getQua()
                    val logicalVisits: String = "" + SharedPreferencesUtil.getLogicalVisits()
                    service.getWaitBubble(token, qua, logicalVisits)
                }, object : AppRequestCallback<DynamicViewData>() {
                    override fun onSuccess(response: Response<DynamicViewData>) {
                        if (response.data != null) {
                            LogUtil.log(TAG, "loadWaitBubble onSuccess hava data")
                            // The bubble and its load time are updated only when data arrives, so
                            // a failed or empty response can be retried without waiting the 12
                            // hours.
                            waitBubble = response.data
                            SharedPreferencesUtil.setWaitBubbleLoadTime(System.currentTimeMillis())
                        } else {
                            LogUtil.log(TAG, "loadWaitBubble onSuccess but no data")
                        }
                    }

                    override fun onFailed(response: Response<DynamicViewData>?, e: Throwable?) {
                        LogUtil.log(TAG, "loadWaitBubble onFailed")
                    }
                }, false)
            } else {
                LogUtil.log(TAG, "loadWaitBubble needLoadBubble forceLoad = $forceLoad")
            }
        }
    }

    fun tryShowBubble() {
        if (isShownToday()) {
            LogUtil.log(TAG, "haveShowBubbleToday")
        } else {
            // The checks run in order: not shown today, a different id than the last shown one,
            // and loaded data.
            if (!isSameBubbleShown()) {
                if (waitBubble != null) {
                    showBubble()
                    // Auto-hide is scheduled even when showBubble found no child and hid the view.
                    scheduleAutoHide()
                    LogUtil.log(TAG, "showWaitBubble")
                } else {
                    LogUtil.log(TAG, "onShowBubble error waitBubble == null")
                }
            } else {
                LogUtil.log(TAG, "haveShowSameBubble")
            }
        }
    }

    fun showBubble() {
        if (bubbleView == null) {
            // Inflated with no root, the view gets layout params only when addView below attaches
            // it to the container.
            bubbleView = LayoutInflater.from(context).inflate(R.layout.wait_tab_bubble, null) as ViewGroup?
            bubbleLayout = bubbleView?.findViewById(R.id.wait_layout)
            bubbleText = bubbleView?.findViewById<View>(R.id.wait_bubble_text) as TextView
            bubbleBackground = bubbleView?.findViewById<View>(R.id.wait_bubble_background) as ImageView
            // With no container, the view stays unattached and updateLayoutParams returns before
            // reading its params.
            parentContainer?.addView(bubbleView)
            bubbleLayout?.setOnClickListener(onClickListener)
        }
        // The params are applied again on every show, not only after inflation.
        updateLayoutParams()
        currentItem = waitBubble?.children?.getOrNull(0)
        // With no child, the method returns before recording the show time and id, so a later call
        // can still show the bubble.
        if (currentItem == null) {
            bubbleView?.visibility = View.GONE
            return
        } else {
            bubbleText?.text = currentItem?.view?.title
            bubbleView?.visibility = View.VISIBLE

            val imageLoaderHelper = ImageLoaderHelper.getInstance()
            imageLoaderHelper.loadImage(context, currentItem?.view?.pic, bubbleBackground, R.drawable.bubble_background)
            val animation = AnimationUtils.loadAnimation(context, R.anim.wait_bubble_anim)
            bubbleView?.startAnimation(animation)
        }

        // The start of today is stored, not the current time. For example, after a show at 15:00
        // today the stored value equals today's start, so isShownToday stays true until the next
        // day's start is greater.
        SharedPreferencesUtil.setWaitBubbleShowTime(UserTaskHelper.getTodayStartTimestamp())
        // isSameBubbleShown compares against this id, so the same bubble is not shown again on a
        // later day until data with a new id is loaded.
        SharedPreferencesUtil.setLastWaitBubbleId(currentItem?.item_id)
        // Exposure is reported only while a host is set.
        mta?.let {
            val reportBean = ReportBean()
            reportBean.setMta(it)
            reportBean.setModule("bottom")
            reportBean.setDyMtaInfo(currentItem?.dyMtaInfo)
            reportBean.setItemSeq(1)
            reportBean.setSessionId(mta?.getSessionId("bottom"))
            BeaconReportUtil.reportExposure(reportBean)
        }
    }

    fun hideBubble() {
        bubbleView?.let {
            // Only the visibility changes; the view stays attached to the container.
            bubbleView?.visibility = View.GONE
        }
    }

    fun onBubbleClicked() {
        if (waitBubble == null) {
            return
        }
        try {
            // With an empty children list, get(0) throws; the catch below absorbs it, and no click
            // report is sent.
            val action = waitBubble?.children?.get(0)?.action
            val dyActionBase = DynamicViewBase.getPubJumpType(action)
            val mta = mta
            // The jump needs a Fragment host attached to an Activity; the click report below is
            // sent either way.
            if (mta is Fragment) {
                val activity = (mta as Fragment).activity
                if (activity != null && dyActionBase != null) {
                    val subView = waitBubble?.children?.get(0)
                    if (subView != null) {
                        dyActionBase.startToJump(activity, subView, this.mta?.getSessionId(""))
                    }
                }
            }

            this.mta?.let {
                val reportBean = ReportBean()
                reportBean.setMta(it)
                reportBean.setModule("bottom")
                reportBean.setDyMtaInfo(currentItem?.dyMtaInfo)
                reportBean.setItemSeq(1)
                reportBean.setSessionId(this.mta?.getSessionId("bottom"))
                BeaconReportUtil.reportClick(reportBean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 防止内存泄露
     */
    fun releaseHost() {
        // The context is the application instance, so only the host references and bubble views are dropped.
        mta = null
        // The bubble view is detached from its parent before the view references are cleared.
        parentContainer = null
        (bubbleView?.parent as? ViewGroup)?.removeView(bubbleView)
        // Any pending auto-hide then finds no view and does nothing; the next showBubble
        // re-inflates but cannot attach until init supplies a container.
        bubbleView = null
        bubbleLayout = null
        bubbleText = null
        bubbleBackground = null
    }

    //是否需要加载气泡
    private fun needLoadBubble(): Boolean {
        val lastShowLocalTime = SharedPreferencesUtil.getWaitBubbleLoadTime()
        val currentLocalTime = System.currentTimeMillis()
        // For example, a load at 08:00 and a check at 19:00 differ by 11 hours, so no load; at
        // 20:01 it loads.
        return currentLocalTime - lastShowLocalTime > DEFAULT_DELAY
    }

    //是否显示相同气泡
    private fun isSameBubbleShown(): Boolean {
        val lastBubbleId = SharedPreferencesUtil.getLastWaitBubbleId()
        val currentBubbleId = waitBubble?.children?.getOrNull(0)?.item_id
        // When the stored id and the current id are both null, the bubble counts as already shown.
        return lastBubbleId == currentBubbleId
    }

    //是否当天显示气泡
    private fun isShownToday(): Boolean {
        val lastShowTime = SharedPreferencesUtil.getWaitBubbleShowTime()
        val todayZeroTimeStamp = UserTaskHelper.getTodayStartTimestamp()
        // Any stored value at or after today's start counts, so a reset to 0 always reads as not
        // shown.
        return lastShowTime >= todayZeroTimeStamp
    }

    fun updateLayoutParams(): Boolean {
        if (parentContainer == null) {
            return false
        }
        val layoutParams = bubbleView?.layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
        // The bubble spans the container's full width and sits at its bottom edge.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        bubbleView!!.setLayoutParams(layoutParams)
        return true
    }

    private fun scheduleAutoHide() {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        // Each show posts a new hide without removing earlier ones, so an older pending hide can
        // hide a newer bubble early.
        handler?.postDelayed({ hideBubble() }, 5000)
    }

    internal class OnRecyclerScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                val firstVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition)
                val lastVisibleView = layoutManager.findViewByPosition(lastVisibleItemPosition)
                var firstRealVisibleView: HomeItemBaseView<*, *>? = null
                var lastRealVisibleView: HomeItemBaseView<*, *>? = null
                if (firstVisibleView is HomeItemBaseView<*, *>) {
                    firstRealVisibleView = firstVisibleView
                }
                if (lastVisibleView is HomeItemBaseView<*, *>) {
                    lastRealVisibleView = lastVisibleView
                }
                if (firstRealVisibleView != null && lastRealVisibleView != null) {
                    LogUtil.log(
                        TAG,
                        "onScrollStateChanged firstVisibleView.moduleIndex = " + firstRealVisibleView.moduleIndex
                            + " lastVisibleView.moduleIndex = " + lastRealVisibleView.moduleIndex
                    )
                    // The bubble is tried when module index 4 lies in the visible range; for
                    // example, modules 2 to 5 qualify, but 5 to 8 do not. This runs on every
                    // scroll state change, and tryShowBubble's checks stop repeat shows.
                    if (firstRealVisibleView.moduleIndex <= 4 && lastRealVisibleView.moduleIndex >= 4) {
                        LogUtil.log(TAG, "onScrollStateChanged showWaitBubble")
                        tryShowBubble()
                    }
                }
            }
        }
    }
}
