/*
 * Shows the comic's volumes as a row of tab titles. The volume at selectedIndex is drawn bold in
 * the product colour with an indicator under it, and the rest are drawn grey and are clickable.
 * Tapping an unselected title passes its volumeSeq to the activity's reportPackage. Volumes and
 * selection arrive together through updateVolumes.
 */
package com.qq.ac.android.view.activity.comicdetail.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.bean.httpresponse.VolumeInfo
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.holder.SegmentHolder

class SegmentAdapter(val activity: ComicDetailActivity) : RecyclerView.Adapter<SegmentHolder>() {
    /**
     * Null means no title is selected.
     */
    private var selectedIndex: Int? = null
    private var volumes: ArrayList<VolumeInfo>? = null

    private fun onVolumeClick(adapter: SegmentAdapter, i: Int, view: View) {
        val activity = adapter.activity
        activity.reportPackage(adapter.volumes!![i].volumeSeq)
    }

    override fun getItemCount(): Int {
        return if (volumes == null) {
            0
        } else {
            volumes!!.size
        }
    }

    override fun onBindViewHolder(holder: SegmentHolder, i: Int) {
        val params = holder.titleView.layoutParams as ViewGroup.MarginLayoutParams
        if (i == 0) {
            params.leftMargin = 0
        } else {
            params.leftMargin = ScreenUtils.dpToPx(16f)
        }
        holder.titleView.layoutParams = params

        // Elvis binds tighter than !=, so this reads as i != (selectedIndex ?: -1). With a null
        // selection, -1 matches no index, so every title is drawn unselected.
        if (i != selectedIndex ?: -1) {
            holder.titleView.setTypeface(null, Typeface.NORMAL)
            holder.titleView.setTextColor(holder.titleView.context.resources.getColor(ColorRes2.text_color_3))
            holder.titleView.setCompoundDrawables(null, null, null, null)
            holder.titleView.setOnClickListener { view -> onVolumeClick(this, i, view) }
        } else {
            holder.titleView.setTypeface(null, Typeface.BOLD)
            holder.titleView.setTextColor(holder.titleView.context.resources.getColor(ColorRes2.product_color_default))
            val drawable = holder.titleView.resources.getDrawable(DrawableRes2.tab_index)
            drawable.setBounds(0, 0, ScreenUtils.dpToPx(11f), ScreenUtils.dpToPx(5f))
            holder.titleView.setCompoundDrawables(null, null, null, drawable)
            // The selected title gets no click listener, so tapping the current volume does
            // nothing. Clearing it also drops a listener left from a recycled bind.
            holder.titleView.setOnClickListener(null)
        }
        holder.titleView.text = volumes?.get(i)?.title
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): SegmentHolder {
        val inflate = LayoutInflater.from(viewGroup.context).inflate(LayoutRes2.segment_title_comic_detail, null)
        return SegmentHolder(inflate)
    }

    /**
     * Only stores the values; the list shows them after the adapter is notified.
     */
    fun updateVolumes(i: Int, volumes: ArrayList<VolumeInfo>?) {
        this.selectedIndex = i
        this.volumes = volumes
    }
}
