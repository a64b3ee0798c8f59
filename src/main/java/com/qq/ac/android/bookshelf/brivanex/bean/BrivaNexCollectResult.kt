/*
 * Carries the outcome of a collect request along with its message text.
 */
package com.qq.ac.android.bookshelf.brivanex.bean

class BrivaNexCollectResult(
        val isSuccess: Boolean,
        val message: String
)
