/*
 * Binds upload-media items in a multitype list to a full-size, centre-cropped ImageView, and
 * chooses for each item whether the image comes from a local file or a remote URL.
 */
package album

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import app.image.ImageLoader
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.album.upload.data.UploadMediaWrapper
import com.qq.ac.android.richeditor.album.UploadAlbumVH

class UploadAlbumBinder : ItemViewDelegate<UploadMediaWrapper, UploadAlbumVH>() {
    override fun onBindViewHolder(holder: UploadAlbumVH, item: UploadMediaWrapper) {
        // Local display needs both a path and a URI. If either is null, the item falls back to its
        // upload URL; for example, a path with no URI still loads from getUploadUrl().
        if (item.mediaEntity.getPath() != null && item.mediaEntity.getUri() != null) {
            ImageLoader.forView(holder.itemView)
                .displayLocalImage(
                    item.mediaEntity.getPath(),
                    item.mediaEntity.getUri(),
                    item.mediaEntity.supportScopeStorage(),
                    holder.imageView
                )
        } else {
            ImageLoader.forView(holder.imageView).displayCover(item.getUploadUrl(), holder.imageView)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): UploadAlbumVH {
        val imageView = ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(-1,-1)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return UploadAlbumVH(imageView)
    }
}
