/*
 * Carries whether a delete request succeeded, together with its message text.
 */
package com.qq.ac.android.bookshelf.drama.bean

class ComicDramaDeleteResult(val isSuccess: Boolean, val message: String)
