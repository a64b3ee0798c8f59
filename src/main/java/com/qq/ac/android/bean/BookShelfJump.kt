/*
 * Adapts the shared jump signature (activity, action, source, data) to
 * JumpProcessor.openBookShelf, so the bookshelf route runs through the processor instance given at
 * construction.
 */
package com.qq.ac.android.bean

import android.app.Activity

//书架
class BookShelfJump(private val receiver: JumpProcessor): (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(
        activity: Activity,
        viewAction: ViewJumpAction,
        source: String?,
        data: Any?
    ) {
        // All four arguments go through unchanged, so any use of viewAction, source or data
        // happens inside the receiver.
        receiver.openBookShelf(activity, viewAction, source, data)
    }
}
