/*
 * Binds chapter-topic list items to views that subclasses supply, for a multi-type list in the
 * comic reader. Each view comes from createTopicView, is forced to left-to-right layout and is set
 * up once with the shared preloader and view model. Binding asks the item to load its data into
 * that view on the view model's scope, and recycling unbinds the view again.
 */
package com.qq.ac.android.reader.comic.ui.delegate

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.reader.comic.data.ComicChapterTopicItem
import com.qq.ac.android.reader.comic.ui.view.BaseChapterTopicView
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.ChapterTopicPreloader

abstract class BaseChapterTopicDelegate(
    private val chapterTopicPreload: ChapterTopicPreloader,
    viewModel: ComicReaderViewModel
) : BaseComicDelegate<ComicChapterTopicItem, BaseChapterTopicDelegate.ChapterTopicViewHolder>(viewModel) {

    override fun onBindViewHolder(holder: ChapterTopicViewHolder, item: ComicChapterTopicItem) {
        item.loadTopicData(holder.topicView, viewModel.scope)
        super.bindItem(holder, item)
    }

    override fun onBindViewHolder(
        holder: ChapterTopicViewHolder,
        item: ComicChapterTopicItem,
        payloads: List<Any>
    ) {
        // A full bind runs only when no payloads arrive; payload updates are only logged and leave
        // the view as it was.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item)
        } else {
            LogUtil.info(TAG, "onBindViewHolder: ${payloads.size}")
        }
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ChapterTopicViewHolder {
        val topicView = createTopicView(context, parent)
        topicView.layoutDirection = View.LAYOUT_DIRECTION_LTR
        topicView.setup(chapterTopicPreload, viewModel)
        return ChapterTopicViewHolder(topicView)
    }

    override fun onViewRecycled(holder: ChapterTopicViewHolder) {
        super.onViewRecycled(holder)
        holder.topicView.unbind()
    }

    abstract fun createTopicView(context: Context, parent: ViewGroup): BaseChapterTopicView

    class ChapterTopicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast holds because holders are only built from createTopicView's result; any other
         * view type would throw here.
         */
        val topicView = itemView as BaseChapterTopicView
    }

    companion object {
        private const val TAG = "ComicChapterTopicDelegate"
    }
}
