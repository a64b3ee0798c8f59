/*
 * Holds the text shown in the comment-count header.
 */
package com.qq.ac.android.community.delegate

data class TopicCommentCountItem(var desc: String)
