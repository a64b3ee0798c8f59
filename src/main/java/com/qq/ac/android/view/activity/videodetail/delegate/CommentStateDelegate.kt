/*
 * Binds a comment-list status row that shows exactly one of a loading text, a retry button or an
 * empty text, chosen by the item's state. Pressing retry asks the listener to load more comments,
 * sets the item's state to 1 and switches the row to loading at once. Because the state is written
 * back into the item, a later rebind of the same item keeps showing loading rather than the retry
 * button.
 */
package com.qq.ac.android.view.activity.videodetail.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.activity.videodetail.TVKVideoDetailActivity
import com.qq.ac.android.view.activity.videodetail.data.CommentStateItem
import com.qq.ac.android.view.themeview.ThemeButton2

class CommentStateDelegate(onItemOperateCallback: TVKVideoDetailActivity.VideoDetailListener) : ItemViewDelegate<CommentStateItem, CommentStateDelegate.CommentStateViewHolder>() {

    /**
     * Listener from the detail screen; only the retry path uses it, to request more comments.
     */
    private val callback = onItemOperateCallback

    companion object {
        /**
         * Writing state 1 into the item matters: if the row is recycled and rebound before the
         * load finishes, onBindViewHolder still shows loading instead of the retry button.
         */
        private fun onRetryClicked(delegate: CommentStateDelegate, item: CommentStateItem, holder: CommentStateViewHolder, view: View) {
            delegate.callback.loadMoreComments()
            item.state = 1
            delegate.setViewVisibilities(holder, View.VISIBLE, View.GONE, View.GONE)
        }
    }

    /**
     * Arguments are View visibility constants in the fixed order loading, retry, empty.
     */
    private fun setViewVisibilities(holder: CommentStateViewHolder, loadingVisibility: Int, retryVisibility: Int, emptyVisibility: Int) {
        holder.loadingText.visibility = loadingVisibility
        holder.retryButton.visibility = retryVisibility
        holder.emptyText.visibility = emptyVisibility
    }

    public override fun onBindViewHolder(holder: CommentStateViewHolder, item: CommentStateItem) {
        // state: 0 = empty, 1 = loading, 2 = retry
        when (item.state) {
            // Any state outside 0 to 2 falls to the else branch and changes nothing, so a recycled
            // holder keeps whatever the previous item left visible.
            1 -> setViewVisibilities(holder, View.VISIBLE, View.GONE, View.GONE)
            2 -> {
                setViewVisibilities(holder, View.GONE, View.VISIBLE, View.GONE)
                // The listener is attached only in state 2; in other states the button is GONE, so
                // an older listener on a recycled holder cannot fire.
                holder.retryButton.setOnClickListener {
                    onRetryClicked(this@CommentStateDelegate, item, holder, it)
                }
            }
            0 -> setViewVisibilities(holder, View.GONE, View.GONE, View.VISIBLE)
            else -> {
            }
        }
    }

    public override fun onCreateViewHolder(context: Context, parent: ViewGroup): CommentStateViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutRes2.item_video_detail_comment_state, parent, false)
        return CommentStateViewHolder(view)
    }

    class CommentStateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val loadingText = itemView.findViewById<TextView>(ViewIds.loading_text)
        val retryButton = itemView.findViewById<ThemeButton2>(ViewIds.retry_btn)
        val emptyText = itemView.findViewById<TextView>(ViewIds.empty_text)
    }
}
