/*
 * Shows each selected image as a small square thumbnail, using an ImageView built in code rather
 * than an inflated layout. The pixel sizes are converted from dp once per delegate and reused for
 * every holder. The click listener is passed to the ClickItemDelegate base class, whose bind runs
 * before the image is loaded.
 */
package com.qq.ac.android.album.ui.delegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.image.ImageLoader

import com.qq.ac.android.bean.ImageMediaEntity
import com.qq.ac.android.thirdlibs.multitype.ClickItemDelegate
import com.qq.ac.android.utils.ScreenUtils

/**
 * 相册列表选择Item
 */
class AlbumSelectDelegate(itemListener: ClickItemDelegate.OnItemClickListener<ImageMediaEntity>) : ClickItemDelegate<ImageMediaEntity, AlbumSelectDelegate.AlbumSelectViewHolder>(itemListener) {

    private val thumbSize = ScreenUtils.dpToPx(45f)
    private val verticalMargin = ScreenUtils.dpToPx(10f)
    private val leftMargin = ScreenUtils.dpToPx(8f)

    /**
     * Uses the same id formula as AlbumDelegate, so one image gets the same id in both lists.
     */
    override fun getItemId(item: ImageMediaEntity): Long {
        return "${item.id}_${item.path}".hashCode().toLong()
    }

    override fun onBindViewHolder(holder: AlbumSelectViewHolder, item: ImageMediaEntity) {
        super.onBindViewHolder(holder, item)
        ImageLoader.getInstance(holder.imageView.context).displayLocalImage(
                item.thumbnailPath,
                item.uri,
                item.supportScopeStorage(),
                holder.imageView)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): AlbumSelectViewHolder {
        val view = ImageView(context)
        // The cell is 45 dp square, with 10 dp above and below and 8 dp on the left only, so
        // neighbouring thumbnails are spaced by the left margin.
        val lp = RecyclerView.LayoutParams(thumbSize, thumbSize)
        lp.topMargin = verticalMargin
        lp.bottomMargin = verticalMargin
        lp.leftMargin = leftMargin
        view.layoutParams = lp
        // The image is cropped to fill the square instead of leaving bars around non-square
        // pictures.
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        return AlbumSelectViewHolder(view)

    }

    class AlbumSelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast holds because onCreateViewHolder always makes the item view an ImageView.
         */
        val imageView = itemView as ImageView
    }
}
