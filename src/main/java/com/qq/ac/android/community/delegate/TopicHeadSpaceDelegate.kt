/*
 * Supplies an empty spacer row at the top of the list. Its height covers a 44dp band plus the
 * status bar, so the rows after it start below that space.
 */
package com.qq.ac.android.community.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils

// 头部占位
class TopicHeadSpaceDelegate : ItemViewBinder<TopicHeadSpaceItem, TopicHeadSpaceViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TopicHeadSpaceViewHolder {
        val view = View(parent.context)
        // Height is in px. For example, if dpToPx(44F) gives 132 and the status bar is 72, the row
        // is 204 px tall.
        val params = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(44F) + ScreenNotchUtils.getStatusBarHeight(view.context))
        view.layoutParams = params
        return TopicHeadSpaceViewHolder(view)
    }

    /**
     * Nothing to bind, since the spacer view shows no data.
     */
    override fun onBindViewHolder(holder: TopicHeadSpaceViewHolder, item: TopicHeadSpaceItem) {
    }

}
