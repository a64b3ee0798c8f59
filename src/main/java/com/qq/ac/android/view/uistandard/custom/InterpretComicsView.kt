/*
 * Shows a titled grid of user video cards, three per row, with an upload button that opens the
 * video publish screen and reports the click. The constructors inflate the binding and compute
 * pixel sizes from the screen width once. Each setData call rebuilds every row and card from
 * scratch, then binds children to cards by index in row-major order. An empty or null child list
 * collapses the whole view to zero size.
 */
package com.qq.ac.android.view.uistandard.custom

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.collection.ArrayMap
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.databinding.ViewInterpretComicsLayoutBinding
import com.qq.ac.android.gc.publish.GCVideoPublishActivity
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.HomeItemComposeView
import com.qq.ac.android.view.dynamicview.UserVideoCardView
import com.qq.ac.android.view.dynamicview.bean.ButtonsData
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import app.dynamicview.DynamicChildView.ViewActionMapper

/**
 * 描述：用户视频卡片网格，带上传视频按钮
 */
class InterpretComicsView : HomeItemComposeView {
    private val binding: ViewInterpretComicsLayoutBinding
    private var itemWidth = 0
    private var itemMargin = 0
    private var edgePadding = 0
    /**
     * createRow also handles a two-column layout, where column 1 becomes the right edge.
     */
    private var columnCount = 3
    /**
     * Read once when the view is created, so card widths do not follow later changes in screen
     * width.
     */
    private var screenWidth = ScreenUtils.getScreenWidth()

    /**
     * Flat list in row-major order, so cardViews[i] pairs with children[i] in setChildData.
     */
    private var cardViews: MutableList<UserVideoCardView> = ArrayList()

    private var rowViews = ArrayMap<Int, View>()

    override fun setData(data: DynamicViewData) {
        super.setData(data)
        // 设置标题
        binding.tvLimitTitle.text = data.view?.title

        // 管理多行显示
        val children = data.children
        val itemCount = children?.size ?: 0
        // Runs before the empty check, so old rows are cleared even when the new data has no
        // children.
        buildRows(itemCount)
        if (children.isNullOrEmpty()) {
            layoutParams = goneLayoutParams
        } else {
            // 设置数据
            setChildData(children)
        }
    }

    private fun buildRows(itemCount: Int) {
        // 清除现有行
        binding.layoutItem.removeAllViews()
        rowViews.clear()
        cardViews.clear()

        // 计算需要的总行数
        val totalRows = itemCount / columnCount + if (itemCount % columnCount != 0) 1 else 0

        // 创建所有行
        for (row in 0 until totalRows) {
            val isFirstRow = row == 0
            val isLastRow = row == totalRows - 1

            val rowLayout = createRow(isFirstRow, isLastRow)
            binding.layoutItem.addView(rowLayout)
            rowViews[row] = rowLayout
        }
    }

    private fun createRow(isFirstRow: Boolean, isLastRow: Boolean): LinearLayout {
        val rowLayout = LinearLayout(context)
        val p = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        rowLayout.orientation = LinearLayout.HORIZONTAL
        // With itemMargin at 8dp, the first row gets 8dp on top and later rows get 16dp; only the
        // last row gets an 8dp bottom margin.
        p.topMargin = if (isFirstRow) itemMargin else itemMargin * 2
        p.bottomMargin = if (isLastRow) itemMargin else 0
        rowLayout.layoutParams = p
        // Every row gets a full set of columnCount cards, even when the last row is only partly
        // filled.
        for (col in 0 until columnCount) {
            val cardView = UserVideoCardView(context)
            val cardParams = LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
            when (col) {
                0 -> {
                    // Outer sides get half of edgePadding (12dp) and inner sides get half of
                    // itemMargin (4dp), so neighbouring cards sit 8dp apart. Per row the margins
                    // add up to edgePadding + 2 × itemMargin, which is exactly what
                    // calculateItemWidth subtracts.
                    cardParams.leftMargin = edgePadding / 2
                    cardParams.rightMargin = itemMargin / 2
                }

                1 -> {
                    if (columnCount == 3) {
                        cardParams.leftMargin = itemMargin / 2
                        cardParams.rightMargin = itemMargin / 2
                    } else {
                        cardParams.leftMargin = itemMargin / 2
                        cardParams.rightMargin = edgePadding / 2
                    }
                }

                else -> {
                    cardParams.leftMargin = itemMargin / 2
                    cardParams.rightMargin = edgePadding / 2
                }
            }
            cardView.setWidth(itemWidth)
            cardViews.add(cardView)
            rowLayout.addView(cardView, cardParams)
        }
        return rowLayout
    }

