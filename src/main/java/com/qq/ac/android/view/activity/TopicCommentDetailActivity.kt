package com.qq.ac.android.view.activity

import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

/**
 * Topic detail page scoped to one comment; both the comment request and the report context use the
 * reply comment id.
 */
class TopicCommentDetailActivity : TopicDetailActivity() {
    override fun initTitleBar() {
        titleBar?.setOriginTopic(true)
    }

    override fun requestComments() {
        topicPresenter?.requestComments(targetType, topicIdFallback, topicId, replyCommentId)
    }

    override fun getReportContextId(): String? {
        return replyCommentId
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    override val reportPageId: String get() {
        return "CommentDetailPage"
    }
}
