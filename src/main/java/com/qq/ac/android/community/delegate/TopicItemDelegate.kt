/*
 * Renders a forwarded topic's source as a CardContentView row. onCreateViewHolder builds the card
 * with padding, a top margin and horizontal centring. It passes the constructor's tag, sourceId
 * and listener to each TopicItemViewHolder. onBindViewHolder then binds the item's topic as the
 * source topic.
 */
package com.qq.ac.android.community.delegate

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.community.CardContentView
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.bean.ViewAction

class TopicItemDelegate(private val tag: String?, private val sourceId: String?, private val listener: TopicItemListener) : ItemViewBinder<TopicForwardItem, TopicItemViewHolder>() {

    /**
     * Adds view-action handling and click reporting on top of ViewActionCallback.
     */
    interface TopicItemListener : ViewActionCallback {
        fun onViewAction(viewAction: ViewAction?)

        /** Reports a click on a part of the source card (user, picture, video, content, book). */
        fun reportClick(subModId: String)
    }

    override fun onBindViewHolder(holder: TopicItemViewHolder, item: TopicForwardItem) {
        // Only the source-topic binding is used for this row.
        holder.bindSourceTopic(item.topic, 0, 0)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TopicItemViewHolder {
        val context = parent.context
        val view = CardContentView(context)
        val params = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        // 14dp of padding sits on each side and 7dp above and below.
        view.setPadding(ScreenUtils.dpToPx(14F), ScreenUtils.dpToPx(7F), ScreenUtils.dpToPx(14F), ScreenUtils.dpToPx(7F))
        // Together with the 7dp top padding, each card's content sits at least 14dp below the row
        // before it.
        params.setMargins(0, ScreenUtils.dpToPx(7F), 0, 0)
        view.layoutParams = params
        view.gravity = Gravity.CENTER_HORIZONTAL
        return TopicItemViewHolder(view, tag, sourceId, listener)
    }

}
