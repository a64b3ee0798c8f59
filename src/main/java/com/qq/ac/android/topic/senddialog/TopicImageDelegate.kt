/*
 * Renders each picked image in the send-topic list and shows its uploading, failed and oversize
 * states, handing deletion and uploads to the ReadingSendTopicView. Binding loads the local image,
 * wires the delete and retry clicks, may restart a failed upload, then calls updateUploadState to
 * sync the overlays with the entity's uploadState. The state lives on the item's ImageMediaEntity,
 * so a change made here is seen by later binds of the same item.
 */
package com.qq.ac.android.topic.senddialog

import app.image.ImageLoader

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.ImageMediaEntity
import com.qq.ac.android.view.ReadingSendTopicView

class TopicImageDelegate(
    private val topicView: ReadingSendTopicView,
) : ItemViewDelegate<TopicSendImageItem, TopicImageDelegate.ImageViewHolder>() {

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val albumView: ImageView = itemView.findViewById(ViewIds.iv_album)
        val deleteView: ImageView = itemView.findViewById(ViewIds.iv_del)
        val loadingView: View = itemView.findViewById(ViewIds.loading)
        val errorText: TextView = itemView.findViewById(ViewIds.error_text)
        val errorView: View = itemView.findViewById(ViewIds.error)
        val errorImage: ImageView = itemView.findViewById(ViewIds.error_image)
        val errorBackground: View = itemView.findViewById(ViewIds.error_background)
    }

    private fun onImageClick(holder: ImageViewHolder, view: View) {
        // Reads the position at click time rather than bind time, so it stays right after earlier
        // items are removed.
        topicView.deleteImage(holder.adapterPosition)
    }

    private fun onRetryClick(
        imageMediaEntity: ImageMediaEntity,
        item: TopicSendImageItem,
        holder: ImageViewHolder,
        view: View,
    ) {
        // Only the plain error state retries; an oversize image also shows the error overlay, but
        // tapping it does nothing.
        if (imageMediaEntity.uploadState != UPLOAD_STATE_ERROR) return

        startUpload(item)
        // Refreshes this holder at once instead of waiting for a rebind, so the loading view
        // appears as soon as the retry starts.
        updateUploadState(holder, imageMediaEntity)
    }

    private fun updateUploadState(
        holder: ImageViewHolder,
        imageMediaEntity: ImageMediaEntity,
    ) {
        holder.loadingView.isVisible = (imageMediaEntity.uploadState == UPLOAD_STATE_UPLOADING)

        // Example: state 5 hides loading and shows the error overlay with the size message and no
        // error image; state 3 shows the overlay with the generic text and the error image; state
        // 1 shows only the loading view.
        holder.errorView.isVisible = (imageMediaEntity.uploadState == UPLOAD_STATE_ERROR) ||
                (imageMediaEntity.uploadState == UPLOAD_STATE_OVERSIZE)

        holder.errorText.text = if (imageMediaEntity.uploadState == UPLOAD_STATE_OVERSIZE) {
            // 优先使用 uploadErrMsg, 为 null 的时候再用默认文案
            imageMediaEntity.uploadErrMsg ?: holder.itemView.resources.getString(StringResourceIds.chapter_topic_send_image_oversize_error)
        } else {
            holder.itemView.resources.getString(StringResourceIds.chapter_topic_send_image_error)
        }
        holder.errorImage.isVisible = (imageMediaEntity.uploadState == UPLOAD_STATE_ERROR)
    }

    private fun startUpload(item: TopicSendImageItem) {
        topicView.uploadImage(item)
        // Once marked uploading, the next bind neither auto-retries again nor shows the error
        // overlay.
        item.imageMediaEntity.uploadState = UPLOAD_STATE_UPLOADING
    }

    override fun onBindViewHolder(holder: ImageViewHolder, item: TopicSendImageItem) {
        val imageMediaEntity = item.imageMediaEntity
        ImageLoader.forContext(holder.itemView.context)
            .displayLocalImage(
                imageMediaEntity.path,
                imageMediaEntity.uri,
                imageMediaEntity.supportScopeStorage(),
                holder.albumView,
            )
        holder.deleteView.setOnClickListener { onImageClick(holder, it) }
        holder.errorBackground.setOnClickListener { onRetryClick(imageMediaEntity, item, holder, it) }

        // 上传失败且允许自动重试时, 重新上传
        if (imageMediaEntity.uploadState == UPLOAD_STATE_ERROR && item.allowAutoRetry()) {
            startUpload(item)
        }
        updateUploadState(holder, imageMediaEntity)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ImageViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(LayoutRes2.chapter_topic_send_image_item, parent, false)
        return ImageViewHolder(view)
    }

    companion object {
        private const val UPLOAD_STATE_UPLOADING = 1
        private const val UPLOAD_STATE_ERROR = 3
        private const val UPLOAD_STATE_OVERSIZE = 5
    }
}
