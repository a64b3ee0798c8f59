/*
 * Carries a load outcome: a success flag, optional entries, a message, and isMore, which defaults
 * to true.
 */
package com.qq.ac.android.bookshelf.drama.bean

class ComicDramaResult(
    val isSuccess: Boolean, val list: MutableList<ComicDramaCollectionInfo>? = null, val message: String = "",
    val isMore: Boolean = true
)
