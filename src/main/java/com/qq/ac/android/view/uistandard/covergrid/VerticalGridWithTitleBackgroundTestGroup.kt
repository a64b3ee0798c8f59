/*
 * A grid cell that shows a comic's cover, title, description and tag, and whose collect button
 * adds that comic to the bookshelf. A click checks login and the current collection state, may
 * record a pending status and request the add, then sends a click report. On attach, a collection
 * observer is registered for the comic id that setData supplied; it is removed on detach. When the
 * observer hears true, it shows a toast and reports according to the pending status, then clears
 * that status. setData must run before the view is attached, or the observer watches an empty
 * comic id.
 */
package com.qq.ac.android.view.uistandard.covergrid

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.ralratix.beacon.ReportTarget
import app.ralratix.subview.SubViewDataReceiver
import app.dialog2.JumpHelper
import app.image.ImageLoader
import com.qq.ac.android.ColorRes
import com.qq.ac.android.bookshelf.manager.CollectionManager
import com.qq.ac.android.databinding.ViewVerticalGridWithTitleBgLayoutTestGroupBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.dp
import com.qq.ac.android.utils.dpF
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import app.log.LogsManager
import app.drawable.CornerDrawable
import toast.ToastHelper

class VerticalGridWithTitleBackgroundTestGroup: ConstraintLayout, SubViewDataReceiver {
    /**
     * Sent as the event type of each click report and as an argument of the collect report.
     */
    var modId: String? = null
    /**
     * Supplies page info to the click report; when its reportPageId is null, the collect report is
     * not sent.
     */
    var iReport: ReportTarget? = null
    private val binding: ViewVerticalGridWithTitleBgLayoutTestGroupBinding
    private var actionBase: DySubViewActionBase? = null
    /**
     * Kept so that detach removes the observer under the same id it was registered with.
     */
    private var observedComicId = ""
    // 收藏的状态
    private var status = -1
    /**
     * One instance for the view's life, so the same reference is passed to observeComicCollection
     * and removeComicObserver.
     */
    private val statusObserver = Observer<Boolean> {
        onStatusChanged(it)
    }
    // status状态： 0 收藏过， 1 收藏成功

    private fun setStatus(value: Int) {
        status = value
        LogsManager.debug(TAG, "status 赋值：status=$status  ${this.hashCode()}")
    }

    /**
     * A false notification returns early and leaves status unchanged. With status 1 it shows the
     * success toast and reports, with 0 it shows the notice toast, and with -1 it does nothing.
     * Status then goes back to -1, so a later true notification repeats no toast. Example: a click
     * on an uncollected comic with the collection loaded sets 1 and requests the add; the next
     * true notification toasts, reports and resets to -1.
     */
    private fun onStatusChanged(it: Boolean) {
        LogsManager.debug(TAG, "接收到通知 状态=$it status=$status  ${this.hashCode()}")
        if (!it) {
            return
        }
        when (status) {
            0 -> {
                ToastHelper.showNoticeToast("您已收藏过该漫画")
            }
            1 -> {
                ToastHelper.showDefaultToast("成功收藏到书架")
                LogsManager.debug(TAG, "弹toast，并上报收藏成功 ${iReport?.reportPageId}  ${this.hashCode()}")
                // If the page id is null, the report is skipped, but status is still reset to -1
                // below.
                iReport?.reportPageId?.let { BeaconReporter.reportCollect(it, getComicId(), "", "comic", modId, "") }
            }
        }
        setStatus(-1)
    }

