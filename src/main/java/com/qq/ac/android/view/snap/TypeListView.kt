package com.qq.ac.android.view.snap

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.drawable.CornerDrawable
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.R
import com.qq.ac.android.databinding.AdapterTypeListItemBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.dp

class TypeListView : ConstraintLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Property initializers, including adapter, run before this constructor body, so the adapter
     * already exists when it is attached here; the list starts as a single horizontal row,
     * matching expanded being false.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.layout_type_list, this)

        expandIcon = findViewById(R.id.iv_expand)
        recycleView = findViewById(R.id.recycleView)

        expandIcon.setOnClickListener { onExpandClick(it) }
        recycleView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recycleView.adapter = adapter
        recycleView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                position: Int,
                parent: RecyclerView
            ) {
                // The layout manager is read on every offset pass, so the spacing follows
                // whichever manager setExpandStatus has installed last.
                val layoutManager = recycleView.layoutManager
                if (layoutManager is GridLayoutManager) {
                    val spanCount = layoutManager.spanCount
                    val rowNum = position / spanCount
                    // Example with 6 spans: position 7 gives rowNum 1 and column 1, so it gets
                    // 10dp top spacing and the middle-item side spacing.
                    val column = position - rowNum * spanCount

                    // In grid mode only rows after the first get top spacing
                    if (rowNum > 0) {
                        outRect.top = 10.dp
                    } else {
                        outRect.top = 0.dp
                    }

                    // Column 0 takes the first-item spacing. setItemSpacing compares the column
                    // with adapter.itemCount - 1, not with the span count.
                    setItemSpacing(column, outRect)
                } else {
                    outRect.top = 0
                    // In the row, the first item gets 12dp on the left and the last gets 12dp on
                    // the right. Neighbours get 6dp each, so two adjacent items end up 12dp apart.
                    setItemSpacing(position, outRect)
                }
            }
        })
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Binding happens lazily, once per holder, and is then reused on every rebind.
         */
        val binding: AdapterTypeListItemBinding by lazy {
            AdapterTypeListItemBinding.bind(view)
        }
    }


    /**
     * typeList is a mutable list that setData clears and refills. The selected flags on its items
     * act as the single-selection state.
     */
    class ViewAdapter(
        val typeList: ArrayList<TypeItem> = ArrayList(),
        private val itemTypeCallback: (TypeItem) -> Unit
    ) : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_type_list_item, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return typeList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = typeList[position]
            val res = holder.view.context.resources
            holder.binding.tvTitle.text = item.title
            // Both branches set typeface, colour and background, so a recycled holder never keeps
            // the styling of the item it showed before.
            if (item.selected) {
                holder.binding.tvTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                holder.binding.tvTitle.setTextColor(res.getColor(R.color.ff613e))
                holder.binding.tvTitle.background = CornerDrawable().apply {
                    this.setRadius(12.dp.toFloat())
                    this.setColor(Color.parseColor("#FFEBE5"))
                }
            } else {
                holder.binding.tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                holder.binding.tvTitle.setTextColor(res.getColor(R.color.text_color_9))
                holder.binding.tvTitle.background = CornerDrawable().apply {
                    this.setRadius(12.dp.toFloat())
                    this.setColor(Color.parseColor("#F5F5F5"))
                }
            }

            // The position is captured at bind time. Items whose selection changes are rebound
            // through notifyItemChanged, which refreshes this listener.
            holder.binding.tvTitle.setOnClickListener { onItemClick(item, position, it) }
        }

        private fun onItemClick(data: TypeItem, position: Int, view: View) {
            // Only the first selected item is looked up and cleared. Tapping the item that is
            // already selected returns before the callback, so repeat taps are not reported.
            val selected = typeList.firstOrNull { it.selected }
            if (selected != null) {
                val id = typeList.indexOf(selected)
                if (id == position) {
                    return
                }
                selected.selected = false
                notifyItemChanged(id)
            }

            data.selected = true
            // The old and the new item are both redrawn. If nothing was selected before, only the
            // tapped item changes.
            notifyItemChanged(position)

            itemTypeCallback.invoke(data)
        }

    }

    class TypeItem(
        val title: String,
        val typeId: String,
        var selected: Boolean
    )

    private var typeCallback: ((TypeItem) -> Unit)? = null
    private var expanded: Boolean = false
    private var reportData: ReportTarget? = null
    /**
     * Each new selection is forwarded to the optional outside callback first. It is then reported
     * with the reportData current at tap time, using the item title as the category.
     */
    private val adapter = ViewAdapter { typeCallback?.invoke(it);BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(reportData).withEventType("tag").withCategory(it.title)) }
    private lateinit var recycleView: RecyclerView
    private lateinit var expandIcon: ImageView

    private fun onExpandClick(view: View) {
        setExpandStatus(!expanded)
    }

    private fun setItemSpacing(
        position: Int,
        outRect: Rect,
    ) {
        val maxSpacing = 12.dp
        val minSpacing = 6.dp
        // Position 0 is matched first, so a list with one item gets 12dp on the left and 6dp on
        // the right.
        when (position) {
            0 -> {
                outRect.left = maxSpacing
                outRect.right = minSpacing
            }
            adapter.itemCount - 1 -> {
                outRect.right = maxSpacing
                outRect.left = minSpacing
            }
            else -> {
                outRect.right = minSpacing
                outRect.left = minSpacing
            }
        }
    }

    /**
     * Returns the first item flagged as selected, or null when the list is empty or nothing is
     * selected.
     */
    fun getSelectData(): TypeItem? {
        return if (adapter.typeList.isNotEmpty()) {
            adapter.typeList.firstOrNull { it.selected }
        } else {
            null
        }
    }

    fun reportClick(modId: String) {
        BeaconReportUtil.reportPageMod(ReportBuilder().withPageInfo(reportData).withEventType("tag").withExts(modId))
    }

    /**
     * The given TypeItem objects are stored by reference, so later selection taps change the
     * caller's items too. A null or empty list leaves the view empty.
     */
    fun setData(reportData: ReportTarget?, list: List<TypeItem>?) {
        this.reportData = reportData
        adapter.typeList.clear()
        if (!list.isNullOrEmpty()) {
            adapter.typeList.addAll(list)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * This only shows or hides the toggle icon; the current expanded layout is left as it is.
     */
    fun setEnableExpand(enableExpand: Boolean) {
        expandIcon.visibility = if (enableExpand) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setExpandStatus(expand: Boolean) {
        // Calling with the current state does nothing, which avoids replacing the layout manager
        // for no reason.
        if (expanded == expand) {
            return
        }
        expanded = expand
        if (expanded) {
            expandIcon.setImageResource(R.drawable.arrow_collapse)
            // Expanding switches to a 6-column grid and collapsing restores the horizontal row.
            // The full refresh re-lays the items so the decoration computes offsets for the new
            // layout.
            recycleView.layoutManager = GridLayoutManager(context,6)
        } else {
            expandIcon.setImageResource(R.drawable.arrow_expand)
            recycleView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Passing null, or nothing, removes the outside callback; click reporting in the adapter
     * lambda still runs.
     */
    fun setTypeCallback(callback: ((TypeItem) -> Unit)? = null) {
        this.typeCallback = callback
    }

}
