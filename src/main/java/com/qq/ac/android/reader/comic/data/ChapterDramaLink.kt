/*
 * A serializable link from a chapter to an optional animation video.
 */
package com.qq.ac.android.reader.comic.data

import java.io.Serializable

data class ChapterDramaLink(
    val chapterId: String,
    val animationVid: String?,
    val animationSeqNo: Int? = null
) : Serializable {
}
