/*
 * Carries a list load outcome, and isMore stays true unless the caller sets it.
 */
package com.qq.ac.android.bookshelf.brivanex.bean

class BrivaNexResult(
        val isSuccess: Boolean,
        val list: List<BrivaNexCollectionInfo>? = null,
        val message: String = "",
        val isMore: Boolean = true
)
