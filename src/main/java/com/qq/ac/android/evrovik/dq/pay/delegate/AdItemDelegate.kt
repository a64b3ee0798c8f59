/*
 * Renders an optional ad banner row in a multitype list. Its item wraps a nullable
 * DynamicViewData, and binding shows the picture of the first child, or hides the image when the
 * data or its children are missing. Tapping the image hands the whole data object to the
 * clickListener supplied by the owner. Each ViewHolder styles itself once on creation, with
 * rounded image corners and a white background rounded on its top edge.
 */
package com.qq.ac.android.evrovik.dq.pay.delegate

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.drawable.CornerDrawable
import app.image.ImageLoader2 as ImageLoader
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.widget.CornerType

class AdItemDelegate(
    val context: Context,
    private val clickListener: (DynamicViewData) -> Unit
) : ItemViewDelegate<AdItemDelegate.AdItem, AdItemDelegate.ViewHolder>() {

    class AdItem(val data: DynamicViewData?)

    override fun onBindViewHolder(holder: ViewHolder, item: AdItem) {
        holder.adImage.visibility = if (null == item.data) View.GONE else View.VISIBLE
        val data = item.data
        val children = data?.children
        /**
         * Null data, null children and an empty list all take this branch and hide only the image,
         * not the row.
         */
        if (null == data || null == children || children.isEmpty()) {
            holder.adImage.visibility = View.GONE
            return
        }
        /**
         * Set back to VISIBLE because a recycled holder may have been hidden by an earlier bind.
         */
        holder.adImage.visibility = View.VISIBLE
        holder.adImage.setOnClickListener {
            clickListener.invoke(data)
        }
        /**
         * Only the first child is used, and its view or pic may still be null; such a url goes to
         * the loader as it is.
         */
        val url = children.getOrNull(0)?.view?.pic
        ImageLoader.getInstance().load(context, url, holder.adImage)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(LayoutRes2.layout_dq_recharge_ad, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        val adImage: RoundImageView = view.findViewById(ViewIds.ad_img)

        /**
         * Runs once per holder, not once per bind, so this styling carries over to every item the
         * holder shows.
         */
        init {
            adImage.setBorderRadiusInDP(8)
            view.background = CornerDrawable().apply {
                setTypedCornerRadiusDp(CornerType.CORNER_TOP, 12)
                setColor(Color.WHITE)
            }
        }
    }
}
