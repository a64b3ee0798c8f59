/*
 * Shows topic AI-chat items in a list as chapter comment views. Each holder wraps a view supplied
 * by the chapter topic preloader. Binding fills it with the item's data and report info. A click
 * records a report, then opens the character's chat action.
 */
package com.qq.ac.android.reader.comic.ui.delegate

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.R
import com.qq.ac.android.reader.comic.data.TopicAiChatItemWrapper
import com.qq.ac.android.reader.comic.ui.view.AiChatChapterCommentView
import com.qq.ac.android.view.ChapterTopicPreloader
import app.ralratix.beacon.ReportTarget as IReport

class ComicTopicAiChatItemDelegate(
    private val chapterTopicPreload: ChapterTopicPreloader

) : ItemViewDelegate<TopicAiChatItemWrapper, ComicTopicAiChatItemDelegate.ComicTopicItemViewHolder>() {

    class ComicTopicItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Construction throws ClassCastException unless the item view is an
         * AiChatChapterCommentView.
         */
        val chatView = itemView as AiChatChapterCommentView
    }

    private fun buildChapterKey(wrapper: TopicAiChatItemWrapper): String {
        // Throws if detailId or its chapterId is null; chapter "12" gives "12_1" when it is the
        // last chapter, otherwise "12_0".
        return "${wrapper.detailId?.chapterId!!}_${if (wrapper.isLastChapter) 1 else 0}"
    }

    private fun onItemClick(
        holder: ComicTopicItemViewHolder,
        item: TopicAiChatItemWrapper,
        v: View
    ) {
        holder.chatView.reportClick()
        // The view's context must be an Activity for the jump.
        item.jumpToAiChat(holder.chatView.context as Activity, item.data.character?.action)
    }

    override fun getItemId(item: TopicAiChatItemWrapper): Long {
        // A null characterId hashes to 0, so every such item gets id 0.
        return (item.data.character?.characterId.hashCode()).toLong()
    }

    override fun onBindViewHolder(
        holder: ComicTopicItemViewHolder,
        item: TopicAiChatItemWrapper
    ) {
        val context = holder.chatView.context
        holder.chatView.setTag(R.id.tag_comic_reader_topic_item, item.data.character?.characterId)
        // The host context must implement IReport; a missing characterId is reported as "0".
        holder.chatView.setMtaInfo(
            context as IReport,
            "chapterTopic",
            item.data.character?.action,
            buildChapterKey(item),
            item.data.character?.characterId ?: "0"
        )
        holder.chatView.setAiChatCommentInfo(item)
        holder.chatView.setOnClickListener { v ->
            onItemClick(holder, item, v)
        }
        holder.chatView.setTag(R.id.tag_comic_reader_topic_item, item.data.character?.characterId)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ComicTopicItemViewHolder {
        // Ignores context and parent and wraps the preloader's view.
        return ComicTopicItemViewHolder(chapterTopicPreload.chapterAiChatTopicItem)
    }
}
