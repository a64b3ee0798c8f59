/*
 * Renders one dynamic-view section as a bold title with an optional "more" link, a horizontally
 * scrolling row of small information cards, and an optional row of buttons. The constructors
 * compute pixel sizes first and then inflate the layout, because building the list reads those
 * sizes. setData binds the title, hands the children to the inner adapter, then binds the buttons;
 * with no children the whole view collapses. The adapter and the title link build their click
 * listeners from the outer viewCallback at bind time, so setIView must come before setData for
 * clicks to reach the callback. getVisiableChildList maps the layout manager's visible range back
 * onto viewData.children.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.graphics.Typeface
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.qq.ac.android.R
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.view.callback.HomeViewCallback
import com.qq.ac.android.view.callback.DynamicViewCallback
import com.qq.ac.android.view.dynamicview.DynamicView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.ac.android.view.uistandard.covergrid.CustomSmallInformationView

import java.util.ArrayList

class CustomAd1NcW80CanScrollView : HomeBaseView, DynamicView {
    private lateinit var titleView: ThemeTextView
    private lateinit var titleMoreView: ThemeTextView
    private lateinit var barIcon: ThemeImageView
    private lateinit var contentLayout: RelativeLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var manager: LinearLayoutManager
    private lateinit var viewAdapter: ViewAdapter
    private lateinit var buttonLayout: CustonButtonsLayoutView
    private var topMargin = 0
    private var startMargin = 0
    private var endMargin = 0
    private var zeroMargin = 0
    /**
     * Set to 70% of the screen width in initDimens, e.g. a 1080px screen gives 756px per card.
     */
    private var itemWidth = 0
    private var itemGap = 0
    private var viewData: DynamicViewData? = null
    private var viewCallback: HomeViewCallback? = null

    /**
     * initDimens must run before initViews, because initViews reads topMargin when it adds the
     * list; in the reverse order the list would get a top margin of 0.
     */
    constructor(context: Context) : super(context) {
        initDimens()
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initDimens()
        initViews()
    }

    private fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_custom_msg, this)
        titleView = view.findViewById(R.id.title) as ThemeTextView
        titleView.setTypeface(null, Typeface.BOLD)
        titleMoreView = view.findViewById(R.id.title_more) as ThemeTextView
        barIcon = view.findViewById(R.id.bar_icon) as ThemeImageView
        contentLayout = view.findViewById(R.id.content_layout) as RelativeLayout
        buttonLayout = view.findViewById(R.id.button_layout) as CustonButtonsLayoutView
        // The list is built in code and added under content_layout, not inflated from the layout.
        recyclerView = RecyclerView(context)
        manager = LinearLayoutManager(context)
        // horizontal list
        manager!!.orientation = LinearLayoutManager.HORIZONTAL
        viewAdapter = ViewAdapter(context)
        recyclerView!!.setLayoutManager(manager!!)
        recyclerView!!.setAdapter(viewAdapter!!)

        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.topMargin = topMargin
        contentLayout!!.addView(recyclerView, params)
    }

    private fun initDimens() {
        topMargin = ScreenUtil.dpToPx(context, 16f)
        startMargin = ScreenUtil.dpToPx(context, 12f)
        endMargin = ScreenUtil.dpToPx(context, 12f)
        zeroMargin = 0
        itemGap = ScreenUtil.dpToPx(context, 8f)
        itemWidth = (ScreenUtil.getScreenWidth() * 0.7).toInt()
    }

    override fun setData(dynamicViewData: DynamicViewData) {
        viewData = dynamicViewData
        bindTitle()
        setChildViewData(viewData?.children)
        bindButtons()
    }

    override fun getData(): DynamicViewData? {
        return viewData
    }

    /**
     * A callback that is not a HomeViewCallback is ignored, so viewCallback stays as it was, null
     * if never set.
     */
    override fun setIView(iView: DynamicViewCallback) {
        if (iView is HomeViewCallback) {
            viewCallback = iView
        }
    }

    override fun setBarTitle(drawable: Int) {
        barIcon.setImageResource(drawable)
    }

    private fun bindTitle() {
        titleView!!.text = viewData?.view?.title
        if (!TextUtils.isEmpty(viewData?.view?.button)) {
            titleMoreView!!.text = viewData?.view?.button
            titleMoreView!!.visibility = View.VISIBLE
            // The listener keeps the viewCallback held at this moment; a callback set later is not
            // seen until the next setData.
            titleMoreView!!.setOnClickListener(DynamicViewClickListener(this, viewData!!, viewCallback))
        } else {
            titleMoreView!!.visibility = View.GONE
        }
    }

    private fun setChildViewData(viewAdapterData: ArrayList<DySubViewActionBase>?) {
        // With null or empty children the view takes the gone layout params and the adapter keeps
        // its previous list; setData still goes on to bindButtons.
        if (viewAdapterData == null || viewAdapterData.size == 0) {
            this.layoutParams = getGoneLayoutParams()
            return
        }
        viewAdapter!!.setAdapterData(viewData!!, viewAdapterData, itemWidth, itemGap, startMargin, endMargin)
    }

    private fun bindButtons() {
        // The elvis operator binds tighter than ==, so this reads (size ?: 0) == 0; the button row
        // is hidden when the list is null or empty.
        if (viewData?.view?.buttons == null || viewData?.view?.buttons?.size ?: 0 == 0) {
            buttonLayout.visibility = View.GONE
        } else {
            buttonLayout!!.visibility = View.VISIBLE
            buttonLayout!!.setButton(viewData, this, viewCallback)
        }
    }

    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        val list = ArrayList<DySubViewActionBase>()
        try {
            // range of items currently shown by the layout manager
            val firstVisiblePosition = manager.findFirstVisibleItemPosition()
            val lastVisiblePosition = manager.findLastVisibleItemPosition()
            // Any indexing error is caught below, and the items added before the error are still
            // returned.
            for (i in firstVisiblePosition..lastVisiblePosition) {
                viewData!!.children!![i].itemSeq = i
                list.add(viewData!!.children!![i])
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return list
    }

    /**
     * Inner, so the click listeners can reach the outer view and its viewCallback.
     */
    inner class ViewAdapter(private val context: Context) : RecyclerView.Adapter<ViewHolder>() {
        private var viewData: DynamicViewData? = null
        private var childList: ArrayList<DySubViewActionBase>? = null
        private var itemWidth: Int = 0
        private var itemGap: Int = 0
        private var startMargin: Int = 0
        private var endMargin: Int = 0

        fun setAdapterData(viewData: DynamicViewData, viewAdapterData: ArrayList<DySubViewActionBase>, itemWidth: Int, itemGap: Int, startMargin: Int, endMargin: Int) {
            this.viewData = viewData
            this.childList = viewAdapterData
            this.itemWidth = itemWidth
            this.itemGap = itemGap
            this.startMargin = startMargin
            this.endMargin = endMargin
            notifyDataSetChanged()
        }

        /**
         * The card width is fixed when the holder is created; a later setAdapterData with another
         * itemWidth does not resize holders that are already built.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView = CustomSmallInformationView(context)
            itemView.setWidth(itemWidth)
            return ViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return childList?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val obj = childList?.get(position)
            obj?.let {
                // A missing picture is passed as an empty string, while title and description may
                // be null.
                holder.getItemView()!!.setMsg(obj.view?.pic ?: "", obj.view?.title, obj.view?.description)
                holder.getItemView()!!.setTag(obj)
                val layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                // With 3 items: item 0 gets left 12dp, item 1 gets left 8dp, item 2 gets left 8dp
                // and right 12dp. With a single item only the first branch runs, so it gets the
                // start margin and no end margin.
                if (position == 0) {
                    layoutParams.leftMargin = startMargin
                } else if (position == (childList?.size ?: 0) - 1) {
                    layoutParams.leftMargin = itemGap
                    layoutParams.rightMargin = endMargin
                } else {
                    layoutParams.leftMargin = itemGap

                }
                holder.getItemView()!!.layoutParams = layoutParams
                // Fresh margins and listeners are set on every bind, because recycled holders keep
                // what an earlier position gave them.
                holder.getItemView()!!.setOnClickListener(SubViewClickListener(this@CustomAd1NcW80CanScrollView, viewData!!, obj, position, viewCallback))
            }
        }
    }

    class ViewHolder(private val itemView: CustomSmallInformationView) : RecyclerView.ViewHolder(itemView){
        fun getItemView(): CustomSmallInformationView {
            return itemView as CustomSmallInformationView
        }
    }

}
