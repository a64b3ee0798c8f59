/*
 * Shows one search result module: an optional image, an optional more button with an icon that
 * opens the module's action, and the module's children in a two-column grid. setModuleData fills
 * the views and passes modId and type to the shared SearchModuleItemDelegate, which renders the
 * grid items and reports their exposure with the same values. The host calls
 * checkAndReportPageMod; once at least 10% of the view's width is visible, the view reports the
 * module exposure once and then asks the delegate to check its items.
 */
package com.qq.ac.android.search.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ralratix.beacon.ReportTarget
import app.image.ImageLoader
import com.drakeet.multitype.MultiTypeAdapter
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.search.delegate.SearchModuleItemDelegate
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.ViewAction

class SearchModulePageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val TAG = "SearchModulePageView"
    val recyclerView: RecyclerView
    private val adapter = MultiTypeAdapter()
    private val imageView: ImageView
    private val moreButton: TextView
    private val moreIcon: ImageView
    private var modId: String? = null
    private var type: String? = null
    /**
     * One instance renders the DySubViewActionBase items and also tracks their exposure, so report
     * info and visibility checks both go through it.
     */
    private val itemDelegate = SearchModuleItemDelegate()
    /**
     * Set after the first module exposure report and never cleared, not even by setModuleData, so
     * each view instance reports the module at most once.
     */
    private var hasReported = false

    init {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_search_module_page, this, true)

        imageView = findViewById(ViewIds.module_image)
        moreButton = findViewById(ViewIds.more_button)
        moreIcon = findViewById(ViewIds.more_icon)
        recyclerView = findViewById(ViewIds.recycler_view)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // Two spans with includeEdge false: 16dp between columns and between rows, and none on the
        // outer edges.
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        val spacing = ScreenUtils.dpToPxWithContext(context, 16f)
        recyclerView.addItemDecoration(GridSpacingItemDecoration2(2, spacing, false))
        adapter.register(
            DySubViewActionBase::class.java, itemDelegate
        )
        recyclerView.adapter = adapter
    }

    /**
     * 检查页面是否在屏幕中超过10%，若满足则上报曝光
     */
    fun checkAndReportPageMod() {
        LogUtil.debug(TAG, "checkAndReportPageMod: hasReported=$hasReported, type=$type")
        // Returning early here also skips the exposure check for child items.
        if (!isViewVisibleOnScreen()) {
            LogUtil.debug(TAG, "checkAndReportPageMod: view not visible on screen, type=$type")
            return
        }
        if (!hasReported) {
            reportPageMod()
            // The flag is set even when the context is not a ReportTarget and nothing was sent.
            hasReported = true
        }
        // 触发子Item的曝光检测
        LogUtil.debug(TAG, "checkAndReportPageMod: triggering child items visibility check type=$type")
        itemDelegate.checkAndReportVisibleItems()
    }

    /**
     * 判断获取view当前是否在屏幕内容在可见区域内占比达到10%
     */
    private fun isViewVisibleOnScreen(): Boolean {
        // isShown also requires every ancestor to be visible. A zero size means the view has no
        // laid-out size yet, and the ratio below would divide by zero.
        if (!isShown || width <= 0 || height <= 0) {
            LogUtil.debug(TAG, "isViewVisibleOnScreen: not shown or invalid size, type=$type")
            return false
        }
        val rect = android.graphics.Rect()
        // The rect is filled in this view's own coordinates; false means no part of the view is
        // visible.
        val visible = getLocalVisibleRect(rect)
        if (!visible) {
            LogUtil.debug(TAG, "isViewVisibleOnScreen: getLocalVisibleRect false, type=$type")
            return false
        }
        val visibleWidth = rect.width()
        val totalWidth = width
        // Only the horizontal share counts. Example: a width of 1000 with 100 visible gives 0.1
        // and passes; 99 visible gives 0.099 and fails.
        val visibleRatio = visibleWidth.toFloat() / totalWidth
        LogUtil.debug(TAG, "isViewVisibleOnScreen: type=$type, visibleWidth=$visibleWidth, totalWidth=$totalWidth, visibleRatio=$visibleRatio")
        return visibleRatio >= 0.1f
    }

    /**
     * 页面模块曝光上报
     */
    private fun reportPageMod() {
        LogUtil.debug(TAG, "reportOnPageMod: modId=$modId, type=$type")
        // Both reports use the hosting context as page info and are skipped when that context does
        // not implement ReportTarget.
        if (context is ReportTarget) {
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfo(context as ReportTarget)
                    .withEventType(modId)
                    .withExts(type)
            )
        }
    }

    /**
     * 上报点击
     */
    private fun reportClick(action: ViewAction, buttonText: String?) {
        if (context is ReportTarget) {
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(context as ReportTarget)
                    .withEventType(modId ?: "")
                    .withCategory(buttonText)
                    .withExts(type)
            )
        }
    }

    /**
     * With null data only modId changes; type, image, button and grid items keep whatever the
     * previous call set.
     */
    fun setModuleData(data: DySubViewActionBase?, modId: String?) {
        this.modId = modId

        data?.run {
            // type is set first because the delegate gets it together with modId before any item
            // is bound, so items report the new values.
            type = view?.type

            // 设置图片
            itemDelegate.setReportInfo(modId ?: "", type ?: "")
            val picUrl = view?.pic
            val buttonText = view?.button
            if (!picUrl.isNullOrEmpty()) {
                imageView.visibility = View.VISIBLE
                ImageLoader.from(context).displayCover(picUrl, imageView)
            } else {
                imageView.visibility = View.GONE
            }
            // 设置按钮
            if (!buttonText.isNullOrEmpty()) {
                moreButton.visibility = View.VISIBLE
                moreIcon.visibility = View.VISIBLE
                moreButton.text = buttonText
                // Inside run, this is the module data, so a click jumps with the module's own
                // action.
                moreButton.setOnClickListener {
                    jumpAndReport(this, buttonText)
                }
                // The icon shares the button's jump and is hidden with it when the button text is
                // empty.
                moreIcon.setOnClickListener {
                    jumpAndReport(this, buttonText)
                }
            } else {
                moreButton.visibility = View.GONE
                moreIcon.visibility = View.GONE
            }
            // 设置数据
            var t = children ?: listOf<DySubViewActionBase>()
            var startTime = System.currentTimeMillis()
            // A missing children list becomes empty and clears the grid. More than four children
            // load in two steps: the first four at once, and the rest in a posted message.
            // Example: 10 children show 4 now, then notifyItemRangeInserted(4, 6).
            if (t.size > 4) {
                val firstHalf = t.take(4)
                adapter.items = firstHalf
                adapter.notifyDataSetChanged()
                var duration = System.currentTimeMillis() - startTime
                LogUtil.debug(TAG, "setModuleData first batch (${firstHalf.size} items) duration=${duration}ms, type=$type")

                post {
                    // take creates a new list, so checking identity tells whether this call's
                    // batch is still current. If setModuleData ran again before the post, the
                    // adapter holds another list and this batch is dropped.
                    if (adapter.items !== firstHalf) return@post
                    val start = System.currentTimeMillis()
                    adapter.items = t
                    adapter.notifyItemRangeInserted(firstHalf.size, t.size - firstHalf.size)
                    val duration = System.currentTimeMillis() - start
                    val totalDuration = System.currentTimeMillis() - startTime
                    LogUtil.debug(TAG, "setModuleData second batch (${t.size - firstHalf.size} items) duration=${duration}ms, total=${totalDuration}ms, type=$type")
                }
            } else {
                adapter.items = t
                adapter.notifyDataSetChanged()
                val duration = System.currentTimeMillis() - startTime
                LogUtil.debug(TAG, "setModuleData all items (${t.size}) duration=${duration}ms, type=$type")
            }
        }
    }

    /**
     * Requires the view's context to be an Activity, or the cast throws. With no data or no action
     * nothing happens; otherwise the click is reported after the jump starts.
     */
    private fun jumpAndReport(data: DySubViewActionBase?, buttonText: String?) {
        data?.run {
            action?.run {
                PubJumpType.startToJump(
                    context as Activity,
                    this,
                    "",
                    modId
                )
                reportClick(this, buttonText)
            }
        }
    }

    // 网格间距装饰器
    private class GridSpacingItemDecoration2(
        private val spanCount: Int,
        private val spacing: Int,
        private val includeEdge: Boolean
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: android.graphics.Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Example with includeEdge false, spanCount 2 and spacing 48: column 0 gets left 0 and
            // right 24, and column 1 gets left 24 and right 0. The gap between columns is 48, and
            // the outer edges get none; integer division rounds each share down.
            val position = parent.getChildAdapterPosition(view)
            val column = position % spanCount

            if (includeEdge) {
                // With edges included, spacing is also added on the outside. For spanCount 2 and
                // spacing 48, column 0 gets left 48 and right 24, and column 1 gets left 24 and
                // right 48. The first row gets a top offset, and every item gets a bottom offset.
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = ((column + 1) * spacing / spanCount)
                if (position < spanCount) {
                    outRect.top = spacing
                }
                outRect.bottom = spacing
            } else {
                outRect.left = (column * spacing / spanCount)
                outRect.right = spacing - (column + 1) * spacing / spanCount
                // Top spacing goes on every row except the first, so it only appears between rows.
                if (position >= spanCount) {
                    outRect.top = spacing
                }
            }
        }
    }
}
