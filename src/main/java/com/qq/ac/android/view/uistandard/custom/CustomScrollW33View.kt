/*
 * Shows a horizontal row of SquareGrid tiles, each with a picture, title, description, tag and
 * optional wait icon, and builds its own RecyclerView in code below a top margin. loadDimens must
 * run before initRecycler, because the recycler's top margin and the tile width come from it.
 * setData hides the card when there are three or fewer entries. Otherwise it hands the list and
 * spacing to ItemMsgAdapter and scrolls back to the first tile.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.DimenRes
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.covergrid.SquareGrid

class CustomScrollW33View : HomeItemCommonView {
    private lateinit var recycler: RecyclerView
    private lateinit var manager: LinearLayoutManager
    private lateinit var viewAdapter: ItemMsgAdapter

    private var topMargin = 0
    private var startPadding = 0
    private var endPadding = 0
    /**
     * Tile width, which is applied to each tile when onCreateViewHolder creates it.
     */
    private var itemWidth = 0
    private var itemSpacing = 0


    constructor(context: Context) : super(context) {
        loadDimens()
        initRecycler()
    }

    private fun initRecycler() {
        recycler = RecyclerView(context)
        manager = CustomLinearLayoutManager(context)
        manager.orientation = RecyclerView.HORIZONTAL
        viewAdapter = ItemMsgAdapter(context)
        recycler.layoutManager = manager
        recycler.adapter = viewAdapter
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.topMargin = topMargin
        addView(recycler, layoutParams)
    }

    // 3.5 items fit on screen so the next one peeks in
    private fun loadDimens() {
        topMargin = resources.getDimension(DimenRes.home_card_top_margin).toInt()
        startPadding = ScreenUtils.dpToPxWithContext(context, 12f)
        endPadding = ScreenUtils.dpToPxWithContext(context, 12f)
        resources.getDimension(DimenRes.home_card_bottom_margin)
        itemSpacing = ScreenUtils.dpToPxWithContext(context, 12f)
        // endPadding is not part of this formula. Example with a 1080 px screen and 36 px for 12
        // dp: (1080 - 36 - 72) / 3.5 = 277.7, truncated to 277.
        itemWidth =
            ((ScreenUtils.getScreenWidth() - startPadding - itemSpacing * 2) / 3.5f).toInt()
    }

    override fun getExposureChildrenData(): MutableList<DySubViewActionBase>? {
        val list = arrayListOf<DySubViewActionBase>()
        try {
            val startPosition = manager.findFirstVisibleItemPosition()
            val endPosition = manager.findLastVisibleItemPosition()
            // The range includes endPosition, so the last visible item is reported. Exceptions,
            // such as index -1 when nothing is laid out, are swallowed.
            for (index in startPosition..endPosition) {
                // infoData is read with !!, so a null list also throws and is caught below; each
                // reported item gets its adapter position as itemSeq.
                infoData!![index].itemSeq = index
                list.add(infoData!![index])
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        loadDimens()
        initRecycler()
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return true
    }

    override fun setData(childrenData: List<DySubViewActionBase>) {
        // Three or fewer entries collapse the card and return before the adapter or the scroll
        // position is touched.
        if (childrenData.size <= 3) {
            layoutParams = goneLayoutParams
            return
        }
        super.setData(childrenData)
        // Arguments map by position: itemSpacing becomes the adapter's leftMargin, startPadding
        // its firstLeftMargin and endPadding its lastRightMargin.
        viewAdapter.setItems(
            childrenData as ArrayList<DySubViewActionBase>, itemWidth, itemSpacing, startPadding,
            endPadding
        )
        // Brings a reused card back to its first tile after new data.
        manager.scrollToPosition(0)
    }


    class ItemHolder(item: SquareGrid) : RecyclerView.ViewHolder(item) {
        var grid: SquareGrid = item
            private set

    }

    inner class ItemMsgAdapter(private var context: Context) :
        RecyclerView.Adapter<ItemHolder>() {
        private var dataList: ArrayList<DySubViewActionBase>? = null
        private var itemWidth = 0
        /**
         * leftMargin is the gap before every tile except the first; firstLeftMargin and
         * lastRightMargin pad the two ends of the row.
         */
        private var leftMargin = 0
        private var firstLeftMargin = 0
        private var lastRightMargin = 0


        override fun getItemCount(): Int {
            return dataList?.size ?: 0
        }

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            val baseAction = dataList?.get(position) ?: return
            val itemGrid = holder.grid
            itemGrid.setPic(baseAction.view?.pic ?: "")
            itemGrid.setMsg(baseAction.view?.title, baseAction.view?.description, "", "")
            itemGrid.setTagMsg(baseAction.view?.tag)
            itemGrid.setW33Style()
            // setIcon is called on every bind, so a recycled tile always gets a value for its new
            // item.
            if (baseAction.view?.icon == "1") {
                itemGrid.setIcon(DrawableRes2.wait_icon)
            } else {
                itemGrid.setIcon(0)
            }
            // New params on each bind mean no margin from a tile's earlier position carries over.
            val params: RecyclerView.LayoutParams =
                RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            // Position 0 is matched first, so in a one-item list only the first margin applies;
            // the last tile gets both the normal gap and the end margin.
            when (position) {
                0 -> {
                    params.leftMargin = firstLeftMargin
                }

                dataList?.size?.minus(1) -> {
                    params.leftMargin = leftMargin
                    params.rightMargin = lastRightMargin
                }

                else -> {
                    params.leftMargin = leftMargin
                }
            }

            itemGrid.layoutParams = params
            itemGrid.setOnClickListener(ItemClickListener(clickListener, baseAction))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            val item = SquareGrid(context)
            // setItems stores itemWidth before notifying, so tiles created afterwards get the
            // current width; existing tiles keep the width they were created with.
            item.setWidth(itemWidth)
            return ItemHolder(item)
        }

        fun setItems(
            viewAdapterData: ArrayList<DySubViewActionBase>,
            itemWidth: Int,
            leftMargin: Int,
            firstLeftMargin: Int,
            lastRightMargin: Int
        ) {
            dataList = viewAdapterData
            this.itemWidth = itemWidth
            this.leftMargin = leftMargin
            this.firstLeftMargin = firstLeftMargin
            this.lastRightMargin = lastRightMargin
            notifyDataSetChanged()
        }

    }


}
