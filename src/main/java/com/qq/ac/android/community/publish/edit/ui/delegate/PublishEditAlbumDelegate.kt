/*
 * Binds UploadMediaWrapper items into square grid tiles. Each tile shows the media thumbnail, an
 * upload-state overlay driven by the wrapper's state code, and a delete icon. Taps on the delete
 * icon, the image and, in error states, the error layout go to the same
 * AlbumItemListener.onItemClick. A long press on the image goes to onItemLongClick. Each bind
 * first resets visibility and then applies the current state, because recycled holders carry over
 * their previous views.
 */
package com.qq.ac.android.community.publish.edit.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.album.upload.data.UploadMediaWrapper
import com.qq.ac.android.bean.ImageMediaEntity
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.themeview.ThemeImageView

class PublishEditAlbumDelegate(
        private val itemSize: Int,
        private val listener: AlbumItemListener
) : ItemViewDelegate<UploadMediaWrapper, PublishEditAlbumDelegate.PublishEditAlbumHolder>() {

    // 缩略图大小
    private var thumbnailSize = run {
        // Screen width minus two 16dp and two 14dp margins, split into three columns. For example,
        // 1080px at 3x density gives 1080 - 96 - 84 = 900, and 900 / 3 = 300px.
        val adapterWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(16f) * 2 -
                ScreenUtils.dpToPx(14f) * 2
        adapterWidth / 3
    }

    override fun getItemId(item: UploadMediaWrapper): Long {
        // Combines id and path, so the same media at the same path keeps a stable ID across
        // rebinds.
        return (item.mediaEntity.id + "_" + item.mediaEntity.path).hashCode().toLong()
    }

    override fun onBindViewHolder(holder: PublishEditAlbumHolder, item: UploadMediaWrapper) {
        val imageMediaEntity = item.mediaEntity
        // Resets the view to the default state before the state switch below, so a recycled holder
        // never shows a stale overlay.
        holder.image.visibility = View.VISIBLE
        holder.uploadStateLayout.visibility = View.GONE
        holder.deleteIcon.visibility = View.VISIBLE

        // 消费点击事件
        holder.uploadStateLayout.setOnClickListener {

        }

        // 消费点击事件
        holder.errorLayout.setOnClickListener {

        }

        // With no thumbnail path, a non-empty picUrl is loaded as a remote cover. Otherwise the
        // image loads through the local path and URI.
        if (imageMediaEntity.getThumbnailPath().isNullOrEmpty()) {
            if (imageMediaEntity.getPicUrl().isEmpty()) {
                ImageLoader.getInstance(holder.itemView.context).displayLocalImage(imageMediaEntity.getThumbnailPath(), imageMediaEntity.getUri(), imageMediaEntity.supportScopeStorage(), holder.image)
            } else {
                ImageLoader.getInstance(holder.itemView.context).displayCover(imageMediaEntity.getPicUrl(), holder.image)
            }
        } else {
            ImageLoader.getInstance(holder.itemView.context).displayLocalImage(imageMediaEntity.getThumbnailPath(), imageMediaEntity.getUri(), imageMediaEntity.supportScopeStorage(), holder.image)
        }

        // Codes 0 and 2 show no overlay, and 1 shows progress. Codes 3 and 4 are failures with
        // retry, and 5 is an oversize failure without retry. Any other code keeps the reset state,
        // which has the overlay hidden.
        when (item.getUploadState()) {
            0, 2 -> {
                holder.uploadStateLayout.visibility = View.GONE
            }
            1 -> {
                // Clamps progress into 0..100, for example -5 becomes 0 and 120 becomes 100.
                val progress = if (item.getUploadProgress() < 0) {
                    0
                } else if (item.getUploadProgress() > 100) {
                    100
                } else {
                    item.getUploadProgress()
                }
                holder.retryButton.visibility = View.GONE
                // Produces text such as "上传中...45%".
                holder.stateText.text = "上传中..." + progress + "%"
                holder.uploadStateLayout.visibility = View.VISIBLE
            }
            3, 4 -> {
                // Falls back to the generic send-image error when the wrapper has no message.
                holder.stateText.text = item.getUploadErrMsg()
                        ?: holder.itemContainer.context.getString(StringResourceIds.chapter_topic_send_image_error)
                holder.uploadStateLayout.visibility = View.VISIBLE
                holder.retryButton.visibility = View.VISIBLE
                // Only states 3 and 4 replace the empty consumer set earlier in this bind. In
                // every other state, taps on the error layout do nothing.
                holder.errorLayout.setOnClickListener {
                    // The position is read at tap time, so it follows moves made after binding. It
                    // can be RecyclerView.NO_POSITION if the item has been removed.
                    listener.onItemClick(it, holder.getAdapterPosition(), imageMediaEntity)
                }
            }
            // Oversize failure: retrying would not help, so the retry button stays hidden.
            5 -> {
                holder.retryButton.visibility = View.GONE
                holder.stateText.text = item.getUploadErrMsg()
                        ?: holder.itemContainer.context.getString(StringResourceIds.chapter_topic_send_image_oversize_error)
                holder.uploadStateLayout.visibility = View.VISIBLE
            }
        }

        // The delete icon, the image and the error layout all report through onItemClick. The
        // listener tells them apart by the view it receives.
        holder.deleteIcon.setOnClickListener {
            listener.onItemClick(it, holder.getAdapterPosition(), imageMediaEntity)
        }

        holder.image.setOnClickListener {
            listener.onItemClick(it, holder.getAdapterPosition(), imageMediaEntity)
        }

        // Returning true consumes the long press, so no click fires afterwards.
        holder.image.setOnLongClickListener {
            listener.onItemLongClick(holder.getAdapterPosition(), holder, imageMediaEntity)
            return@setOnLongClickListener true
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): PublishEditAlbumHolder {
        val view = LayoutInflater.from(context).inflate(LayoutRes2.item_published_pic, parent, false)
        // Replaces the inflated layout params with a square itemSize frame.
        view.layoutParams = FrameLayout.LayoutParams(itemSize, itemSize)
        return PublishEditAlbumHolder(view)
    }

    interface AlbumItemListener {
        fun onItemLongClick(pos: Int, holder: RecyclerView.ViewHolder, item: ImageMediaEntity)
        fun onItemClick(view: View, position: Int, item: ImageMediaEntity)
    }

    /**
     * Looks up each child view once per holder, at creation.
     */
    class PublishEditAlbumHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val itemContainer: FrameLayout = itemView.findViewById(ViewIds.itemContainer)
        val image: ThemeImageView = itemView.findViewById(ViewIds.image)
        val deleteIcon: ImageView = itemView.findViewById(ViewIds.deleteIcon)
        val stateText: TextView = itemView.findViewById(ViewIds.tv_state)
        val uploadStateLayout: ViewGroup = itemView.findViewById(ViewIds.upload_state_layout)
        val errorLayout: ViewGroup = itemView.findViewById(ViewIds.error_layout)
        val retryButton: View = itemView.findViewById(ViewIds.btn_retry)
    }
}
