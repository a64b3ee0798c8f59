/*
 * Lists face feature images for one face type and tracks a single selected item. Each item shows
 * the drawable whose id is in faceFeatureIds and stores that id as its container's tag. A click
 * passes faceTypeId, the id and the position to clickListener and then moves the selection.
 * setSelectedPosition redraws only the old and new items.
 */
package com.qq.ac.android.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import ui.view.RangeCallback

class FaceFeatureListAdapter(
    context: Context,
    private var faceFeatureIds: List<Int>?,
    private var clickListener: RangeCallback?,
    private var faceTypeId: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 means nothing is selected; a value outside 0 until itemCount is stored but causes no
     * redraw.
     */
    private var selectedPosition: Int = -1

    var context: Context = context
        private set

    override fun getItemCount(): Int {
        return faceFeatureIds?.size ?: 0
    }

    /**
     * Example: with 6 items, moving from 2 to 5 notifies positions 2 and 5, while moving from -1
     * to 0 notifies only 0. Returns this so calls can be chained.
     */
    fun setSelectedPosition(position: Int): FaceFeatureListAdapter {
        val invisiblePosition = selectedPosition
        selectedPosition = position
        if (invisiblePosition >= 0 && invisiblePosition <= itemCount - 1) { // 之前选中的
            notifyItemChanged(invisiblePosition)
        }
        if (selectedPosition >= 0 && selectedPosition <= itemCount - 1) { //现在选中的
            notifyItemChanged(selectedPosition)
        }
        return this
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FaceFeatureListHolder) {
            faceFeatureIds?.run {
                if(position < size) {
                    holder.imageView?.setImageResource(this[position])
                }
            }
            holder.featureContainer?.tag = faceFeatureIds!![position]
            // Both branches set a background because holders are reused, so a row that lost the
            // selection must be reset.
            if (position == selectedPosition) {
                holder.imageView?.setBackgroundResource(DrawableRes2.bg_face_feature_slt)
            } else {
                holder.imageView?.setBackgroundResource(DrawableRes2.bg_face_feature)
            }
            holder.textView?.visibility = View.GONE
            holder.featureContainer?.setOnClickListener { v: View ->
                val id = v.tag
                if (id is Int) {
                    clickListener?.onRangeChanged(faceTypeId, id, position)
                    setSelectedPosition(position)
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutRes2.item_face_feature, null)
        return FaceFeatureListHolder(view)
    }

    /**
     * Views are looked up once per holder; the safe casts leave a field null when the view is
     * missing or of another type.
     */
    inner class FaceFeatureListHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        val imageView: ImageView? = this.itemView.findViewById<View>(ViewIds.img) as? ImageView
        val textView: TextView? = this.itemView.findViewById<View>(ViewIds.test) as? TextView
        val featureContainer: View? = this.itemView.findViewById(ViewIds.feature_container)
    }

}
