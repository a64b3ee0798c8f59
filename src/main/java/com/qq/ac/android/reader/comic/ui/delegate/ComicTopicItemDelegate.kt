/*
 * Renders a chapter's topic as a card in the comic reader's list, reusing cards handed out by the
 * ChapterTopicPreloader instead of inflating them. One shared CardConfig, with actions and
 * decoration turned off in init, is applied to every card when it is created. Binding tags the
 * card with the topic id, attaches report info keyed by chapter and last-chapter flag, fills in
 * the topic and installs a praise callback. The callback checks praise permission first, then
 * sends the praise change to ItemListPresenter and broadcasts it on EventBus.
 */
package com.qq.ac.android.reader.comic.ui.delegate

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.community.IndentationCardView
import com.qq.ac.android.community.TopicIndentationCardView
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.presenter.ItemListPresenter
import com.qq.ac.android.reader.comic.data.TopicItemWrapper
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.ChapterTopicPreloader
import app.event3.TypedContentInfo
import org.greenrobot.eventbus.EventBus
import app.ralratix.beacon.ReportTarget as IReport

class ComicTopicItemDelegate(private val chapterTopicPreload: ChapterTopicPreloader) :
        ItemViewDelegate<TopicItemWrapper, ComicTopicItemDelegate.ComicTopicItemViewHolder>() {

    /**
     * Created once per delegate and shared by all cards it creates, so a change here affects every
     * card.
     */
    private val cardConfig = IndentationCardView.CardConfig()

    init {
        cardConfig.setShowAction(false)
        cardConfig.setShowDecoration(false)
    }

    /**
     * The key is "<chapterId>_1" for the last chapter and "<chapterId>_0" otherwise, e.g. chapter
     * 57 that is not last gives "57_0"; the chapterId must be non-null, or the !! throws.
     */
    private fun TopicItemWrapper.buildKey(): String {
        return "${detailId?.chapterId!!}_${if (isLastChapter) 1 else 0}"
    }

    override fun getItemId(item: TopicItemWrapper): Long {
        return item.topic.topicId.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: ComicTopicItemViewHolder, item: TopicItemWrapper) {
        val topic = item.topic
        val context = holder.cardView.context
        holder.cardView.setTag(ViewIds.tag_comic_reader_topic_item, topic.topicId)
        holder.cardView.apply {
            // The card's context must implement ReportTarget, since the cast throws otherwise.
            setMtaInfo(reportInfo = context as IReport, "chapterTopic", item.buildKey(), "0")
            setPageFrom(0)
            setMsg(topic, -1, topic.localIndex, item.tagId)
            // A fresh callback is made on each bind; it holds no state, so the one left from a
            // previous item is simply replaced.
            setCallback(ComicTopicItemCallback())
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ComicTopicItemViewHolder {
        LogUtil.info("ComicTopicItemDelegate","onCreateViewHolder: ")
        val topicCard = chapterTopicPreload.obtainCard()
        topicCard.setConfig(cardConfig)
        return ComicTopicItemViewHolder(topicCard)
    }

    class ComicTopicItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardView: TopicIndentationCardView = itemView as TopicIndentationCardView
    }

    private class ComicTopicItemCallback : TopicIndentationCardView.PraiseCallback {
        override fun onPraiseChanged(topic: Topic?, praise: Boolean, pageFrom: Int) {
            // Only turning praise on is gated; removing praise skips the permission check.
            if (praise && !PublishPermissionManager.canPraise()) {
                PublishPermissionManager.showPermissionDialog()
                return
            }
            if (topic == null || TextUtils.isEmpty(topic.topicId)) {
                return
            }
            ItemListPresenter.instance.load(topic.topicId, topic.targetType, null, praise)
            // The posted event carries the card's pageFrom, which onBindViewHolder set to 0.
            EventBus.getDefault().post(TypedContentInfo(topic.topicId, pageFrom, 1, praise))
        }

    }

}
