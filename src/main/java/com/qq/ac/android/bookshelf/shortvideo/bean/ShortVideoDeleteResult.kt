/*
 * Holds a success flag, message text and an optional feed id that defaults to null.
 */
package com.qq.ac.android.bookshelf.shortvideo.bean

class ShortVideoDeleteResult(
    val isSuccess: Boolean,
    val message: String,
    val feedId: String? = null
)