    private fun setChildData(children: List<DySubViewActionBase>) {
        for (i in cardViews.indices) {
            val cardView = cardViews[i]
            // Cards past the number of children stay in the layout with no data and no listeners.
            if (children.isEmpty() || i >= children.size) {
                continue
            }

            // 获取对应的子数据
            val childData = children[i]
            // 设置数据
            val buttons = childData.view?.buttons
            // hasBtn is true only when the view exists and the button list is non-empty, so the !!
            // below only runs on a non-empty list.
            val hasBtn = !(childData.view == null || buttons.isNullOrEmpty())
            val btn: ButtonsData? = if (hasBtn) childData.view?.buttons!![0] else null
            cardView.setData(
                childData.view?.title,
                childData.view?.pic,
                btn?.pic,
                btn?.title,
                childData.view?.tip
            )

            // 设置数据上报
            cardView.setReportData(
                page,
                moduleId,
                childData.action,
                childData.action?.params?.vid,
                i,
                childData.report
            )

            // 设置跳转
            cardView.setUserClickListener {
                // The jump uses the first button's action (null when there is no button), not
                // childData.action, and is tagged with this module's channel and position fields.
                val actionData = ViewActionMapper.toJumpAction(btn?.action)
                actionData.params?.title = infoData?.view?.title
                actionData.params?.channelId = mChannelId
                actionData.params?.channelSeq = mChannelSeq
                actionData.params?.moduleSeq = moduleIndex
                actionData.params?.moduleId = moduleId
                actionData.params?.offset = "1"
                // The view must live in an Activity context; this cast throws otherwise.
                PubJumpType.startToJump(
                    context as Activity,
                    actionData,
                    infoData?.report,
                    page?.getFromId(moduleId),
                    moduleId
                )
                // 上报
                cardView.reportPageView()
            }

            // clickListener is read at bind time, so setViewClickListener must be called before
            // setData for card clicks to reach it.
            cardView.setOnClickListener(ItemClickListener(clickListener, childData))
        }
    }

    private fun calculateItemWidth(): Float {
        val totalMarginWidth = itemMargin * (columnCount - 1)
        val totalPaddingWidth = edgePadding
        // Example: a 1080px screen at density 3 gives itemMargin 24 and edgePadding 72; 1080 − 72
        // − 48 = 960, and 960 / 3 = 320px per card.
        val availableWidth = screenWidth - totalPaddingWidth - totalMarginWidth // 24dp为左右总padding
        return availableWidth / columnCount.toFloat()
    }

    constructor(context: Context) : super(context) {
        // Both constructors do the same work: inflate into this, compute dimensions, then wire the
        // upload button.
        binding = ViewInterpretComicsLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true)
        initDimensions()

        binding.btnUploadVideo.setOnClickListener {
            val context = it.context
            GCVideoPublishActivity.startActivity(context as Activity)

            // The click is reported with moduleId as the event type under the "upload_video"
            // category.
            BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(page).withEventType(moduleId).withCategory("upload_video"))
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewInterpretComicsLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true)
        initDimensions()

        binding.btnUploadVideo.setOnClickListener {
            val context = it.context
            GCVideoPublishActivity.startActivity(context as Activity)

            BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(page).withEventType(moduleId).withCategory("upload_video"))
        }
    }

    /**
     * Must run before any buildRows call, because createRow reads itemWidth and the margins; the
     * constructors call it right after inflation.
     */
    private fun initDimensions() {
        val context = getContext()
        // 获取项目边距并转换为像素
        itemMargin = ScreenUtils.dpToPxWithContext(context, 8f)
        edgePadding = ScreenUtils.dpToPxWithContext(context, 24f)

        // 计算每个item的宽度
        itemWidth = calculateItemWidth().toInt()
    }


}
