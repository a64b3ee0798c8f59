/*
 * A home-feed card that shows up to four child items in a fixed two-by-two grid of square cells,
 * with a title bar above and an optional button bar below, all filled from a DynamicViewData. The
 * constructors work out pixel sizes, inflate the layout and build the four SquareGrid cells, in
 * that order, because cell creation needs both the sizes and the inflated container. setData
 * stores the data, then binds the title, the cells and the buttons. The callback from setIView is
 * passed to every click listener made during binding, so it has to be set before setData for
 * clicks to reach it. With no children the whole card collapses to gone layout params, and it
 * comes back on the next non-empty bind.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.qq.ac.android.R
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.library.util.ThemeColorUtil
import com.qq.ac.android.view.callback.DynamicViewCallback
import com.qq.ac.android.view.callback.HomeViewCallback
import com.qq.ac.android.view.dynamicview.DynamicView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.ac.android.view.uistandard.covergrid.SquareGrid

class Custom2r2cSquareView : HomeBaseView, DynamicView {
    // titleview
    private lateinit var titleView: ThemeTextView
    private lateinit var titleMoreView: ThemeTextView
    private lateinit var barIconView: ThemeImageView
    //容器
    private lateinit var contentLayout: RelativeLayout
    // 按钮栏容器
    private lateinit var buttonLayout: CustonButtonsLayoutView
    // 间距
    private var topMargin: Int = 0
    /**
     * These margins are set only on left-column cells, and topMargin is what separates the two
     * rows.
     */
    private var leftMargin: Int = 0
    private var rightMargin: Int = 0
    private var bottomMargin: Int = 0

    // 网格
    // 每行网格数目
    private val columnCount = 2
    // 每列网格数目
    private val rowCount = 2
    /**
     * gridWidth and cellWidth hold the same calcCellWidth result: one sizes the layout params and
     * the other is handed to each SquareGrid.
     */
    private var gridWidth = 0
    private var cellWidth = 0
    private var gridSpacing = 0
    private var gridMaxWidth = 0
    /**
     * Cells are stored in creation order, so index i here matches child i in the data, for both
     * binding and visibility reporting.
     */
    private val grids = ArrayList<SquareGrid>()

    private var dynamicData: DynamicViewData? = null
    /**
     * Stays null unless setIView gets a HomeViewCallback, and it is passed on to listeners as it
     * is.
     */
    private var viewAction: HomeViewCallback? = null
    /**
     * Records that gone layout params are in place, so normal params are restored only once, on
     * the next non-empty bind.
     */
    private var collapsed = false


    /**
     * initDimens must run first because addGrids reads cellWidth and gridWidth. initViews must run
     * before addGrids because addGrids fills the lateinit contentLayout.
     */
    constructor(context: Context) : super(context) {
        initDimens()
        initViews()
        addGrids()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initDimens()
        initViews()
        addGrids()
    }

    /**
     * These three overrides call the DynamicView implementations explicitly instead of
     * HomeBaseView's.
     */
    override fun refreshView() {
        super<DynamicView>.refreshView()
    }

    override fun isViewVisible(view: View): Boolean {
       return super<DynamicView>.isViewVisible(view)
    }

    override fun getGoneLayoutParams(): RecyclerView.LayoutParams {
        return super<DynamicView>.getGoneLayoutParams()
    }

    private fun initViews() {
        // Inflates straight into this view, so the returned view is this card itself.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_custom_msg, this)
        titleView = view.findViewById(R.id.title)
        titleView.setTypeface(null, Typeface.BOLD)
        titleMoreView = view.findViewById(R.id.title_more)
        barIconView = view.findViewById(R.id.bar_icon)
        contentLayout = view.findViewById(R.id.content_layout)
        buttonLayout = view.findViewById(R.id.button_layout)
    }

    /**
     * The margins and spacing are assigned before calcCellWidth because it reads them. For
     * example, a 1080 px screen at density 3 gives (1080 − 36 − 36 − 24) / 2 = 492 px per cell.
     */
    private fun initDimens() {
        topMargin = ScreenUtil.dp2px(context, 16.0f)
        leftMargin = ScreenUtil.dp2px(context, 12.0f)
        rightMargin = ScreenUtil.dp2px(context, 12.0f)
        bottomMargin = 0
        gridSpacing = ScreenUtil.dp2px(context, 8.0f)
        gridWidth = calcCellWidth().toInt()
        cellWidth = calcCellWidth().toInt()
        gridMaxWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(context, 44.0f)) / 2
    }


    /**
     * Builds four cells. Odd indices go in the right column, to the right of the previous cell and
     * top-aligned with it. Even indices start a row below the previous cell, and index 0 has no
     * predecessor so it sits at the top left. Tracing it: 0 top-left, 1 right of 0, 2 below 1, 3
     * right of 2.
     */
    private fun addGrids() {
        contentLayout.removeAllViews()
        var preItem: View? = null
        for (i in 0..columnCount * rowCount - 1) {
            val grid = SquareGrid(context)
            val params = RelativeLayout.LayoutParams(cellWidth, LayoutParams.WRAP_CONTENT)
            if (i % 2 != 0) {
                params.leftMargin = gridSpacing / 2
                params.rightMargin = rightMargin
                preItem?.let {
                    params.addRule(RelativeLayout.RIGHT_OF, it.getId())
                    params.addRule(RelativeLayout.ALIGN_TOP, it.getId())
                }
            } else {
                params.rightMargin = gridSpacing / 2
                params.leftMargin = leftMargin
                params.topMargin = topMargin
                params.bottomMargin = bottomMargin
                preItem?.let{
                    params.addRule(RelativeLayout.BELOW, it.getId())
                }

            }
            grid.setWidth(gridWidth)
            grid.setTag(i)
            // RelativeLayout rules refer to siblings by id, so each cell gets a distinct id from
            // 100 to 103.
            grid.id = i + 100
            preItem = grid
            grids.add(grid)
            contentLayout.addView(preItem, params)
        }
    }

    /**
     * The title and buttons read dynamicData directly, so the field is assigned before any
     * binding.
     */
    override fun setData(dynamicViewData: DynamicViewData) {
        dynamicData = dynamicViewData
        bindTitle()
        setChildViewData(dynamicData?.getChildren())
        bindButtons()
    }

    override fun getData(): DynamicViewData? {
        return dynamicData
    }

    override fun setIView(iView: DynamicViewCallback) {
        if (iView is HomeViewCallback) {
            viewAction = iView
        }
    }

    override fun setBarTitle(resId: Int) {
        barIconView.setImageResource(resId)
    }

    /**
     * The "more" label appears only when the button text is non-empty. Its click listener captures
     * the current data and viewAction.
     */
    private fun bindTitle() {
        titleView.setText(dynamicData?.getView()?.getTitle())
        val button: String? = dynamicData?.getView()?.getButton()
        if (!TextUtils.isEmpty(button)) {
            titleMoreView.setText(button)
            titleMoreView.setVisibility(View.VISIBLE)
            titleMoreView.setOnClickListener(HomeBaseView.DynamicViewClickListener(this, dynamicData, viewAction))
        } else {
            titleMoreView.setVisibility(View.GONE)
        }
    }

    /**
     * Null or empty input collapses the card and leaves the cells as they were. Cells whose index
     * is past the end of the list are also left as they were.
     */
    private fun setChildViewData(list: ArrayList<DySubViewActionBase>?) {
        if (list == null || list.size == 0) {
            layoutParams = getGoneLayoutParams()
            collapsed = true
        } else {
            if (collapsed) {
                layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                collapsed = false
            }
            for ((i ,grid) in grids.withIndex()) {
                if (i < list.size) {
                    val data = list[i]
                    ImageLoader.getInstance().displayImage(context, data.getView()?.getPic(), grid.getCover())
                    // The labelled block lets return@l skip the rest of the text binding while
                    // still going on to the icon and click-listener setup below.
                    l@ run {
                        // A non-empty single description takes priority and is passed with the
                        // title to setMsg, so the descriptions list is ignored.
                        if (!TextUtils.isEmpty(data.getView()?.getDescription())) {
                            data.getView()?.let {
                                grid.setMsg(it.getTitle(), it.getDescription())
                            }
                            return@l
                        } else {
                            if (TextUtils.isEmpty(data.getView()?.getTitle())) {
                                grid.getTitle()?.setVisibility(View.GONE)
                            } else {
                                grid.getTitle()?.setVisibility(View.VISIBLE)
                                grid.getTitle()?.setText(data.getView()?.getTitle())
                            }
                            // A missing or empty descriptions list hides the message line.
                            if (data.getView()?.getDescriptions() == null || (data.getView()?.getDescriptions()?.size ?: 0) == 0) {
                                grid.getMsg()?.setVisibility(View.GONE)
                                return@l
                            }
                            // Only the first three entries are captured, to decide whether there
                            // is any text to show at all.
                            var desc = ""
                            var desc2 = ""
                            var desc3 = ""
                            val imax = data.getView()?.getDescriptions()?.size ?: 0
                            for (i in 0..(imax -1)) {
                                when (i) {
                                    0 -> {desc = data.getView()?.getDescriptions()?.get(i) ?: ""}
                                    1 -> {desc2 = data.getView()?.getDescriptions()?.get(i) ?: ""}
                                    2 -> {desc3 = data.getView()?.getDescriptions()?.get(i) ?: ""}
                                }
                            }
                            if (TextUtils.isEmpty(desc) && TextUtils.isEmpty(desc2) && TextUtils.isEmpty(desc3)) {
                                grid.getMsg()?.setVisibility(View.GONE)
                                return@l
                            } else {
                                grid.getMsg()?.setVisibility(View.VISIBLE)
                            }
                            // Every non-empty entry is joined, each one followed by a space. For
                            // example, ["A","12","20"] becomes "A 12 20 ".
                            var description = ""
                            for (msg in data.getView()?.getDescriptions()!!) {
                                if (!TextUtils.isEmpty(msg)){
                                    description += "$msg "
                                }
                            }
                            val spannableString = SpannableString(description)
                            // 第二段描述着色，第三段描述加删除线
                            if (data.getView()?.getDescriptions()!!.size > 1 && !TextUtils.isEmpty(data.getView()?.getDescriptions()!![1]) ) {
                                // Offsets assume the string above was built in entry order. The
                                // first entry takes its length plus one for the space, or nothing
                                // if it is empty. For "A 12 20 " this gives oldLength 2, so the
                                // theme colour spans [2,4), which is "12".
                                var oldLength = data.getView()?.getDescriptions()?.get(0)?.let { if (TextUtils.isEmpty(it)) 0 else it.length + 1 } ?: 0
                                var priceLength = data.getView()?.getDescriptions()?.get(1)?.length ?: 0

                                var twoWordLength = priceLength + oldLength
                                spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, ThemeColorUtil.getThemeColor())), oldLength, twoWordLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                if ((data.getView()?.getDescriptions()?.size ?: 0) > 2 && !TextUtils.isEmpty(data.getView()?.getDescriptions()?.get(2))) {
                                    // The strikethrough starts past the second entry and its
                                    // space: 2 + 2 + 1 = 5. It ends at 5 + 2 = 7, which covers
                                    // "20".
                                    twoWordLength = oldLength + (data.getView()?.getDescriptions()?.get(1)?.length ?: 0) + 1
                                    var allWorkLength = (data.getView()?.getDescriptions()?.get(2)?.length ?: 0) + twoWordLength
                                    spannableString.setSpan(StrikethroughSpan(), twoWordLength, allWorkLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                            grid.getMsg()?.setText(spannableString)
                        }
                    }
                    var iconResId = data.getView()?.getIcon()
                    // Only the string "1" shows the wait icon. Any other value, including null,
                    // passes 0 to clear it.
                    if (iconResId == "1") {
                        grid.setIcon(R.drawable.wait_icon)
                    } else {
                        grid.setIcon(0)
                    }
                    // dynamicData is non-null here because setData assigned it before this method
                    // ran. The index i lets the listener identify the clicked cell.
                    grid.setOnClickListener(HomeBaseView.SubViewClickListener(this, dynamicData!!, data, i ,viewAction))
                }
            }
        }
    }

    private fun bindButtons() {
        // The bar is hidden when the buttons list is null or empty. Otherwise it is shown and
        // rebuilt from the whole data with this card and viewAction.
        if (dynamicData?.getView()?.getButtons() == null || dynamicData?.getView()?.getButtons()?.size == 0) {
            buttonLayout.visibility = View.GONE
        } else {
            buttonLayout.visibility = View.VISIBLE
            buttonLayout.setButton(dynamicData, this, viewAction)
        }
    }

    /**
     * Screen width minus both outer margins and one inner gap, split evenly across the columns.
     */
    private fun calcCellWidth(): Float {
        return (ScreenUtil.getScreenWidth() - leftMargin - rightMargin - gridSpacing) / columnCount.toFloat()
    }

    /**
     * For each visible cell, the child at the same index gets its item sequence set to that index
     * and is added. If the children are null or fewer than the cells, the exception is caught and
     * the children gathered so far are returned.
     */
    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        val childList = ArrayList<DySubViewActionBase>()
        try {
            for ((i, grid) in grids.withIndex()) {
                if (isViewVisible(grid)) {
                    dynamicData?.getChildren()!![i].setItem_seq(i)
                    childList.add(dynamicData?.getChildren()!![i])
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return childList
    }

}
