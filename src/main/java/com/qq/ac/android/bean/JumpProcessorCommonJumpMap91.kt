/*
 * Stateless singleton with the handler signature; registered under a key, it ends that jump
 * without opening anything or showing the error page.
 */
package com.qq.ac.android.bean

import android.app.Activity

// 空实现，不做任何跳转
internal object JumpProcessorCommonJumpMap91 : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, extra: String?, report: Any?) {
    }
}
