/*
 * Fills the topic footer: ad link, tags, vote, praise and comment counts, reward and view count.
 * bind stores the topic and runs every section. The refresh methods rerun single sections against
 * that stored topic, and do nothing before the first bind. User actions are not handled here; each
 * section forwards them to the TopicBottomCallback.
 */
package com.qq.ac.android.community.delegate

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.bean.Tag
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.community.PraiseWidget
import com.qq.ac.android.community.TopicAdLinkView
import com.qq.ac.android.community.TopicTagView
import com.qq.ac.android.community.TopicVoteView
import com.qq.ac.android.community.delegate.TopicBottomDelegate.TopicBottomCallback
import com.qq.ac.android.databinding.ViewTopicBottomItemBinding
import com.qq.ac.android.utils.StringFormatUtils

class TopicBottomViewHolder(
    private val binding: ViewTopicBottomItemBinding,
    private val supportAuthor: Boolean,
    private val attachTagId: String?,
    private val callback: TopicBottomCallback,
    private val praiseBtnClickListener: PraiseWidget.PraiseClickListener,
    private val isFanQA: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Kept so that refreshVote, refreshCommentCount and refreshPraise can rebind without being
     * given the topic again.
     */
    private var topic: Topic? = null

    /**
     * The ad fields are read null-safely, so a topic without an ad still calls setContent, with
     * nulls.
     */
    private fun bindAd(view: TopicAdLinkView, topic: Topic) {
        view.setContent(topic.ad?.view?.pic, topic.ad?.view?.title, topic.ad?.view?.button)
        view.setOnClickListener {
            callback.onTopicClick(topic)
        }
    }


    private fun bindCommentCount(binding: ViewTopicBottomItemBinding, topic: Topic) {
        // The row is hidden when the count is zero or negative, but its text is still set. For
        // example, 0 gives a hidden "评论" plus the formatted zero.
        binding.commentCountTv.visibility = if (topic.commentCount > 0) View.VISIBLE else View.GONE
        binding.commentCountTv.text = "评论" + StringFormatUtils.formatIntCount(topic.commentCount)
    }

    private fun bindPraiseCount(view: TextView, praise: Boolean, praiseCount: Int) {
        view.visibility = if (praiseCount > 0) View.VISIBLE else View.GONE
        view.text = "点赞" + StringFormatUtils.formatIntCount(praiseCount)
    }

    private fun bindViewCount(view: TextView, viewCount: String?) {
        // Hidden for a null, empty or exactly "0" value. "12" shows "浏览量 12", while "00" would
        // still be shown.
        if (TextUtils.isEmpty(viewCount) || viewCount!!.contentEquals("0")) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = "浏览量 $viewCount"
        }
    }

    private fun bindTags(view: TopicTagView, topic: Topic) {
        //源评论品论，无tag
        if (topic.getSourceTopicInfo() !=null){
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        // The "作者赞过" tag is added only when author support is on and the topic is praised by the
        // comic author for attachTagId.
        val authorTag = if (supportAuthor && topic.isPraisedByComicAuthor(attachTagId)) {
            Tag("", "作者赞过")
        } else {
            null
        }
        view.setTags(authorTag, topic.tagInfo, Int.MAX_VALUE)
        view.setClickCallback { tag, index ->
            callback.onTagClick(tag, index)
        }
    }

    private fun bindReward(binding: ViewTopicBottomItemBinding, topic: Topic) {
        // In fan-QA mode, or when there is no reward info, both the button and the backer view are
        // hidden and no listeners are set.
        if (isFanQA || topic.topicRewardInfo == null) {
            binding.rewardBtn.visibility = View.GONE
            binding.topicBackerView.visibility = View.GONE
        } else {
            binding.rewardBtn.visibility = View.VISIBLE
            binding.topicBackerView.visibility = View.VISIBLE
            binding.topicBackerView.setData(
                "${topic.topicRewardInfo?.receivedNum}个鸡腿",
                topic.topicRewardInfo?.avatars
            )
            binding.rewardBtn.setOnClickListener {
                callback.onTopicShare(topic)
            }
            binding.topicBackerView.setOnClickListener {
                callback.onTopicPraise(topic)
            }
        }
    }

    /**
     * The topic is stored first, so that a later refresh call sees the same data this bind drew.
     */
    fun bind(topic: Topic) {
        this.topic = topic
        bindAd(binding.linkContainer, topic)
        bindTags(binding.tagContainer, topic)
        bindVote(binding.topicVoteView, topic)
        bindPraiseCount(binding.praiseContainer, topic.isPraised, topic.goodCount)
        bindCommentCount(binding, topic)
        bindReward(binding, topic)
        bindViewCount(binding.viewCountTv, topic.topicExposureCount)
    }

    fun refreshVote() {
        topic?.let {
            bindVote(binding.topicVoteView, it)
        }
    }

    fun refreshCommentCount() {
        topic?.let {
            bindCommentCount(binding, it)
        }
    }

    /**
     * Tags are redrawn as well, because the author-praised tag is also derived from the topic.
     */
    fun refreshPraise() {
        topic?.let {
            bindPraiseCount(binding.praiseContainer, it.isPraised, it.goodCount)
            bindTags(binding.tagContainer, it)
        }
    }

    /**
     * A fresh callback is attached on every bind. Submitted vote ids are forwarded as a mutable
     * copy, and description actions pass their id straight through.
     */
    private fun bindVote(view: TopicVoteView, topic: Topic) {
        view.bindTopic(topic, object : TopicVoteView.VoteCallback {
            override fun onSubmit(voteIdList: List<String>) {
                callback.onImagesClick(voteIdList.toMutableList())
            }

            override fun onAction(descId: String) {
                callback.onDescClick(descId)
            }
        })
    }
}
