/*
 * Renders an advertising card in a multitype list from a layout that holds a single image. On each
 * bind, the image is sized to the screen width minus 16 dp on each side, with a fixed
 * height-to-width ratio. The item's image URL is then loaded into it, and taps go to the screen
 * listener's onAdClick with the item's view action.
 */
package com.qq.ac.android.view.activity.videodetail.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader2
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.activity.videodetail.TVKVideoDetailActivity
import com.qq.ac.android.view.activity.videodetail.data.AdInfoItem

class AdCardDelegate(private var onItemOperateCallback: TVKVideoDetailActivity.VideoDetailListener): ItemViewDelegate<AdInfoItem, AdCardDelegate.AdCardViewHolder>() {
    class AdCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardImage: ImageView = itemView.findViewById(ViewIds.comic_tvk_vip_card)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): AdCardViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutRes2.item_video_detail_ad_card, parent, false)
        return AdCardViewHolder(view);
    }

    override fun onBindViewHolder(holder: AdCardViewHolder, item: AdInfoItem) {
        // For example, on a 1080 px screen where 16 dp is 48 px, the width is 1080 - 96 = 984 and
        // the height is (984 * 0.25356...).toInt() = 249.
        adjustCardHeight(holder.cardImage, 0.2535612535612536f, ScreenUtils.dpToPx(16f))
        ImageLoader2.getInstance().load(holder.cardImage.context, item.imageUrl, holder.cardImage)
        // The listener is set again on every bind, so a recycled holder reports the item it now
        // shows.
        holder.cardImage.setOnClickListener {onAdCardClick(item, it) }
    }

    // Fits the card to the screen width minus the side gaps, keeping the given height ratio
    private fun adjustCardHeight(view:View, ratio: Float, gap:Int) {
        // This relies on layoutParams being non-null, which holds because the view was inflated
        // against the parent with attachToRoot false.
        val lp = view.layoutParams
        lp.width = ScreenUtils.getScreenWidth() - gap * 2
        lp.height = (lp.width * ratio).toInt()
        view.layoutParams = lp
    }

    private fun onAdCardClick(item: AdInfoItem, view: View) {
        // Only the item's view action varies, and the other two arguments are always the same.
        onItemOperateCallback.onAdClick(item.viewAction,  "ac", 1)
    }
}
