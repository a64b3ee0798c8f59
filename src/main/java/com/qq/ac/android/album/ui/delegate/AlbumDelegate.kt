/*
 * Binds each album media entry into one grid cell and chooses among three looks. An entry with an
 * empty id becomes the camera tile, an ImageMediaEntity shows its thumbnail with a numbered select
 * circle, and a VideoMediaEntity shows a thumbnail plus its duration. Selection state is read from
 * the view model's select helper at bind time, so numbers and masks change only when a cell is
 * bound again. Every tap goes to AlbumItemListener with the item and the holder's current adapter
 * position, and the same listener supplies the cell size when holders are created.
 */
package com.qq.ac.android.album.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.image.ImageLoader

import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.album.AlbumDrawableRes
import com.qq.ac.android.album.AlbumLayoutRes
import com.qq.ac.android.album.AlbumSelectHelper
import com.qq.ac.android.album.AlbumViewIds
import com.qq.ac.android.album.AlbumViewModel
import com.qq.ac.android.bean.BaseMediaEntity
import com.qq.ac.android.bean.ImageMediaEntity
import com.qq.ac.android.bean.VideoMediaEntity
import com.qq.ac.android.utils.MediaUtils

/**
 * 视频、图片选择
 */
class AlbumDelegate(
    val context: Context,
    private val viewModel: AlbumViewModel,
    private val maxSelectCount: Int,
    private val listener: AlbumItemListener,
    private val showChooseBtn: Boolean
) : ItemViewDelegate<BaseMediaEntity, AlbumDelegate.AlbumViewHolder>() {

    /**
     * This comes from the view model, so the delegate sees the selection that other album code
     * changes. It only reads that selection and never changes it.
     */
    private val selectHelper: AlbumSelectHelper = viewModel.selectHelper

    /**
     * When true, the select circle of image cells is hidden after binding; video cells follow
     * showChooseBtn instead.
     */
    private val hideChooseBtn = viewModel.imageEnabled

    /**
     * The id is built from id and path together. For example, id 12 and path /a.jpg hash the
     * string "12_/a.jpg", so two entries that share an id but not a path get different ids.
     */
    override fun getItemId(item: BaseMediaEntity): Long = "${item.id}_${item.path}".hashCode().toLong()

    /**
     * Holders are recycled, so each branch sets the visibility of the image, icon, select and
     * duration views itself rather than relying on the layout's defaults.
     */
    override fun onBindViewHolder(holder: AlbumViewHolder, item: BaseMediaEntity) {
        if (MediaUtils.isNullOrEmpty(item.id)) {
            // 处理拍照
            holder.imageView.visibility = View.GONE
            holder.iconLayout.visibility = View.VISIBLE
            holder.icon.setImageResource(AlbumDrawableRes.camera_bg)

            holder.chooseBtn.visibility = View.GONE
            holder.duration2.visibility = View.GONE
            // The camera tile is greyed out once the image selection is full, for example with
            // maxSelectCount 9 and 9 images chosen.
            if (selectHelper.getImageCount() >= maxSelectCount) {
                holder.mask.visibility = View.VISIBLE
            } else {
                holder.mask.visibility = View.GONE
            }
        } else if (item is ImageMediaEntity) {
            holder.imageView.visibility = View.VISIBLE
            holder.iconLayout.visibility = View.GONE
            ImageLoader.getInstance(context).displayLocalImage(
                    item.thumbnailPath,
                    item.uri,
                    item.supportScopeStorage(),
                    holder.imageView)
            holder.chooseBtn.visibility = View.VISIBLE
            holder.duration2.visibility = View.GONE

            // Once the limit is reached, only unselected images are masked; images already chosen
            // stay clear.
            if (selectHelper.getImageCount() >= maxSelectCount && !selectHelper.containsImage(item)) {
                holder.mask.visibility = View.VISIBLE
            } else {
                holder.mask.visibility = View.GONE
            }

            if (selectHelper.containsImage(item)) {
                holder.chooseText.setBackgroundResource(AlbumDrawableRes.circle_for_choose_pic_press)
                // A helper position of 0 is shown as "1", so the numbers on screen count from one.
                holder.chooseText.text = (selectHelper.getImagePosition(item) + 1).toString()
            } else {
                holder.chooseText.setBackgroundResource(AlbumDrawableRes.circle_for_choose_pic)
                holder.chooseText.text = ""
            }
            // The position is read when the cell is tapped, not when it is bound, so it matches
            // the holder's place even after the list has shifted.
            holder.chooseBtn.setOnClickListener {
                listener.onImageSelectChanged(holder.adapterPosition, item)
            }

            holder.chooseText.setOnClickListener {
                listener.onImageSelectChanged(holder.adapterPosition, item)
            }

            // Only the visibility changes here; the click listeners set above stay attached.
            if (hideChooseBtn) {
                holder.chooseBtn.visibility = View.GONE
            }
        } else if (item is VideoMediaEntity) {
            holder.imageView.visibility = View.VISIBLE
            holder.iconLayout.visibility = View.GONE
            // When there is no thumbnail path, the video file's own path is used as the image
            // source.
            if (!MediaUtils.isNullOrEmpty(item.thumbnailPath)) {
                ImageLoader.getInstance(context).displayLocalImage(
                        item.thumbnailPath,
                        item.uri,
                        item.supportScopeStorage(),
                        holder.imageView)
            } else {
                ImageLoader.getInstance(context).displayLocalImage(
                        item.path,
                        item.uri,
                        item.supportScopeStorage(),
                        holder.imageView)
            }
            // Videos get a select circle only when the caller passes showChooseBtn. Otherwise the
            // circle is hidden and no select listeners are set in this bind.
            if (showChooseBtn) {
                holder.chooseBtn.visibility = View.VISIBLE
                holder.chooseBtn.setOnClickListener {
                    listener.onVideoSelectChanged(holder.adapterPosition, item)
                }
                holder.chooseText.setOnClickListener {
                    listener.onVideoSelectChanged(holder.adapterPosition, item)
                }

                if (selectHelper.containsImage(item)) {
                    holder.chooseText.setBackgroundResource(AlbumDrawableRes.circle_for_choose_pic_press)
                    holder.chooseText.text = (selectHelper.getVideoPosition(item) + 1).toString()
                } else {
                    holder.chooseText.setBackgroundResource(AlbumDrawableRes.circle_for_choose_pic)
                    holder.chooseText.text = ""
                }
            } else {
                holder.chooseBtn.visibility = View.GONE
            }
            holder.duration2.visibility = View.VISIBLE
            holder.duration2.text = MediaUtils.formatDuration(item.duration)

            // Any selected image masks every video cell: with one image chosen all videos are
            // masked, and with zero they are clear.
            if (selectHelper.getImageCount() > 0) {
                holder.mask.visibility = View.VISIBLE
            } else {
                holder.mask.visibility = View.GONE
            }
        }
        // This is set for every entry, including the camera tile, so a tap anywhere on the cell
        // reaches onMediaItemClick.
        holder.itemView.setOnClickListener {
            listener.onMediaItemClick(holder.adapterPosition, item)
        }
    }

    /**
     * The listener's item size is used for both width and height, so every cell is square whatever
     * size the layout declares.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): AlbumViewHolder {
        val view = LayoutInflater.from(context).inflate(AlbumLayoutRes.album_gridview_item, parent, false)
        val holder = AlbumViewHolder(view)
        val lp = holder.itemView.layoutParams
        lp.width = listener.getItemSize()
        lp.height = listener.getItemSize()
        holder.itemView.layoutParams = lp
        return holder
    }

    /**
     * All child views are looked up once per holder, so binding does no view searches.
     */
    class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val itemContainer: FrameLayout = itemView.findViewById(AlbumViewIds.itemContainer)
        val imageView: ImageView = itemView.findViewById(AlbumViewIds.imageView)
        val chooseBtn: RelativeLayout = itemView.findViewById(AlbumViewIds.chooseBtn)
        val chooseText: TextView = itemView.findViewById(AlbumViewIds.chooseText)
        val duration2: TextView = itemView.findViewById(AlbumViewIds.duration)
        val mask: View = itemView.findViewById(AlbumViewIds.mask)
        val iconLayout: ViewGroup = itemView.findViewById(AlbumViewIds.icon_layout)
        val icon: ImageView = itemView.findViewById(AlbumViewIds.icon)
    }

    /**
     * Receives every tap from the grid and supplies the cell size. The delegate only reports taps
     * and leaves any change to the selection to the implementer.
     */
    interface AlbumItemListener {
        fun onMediaItemClick(position: Int, item: BaseMediaEntity)
        fun onImageSelectChanged(position: Int, item: ImageMediaEntity)
        fun onVideoSelectChanged(position: Int, item: VideoMediaEntity)
        fun getItemSize(): Int
    }
}