    /**
     * All three constructors inflate the same layout and set the same backgrounds, cover width and
     * click handler; only the superclass call differs.
     */
    constructor(context: Context) : super(context) {
        binding = ViewVerticalGridWithTitleBgLayoutTestGroupBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        binding.border.background =
            CornerDrawable().apply {
                setStroke(2.dp, context.resources.getColor(ColorRes.product_color))
                setRadius(6.dpF())
            }
        binding.collect.background =
            CornerDrawable().apply {
                setColor(Color.WHITE)
                setRadius(44.dpF())
            }
        binding.cover.setBorderRadiusInDP(7)

        // The width is half of what is left after two 12 margins and one 8 gap. If 12.dpF() is 36
        // and 8.dpF() is 24 on a screen 1080 wide, the width is (1080 − 72 − 24) / 2 = 492.
        binding.cover.layoutParams.width = ((ScreenUtils.getScreenWidth() - 12.dpF() * 2 - 8.dpF()) / 2f).toInt()

        binding.collect.setOnClickListener {
            LogsManager.debug(TAG, "点击了按钮 ${this.hashCode()}")
            // When logged out, only the login page opens, and no click report is sent.
            if (!LoginManager.isLoggedIn()) {
                JumpHelper.openLogin(binding.root.context)
                return@setOnClickListener
            }
            val comicId = getComicId()
            if (CollectionManager.isComicCollected(comicId)) {
                // The notice toast is shown here, so status is cleared to keep a later
                // notification from toasting again.
                setStatus(-1)
                ToastHelper.showNoticeToast("您已收藏过该漫画")
            }else if (CollectionManager.isComicCollectionLoaded()) {
                // Set before the add request, so a notification delivered during that call already
                // sees 1.
                setStatus(1)
                LogsManager.debug(TAG, "点击收藏 ${this.hashCode()}")
                CollectionManager.addTargetCollection(comicId, "comic")
            }
            // Sent for each logged-in click, whichever branch above ran.
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(iReport)
                    .withEventType(modId)
                    .withCategory("collect")
            )
        }
    }

    /**
     * Returns "" when setData has not run or any link in the chain is null.
     */
    private fun getComicId(): String {
        return actionBase?.action?.params?.comicId.orEmpty()
    }

    /**
     * Same setup as the one-argument constructor, with attrs passed to the superclass.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewVerticalGridWithTitleBgLayoutTestGroupBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        binding.border.background =
            CornerDrawable().apply {
                setStroke(2.dp, context.resources.getColor(ColorRes.product_color))
                setRadius(6.dpF())
            }
        binding.collect.background =
            CornerDrawable().apply {
                setColor(Color.WHITE)
                setRadius(44.dpF())
            }
        binding.cover.setBorderRadiusInDP(7)

        binding.cover.layoutParams.width = ((ScreenUtils.getScreenWidth() - 12.dpF() * 2 - 8.dpF()) / 2f).toInt()

        binding.collect.setOnClickListener {
            LogsManager.debug(TAG, "点击了按钮 ${this.hashCode()}")
            if (!LoginManager.isLoggedIn()) {
                JumpHelper.openLogin(binding.root.context)
                return@setOnClickListener
            }
            val comicId = getComicId()
            if (CollectionManager.isComicCollected(comicId)) {
                setStatus(-1)
                ToastHelper.showNoticeToast("您已收藏过该漫画")
            }else if (CollectionManager.isComicCollectionLoaded()) {
                setStatus(1)
                LogsManager.debug(TAG, "点击收藏 ${this.hashCode()}")
                CollectionManager.addTargetCollection(comicId, "comic")
            }
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(iReport)
                    .withEventType(modId)
                    .withCategory("collect")
            )
        }
    }

    /**
     * Same setup again, with attrs and defStyleAttr passed to the superclass.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = ViewVerticalGridWithTitleBgLayoutTestGroupBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        binding.border.background =
            CornerDrawable().apply {
                setStroke(2.dp, context.resources.getColor(ColorRes.product_color))
                setRadius(6.dpF())
            }
        binding.collect.background =
            CornerDrawable().apply {
                setColor(Color.WHITE)
                setRadius(44.dpF())
            }
        binding.cover.setBorderRadiusInDP(7)

        binding.cover.layoutParams.width = ((ScreenUtils.getScreenWidth() - 12.dpF() * 2 - 8.dpF()) / 2f).toInt()

        binding.collect.setOnClickListener {
            LogsManager.debug(TAG, "点击了按钮 ${this.hashCode()}")
            if (!LoginManager.isLoggedIn()) {
                JumpHelper.openLogin(binding.root.context)
                return@setOnClickListener
            }
            val comicId = getComicId()
            if (CollectionManager.isComicCollected(comicId)) {
                setStatus(-1)
                ToastHelper.showNoticeToast("您已收藏过该漫画")
            }else if (CollectionManager.isComicCollectionLoaded()) {
                setStatus(1)
                LogsManager.debug(TAG, "点击收藏 ${this.hashCode()}")
                CollectionManager.addTargetCollection(comicId, "comic")
            }
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(iReport)
                    .withEventType(modId)
                    .withCategory("collect")
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LogsManager.debug(TAG, "onAttachedToWindow 注册回调 ${statusObserver.hashCode()}  ${this.hashCode()}")
        // The id is read at this moment. A later setData does not re-register the observer.
        observedComicId = getComicId()
        // The view's context is cast to ComponentActivity, so any other context throws
        // ClassCastException here.
        CollectionManager.observeComicCollection((binding.root.context as ComponentActivity), observedComicId, statusObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LogsManager.debug(TAG, "onDetachedFromWindow 反注册回调 ${statusObserver.hashCode()}  ${this.hashCode()}")
        // Removal uses the comic id of the attach-time registration, even after setData changed it.
        CollectionManager.removeComicObserver(observedComicId, statusObserver)
    }

    /**
     * Stores the action so getComicId can read it. A null view leaves all three texts null and
     * passes a null picture to the loader.
     */
    override fun setData(data: DySubViewActionBase) {
        actionBase = data
        binding.title.text = data.view?.title
        binding.classify.text = data.view?.description
        binding.tag.text = data.view?.tag
        ImageLoader.forContext(context).displayCover(data.view?.pic, binding.cover)
    }

    companion object {
        /**
         * Tags every debug log. The logs also print hashCode values to tell instances and
         * observers apart.
         */
        private const val TAG = "VerticalGridWithTitleBackgroundTestGroup"
    }

}
