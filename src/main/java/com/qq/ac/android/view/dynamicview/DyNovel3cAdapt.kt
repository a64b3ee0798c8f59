/*
 * Shows a module of up to six cover cells in three columns and two rows, from a DynamicViewData,
 * with a title bar and up to two bottom buttons. Both constructors inflate the layout and then
 * build the rows and cells once. setData then fills or hides those same views on every bind, so
 * the cell and row lists never change size. Taps on cells, on the title "more" views and on the
 * buttons become messages posted to the default EventBus. getVisiableChildList reports which bound
 * children are on screen, stamping each one with its cell index.
 */
package com.qq.ac.android.view.dynamicview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.qq.ac.android.bean.NovelButtonClickMsg
import com.qq.ac.android.bean.NovelClickMsg
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.themeview.ThemeRelativeLayout
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid

import app.image.ImageLoader2
import app.event2.DynamicButtonClickEvent
import app.event2.DynamicViewClickEvent
import app.resource.ids.LayoutRes2
import app.resource.ids.ViewIds
import app.dynamicview.DynamicChildView

import org.greenrobot.eventbus.EventBus

class DyNovel3cAdapt : ThemeRelativeLayout, View.OnClickListener, DynamicChildView {

    /**
     * columnCount times rowCount gives six cells, so children past index 5 are never shown.
     */
    private val columnCount = 3
    private val rowCount = 2

    /**
     * Cells are kept in row-major order, so a cell's list index equals its child index and its
     * tag.
     */
    private val gridViews = ArrayList<VerticalGrid>()
    private val rowLayouts = ArrayList<RelativeLayout>()

    /**
     * The last bound data; click handlers and the visibility report read it, so it always reflects
     * the most recent setData.
     */
    private var dynamicData: DynamicViewData? = null
    private lateinit var title: TextView
    private lateinit var titleMore: TextView
    private lateinit var titleArrow: View
    private lateinit var contentView: ViewGroup
    private lateinit var buttonRow: View
    private lateinit var centerLine: View
    private lateinit var buttonViews: List<View>
    private lateinit var buttonIcons: List<ImageView>
    private lateinit var buttonTexts: List<TextView>

    /**
     * initViews must run first, because buildGridRows adds its rows into contentView, which
     * initViews assigns.
     */
    constructor(context: Context) : super(context) {
        initViews()
        buildGridRows()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
        buildGridRows()
    }

    private fun initViews() {
        val view = LayoutInflater.from(context).inflate(LayoutRes2.dynamic_view_adapt_3c, this)
        title = view.findViewById(ViewIds.dy_default_title)
        titleMore = view.findViewById(ViewIds.dy_title_more)
        titleArrow = view.findViewById(ViewIds.dy_title_arrow)
        contentView = view.findViewById(ViewIds.dy_default_content)
        buttonRow = view.findViewById(ViewIds.dy_adapt_btn_row)
        centerLine = view.findViewById(ViewIds.dy_adapt_center_line)
        // Entries at the same index in buttonViews, buttonIcons and buttonTexts make up one
        // button; setButtons walks all three in parallel.
        buttonViews = listOf<View>(
            view.findViewById(ViewIds.dy_btn_more),
            view.findViewById(ViewIds.dy_btn_change)
        )
        buttonIcons = listOf<ImageView>(
            view.findViewById(ViewIds.dy_btn_icon1),
            view.findViewById(ViewIds.dy_btn_icon2)
        )
        buttonTexts = listOf<TextView>(
            view.findViewById(ViewIds.dy_btn_text1),
            view.findViewById(ViewIds.dy_btn_text2)
        )
    }

