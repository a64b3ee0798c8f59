package com.qq.ac.android.adapter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.bean.HomeTagBean
import com.qq.ac.android.library.util.ScreenUtil

/**
 * The first-run interest grid: one cell a tag, a tap picks it or lets it go again. The picked tags
 * are kept in the order picked, each title with its tag id.
 */
class TagSelectAdapter(private val context: Context) : RecyclerView.Adapter<TagSelectAdapter.TagHolder>() {

    interface OnSelectChangeListener {
        fun onSelectChanged()
    }

    private var tags: List<HomeTagBean> = emptyList()
    private val selectedTags = LinkedHashMap<String, String>()
    private var listener: OnSelectChangeListener? = null

    fun setOnSelectChangeListener(listener: OnSelectChangeListener) {
        this.listener = listener
    }

    fun setData(data: List<HomeTagBean>) {
        tags = data
        selectedTags.clear()
        notifyDataSetChanged()
    }

    fun getSelectedTags(): Map<String, String> = selectedTags

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
        val cell = TextView(context)
        cell.gravity = Gravity.CENTER
        cell.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(context, 40F))
        return TagHolder(cell)
    }

    override fun onBindViewHolder(holder: TagHolder, position: Int) {
        val tag = tags[position]
        val selected = selectedTags.containsKey(tag.title)
        holder.cell.text = tag.title
        holder.cell.isSelected = selected
        // Picked: white on orange; not picked: dark grey on light grey.
        holder.cell.setBackgroundColor(if (selected) 0xFFFF7A00.toInt() else 0xFFEEEEEE.toInt())
        holder.cell.setTextColor(if (selected) Color.WHITE else 0xFF333333.toInt())
        holder.cell.setOnClickListener {
            if (selectedTags.remove(tag.title) == null) {
                selectedTags[tag.title] = tag.tagId
            }
            notifyItemChanged(holder.adapterPosition)
            listener?.onSelectChanged()
        }
    }

    override fun getItemCount(): Int = tags.size

    class TagHolder(val cell: TextView) : RecyclerView.ViewHolder(cell)
}
