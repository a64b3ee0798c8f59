/*
 * Binds draft network-picture items in a multitype list: each row gets a full-size, centre-cropped
 * ImageView, and binding loads the item's pic into it through ImageLoader.
 */
package album

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import app.image.ImageLoader
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.community.draft.db.DraftNetPic
import com.qq.ac.android.richeditor.album.DraftNetPicVH

class DraftNetPicBinder : ItemViewDelegate<DraftNetPic, DraftNetPicVH>() {
    override fun onBindViewHolder(holder: DraftNetPicVH, item: DraftNetPic) {
        ImageLoader.forContext(holder.imageView.context).displayCover(item.pic, holder.imageView)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): DraftNetPicVH {
        val imageView = ImageView(context).apply {
            // -1 by -1 is MATCH_PARENT in both directions, so the image fills its cell.
            layoutParams = ViewGroup.LayoutParams(-1, -1)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return DraftNetPicVH(imageView)
    }
}
