/*
 * A home-feed card that shows a title above a horizontal strip of at most three picture items,
 * each with an optional tag, flag icon, video icon and a dark gradient over the bottom of the
 * picture. setData collapses the card through goneLayoutParams when there are no children.
 * Otherwise it fills the title, passes the children to the private adapter and scrolls back to the
 * start. On every bind the adapter calls an ActionListener, which sets an ItemClickListener built
 * from the view's clickListener and that item's data. getExposureChildrenData reads the visible
 * range from the same layout manager and stamps each visible item with its position.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.icon.getOrNull
import app.image.ImageLoader2
import com.qq.ac.android.R
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.HomeItemComposeView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

class WelroTorCustomScrollW40LiteView : HomeItemComposeView {

    /**
     * Callback the adapter calls once per bind with the row's root view and the item bound to it;
     * the implementations here use it to attach click handling.
     */
    interface ActionListener {
        fun onActionClick(view: View?, info: DySubViewActionBase)
    }

    // horizontal list of items
    private val linearManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
        override fun canScrollVertically(): Boolean {
            return false
        }
    }

    /**
     * Built in a field initializer, which runs before either constructor body, so both
     * constructors can attach it to the list.
     */
    private val adapter = ItemAdapter(context)

    private val titleView: TextView
    private val recyclerView: RecyclerView
    /**
     * Set in both constructors and passed to the adapter on each setData call.
     */
    private var clickListener2: ActionListener

    /**
     * Both constructors run the same setup, so a change to one must be made in the other.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_scroll_w40_lite_has_bg, this)
        titleView = findViewById(R.id.title)
        recyclerView = findViewById(R.id.item_recycler)

        recyclerView.layoutManager = linearManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds a 10dp left gap to every item except position 0, so gaps appear only
                // between items and the first one sits flush.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = ScreenUtils.dpToPx(10f)
                }
            }
        })
        clickListener2 = object : ActionListener {
            override fun onActionClick(view: View?, info: DySubViewActionBase) {
                // Replaces the view's listener on every bind, so a recycled row never keeps the
                // click target of the item it showed before.
                view?.setOnClickListener(ItemClickListener(clickListener, info))
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_scroll_w40_lite_has_bg, this)
        titleView = findViewById(R.id.title)
        recyclerView = findViewById(R.id.item_recycler)

        recyclerView.layoutManager = linearManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = ScreenUtils.dpToPx(10f)
                }
            }
        })
        clickListener2 = object : ActionListener {
            override fun onActionClick(view: View?, info: DySubViewActionBase) {
                view?.setOnClickListener(ItemClickListener(clickListener, info))
            }
        }
    }

    /**
     * Returns the items currently on screen for exposure reporting.
     */
    override fun getExposureChildrenData(): List<DySubViewActionBase> {
        val result = arrayListOf<DySubViewActionBase>()
        try {
            val firstVisibleItemPosition = linearManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = linearManager.findLastVisibleItemPosition()
            // When nothing is visible, both positions are -1, so the loop runs once and
            // getItem(-1) throws; the catch then returns the empty list.
            for (index in firstVisibleItemPosition..lastVisibleItemPosition) {
                val item = adapter.getItem(index)
                // Writes the position into the shared data object itself, not into a copy held by
                // this view.
                item.itemSeq = index
                result.add(item)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    override fun setData(data: DynamicViewData) {
        // A null or empty children list hides the card and returns before super.setData, so the
        // title and adapter keep their earlier content.
        if ((data.children?.size ?: 0) == 0) {
            setLayoutParams(goneLayoutParams)
            return
        } else {
            setLayoutParams(normalLayoutParams)
        }
        super.setData(data)
        moduleId = data.moduleId
        titleView.text = data.view?.title
        adapter.setData(data, clickListener2)
        // Resets the strip to its first item so a reused card doesn't show the scroll offset of
        // earlier data.
        linearManager.scrollToPosition(0)
    }

    private class ItemAdapter(
        val context: Context
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var iconSizeType = 0
        private var actionListener: ActionListener? = null
        /**
         * getItemCount never reports more than this, e.g. 5 children give 3 rows, while items
         * still holds all 5.
         */
        private val maxItemCount = 3

        private val itemViewType = 1
        /**
         * Index into an item's icons: index 0 (iconSizeType) feeds the flag icon and index 1 feeds
         * the video icon.
         */
        private val iconSizeTypeAlt = 1

        private val items = arrayListOf<DySubViewActionBase>()

        override fun getItemCount(): Int {
            return if (items.size > maxItemCount) {
                maxItemCount
            } else {
                items.size
            }
        }

        override fun getItemViewType(position: Int): Int {
            return itemViewType
        }
        fun getItem(position: Int): DySubViewActionBase {
            return items[position]
        }

        fun setData(
            data: DynamicViewData,
            listener: ActionListener?
        ) {
            items.clear()
            data.children?.let { items.addAll(it) }
            notifyDataSetChanged()
            // The listener is stored after notifyDataSetChanged, but binding happens on a later
            // layout pass, so it is in place when rows bind.
            actionListener = listener
        }

        private fun adjustItemWidth(view: RoundImageView) {
            val layoutParams = view.layoutParams
            // Three pictures share the screen width minus 80dp, using integer division; e.g. a
            // 1080px screen at density 3 gives (1080 - 240) / 3 = 280px each.
            layoutParams.width = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(80f)) / 3
            view.layoutParams = layoutParams
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ItemHolder) {
                val data = getItem(position)
                holder.itemPic.setBorderRadiusInDP(6)
                holder.itemPic.setCorner(15)
                ImageLoader2.getInstance().load(context, data.view?.pic, holder.itemPic)
                adjustItemWidth(holder.itemPic)
                // Null or empty tips hide the tag, so a recycled row doesn't show the previous
                // item's tip.
                if (data.view?.tip.isNullOrEmpty()) {
                    holder.picTagView.visibility = View.GONE
                } else {
                    holder.picTagView.visibility = View.VISIBLE
                    holder.picTagView.text = data.view?.tip
                }
                holder.titleView.text = data.view?.title
                holder.msgView.text = data.view?.description
                holder.setIconFlagUrl(data.view?.icons?.let { it.getOrNull(iconSizeType) })
                holder.setVideoIconUrl(data.view?.icons?.let { it.getOrNull(iconSizeTypeAlt) })
                actionListener?.onActionClick(holder.itemView, data)
                val bgDrawable = GradientDrawable()
                bgDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                bgDrawable.orientation = GradientDrawable.Orientation.BOTTOM_TOP
                val dpToPx = ScreenUtils.dpToPx(6f).toFloat()
                // The radii come in pairs for top-left, top-right, bottom-right and bottom-left,
                // so the top corners stay square and the bottom ones round by 6dp, matching the
                // picture's 6dp border radius.
                bgDrawable.cornerRadii =
                    floatArrayOf(0f, 0f, 0f, 0f, dpToPx, dpToPx, dpToPx, dpToPx)
                // With BOTTOM_TOP orientation, the first color sits at the bottom, so the mask
                // fades from black at the bottom edge to transparent above it.
                bgDrawable.colors = intArrayOf(
                    holder.maskView.resources.getColor(R.color.black),
                    holder.maskView.resources.getColor(R.color.full_transparent)
                )
                // A new drawable is made on each bind, so holders don't share mutable drawable
                // state.
                holder.maskView.background = bgDrawable
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflate = LayoutInflater.from(context)
                .inflate(R.layout.custom_scroll_w40_lite_item_has_bg, parent,
                    false)
            return ItemHolder(inflate)
        }

        inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val itemPic = itemView.findViewById<RoundImageView>(R.id.pic)
            val msgView: TextView = itemView.findViewById(R.id.msg)
            val titleView: TextView = itemView.findViewById(R.id.title)
            val iconFlagView: ImageView = itemView.findViewById(R.id.icon_flag)
            val videoIconView: ImageView = itemView.findViewById(R.id.video_icon)
            val maskView: View = itemView.findViewById(R.id.mask)
            val picTagView: TextView = itemView.findViewById(R.id.pic_tag_view)

            /**
             * A null or empty URL hides the icon. A non-empty one makes the icon visible before
             * loading it, so recycled rows switch back correctly either way.
             */
            fun setVideoIconUrl(url: String?) {
                if (url.isNullOrEmpty()) {
                    videoIconView.visibility = View.GONE
                } else {
                    videoIconView.visibility = View.VISIBLE
                    ImageLoader2.getInstance().load(context, url, videoIconView)
                }
            }

            fun setIconFlagUrl(url: String?) {
                if (url.isNullOrEmpty()) {
                    iconFlagView.visibility = View.GONE
                } else {
                    iconFlagView.visibility = View.VISIBLE
                    ImageLoader2.getInstance().load(context, url, iconFlagView)
                }
            }
        }
    }

    /**
     * Reports that the card can scroll horizontally in either direction, whatever the list's
     * content or offset.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        return true
    }

}
