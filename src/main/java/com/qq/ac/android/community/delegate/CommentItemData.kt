/*
 * Pairs one comment with its list position for a comment row.
 */
package com.qq.ac.android.community.delegate

import com.qq.ac.android.bean.CommentInfo

data class CommentItemData(val comment: CommentInfo, val position: Int)
