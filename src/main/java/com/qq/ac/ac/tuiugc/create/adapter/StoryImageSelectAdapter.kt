/*
 * RecyclerView adapter listing story images, each with a cover, an optional tag and a selected
 * state. Tapping the row passes its position to imagePreviewCallback. Tapping the status icon
 * passes the entity to itemCallback. setData replaces the whole list and redraws it.
 */
package com.qq.ac.ac.tuiugc.create.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.resource2.LayoutIds
import com.qq.ac.ac.tuiugc.create.model.data.bean.StoryImageEntity
import com.qq.ac.ac.tuiugc.databinding.AdapterStoryImageSelectBinding

class StoryImageSelectAdapter(private val itemCallback: (StoryImageEntity) -> Unit
                              ,private val imagePreviewCallback: (Int) -> Unit) : RecyclerView.Adapter<StoryImageSelectAdapter.ViewHolder>() {

    private val data: ArrayList<StoryImageEntity> = ArrayList()

    init {
        // Stable ids let RecyclerView match rows across notifyDataSetChanged using getItemId.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
       // The id comes from the path's hash, so two entities with the same path share one id.
       return  data[position].path.hashCode().toLong()
    }

    /**
     * Returns the backing list itself, so changes made through it are not announced to the
     * adapter.
     */
    fun getData(): ArrayList<StoryImageEntity> = data

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Skips binding when the position is outside the current data.
        if (position !in data.indices) {
            return
        }
        val info = data[position]
        holder.binding.coverImg.setBorderRadiusInDP(8)
        ImageLoader.with(holder.binding.rootView.context).displayCover(info.path, holder.binding.coverImg)
        if (info.tag.isNotEmpty()) {
            holder.binding.tvTag.text = info.tag
            holder.binding.tvTag.visibility = View.VISIBLE
        } else {
            holder.binding.tvTag.visibility = View.GONE
        }
        // The selected state only toggles the icon's selected look. The entity's flag is the
        // source, and it is redrawn on the next bind.
        holder.binding.ivStatus.isSelected = info.isSelected
        holder.binding.rootView.setOnClickListener {
            // Passes the position captured at bind time.
            imagePreviewCallback.invoke(position)
        }
        holder.binding.ivStatus.setOnClickListener {
            itemCallback.invoke(info)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.adapter_story_image_select, parent, false))
    }

    fun setData(list: List<StoryImageEntity>) {
        // An empty list leaves the adapter empty, and every row is redrawn afterwards.
        data.clear()
        if (list.isNotEmpty()) {
            data.addAll(list)
        }
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Bound lazily to itemView on first access and then reused for every later bind.
         */
        val binding: AdapterStoryImageSelectBinding by lazy {
            AdapterStoryImageSelectBinding.bind(itemView)
        }
    }
}
