/*
 * Bundles a comment with its list position and its source topic.
 */
package com.qq.ac.android.community.delegate

import com.qq.ac.android.bean.CommentInfo
import com.qq.ac.android.bean.Topic

data class AuthorReplyCommentData(val comment: CommentInfo, val position: Int, val sourceTopic: Topic)
