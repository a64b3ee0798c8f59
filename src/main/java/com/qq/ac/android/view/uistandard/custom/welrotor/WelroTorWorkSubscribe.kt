/*
 * Shows a titled, horizontally scrolling row of works whose subscribe buttons start a subscription
 * and whose outcome comes back later as an event. The init block wires the adapter's click
 * binders, a spacing decoration, outline clipping and a scroll listener that reports exposure once
 * scrolling stops. A subscribe click records pendingComicId, and onComicCollectStateChange uses it
 * so that only this card shows the result toast. EventBus registration lasts only while the view
 * is attached to a window. setData binds the data and then calls applyTheme, which changes the
 * paddings and offset that the decoration reads on its next layout pass.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import app.image.ImageLoader2
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.presenter.ComicDetailPresenterNew
import com.qq.ac.android.push.PushUtils
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ViewBackgroundCallback
import com.qq.ac.android.utils.ViewVisibilityUtils
import com.qq.ac.android.utils.dpToPx
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.dynamicview.HomeItemComposeView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import app.event3.ComicCollectStateChange
import toast.ToastHelper
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WelroTorWorkSubscribe @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HomeItemComposeView(context, attrs) {
    /**
     * These are vars because applyTheme rewrites them, and the item decoration reads them on every
     * offset pass. Their starting values match the dark theme.
     */
    private var moreTopOffset = 25.dpToPx()
    private var leftPadding = 14.dpToPx()
    private var rightPadding = 14.dpToPx()
    private val titleView: TextView
    /**
     * This is a copy of the inflated margins taken before any theme runs. applyTheme edits
     * titleView's params object in place, so the dark theme needs this copy to undo the white
     * theme's margins.
     */
    private val defaultTitleMargins: ViewGroup.MarginLayoutParams
    private val defaultTitleTypeface: Typeface?
    private val recyclerView: RecyclerView
    private val rootView: View
    private val adapter: WorkReserveAdapter
    private val layoutManager:LinearLayoutManager

    init {
        LayoutInflater.from(context).inflate(LayoutRes2.home_work_subscribe, this)
        titleView = findViewById<TextView>(ViewIds.title)
        defaultTitleMargins =
            ViewGroup.MarginLayoutParams(titleView.layoutParams as ViewGroup.MarginLayoutParams)
        defaultTitleTypeface = titleView.typeface
        recyclerView = findViewById<RecyclerView>(ViewIds.recycle)
        rootView = findViewById(ViewIds.root)
        // The first lambda binds an item's click to clickListener with its data. The second binds
        // the subscribe button for the given comicId.
        adapter = WorkReserveAdapter({ view, data ->
            view.setOnClickListener(ItemClickListener(clickListener, data))
        }, { view, comicId ->
            view.setOnClickListener{
                // A user who is not logged in is sent to login, and nothing is requested or
                // recorded as pending.
                if (!LoginManager.isLoggedIn()) {
                    JumpHelper.openLogin(context)
                    return@setOnClickListener
                }
                ComicDetailPresenterNew().subscribeComic(comicId)
                // The event handler compares incoming comic ids with this value, so only the card
                // that made the request shows a toast.
                pendingComicId = comicId
                // infoData2 is null until setData runs, and in that case the event type is built
                // from a null moduleId.
                val reportInfo =ReportBuilder().withPageInfo(context as? ReportTarget?).run {
                    withEventType(infoData2?.moduleId).withCategory("v_book_new")
                        .withExts(comicId)
                }
                BeaconReportUtil.reportPageClick(reportInfo)
            }
        })
        recyclerView.adapter = adapter
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // With 5 items, position 0 gets left=leftPadding and right=9dp, positions 1–3 get
                // right=9dp, and position 4 gets right=rightPadding. A single item gets both
                // paddings. If there is no adapter, itemCount falls back to 0.
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                val itemCount = parent.adapter?.itemCount ?: 0

                if (childAdapterPosition == 0) {
                    outRect.left = leftPadding   // 第一个左边
                }
                outRect.right = if (childAdapterPosition == itemCount - 1) {
                    rightPadding
                } else {
                    9.dpToPx()
                }

                // MoreHolder items are moved down by moreTopOffset, which is 25dp for dark and
                // 28dp for white.
                if (parent.getChildViewHolder(view) is MoreHolder) {
                    outRect.top = moreTopOffset
                }
            }
        })
        // Clipping uses the helper's outline, so the background is cut to that shape.
        rootView.clipToOutline = true
        rootView.outlineProvider = WelroTorHelper.getOutlineProvider()
        recyclerView.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reporting happens only at SCROLL_STATE_IDLE, so a drag or fling triggers one
                // report after it settles rather than one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    reportRecursively(this@WelroTorWorkSubscribe.recyclerView)
                }
            }
        })
    }

    /**
     * A success for a comic that this card did not request is ignored.
     */
    private fun onBookSucceeded(comicId: String) {
        if (pendingComicId == comicId) {
            ToastHelper.showDefaultToast("预约成功，作品开始抢先看后会第一时间给你发送通知哦~")
            PushUtils.showCollectPushDialogIfNeeded(context as Activity)
        }
    }

    private fun onBookFailed(status: ComicCollectStateChange) {
        if (pendingComicId == status.comicId) {
            ToastHelper.showNoticeToast("预约失败,书架已满，请删除部分作品再来预约吧")
            BeaconReportUtil.reportPageMod(
                ReportBuilder().withPageInfo(context as? ReportTarget?).withEventType("v_book_fail")
            )
        }
    }

    // Walks up the parents until the enclosing ReportRecyclerView is found
    private fun reportRecursively(view: View){
        // The recursion stops at the first ReportRecyclerView ancestor. It also stops silently
        // when a parent is not a View, and then nothing is reported.
        if (view is ReportRecyclerView){
            view.reportVisibleItems()
        } else {
            val parent = view.parent
            val parentView = parent as? View ?: return
            reportRecursively(parentView)
        }
    }

    companion object {
        const val THEME_WHITE = "white"
        const val THEME_DARK = "dark"
    }

    private var pendingComicId:String? = null

    /**
     * This returns an empty string instead of null for the module payload.
     */
    override fun getExposureModuleReport(): Any? {
        return ""
    }

    override fun getExposureChildrenData(): MutableList<DySubViewActionBase>? {
        val result = arrayListOf<DySubViewActionBase>()
        // The layout manager indexes its children from the first visible item, so the child index
        // is position minus first. With first=3 and last=5, positions 3, 4 and 5 map to children
        // 0, 1 and 2.
        val firsVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        for (i in firsVisible .. lastVisible ){
            val child = layoutManager.getChildAt(i - layoutManager.findFirstVisibleItemPosition())
            if (ViewVisibilityUtils.isVisibleEnough(child)){
                // Each sufficiently visible item is stamped with its adapter position before it is
                // collected. Positions with no matching child entry give null and are skipped.
                infoData?.children?.getOrNull(i)?.itemSeq = i
                val item = infoData?.children?.getOrNull(i)
                if (item != null) {
                    result.add(item)
                }
            }
        }
        return result
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This is paired with the unregister in onDetachedFromWindow, so events are received only
        // while the view is attached.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onComicCollectStateChange(status: ComicCollectStateChange) {
        // The first child whose action comicId matches is chosen. If none matches, the type
        // updates below do nothing.
        val workInfo = infoData?.children?.firstOrNull {
            it.action?.params?.comicId == status.comicId
        }
        when (status.collectState) {
            1 -> {
                workInfo?.type = "2"
                // A null comicId returns here, which skips clearing pendingComicId and rebinding
                // the adapter.
                val comicId = status.comicId ?: return
                onBookSucceeded(comicId)
            }

            2 -> {
                workInfo?.type = "1"
            }

            3 -> {
                onBookFailed(status)
            }
        }
        // Every event that reaches this line clears the pending id, including states other than
        // 1–3, so a later event does not repeat the toast.
        pendingComicId = null
        // Rebinding lets the adapter show the child type that was just changed.
        infoData?.let { adapter.setData6(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    private var infoData2:DynamicViewData? = null
    override fun setData(data: DynamicViewData) {
        super.setData(data)
        infoData2 = data
        titleView.text = data.view?.title
        adapter.setData6(data)
        val background = data.view?.background
        // Only a non-empty string counts as a background. The image is loaded asynchronously and
        // applied by ViewBackgroundCallback.
        val hasBackground = background != null && background.isNotEmpty()
        if (background != null && hasBackground) {
            ImageLoader2.getInstance()
                .loadBitmapCallback(
                    rootView.context,
                    background,
                    ViewBackgroundCallback(rootView)
                )
        }
        // This runs after the adapter is bound. The new paddings take effect on the decoration's
        // next layout pass, not at once.
        applyTheme(data.theme, hasBackground)

    }

    private fun applyTheme(theme: String?, hasBackground: Boolean) {
        when (theme) {
            THEME_WHITE -> {
                if (!hasBackground) {
                    rootView.setBackgroundResource(ColorRes2.white)
                }
                titleView.setTextColor(resources.getColor(ColorRes2.dark_grey))
                val layoutParams =
                    titleView.layoutParams as ViewGroup.MarginLayoutParams
                // The white theme sets a 15dp top margin and zero side margins, and it zeroes the
                // list paddings so that items sit flush with the edges.
                layoutParams.setMargins(0, 15.dpToPx(), 0, 0)
                titleView.typeface = Typeface.DEFAULT_BOLD
                leftPadding  = 0
                rightPadding = 0
                moreTopOffset = 28.dpToPx()
            }
            THEME_DARK -> {
                if (!hasBackground) {
                    rootView.setBackgroundResource(ColorRes2.color_353535)
                }
                titleView.setTextColor(resources.getColor(ColorRes2.white))
                val layoutParams =
                    titleView.layoutParams as ViewGroup.MarginLayoutParams
                // The dark theme restores the margins and typeface saved at inflation, undoing any
                // earlier white theme.
                layoutParams.setMargins(
                    defaultTitleMargins.leftMargin,
                    defaultTitleMargins.topMargin,
                    defaultTitleMargins.rightMargin,
                    defaultTitleMargins.bottomMargin
                )
                titleView.typeface = defaultTitleTypeface
                leftPadding  = 14.dpToPx()
                rightPadding = 14.dpToPx()
                moreTopOffset= 25.dpToPx()
            }
            else -> {
                // A null or unrecognised theme is treated as dark.
                applyTheme(THEME_DARK, hasBackground)
            }
        }
    }

}
