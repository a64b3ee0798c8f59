/*
 * Builds a new Topic from a CommentInfo by copying the comment's id, text, author, praise and
 * title fields, then applies creator details taken from the given source topic.
 */
package com.qq.ac.android.lorderio.adapter

import com.qq.ac.android.bean.CommentInfo
import com.qq.ac.android.bean.Topic

fun CommentInfo.convertToTopic(sourceTopic: Topic): Topic {
    // Keeps the receiver reachable inside apply, where this refers to the new Topic.
    val validTopic = this
    return Topic().apply {
        // The comment id becomes the topic id, so the result is keyed by the comment rather than
        // by sourceTopic.
        this.topicId = validTopic.commentId
        this.content = validTopic.content
        this.nickName = validTopic.nickName
        this.hostQq = validTopic.hostQq
        this.qqHead = validTopic.qqHead
        this.avatarBox = validTopic.avatarBox
        this.level = validTopic.level
        this.grade = validTopic.grade
        this.gradeText = validTopic.gradeText
        this.goodCount = validTopic.goodCount
        this.setPraise(validTopic.isPraised, null)
        this.overCommentInfo = validTopic.overCommentInfo
        this.titleLevel = validTopic.titleLevel
        this.titleName = validTopic.titleName
        this.titleState = validTopic.titleState
        this.copyCreatorInfoFrom(sourceTopic)
    }
}
