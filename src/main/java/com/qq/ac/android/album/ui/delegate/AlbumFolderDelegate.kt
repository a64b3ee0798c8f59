/*
 * Binds one album folder row: its name with the media count in brackets, and a cover taken from
 * the folder's first media entry. The cover is chosen in a fixed order. An entry with an empty id
 * shows the camera drawable; otherwise its thumbnail path is used, then a video's own path, and
 * anything else leaves the cover empty. The click listener is handed to the ClickItemDelegate base
 * class, whose bind runs first.
 */
package com.qq.ac.android.album.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.image.ImageLoader
import app.image.ImageLoader2

import com.qq.ac.android.album.AlbumDrawableRes
import com.qq.ac.android.album.AlbumLayoutRes
import com.qq.ac.android.album.AlbumViewIds
import com.qq.ac.android.bean.BaseMediaEntity
import com.qq.ac.android.bean.ImageBucket
import com.qq.ac.android.bean.VideoMediaEntity
import com.qq.ac.android.thirdlibs.multitype.ClickItemDelegate
import com.qq.ac.android.utils.MediaUtils

/**
 * 相册列表
 */
class AlbumFolderDelegate(itemClickListener: ClickItemDelegate.OnItemClickListener<ImageBucket>) : ClickItemDelegate<ImageBucket, AlbumFolderDelegate.AlbumFolderViewHolder>(itemClickListener) {

    override fun onBindViewHolder(holder: AlbumFolderViewHolder, item: ImageBucket) {
        super.onBindViewHolder(holder, item)

        // For a bucket named Camera with 12 entries, the row reads "Camera(12)".
        holder.nameText.text = "${item.bucketName}(${item.count})"
        // The cover depends only on the first entry, so the folder must hold at least one entry.
        val bean = item.mediaList[0] as BaseMediaEntity
        if (MediaUtils.isNullOrEmpty(bean.id)) {
            ImageLoader2.getInstance().loadResourceId(holder.itemView.context, AlbumDrawableRes.camera_bg, holder.fileImage)
        } else if (!MediaUtils.isNullOrEmpty(bean.thumbnailPath)) {
            ImageLoader.getInstance(holder.itemView.context).displayLocalImage(bean.thumbnailPath,
                    bean.uri,
                    bean.supportScopeStorage(),
                    holder.fileImage)
        } else {
            // Only videos fall back to their file path. An image with no thumbnail gets its
            // cover cleared here.
            if (bean is VideoMediaEntity) {
                ImageLoader.getInstance(holder.itemView.context).displayLocalImage(bean.path,
                        bean.uri,
                        bean.supportScopeStorage(),
                        holder.fileImage)
            } else {
                // Holders are recycled, so without this the row would keep the previous folder's
                // cover.
                holder.fileImage.setImageDrawable(null)
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): AlbumFolderViewHolder {
        val view = LayoutInflater.from(context).inflate(AlbumLayoutRes.album_folder_list_item, parent, false)
        return AlbumFolderViewHolder(view)
    }

    class AlbumFolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fileImage: ImageView = itemView.findViewById(AlbumViewIds.file_image)
        val nameText: TextView = itemView.findViewById(AlbumViewIds.name)
    }
}
