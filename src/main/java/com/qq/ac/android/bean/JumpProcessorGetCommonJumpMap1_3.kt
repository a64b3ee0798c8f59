/*
 * Adapts the jump callback to JumpProcessor.openBookShelf, passing activity, action, value and
 * extra unchanged to the held receiver.
 */
package com.qq.ac.android.bean

import android.app.Activity

class JumpProcessorGetCommonJumpMap1_3(private val receiver: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        receiver.openBookShelf(activity, viewAction, value, extra)
    }
}
