/*
 * Shows a home-feed module as a horizontally scrolling row of cards, with an optional titled
 * header and a trailing "more" cell after the last card. setData decides the module's visibility
 * and header state from the DynamicViewData, then hands the children to ItemAdapter, which builds
 * card rows and the more row. The adapter does not attach click handlers itself. During binding it
 * calls back into ItemActionListener, and the host's implementation sets ItemClickListener on
 * cards and OperateClickListener on the more cell. getExposureChildrenData reads the layout
 * manager's visible range back through the adapter to report which cards are on screen.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ralratix.beacon.ReportTarget
import kotlin.collections.getOrNull
import app.image.ImageLoader2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.HomeItemComposeView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

class CustomScrollW40LiteView : HomeItemComposeView {

    /**
     * Field initializers run after the super call and before either constructor body, so both
     * constructors can attach layoutManager and adapter to the recycler at once.
     */
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private val adapter = ItemAdapter(context)
    /**
     * Assigned in each constructor and passed to the adapter on every setData, so rows bound
     * afterwards get their click listeners.
     */
    private val actionCallback: ItemActionListener
    private val shadowView: View
    private val enterLayout: View
    private val titleView: TextView
    private val recycler: RecyclerView

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(LayoutRes2.custom_scroll_w40_lite, this)
        shadowView = findViewById(ViewIds.shadow)
        enterLayout = findViewById(ViewIds.enter_layout)
        titleView = findViewById(ViewIds.title)
        recycler = findViewById(ViewIds.item_recycler)
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter
        actionCallback = object : ItemActionListener {
            // The listener is installed on every bind, so a recycled card view carries the item it
            // now shows, not the one it was first created for.
            override fun onItemClick(view: View?, info: DySubViewActionBase) {
                view?.setOnClickListener(ItemClickListener(clickListener, info))
            }

            override fun onMoreClick(view: View?) {
                view?.setOnClickListener(OperateClickListener())
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(LayoutRes2.custom_scroll_w40_lite, this)
        shadowView = findViewById(ViewIds.shadow)
        enterLayout = findViewById(ViewIds.enter_layout)
        titleView = findViewById(ViewIds.title)
        recycler = findViewById(ViewIds.item_recycler)
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter
        actionCallback = object : ItemActionListener {
            override fun onItemClick(view: View?, info: DySubViewActionBase) {
                view?.setOnClickListener(ItemClickListener(clickListener, info))
            }

            override fun onMoreClick(view: View?) {
                view?.setOnClickListener(OperateClickListener())
            }
        }
    }

    /**
     * Returns true for both directions, whatever the current scroll position.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        return true
    }

    /**
     * Each visible card gets its adapter position as itemSeq. The more cell has no backing item,
     * so getItemAt returns null for it and it is skipped: with 3 cards and positions 1..3 visible,
     * only cards 1 and 2 are returned. With nothing laid out, both finders return -1, the range is
     * -1..-1 and getItemAt(-1) is null, so the list comes back empty.
     */
    override fun getExposureChildrenData(): MutableList<DySubViewActionBase>? {
        val list = ArrayList<DySubViewActionBase>()
        try {
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            for (i in first..last) {
                adapter.getItemAt(i)?.let {
                    it.itemSeq = i
                    list.add(it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    override fun setData(data: DynamicViewData) {
        // A module with no children gets goneLayoutParams and returns before super.setData and
        // rebinding, so the adapter keeps whatever items it had before.
        if ((data.children?.size ?: 0) == 0) {
            layoutParams = goneLayoutParams
            return
        }
        layoutParams = normalLayoutParams
        super.setData(data)
        // A null or empty title hides both the shadow and the entry layout. A non-empty title
        // shows them and gives the entry an OperateClickListener.
        if (TextUtils.isEmpty(data.view?.title)) {
            shadowView.visibility = GONE
            enterLayout.visibility = GONE
        } else {
            shadowView.visibility = VISIBLE
            enterLayout.visibility = VISIBLE
            titleView.text = data.view?.title ?: ""
            enterLayout.setOnClickListener(OperateClickListener())
        }
        adapter.bindData(data, actionCallback)
        // Resets the row to its first card so a reused view does not keep the previous module's
        // scroll offset.
        layoutManager.scrollToPosition(0)
    }

    /**
     * Keeps its own copy of the children. Position items.size is always the more cell.
     */
    private class ItemAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val itemViewType = 1
        private val moreViewType = 2
        private val iconStartIndex = 0
        private val iconEndIndex = 1
        private var data: DynamicViewData? = null
        private val items = ArrayList<DySubViewActionBase>()
        private var listener: ItemActionListener? = null

        /**
         * Adds a slot for the more cell only when there are cards: 3 children give 4 rows, while 0
         * children give 0 rows, so an empty module shows no lone more cell.
         */
        override fun getItemCount(): Int {
            return if (items.isEmpty()) {
                0
            } else items.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == items.size) {
                moreViewType
            } else {
                itemViewType
            }
        }

        fun getItemAt(position: Int): DySubViewActionBase? {
            return if (position in items.indices) {
                items[position]
            } else {
                null
            }
        }

        /**
         * Replaces items with the contents of data.children; a null list leaves them empty. It
         * also keeps data for the report sent when a more-cell holder is created.
         */
        fun bindData(data: DynamicViewData, listener: ItemActionListener?) {
            this.data = data
            items.clear()
            data.children?.let {
                items.addAll(it)
            }
            notifyDataSetChanged()
            this.listener = listener
        }

        /**
         * Icons are picked by index: icons[0] drives the flag and icons[1] the video badge. A
         * short or null list yields null, which hides that icon. Each bind then hands the row's
         * view to the listener so its click handler matches the current item.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
            if (holder is ItemHolder) {
                val base = getItemAt(i) ?: return
                ImageLoader2.getInstance().load(context, base.view?.pic ?: "", holder.getPicView())
                holder.getTitleView().text = base.view?.title
                holder.getMsgView().text = base.view?.description
                holder.bindIconFlag(base.view?.icons?.getOrNull(iconStartIndex))
                holder.bindVideoIcon(base.view?.icons?.getOrNull(iconEndIndex))
                listener?.onItemClick(holder.itemView, base)
            } else {
                listener?.onMoreClick(holder.itemView)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
            // The page-module report fires when a more-cell holder is created, not on each bind.
            // The context is cast to ReportTarget, so it must implement that type or this throws
            // ClassCastException.
            if (i == moreViewType) {
                BeaconReportUtil.reportPageMod(
                    ReportBuilder()
                        .withPageInfo(context as ReportTarget)
                        .withEventType(data?.moduleId)
                        .withCategoryName(data?.view?.button)
                        .withData(data?.report)
                )
                val moreView = LayoutInflater.from(context).inflate(LayoutRes2.custom_scroll_w40_lite_more, parent, false)
                return MoreHolder(moreView)
            } else {
                val itemView = LayoutInflater.from(context).inflate(LayoutRes2.custom_scroll_w40_lite_item, parent, false)
                return ItemHolder(itemView)
            }
        }

        /**
         * Carries no fields; its click handling comes only from onMoreClick during binding.
         */
        inner class MoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val picView: RoundImageView = itemView.findViewById(ViewIds.pic) as RoundImageView
            private val msgView: TextView = itemView.findViewById(ViewIds.msg) as TextView
            private val titleView: TextView = itemView.findViewById(ViewIds.title) as TextView
            private val iconFlag: ImageView = itemView.findViewById(ViewIds.icon_flag) as ImageView
            private val videoIcon: ImageView = itemView.findViewById(ViewIds.video_icon) as ImageView

            /**
             * The corner shape is set once per holder, since every card shares it.
             */
            init {
                picView.setBorderRadiusInDP(6)
                picView.setCorner(15)
            }

            fun getMsgView(): TextView {
                return msgView
            }

            fun getPicView(): RoundImageView {
                return picView
            }

            fun getTitleView(): TextView {
                return titleView
            }

            /**
             * A null or empty URL hides the badge, so a recycled holder does not keep showing the
             * previous card's image.
             */
            fun bindVideoIcon(s: String?) {
                if (s.isNullOrEmpty()) {
                    videoIcon.visibility = GONE
                } else {
                    videoIcon.visibility = VISIBLE
                    ImageLoader2.getInstance().load(context, s, videoIcon)
                }
            }

            fun bindIconFlag(s: String?) {
                if (s.isNullOrEmpty()) {
                    iconFlag.visibility = GONE
                } else {
                    iconFlag.visibility = VISIBLE
                    ImageLoader2.getInstance().load(context, s, iconFlag)
                }
            }
        }
    }

    /**
     * Invoked from onBindViewHolder with the bound row's view. Implementations attach click
     * listeners there rather than reacting to clicks directly.
     */
    interface ItemActionListener {
        fun onItemClick(view: View?, info: DySubViewActionBase)
        fun onMoreClick(view: View?)
    }
}
