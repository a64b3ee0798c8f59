/*
 * Shows a module as a title above a horizontal RecyclerView of cover cards. setData stores the
 * module, then either collapses the view when there are no children or binds the title and hands
 * the children list to the adapter. Each card's click listener captures its position and child and
 * posts a click event carrying the module id on EventBus. getVisiableChildList reads the layout
 * manager's visible range to report which children are on screen, stamping each one with its
 * position.
 */
package com.qq.ac.android.view.dynamicview

import app.image.ImageLoader2
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.bean.NovelClickMsg
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.themeview.ThemeRelativeLayout
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid
import app.dynamicview.DynamicChildView
import app.event2.DynamicViewClickEvent
import org.greenrobot.eventbus.EventBus
import app.resource.ids.LayoutRes2
import app.resource.ids.ViewIds

class DyNovel1rncSlideView : ThemeRelativeLayout, DynamicChildView {

    private lateinit var recyclerView: RecyclerView
    private lateinit var titleView: TextView
    /**
     * Module last passed to setData; the title, the adapter, click events and the visible-child
     * report all read it.
     */
    private var data: DynamicViewData? = null
    private lateinit var viewAdapter: SlideViewAdapter
    private lateinit var layoutManager: LinearLayoutManager

    constructor(context: Context) : super(context) {
        initView()
        // initRecycler uses the recyclerView found by initView, so this order is required.
        initRecycler()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
        initRecycler()
    }

    private fun initView() {
            val rootView: View = LayoutInflater.from(context).inflate(LayoutRes2.dynamic_1rnc_slide, this)
            titleView = rootView.findViewById<View>(ViewIds.dy_default_title_layout) as TextView
            recyclerView = rootView.findViewById<View>(ViewIds.dy_1rnc_slid_list) as RecyclerView
    }
    private fun initRecycler() {
            // Horizontal and not reversed, so the first child sits at the left.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.layoutManager = layoutManager
            viewAdapter = SlideViewAdapter(context)
            recyclerView.adapter = viewAdapter
            // Adds a right-hand gap after every card, including the last one.
            recyclerView.addItemDecoration(SpacingItemDecoration(context))
    }

    private fun refreshAdapter() {
       // The adapter keeps this same list reference instead of a copy.
       viewAdapter.setItems(data?.children!!)
    }

    private fun bindTitle() {
        // Only reached from setData, after data has been assigned.
        val data = this.data!!
        titleView.setText(data.view?.title)
    }

    class SlideViewHolder(item: VerticalGrid) : RecyclerView.ViewHolder(item) {
        val grid: VerticalGrid = item
    }

    inner class SlideViewAdapter constructor(private val context: Context) : RecyclerView.Adapter<SlideViewHolder>() {

        /**
         * Null until setItems is called; getItemCount reports 0 in that case.
         */
        private var items : ArrayList<DySubViewActionBase>? = null
        /* 封面宽度 */
        private val coverWidth: Int = ScreenUtils.dpToPxWithContext(context, 71f)

        override fun getItemCount(): Int {
            return if (items != null) {
                items!!.size
            } else {
                0
            }
        }

        override fun onBindViewHolder(holder: SlideViewHolder, position: Int) {
            // If items is null, the card is left unbound.
            val data: DySubViewActionBase = items?.get(position) ?: return
            val grid: VerticalGrid = holder.grid
            ImageLoader2.getInstance().load(this@SlideViewAdapter.context, data.view?.pic, grid.cover)
            val title = grid.title
            if (title != null) {
                title.setText(data.view?.title)
            }
            val s1 = data.view?.title
            grid.setMsg(s1, data.view?.description)
            grid.setTagMsg(data.view?.tag)
            // Stores the child on the card view as its tag.
            grid.setTag(data)
            // A new listener on each bind, so a recycled card reports its current position and
            // child.
            grid.setOnClickListener(ItemClickListener(position, data))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideViewHolder {
            val grid = VerticalGrid(context)
            grid.setWidth(this.coverWidth)
            // The -1 (MATCH_PARENT) width is replaced by coverWidth on the next line; -2 keeps the
            // height wrapped.
            val layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(-1, -2)
            layoutParams.width = this.coverWidth
            grid.setLayoutParams(layoutParams)
            return SlideViewHolder(grid)
        }

        fun setItems(viewAdapterData: ArrayList<DySubViewActionBase>){
            items = viewAdapterData
            // Redraws the whole list; no per-item change tracking.
            notifyDataSetChanged()
        }
    }

    class SpacingItemDecoration constructor(private val context: Context) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Recomputed on each call: 14 dp in pixels, applied as a right margin only.
            val spacingInPixels: Int = ScreenUtils.dpToPxWithContext(context, 14F)
            outRect.right = spacingInPixels
        }
    }

    inner class ItemClickListener constructor(private val position : Int ,private val info : DySubViewActionBase) : View.OnClickListener {
        override fun onClick(v: View?) {
            // A missing module id is sent as an empty string.
            val modelId: String = data?.moduleId ?: ""
            // position is the adapter position captured when the card was last bound.
            val msg = NovelClickMsg(this@DyNovel1rncSlideView, modelId, position, info)
            EventBus.getDefault().post(DynamicViewClickEvent(msg))
        }
    }

    override fun clearState() {
        super.clearState()
    }

    override fun getData(): DynamicViewData? {
        return data
    }

    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        val result : ArrayList<DySubViewActionBase> = ArrayList()
        try {
            val resultFirstVisible = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleFirstVisible = layoutManager.findLastVisibleItemPosition()
            // For a visible range of 1 to 3, children 1, 2 and 3 are returned with itemSeq set to
            // 1, 2 and 3.
            if(resultFirstVisible <= lastVisibleFirstVisible){
                for ( index in resultFirstVisible..lastVisibleFirstVisible) {
                    data!!.children!![index].itemSeq = index
                    result.add(data!!.children!![index])
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
        return result
    }

    override fun setData(dy1rncSlideData: DynamicViewData) {
        this.data = dy1rncSlideData
        val viewAdapterData: ArrayList<DySubViewActionBase>? = dy1rncSlideData.children
        // Null or empty children collapse the view, and the title and adapter keep their previous
        // content.
        if(viewAdapterData != null && viewAdapterData.size != 0) {
            layoutParams = getNormalLayoutParams()
            bindTitle()
            refreshAdapter()
        } else {
            layoutParams =  getGoneLayoutParams()
        }
    }
}