    private fun buildGridRows() {
        val horizontalPaddingPx = ScreenUtils.dpToPxWithContext(context, 12f)
        val columnSpacingPx = ScreenUtils.dpToPxWithContext(context, 8f)
        val rowSpacingPx = ScreenUtils.dpToPxWithContext(context, 8f)

        // Cell width: screen width minus side paddings and the gaps between columns
        val screenWidth = ScreenUtils.getScreenWidth()
        // Integer math truncates the result. For example, a 1080px screen at density 3 gives
        // padding 36 and spacing 24, so each cell is (1080 - 72 - 48) / 3 = 320px.
        val gridWidthPx = (screenWidth - horizontalPaddingPx * 2 - columnSpacingPx * (columnCount - 1)) / columnCount

        for (row in 0 until rowCount) {
            val rowLayout = RelativeLayout(context).apply {
                // A generated id lets the next row anchor BELOW this one inside the
                // RelativeLayout.
                id = View.generateViewId()
                setPadding(0, rowSpacingPx, 0, rowSpacingPx)
            }
            val rowParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // The first row sits at the top, and each later row chains below the row before
                // it.
                if (row > 0) {
                    addRule(RelativeLayout.BELOW, rowLayouts[row - 1].id)
                }
            }
            contentView.addView(rowLayout, rowParams)
            rowLayouts.add(rowLayout)

            for (col in 0 until columnCount) {
                // Row-major index: row 1, column 2 gives 1 * 3 + 2 = 5.
                val index = row * columnCount + col
                val gridView = VerticalGrid(context).apply {
                    id = View.generateViewId()
                    // onClick reads this tag back to pick the matching child.
                    tag = index
                }
                val gridParams = RelativeLayout.LayoutParams(
                    gridWidthPx,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // The first cell in a row stays left-aligned. Later cells sit RIGHT_OF index -
                    // 1, which is always in the same row because col > 0.
                    if (col > 0) {
                        addRule(RelativeLayout.RIGHT_OF, gridViews[index - 1].id)
                        leftMargin = columnSpacingPx
                    }
                }
                gridView.setWidth(gridWidthPx)
                gridView.setOnClickListener(this)
                rowLayout.addView(gridView, gridParams)
                gridViews.add(gridView)
            }
        }
    }

    override fun setData(dynamicViewData: DynamicViewData) {
        this.dynamicData = dynamicViewData
        val children = dynamicViewData.children
        // With null or empty children the whole module is hidden and given the gone layout params;
        // the title, buttons and cells keep their old content.
        if (children.isNullOrEmpty()) {
            visibility = View.GONE
            layoutParams = getGoneLayoutParams()
            return
        }

        visibility = View.VISIBLE
        layoutParams = getNormalLayoutParams()
        setTitleText(dynamicViewData)
        setButtons(dynamicViewData)

        setChildViewData(children)
    }

    private fun setButtons(dynamicData: DynamicViewData) {
        // At most as many buttons as there are button views (two) are used; extra entries are
        // dropped.
        val buttons = dynamicData.view?.buttons.orEmpty().take(buttonViews.size)
        buttonRow.visibility = if (buttons.isEmpty()) View.GONE else View.VISIBLE
        // The center divider shows only when both buttons are present.
        centerLine.visibility = if (buttons.size == buttonViews.size) View.VISIBLE else View.GONE

        buttonViews.forEachIndexed { index, buttonView ->
            val buttonData = buttons.getOrNull(index)
            val iconView = buttonIcons[index]
            buttonView.visibility = if (buttonData == null) View.GONE else View.VISIBLE
            buttonTexts[index].text = buttonData?.title
            // Clearing the icon first stops a reused button from keeping the previous bind's image
            // when the new pic is empty or still loading.
            iconView.setImageDrawable(null)
            iconView.visibility = if (buttonData?.pic.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (buttonData != null) {
                if (!buttonData.pic.isNullOrEmpty()) {
                    ImageLoader2.getInstance().load(context, buttonData.pic, iconView)
                }
                // The lambda captures this bind's buttonData, and an absent button gets a null
                // listener so an old action cannot fire.
                buttonView.setOnClickListener { sendButtonClick(buttonData.action, buttonData.title) }
            } else {
                buttonView.setOnClickListener(null)
            }
            buttonView.clearAnimation()
        }
    }

    private fun sendButtonClick(action: ViewAction?, title: String?) {
        // Here moduleId may be null, whereas onClick falls back to an empty string.
        val msg = NovelButtonClickMsg(
            this,
            dynamicData?.moduleId,
            DynamicChildView.toJumpAction(action),
            title
        )
        EventBus.getDefault().post(DynamicButtonClickEvent(msg))
    }

    override fun getData(): DynamicViewData? {
        return dynamicData
    }

    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        val visibleList = ArrayList<DySubViewActionBase>()
        // A hidden module reports nothing, whatever its cells' state.
        if (visibility != View.VISIBLE) {
            return visibleList
        }

        // A child is reported only when its cell is VISIBLE, passes isViewVisible and has data at
        // the same index. itemSeq is written onto the shared child object itself.
        gridViews.forEachIndexed { index, gridView ->
            if (
                gridView.visibility == View.VISIBLE &&
                isViewVisible(gridView) &&
                dynamicData?.children?.getOrNull(index) != null
            ) {
                dynamicData?.children?.getOrNull(index)?.apply {
                    itemSeq = index
                }?.let { visibleList.add(it) }
            }
        }
        return visibleList
    }

    override fun onClick(v: View?) {
        if (v !is VerticalGrid) {
            return
        }
        // A tag that is not an Int, or a position beyond the current children, makes the tap do
        // nothing.
        val position = v.tag as? Int ?: return
        val itemData = dynamicData?.children?.getOrNull(position) ?: return
        val msg = NovelClickMsg(this, dynamicData?.moduleId ?: "", position, itemData)
        EventBus.getDefault().post(DynamicViewClickEvent(msg))
    }

    private fun setTitleText(dynamicData: DynamicViewData) {
        title.text = dynamicData.view?.title
        val buttonText = dynamicData.view?.button
        // An empty string counts the same as no button, so it hides both the text and the arrow.
        val hasButton = buttonText.isNullOrEmpty().not()
        titleMore.text = buttonText
        titleMore.visibility = if (hasButton) View.VISIBLE else View.GONE
        titleArrow.visibility = if (hasButton) View.VISIBLE else View.GONE

        // The text and the arrow share one listener, which posts the module's own action with the
        // button text.
        val clickListener = if (hasButton) {
            View.OnClickListener { sendButtonClick(dynamicData.action, buttonText) }
        } else {
            null
        }
        titleMore.setOnClickListener(clickListener)
        titleArrow.setOnClickListener(clickListener)
    }

    private fun setChildViewData(children: ArrayList<DySubViewActionBase>) {
        // A row shows when it holds at least one child. With 4 children, row 0 (4 > 0) and row 1
        // (4 > 3) both show, and cells 4 and 5 are then hidden below.
        rowLayouts.forEachIndexed { index, layout ->
            layout.visibility = if (children.size > index * columnCount) View.VISIBLE else View.GONE
        }

        gridViews.forEachIndexed { index, gridView ->
            val subData = children.getOrNull(index)
            gridView.visibility = if (subData == null) View.GONE else View.VISIBLE
            if (subData == null) {
                return@forEachIndexed
            }

            val subView = subData.view
            // Icons are positional: icons[0] goes to the VIP badge and icons[1] to the video
            // badge; a missing entry passes null.
            ImageLoader2.getInstance().load(context, subView?.pic, gridView.cover)
            gridView.setMsg(subView?.title, subView?.description)
            gridView.setTagMsg(subView?.tag)
            gridView.setHotTip(subView?.hot, subView?.tip)
            gridView.setTypeTip(subView?.type, subView?.tip)
            gridView.setVipIcon(subView?.icons?.getOrNull(0))
            gridView.setVideoIcon(subView?.icons?.getOrNull(1))
        }
    }
}
