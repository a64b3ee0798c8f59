/*
 * Base fragment for the reader's bottom pay panel. initViews finds the panel, loading view and
 * background, and bindData fills in a source id before handing the info to the panel. The panel
 * slides up or down with 200 ms translationY animations that start from or end at its measured
 * height. A back-press callback is added in onCreate and disabled in onDestroy, and a pause flag
 * makes later resumes retry a pending payment. Most listener callbacks only log; retry and login
 * clear ComicChapterManager caches, and a pay confirm records the unlock type there.
 */
package com.qq.ac.android.reader.comic.pay.ui

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.R
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.library.manager.ComicChapterManager
import com.qq.ac.android.reader.comic.listener.OnEvroVikListener
import com.qq.ac.android.reader.comic.pay.IEvroVikView
import com.qq.ac.android.reader.comic.ui.fragment.BaseFragment
import com.qq.ac.android.view.EvroVikView
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.activity.DataChangeListener
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import app.log.LogsManager

/**
 * 阅读页底部购买基类
 */
@Suppress("unused")
abstract class ComicReaderPayBaseFragment : BaseFragment(), OnEvroVikListener, IEvroVikView {
    /**
     * Set in initViews; every method that touches the panel needs initViews to have run first.
     */
    protected lateinit var mEvroVikView: EvroVikView
    protected val evroVikView: EvroVikView
        get() = mEvroVikView
    private lateinit var mLoadingCat: LoadingCat
    protected lateinit var mBackground: View
    /**
     * Set on the first onPause and never cleared here, so every later onResume calls
     * retryPendingPay.
     */
    private var paused: Boolean = false

