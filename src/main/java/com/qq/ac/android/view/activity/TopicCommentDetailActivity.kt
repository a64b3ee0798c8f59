package com.qq.ac.android.view.activity

import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

/**
 * Topic detail page scoped to one comment; both the comment request and the report context use the
 * comment id the page is opened with (STR_MSG_COMMENT_ID).
 */
class TopicCommentDetailActivity : TopicDetailActivity() {
    override fun resetOriginTopic() {
        titleBar?.setOriginTopic(true)
    }

    override fun requestComments() {
        topicPresenter?.requestComments(targetType, targetId, topicId, commentId)
    }

    override fun getReportContextId(): String? {
        return commentId
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    override val reportPageId: String get() {
        return "CommentDetailPage"
    }
}
