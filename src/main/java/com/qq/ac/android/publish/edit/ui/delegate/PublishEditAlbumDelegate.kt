/*
 * Multitype delegate that draws one uploaded image in the editor's media grid. Each tile shows a
 * thumbnail, a delete icon and an overlay for the upload state. The bind step picks the overlay
 * from the wrapper's upload state code. Taps on the image, the delete icon and the error layout,
 * plus long presses on the container, all go to one OnItemActionListener. The listener tells the
 * cases apart by the view passed in.
 */
package com.qq.ac.android.publish.edit.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.R
import com.qq.ac.android.album.upload.data.UploadMediaWrapper
import com.qq.ac.android.bean.ImageMediaEntity
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.utils.DisplayUtils
import com.qq.ac.android.view.themeview.ThemeImageView

/**
 * item_published_pic.xml
 */
class PublishEditAlbumDelegate(
    private val itemSize: Int,
    val listener: OnItemActionListener
) : ItemViewDelegate<UploadMediaWrapper, PublishEditAlbumDelegate.PublishEditAlbumHolder>() {

    /**
     * Three columns, with 16dp margins on each side and two 14dp gaps between them. At density 3
     * on a 1080px screen this gives (1080 - 96 - 84) / 3 = 300px.
     */
    private var itemWidth =
        (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(16f) * 2 - DisplayUtils.dp2px(14f) * 2) / 3
    private var itemHeight = itemWidth

    class PublishEditAlbumHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.itemContainer)
        lateinit var itemContainer: FrameLayout

        @BindView(R.id.image)
        lateinit var image: ThemeImageView

        @BindView(R.id.deleteIcon)
        lateinit var deleteIcon: ImageView

        @BindView(R.id.tv_state)
        lateinit var tvState: TextView

        @BindView(R.id.upload_state_layout)
        lateinit var uploadStateLayout: ViewGroup

        @BindView(R.id.error_layout)
        lateinit var errorLayout: ViewGroup

        @BindView(R.id.btn_retry)
        lateinit var btnRetry: View

        init {
            ButterKnife.bind(this, itemView)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): PublishEditAlbumHolder {
        // The parent is used only to resolve the inflated attributes. The layout params are then
        // replaced with an itemSize square.
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_published_pic, parent, false).apply {
            layoutParams = FrameLayout.LayoutParams(itemSize, itemSize)
        }

        return PublishEditAlbumHolder(itemView)
    }

    override fun onBindViewHolder(holder: PublishEditAlbumHolder, item: UploadMediaWrapper) {
        val entity = item.mediaEntity
        // Holders are recycled, so visibility is reset on every bind before the state branch
        // changes it.
        holder.image.visibility = View.VISIBLE
        holder.uploadStateLayout.visibility = View.GONE
        holder.deleteIcon.visibility = View.VISIBLE
        // 空点击监听，消费点击事件
        holder.uploadStateLayout.setOnClickListener { }
        holder.errorLayout.setOnClickListener { }
        ImageLoader.getInstance().loadImage(holder.itemView.context, entity.getThumbnailPath(), holder.image)

        // Codes 0 and 2 hide the overlay, and 1 shows upload progress. Codes 3 and 4 show a
        // failure with retry, and 5 shows a size error. Any other code keeps the defaults set
        // above.
        when (item.getUploadState()) {
            0 -> holder.uploadStateLayout.visibility = View.GONE
            // 上传中
            1 -> {
                // The progress is clamped to 0..100 for display: -5 shows 0, 130 shows 100 and 42
                // shows 42.
                val progress = if (item.getUploadProgress() < 0) {
                    0
                } else if (item.getUploadProgress() > 100) {
                    100
                } else {
                    item.getUploadProgress()
                }

                holder.btnRetry.visibility = View.GONE
                holder.tvState.text = "上传中...$progress%"
                holder.uploadStateLayout.visibility = View.VISIBLE
            }
            2 -> holder.uploadStateLayout.visibility = View.GONE
            // 上传失败
            3, 4 -> {
                val context = holder.itemContainer.context
                holder.tvState.text = context.getString(R.string.chapter_topic_send_image_error)
                holder.uploadStateLayout.visibility = View.VISIBLE
                holder.btnRetry.visibility = View.VISIBLE
                // Only the failure states forward errorLayout taps to the listener. In every other
                // state the empty listener set above stays in place, replacing any forwarder left
                // from an earlier bind.
                holder.errorLayout.setOnClickListener {
                    listener.onItemClick(holder.errorLayout, holder.adapterPosition, entity)
                }
            }
            // 图片过大
            5 -> {
                holder.btnRetry.visibility = View.GONE
                // The wrapper's own error message wins, and the string resource is used only when
                // that message is null.
                holder.tvState.text = item.getUploadErrMsg() ?: holder.itemContainer.context.getString(
                    R.string.chapter_topic_send_image_oversize_error)
                holder.uploadStateLayout.visibility = View.VISIBLE
            }
            else -> {
            }
        }

        // adapterPosition is read when the click happens, so it follows later moves in the list.
        // It can be RecyclerView.NO_POSITION (-1) once the item has been removed.
        holder.deleteIcon.setOnClickListener {
            listener.onItemClick(holder.deleteIcon, holder.adapterPosition, entity)
        }

        holder.image.setOnClickListener {
            listener.onItemClick(holder.image, holder.adapterPosition, entity)
        }

        holder.itemContainer.setOnLongClickListener {
            listener.onItemLongClick(holder.adapterPosition, holder, entity)
            // Returning true consumes the long press, so no normal click fires after it.
            return@setOnLongClickListener true
        }
    }

    override fun getItemId(item: UploadMediaWrapper): Long {
        // The id joins the media id and path, for example 12 and /sdcard/a.jpg become the hash of
        // "12_/sdcard/a.jpg". So the same path under a different id gets a different id.
        return "${item.mediaEntity.id}_${item.mediaEntity.path}".hashCode().toLong()
    }


    /**
     * onItemClick gets the view that was tapped: deleteIcon, image or errorLayout. That view is
     * how the receiver tells delete, preview and retry apart.
     */
    interface OnItemActionListener {

        fun onItemLongClick(position: Int, holder: RecyclerView.ViewHolder, item: ImageMediaEntity)

        fun onItemClick(v: View, position: Int, item: ImageMediaEntity)
    }
}
