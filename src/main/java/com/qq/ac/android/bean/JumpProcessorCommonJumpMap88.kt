/*
 * Handler-shaped wrapper around JumpProcessor.openAnimationListPage; its third argument, named
 * extra, arrives there as fromId.
 */
package com.qq.ac.android.bean

import android.app.Activity

// 动画列表类
internal class JumpProcessorCommonJumpMap88(private val receiver: JumpProcessor) :
    (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, extra: String?, report: Any?) {
        receiver.openAnimationListPage(activity, viewAction, extra, report)
    }
}
