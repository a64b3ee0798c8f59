/*
 * Turns a CommentInfo into a standalone Topic so that a comment can be shown by topic views. Most
 * comment fields are copied straight across. The counters are set up from a fresh
 * CounterStoreImpl. The first reply becomes the preview comment. Creator details are taken from
 * the source topic.
 */
package com.qq.ac.android.community.delegate

import com.qq.ac.android.bean.CommentInfo
import com.qq.ac.android.bean.Topic
import counter.CounterStoreImpl

object CommentConverter {
    fun fromComment(info: CommentInfo, topicInfo: Topic, from: String): Topic {
        return buildTopic(info, topicInfo, from)
    }

    private fun buildTopic(info: CommentInfo, topicInfo: Topic, from: String): Topic {
        val topic = Topic()
        topic.topicId = info.commentId
        topic.hostQq = info.hostQq
        topic.nickName = info.nickName
        topic.qqHead = info.qqHead
        topic.avatarBox = info.avatarBox
        topic.content = info.content
        topic.date = info.date
        topic.level = info.level
        topic.grade = info.grade
        topic.gradeText = info.gradeText
        topic.goodCount = info.goodCount
        topic.setPraiseAndComment(CounterStoreImpl(), from)
        topic.commentCount = info.replyCount
        // Only the first reply is kept. Its fromUin and fromNick are used when they are non-null;
        // otherwise the reply's own hostQq and nickName are used.
        topic.overCommentInfo = info.replyList?.firstOrNull()?.let {
            CommentInfo().apply {
                hostQq = it.fromUin ?: it.hostQq
                nickName = it.fromNick ?: it.nickName
                content = it.content
            }
        }
        topic.titleLevel = info.titleLevel
        topic.titleName = info.titleName
        topic.titleState = info.titleState
        // Creator fields come from the source topic, not from the comment.
        topic.copyCreatorInfoFrom(topicInfo)
        return topic
    }
}
