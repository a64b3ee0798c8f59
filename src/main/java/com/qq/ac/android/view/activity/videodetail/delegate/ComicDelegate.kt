/*
 * Renders a comic card in a multitype list. The holder looks up all the card's views once. Each
 * bind then fills the cover, title, type and introduction from the item's comic and shows the wait
 * badge only when waitState is 2. A tap on the card body opens the comic detail, and a tap on the
 * read button opens reading. Both go through the screen listener with the comic id.
 */
package com.qq.ac.android.view.activity.videodetail.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader2
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.activity.videodetail.TVKVideoDetailActivity
import com.qq.ac.android.view.activity.videodetail.data.ComicItem

class ComicDelegate(private var itemOperateCallback: TVKVideoDetailActivity.VideoDetailListener): ItemViewDelegate<ComicItem, ComicDelegate.ComicViewHolder>() {
    /**
     * Looking up the views once per holder spares each bind a search of the view tree.
     */
    class ComicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val relComic: RelativeLayout = itemView.findViewById(ViewIds.rel_comic)
        val comicCover: RoundImageView = itemView.findViewById(ViewIds.comic_cover)
        val waitHead: ImageView = itemView.findViewById(ViewIds.wait_head)
        val comicTitle: TextView = itemView.findViewById(ViewIds.comic_title)
        val comicType: TextView = itemView.findViewById(ViewIds.comic_type)
        val gotoRead: TextView = itemView.findViewById(ViewIds.gotoread)
        val comicIntroduction: TextView = itemView.findViewById(ViewIds.comic_introduction)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ComicViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutRes2.item_video_detail_comic, parent, false)
        return ComicViewHolder(view);
    }

    override fun onBindViewHolder(holder: ComicViewHolder, item: ComicItem) {
        // The corner radius is set on every bind because the holder may be recycled.
        holder.comicCover.setBorderRadiusInDP(2)
        ImageLoader2.getInstance().loadInto(holder.itemView.context, item.comic.coverUrl, holder.comicCover)
        // Both branches set the visibility, so a recycled holder never keeps the badge from the
        // comic it showed before.
        holder.waitHead.visibility = if (item.comic.waitState == 2) View.VISIBLE else View.GONE
        holder.comicTitle.text = item.comic.title
        holder.comicType.text = item.comic.type
        holder.comicIntroduction.text = item.comic.introduction
        // Both listeners capture the current item and replace those from any earlier bind of this
        // holder.
        holder.relComic.setOnClickListener {onComicClick(item, it)}
        holder.gotoRead.setOnClickListener {onGoToReadClick(item, it)}
    }

    private fun onComicClick(item: ComicItem, view: View) {
        // Only the comic id is passed, and the tapped view is not used.
        itemOperateCallback.onComicDetailClick(item.comic.id)
    }

    private fun onGoToReadClick(item: ComicItem, view: View) {
        // This goes to reading directly, unlike the body tap, which opens the detail page.
        itemOperateCallback.onComicReadClick(item.comic.id)
    }
}