    /**
     * Lazy, so the same instance is added in onCreate and disabled in onDestroy. While enabled it
     * takes back presses from the activity's default handling. It only notifies the host when the
     * panel reports no discount, and only if the activity is a DataChangeListener.
     */
    private val backPressCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!mEvroVikView.isDiscountAvailable()) {
                    (activity as? DataChangeListener)?.onDataChanged()
                }
            }
        }
    }

    companion object {}

    override fun onCloseClick() {
        LogsManager.debug("ComicReaderPayBaseFragment","onCloseClick: ")
    }

    /**
     * Overrides must call super so the chapter caches are still cleared.
     */
    @CallSuper
    override fun onRetryClick() {
        LogsManager.debug("ComicReaderPayBaseFragment","doJumpNextChater: ")
        ComicChapterManager.getInstance().clearCaches()
    }

    override fun showLoading() {
        LogsManager.debug("ComicReaderPayBaseFragment","showLoading: ")
        mLoadingCat.show()
    }

    override fun showPaySuccess() {
        LogsManager.debug("ComicReaderPayBaseFragment","hideState: ")
        mLoadingCat.hide()
    }


    open fun setDynamicView(dyView: DySubViewActionBase?) {
    }

    open fun getDynamicView(): DySubViewActionBase? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_reader_pay
    }

    /**
     * The loading view shown here is hidden again by showPaySuccess.
     */
    override fun initData() {
        showLoading()
    }

    /**
     * The layout must contain read_pay_view, loading_cat and background. The panel gets a
     * reference back to this fragment.
     */
    @CallSuper
    override fun initViews(view: View) {
        mEvroVikView = view.findViewById(R.id.read_pay_view)
        mEvroVikView.fragment = this
        mLoadingCat = view.findViewById(R.id.loading_cat)
        mBackground = view.findViewById(R.id.background)
        mLoadingCat.setTransparent()
    }

    /**
     * The source id is filled before setData, so the panel receives info that already carries it.
     * This fragment is passed twice, once for each listener role it implements.
     */
    protected open fun bindData(evroVikInfo: EvroVikInfo?, discount: Int? = null) {
        fillSourceId(evroVikInfo)
        mEvroVikView.setData(evroVikInfo, this, this, discount)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disabling stops the activity from routing back presses to this fragment's handler after
        // destruction.
        backPressCallback.isEnabled = false
        mEvroVikView.destroy()
    }

    override fun hideLoading() {
        LogsManager.debug("ComicReaderPayBaseFragment","onWelroTorPayCancel: ")
    }

    @CallSuper
    open fun hideViewPay() {
        LogsManager.debug("ComicReaderPayBaseFragment","hideViewPay: ")
        hideEvroVikView()
    }

    override fun onPayConfirm(chapterId: String, unlockType: Int) {
        LogsManager.debug("ComicReaderPayBaseFragment", "setUnlockType: " + chapterId + " " + unlockType)
        ComicChapterManager.getInstance().setDiscount(chapterId, unlockType)
    }

    override fun showError() {
        LogsManager.debug("ComicReaderPayBaseFragment","doDismissAnimation: ")
        // The fragment is removed only after the slide-down ends; hideViewPay only hides the panel.
        hideEvroVikView(postAction = {
            doRemove()
        })
    }

    /**
     * Overrides must call super to keep the cache clearing.
     */
    @CallSuper
    override fun onLoginSuccess() {
        LogsManager.debug("ComicReaderPayBaseFragment","onLoginSuccess: ")
        ComicChapterManager.getInstance().clearCaches()
    }

    override fun onPayChapterClick(chapterId: String) {
        LogsManager.debug("ComicReaderPayBaseFragment","onRechargeSuccess: " + chapterId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per creation, before any view exists; the handler reads mEvroVikView,
        // which is set in initViews.
        activity?.onBackPressedDispatcher?.addCallback(backPressCallback)
    }

    override fun onDismiss() {
        LogsManager.debug("ComicReaderPayBaseFragment","onDismiss: ")
    }

    override fun onPayCancel(chapterId: String) {
        LogsManager.debug("ComicReaderPayBaseFragment","onEvroVikSuccess: "  + chapterId)
    }

    override fun onPayVolumeClick(chapterId: String) {
        LogsManager.debug("ComicReaderPayBaseFragment","doRefreshChapter: " + chapterId)
    }

    @CallSuper
    override fun showPayLayer() {
        LogsManager.debug("ComicReaderPayBaseFragment","showViewPay: ")
        showEvroVikView()
    }

    /**
     * On exit, the panel starts its 200 ms slide-down. A motionless TranslateAnimation of the same
     * length is returned so the fragment's view stays on screen while the slide plays. Enter
     * transitions use the default.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (!enter) {
            hideEvroVikView(true)
            val animation = TranslateAnimation(0f, 0f, 0f, 0f)
            animation.duration = 200
            return animation
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onPayLayerClick(ticketType: String, ticketNum: Int) {
        LogsManager.debug("ComicReaderPayBaseFragment",
            "onBuyTicketSuccess: ticketType=" + ticketType + " ticketNum=" + ticketNum)
    }

    override fun onPause() {
        super.onPause()
        LogsManager.debug("ComicReaderPayBaseFragment","onPause: ")
        paused = true
    }

    override fun onResume() {
        super.onResume()
        LogsManager.debug("ComicReaderPayBaseFragment","onResume: $paused")
        if (paused) {
            mEvroVikView.retryPendingPay()
        }
    }


    /**
     * 隐藏阅读页的支付面板
     *
     * @param animation 是否播放一个下移动画
     * @param postAction 移动结束后的回调
     */
    protected fun hideEvroVikView(animation: Boolean = true, postAction: (() -> Unit)? = null) {
        // Cancelling first stops a running show animation from competing with this one. Moving by
        // measuredHeight puts the panel just below its resting place; a height of 0 moves nothing.
        // postAction runs when the slide ends.
        if (animation) {
            mEvroVikView.animate().cancel()
            mEvroVikView.animate().translationY(mEvroVikView.measuredHeight.toFloat())
                .setDuration(200)
                .setListener(AnimationEndListener(postAction))
                .start()
        } else {
            // Without animation the panel jumps down and postAction runs at once.
            mEvroVikView.translationY = mEvroVikView.measuredHeight.toFloat()
            postAction?.invoke()
        }
    }

    /**
     * 显示阅读页的支付面板
     *
     * @param animation 是否播放一个上移动画
     */
    protected fun showEvroVikView(animation: Boolean = true) {
        mEvroVikView.visibility = View.VISIBLE
        if (animation) {
            // A height of 0 means the panel is not laid out yet. The start is deferred to the next
            // pre-draw, when the real height is known. The listener removes itself, so it fires
            // only once.
            if (mEvroVikView.measuredHeight == 0) {
                mEvroVikView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        startShowAnimation(true)
                        mEvroVikView.viewTreeObserver.removeOnPreDrawListener(this)
                        return true
                    }
                })
            } else startShowAnimation(true)
        } else startShowAnimation(animation)
    }

    private fun startShowAnimation(isShow: Boolean = true) {
        if (isShow) {
            mEvroVikView.animate().cancel()
            // For example, with a height of 300 px the panel starts 300 px down and slides to 0
            // over 200 ms.
            mEvroVikView.translationY = mEvroVikView.measuredHeight.toFloat()
            mEvroVikView.animate().translationY(0f)
                .setDuration(200)
                .start()
        } else mEvroVikView.translationY = 0f
    }

    /**
     * Only logs here; showError relies on overrides to remove the fragment.
     */
    open fun doRemove() {
        LogsManager.debug("ComicReaderPayBaseFragment", "doRemove: ")
    }

    protected open fun fillSourceId(evroVikInfo: EvroVikInfo?) {
        // The activity must be null or a ReportTarget. A null activity sets sourceId to null, and
        // null info skips the assignment.
        val reportTarget = activity as ReportTarget?
        evroVikInfo?.sourceId = reportTarget?.reportPageId
    }
}
