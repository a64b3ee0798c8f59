/*
 * Binds each RegionDecodeData item of a multi-type list to a plain ImageView. The view is sized
 * from the item's region before the image loader decodes that region into it. onCreateViewHolder
 * builds the ImageView with FIT_XY scaling and a full-width, wrap-content size. onBindViewHolder
 * then replaces that size for each item, installs a long-press handler that runs the longClick
 * lambda, and reports every bind through the optional callback.
 */
package com.qq.ac.android.longpic.delegate

import app.image.ImageLoader
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.load.resource.regiondecode.RegionDecodeData
import com.qq.ac.android.thirdlibs.multitype.ClickItemDelegate as MultiTypeAdapter2
import com.qq.ac.android.thirdlibs.multitype.ClickItemDelegate.OnItemClickListener as MultiTypeItemClickListener
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils

class LongPicDelegate(private val longClick: () -> Unit, private val callback: ((Int, String, String) -> Unit)? = null, listener: MultiTypeItemClickListener<RegionDecodeData>? = null) : MultiTypeAdapter2<RegionDecodeData, RegionDecodeVH>(listener) {
    override fun onBindViewHolder(holder: RegionDecodeVH, item: RegionDecodeData) {
        super.onBindViewHolder(holder, item)
        LogUtil.d("LongPicFragment", "onBindViewHolder: $item")
        val width = ScreenUtils.getScreenWidth()
        // Both sides must be nonzero, which rules out a division by zero. Height is the screen
        // width scaled by region height over width: a 1080-pixel screen and a 720×2160 region give
        // 1080 × 2160 / 720 = 3240. adjustViewBounds is turned off so this computed height stands.
        if (item.region().width() != 0 && item.region().height() != 0) {
            // fill the screen width and keep the picture's aspect ratio
            val layoutParams = holder.imageView.layoutParams
            layoutParams.width = width
            layoutParams.height = (1.0f * width * item.region().height() / item.region().width()).toInt()
            holder.imageView.layoutParams = layoutParams
            holder.imageView.adjustViewBounds = false
        } else {
            val layoutParams = holder.imageView.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.imageView.layoutParams = layoutParams
            holder.imageView.adjustViewBounds = true
        }

        ImageLoader.with(holder.imageView.context).loadRegionDecode(item, holder.imageView)
        holder.imageView.setOnLongClickListener {
            handleLongClick(it)
        }
        // This runs on every bind, so a recycled view that scrolls back in reports again.
        callback?.invoke(2,"pic", "1")
    }

    /**
     * Returning true consumes the long press.
     */
    private fun handleLongClick(target: View):Boolean {
        longClick()
        return true
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RegionDecodeVH {
        val iv = ImageView(context)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, the same values the bind fallback uses.
        // FIT_XY stretches the bitmap to whatever size the bind sets.
        iv.layoutParams = ViewGroup.LayoutParams(-1, -2)
        iv.scaleType = ImageView.ScaleType.FIT_XY
        return RegionDecodeVH(iv)
    }
}
