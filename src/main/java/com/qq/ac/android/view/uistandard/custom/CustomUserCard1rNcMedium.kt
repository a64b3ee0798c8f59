/*
 * Renders a card with a title row and a four-column grid of child entries taken from a
 * DynamicViewData. initView inflates the layout, sizes items from the screen width, and wires a
 * GridLayoutManager and an ItemAdapter to the RecyclerView. setData copies the children into
 * childList, which the adapter reads for both count and binding. Each bound item gets a click
 * listener that forwards to the handler passed to setIView. Until setIView receives a
 * DynamicActionHandler, clicks do nothing.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.qq.ac.android.R
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.view.callback.DynamicActionHandler
import com.qq.ac.android.view.callback.DynamicViewIView
import com.qq.ac.android.view.dynamicview.DynamicView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.themeview.ThemeTextView

class CustomUserCard1rNcMedium : RelativeLayout, DynamicView {
    private var topLayout: View? = null
    private var titleView: ThemeTextView? = null
    private var recycler: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: ItemAdapter? = null
    private var data: DynamicViewData? = null
    private var iView: DynamicActionHandler? = null
    private var margin = 0
    private var gap = 0
    /**
     * Each item is a quarter of the screen width minus both side margins. For example, on a 1080px
     * screen where margin is 30px, this gives (1080 - 60) / 4 = 255px.
     */
    private var itemWidth = 0
    private var itemHeight = 0
    /**
     * Backing list for ItemAdapter. setData refills it in place, so the adapter never holds a
     * stale reference to it.
     */
    private val childList: ArrayList<DySubViewActionBase> = arrayListOf()

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    /**
     * These overrides only forward to the DynamicView interface's default implementations.
     */
    override fun reset() {
        super<DynamicView>.reset()
    }

    override fun getGoneLayoutParams(): RecyclerView.LayoutParams {
        return super<DynamicView>.getGoneLayoutParams()
    }

    override fun getNormalLayoutParams(): RecyclerView.LayoutParams {
        return super<DynamicView>.getNormalLayoutParams()
    }

    override fun setBarTitle(barTitle: Int) {
        super<DynamicView>.setBarTitle(barTitle)
    }

    private fun initView() {
        // Passing this as the root attaches the inflated children to this layout. The findViewById
        // calls below depend on that.
        LayoutInflater.from(context).inflate(R.layout.layout_custom_card_1rnc_medium, this)
        topLayout = findViewById(R.id.layout_top)
        titleView = findViewById(R.id.title_top)
        recycler = findViewById(R.id.recycler)
        margin = ScreenUtil.dp2px(10f)
        itemWidth = (ScreenUtil.getScreenWidth() - margin * 2) / 4
        itemHeight = ((ScreenUtil.getScreenWidth() - margin * 2.toDouble()) / 3.5).toInt()
        gap = (ScreenUtil.getScreenWidth() - margin * 2) / 8
        // The span of 4 matches itemWidth being a quarter of the usable width. A GridLayoutManager
        // fits the LinearLayoutManager field because it is a subclass.
        layoutManager = GridLayoutManager(context, 4)
        recycler?.layoutManager = layoutManager
        adapter = ItemAdapter()
        recycler?.adapter = adapter
    }

    override fun setData(dynamicViewData: DynamicViewData) {
        this.data = dynamicViewData
        // When view is null, the title is left as it was from any earlier call.
        if (this.data?.view != null) {
            titleView?.text = this.data?.view?.title
        }
        // When children is null, the grid is hidden but childList keeps its previous items. They
        // show up again if a later call has children.
        if (this.data?.children != null) {
            recycler?.visibility = View.VISIBLE
            // Clearing first makes repeated setData calls replace the items rather than append to
            // them.
            childList.clear()
            childList.addAll(this.data?.children!!)
            adapter?.notifyDataSetChanged()
        } else
            recycler?.visibility = View.GONE
    }

    override fun getData(): DynamicViewData? {
        return data
    }

    /**
     * Any other DynamicViewIView is ignored, and the previously stored handler, initially null,
     * stays in place.
     */
    override fun setIView(iView: DynamicViewIView) {
        if (iView is DynamicActionHandler) {
            this.iView = iView
        }
    }

    /**
     * A new empty list is returned on every call.
     */
    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        return ArrayList()
    }

    inner class ItemAdapter : RecyclerView.Adapter<ItemHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            return createItemHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            bindItemHolder(holder, position)
        }

        override fun getItemCount(): Int {
            return childList.size
        }

        fun createItemHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            // Inflating with a null parent discards the item root's XML layout params.
            // bindItemHolder replaces them with its own.
            val view = LayoutInflater.from(context).inflate(R.layout.layout_custom_card_1rnc_medium_item, null)
            return ItemHolder(view)
        }

        fun bindItemHolder(holder: ItemHolder, position: Int) {
            val data = childList[position]
            data.let {
                val pic = data.view?.pic ?: ""
                // The literal "default" selects the bundled gift icon. A missing pic becomes ""
                // and is still passed to ImageLoader.
                if (pic.equals("default")) {
                    holder.getPicView().setImageResource(R.drawable.user_center_gift_icon)
                } else ImageLoader.getInstance().display(context, pic, holder.getPicView())
                val title = data.view?.title ?: ""
                holder.getTitleView()?.text = title
                // the red point is hidden only for index 0
                val index = data.view?.index
                // A null index counts as not 0, so the red point is shown.
                if (index == 0) holder.getRedPointView()?.visibility = View.GONE
                else holder.getRedPointView()?.visibility = View.VISIBLE
                val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Width is fixed to itemWidth, and height stays WRAP_CONTENT.
                params.width = itemWidth
                holder.itemView.layoutParams = params
                // A new listener is set on every bind and captures the adapter position at bind
                // time. A recycled view therefore always reports its latest item.
                holder.itemView.setOnClickListener(ItemClickListener(position, data))
            }
        }
    }

    /**
     * Reports the card's own moduleId, not the child's, along with the position and child captured
     * at bind time.
     */
    private inner class ItemClickListener(private val position: Int, private val data: DySubViewActionBase?) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (data != null) {
                // A missing moduleId is passed as an empty string.
                iView?.onItemClick(this@CustomUserCard1rNcMedium, this@CustomUserCard1rNcMedium.data?.moduleId
                        ?: "", position, data)
            }
        }
    }

    /**
     * Looks up the item's image, title and red point views once, so binding does not repeat the
     * findViewById calls.
     */
    inner class ItemHolder(item: View) : RecyclerView.ViewHolder(item) {
        private var rootView = item
        private var picView: ImageView = item.findViewById(R.id.pic) as ImageView
        private var titleView = item.findViewById(R.id.title) as ThemeTextView
        private var redPoint: View = item.findViewById(R.id.red_point)

        fun getPicView(): ImageView {
            return picView
        }

        fun getTitleView(): ThemeTextView? {
            return titleView
        }

        fun getRedPointView(): View? {
            return redPoint
        }
    }
}
