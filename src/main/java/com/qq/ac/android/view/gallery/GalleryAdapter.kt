/*
 * Supplies the pages for Gallery from a list padded with PRELOADITEM extra positions on each side,
 * so the list can scroll past either end and then be jumped back. Each position maps to a real
 * index by modular arithmetic, that index becomes the content view's tag for Gallery to report,
 * and binding is delegated to the supplied callback.
 */
package com.qq.ac.android.view.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * @功能描述  画廊适配器
 */
internal class GalleryAdapter(private val itemLayoutRes : Int , private val itemSpacing : Int, private val bindHolder : (View, Any) -> Unit) : RecyclerView.Adapter<GalleryViewHolder>() {

    /**
     * Null until setData is called; the caller must notify the adapter after changing it.
     */
    private var items : List<Any?>? = null

    override fun getItemCount(): Int {
        // Missing or empty data gives 0, so autoplay and wrapping in Gallery never run; otherwise
        // 5 items give 5 + 6 = 11 positions.
        return items?.let {
            if(it.isEmpty()){
                return@let 0
            }
            it.size + 2 * Gallery.PRELOADITEM
        } ?: 0
    }

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        // The margin is reset on every bind because holders are recycled between position 0 and
        // other positions.
        val originLayoutParam = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        originLayoutParam.leftMargin = 0
        if (position > 0) {
            originLayoutParam.leftMargin = itemSpacing
        }
        holder.itemView.layoutParams = originLayoutParam

        val dataItem = items!!
        // With 5 items, positions 0 to 2 map to 2, 3 and 4, positions 3 to 7 map to 0 to 4, and
        // positions 8 to 10 map to 0, 1 and 2.
        val realPos = if(position >= Gallery.PRELOADITEM){
            (position - Gallery.PRELOADITEM) % dataItem.size
        }else{
            dataItem.size - (Gallery.PRELOADITEM - position)
        }


        val item = dataItem[realPos]

        holder.contentView.tag = realPos

        // Items must be non-null; the tag set above lets Gallery report the real index of
        // whichever copy is centred.
        bindHolder(holder.contentView,item!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(itemLayoutRes, parent, false)
        return GalleryViewHolder(view)
    }


    fun setData(items : List<Any?>){
        this.items = items
    }
}
