/*
 * Binds one animated-series row in search results: cover, highlighted title, extra info, an
 * optional play count, an optional forecast link and the bottom spacer and divider. The search key
 * and the mod id and index travel with each item to the ActionDispatcher. Every visibility is set
 * in both branches because recycled holders keep whatever the previous item left.
 */
package com.qq.ac.android.search.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader2 as ImageLoader
import app.search.view.ActionDispatcher
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.httpresponse.SearchResultResponse
import com.qq.ac.android.model.AnimationModel
import com.qq.ac.android.search.bean.ResultCartoonItem
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.utils.ThemeColors
import com.qq.ac.android.view.RoundImageView

/**
 * The dispatcher receives both the jump on click and an action call on every bind.
 */
class ResultCartoonItemDelegate(private var itemClickListener: ActionDispatcher) :
    ItemViewDelegate<ResultCartoonItem, ResultCartoonItemDelegate.CartoonItemHolder>() {

    private fun bindClickListeners(item: ResultCartoonItem, holder: CartoonItemHolder) {
        // 主体
        holder.itemView.setOnClickListener {
            // The watch history is read when the row is tapped, not when it is bound, so progress
            // made since the bind is still used.
            val history = AnimationModel().getAnimationHistory(item.cartoonItem.animationId)
            // This writes into the item's own action params before dispatching. With a history the
            // stored vid is used, otherwise the animation id, e.g. history vid "v9" wins over
            // animation id "123". Nothing is written if params is null.
            item.cartoonItem.action.params?.vid = if (history!= null) history.vid else item.cartoonItem.animationId
            itemClickListener.dispatchJump(item.cartoonItem.action, item.cartoonItem, item.modId, item.localIndex)
        }

        // 剧集情报
        if (!StringFormatUtils.isBlank(item.cartoonItem.forecast)
            && !StringFormatUtils.isEmptyOrNull(item.cartoonItem.forecastVid)
        ) {
            holder.forecastTitle.text = item.cartoonItem.forecast
            holder.forecastContainer.visibility = View.VISIBLE
            holder.forecastTitle.setOnClickListener {
                itemClickListener.dispatchJump(item.cartoonItem.extraAction, item.cartoonItem, item.modId, item.localIndex)
            }
        } else {
            holder.forecastContainer.visibility = View.GONE
            holder.forecastTitle.setOnClickListener(null)
        }
    }

    private fun bindBottomViews(
        cartoon: SearchResultResponse.Cartoon,
        holder: CartoonItemHolder
    ) {
        // The server-side flags decide the spacing and divider for each row, e.g. so the last row
        // of a group can differ.
        holder.bottomSpace.visibility =
            if (cartoon.showBottomSpace) View.VISIBLE else View.GONE
        holder.bottomLine.visibility =
            if (cartoon.showBottomLine) View.VISIBLE else View.GONE
    }

    override fun onBindViewHolder(holder: CartoonItemHolder, item: ResultCartoonItem) {
        holder.cover.setBorderRadiusInDP(4)
        ImageLoader.getInstance().loadInto(holder.itemView.context, item.cartoonItem.coverUrl, holder.cover)
        holder.title.text = StringFormatUtils.highlightText(
            item.cartoonItem.title, item.searchKey,
            ContextCompat.getColor(
                holder.itemView.context,
                ThemeColors.getProductColor()
            )
        )
        holder.desc.text = item.cartoonItem.extraInfo

        // Both null and empty hide the label, so a row never shows the suffix with no count in
        // front of it.
        if (item.cartoonItem.playCount == null
            || item.cartoonItem.playCount.isEmpty()
        ) {
            holder.playCount.visibility = View.GONE
        } else {
            holder.playCount.text = item.cartoonItem.playCount.toString() + "播放"
            holder.playCount.visibility = View.VISIBLE
        }

        bindClickListeners(item, holder)
        bindBottomViews(item.cartoonItem, holder)
        // This runs on every bind, including rebinds of the same item while scrolling.
        itemClickListener.dispatchAction(item.cartoonItem.action, item.modId, item.localIndex)
    }

    /**
     * The view is inflated with attachToRoot false, so the RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): CartoonItemHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.search_list_animation_item, parent, false)
        return CartoonItemHolder(view)
    }

    /**
     * Views are looked up once per holder and reused across binds.
     */
    class CartoonItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: RoundImageView = itemView.findViewById(ViewIds.cover)
        val title: TextView = itemView.findViewById(ViewIds.title)
        val desc: TextView = itemView.findViewById(ViewIds.desc)
        val playCount: TextView = itemView.findViewById(ViewIds.play_count)
        val forecastTitle: TextView = itemView.findViewById(ViewIds.forecast_title)
        val forecastContainer: RelativeLayout = itemView.findViewById(ViewIds.forecast_container)
        val bottomSpace: View = itemView.findViewById(ViewIds.bottom_space)
        val bottomLine: View = itemView.findViewById(ViewIds.bottom_line)
    }
}
