/*
 * Holds a success flag, an optional item list, message text, and an isMore flag that defaults to
 * true.
 */
package com.qq.ac.android.bookshelf.shortvideo.bean

class ShortVideoResult(
    val isSuccess: Boolean,
    val list: List<VideoCollectionItem>? = null,
    val message: String = "",
    val isMore: Boolean = true
)
