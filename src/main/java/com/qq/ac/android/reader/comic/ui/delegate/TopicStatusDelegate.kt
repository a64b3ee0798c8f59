/*
 * Drives a status row that waits for a chapter's topics. Binding starts the status view and
 * fetches the chapter's shared request state. If the request has already succeeded, the page state
 * view is hidden. Otherwise a loading indicator shows, and the row observes the request's LiveData
 * and asks the view model to refresh on success. Detaching and recycling hand off to the status
 * view's detach and unbind.
 */
package com.qq.ac.android.reader.comic.ui.delegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.ViewIds
import com.qq.ac.android.reader.comic.data.TopicStatusItem
import com.qq.ac.android.reader.comic.ui.view.TopicStatusView
import com.qq.ac.android.reader.comic.util.ComicReaderComponents
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.PageStateView
import app.resource3.Resource
import kotlinx.coroutines.GlobalScope

/**
 * Shows the loading state of a chapter's topic request. Once that request succeeds, it asks the
 * view model to rebind the visible rows, whose topic wrappers now hold the topics.
 */
class TopicStatusDelegate(
    private val viewModel: ComicReaderViewModel,
    private val comicReaderListener: ComicReaderComponents
) :
    ItemViewDelegate<TopicStatusItem, TopicStatusDelegate.TopicStatusHolder>() {
    private val logTag = "TopicStatusDelegate"

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): TopicStatusHolder {
        return TopicStatusHolder(TopicStatusView(context))
    }

    override fun onBindViewHolder(holder: TopicStatusHolder, item: TopicStatusItem) {
        LogUtil.info(logTag, "onBindViewHolder: ${item.detailId?.chapterId}")
        holder.topicStatusView.start()
        // The chapter's shared request state; the request starts here when there is none yet or
        // the last one failed.
        val requestState = comicReaderListener.chapterTopicRequestManager.requestChapterTopic(
                item.chapterData.chapterTopicItem, GlobalScope
        )

        val lastState = requestState.resultLiveData.value
        // Only SUCCESS counts as done, so both loading and error states take the loading branch.
        if (lastState?.status == com.qq.ac.android.jectpack.util.Status.SUCCESS) {
            holder.pageStateView.hideAllStates()
            holder.pageStateView.visibility = View.GONE
        } else {
            holder.pageStateView.visibility = View.VISIBLE
            holder.pageStateView.showLoading(false)
            // The status view serves as the LifecycleOwner, so delivery follows that view's
            // lifecycle. LiveData also hands over the current value when the observer becomes
            // active.
            requestState.resultLiveData.observe(holder.topicStatusView) { resource ->
                onRequestStatus(resource)
            }
        }
    }

    private fun onRequestStatus(resource: Resource<Void?>) {
        when (resource.status) {
            // The loading indicator is not hidden here. The rebind this triggers finds SUCCESS and
            // takes the branch above.
            com.qq.ac.android.jectpack.util.Status.SUCCESS -> {
                viewModel.notifyPayload()
            }
            else -> {

            }
        }
    }

    override fun onViewDetachedFromWindow(holder: TopicStatusHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.topicStatusView.detach()
    }

    override fun onViewRecycled(holder: TopicStatusHolder) {
        super.onViewRecycled(holder)
        holder.topicStatusView.unbind()
    }

    class TopicStatusHolder(val topicStatusView: TopicStatusView) : RecyclerView.ViewHolder(topicStatusView) {
        /**
         * The status view must contain a view with this id. Otherwise findViewById returns null
         * and the non-null type throws at construction.
         */
        val pageStateView: PageStateView = itemView.findViewById(ViewIds.page_state_view)
    }
}
