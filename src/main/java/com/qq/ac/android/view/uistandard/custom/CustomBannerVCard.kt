/*
 * Shows the module's children as a horizontal list of cards that snaps one card at a time.
 * loadDimens runs before the list is built because the adapter, an inner class, reads itemWidth
 * and sideMargin from this view whenever it creates or binds a card, and takes its click listener
 * from it too. setData hands the whole list to the adapter and jumps back to the first card;
 * getExposureChildrenData reports the children whose positions are on screen.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.DimenRes
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.covergrid.CustomCardView

/**
 * The banner of one row of cards (style PUBLIC_BANNER_1RNC_V_CARD): the cards of
 * CustomBannerHomeCard in a row that scrolls sideways and snaps one card at a time, in the order
 * the module gives.
 */
class CustomBannerVCard : HomeItemCommonView {
    private lateinit var recycler: RecyclerView
    private lateinit var manager: LinearLayoutManager
    private lateinit var viewAdapter: ItemMsgAdapter

    private var topMargin = 0
    private var sideMargin = 0
    private var itemWidth = 0

    constructor(context: Context) : super(context) {
        loadDimens()
        initRecycler()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        loadDimens()
        initRecycler()
    }

    private fun loadDimens() {
        topMargin = resources.getDimension(DimenRes.home_card_top_margin).toInt()
        sideMargin = ScreenUtils.dpToPxWithContext(context, 12f)
        // Each card is the screen width less four side margins: with 1080 and a 12dp margin of 36,
        // that is 1080 - 144 = 936, leaving 108 beside one card once its left margin is counted.
        itemWidth = ScreenUtils.getScreenWidth() - sideMargin * 4
    }

    private fun initRecycler() {
        recycler = RecyclerView(context)
        manager = CustomLinearLayoutManager(context)
        manager.orientation = RecyclerView.HORIZONTAL
        viewAdapter = ItemMsgAdapter(context)
        recycler.layoutManager = manager
        recycler.adapter = viewAdapter
        // The snap helper settles each fling on a single card.
        PagerSnapHelper().attachToRecyclerView(recycler)
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.topMargin = topMargin
        addView(recycler, params)
    }

    override fun getExposureChildrenData(): MutableList<DySubViewActionBase>? {
        val list = arrayListOf<DySubViewActionBase>()
        val children = infoData ?: return list
        val start = manager.findFirstVisibleItemPosition()
        val end = manager.findLastVisibleItemPosition()
        // A negative first position means nothing is laid out, so nothing is reported.
        if (start < 0) return list
        // The end is clamped to the last child so no position past infoData is indexed; each
        // reported child also gets its position written into itemSeq.
        for (index in start..minOf(end, children.size - 1)) {
            children[index].itemSeq = index
            list.add(children[index])
        }
        return list
    }

    override fun setData(childrenData: List<DySubViewActionBase>) {
        if (childrenData.isEmpty()) {
            layoutParams = goneLayoutParams
            return
        }
        super.setData(childrenData)
        viewAdapter.setItems(childrenData)
        // A new list always starts at the first card, not at the old list's scroll offset.
        manager.scrollToPosition(0)
    }

    class ItemHolder(val card: CustomCardView) : RecyclerView.ViewHolder(card)

    inner class ItemMsgAdapter(private val context: Context) : RecyclerView.Adapter<ItemHolder>() {
        private var items: List<DySubViewActionBase> = emptyList()

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            val card = CustomCardView(context)
            card.setWidth(itemWidth)
            return ItemHolder(card)
        }

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            val data = items[position]
            holder.card.setMsg(data.view?.pic ?: "", data.view?.title, data.view?.description, data.view?.tags)
            // Fresh params on every bind reset the right margin, so a recycled card that was last
            // before does not carry its extra margin to another position.
            val params = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            params.leftMargin = sideMargin
            // Only the last card gets a right margin, closing the row with the same margin every
            // card starts with.
            if (position == items.size - 1) {
                params.rightMargin = sideMargin
            }
            holder.card.layoutParams = params
            holder.card.setOnClickListener(ItemClickListener(clickListener, data))
        }

        fun setItems(list: List<DySubViewActionBase>) {
            items = list
            notifyDataSetChanged()
        }
    }
}
